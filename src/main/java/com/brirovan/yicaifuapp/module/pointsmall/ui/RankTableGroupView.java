/*
 * Supplies a vertical-list style LinearLayout that turns a list of range labels into rows. For
 * each row it inflates an item layout, adds a number of badge images that grows by one with each
 * row, and sets the row's text. The tier index passed by the caller chooses which badge drawable
 * every image in the call uses.
 */
package com.brirovan.yicaifuapp.module.pointsmall.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;

import java.util.ArrayList;

public class RankTableGroupView extends LinearLayout {

    public Context context;
    public LayoutInflater inflater;

    /**
     * Both constructors cache the inflater and context, which addRankItems needs to build rows and
     * ImageViews.
     */
    public RankTableGroupView(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public RankTableGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * Appends one row per label and never clears existing children, so a second call adds a second
     * set of rows. For example, three labels with index 2 give rows holding 1, 2 and 3 silver
     * badges, or six ImageViews in all. An index outside 1 to 4 matches no case, so its badges get
     * no background image.
     */
    public void addRankItems(int index, ArrayList<String> items) {
        for (int i = 0; i < items.size(); i++) {
            // The row is inflated with no parent and is only attached by addView at the end of the
            // outer loop.
            View relativeLayout = inflater.inflate(R.layout.order_item_layout, null);
            LinearLayout ll = (LinearLayout) relativeLayout.findViewById(R.id.lay_laber);
            // the n-th row of a tier shows n badges of that tier
            for (int j = 0; j <= i; j++) {
                ImageView imageView = new ImageView(context);

                switch (index) {
                    case 1:
                        imageView.setBackgroundResource(R.drawable.grade_copper);
                        break;
                    case 2:
                        imageView.setBackgroundResource(R.drawable.grade_silver);
                        break;
                    case 3:
                        imageView.setBackgroundResource(R.drawable.grade_gold);
                        break;
                    case 4:
                        imageView.setBackgroundResource(R.drawable.grade_diamonds);
                        break;
                }

                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The margin is in raw pixels, so the spacing between badges changes with screen
                // density.
                lp.leftMargin = 10;
                imageView.setLayoutParams(lp);
                ll.addView(imageView);

            }
            TextView tv = (TextView) relativeLayout.findViewById(R.id.tc_info);
            tv.setText(items.get(i));
            addView(relativeLayout);
        }
    }
}
