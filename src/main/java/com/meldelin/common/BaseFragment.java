/*
 * A base for fragments that hides the soft keyboard when the fragment starts and again when it
 * stops, and gives the root view a do-nothing click listener. Both callbacks call getView(), so a
 * subclass must return a view from onCreateView.
 */
package com.meldelin.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class BaseFragment extends Fragment {

    @Override
    public void onStart() {
        super.onStart();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // consume clicks so they don't reach views underneath
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }


}
