/*
 * The ticker runs on one Runnable posted to a main-looper Handler. startAutoScroll posts it, each
 * run moves currentIndex forward and posts itself again, and stopAutoScroll or detaching from the
 * window clears the flag and removes the pending post. setContentArray jumps back to the first
 * line without animation, while each later step calls setText so the slide in and out plays. An
 * array of zero or one line never scrolls.
 */
package com.brirovan.yicaifuapp.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * A one-line ticker: the lines of setContentArray scroll up one after another while auto scroll
 * runs; getCurrentSelectIndex tells which line shows.
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final long SCROLL_INTERVAL = 3000;

    private String[] contents = new String[0];
    private int currentIndex;
    private boolean scrolling;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stops posting itself again once scrolling is false or fewer than two lines are left; with 3
     * lines the index runs 1, 2, 0, 1 at 3000 ms steps.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (scrolling && contents.length > 1) {
                currentIndex = (currentIndex + 1) % contents.length;
                setText(contents[currentIndex]);
                handler.postDelayed(this, SCROLL_INTERVAL);
            }
        }
    };

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // The new line comes in from one view height below and the old line leaves one height
        // upward, each measured against its own size, so the text scrolls up.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(400);
        return animation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        textView.setTextSize(14);
        textView.setTextColor(0xff666666);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * Shows the first line at once; a null array empties the ticker.
     */
    public void setContentArray(String[] contents) {
        this.contents = contents != null ? contents : new String[0];
        // Resetting the index keeps getCurrentSelectIndex in range for the new array;
        // setCurrentText changes the text without the slide.
        currentIndex = 0;
        setCurrentText(this.contents.length > 0 ? this.contents[0] : "");
    }

    public void startAutoScroll() {
        // Cancels any pending run first, so repeated calls never start two loops at once; the
        // first change comes one full interval later.
        stopAutoScroll();
        scrolling = true;
        handler.postDelayed(scrollTask, SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    public int getCurrentSelectIndex() {
        return currentIndex;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
