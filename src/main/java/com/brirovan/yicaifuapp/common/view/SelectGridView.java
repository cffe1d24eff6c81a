/*
 * Builds a header of title and a one-line tips text, then a vertical grid container that
 * buildCells fills with rows of option cells. The chosen positions live in a sorted set. setData,
 * setSelectPosition, clearSelection and a tap each change that set, then updateCells repaints the
 * cells and the tips text. setData clears the choice, so setSelectPosition has to come after it,
 * since positions are checked against the options current at that call. Only a tap reports to the
 * callback.
 */
package com.brirovan.yicaifuapp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.ScreenUtil;
import com.brirovan.yicaifuapp.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * One filter group: its title, then its options in rows of equal cells. A tap toggles an option;
 * several may be chosen. The choice reads back as the chosen labels joined by commas, in the
 * options' order, and as their positions (kept in preferences as strings).
 */
public class SelectGridView extends LinearLayout implements View.OnClickListener {

    private TextView titleView;
    private TextView tipsView;
    private LinearLayout gridLayout;
    /**
     * Never null, because setData replaces null with an empty array, so a null list builds no
     * cells.
     */
    private String[] options = new String[0];
    /**
     * Cell i shows options[i] and carries i as its tag; the cells are rebuilt whenever the options
     * or the column count change.
     */
    private final List<TextView> cells = new ArrayList<>();
    /**
     * Sorted, so labels and positions always come out in the options' order, whatever the order of
     * taps.
     */
    private final Set<Integer> selected = new TreeSet<>();
    /**
     * Kept at 1 or more by setColumns, so the modulo in buildCells never divides by zero.
     */
    private int columns = 3;
    private boolean updateTipsTitle = true;
    private GridSelectCallback selectResultCallBack;

    public SelectGridView(Context context) {
        this(context, null);
    }

    /** As the filter panels' layout inflates it (the province grid). */
    public SelectGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = ScreenUtil.dp2px(context, 15);
        setPadding(padding, 0, padding, 0);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(0xff333333);
        header.addView(titleView);
        tipsView = new TextView(context);
        tipsView.setTextSize(13);
        tipsView.setTextColor(0xffe8443a);
        tipsView.setSingleLine();
        tipsView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the tips the header's space left after the title, where a
        // long choice is cut with an ellipsis.
        LayoutParams tipsParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        tipsParams.leftMargin = ScreenUtil.dp2px(context, 8);
        header.addView(tipsView, tipsParams);
        addView(header);
        gridLayout = new LinearLayout(context);
        gridLayout.setOrientation(VERTICAL);
        addView(gridLayout);
    }

    public void setData(String title, String[] options) {
        titleView.setText(title);
        this.options = options != null ? options : new String[0];
        selected.clear();
        buildCells();
    }

    public void setColumns(int columns) {
        // An input of 0 or below becomes 1. The choice is kept, since the options are unchanged
        // and its positions stay valid.
        this.columns = Math.max(1, columns);
        buildCells();
    }

    public void setUpdateTipsTitle(boolean updateTipsTitle) {
        this.updateTipsTitle = updateTipsTitle;
        updateCells();
    }

    public void setSelectResultCallBack(GridSelectCallback selectResultCallBack) {
        this.selectResultCallBack = selectResultCallBack;
    }

    /**
     * Positions outside the options, or not numbers, are skipped; null chooses nothing.
     */
    public void setSelectPosition(Set<String> positions) {
        selected.clear();
        if (positions != null) {
            for (String position : positions) {
                try {
                    int index = Integer.parseInt(position);
                    // With 5 options, "4" is kept while "5" and "-1" are dropped, as is a
                    // duplicate that parses to an index already chosen.
                    if (index >= 0 && index < options.length) {
                        selected.add(index);
                    }
                } catch (NumberFormatException e) {
                    // not a position
                }
            }
        }
        updateCells();
    }

    public Set<String> getSelectPosition() {
        Set<String> positions = new LinkedHashSet<>();
        for (int index : selected) {
            positions.add(String.valueOf(index));
        }
        return positions;
    }

    /**
     * The chosen labels joined by commas, or "" when none is chosen.
     */
    public String getSelectResult() {
        StringBuilder result = new StringBuilder();
        // Each index is below options.length, because every path that adds one checks it against
        // the current options. Example: with options A, B, C and taps on 2 then 0, the result is
        // "A,C".
        for (int index : selected) {
            if (result.length() > 0) {
                result.append(',');
            }
            result.append(options[index]);
        }
        return result.toString();
    }

    public void clearSelection() {
        selected.clear();
        updateCells();
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // remove returns false when the index was not chosen, so one tap toggles: a chosen cell is
        // dropped and an unchosen one added.
        if (!selected.remove(index)) {
            selected.add(index);
        }
        // Cells and tips are repainted before the callback, so a listener reading this view sees
        // the new state.
        updateCells();
        if (selectResultCallBack != null) {
            selectResultCallBack.onSelectResult(getSelectResult());
        }
    }

    private void buildCells() {
        gridLayout.removeAllViews();
        cells.clear();
        int gap = ScreenUtil.dp2px(getContext(), 8);
        LinearLayout row = null;
        for (int i = 0; i < options.length; i++) {
            // A new row starts at each multiple of columns. Since i is 0 on the first pass, row is
            // set before any cell is added. Example: 7 options in 3 columns give rows of 3, 3 and
            // 1.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                // The weight sum stays at columns even in a short last row, so a lone cell keeps
                // the width of one column instead of stretching.
                row.setWeightSum(columns);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = gap;
                gridLayout.addView(row, rowParams);
            }
            TextView cell = new TextView(getContext());
            cell.setText(options[i]);
            cell.setTag(i);
            cell.setTextSize(13);
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine();
            cell.setOnClickListener(this);
            LayoutParams cellParams = new LayoutParams(0, ScreenUtil.dp2px(getContext(), 32), 1);
            cellParams.rightMargin = gap;
            row.addView(cell, cellParams);
            cells.add(cell);
        }
        // Fresh cells start unstyled, so the chosen look is restored on them here.
        updateCells();
    }

    private void updateCells() {
        for (int i = 0; i < cells.size(); i++) {
            boolean on = selected.contains(i);
            TextView cell = cells.get(i);
            cell.setSelected(on);
            cell.setBackgroundResource(on ? R.drawable.shape_shaixuan_select_bj : R.drawable.shape_shaixuan_normal_bj);
            cell.setTextColor(on ? 0xffffffff : 0xff838383);
        }
        // With updateTipsTitle false the tips stay empty, but getSelectResult still returns the
        // labels.
        tipsView.setText(updateTipsTitle ? getSelectResult() : "");
    }

    public interface GridSelectCallback {
        void onSelectResult(String text);
    }
}
