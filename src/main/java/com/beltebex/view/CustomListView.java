/*
 * A ListView with a pull-down refresh header and a tap-to-load footer, each guarded so it runs
 * once at a time. mRefreshing blocks a second refresh until onRefreshComplete. The footer's
 * visible progress bar blocks a second load until onLoadMoreComplete. A pull is tracked only when
 * it starts with the first row showing.
 */
package com.beltebex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravenix.R;

/**
 * 商家列表：下拉刷新的头部（R.layout.head，算作第0行，所以数据从位置1开始）和点击"加载更多"的底部
 * （R.layout.listfooter_more）。刷新、加载完后由调用者调用 onRefreshComplete / onLoadMoreComplete。
 */
public class CustomListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;
	private View mHeadContent;
	private ProgressBar mHeadProgress;
	private TextView mHeadTips;
	private ProgressBar mMoreProgress;
	private TextView mLoadMore;
	private boolean mRefreshing;
	/**
	 * -1 means no pull is being tracked.
	 */
	private float mStartY = -1;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View head = inflater.inflate(R.layout.head, this, false);
		mHeadContent = head.findViewById(R.id.head_contentLayout);
		mHeadProgress = (ProgressBar) head.findViewById(R.id.head_progressBar);
		mHeadTips = (TextView) head.findViewById(R.id.head_tipsTextView);
		// Not selectable, so tapping the header fires no item click.
		addHeaderView(head, null, false);
		View foot = inflater.inflate(R.layout.listfooter_more, this, false);
		mMoreProgress = (ProgressBar) foot.findViewById(R.id.pull_to_refresh_progress);
		mLoadMore = (TextView) foot.findViewById(R.id.load_more);
		foot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A visible progress bar means a load is running, so repeated taps do nothing
				// until onLoadMoreComplete hides it.
				if (mLoadMoreListener != null && mMoreProgress.getVisibility() != View.VISIBLE) {
					mMoreProgress.setVisibility(View.VISIBLE);
					mLoadMore.setText("正在加载...");
					mLoadMoreListener.onLoadMore();
				}
			}
		});
		// Not selectable, so the footer responds only through its own click listener.
		addFooterView(foot, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	public void onRefreshComplete() {
		// Clearing the flag lets the next pull start a refresh again.
		mRefreshing = false;
		mHeadProgress.setVisibility(View.GONE);
		mHeadContent.setVisibility(View.GONE);
	}

	public void onLoadMoreComplete() {
		mMoreProgress.setVisibility(View.GONE);
		mLoadMore.setText("加载更多");
	}

	/** 在列表顶部下拉超过60dp后松开即刷新。 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Computed for every action, but the result is ignored while mStartY is -1. At density 2.0
		// the threshold is 120 px, so a 130 px pull counts as far.
		float pulled = ev.getY() - mStartY;
		boolean far = pulled > 60 * getResources().getDisplayMetrics().density;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Tracks the pull only when position 0, the header row, is visible.
			mStartY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mStartY >= 0 && !mRefreshing) {
				mHeadContent.setVisibility(pulled > 0 ? View.VISIBLE : View.GONE);
				mHeadTips.setText(far ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			// A refresh needs a tracked pull, no refresh already running, the 60 dp distance and a
			// listener; e.g. at density 3 a 200 px pull passes the 180 px mark.
			if (mStartY >= 0 && !mRefreshing && far && mRefreshListener != null) {
				mRefreshing = true;
				mHeadProgress.setVisibility(View.VISIBLE);
				mHeadTips.setText("正在刷新...");
				mRefreshListener.onRefresh();
			} else if (!mRefreshing) {
				// A short or untracked release hides the header again, but a running refresh keeps
				// it shown.
				mHeadContent.setVisibility(View.GONE);
			}
			// Reset so the next gesture needs a new ACTION_DOWN before a pull is tracked.
			mStartY = -1;
			break;
		}
		// The event always reaches ListView, so normal scrolling continues during a pull.
		return super.onTouchEvent(ev);
	}
}
