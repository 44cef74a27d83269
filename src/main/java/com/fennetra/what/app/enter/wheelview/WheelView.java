/*
 * Custom View that draws adapter items as a vertical wheel and turns vertical drags into steps of
 * the current item. onTouchEvent adds up the drag in dragOffset. Each time the drag passes half an
 * item height, it moves currentItem one step through setCurrentItem, which clamps the index and
 * notifies listeners. onDraw then lays each nearby item out at the fixed item height and shifts it
 * by the leftover offset, so the wheel follows the finger between steps. setViewAdapter must run
 * before setCurrentItem.
 */
package com.fennetra.what.app.enter.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fennetra.what.app.enter.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 转轮视图: shows five items of the adapter with the current one in the middle. Dragging moves
 * the current item one step for each item height dragged.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    /**
     * 40dp in pixels, e.g. 120 px on a density-3.0 screen; fixed at construction.
     */
    private final int itemHeight;
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private float lastY;
    /**
     * Drag in pixels not yet turned into item steps. It stays within half an item either way
     * except at the first or last item, and it is reset to 0 when the touch ends.
     */
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.LTGRAY);
    }

    /**
     * Sets the items and goes back to the first one, without telling the listeners.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        currentItem = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item, kept within the adapter's range, and tells the listeners if it changed.
     */
    public void setCurrentItem(int index) {
        // Clamped to the items' range, e.g. with 10 items 15 becomes 9 and -2 becomes 0. With no
        // items the result is 0.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                // Listeners run before the redraw and already see currentItem updated.
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for five item heights (200dp), and resolveSize keeps it within an exact
        // or at-most limit from the parent.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        // top is the upper edge of the middle slot, which centres the current item vertically.
        float top = getHeight() / 2f - itemHeight / 2f;
        if (viewAdapter != null) {
            // i runs from -3 to 3: the five visible items plus one on each side, so an item
            // sliding in during a drag is already drawn.
            for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
                int index = currentItem + i;
                if (index < 0 || index >= viewAdapter.getItemsCount()) {
                    continue;
                }
                // The adapter is asked for a view on every draw, with no convertView or parent.
                // The view is sized to the width and item height before it is drawn.
                View item = viewAdapter.getItem(index, null, null);
                item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                item.layout(0, 0, width, itemHeight);
                canvas.save();
                // Each item is shifted by its slot and the drag, e.g. i=-1 with dragOffset 10
                // lands one item height above the middle slot, 10 px lower.
                canvas.translate(0, top + i * itemHeight + dragOffset);
                item.draw(canvas);
                canvas.restore();
            }
        }
        // The two lines frame the middle slot and are drawn after the items, so they stay on top.
        canvas.drawLine(0, top, width, top, linePaint);
        canvas.drawLine(0, top + itemHeight, width, top + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null) {
            // Without an adapter, touches get the default View handling.
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings the earlier items to the middle.
                while (dragOffset > itemHeight / 2f && currentItem > 0) {
                    dragOffset -= itemHeight;
                    // The currentItem bound in the loop condition stops stepping at the first
                    // item, and setCurrentItem clamps again.
                    setCurrentItem(currentItem - 1);
                }
                // Dragging up brings later items to the middle. With itemHeight 120, an upward
                // move of 200 px steps twice (-200 to -80 to 40) and leaves dragOffset at 40.
                while (dragOffset < -itemHeight / 2f && currentItem < viewAdapter.getItemsCount() - 1) {
                    dragOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                break;
            default:
                // Any other action, such as up or cancel, drops the leftover offset and snaps to
                // the current item without a further step.
                dragOffset = 0;
                invalidate();
                break;
        }
        // Returning true keeps this view receiving the gesture's move events.
        return true;
    }
}
