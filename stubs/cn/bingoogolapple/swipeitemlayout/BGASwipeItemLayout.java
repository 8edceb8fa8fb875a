package cn.bingoogolapple.swipeitemlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout (library not served by any
 * registry): the first child (bottom) holds the actions, the second child (top) slides left by
 * the bottom's width to show them. The drag is handed on to the support library's ViewDragHelper.
 */
public class BGASwipeItemLayout extends FrameLayout {

    public interface BGASwipeItemLayoutDelegate {
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }

    private final ViewDragHelper dragHelper;
    private BGASwipeItemLayoutDelegate delegate;
    /** How far the top view is moved to the left of its laid-out place (0 = closed). */
    private int offset;
    private boolean opened;
    /** Whether the finger of the current touch has moved sideways past the touch slop. */
    private boolean dragged;
    private float downX;
    /** Steps a slide on each animation frame until it ends (no drawing needed). */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(false))
                ViewCompat.postOnAnimation(BGASwipeItemLayout.this, this);
        }
    };

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void closeWithAnim() {
        View top = getTopView();
        if (top == null)
            return;
        if (dragHelper.smoothSlideViewTo(top, top.getLeft() + offset, top.getTop()))
            ViewCompat.postOnAnimation(this, settle);
    }

    /** Closes at once, without telling the delegate. */
    public void close() {
        dragHelper.abort();
        View top = getTopView();
        if (top != null)
            top.offsetLeftAndRight(offset);
        offset = 0;
        opened = false;
    }

    private View getTopView() {
        return getChildCount() < 2 ? null : getChildAt(1);
    }

    private int getRange() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View topView = getTopView();
        if (topView != null)
            topView.offsetLeftAndRight(-offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // while closed the actions lie hidden under the top view and get no touch
        return dragHelper.shouldInterceptTouchEvent(ev) || offset == 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragged = false;
        }
        dragHelper.processTouchEvent(ev);
        dragged |= Math.abs(ev.getX() - downX) > dragHelper.getTouchSlop();
        if (dragged) {
            // a drag is no click: the list may not scroll and the pressed state is cancelled
            getParent().requestDisallowInterceptTouchEvent(true);
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        } else {
            super.onTouchEvent(ev);
        }
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getTopView();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getRange();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int closedLeft = child.getLeft() + offset;
            return Math.max(closedLeft - getRange(), Math.min(left, closedLeft));
        }

        @Override
        public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
            int before = offset;
            offset -= dx;
            if (before == 0 && offset > 0 && delegate != null)
                delegate.onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout.this);
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            int closedLeft = child.getLeft() + offset;
            boolean open = xvel < 0 || (xvel == 0 && offset > getRange() / 2);
            if (dragHelper.settleCapturedViewAt(open ? closedLeft - getRange() : closedLeft, child.getTop()))
                ViewCompat.postOnAnimation(BGASwipeItemLayout.this, settle);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE)
                return;
            if (offset == 0 && opened) {
                opened = false;
                if (delegate != null)
                    delegate.onBGASwipeItemLayoutClosed(BGASwipeItemLayout.this);
            } else if (offset > 0 && offset == getRange() && !opened) {
                opened = true;
                if (delegate != null)
                    delegate.onBGASwipeItemLayoutOpened(BGASwipeItemLayout.this);
            }
        }
    }
}
