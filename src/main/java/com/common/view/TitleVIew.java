/*
 * Builds a title bar from the title layout with a clickable left area, a centered title and a
 * right-side row of configurable items. setItems turns each TitleItem into a wrapper LinearLayout
 * in layoutRight and records it in itemViews. updateItem later looks up the same instance there to
 * reapply changed fields. Tapping the left area finishes the hosting activity with RESULT_OK. The
 * title's width is computed once, 200 ms after construction, from the widths the left and right
 * sides occupy.
 */
package com.common.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TitleVIew extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private RelativeLayout titleLayout;
    private RelativeLayout layoutLeft;
    private LinearLayout layoutRight;
    public ImageView imgBack;
    private TextView textLeft;
    private TextView centerView;
    /**
     * TitleItem does not override equals or hashCode, so lookups succeed only with the very object
     * passed to setItems.
     */
    private Map<TitleItem, LinearLayout> itemViews = new HashMap<>();

    /**
     * Describes one right-side item: a custom view, a background resource or text, checked in that
     * order.
     */
    public static class TitleItem {
        public String text;
        public int backgroundRes;
        public CustomView customView;
        public int visibility = View.VISIBLE;
        public Padding padding;
        public OnItemClickListener clickListener;
        public float textSize;
        public int textColor;

        public static class Padding {
            public int left;
            public int top;
            public int right;
            public int bottom;
        }

        public static class CustomView {
            public View view;
            public LinearLayout.LayoutParams layoutParams;
        }
    }



    /**
     * Does nothing for an item that was not part of the last setItems call. For a custom view,
     * only its visibility and the wrapper padding are reapplied.
     */
    public void updateItem(TitleItem item) {
        if (itemViews.containsKey(item)) {
            LinearLayout linearLayout = itemViews.get(item);
            if (item.customView != null) {
                item.customView.view.setVisibility(item.visibility);
            } else {
                // Child 0 is the TextView that setItems placed in the wrapper for non-custom
                // items.
                TextView view = (TextView) linearLayout.getChildAt(0);
                view.setVisibility(item.visibility);
                // A background resource takes precedence, and the text fields are then left
                // untouched.
                if (item.backgroundRes != 0) {
                    view.setBackgroundResource(item.backgroundRes);
                } else if (!TextUtils.isEmpty(item.text)) {
                    if (item.textSize > 0) {
                        view.setTextSize(item.textSize);
                    }
                    // Unlike setItems, a textColor of 0 keeps the current color instead of
                    // resetting it to 0xff333333.
                    if (item.textColor != 0) {
                        view.setTextColor(item.textColor);
                    }
                    view.setText(item.text);
                }
            }
            if (item.padding != null) {
                linearLayout.setPadding(item.padding.left, item.padding.top, item.padding.right, item.padding.bottom);
            }
        }
    }

    public void setItems(List<TitleItem> items) {
        // Clearing happens before the null check, so passing null or an empty list removes every
        // item.
        itemViews.clear();
        layoutRight.removeAllViews();
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int index = 0; index < items.size(); index++) {
            TitleItem item = items.get(index);
            LinearLayout linearLayout = new LinearLayout(context);
            if (item.customView != null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                View view = item.customView.view;
                linearLayout.addView(view, item.customView.layoutParams != null ? item.customView.layoutParams : layoutParams);
                item.customView.view.setVisibility(item.visibility);
                // item.clickListener is read at click time, so assigning it after setItems still
                // takes effect.
                item.customView.view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.clickListener != null) {
                            item.clickListener.onClick(v, item);
                        }
                    }
                });
            } else {
                TextView view = new TextView(context);
                view.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                view.setIncludeFontPadding(false);
                view.setVisibility(item.visibility);
                // Items with a background resource get no text at all, even if text is set.
                if (item.backgroundRes != 0) {
                    view.setBackgroundResource(item.backgroundRes);
                } else if (!TextUtils.isEmpty(item.text)) {
                    view.setSingleLine();
                    if (item.textSize > 0) {
                        view.setTextSize(item.textSize);
                    }
                    if (item.textColor != 0) {
                        view.setTextColor(item.textColor);
                    } else {
                        // Default text color when textColor is left at 0.
                        view.setTextColor(0xff333333);
                    }
                    view.setText(item.text);
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.clickListener != null) {
                            item.clickListener.onClick(v, item);
                        }
                    }
                });
                linearLayout.addView(view, layoutParams);
            }
            // These params place the wrapper inside layoutRight. Every item after the first gets a
            // 15dp left margin, so three items have two gaps.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (item.padding != null) {
                linearLayout.setPadding(item.padding.left, item.padding.top, item.padding.right, item.padding.bottom);
            }
            if (index != 0) {
                layoutParams.leftMargin = dp2px(context, 15);
            }
            layoutRight.addView(linearLayout, layoutParams);

            // Remembers the wrapper so updateItem can find it by this exact item object.
            itemViews.put(item, linearLayout);
        }
    }

    public TitleVIew(Context context) {
        this(context, null);
        this.context = context;
    }

    public TitleVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.title, this);
        imgBack = (ImageView) findViewById(R.id.img_back);
        centerView = (TextView) findViewById(R.id.center_view);
        textLeft = (TextView) findViewById(R.id.text_left);
        layoutLeft = (RelativeLayout) findViewById(R.id.layout_left);
        layoutRight = (LinearLayout) findViewById(R.id.layout_right);
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        setListeners();
        // Stays hidden until the delayed task below has set its width, so it never shows at an
        // unconstrained size.
        centerView.setVisibility(GONE);
        // 等布局完成后按左右两侧占用的宽度限制标题宽度，使其保持居中
        centerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int screenWidth = getScreenWidth(context);
                // For example, on a 1080 px screen at density 3: the left side ends at 150 and the
                // right row is 200 wide. The larger of 150 and 45+200 is 245, so excursion is
                // 540-245 = 295.
                int excursion = screenWidth / 2 - Math.max(layoutLeft.getLeft() + layoutLeft.getWidth(), dp2px(context, 15) + layoutRight.getWidth());
                // Continuing that example, the width is 2*295 - 60 = 530 px: symmetric around the
                // screen center, minus a 20dp allowance. Items added after this runs do not change
                // it.
                int _width = excursion * 2 - dp2px(context, 20);
                centerView.getLayoutParams().width = _width;
                centerView.setVisibility(VISIBLE);
            }
        }, 200);

    }

    private void setListeners() {
        layoutLeft.setOnClickListener(this);
    }

    public RelativeLayout getLay_left() {
        return layoutLeft;
    }

    public LinearLayout getLay_right() {
        return layoutRight;
    }

    /**
     * Also makes the whole title bar visible, so a hidden bar reappears when a title is set.
     */
    public void setCenterTitle(String title) {
        setVisibility(VISIBLE);
        centerView.setText(title);
    }

    public TextView getTv_center() {
        return centerView;
    }

    public TextView getText_left() {
        return textLeft;
    }

    public ImageView getImg_back() {
        return imgBack;
    }

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    /**
     * context must be an Activity; any other context fails the cast.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = getDensity(context);
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 15dp at density
        // 2.75 gives 41.25+0.5, which becomes 41.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Only layoutLeft registers this listener, so a tap there ends the hosting activity with
     * RESULT_OK. A context that is not an Activity makes the tap do nothing.
     */
    @Override
    public void onClick(View v) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, TitleItem titleItem);
    }
}
