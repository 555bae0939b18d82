/*
 * Adapts a RecyclerView to the fast scroller. It turns the list's draws, scrolls and touches into
 * the scroller's callbacks. It also reports the range and offset the scroller uses to place and
 * move its thumb.
 */
package app.scroll;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.zhanghai.android.fastscroll.FastScroller;
import me.zhanghai.android.fastscroll.Predicate;

/**
 * Tells the fast scroller of a list (kind 15, the album list) how far the list scrolls and moves
 * it when the thumb is dragged.
 */
public final class ScrollbarCallback implements FastScroller.ViewHelper {
    public final int kind;
    public final RecyclerView view;

    public ScrollbarCallback(int kind, RecyclerView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void addOnPreDrawListener(Runnable onPreDraw) {
        // An item decoration's onDraw runs on every frame the list draws, before the items are
        // drawn, so it serves as the pre-draw hook.
        view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                onPreDraw.run();
            }
        });
    }

    @Override
    public void addOnScrollChangedListener(Runnable onScrollChanged) {
        // onScrolled also fires after a layout change, which keeps the thumb in step with the
        // list.
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onScrollChanged.run();
            }
        });
    }

    @Override
    public void addOnTouchEventListener(Predicate<MotionEvent> onTouchEvent) {
        view.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
                // Returning true takes the gesture away from the list, so later events go to
                // onTouchEvent instead of scrolling the list.
                return onTouchEvent.test(event);
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
                // The result is ignored here because the gesture has already been claimed.
                onTouchEvent.test(event);
            }
        });
    }

    /** Scrollable height: content height minus the visible height. */
    @Override
    public int getScrollRange() {
        // With content 5000, height 1000 and top and bottom padding of 20 each, the range is 4040.
        // It never goes below 0.
        return Math.max(0, view.computeVerticalScrollRange() - view.getHeight() + view.getPaddingTop() + view.getPaddingBottom());
    }

    @Override
    public int getScrollOffset() {
        return view.computeVerticalScrollOffset();
    }

    @Override
    public void scrollTo(int offset) {
        // Stops any running fling first, so the fling does not carry the list past the dragged
        // position.
        view.stopScroll();
        // Scrolls by the difference: a target of 300 from an offset of 100 moves the list 200.
        view.scrollBy(0, offset - getScrollOffset());
    }
}
