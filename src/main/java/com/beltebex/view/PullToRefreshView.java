/*
 * Turns a vertical drag on the wrapped scroll view into a pull-to-refresh gesture.
 * onInterceptTouchEvent records where a touch starts. Once a move passes the touch slop while the
 * content sits at its top or bottom edge, it sets mPull and so takes the gesture. onTouchEvent
 * then shows the header or footer with a hint. On a release past the threshold it sets mRefreshing
 * and calls the matching listener. mRefreshing stays set, and blocks new pulls, until the caller
 * calls one of the complete methods, which also hide the bar.
 */
package com.beltebex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravenix.R;

/**
 * 首页的下拉刷新、上拉加载：竖直的 LinearLayout，包住布局里写的 ScrollView，上加头部
 * （R.layout.refresh_header）、下加底部（R.layout.refresh_footer）。内容在顶部时下拉、在底部时上拉，
 * 拉过60dp松开即回调 OnHeaderRefreshListener / OnFooterRefreshListener；完后由调用者调用
 * onHeaderRefreshComplete / onFooterRefreshComplete。
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private OnHeaderRefreshListener mHeaderListener;
	private OnFooterRefreshListener mFooterListener;
	private ScrollView mScrollView;
	private TextView mHeader;
	private TextView mFooter;
	/**
	 * Y of the last ACTION_DOWN in this view's coordinates; every pull distance is measured from
	 * it.
	 */
	private float mStartY;
	/** 1 下拉，-1 上拉，0 还没拉 */
	private int mPull;
	/**
	 * Set when a refresh starts and cleared only by the two complete methods; while it is set, no
	 * new pull is detected.
	 */
	private boolean mRefreshing;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The scroll view is taken as child 0 before the header is inserted at index 0, so this
		// line must stay above addView(mHeader, 0).
		mScrollView = (ScrollView) getChildAt(0);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated with this as parent so the layout params suit a LinearLayout, but not attached;
		// addView places the header and footer.
		mHeader = (TextView) inflater.inflate(R.layout.refresh_header, this, false);
		mFooter = (TextView) inflater.inflate(R.layout.refresh_footer, this, false);
		// Index 0 puts the header above the scroll view; the footer is appended after it.
		addView(mHeader, 0);
		addView(mFooter);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mHeaderListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mFooterListener = listener;
	}

	public void onHeaderRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(View.GONE);
	}

	public void onFooterRefreshComplete() {
		mRefreshing = false;
		mFooter.setVisibility(View.GONE);
	}

	/** 拉的方向：内容在顶部时下拉为1，在底部时上拉为-1，否则0。 */
	private int direction(float pulled) {
		// The slop keeps small finger jitter from counting as a pull. Example: with a slop of 8
		// px, a 5 px drag gives 0, and a 12 px drag down at scrollY 0 gives 1.
		int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		View content = mScrollView.getChildAt(0);
		if (pulled > slop && mScrollView.getScrollY() == 0) {
			return 1;
		}
		// The bottom is reached when the scroll offset plus the visible height covers the content
		// height. An empty scroll view counts as at the bottom, and its scrollY is 0, so it can be
		// pulled either way.
		if (pulled < -slop && (content == null
				|| mScrollView.getScrollY() + mScrollView.getHeight() >= content.getHeight())) {
			return -1;
		}
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Interception is decided again on each event. Returning true once mPull is non-zero takes
		// the rest of the gesture from the scroll view, which then gets ACTION_CANCEL.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mStartY = ev.getY();
			mPull = 0;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing) {
			mPull = direction(ev.getY() - mStartY);
		}
		return mPull != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float pulled = ev.getY() - mStartY;
		// far uses 60dp, which is 120 px at a density of 2; it and pulled are worked out for every
		// action.
		boolean far = Math.abs(pulled) > 60 * getResources().getDisplayMetrics().density;
		// Chosen from mPull before the switch; a pull first detected in this ACTION_MOVE picks the
		// bar again below.
		TextView tips = mPull > 0 ? mHeader : mFooter;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = ev.getY();
			mPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPull == 0 && !mRefreshing) {
				mPull = direction(pulled);
				tips = mPull > 0 ? mHeader : mFooter;
			}
			if (mPull != 0 && !mRefreshing) {
				tips.setVisibility(View.VISIBLE);
				// The hint switches to the release text once the drag passes 60dp, and switches
				// back if the finger returns.
				tips.setText(far ? "松开刷新" : mPull > 0 ? "下拉刷新" : "上拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release past the threshold starts the refresh; mRefreshing stays true until a
			// complete method is called, even when no listener is set.
			if (mPull != 0 && !mRefreshing && far) {
				mRefreshing = true;
				tips.setText("正在刷新...");
				if (mPull > 0 && mHeaderListener != null) {
					mHeaderListener.onHeaderRefresh(this);
				} else if (mPull < 0 && mFooterListener != null) {
					mFooterListener.onFooterRefresh(this);
				}
			} else if (mPull != 0 && !mRefreshing) {
				// A release short of the threshold hides the bar without a callback.
				tips.setVisibility(View.GONE);
			}
			// Reset so the next gesture starts undecided; mStartY is kept until the next down.
			mPull = 0;
			break;
		}
		// Consuming every event keeps the following move and up events coming to this view.
		return true;
	}
}
