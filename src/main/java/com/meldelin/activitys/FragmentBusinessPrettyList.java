/*
 * Shows a paged list of discount orders in a pull-to-refresh XListView, loaded by posting page
 * requests to the server. onCreateView builds the list and its AdapterList, shows a non-cancelable
 * progress dialog and asks for page 1. onRefresh and onLoadMore both set mPageIndex and then call
 * getOrderList. A successful reply goes to parsePrettyList, which clears the adapter for page 1
 * only, appends the parsed rows and keeps load-more on only after a full page. A failed request
 * goes to networkError, which steps mPageIndex back and chooses between the list and the empty
 * message. Dismissing the progress dialog cancels pending requests through onDismiss.
 */
package com.meldelin.activitys;

import android.app.ProgressDialog;
import android.content.DialogInterface;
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

public class FragmentBusinessPrettyList extends BaseFragment implements IAdapterList, DialogInterface.OnDismissListener, XListView.IXListViewListener {
    
    /**
     * Return a new instance of this fragment
     * @return A new FragmentBusinessPrettyList instance.
     */
    public static FragmentBusinessPrettyList create() {
        return new FragmentBusinessPrettyList();
    }

    /**
     * Required empty constructor
     */
    public FragmentBusinessPrettyList() {
    }
    
    /* (non-Javadoc)
     * @see com.meldelin.common.BaseFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_business_listview, container, false);
        ((TextView) rootView.findViewById(R.id.ID_TXT_TITLE)).setText(R.string.prettycar);
        
        // The list stays hidden until the first reply arrives; parsePrettyList or networkError
        // then decides whether it is shown.
        XListView listView = (XListView) rootView.findViewById(R.id.ID_LIST_VIEW);
        listView.setVisibility(View.GONE);
        
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        
        // The fragment itself is handed to the adapter as its IAdapterList; the second argument is
        // passed as given.
        AdapterList adapter = new AdapterList(this, 2);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        
        // The dialog cannot be cancelled by the user. It is closed by a reply or by onDestroyView,
        // and any dismissal reaches onDismiss, which cancels pending requests.
        mProgressDag = new ProgressDialog(getActivity());
        mProgressDag.setMessage(getActivity().getString(R.string.loading));
        mProgressDag.setOnDismissListener(this);
        mProgressDag.setCancelable(false);
        mProgressDag.show();
        
        mHttpClient = new AsyncHttpClient();
        
        // Page numbers start at 1. Page 1 also tells parsePrettyList to replace the list rather
        // than append to it.
        mPageIndex = 1;
        getOrderList();
        
        return rootView;
    }
    
    /* (non-Javadoc)
     * @see com.meldelin.listener.IAdapterList#onItemChanged(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View onItemChanged(int position, View convertView, ViewGroup parent) {
        ListView listView = (ListView) parent;
        // getAdapter returns the HeaderViewListAdapter wrapper, not the AdapterList set in
        // onCreateView, so the real adapter is unwrapped before getItem.
        HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) listView.getAdapter();
        AdapterList adapter = (AdapterList) headerAdapter.getWrappedAdapter();
        IAdapterItem item = adapter.getItem(position);

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // view type 1: separator, view type 0: discount order
        if (RequestResult.ShopUsage.VIEW_TYPE_SPLITE == item.getViewType()) {
            // A recycled convertView is reused as is; a new row layout is inflated only when none
            // is passed in.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_splite, null, false);
            }
        } else if (RequestResult.ShopUsage.VIEW_TYPE_ORDER == item.getViewType()) {
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_user_wash_car, null, false);
            }
            
            // Rows of the order view type are cast to ZheKouOrderItem, so the adapter must hold
            // that class for this type.
            RequestResult.ZheKouOrderItem orderItem = (RequestResult.ZheKouOrderItem) item;
            
            TextView txtView = (TextView) convertView.findViewById(R.id.ID_TXT_CAR_NUB);
            txtView.setText(orderItem.bmwLicence);
            
            TextView txtView1 = (TextView) convertView.findViewById(R.id.ID_TXT_STATE);
            txtView1.setText(KernelManager.getZheKouOrderState(orderItem.bmwState));
            // State 1 is drawn in blue and every other state in gray.
            if (1 == orderItem.bmwState) {
                txtView1.setTextColor(getResources().getColor(R.color.font_blue_2));
            } else {
                txtView1.setTextColor(getResources().getColor(R.color.font_gray));
            }
            
            TextView txtView2 = (TextView) convertView.findViewById(R.id.ID_TXT_PRICE);
            String washType = String.format("%s: ", KernelManager.getWashType(orderItem.bmwType));
            // %.0f rounds to a whole number, so 35.5 prints as "36". The trailing space is part of
            // price and sits inside the coloured span.
            String price = String.format("\uffe5%.0f ", orderItem.bmwPrice);
            String time = String.format("(%s)", orderItem.bmwTime);
            SpannableString spanString = new SpannableString(String.format("%s%s%s", washType, price, time));
            spanString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_smallest)), washType.length(), washType.length() + 1 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next two spans cover [w+1, w+p), which is [7, 10) in the same example, "35 ", in
            // normal size and yellow. The time in brackets keeps the default style.
            spanString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_normal)), washType.length() + 1, washType.length() + price.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_yellow_60)), washType.length() + 1, washType.length() + price.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtView2.setText(spanString);
            
            // Brand, series and model are joined with no separator, and null or empty parts are
            // skipped. If all three are missing, the model text is empty.
            StringBuilder buffer = new StringBuilder();
            
            TextView txtView3 = (TextView) convertView.findViewById(R.id.ID_TXT_CAR_TYPE);
            txtView3.setText(String.format("%s，%s", KernelManager.getCarType(orderItem.bmwSiteType), orderItem.bmwMobile));
            if (null != orderItem.bmwBrand && orderItem.bmwBrand.length() > 0) {
                buffer.append(orderItem.bmwBrand);
            }
            if (null != orderItem.bmwSeries && orderItem.bmwSeries.length() > 0) {
                buffer.append(orderItem.bmwSeries);
            }
            if (null != orderItem.bmwModel && orderItem.bmwModel.length() > 0) {
                buffer.append(orderItem.bmwModel);
            }            
            // txtView1 is reused here for the model field; the state view was already filled
            // above.
            txtView1 = (TextView) convertView.findViewById(R.id.ID_TXT_CAR_MODEL);
            txtView1.setText(buffer.toString());
        }
        
        return convertView;
    }
    
    /**
     * Handles a successful page reply for refresh, load-more and the first load alike. That is why
     * it stops both list animations and dismisses the dialog even though the success callback
     * already did.
     */
    private void parsePrettyList(JSONObject json) {
        mProgressDag.dismiss();
        
        View rootView = getView();
        XListView listView = (XListView) rootView.findViewById(R.id.ID_LIST_VIEW);
        HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) listView.getAdapter();
        AdapterList adapter = (AdapterList) headerAdapter.getWrappedAdapter();
        
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setVisibility(View.VISIBLE);
        
