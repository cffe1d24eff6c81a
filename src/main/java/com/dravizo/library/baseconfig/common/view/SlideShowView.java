/*
 * Builds an image pager with a row of dots over its bottom edge: one page and one dot per picture,
 * taken from either URLs loaded through Glide or drawable resources. refreshViews creates the
 * ImageViews that the adapter hands out, plus the dots. The pager's page listener keeps the filled
 * dot on the current page. startPlay and stopPlay drive a self-reposting runnable on the main
 * thread that advances the page. A click on a page reports its index through BannerCallBack.
 */
package com.dravizo.library.baseconfig.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: pictures (from URLs or resources) in a pager with a dot per picture. While playing it
 * turns to the next picture every few seconds, round to the first; a tap tells the callback the
 * picture's index.
 */
public class SlideShowView extends FrameLayout {

    public interface BannerCallBack {
        void onBannerClick(int index);
    }

    /**
     * Milliseconds between automatic page turns, and before the first turn after startPlay.
     */
    private static final long PLAY_INTERVAL = 4000;

    private final ViewPager viewPager;
    private final LinearLayout dotLayout;
    /**
     * Rebuilt by refreshViews; ImagePagerAdapter counts and serves these exact views.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    /**
     * Bound to the main looper so nextPage changes the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each setter empties the other array, so at most one source is in use at a time.
     */
    private String[] imageUrls = new String[0];
    private int[] imageResIds = new int[0];
    private BannerCallBack bannerCallBack;
    private boolean playing;

    /**
     * Reposts itself every interval while playing, even with 0 or 1 picture, when it turns
     * nothing. With three pictures on index 2, (2 + 1) % 3 gives 0, going back to the first.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (playing && imageViews.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
            }
            if (playing) {
                handler.postDelayed(this, PLAY_INTERVAL);
            }
        }
    };

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        dotLayout.setGravity(Gravity.CENTER);
        int padding = dp(6);
        dotLayout.setPadding(padding, padding, padding, padding);
        // Added after the pager, so the dots draw on top of the pictures along the bottom.
        addView(dotLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public void setBannerCallBack(BannerCallBack bannerCallBack) {
        this.bannerCallBack = bannerCallBack;
    }

    /** Shows the pictures at these URLs. */
    public void setImageUrls(String[] urls) {
        // Null becomes an empty array, giving a banner with no pages.
        imageUrls = urls == null ? new String[0] : urls;
        imageResIds = new int[0];
        refreshViews();
    }

    /** Shows these drawable resources. */
    public void setImageIntUrls(int[] resIds) {
        imageResIds = resIds == null ? new int[0] : resIds;
        imageUrls = new String[0];
        refreshViews();
    }

    /** Builds a page and a dot for each picture. */
    public void refreshViews() {
        imageViews.clear();
        dotLayout.removeAllViews();
        // After either setter one array is empty, so the count is the other's length.
        int count = Math.max(imageUrls.length, imageResIds.length);
        for (int i = 0; i < count; i++) {
            // Copied to a final so each click listener reports its own picture's index.
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (i < imageUrls.length) {
                Glide.with(getContext()).load(imageUrls[i]).into(imageView);
            } else {
                imageView.setImageResource(imageResIds[i]);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerCallBack != null) {
                        bannerCallBack.onBannerClick(index);
                    }
                }
            });
            imageViews.add(imageView);

            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            dotLayout.addView(dot, params);
        }
        // A fresh adapter makes the pager rebuild its pages from the new list, and the dots start
        // with the first one filled.
        viewPager.setAdapter(new ImagePagerAdapter());
        updateDots(0);
    }

    public void startPlay() {
        // Stopping first keeps repeated startPlay calls from stacking runnables.
        stopPlay();
        playing = true;
        handler.postDelayed(nextPage, PLAY_INTERVAL);
    }

    public void stopPlay() {
        // Clearing the flag also stops a run already under way from posting itself again.
        playing = false;
        handler.removeCallbacks(nextPage);
    }

    private void updateDots(int selected) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            // Builds a new oval drawable per dot on every change: opaque white for the current
            // page, half-transparent white for the rest.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            dotLayout.getChildAt(i).setBackground(shape);
        }
    }

    /**
     * Converts dips to pixels, truncated: 6 dp at density 2.75 gives 16 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Pages are the prebuilt ImageViews, and each view is its own key. isViewFromObject therefore
     * compares by identity, and destroyItem removes the view it was given.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = imageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
