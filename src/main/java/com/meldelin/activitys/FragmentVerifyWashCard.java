/*
 * Shows the information text passed in through create(). When the use button is tapped, it posts a
 * verification request built from the stored verify number to IConstants.REQUEST_SERVER_URL. A
 * non-cancelable progress dialog covers the request, and every response path dismisses it. A
 * response that DataParse.parseYanZheng accepts pushes a FragmentValidate onto the back stack,
 * while a network failure or a KernelException ends in a short toast. onCreateView must run first,
 * because it reads the arguments and creates the dialog and HTTP client that the request uses.
 */
package com.meldelin.activitys;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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

public class FragmentVerifyWashCard extends BaseFragment implements View.OnClickListener, DialogInterface.OnDismissListener   {



    private AsyncHttpClient mHttpClient;
    private ProgressDialog mProgressDag;


    /**
     * Both are read back from the arguments in onCreateView; mInformation is only displayed, and
     * mVerifyNO is the only value sent in the verification request.
     */
    private String mInformation;
    private String mVerifyNO;




    /**
     * Both values go in the arguments, so they are kept when the system recreates the fragment.
     */
    public static FragmentVerifyWashCard create(String information , String verifyNo) {
        FragmentVerifyWashCard fragment = new FragmentVerifyWashCard();

        Bundle args = new Bundle();
        args.putString("information", information);
        args.putString("verify_no", verifyNo);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_verify_wash_card, container,
                false);

        // getArguments() is null unless arguments were set, as create() does; without them these
        // lines throw.
        mInformation = getArguments().getString("information");
        mVerifyNO = getArguments().getString("verify_no");

        ((TextView)rootView.findViewById(R.id.ID_TXT_TITLE)).setText(R.string.yanzheng);

        TextView textView = (TextView)rootView.findViewById(R.id.ID_WASHCARD_INFORMATION) ;

        textView.setText(mInformation);

        Button button = (Button)rootView.findViewById(R.id.ID_BTN_USED);
        button.setOnClickListener(this);



        // setCancelable(false) stops the back key from dismissing the dialog, so it closes only
        // through a response callback or onDestroyView.
        mProgressDag = new ProgressDialog(getActivity());
        mProgressDag.setMessage(getActivity().getString(R.string.loading));
        mProgressDag.setOnDismissListener(this);
        mProgressDag.setCancelable(false);

        mHttpClient = new AsyncHttpClient();
        return rootView;

    }

    /**
     * Called from onClick, and it uses mProgressDag and mHttpClient from onCreateView, so calling
     * it before the view exists throws a NullPointerException.
     */
    public  void  verifyWashCard()
    {
        mProgressDag.show();
        mHttpClient.post(getActivity(), IConstants.REQUEST_SERVER_URL, DataPackage.getShopYanYong(mVerifyNO, 1),
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers, JSONObject response) {
                        mProgressDag.dismiss();
                        parseVerifyWashCard(response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        mProgressDag.dismiss();
                        // Both failure overloads report ERROR_NETWORK, whether or not the
                        // server sent a JSON body.
                        networkError(IConstants.ERROR_NETWORK);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        mProgressDag.dismiss();
                        networkError(IConstants.ERROR_NETWORK);
                    }
                });
    }

    private void parseVerifyWashCard(JSONObject json) {

        try
        {

            // parseYanZheng reports a rejected response by throwing KernelException; the
            // transaction below runs only when it returns normally.
            DataParse.parseYanZheng(json);

            // add() rather than replace() keeps this fragment underneath FragmentValidate, and
            // addToBackStack lets the back key pop FragmentValidate and show this screen again.
            getFragmentManager().beginTransaction().add(R.id.container, FragmentValidate.create()).addToBackStack(IConstants.ORDER_FRAGMENT).commit() ;

        }
        catch (KernelException e)
        {
            // A parse failure shows the error code carried by the KernelException instead of the
            // generic ERROR_NETWORK.
            networkError(e.getErrCode());
        }
    }

    /**
     * Looks up the message text for the code through KernelManager.getErrorMsg; any exception from
     * that lookup or from showing the toast is swallowed, so reporting an error never throws into
     * the HTTP callback.
     */
    public void networkError(int nErrorCode) {
        try {
            Toast.makeText(
                    getActivity(),
                    KernelManager.getErrorMsg(getActivity(),
                            nErrorCode),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ID_BTN_USED:
            {
                verifyWashCard() ;
            }

            break;



        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs whenever the dialog is dismissed, so every request the client still holds is
        // cancelled at that point.
        mHttpClient.cancelAllRequests(true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a dialog that is still showing and cancels any request still pending once the
        // view is gone.
        mProgressDag.dismiss();
        mHttpClient.cancelAllRequests(true);
    }


}
