/*
 * ListView with a header that stretches as the user drags down at the top, and a footer that loads
 * more on an upward drag at the end of the list or on a tap. Finger movement is divided by
 * OFFSET_RATIO, and letting go past mTriggerHeight starts a refresh or a load and calls the
 * listener. The busy flags then block new triggers until the owner calls stopRefresh or
 * stopLoadMore.
 */
package com.meldelin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldelin.R;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的列表。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		public void onRefresh();
		public void onLoadMore();
	}

	// 拉动距离的阻尼
	private static final float OFFSET_RATIO = 1.8f;
	// 超过这个高度（dp）松开即刷新或加载
	private static final int PULL_TRIGGER_DP = 50;

	private IXListViewListener mListener;

	private View mHeaderContent;
	private TextView mHeaderHint;
	private View mFooterContent;
	private TextView mFooterHint;

	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = false;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;

	/**
	 * -1 means no gesture is being tracked; any action other than down and move resets it.
	 */
	private float mLastY = -1;
	private int mHeaderHeight = 0;
	/**
	 * Upward drag collected at the end of the list; it only switches the footer hint and never
	 * resizes the footer.
	 */
	private int mFooterPull = 0;
	private int mTriggerHeight;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Converts 50 dp to pixels, truncating: at density 1.5 the trigger is 75 px.
		mTriggerHeight = (int) (PULL_TRIGGER_DP * context.getResources().getDisplayMetrics().density);

		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		addHeaderView(header);

		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer);
		// 头部和底部先于 setAdapter 加入，列表会被包装成 HeaderViewListAdapter
		setPullLoadEnable(mEnablePullLoad);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable)
			setHeaderHeight(0);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/**
	 * Acts only while refreshing, so a stray call does not collapse a header the user is still
	 * dragging. The flag is cleared first so that the hint resets.
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	private void setHeaderHeight(int height) {
		mHeaderHeight = Math.max(0, height);
		mHeaderContent.getLayoutParams().height = mHeaderHeight;
		mHeaderContent.requestLayout();
		// During a refresh the loading hint is left in place. With a 100 px trigger, 101 px shows
		// the ready hint and 100 px the normal one.
		if (!mPullRefreshing)
			mHeaderHint.setText(mHeaderHeight > mTriggerHeight
					? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}

	private void startLoadMore() {
		// A second tap while a load is pending does nothing, and so does any tap while loading is
		// disabled.
		if (!mEnablePullLoad || mPullLoading)
			return;
		mPullLoading = true;
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		if (null != mListener)
			mListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen Y is used so that the list's own scrolling does not distort the deltas.
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// If the down event was missed, the first move starts from here with a delta of 0.
			if (mLastY < 0)
				mLastY = ev.getRawY();
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header grows only while the first row is visible, and once it is open, upward
			// moves shrink it. Dragging 190 px down adds (int)(190 / 1.8) = 105 px.
			if (mEnablePullRefresh && !mPullRefreshing && 0 == getFirstVisiblePosition()
					&& (mHeaderHeight > 0 || deltaY > 0)) {
				setHeaderHeight(mHeaderHeight + (int) (deltaY / OFFSET_RATIO));
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (mFooterPull > 0 || deltaY < 0)) {
				mFooterPull = Math.max(0, mFooterPull - (int) (deltaY / OFFSET_RATIO));
				mFooterHint.setText(mFooterPull > mTriggerHeight
						? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
			}
			break;
		// Up, cancel and any other action end the gesture.
		default:
			mLastY = -1;
			if (mHeaderHeight > mTriggerHeight && !mPullRefreshing) {
				// The flag is set before resizing, so setHeaderHeight leaves the loading hint
				// alone while the header is held at trigger height.
				mPullRefreshing = true;
				mHeaderHint.setText(R.string.xlistview_header_hint_loading);
				setHeaderHeight(mTriggerHeight);
				if (null != mListener)
					mListener.onRefresh();
			} else if (!mPullRefreshing) {
				setHeaderHeight(0);
			}
			if (mFooterPull > mTriggerHeight)
				startLoadMore();
			// Reset on every release, so the next drag starts from zero.
			mFooterPull = 0;
			break;
		}
		// Passing every event on keeps the list's own scrolling and clicks working.
		return super.onTouchEvent(ev);
	}
}
