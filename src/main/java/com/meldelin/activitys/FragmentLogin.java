/*
 * Takes a shop account and password, checks that neither is empty, and posts them to the server
 * while a progress dialog is shown. An empty field produces an alert and no request. A successful
 * reply goes to parseLoginResult, which adds FragmentBusinessCenter to the container once
 * DataParse.parseLogin accepts it. A KernelException or a transport failure goes to networkError,
 * which shows an alert with the matching message. Dismissing the progress dialog, including by the
 * user, cancels the pending login through onDismiss; onDestroyView does the same.
 */
package com.meldelin.activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meldelin.IConstants;
import com.meldelin.R;
import com.meldelin.common.BaseFragment;
import com.meldelin.kernel.DataPackage;
import com.meldelin.kernel.DataParse;
import com.meldelin.kernel.KernelException;
import com.meldelin.kernel.KernelManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 商家登录
 * 
 */
public class FragmentLogin extends BaseFragment implements View.OnClickListener, DialogInterface.OnDismissListener {
    
    /**
     * Return a new instance of this fragment
     * @return A new Login instance.
     */
    public static FragmentLogin create() {
        return new FragmentLogin();
    }

    /**
     * Required empty constructor
     */
    public FragmentLogin() {
    }

    /* (non-Javadoc)
     * @see com.meldelin.common.BaseFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        ((TextView) rootView.findViewById(R.id.ID_TXT_TITLE)).setText(R.string.shoplogin);
        
        rootView.findViewById(R.id.ID_BTN_LOGIN).setOnClickListener(this);
        
        // Unlike the list screens, this dialog stays cancelable, so backing out of it reaches
        // onDismiss and cancels the login request.
        mProgressDag = new ProgressDialog(getActivity());
        mProgressDag.setMessage(getString(R.string.loading));
        mProgressDag.setOnDismissListener(this);
        
        mHttpClient = new AsyncHttpClient();
        
        return rootView;
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
       // Only the login button is wired to this listener.
       if (R.id.ID_BTN_LOGIN == view.getId()) {
           View rootView = getView();
           
           EditText editText = (EditText) rootView.findViewById(R.id.ID_EDIT_ACCOUNT);           
           // Input is not trimmed, so an account made only of spaces counts as non-empty.
           String account = editText.getText().toString();
           
           editText = (EditText) rootView.findViewById(R.id.ID_EDIT_PASSWORD);
           String password = editText.getText().toString();
           
           // The account is checked before the password, so only the first missing field is
           // reported.
           if (0 == account.length()) {
               //请输入登录账号
               AlertDialog.Builder alertBuild = new AlertDialog.Builder(getActivity());
               alertBuild.setMessage(R.string.login_01);
               alertBuild.setTitle(R.string.app_name);
               alertBuild.setIcon(R.drawable.ic_launcher);
               alertBuild.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {              
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                       
                   }
               });
               alertBuild.create().show();
           } else if (0 == password.length()) {
               //请输入登录密码
               AlertDialog.Builder alertBuild = new AlertDialog.Builder(getActivity());
               alertBuild.setMessage(R.string.login_02);
               alertBuild.setTitle(R.string.app_name);
               alertBuild.setIcon(R.drawable.ic_launcher);
               alertBuild.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {              
                   @Override
                   public void onClick(DialogInterface dialog, int which) {    
                       dialog.dismiss();
                       
                   }
               });
               alertBuild.create().show();
           } else {
               // The dialog is shown before the request starts, so its dismissal can cancel the
               // request.
               mProgressDag.show();
               mHttpClient.post(getActivity(), IConstants.REQUEST_SERVER_URL,
                       DataPackage.getLoginParam(account, password),
                       new JsonHttpResponseHandler() {

                           @Override
                           public void onSuccess(int statusCode, Header[] headers,
                                   JSONObject response) {
                               mProgressDag.dismiss();
                               parseLoginResult(response);
                           }   
                           
                           @Override
                           public void onFailure(int statusCode, Header[] headers,
                                   Throwable throwable, JSONObject errorResponse) {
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
       }
    }    
    
    private void parseLoginResult(JSONObject json) {
        try {
            // A rejected login throws a KernelException, and navigation is skipped.
            DataParse.parseLogin(json);
            
            // The new screen is added on top without a back stack entry, so this login fragment
            // stays in the container beneath it.
            getFragmentManager().beginTransaction().add(R.id.container, FragmentBusinessCenter.create()).commit();
        } catch (KernelException e) {
            networkError(e.getErrCode());
        }
    }          
    
    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The identity check keeps any other dialog using this listener from cancelling requests.
        if (dialog == mProgressDag) {
            mHttpClient.cancelAllRequests(true);
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog and cancels a pending login, so no reply reaches a torn-down view.
        mProgressDag.dismiss();
        mHttpClient.cancelAllRequests(true);
    }

    /**
     * The function give a network error.
     * @param error error code.
     */
    private void networkError(int error) {
        // Shows the error text for the code in an alert. Callers pass ERROR_NETWORK for transport
        // failures and the parser's own code for rejected logins.
        AlertDialog.Builder alertBuild = new AlertDialog.Builder(getActivity());                        
        alertBuild.setMessage(KernelManager.getErrorMsg(getActivity(), error));
        alertBuild.setTitle(R.string.app_name);
        alertBuild.setIcon(R.drawable.ic_launcher);
        alertBuild.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {              
            @Override
            public void onClick(DialogInterface dialog, int which) {    
                dialog.dismiss();
                
            }
        });
        alertBuild.create().show();
        
        // The progress dialog is also dismissed here, which cancels any remaining requests through
        // onDismiss when it was still showing.
        mProgressDag.dismiss();
    }

    private AsyncHttpClient mHttpClient;
    private ProgressDialog mProgressDag;
}
