/*
 * Draws its own picker. The adapter supplies the count, text, colour and size, and currentItem
 * plus the pixel offset scrollOffset decide what is drawn. A drag changes only scrollOffset
 * through scrollBy, which turns each half item of offset into a setCurrentItem step.
 * setCurrentItem is the one place that notifies changing listeners. Listener lists are copied
 * before each notification, so a callback may add listeners safely.
 */
package com.belnelin.luliang.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.belnelin.luliang.views.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing visibleItems items of its adapter, the current one in the middle.
 * Items are 40dp tall when the wheel wraps its content, else the height split between the visible
 * items. Dragging up by half an item or more moves to the next item (down, the previous one),
 * telling the changing listeners at each step; the scrolling listeners hear when a drag starts and
 * when it ends. A cyclic wheel runs on past its ends.
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    /**
     * Must be positive, because itemHeight divides the view height by it.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * setViewAdapter and setCurrentItem keep this within 0..count−1; it is 0 when the adapter is
     * empty.
     */
    private int currentItem;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int touchSlop;
    private float downY;
    private float lastY;
    /**
     * Pixel shift of the items from rest, positive downward; scrollBy keeps it within plus or
     * minus half an item height.
     */
    private float scrollOffset;
    /**
     * Becomes true only after a move passes the touch slop, so a tap never scrolls and never
     * notifies scrolling listeners.
     */
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // A shorter list keeps the current item inside it.
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        // Drops any half-finished drag offset, because it belonged to the old items.
        scrollOffset = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out of range, a cyclic wheel wraps the index round and any other wheel ignores it.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // This also maps negatives: with count 5, index −1 gives (−1+5)%5 = 4, and index 7
            // gives 2.
            index = ((index % count) + count) % count;
        }
        // Setting the same index again is silent, so listeners hear only real changes.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            invalidate();
            // Iterates over a copy, so a listener that adds listeners does not disturb the loop.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private float defaultItemHeight() {
        return 40 * getResources().getDisplayMetrics().density;
    }

    private float itemHeight() {
        // Before layout the height is 0, so the 40dp default is used. After layout, a height of
        // 500 with 5 visible items gives 100px items.
        return getHeight() > 0 ? getHeight() / (float) visibleItems : defaultItemHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is visibleItems × 40dp, rounded; at density 2 with 5 items that is
        // 400px. resolveSize caps it under AT_MOST, and an EXACTLY spec overrides it.
        int h = (int) (visibleItems * defaultItemHeight() + 0.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event means the rest of the gesture is not delivered here.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downY = event.getY();
                lastY = downY;
                scrollOffset = 0;
                scrolling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The slop is measured from the down point, while each scroll step is measured
                // from lastY.
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (scrolling) {
                    scrollBy(event.getY() - lastY);
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    // The last movement is applied before the offset snaps, so it can still move
                    // the wheel on by one item.
                    scrollBy(event.getY() - lastY);
                    scrolling = false;
                    // Settles on the item nearest the middle, which scrollBy has made current.
                    scrollOffset = 0;
                    invalidate();
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the items by dy pixels, making current whichever item comes nearest the middle. */
    private void scrollBy(float dy) {
        float h = itemHeight();
        scrollOffset += dy;
        // With h = 100 and an offset of −130 after an upward drag, there is one step: the offset
        // becomes −30 and the next item becomes current. A non-cyclic wheel at its last item pins
        // the offset at −50 instead.
        while (scrollOffset < -h / 2) {
            if (!cyclic && currentItem >= itemsCount() - 1) {
                scrollOffset = -h / 2;
                break;
            }
            scrollOffset += h;
            setCurrentItem(currentItem + 1);
        }
        // A downward drag is the mirror case: at the first item, a non-cyclic wheel pins the
        // offset at +h/2.
        while (scrollOffset > h / 2) {
            if (!cyclic && currentItem <= 0) {
                scrollOffset = h / 2;
                break;
            }
            scrollOffset -= h;
            setCurrentItem(currentItem - 1);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        float h = itemHeight();
        float centre = getHeight() / 2f;
        // The two lines frame the middle slot and are drawn even when there are no items.
        canvas.drawLine(0, centre - h / 2, getWidth(), centre - h / 2, linePaint);
        canvas.drawLine(0, centre + h / 2, getWidth(), centre + h / 2, linePaint);
        if (count == 0) {
            return;
        }
        textPaint.setColor(viewAdapter.getTextColor());
        textPaint.setTextSize(viewAdapter.getTextSize());
        // Moves the baseline so the text's vertical centre sits on y; an ascent of −30 and a
        // descent of 8 shift it 11px down.
        float textShift = -(textPaint.descent() + textPaint.ascent()) / 2f;
        // One extra item on each side keeps an item sliding in from the edge drawn during a drag;
        // with 5 visible items, i runs from −3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                if (!cyclic) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            // Each row lies one item height from its neighbour, and all rows move together by the
            // drag offset.
            float y = centre + i * h + scrollOffset;
            // Items away from the middle are drawn fainter.
            textPaint.setAlpha(i == 0 ? Color.alpha(viewAdapter.getTextColor()) : Color.alpha(viewAdapter.getTextColor()) / 3);
            canvas.drawText(viewAdapter.getItemText(index).toString(), getWidth() / 2f, y + textShift, textPaint);
        }
    }
}
