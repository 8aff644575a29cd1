package com.belnelin.luliang.views.wheelview.adapter;

/**
 * What a WheelView draws: the number of items, each item's text, and the text colour and size.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);

    int getTextColor();

    /** In pixels. */
    float getTextSize();
}
