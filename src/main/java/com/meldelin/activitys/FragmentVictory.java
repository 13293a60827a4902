/*
 * Checks a wash-card verification code with the server and, when the reply parses, opens the card
 * details screen on top of this one. A tap on the verify button reads the code and rejects an
 * empty one with an alert. Otherwise it shows a modal progress dialog and posts the code, and the
 * response callbacks close the dialog and either hand the reply to parseYanZheng or toast a
 * network error. The HTTP client and the progress dialog are made in onCreateView and shared by
 * the click handler, the callbacks, onDismiss and onDestroyView, so all of these need the view to
 * have been created first.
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

/**
 * 洗车卡验证：输入验证码，验证通过后显示洗车卡信息
 * 
 */
public class FragmentVictory extends BaseFragment implements View.OnClickListener, DialogInterface.OnDismissListener {

    public static FragmentVictory create() {
        return new FragmentVictory();
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay even
     * though create() is the usual way in.
     */
    public FragmentVictory() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_validate, container, false);
        ((TextView) rootView.findViewById(R.id.ID_TXT_TITLE)).setText(R.string.yanzheng);

        rootView.findViewById(R.id.ID_BTN_YANZHENG).setOnClickListener(this);

        mProgressDag = new ProgressDialog(getActivity());
        mProgressDag.setMessage(getActivity().getString(R.string.loading));
        // Any dismissal of this dialog, whether from a response callback or from onDestroyView,
        // reaches onDismiss and cancels the client's outstanding requests.
        mProgressDag.setOnDismissListener(this);
        // Not cancelable: the user cannot back out of the wait, so only a reply or the destruction
        // of the view closes it.
        mProgressDag.setCancelable(false);

        mHttpClient = new AsyncHttpClient();

        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (R.id.ID_BTN_YANZHENG == view.getId()) {
            // Kept final so the response callback can pass the same code on to the details screen.
            final String code = ((EditText) getView().findViewById(R.id.ID_EDIT_YANZHENGMA)).getText().toString();

            // Only an empty string is rejected; a code made of spaces is sent as typed.
            if (0 == code.length()) {
                //请输入验证码
                AlertDialog.Builder alertBuild = new AlertDialog.Builder(getActivity());
                alertBuild.setMessage(R.string.yanzheng_01);
                alertBuild.setTitle(R.string.app_name);
                alertBuild.setIcon(R.drawable.ic_launcher);
                alertBuild.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertBuild.create().show();
                return;
            }

            mProgressDag.show();
            mHttpClient.post(getActivity(), IConstants.REQUEST_SERVER_URL, DataPackage.getShopYanZheng(code),
                    new JsonHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            mProgressDag.dismiss();
                            parseYanZheng(response, code);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                Throwable throwable, JSONObject errorResponse) {
                            mProgressDag.dismiss();
                            networkError(IConstants.ERROR_NETWORK);
                        }

                        // This overload runs when the failure body is not JSON; both failure paths
                        // end in the same network error.
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                String responseString, Throwable throwable) {
                            mProgressDag.dismiss();
                            networkError(IConstants.ERROR_NETWORK);
                        }
                    });
        }
    }

    private void parseYanZheng(JSONObject json, String code) {
        try {
            String orderInfo = DataParse.parseYanZheng(json);

            // add, not replace, keeps this screen underneath, and the back-stack entry lets Back
            // pop the details screen and return here.
            getFragmentManager().beginTransaction()
                    .add(R.id.container, FragmentVerifyWashCard.create(orderInfo, code))
                    .addToBackStack(IConstants.ORDER_FRAGMENT)
                    .commit();
        } catch (KernelException e) {
            // The parser's own error code picks the toast text through KernelManager.getErrorMsg.
            networkError(e.getErrCode());
        }
    }

    public void networkError(int error) {
        // After the fragment detaches, getActivity() is null and getErrorMsg would throw on it;
        // the catch drops that, so a late reply cannot crash the app.
        try {
            Toast.makeText(getActivity(), KernelManager.getErrorMsg(getActivity(), error),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing the dialog and cancelling requests here keeps a reply that arrives later from
        // touching a view that is gone.
        mProgressDag.dismiss();
        mHttpClient.cancelAllRequests(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mHttpClient.cancelAllRequests(true);
    }

    private AsyncHttpClient mHttpClient;
    private ProgressDialog mProgressDag;
}
