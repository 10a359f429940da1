// Stand-in for AndroidSwipeLayout: a row whose surface (last child) slides left to reveal
// the bottom view (first child). Plain touch handling, no animation.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Only a surface sliding left over a right-hand bottom view is handled; the library's SwipeLayout
 * also offers left, top and bottom drag edges, chosen with setDragEdge.
 */
public class SwipeLayout extends FrameLayout {
    public enum ShowMode { LayDown, PullOut }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private ShowMode mShowMode = ShowMode.PullOut;
    private boolean mOpen;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        settle();
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void removeAllSwipeListener() {
        mListeners.clear();
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void open() {
        boolean changed = !mOpen;
        if (changed) each(l -> l.onStartOpen(this));
        mOpen = true;
        settle();
        if (changed) each(l -> l.onOpen(this));
    }

    public void close() {
        boolean changed = mOpen;
        if (changed) each(l -> l.onStartClose(this));
        mOpen = false;
        settle();
        if (changed) each(l -> l.onClose(this));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        settle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onTouchEvent(ev);
        }
        return action == MotionEvent.ACTION_MOVE && startDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    int w = bottomWidth();
                    float offset = Math.max(-w, Math.min(0, (mOpen ? -w : 0) + dx));
                    place(offset);
                    each(l -> l.onUpdate(this, (int) offset, 0));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean swiped = mDragging || Math.abs(dx) > mTouchSlop;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && swiped) {
                    // The release velocity is always reported as 0, 0 here, while the library
                    // passes the drag's actual x and y velocity when the finger lifts.
                    each(l -> l.onHandRelease(this, 0, 0));
                    if (dx < -mTouchSlop) {
                        open();
                    } else if (dx > mTouchSlop) {
                        close();
                    }
                }
                // A drag too short to open or close snaps back.
                mDragging = false;
                settle();
                break;
        }
        return true;
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        if (!mDragging && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return mDragging;
    }

    private void each(Consumer<SwipeListener> call) {
        for (SwipeListener l : new ArrayList<>(mListeners)) {
            call.accept(l);
        }
    }

    private int bottomWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    private void settle() {
        place(mOpen ? -bottomWidth() : 0);
    }

    // offset is the surface's left shift: 0 when closed, -bottom width when open.
    private void place(float offset) {
        if (getChildCount() < 2) {
            return;
        }
        View bottom = getChildAt(0);
        int w = bottom.getWidth();
        getChildAt(getChildCount() - 1).setTranslationX(offset);
        float rightEdge = getWidth() - getPaddingRight() - w - bottom.getLeft();
        bottom.setTranslationX(mShowMode == ShowMode.PullOut ? rightEdge + w + offset : rightEdge);
        bottom.setVisibility(mOpen || offset != 0 ? VISIBLE : INVISIBLE);
    }
}