        // Only page 1 clears old rows; later pages are appended after the rows already loaded.
        if (1 == mPageIndex) {
            adapter.removeAll();
        }       
        try {            
            // DataParse.parseShopZheKou adds the parsed rows to the adapter and reports
            // server-side errors as a KernelException carrying an error code.
            DataParse.parseShopZheKou(adapter, json);
            
            TextView txtView = (TextView) rootView.findViewById(R.id.ID_TXT_INFO);
            txtView.setText(R.string.biaotipretty);
            txtView.setBackgroundColor(getResources().getColor(R.color.font_brown));

            // Load-more stays on only while a page comes back full. A short or empty page is the
            // last one.
            JSONArray orders = json.optJSONArray("order_list");
            // With PAGE_SIZE 10, a page of 10 orders leaves load-more on, while a page of 7 or 0
            // turns it off.
            listView.setPullLoadEnable(null != orders && orders.length() >= PAGE_SIZE);
         
            // The list is told to redraw only after parsing and the load-more decision succeed.
            adapter.notifyDataSetChanged();                       
        } catch (KernelException e) {
            networkError(e.getErrCode());
        } catch (JSONException e) {
            // A malformed reply counts as a server error. Network failures use ERROR_NETWORK.
            networkError(IConstants.ERROR_SERVER);
        }
    }
    
    /**
     * The function give a network error.
     * @param error error code.
     */
    public void networkError(int error) {
        // A failed load-more asks for the same page again next time.
        if (mPageIndex > 1) {
            // For example, a failed load-more from page 2 to 3 sets the index back to 2. A failed
            // page 1 stays at 1.
            mPageIndex --;
        }
        // Any exception from here on, such as from a null root view after teardown, is swallowed,
        // so an error report cannot crash the screen.
        try {
            View rootView = getView();
            XListView listView = (XListView) rootView.findViewById(R.id.ID_LIST_VIEW);
            listView.stopLoadMore();
            listView.stopRefresh();

            HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) listView.getAdapter();
            AdapterList adapter = (AdapterList) headerAdapter.getWrappedAdapter();
            // Rows that are already loaded stay visible after a failure. The empty message
            // replaces the list only when the adapter holds nothing.
            if (adapter.getCount() > 0) {
                rootView.findViewById(R.id.ID_TXT_INFO_NULL).setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.ID_TXT_INFO_NULL).setVisibility(View.VISIBLE);                
                listView.setVisibility(View.GONE);
            }
            
            Toast.makeText(getActivity(), KernelManager.getErrorMsg(getActivity(), error), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }       
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs on every dismissal, including the one done by the success callback. Passing
        // true lets requests that are already running be interrupted.
        mHttpClient.cancelAllRequests(true);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        // Dismisses the dialog, which no reply will dismiss now, and cancels pending replies so
        // their callbacks do not touch a view that no longer exists.
        mProgressDag.dismiss();
        mHttpClient.cancelAllRequests(true);
    }
    
    /**
     * The request is built from PAGE_SIZE and the current mPageIndex, so callers must set the
     * index before calling this.
     */
    private void getOrderList() {        
        mHttpClient.post(getActivity(),
                IConstants.REQUEST_SERVER_URL, DataPackage.getShopZheKou(PAGE_SIZE, mPageIndex),
                new JsonHttpResponseHandler() {                    
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // The dialog is showing only during the first load; on later pulls it is
                        // already gone.
                        mProgressDag.dismiss();
                        parsePrettyList(response);
                    }   
                    
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            Throwable throwable, JSONObject errorResponse) {
                        // JsonHttpResponseHandler reports failures through two overloads, one for
                        // a JSON error body and one for a raw string. Both report the same network
                        // error.
                        mProgressDag.dismiss();
                        networkError(IConstants.ERROR_NETWORK);
                    }
                    
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            String responseString, Throwable throwable) {
                        mProgressDag.dismiss();
                        networkError(IConstants.ERROR_NETWORK);
                    }
                }
                );
    }
    
    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, so the reply replaces the whole list.
        mPageIndex = 1;
        getOrderList();
    }
    
    @Override
    public void onLoadMore() {
        // Increments before sending. A failed load-more rolls the index back in networkError, so
        // the next pull asks for the same page again.
        mPageIndex ++;
        getOrderList();
    }

    /**
     * Serves both as the request size and as the threshold for keeping load-more on.
     */
    private final int PAGE_SIZE = 10;
    /**
     * The 1-based page last requested. It is shared between the request path and the reply and
     * error handlers.
     */
    private int mPageIndex;

    private AsyncHttpClient mHttpClient;
    private ProgressDialog mProgressDag;   
}
