// Stand-in for cn.carbswang.android NumberPickerView, which no registry serves. A View that shows
// its displayed values three at a time, the picked one in the middle (with an optional hint
// beside it). Dragging vertically moves the values with the finger, one value per item height
// (a third of the view's height, 40dp when wrapped); on release it settles on the nearest value
// and, if that changed, calls the OnValueChangeListener. Dragging up picks later values. A fling
// moves as far as the finger went; there is no glide after release.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private static final int SHOWN_COUNT = 3;

    private String[] displayedValues = new String[0];
    private int minValue;
    private int maxValue = -1;
    private int value;
    private String hintText;
    private OnValueChangeListener onValueChangeListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private float dragOffset;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    /** Shows these values; the range becomes 0..length-1 and the first one is picked. */
    public void refreshByNewDisplayedValues(String[] values) {
        displayedValues = values == null ? new String[0] : values;
        minValue = 0;
        maxValue = displayedValues.length - 1;
        value = 0;
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public int getMinValue() {
        return minValue;
    }

    /** Text drawn to the right of the picked value. */
    public void setHintText(String hintText) {
        this.hintText = hintText;
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
    }

    private float itemHeight() {
        if (getHeight() > 0) {
            return getHeight() / (float) SHOWN_COUNT;
        }
        return 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (SHOWN_COUNT * 40 * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || maxValue < minValue) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = event.getY();
                dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int steps = Math.round(-(event.getY() - downY) / itemHeight());
                dragOffset = 0;
                int newValue = Math.max(minValue, Math.min(maxValue, value + steps));
                if (newValue != value) {
                    int oldValue = value;
                    value = newValue;
                    if (onValueChangeListener != null) {
                        onValueChangeListener.onValueChange(this, oldValue, newValue);
                    }
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float cx = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        float textShift = -(paint.descent() + paint.ascent()) / 2f;
        for (int i = minValue; i <= maxValue; i++) {
            float y = centreY + (i - value) * itemHeight + dragOffset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            boolean picked = Math.abs(y - centreY) < itemHeight / 2f;
            paint.setColor(picked ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
            canvas.drawText(displayedValues[i - minValue], cx, y + textShift, paint);
        }
        if (hintText != null) {
            paint.setColor(Color.parseColor("#333333"));
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(hintText, cx + paint.getTextSize() * 2.5f, centreY + textShift, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }
}
