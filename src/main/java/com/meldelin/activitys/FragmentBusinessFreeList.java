/*
 * Shows the shop's free-parking orders as a paged, pull-to-refresh list and fills a header line
 * with a quota figure taken from the response. onCreateView, onRefresh and onLoadMore all go
 * through getOrderList, which requests the page in mPageIndex. The reply then goes either to
 * parseFreeList, which fills the AdapterList, or to networkError, which rolls back the page and
 * decides whether the list or the empty notice is shown. onItemChanged is the adapter's callback
 * for building each row, and it chooses a layout by item view type.
 */
package com.meldelin.activitys;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meldelin.IConstants;
import com.meldelin.R;
import com.meldelin.common.AdapterList;
import com.meldelin.common.BaseFragment;
import com.meldelin.data.RequestResult;
import com.meldelin.kernel.DataPackage;
import com.meldelin.kernel.DataParse;
import com.meldelin.kernel.KernelException;
import com.meldelin.kernel.KernelManager;
import com.meldelin.listener.IAdapterItem;
import com.meldelin.listener.IAdapterList;
import com.meldelin.views.XListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentBusinessFreeList extends BaseFragment implements IAdapterList,DialogInterface.OnDismissListener,
				XListView.IXListViewListener {

    public static FragmentBusinessFreeList create() {

        return new FragmentBusinessFreeList();
    }
    
    private AsyncHttpClient mHttpClient;
    private ProgressDialog mProgressDag;
    /**
     * The page is 1-based. It is set to 1 on create and on refresh, raised by one on load more,
     * and lowered again if that load fails.
     */
    private int mPageIndex;
	/**
	 * This value is sent with each request, and the number of orders that come back is compared
	 * with it to decide whether more pages may exist.
	 */
	private final int PAGE_SIZE = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_business_listview, container, false);
        
        TextView textView =  (TextView) rootView.findViewById(R.id.ID_TXT_TITLE);
        textView.setText(R.string.freecar);
        
		XListView xListView = (XListView) rootView.findViewById(R.id.ID_LIST_VIEW);
		// The list stays hidden until the first response, which then shows it or the empty notice.
		xListView.setVisibility(View.GONE);
		xListView.setPullLoadEnable(true);
		AdapterList adapter = new AdapterList(this, 2);
		xListView.setAdapter(adapter);
		xListView.setXListViewListener(this);
		
		mProgressDag = new ProgressDialog(getActivity());
        mProgressDag.setMessage(getActivity().getString(R.string.loading));
        mProgressDag.setOnDismissListener(this);
        mProgressDag.setCancelable(false);
		mProgressDag.show();
		
		mHttpClient = new AsyncHttpClient();
		mPageIndex = 1;
		getOrderList();
        
        return rootView;
    }
    
	/**
	 * The request uses whatever mPageIndex holds at call time, so each caller sets the page before
	 * calling this.
	 */
	private void getOrderList(){
		
		mHttpClient.post(getActivity(), IConstants.REQUEST_SERVER_URL,
				DataPackage.getShopMianFei(PAGE_SIZE,mPageIndex), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				mProgressDag.dismiss();
				parseFreeList(response);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				mProgressDag.dismiss();
				networkError(IConstants.ERROR_NETWORK);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				mProgressDag.dismiss();
				networkError(IConstants.ERROR_NETWORK);
			}
		});
		
	}
	
	@Override
	public View onItemChanged(int position, View convertView, ViewGroup parent) {

		ListView listView = (ListView) parent;
		// When headers or footers exist, ListView returns a HeaderViewListAdapter, so the
		// AdapterList is unwrapped before the item at this position is read.
		HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) listView.getAdapter();
		AdapterList adapter = (AdapterList) headerAdapter.getWrappedAdapter();
		IAdapterItem item = adapter.getItem(position);
		LayoutInflater inflater = LayoutInflater.from(getActivity());

		// Separator rows are only inflated and carry no data. Order rows are inflated if needed
		// and then filled from the ShopUsage item.
		if (RequestResult.ShopUsage.VIEW_TYPE_SPLITE == item.getViewType()) {
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.item_splite, null, false);
			}

		} else if (item.getViewType() == RequestResult.ShopUsage.VIEW_TYPE_ORDER) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_user_wash_car, null, false);
			}
			
			RequestResult.ShopUsage usage = (RequestResult.ShopUsage)item;
			//车牌
			TextView textView = (TextView) convertView.findViewById(R.id.ID_TXT_CAR_NUB);
			textView.setText(usage.bmwLicence);
			//状态
			textView = (TextView) convertView.findViewById(R.id.ID_TXT_STATE);
			textView.setText(KernelManager.getFreeOrderState(usage.bmwState));
			
			// Orders in state 1 get blue text and every other state gets gray.
			if(1 == usage.bmwState)
			{
				textView.setTextColor(
						getResources().getColor(R.color.font_blue_2));
			}
			else
			{
				textView.setTextColor(
						getResources().getColor(R.color.font_gray));
			}
			//洗车类型
			textView = (TextView) convertView.findViewById(R.id.ID_TXT_PRICE);
			
			String type = String.format("%s: ", KernelManager.getWashType(usage.bmwType));
			String dynamic = String.format("￥%.0f ", usage.bmwPrice);
			String time = String.format("(%s)", usage.bmwTime);
			
			SpannableString spanString = new SpannableString(String.format("%s%s%s", type, dynamic,time));
			
			// With a type label of "Wash" and a price of 25.0, type is "Wash: " (6 chars) and
			// dynamic is "￥25 " (4 chars). Index 6, the ￥ sign, gets the smallest font, while
			// indices 7 to 9 ("25 ") get the normal size and yellow.
			spanString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_smallest)), type.length(),
					type.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_normal)), type.length() + 1,
					type.length() + dynamic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_yellow_60)), type.length() + 1,
					type.length() + dynamic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			textView.setText(spanString);
			//车型品牌
			StringBuilder buffer = new StringBuilder();
			textView = (TextView) convertView.findViewById(R.id.ID_TXT_CAR_TYPE);
			textView.setText(String.format("%s，%s",
					KernelManager.getCarType(1),usage.bmwMobile));
			
			// Brand, series and model are joined with no separator, and any part that is null or
			// empty is skipped.
			if(null != usage.bmwBrand && usage.bmwBrand.length() >0){
				buffer.append(usage.bmwBrand);
			}
			
			if(null != usage.bmwSeries && usage.bmwSeries.length() > 0){
				buffer.append(usage.bmwSeries);
			}
			
			if(null != usage.bmwModel && usage.bmwModel.length() > 0){
				buffer.append(usage.bmwModel);
			}
			
			textView = (TextView) convertView.findViewById(R.id.ID_TXT_CAR_MODEL);
			textView.setText(buffer.toString());
		}

		return convertView;
	}
	
	private void parseFreeList(JSONObject json){
		
		mProgressDag.dismiss();
		
		View rootView = getView();
		
		XListView xListView = (XListView) rootView.findViewById(R.id.ID_LIST_VIEW);
		HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) xListView.getAdapter();
		AdapterList adapter = (AdapterList) headerAdapter.getWrappedAdapter();
		
		xListView.stopLoadMore();
		xListView.stopRefresh();
		xListView.setVisibility(View.VISIBLE);
		
		// Page 1, whether from create or refresh, replaces the list contents, and later pages are
		// appended.
		if(1 == mPageIndex)
		{
			adapter.removeAll();
		}
		
		try {
			
			// Fills the adapter from the response and returns the quota figure, which is written
			// into the info line.
			int quota =  DataParse.parseShopMianFei(adapter, json);
			
			TextView textView = (TextView) rootView.findViewById(R.id.ID_TXT_INFO);
			textView.setText(String.format("%s %d %s", getString(R.string.biaotifree_1),
					quota,getString(R.string.biaotifree_2)));
			textView.setBackgroundColor(Color.GRAY);
			
			// 只有整页返回时才能加载更多，不足一页即为最后一页
			JSONArray orders = json.optJSONArray("order_list");
			// If 10 orders come back, more loading stays enabled. With 7 orders, or no order_list
			// at all, that page is treated as the last.
			xListView.setPullLoadEnable(null != orders && orders.length() >= PAGE_SIZE);
			
			adapter.notifyDataSetChanged();
			
		} catch (KernelException e) {
			networkError(e.getErrCode());
		} catch (JSONException e) {
			networkError(IConstants.ERROR_SERVER);
		}
		
	}
	
	public void networkError(int error) {

		// 加载更多失败时，下次仍请求同一页
		if(mPageIndex > 1)
		{
			mPageIndex --;
		}
		
		try {
			View rootView = getView();

			XListView xListView = (XListView) rootView.findViewById(R.id.ID_LIST_VIEW);
			xListView.stopLoadMore();
			xListView.stopRefresh();
			xListView.setVisibility(View.GONE);
			HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) xListView.getAdapter();
			AdapterList adapter = (AdapterList) headerAdapter.getWrappedAdapter();
			
			// Items already loaded stay visible after a failed load more. The empty notice appears
			// only when nothing has been loaded.
			if( adapter.getCount() > 0 )
			{
				rootView.findViewById(R.id.ID_TXT_INFO_NULL).setVisibility(View.GONE);
				
				xListView.setVisibility(View.VISIBLE);	
			}
			else
			{
				rootView.findViewById(R.id.ID_TXT_INFO_NULL).setVisibility(View.VISIBLE);
				
				xListView.setVisibility(View.GONE);	
			}
			
			Toast.makeText(getActivity(), KernelManager.getErrorMsg(getActivity(), error),
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {

		}
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		// Closing the loading dialog cancels every request still pending on the client.
		mHttpClient.cancelAllRequests(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mProgressDag.dismiss();
		// This stops callbacks from reaching parseFreeList or networkError once the view is gone.
		mHttpClient.cancelAllRequests(true);
	}

	@Override
	public void onRefresh() {
		// A refresh starts again from the first page, and parseFreeList then clears the old rows.
		mPageIndex = 1;
		getOrderList();
	}

	@Override
	public void onLoadMore() {
		// This asks for the next page. networkError undoes the increment if the request fails.
		mPageIndex ++;
		getOrderList();
	}

}
