/*
 * Stand-in for the Handmark Android-PullToRefresh library's PullToRefreshBase (the app carries
 * only its own subclasses of it): a small working pull-to-refresh. The refreshable view sits
 * between a header and a footer LoadingLayout; pulling past the edge of the content and letting
 * go past the layout's size starts a refresh, which calls the refresh listener.
 */
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Unlike the library, pulls are tracked and scrolled on the vertical axis only, whatever
 * getPullToRefreshScrollDirection returns.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum AnimationStyle {ROTATE, FLIP}

    public enum Orientation {VERTICAL, HORIZONTAL}

    public enum State {RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING}

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    protected T mRefreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout, footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullListener onPullListener;
    private boolean showViewWhileRefreshing = true;
    private boolean scrollingWhileRefreshingEnabled;
    private boolean overScrollEnabled = true;
    private float downY, lastY;
    private boolean beingDragged;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        // The animation style is dropped here; the library keeps it to choose between rotating and
        // flipping loading layouts.
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // The styled attributes are only handed on to createLoadingLayout and
        // handleStyledAttributes; unlike the library, no mode, animation style or
        // scrolling-while-refreshing value is read from them, so a mode set in layout XML is
        // ignored.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        mRefreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, array);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, array);
        addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        updateLoadingLayouts();
        handleStyledAttributes(array);
        array.recycle();
    }

    /** Puts the loading layouts the mode shows above and below the content, out of sight. */
    private void updateLoadingLayouts() {
        removeView(headerLayout);
        removeView(footerLayout);
        if (mode.showHeaderLoadingLayout()) {
            addView(headerLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mode.showFooterLoadingLayout()) {
            addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshableViewWrapper.getLayoutParams().height = h;
        post(new Runnable() {
            @Override
            public void run() {
                setPadding(0, mode.showHeaderLoadingLayout() ? -getHeaderSize() : 0, 0,
                        mode.showFooterLoadingLayout() ? -getFooterSize() : 0);
                requestLayout();
            }
        });
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** True when the content is scrolled to its start, so a pull reveals the header. */
    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    protected void handleStyledAttributes(TypedArray array) {
    }

    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray array) {
        return new LoadingLayout(context, mode);
    }

    protected LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart && mode.showHeaderLoadingLayout()) {
            proxy.addLayout(headerLayout);
        }
        if (includeEnd && mode.showFooterLoadingLayout()) {
            proxy.addLayout(footerLayout);
        }
        return proxy;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateLoadingLayouts();
        }
        currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
    }

    public Mode getCurrentMode() {
        return currentMode;
    }

    public State getState() {
        return state;
    }

    public boolean getShowViewWhileRefreshing() {
        return showViewWhileRefreshing;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    /**
     * Returns the flag alone; the library also requires the refreshable view's own Android
     * overscroll mode to allow overscrolling.
     */
    public boolean isPullToRefreshOverScrollEnabled() {
        return overScrollEnabled;
    }

    protected LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    protected int getHeaderSize() {
        return headerLayout.getContentSize();
    }

    protected int getFooterSize() {
        return footerLayout.getContentSize();
    }

    protected final void setHeaderScroll(int value) {
        scrollTo(0, value);
        if (onPullListener != null) {
            onPullListener.onPull(value, currentMode == Mode.PULL_FROM_END ? 1 : -1);
        }
    }

    protected final void smoothScrollTo(int value) {
        ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), value).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** The loading layouts here never change their visibility on their own, so nothing to stop. */
    protected void disableLoadingLayoutVisibilityChanges() {
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public OnRefreshListener2<T> getmOnRefreshListener2() {
        return onRefreshListener2;
    }

    public void setOnPullListener(OnPullListener listener) {
        onPullListener = listener;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    /** Shows the header as refreshing and calls the refresh listener, as a pull would. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    public void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    private void setState(State state, boolean doScroll) {
        this.state = state;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(doScroll);
                // The listener runs at once, while the header is still animating into place; the
                // library calls it only once that scroll has ended.
                callRefreshListener();
                break;
            default:
                break;
        }
    }

    protected void onRefreshing(boolean doScroll) {
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
        }
        if (doScroll && showViewWhileRefreshing) {
            smoothScrollTo(currentMode == Mode.PULL_FROM_END ? getFooterSize() : -getHeaderSize());
        }
    }

    protected void onReset() {
        beingDragged = false;
        headerLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0);
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh() || (isRefreshing() && scrollingWhileRefreshingEnabled)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (isRefreshing()) {
                    return true;
                }
                // Only the vertical distance from the down point is checked; the library also
                // requires the move to be more vertical than horizontal.
                if (Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    if (dy > 0 && mode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                        currentMode = Mode.PULL_FROM_START;
                        beingDragged = true;
                    } else if (dy < 0 && mode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                        currentMode = Mode.PULL_FROM_END;
                        beingDragged = true;
                    }
                }
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false while refreshing, so touches fall through to the content; the library
        // consumes them unless scrolling while refreshing is enabled.
        if (!mode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastY = event.getY();
                    int scroll = currentMode == Mode.PULL_FROM_END
                            ? Math.max(0, Math.round((downY - lastY) / 2f))
                            : Math.min(0, Math.round((downY - lastY) / 2f));
                    setHeaderScroll(scroll);
                    int size = currentMode == Mode.PULL_FROM_END ? getFooterSize() : getHeaderSize();
                    State next = Math.abs(scroll) >= size ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                    if (next != state) {
                        setState(next, true);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // A release past the threshold starts a refresh even with no refresh listener
                    // set; the library resets instead in that case.
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING, true);
                    } else {
                        setState(State.RESET, true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
