/*
 * Holds shared compile-time constants: package-prefixed string keys, list row type indexes,
 * numeric error codes, the request endpoint URL and message codes for server requests.
 */
package com.meldelin;

public interface IConstants {

	static final boolean DEBUG	= false;

	static final String MAIN_THREAD_FRAGMENT	= "com.meldelin.main_thread_fragment";
	static final String ORDER_FRAGMENT			= "com.meldelin.order_fragment";	
	static final String CONFIG_INFO				= "com.meldelin.config_info";
	static final String LOCAL_SHOP_INFO			= "com.meldelin.local_shop_info";

	static final int    LIST_ITEM_ONE_TEXT	= 0;
	static final int    LIST_ITEM_TWO_TEXT	= 1;	
	
	/**
	 * Codes 100, 101 and 1001 share their numbers with the string resources error_100, error_101
	 * and error_1001.
	 */
	static final int ERROR_NETWORK			= 100;
	static final int ERROR_SERVER			= 101;
	static final int ERROR_NO_ORDER			= 102;
	static final int ERROR_WEATHER			= 103;
	static final int ERROR_UNKNOWN			= 1001;

	static final String REQUEST_SERVER_URL	= "https://api.storefront.example/mobile/StoreJson.ashx";
	
	/**
	 * Message codes are grouped by leading digit: 1xxxx for login, 2xxxx for shop operations.
	 */
	static final int BMW_MSG_LOGIN					= 10001;//登陆

	static final int BMW_MSG_SHOP_CORE				= 20001;//核销
	static final int BMW_MSG_SHOP_MIANFEI			= 20002;//免费洗车
	static final int BMW_MSG_SHOP_ZHEKOU			= 20003;//折扣洗车
	static final int BMW_MSG_SHOP_MONEY				= 20004;//商品信息
	static final int BMW_MSG_SHOP_YANZHENG			= 20005;//洗车卡验证
	static final int BMW_MSG_SHOP_YANYONG			= 20006;//验证用洗车卡
}
