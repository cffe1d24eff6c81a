package com.dravizo.library.baseconfig.common.view.wheelview;

/**
 * Told when a wheel's current item changes, with the old and the new index.
 */
public interface WheelChangedListener {
    /**
     * oldValue and newValue are item indexes, not the numbers shown.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
