/*
 * Loads the shop's settlement figures once, when the view is created, and shows four labelled
 * amounts. onCreateView shows a non-cancelable progress dialog and posts the
 * DataPackage.getShopMoney request. A successful reply goes to parseShopAccounts, which parses a
 * ShopClosing and writes each amount after its label. Parse errors and transport failures end in
 * networkError, which only shows a toast. Dismissing the dialog cancels pending requests, and
 * onDestroyView both dismisses it and cancels them.
 */
package com.meldelin.activitys;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meldelin.IConstants;
import com.meldelin.R;
import com.meldelin.common.BaseFragment;
import com.meldelin.data.RequestResult;
import com.meldelin.kernel.DataPackage;
import com.meldelin.kernel.DataParse;
import com.meldelin.kernel.KernelException;
import com.meldelin.kernel.KernelManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 商家结算
 * 
 */
public class FragmentShopAccounts extends BaseFragment 
implements DialogInterface.OnDismissListener {

	/**
	 * Required empty constructor
	 */
	public FragmentShopAccounts() {
	}
	
	/**
     * Return a new instance of this fragment
     * @return A new FragmentShopAccounts instance.
     */
    public static FragmentShopAccounts create() {
    	return new FragmentShopAccounts();
    }
        
    /* (non-Javadoc)
	 * @see com.meldelin.common.BaseFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_shop_accounts, container, false);
        ((TextView) rootView.findViewById(R.id.ID_TXT_TITLE)).setText(R.string.jiesuan);
     
        mProgressDag = new ProgressDialog(getActivity());
        mProgressDag.setMessage(getActivity().getString(R.string.loading));
        mProgressDag.setOnDismissListener(this);
        // The user cannot dismiss the dialog; only a reply or onDestroyView closes it.
        mProgressDag.setCancelable(false);
        mProgressDag.show();
        
        mHttpClient = new AsyncHttpClient();
        // There is a single request and no refresh, so the figures reflect the moment the screen
        // was opened.
        mHttpClient.post(getActivity(), IConstants.REQUEST_SERVER_URL, DataPackage.getShopMoney(), new JsonHttpResponseHandler() {
		                            
                            @Override
                            public void onSuccess(int statusCode, Header[] headers,
                                    JSONObject response) {
                                mProgressDag.dismiss();
                                parseShopAccounts(response);
                            }   
                                
                            @Override
                            public void onFailure(int statusCode, Header[] headers,
                                                  Throwable throwable, JSONObject errorResponse) {
                                mProgressDag.dismiss();
                                // Both onFailure overloads, for a JSON error body and for a raw
                                // string, report the same network error.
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
        
        return rootView;
	}

	/**
	 * A KernelException from DataParse.parseShopMoney leaves all four fields untouched and shows a
	 * toast instead.
	 */
	private void parseShopAccounts(JSONObject json) {
    	try {    		
    		RequestResult.ShopClosing shopClosing = DataParse.parseShopMoney(json);
    		
    		View rootView = getView();
    		
    		TextView maxView = (TextView) rootView.findViewById(R.id.ID_MAX_AMOUNT);
    		String maxLabel = getString(R.string.maxmoney);
    		// For a label L and an amount of 1234.5, the text is "L 1234.50" followed by the unit
    		// string. %.2f always prints two decimals.
    		SpannableString spanString = new SpannableString(String.format("%s %.2f%s", maxLabel,shopClosing.bmwAmount,getString(R.string.yuan)));
    		// Only the label, [0, label length), is coloured black; the number and unit keep the
    		// TextView's default colour.
    		spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_black)), 0, maxLabel.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	maxView.setText(spanString);
        	
        	TextView prettyView = (TextView) rootView.findViewById(R.id.ID_PRETTY_MONEY);
    		String prettyLabel = getString(R.string.prettymoney);
    		SpannableString spanString1 = new SpannableString(String.format("%s %.2f%s", prettyLabel,shopClosing.bmwTicket,getString(R.string.yuan)));
    		spanString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_black)), 0,prettyLabel.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	prettyView.setText(spanString1);
        	
        	TextView freeView = (TextView) rootView.findViewById(R.id.ID_FREE_MONEY);
    		String freeLabel = getString(R.string.freemoney);
    		SpannableString spanString2 = new SpannableString(String.format("%s %.2f%s", freeLabel,shopClosing.bmwFree,getString(R.string.yuan)));
    		spanString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_black)), 0, freeLabel.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	freeView.setText(spanString2);
        	
        	TextView historyView = (TextView) rootView.findViewById(R.id.ID_HISTORY_MONEY);
    		String historyLabel = getString(R.string.historymoney);
    		SpannableString spanString3 = new SpannableString(String.format("%s %.2f%s", historyLabel,shopClosing.bmwClosed,getString(R.string.yuan)));
    		spanString3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_black)), 0, historyLabel.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	historyView.setText(spanString3);
    	} catch (KernelException e) {
    		networkError(e.getErrCode());
    	}
    }
         
    /**
     * Exceptions thrown while building or showing the toast, such as when the fragment has no
     * activity, are swallowed.
     */
    public void networkError(int error) {        
        try {
            Toast.makeText(getActivity(), KernelManager.getErrorMsg(getActivity(), error), 
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }       
    }
    
    @Override 
    public void onDestroyView() {
        super.onDestroyView();
        
        // The dialog is dismissed and pending requests are cancelled, so no reply reaches a view
        // that is gone.
        mProgressDag.dismiss();
        mHttpClient.cancelAllRequests(true);
    }
    
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs on every dismissal, including the one in the success callback before parsing.
		mHttpClient.cancelAllRequests(true);		
	}
	
	private AsyncHttpClient mHttpClient;
    private ProgressDialog mProgressDag;	
}
