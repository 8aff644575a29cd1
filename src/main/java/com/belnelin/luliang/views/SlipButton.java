/*
 * Draws a pill-shaped switch whose track colour and knob side follow nowChoose, its only state.
 * Releasing a finger on the view goes through performClick. performClick flips the state, redraws,
 * and tells the single listener before the normal click handling runs.
 */
package com.belnelin.luliang.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch. A tap toggles it and tells the listener; setCheck only shows a state.
 */
public class SlipButton extends View {

    private boolean nowChoose = false;
    /**
     * Only one listener is kept; SetOnChangedListener replaces the previous one.
     */
    private OnChangedListener changedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SlipButton(Context context) {
        super(context);
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheck(boolean isChecked) {
        nowChoose = isChecked;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Consuming every event keeps the gesture coming here until ACTION_UP; there is no bounds
        // check, so a release outside the view still toggles it.
        return true;
    }

    @Override
    public boolean performClick() {
        nowChoose = !nowChoose;
        invalidate();
        if (changedListener != null) {
            changedListener.OnChanged(nowChoose);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(nowChoose ? 0xFFF5A623 : 0xFFCCCCCC);
        // A corner radius of h/2 makes the rect a pill. In an 80x40 view the knob has radius 18
        // and is centred at x=60 when on and x=20 when off.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(nowChoose ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }

    public void SetOnChangedListener(OnChangedListener listener) {
        changedListener = listener;
    }

    public interface OnChangedListener {
        void OnChanged(boolean CheckState);
    }
}
