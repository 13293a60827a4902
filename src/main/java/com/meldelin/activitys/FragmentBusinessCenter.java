/*
 * Shows a shop's centre screen, fetching the shop profile once when the view is created and
 * filling in its name, avatar, address and rating when the response arrives. A non-cancelable
 * progress dialog covers the request, and the dialog and the HTTP client are shut down together,
 * both on dismiss and in onDestroyView. Taps on the free, pretty, settlement and verify entries
 * push other fragments over this one. The logout button asks for confirmation, then clears the
 * locally stored shop and swaps in the login screen.
 */
package com.meldelin.activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentBusinessCenter extends BaseFragment implements View.OnClickListener,DialogInterface.OnDismissListener {

    public static FragmentBusinessCenter create() {

        return new FragmentBusinessCenter();
    }
    
    public FragmentBusinessCenter(){
    }
    
    /**
     * One client per view. onDestroyView and onDismiss both call cancelAllRequests on it, so every
     * request made through it is stopped by either path.
     */
    private AsyncHttpClient mHttpClient;
    private ProgressDialog mProgressDag;
    /**
     * Taken from KernelManager before the request is sent. DataParse.parseShop receives it
     * together with the response, and its fields are then read to fill the header views.
     */
    private RequestResult.ShopInfo mShopInfo;
    private DisplayImageOptions mImageOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shop_center, container, false);
        
        mShopInfo = KernelManager._GetObject().getShopInfo();
        
        TextView textView =  (TextView) rootView.findViewById(R.id.ID_TXT_TITLE);
        textView.setText(R.string.shopcenter);
        
        //退出
        Button button = (Button) rootView.findViewById(R.id.ID_BTN_RIGHT);
        button.setText(R.string.tuichu);
        button.setOnClickListener(this);
        button.setVisibility(View.VISIBLE);
        //免费车位订单
        TextView freeView =  (TextView) rootView.findViewById(R.id.ID_FREE);
        freeView.setOnClickListener(this);
        //靓车位订单
        TextView prettyView =  (TextView) rootView.findViewById(R.id.ID_PRETTY);
        prettyView.setOnClickListener(this);

        //结算
        TextView accountsView =  (TextView) rootView.findViewById(R.id.ID_JIESUAN);
        accountsView.setOnClickListener(this);
        
        RelativeLayout verifyLayout =  (RelativeLayout) rootView.findViewById(R.id.ID_VERIFY_WASHCARD);
        verifyLayout.setOnClickListener(this);
        
        mProgressDag = new ProgressDialog(getActivity());
        mProgressDag.setMessage(getActivity().getString(R.string.loading));
        mProgressDag.setOnDismissListener(this);
        // Because the dialog cannot be cancelled, it closes only through the response callbacks or
        // onDestroyView.
        mProgressDag.setCancelable(false);

    	// The same head drawable is used while loading, for an empty URI and on failure, so the
    	// avatar slot always shows an image.
    	mImageOptions = new DisplayImageOptions.Builder()
        			.showImageOnLoading(R.drawable.head)
        			.showImageForEmptyUri(R.drawable.head)
	    			.showImageOnFail(R.drawable.head)
	    			.cacheInMemory(true)
	    			.cacheOnDisk(true)
	    			.considerExifParams(true)
	    			.build();
	    
	    mProgressDag.show();
	    
	    mHttpClient = new AsyncHttpClient();
		// Both onFailure overloads are overridden: JsonHttpResponseHandler calls one when the
		// error body parses as JSON and the other when it is plain text. Either way the dialog
		// closes and ERROR_NETWORK is reported.
		mHttpClient.post(getActivity(), IConstants.REQUEST_SERVER_URL,
				DataPackage.getShop(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				mProgressDag.dismiss();
				parseBusinessCenter(response);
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
        
        return rootView;
    }

	@Override
	public void onClick(View v) {
		
		// These entries use add with addToBackStack, so this fragment stays in the container
		// underneath and Back returns to it.
		if(R.id.ID_FREE == v.getId())
		{
			getFragmentManager().beginTransaction()
			.add(R.id.container, FragmentBusinessFreeList.create())
			.addToBackStack(IConstants.ORDER_FRAGMENT)
			.commit();
		}
		else if(R.id.ID_PRETTY == v.getId())
		{
			getFragmentManager().beginTransaction()
			.add(R.id.container, FragmentBusinessPrettyList.create())
			.addToBackStack(IConstants.ORDER_FRAGMENT)
			.commit();
		}
		else if(R.id.ID_JIESUAN == v.getId())
		{
			getFragmentManager().beginTransaction()
			.add(R.id.container, FragmentShopAccounts.create())
			.addToBackStack(IConstants.ORDER_FRAGMENT)
			.commit();
		}
		else if(R.id.ID_BTN_RIGHT == v.getId()){
			
			AlertDialog.Builder alertBuild = new AlertDialog.Builder(getActivity());
			alertBuild.setMessage(R.string.login_out_hint);
			alertBuild.setTitle(R.string.app_name);
			alertBuild.setIcon(R.drawable.ic_launcher);
			alertBuild.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The stored shop is removed first, and then the login screen replaces this
					// one without a back-stack entry, so Back does not lead back to the shop
					// centre.
					RequestResult.ShopInfo.removeLocalShop();
					getFragmentManager().beginTransaction().replace(R.id.container, 
							FragmentLogin.create()).commit();
				}
			});
			
			// A null listener means Cancel only closes the dialog.
			alertBuild.setNegativeButton(R.string.cancel, null);
			alertBuild.create().show();
		
		}else if(R.id.ID_VERIFY_WASHCARD == v.getId()){
			getFragmentManager().beginTransaction()
			.add(R.id.container, FragmentVictory.create())
			.addToBackStack(IConstants.ORDER_FRAGMENT)
			.commit();
		}
		
	}
	
	@SuppressWarnings("deprecation")
	private void parseBusinessCenter(JSONObject json) {
		try {
			
			// If parseShop throws a KernelException, none of the views below are touched, and the
			// exception's error code is shown through networkError.
			DataParse.parseShop(json, mShopInfo);
			
			View rootView = getView();
			//店名
			TextView nameView =  (TextView) rootView.findViewById(R.id.ID_TXT_SHOP_NAME);
			nameView.setText(String.format("%s", mShopInfo.bmwshopName));
			
			//头像
			ImageView imageView = (ImageView) rootView.findViewById(R.id.ID_IMG_SHOP);
			ImageLoader.getInstance().displayImage(mShopInfo.bmwshopImg, imageView, mImageOptions);
			
			//地址
			TextView siteView =  (TextView) rootView.findViewById(R.id.ID_TXT_SITE);
			siteView.setText(String.format("%s", mShopInfo.bmwshopAddress));
			
			TextView textView = (TextView) rootView.findViewById(R.id.ID_TXT_SCORE);
			// For a rank of 4.5 and an order count of 12, this gives "4.5 (12" followed by the dan
			// string and ")".
			textView.setText(String.format("%.1f (%s%s)", mShopInfo.bmwshopRank,
					mShopInfo.bmwshopOrderCount, getString(R.string.dan)));
			
			RatingBar ratingBar = (RatingBar) rootView.findViewById(R.id.ID_RATING_SCORE);
			// The same rank that is printed above is cast to float and drawn as stars.
			ratingBar.setRating((float) mShopInfo.bmwshopRank);
			
		} catch (KernelException e) {
			networkError(e.getErrCode());
		}
	}
	
	/**
	 * Any exception is swallowed, so a failure that arrives after the fragment has lost its
	 * activity shows no toast and does not crash.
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
		// The dialog is closed and pending requests are cancelled so that no callback runs
		// parseBusinessCenter after getView() has been torn down.
		mProgressDag.dismiss();
		mHttpClient.cancelAllRequests(true);
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		// Every dismissal, including those made from the success and failure callbacks, cancels
		// all requests on the client.
		mHttpClient.cancelAllRequests(true);
	}
	

}
