/*
 * Side index bar for a ListView. init sorts the adapter's items, then adds one equal-height letter
 * label for each distinct first character. Touching or dragging the bar jumps the list to the
 * first item with the touched letter and flashes that letter in a tip TextView, which then fades
 * out.
 */
package com.meldelin.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meldelin.R;
import com.meldelin.common.AdapterList;
import com.meldelin.common.IndexComparator;
import com.meldelin.listener.IAdapterItem;
import com.meldelin.listener.IStringIndex;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class IndexView extends LinearLayout{
	/**
	 * Letters in the same order as the child labels, so an index into this list matches a label's
	 * vertical slot.
	 */
	private List<String> mCharList = new LinkedList<String>();

	public IndexView(Context context) {
		super(context);
	}
	
	public IndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public IndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void init(final ListView list, final TextView tip) {
		setOrientation(LinearLayout.VERTICAL);
		
		// The adapter must be an AdapterList whose items implement IStringIndex; any other item
		// throws ClassCastException in the loops below.
		final AdapterList listAdapter = (AdapterList)list.getAdapter();
		// Sorting first makes both the label order and searchPosition's first match follow
		// IndexComparator's order.
		Collections.sort(listAdapter.getDataList(), new IndexComparator());
		
		mCharList.clear();
		// add tip textview
		for (IAdapterItem item : listAdapter.getDataList()) {
			if (!isFirstStringIn((IStringIndex)item)) {
				addTextView(((IStringIndex)item).getFirstChar());
				mCharList.add(String.valueOf(((IStringIndex)item).getFirstChar()));
			}
		}
		
		final Animation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(1500);
		anim.setFillAfter(true);
		
		//set listener
		setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				boolean bHandled = false;
				switch (e.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					// Maps the touch height to a label slot. Example: with a bar 400 px high, 10
					// letters and y = 130, the slot is 130*10/400 = 3.
					int nPos = (int)(e.getY() * mCharList.size() / v.getHeight());
					if (nPos >= 0 && (nPos == 0 || nPos < mCharList.size())) {
						char first = '#';
						int nFirstPos = -1;
						// Slot 0 always shows '#' and jumps to the top of the list without
						// searching for its letter.
						if (nPos == 0) {
							nFirstPos = 0;
						} else  {
							first = mCharList.get(nPos).charAt(0);
							nFirstPos = searchPosition(listAdapter, first);
						}
						if (nFirstPos != -1) {
							list.setSelection(nFirstPos);
						}
						tip.setText(String.valueOf(first));
						if (tip.getVisibility() == View.GONE) {
							tip.setVisibility(View.VISIBLE);
						}
						tip.startAnimation(anim);
					} else {
						// A touch below the last slot, or far enough above the bar to give a
						// negative slot, resets the list to its first row.
						list.setSelection(0);
					}
					bHandled = true;
				}
				return bHandled;
			}
		});
	}
	
	private boolean isFirstStringIn(IStringIndex listItem) {
		boolean bFound = false;
		for (String str : mCharList) {
			if (str.charAt(0) == listItem.getFirstChar()) {
				bFound = true;
				break;
			}
		}
		return bFound;
	}
	
	private void addTextView(char c) {
		TextView text = new TextView(getContext());
		String str = String.valueOf(c);
		text.setText(str);
		text.setTextColor(getResources().getColor(R.color.font_blue_2));
		text.setGravity(Gravity.CENTER);
		text.setTag(str);
		// Zero height with weight 1 gives each label an equal share of the bar, which the slot
		// arithmetic above relies on.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		params.weight = 1.0f;
		addView(text, params);
	}
	
	/**
	 * Returns the first adapter index whose first character is c, or -1 when none matches.
	 */
	private int searchPosition(ListAdapter adapter, char c) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (c == ((IStringIndex)adapter.getItem(i)).getFirstChar()) {
				return i;
			}
		}
		return -1;
	}
}
