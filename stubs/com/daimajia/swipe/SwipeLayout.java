/*
 * Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe), which Maven does not serve:
 * a small working replacement with only the members that the app calls. The last child is the
 * surface and the one before it the bottom view, laid out at the right under the surface; a
 * horizontal drag on the surface opens it to the left over the bottom view, and a release past
 * half the bottom view's width leaves it open.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    private final List<SwipeListener> swipeListeners = new ArrayList<>();

    private final int touchSlop;

    private float downX;

    private float downY;

    private float startOffset;

    private boolean dragging;

    private boolean open;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    public void close() {
        if (open) {
            for (SwipeListener listener : swipeListeners) listener.onStartClose(this);
        }
        getSurfaceView().setTranslationX(0);
        if (open) {
            open = false;
            for (SwipeListener listener : swipeListeners) listener.onClose(this);
        }
    }

    private void open() {
        if (!open) {
            for (SwipeListener listener : swipeListeners) listener.onStartOpen(this);
        }
        getSurfaceView().setTranslationX(-getChildAt(getChildCount() - 2).getWidth());
        if (!open) {
            open = true;
            for (SwipeListener listener : swipeListeners) listener.onOpen(this);
        }
    }

    /**
     * Tells a pager around the row that the drag is the row's: closed it moves left, open right.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return direction > 0 ? !open : open;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        drag(ev);
        return true;
    }

    /**
     * Follows one gesture; true once it has become a horizontal drag.
     */
    private boolean drag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = getSurfaceView().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int bottomWidth = getChildAt(getChildCount() - 2).getWidth();
                    float offset = Math.max(-bottomWidth, Math.min(0, startOffset + dx));
                    getSurfaceView().setTranslationX(offset);
                    for (SwipeListener listener : swipeListeners) listener.onUpdate(this, (int) offset, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    for (SwipeListener listener : swipeListeners) listener.onHandRelease(this, 0, 0);
                    if (getSurfaceView().getTranslationX() < -getChildAt(getChildCount() - 2).getWidth() / 2f) {
                        open();
                    } else {
                        close();
                    }
                    dragging = false;
                    return true;
                }
                break;
        }
        return dragging;
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }
}
