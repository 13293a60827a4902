/*
 * Turns server JSON replies into app objects and list rows, with one parser per request that
 * DataPackage builds. Every parser first reads "error" and throws KernelException with that code
 * when it is non-zero; a missing "error" reads as 0 and counts as success. Values are read with
 * the org.json opt getters, so an absent string becomes empty, an absent int 0 and an absent
 * double NaN, rather than failing. Login also records the shop in KernelManager, which later
 * request builders depend on.
 */
package com.meldelin.kernel;

import com.meldelin.common.AdapterList;
import com.meldelin.data.RequestResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParse
{
	public static int  parseLogin(JSONObject object) throws KernelException
    {
    	int nError = object.optInt("error");
  		if (0 != nError)
   			throw new KernelException(nError, "");
  		
  		int shopId = object.optInt("shop_id");
  		
  		// Stores a new ShopInfo that holds only the id; parseShop later fills in its other fields
  		// in place.
  		RequestResult.ShopInfo result = new RequestResult.ShopInfo(shopId);
  		KernelManager._GetObject().setShopInfo(result);
  		
  		return shopId;
    }

	public static void parseShop(JSONObject object, RequestResult.ShopInfo shopInfo) throws KernelException
	{
       	int nError = object.optInt("error");
  		if (0 != nError)
   			throw new KernelException(nError, "");
  		
  		// Fields are written into the caller's ShopInfo rather than into a new object, so anything
  		// already holding that instance sees the update.
  		shopInfo.bmwshopImg = object.optString("shop_img");
  		shopInfo.bmwshopName = object.optString("shop_name");
  		shopInfo.bmwshopRank = object.optDouble("shop_rank");
  		shopInfo.bmwshopOrderCount = object.optInt("shop_order_count");
  		shopInfo.bmwshopAddress = object.optString("shop_address");
	}
	
	public static int parseShopMianFei(AdapterList list, JSONObject object) throws KernelException, JSONException
	{
       	int nError = object.optInt("error");
  		if (0 != nError)
   			throw new KernelException(nError, "");
  		
  		int shopNum = 0;
        JSONArray shoplist = object.optJSONArray("order_list");
        if (shoplist != null)
        {
            int orderCount = shoplist.length();
            // month_quota is read only when order_list exists; without the array the method
            // returns 0 and leaves the list unchanged.
            shopNum = object.optInt("month_quota");
            
            // When earlier pages are already in the list, a VIEW_TYPE_SPLITE item joins them to
            // this page; with an empty order_list it is added here and removed again below,
            // leaving the list as it was.
            if (list.getCount() > 0)
            	list.addItem(new RequestResult.ListItem(0, RequestResult.ShopUsage.VIEW_TYPE_SPLITE, 0));
            
            for (int i = 0;i <orderCount;i++)
            {
                // getJSONObject throws JSONException when an entry is not an object, which ends
                // the parse after earlier rows have already been added.
                JSONObject jShop = shoplist.getJSONObject(i);
                if (jShop != null) 
                {
                	RequestResult.ShopUsage usage = new RequestResult.ShopUsage();
                	usage.bmwLicence = jShop.optString("car_ licence");
                	usage.bmwType = jShop.optInt("wash_type");
                	usage.bmwPrice = jShop.optDouble("order_price");
                	usage.bmwTime = jShop.optString("order_time");
                	usage.bmwState = jShop.optInt("order_state");
                	usage.bmwMobile = jShop.optString("user_mobile");
                	usage.bmwBrand = jShop.optString("car_brand");
                	usage.bmwSeries = jShop.optString("car_series");
                	usage.bmwModel = jShop.optString("car_model");
                	list.addItem(usage);
                	
                	list.addItem(new RequestResult.ListItem(0, RequestResult.ShopUsage.VIEW_TYPE_SPLITE, 0));
                }
            }
            // Drops the VIEW_TYPE_SPLITE item after the last order. Example: an empty list and two
            // orders give usage, splite, usage, splite, and this step leaves usage, splite, usage.
            if (list.getCount() > 0)
            	list.removeItem(list.getCount()-1);
        }
        return shopNum;
	}
	
	public static int parseShopZheKou(AdapterList list, JSONObject object) throws KernelException, JSONException
	{
       	int nError = object.optInt("error");
  		if (0 != nError)
   			throw new KernelException(nError, "");
  		
  		int shopNum = 0;
        JSONArray shoplist = object.optJSONArray("order_list");
        if (shoplist != null)
        {
            int orderCount = shoplist.length();
            // Here the returned number is the reply's shop_id rather than a quota; it is again 0
            // when order_list is absent.
            shopNum = object.optInt("shop_id");
            
            if (list.getCount() > 0)
            	list.addItem(new RequestResult.ListItem(0, RequestResult.ShopUsage.VIEW_TYPE_SPLITE, 0));
            
            for (int i = 0;i <orderCount;i++)
            {
                JSONObject jShop = shoplist.getJSONObject(i);
                if (jShop != null) 
                {
                	RequestResult.ZheKouOrderItem usage = new RequestResult.ZheKouOrderItem();
                	usage.bmwLicence = jShop.optString("car_ licence");
                	usage.bmwType = jShop.optInt("wash_type");
                	usage.bmwPrice = jShop.optDouble("order_price");
                	usage.bmwTime = jShop.optString("order_time");
                	usage.bmwState = jShop.optInt("order_state");
                	usage.bmwMobile = jShop.optString("user_mobile");
                	usage.bmwBrand = jShop.optString("car_brand");
                	usage.bmwSeries = jShop.optString("car_series");
                	usage.bmwModel = jShop.optString("car_model");
                	// Discount orders also carry seat_type; otherwise the rows and the
                	// VIEW_TYPE_SPLITE placement match the free-order parser.
                	usage.bmwSiteType = jShop.optInt("seat_type");
                	list.addItem(usage);
                	
                	list.addItem(new RequestResult.ListItem(0, RequestResult.ShopUsage.VIEW_TYPE_SPLITE, 0));
                }
            }
            if (list.getCount() > 0)
            	list.removeItem(list.getCount()-1);
        }
        return shopNum;
	}
	
	public static RequestResult.ShopClosing parseShopMoney(JSONObject object) throws KernelException
	{
		int nError = object.optInt("error");
  		if (0 != nError)
   			throw new KernelException(nError, "");
		
  		RequestResult.ShopClosing closing = new RequestResult.ShopClosing();
  		
  		// A missing amount reaches the caller as NaN rather than 0.
  		closing.bmwAmount = object.optDouble("waiting_amount");
  		closing.bmwTicket = object.optDouble("ticket_waiting_amount");
  		closing.bmwFree = object.optDouble("free_waiting_amount");
  		closing.bmwClosed = object.optDouble("closed_amount");
  		
  		return closing;
	}
	
	public static String parseYanZheng(JSONObject object) throws KernelException
	{
		int nError = object.optInt("error");
  		if (0 != nError)
   			throw new KernelException(nError, "");
  		// Returns order_info as raw text, or an empty string when the key is absent.
  		return object.optString("order_info");
	}
	
	public static void parseYanYong(JSONObject object) throws KernelException
	{
		// Success carries no payload, so the error check is the whole result.
		int nError = object.optInt("error");
  		if (0 != nError)
   			throw new KernelException(nError, "");
	}
}
