/*
 * Holds the text colour and size for WheelView's adapters and leaves the item count and text to
 * subclasses. The size is stored in sp and converted to pixels on each getTextSize call, using the
 * context's display metrics; 18sp at scaled density 2 gives 36px.
 */
package com.belnelin.luliang.views.wheelview.adapter;

import android.content.Context;
import android.util.TypedValue;

/**
 * Text colour and size shared by the wheel adapters.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected final Context context;
    private int textColor = 0xFF333333;
    private int textSize = 18;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** A colour value (ARGB). */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public float getTextSize() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics());
    }
}
