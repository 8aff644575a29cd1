/*
 * Maps a wheel index to a number by adding minValue, so the range 1..12 gives 12 items and index 0
 * shows 1.
 */
package com.belnelin.luliang.views.wheelview.adapter;

import android.content.Context;

/**
 * Items minValue..maxValue, item 0 being minValue, each written with the format (e.g. "%02d"
 * gives "03") when there is one, followed by the label.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        // A null label is stored as empty, so the concatenation below never writes "null".
        this.label = label == null ? "" : label;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: 0..59 gives 60 items.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        int value = minValue + index;
        // With no format the plain number is written. The label is appended either way, so 5 with
        // the label "h" gives "5h".
        return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
    }
}
