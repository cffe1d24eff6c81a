package com.dravizo.library.baseconfig.common.view.wheelview;

/**
 * The numbers min..max as wheel items. While its wheel is in "to today" mode one more item follows
 * them, showing the wheel's to-today text.
 */
public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final WheelView wheel;

    public NumericWheelAdapter(int minValue, int maxValue, WheelView wheel) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.wheel = wheel;
    }

    public int getItemsCount() {
        // min 1, max 12 gives 12 items, or 13 in to-today mode. Only checked when wheel is
        // non-null.
        return maxValue - minValue + 1 + (wheel != null && wheel.isNeedToToday() ? 1 : 0);
    }

    /** The item's text, or null outside the items. */
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Only the extra to-today item lies past maxValue.
        if (minValue + index > maxValue) {
            return wheel.getNeedToTodayStr();
        }
        return String.valueOf(minValue + index);
    }
}
