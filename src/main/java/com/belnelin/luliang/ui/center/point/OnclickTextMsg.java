/*
 * Two callbacks, by row index or by view and text; PointActivity leaves both empty.
 */
package com.belnelin.luliang.ui.center.point;

import android.view.View;

public interface OnclickTextMsg {
    public void onItemLongClick(int index);

    public void onMsg(View view, String msg);
}
