package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * List with optional extra loading layouts inside its own header and footer, switched by
 * ptrListViewExtrasEnabled, which defaults to true.
 */
public class PullToRefreshMenuListView extends
		PullToRefreshAdapterViewBase {

	private LoadingLayout headerLayout;
	private LoadingLayout footerLayout;

	private FrameLayout footerContainer;

	private boolean extrasEnabled;

	public PullToRefreshMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected void onRefreshing(final boolean doScroll) {
		/**
		 * If we're not showing the Refreshing view, or the list is empty, then
		 * the header/footer views won't show so we use the normal method.
		 */
		ListAdapter adapter = ((ListView) mRefreshableView).getAdapter();
		if (!extrasEnabled || !getShowViewWhileRefreshing() || null == adapter
				|| adapter.isEmpty()) {
			super.onRefreshing(doScroll);
			return;
		}

		// Scrolling is left to the steps below, which line up the list's own header or footer with
		// the outer one.
		super.onRefreshing(false);

		final LoadingLayout origLoadingView, listViewLoadingView, oppositeListViewLoadingView;
		final int selection, scrollToY;

		switch (getCurrentMode()) {
		case MANUAL_REFRESH_ONLY:
		case PULL_FROM_END:
			origLoadingView = getFooterLayout();
			listViewLoadingView = this.footerLayout;
			oppositeListViewLoadingView = this.headerLayout;
			selection = ((ListView) mRefreshableView).getCount() - 1;
			// Offset so the outer footer sits where the list footer is: scroll 200 with footer
			// size 120 gives 80.
			scrollToY = getScrollY() - getFooterSize();
			break;
		case PULL_FROM_START:
		default:
			origLoadingView = getHeaderLayout();
			listViewLoadingView = this.headerLayout;
			oppositeListViewLoadingView = this.footerLayout;
			selection = 0;
			// Same for the start: scroll -30 with header size 120 gives 90.
			scrollToY = getScrollY() + getHeaderSize();
			break;
		}

		// The outer layout is handled before the in-list layouts are swapped.
		origLoadingView.reset();
		origLoadingView.hideAllViews();

		// Hide the opposite ListView Loading View
		oppositeListViewLoadingView.setVisibility(View.GONE);

		// Show the ListView Loading View and set it to refresh.
		listViewLoadingView.setVisibility(View.VISIBLE);
		listViewLoadingView.refreshing();

		if (doScroll) {
			// We need to disable the automatic visibility changes for now
			disableLoadingLayoutVisibilityChanges();

			// We scroll slightly so that the ListView's header/footer is at the
			// same Y position as our normal header/footer
			setHeaderScroll(scrollToY);

			// Make sure the ListView is scrolled to show the loading
			// header/footer
			((ListView) mRefreshableView).setSelection(selection);

			// Smooth scroll as normal
			smoothScrollTo(0);
		}
	}

	@Override
	protected void onReset() {
		/**
		 * If the extras are not enabled, just call up to super and return.
		 */
		if (!extrasEnabled) {
			super.onReset();
			return;
		}

		final LoadingLayout originalLoadingLayout, listViewLoadingLayout;
		final int scrollToHeight, selection;
		// True when the edge row is within one position of the visible edge: first visible 1 gives
		// |1 - 0| = 1, so true.
		final boolean scrollLvToEdge;

		switch (getCurrentMode()) {
		case MANUAL_REFRESH_ONLY:
		case PULL_FROM_END:
			originalLoadingLayout = getFooterLayout();
			listViewLoadingLayout = this.footerLayout;
			scrollToHeight = getFooterSize();
			selection = ((ListView) mRefreshableView).getCount() - 1;
			scrollLvToEdge = Math
					.abs(((ListView) mRefreshableView).getLastVisiblePosition() - selection) <= 1;
			break;
		case PULL_FROM_START:
		default:
			originalLoadingLayout = getHeaderLayout();
			listViewLoadingLayout = this.headerLayout;
			// Negative for the start and positive for the end, matching a header above and a
			// footer below.
			scrollToHeight = -getHeaderSize();
			selection = 0;
			scrollLvToEdge = Math.abs(((ListView) mRefreshableView)
					.getFirstVisiblePosition() - selection) <= 1;
			break;
		}

		// If the ListView header loading layout is showing, then we need to
		// flip so that the original one is showing instead
		if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {
			// Set our Original View to Visible
			originalLoadingLayout.showInvisibleViews();

			// Hide the ListView Header/Footer
			listViewLoadingLayout.setVisibility(View.GONE);

			/**
			 * Scroll so the View is at the same Y as the ListView header/footer,
			 * but only scroll if: we've pulled to refresh, it's positioned
			 * correctly
			 */
			if (scrollLvToEdge && getState() != State.MANUAL_REFRESHING) {
				((ListView) mRefreshableView).setSelection(selection);
				setHeaderScroll(scrollToHeight);
			}
		}

		// Finally, call up to super
		super.onReset();
	}

	@Override
	protected LoadingLayoutProxy createLoadingLayoutProxy(
			final boolean includeStart, final boolean includeEnd) {
		// The in-list layouts are added to the object returned by super only for ends both
		// requested here and accepted by mode.showHeaderLoadingLayout() or mode.showFooterLoadingLayout().
		LoadingLayoutProxy proxy = super.createLoadingLayoutProxy(includeStart,
				includeEnd);

		if (extrasEnabled) {
			final Mode mode = getMode();

			if (includeStart && mode.showHeaderLoadingLayout()) {
				proxy.addLayout(headerLayout);
			}
			if (includeEnd && mode.showFooterLoadingLayout()) {
				proxy.addLayout(footerLayout);
			}
		}

		return proxy;
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createListViewWithId(context, attrs);
	}

	protected ListView createListView(Context context, AttributeSet attrs) {
		final ListView lv;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			lv = new ListView(context, attrs);
		} else {
			lv = new ListView(context, attrs);
		}
		return lv;
	}

	protected ListView createListViewWithId(final Context context,
			final AttributeSet attrs) {
		ListView lv = createListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected void handleStyledAttributes(TypedArray array) {
		// Super reads its attributes before the extras are set up.
		super.handleStyledAttributes(array);

		// Defaults to true when the attribute is absent.
		extrasEnabled = array.getBoolean(
				R.styleable.PullToRefresh_ptrListViewExtrasEnabled, true);

		if (extrasEnabled) {

			final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

			// The header container is added as a non-selectable header with no data.
			final FrameLayout headerContainer = new FrameLayout(getContext());
			headerLayout = createLoadingLayout(
					getContext(), Mode.PULL_FROM_START, array);
			// Both in-list layouts start hidden; onRefreshing(boolean) shows one while refreshing and onReset()
			// hides it again.
			headerLayout.setVisibility(View.GONE);
			headerContainer.addView(headerLayout, lp);
			((ListView) mRefreshableView).addHeaderView(headerContainer,
					null, false);

			// Kept in a field, unlike the header container; both are added to the list at once.
			footerContainer = new FrameLayout(getContext());
			footerLayout = createLoadingLayout(getContext(),
					Mode.PULL_FROM_END, array);
			footerLayout.setVisibility(View.GONE);
			footerContainer.addView(footerLayout, lp);
			((ListView) mRefreshableView).addFooterView(footerContainer,
					null, false);

			/**
			 * If the value for Scrolling While Refreshing hasn't been
			 * explicitly set via XML, enable Scrolling While Refreshing.
			 */
			if (!array
					.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
				setScrollingWhileRefreshingEnabled(true);
			}
		}
	}

}
