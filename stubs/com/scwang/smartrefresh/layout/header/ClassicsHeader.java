// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.header.ClassicsHeader), which no
// registry serves: a text header that tells the pull state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Only one line of state text; the library's ClassicsHeader also shows an arrow, a progress icon
 * and the last update time.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#666666"));
        setHeight((int) (60 * context.getResources().getDisplayMetrics().density + 0.5f));
        onStateChanged(STATE_NONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case STATE_RELEASE:
                setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                setText("正在刷新...");
                break;
            case STATE_FINISH:
                setText("刷新完成");
                break;
            default:
                setText("下拉可以刷新");
                break;
        }
    }
}
