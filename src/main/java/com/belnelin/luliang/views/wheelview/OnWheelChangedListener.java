package com.belnelin.luliang.views.wheelview;

/**
 * Told each time the wheel's current item changes, by code or while the user drags it.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
