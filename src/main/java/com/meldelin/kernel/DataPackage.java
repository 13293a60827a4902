/*
 * Builds the loopj RequestParams for each shop-side server call. Every builder sets a "message"
 * code from IConstants and the token from KernelManager's getNoLoginedToken, then adds the fields
 * its own call needs. All builders except login read the shop id from the ShopInfo held by
 * KernelManager, which DataParse.parseLogin stores, so those calls belong after a successful login
 * parse. The maps are returned unsent, for an HTTP client to post.
 */
package com.meldelin.kernel;

import com.loopj.android.http.RequestParams;
import com.meldelin.IConstants;

public class DataPackage
{
	// 用户登录
	public static RequestParams getLoginParam(String account, String pwd)
	{
		// Login sends only the credentials and the token; the shop id comes back in the reply and
		// is read by DataParse.parseLogin.
		RequestParams params = new RequestParams();
		params.put("message", IConstants.BMW_MSG_LOGIN);
		params.put("token", KernelManager._GetObject().getNoLoginedToken());
		params.put("account", account);
		params.put("password", pwd);
		return params;
	}
	
	//商户信息
	public static RequestParams getShop()
	{
		RequestParams params = new RequestParams();
		params.put("message", IConstants.BMW_MSG_SHOP_CORE);
		params.put("token", KernelManager._GetObject().getNoLoginedToken());
		params.put("shop_id", KernelManager._GetObject().getShopInfo().bmwshopId);
		return params;
	}
	
	//免费数据界面
	public static RequestParams getShopMianFei(int pageSize, int pageIndex)
	{
		RequestParams params = new RequestParams();
		params.put("message", IConstants.BMW_MSG_SHOP_MIANFEI);
		params.put("shop_id", KernelManager._GetObject().getShopInfo().bmwshopId);
		// Paging values are passed through as given with no range check, so any bounds are left to
		// the server.
		params.put("page_size", pageSize);
		params.put("page_index", pageIndex);
		params.put("token", KernelManager._GetObject().getNoLoginedToken());
		return params;
	}
	
	//折扣数据界面
	public static RequestParams getShopZheKou(int pageSize, int pageIndex)
	{
		RequestParams params = new RequestParams();
		params.put("message", IConstants.BMW_MSG_SHOP_ZHEKOU);
		params.put("shop_id", KernelManager._GetObject().getShopInfo().bmwshopId);
		params.put("page_size", pageSize);
		params.put("page_index", pageIndex);
		params.put("token", KernelManager._GetObject().getNoLoginedToken());
		return params;
	}
	
	//商户结算界面
	public static RequestParams getShopMoney()
	{
		RequestParams params = new RequestParams();
		params.put("message", IConstants.BMW_MSG_SHOP_MONEY);
		params.put("shop_id", KernelManager._GetObject().getShopInfo().bmwshopId);
		params.put("token", KernelManager._GetObject().getNoLoginedToken());
		return params;
	}
	
	//验证
	public static RequestParams getShopYanZheng(String id)
	{
		RequestParams params = new RequestParams();
		params.put("message", IConstants.BMW_MSG_SHOP_YANZHENG);
		params.put("shop_id", KernelManager._GetObject().getShopInfo().bmwshopId);
		// The caller's code is sent unchanged as verify_code; getShopYanYong sends the same field
		// plus seat_type.
		params.put("verify_code", id);
		params.put("token", KernelManager._GetObject().getNoLoginedToken());
		return params;
	}
	
	//验证
	public static RequestParams getShopYanYong(String id, int siteType)
	{
		RequestParams params = new RequestParams();
		params.put("message", IConstants.BMW_MSG_SHOP_YANYONG);
		params.put("shop_id", KernelManager._GetObject().getShopInfo().bmwshopId);
		params.put("verify_code", id);
		params.put("seat_type", siteType);
		params.put("token", KernelManager._GetObject().getNoLoginedToken());
		return params;
	}
	
}
