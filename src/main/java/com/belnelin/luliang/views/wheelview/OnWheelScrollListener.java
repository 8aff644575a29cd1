package com.belnelin.luliang.views.wheelview;

/**
 * Told when the user starts dragging the wheel and when the drag ends and the wheel has settled.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
