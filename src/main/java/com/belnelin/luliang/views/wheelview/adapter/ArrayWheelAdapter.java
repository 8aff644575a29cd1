/*
 * Adapts an array to the wheel: the count is the array length, and each index shows that element,
 * with a null element shown as empty text.
 */
package com.belnelin.luliang.views.wheelview.adapter;

import android.content.Context;

/**
 * One item per array element, shown by its toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    /**
     * The array is kept as given, so later changes to it appear on the next draw.
     */
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        T item = items[index];
        return item == null ? "" : item.toString();
    }
}
