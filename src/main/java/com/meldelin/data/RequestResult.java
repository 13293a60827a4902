/*
 * Groups the value types that hold parsed server data, some of which also serve as adapter rows
 * through IAdapterItem. ListItem carries an arbitrary id, view type and sub-type, while ShopUsage
 * and its subclass ZheKouOrderItem always present as order rows. ShopYanZheng and ShopClosing are
 * plain field holders. ShopInfo is the only class that touches storage: it saves itself to, and
 * reloads itself from, the SharedPreferences file named by IConstants.LOCAL_SHOP_INFO, using the
 * context held by KernelManager.
 */
package com.meldelin.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldelin.IConstants;
import com.meldelin.kernel.KernelManager;
import com.meldelin.listener.IAdapterItem;

public class RequestResult {

	/**
	 * All three values are fixed at construction and only read afterward.
	 */
	public static class ListItem implements IAdapterItem{
		
		private long mId = 0L;
		private int mType = 0;
		private int mSubType = 0;
		
		public ListItem(long nId,int nType,int nSubType){
			mId = nId;
			mType = nType;
			mSubType = nSubType;
		}
		
		@Override
		public long getId() {
			return mId;
		}

		@Override
		public int getViewType() {
			return mType;
		}

		@Override
		public int getViewSubType() {
			return mSubType;
		}
		
	}
	
	
	public static class ShopYanZheng{
		
		public String bmwVerify ;
		public int bmwSeat ;
	}
	
	
	/**
	 * Inherits ShopUsage's id, view type and sub-type, so it also shows as an order row; it adds
	 * only the site type.
	 */
	public static  class ZheKouOrderItem extends ShopUsage 
	{
		
		public int       bmwSiteType ;
		
		
		
	}
	
	
	
	
	
	
	public static class ShopClosing{

		public double        bmwAmount ;               		
		public double        bmwClosed ;               		
		public double        bmwFree  ;             		
		public double        bmwTicket ;              		
		
	}
	
	/**
	 * Every instance reports id 0 and view type VIEW_TYPE_ORDER; separator rows are ListItems of
	 * VIEW_TYPE_SPLITE.
	 */
	public static class ShopUsage implements IAdapterItem{

		/**
		 * There are two types, 0 and 1, so an adapter that shows both needs a view type count of
		 * at least 2.
		 */
		public static final int VIEW_TYPE_ORDER = 0;
		public static final int VIEW_TYPE_SPLITE = 1;
		
		public String        bmwTime   ;              		
		public int           bmwState  ;              		
		public String        bmwLicence;			
		public String        bmwMobile ;              		
		public double        bmwPrice  ;              		
		public int           bmwType   ;              		
		public String        bmwBrand ;        
		public String        bmwModel ;       
		public String        bmwSeries  ;      

		
		
		
		@Override
		public long getId() {
			return 0;
		}

		@Override
		public int getViewType() {
			return VIEW_TYPE_ORDER;
		}

		@Override
		public int getViewSubType() {
			return 0;
		}
	}
	
	
	
	public static class ShopInfo {

		public ShopInfo(int nID) {
			bmwshopId = nID;
		}


		public String bmwshopAddress; 	
		public String bmwshopImg;     
		public int bmwshopOrderCount; 	
		public String bmwshopName; 	
		public double bmwshopRank;    	
		/**
		 * Final and set only by the constructor; getLocalShop treats a stored positive id as the
		 * sign that a shop was saved.
		 */
		public final int bmwshopId;
		
		private static final String LOCAL_SHOP_ID = "shop_id" ;
		private static final String LOCAL_SHOP_ADDRESS = "shop_address" ;
		private static final String LOCAL_SHOP_IMAGE = "shop_image" ;
		private static final String LOCAL_SHOP_NAME = "shop_name" ;
		private static final String LOCAL_SHOP_SCORE = "shop_score" ;
		private static final String LOCAL_SHOP_ORDER_NUM = "shop_order_num" ;



		public void save(){
			SharedPreferences preference = KernelManager._GetObject().getContext().getSharedPreferences(IConstants.LOCAL_SHOP_INFO , Context.MODE_PRIVATE) ;
			SharedPreferences.Editor preferenceEdit = preference.edit() ;
			try {

				preferenceEdit.putString(LOCAL_SHOP_ADDRESS, bmwshopAddress) ;
				preferenceEdit.putInt(LOCAL_SHOP_ID, bmwshopId) ;
				preferenceEdit.putString(LOCAL_SHOP_IMAGE, bmwshopImg) ;
				preferenceEdit.putString(LOCAL_SHOP_NAME, bmwshopName) ;
				preferenceEdit.putInt(LOCAL_SHOP_ORDER_NUM, bmwshopOrderCount) ;
				// The rank is stored as a float, so a double such as 4.123456789 comes back with
				// only float precision.
				preferenceEdit.putFloat(LOCAL_SHOP_SCORE, (float) bmwshopRank) ;


			} catch (Exception e) {
			}
			// commit runs even if a put threw, so the values written before the failure are still
			// saved.
			preferenceEdit.commit() ;

		}
		public static ShopInfo getLocalShop(){
			ShopInfo shopInfo = null ;

			try {
				SharedPreferences preference = KernelManager._GetObject().getContext().getSharedPreferences(IConstants.LOCAL_SHOP_INFO , Context.MODE_PRIVATE) ;
				int nID = preference.getInt(LOCAL_SHOP_ID, 0) ;
				// A missing or non-positive stored id returns null rather than a half-filled shop;
				// 0 is the default, as after removeLocalShop clears the file.
				if (nID > 0) {
					shopInfo = new ShopInfo(nID);

					shopInfo.bmwshopAddress = preference.getString(LOCAL_SHOP_ADDRESS, "") ;
					shopInfo.bmwshopImg = preference.getString(LOCAL_SHOP_IMAGE, "") ;
					shopInfo.bmwshopOrderCount = preference.getInt(LOCAL_SHOP_ORDER_NUM, 0) ;
					shopInfo.bmwshopName = preference.getString(LOCAL_SHOP_NAME, "") ;
					shopInfo.bmwshopRank = preference.getFloat(LOCAL_SHOP_SCORE, 0) ;



					return shopInfo;
				}
			} catch (Exception e) {
			}
			return null;
		}
		
		
		public static void removeLocalShop(){
			SharedPreferences preference = KernelManager._GetObject().getContext().getSharedPreferences(IConstants.LOCAL_SHOP_INFO , Context.MODE_PRIVATE) ;
			SharedPreferences.Editor preferenceEdit = preference.edit() ;
			// Clears every key in the file, not only the shop keys, and then sets the kernel's
			// current shop to null.
			preferenceEdit.clear().commit() ;
			KernelManager._GetObject().setShopInfo(null);

		}

	}

}
