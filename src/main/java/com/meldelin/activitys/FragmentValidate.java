/*
 * Shows a confirmation screen with a right-side title button that ends the flow. Tapping the
 * button pops the top back stack entry. When this fragment's view is then destroyed while it is
 * being removed, onDestroyView also pops back to and including the ORDER_FRAGMENT entry. onDismiss
 * does nothing.
 */
package com.meldelin.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meldelin.IConstants;
import com.meldelin.R;
import com.meldelin.common.BaseFragment;

/**
 * 验证界面
 * 
 */
public class FragmentValidate extends BaseFragment implements View.OnClickListener, DialogInterface.OnDismissListener {

	public static FragmentValidate create() {
        return new FragmentValidate();
    }

    public FragmentValidate() {      
    }
    
    /* (non-Javadoc)
     * @see com.meldelin.common.BaseFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_victory, container, false);
        ((TextView) rootView.findViewById(R.id.ID_TXT_TITLE)).setText(R.string.yanzheng);
        // The right title button is relabelled, wired to onClick and made visible only on this
        // screen.
        Button button = (Button) rootView.findViewById(R.id.ID_BTN_RIGHT);
        button.setText(R.string.wancheng);
        button.setOnClickListener(this);
        button.setVisibility(View.VISIBLE);
       
       return rootView;
    }

	/**
	 * Left empty; no dialog on this screen uses it.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
	}
	
	@Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once this screen is closed, pop the order fragment entries inclusively. Not when the
        // activity is only being destroyed with its state saved, as on rotation.
        if (isRemoving())
        	getFragmentManager().popBackStack(IConstants.ORDER_FRAGMENT, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

	@Override
	public void onClick(View view) {
		if (R.id.ID_BTN_RIGHT == view.getId()){
	    	// Pops only the top entry. If that entry added this fragment, isRemoving is true in
	    	// onDestroyView, which then pops the order entries as well.
	    	getFragmentManager().popBackStack();
	    }
	}
}
