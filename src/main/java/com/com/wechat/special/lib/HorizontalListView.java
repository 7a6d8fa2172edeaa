package com.com.wechat.special.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向列表
 * 所有表项从左到右排成一行, 手指拖动时横向滚动;
 * 点一下表项就通过 onItemSelected 报告选中 (面板唯一的点击途径)
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter; // 适配器
    /**
     * Starts true, so the first measure builds the children from the adapter.
     */
    private boolean dataChanged = true; // 表项需要重建
    private int selectedPosition = INVALID_POSITION; // 选中位置
    /**
     * The next onLayout uses this to scroll that item to the left edge, then resets it to
     * INVALID_POSITION.
     */
    private int pendingSelection = INVALID_POSITION; // 布局后要滚到的位置
    /**
     * Set in onLayout; it is 0 before the first layout, so any scroll then clamps to 0.
     */
    private int contentWidth; // 全部表项的宽度
    private boolean scrolling; // 正在拖动
    private GestureDetector gestureDetector;

    /**
     * Invalidation is handled like a change, and the children are rebuilt on the next layout.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // onDown must return true or GestureDetector reports no scroll or tap for this
                // gesture. Clearing scrolling lets a new touch reach the items again.
                scrolling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolling = true;
                // distanceX is reversed from the finger: dragging left gives a positive value and
                // moves further into the list.
                scrollToClamped(getScrollX() + (int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return reportTap(e);
            }
        });
        // With long press on, a held finger stops later scroll and tap reports.
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Dropping the old observer stops the old adapter's changes from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        removeAllViewsInLayout();
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // This works because children map one to one to adapter positions.
        return selectedPosition >= 0 && selectedPosition < getChildCount() ? getChildAt(selectedPosition) : null;
    }

    /** 只记下位置并把它滚到可见处, 不报告选中 */
    @Override
    public void setSelection(int position) {
        // The listener is not called from here.
        selectedPosition = position;
        pendingSelection = position;
        requestLayout();
    }

    /** 按适配器重建表项, 旧视图交给 getView 复用 */
    private void fillChildren() {
        // Called from both measure and layout; the flag limits the rebuild to once per change.
        if (!dataChanged) {
            return;
        }
        dataChanged = false;
        List<View> oldViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i += 1) {
            oldViews.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i += 1) {
            // The old view at the same position is offered for reuse, and old views past the new
            // count are dropped.
            View child = adapter.getView(i, i < oldViews.size() ? oldViews.get(i) : null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Items without their own params take their natural width and the full height.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // With true, addViewInLayout skips requestLayout, which would otherwise loop back into
            // measure.
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fillChildren();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Width is unspecified so each item takes its natural width; height is capped at the space
        // inside the padding.
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        for (int i = 0; i < getChildCount(); i += 1) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Example: three 120 px items with 10 px side padding ask for 380 px, and resolveSize fits
        // that to the parent's spec.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        fillChildren();
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i += 1) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // This must be set before scrolling, because scrollToClamped reads it.
        contentWidth = left + getPaddingRight();
        if (pendingSelection >= 0 && pendingSelection < getChildCount()) {
            scrollToClamped(getChildAt(pendingSelection).getLeft() - getPaddingLeft());
        } else {
            // Re-clamps the current offset in case the view grew or the content shrank.
            scrollToClamped(getScrollX());
        }
        pendingSelection = INVALID_POSITION;
    }

    private void scrollToClamped(int x) {
        // Example: 900 px of content in a 600 px view allows 0..300; content narrower than the
        // view always gives 0.
        int max = Math.max(0, contentWidth - getWidth());
        scrollTo(Math.max(0, Math.min(x, max)), 0);
    }

    /** 点到的表项报告为选中 */
    private boolean reportTap(MotionEvent e) {
        // Children are laid out in content coordinates, so the scroll offset is added to the touch
        // x.
        int x = (int) e.getX() + getScrollX();
        int y = (int) e.getY();
        for (int i = 0; i < getChildCount(); i += 1) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                selectedPosition = i;
                OnItemSelectedListener listener = getOnItemSelectedListener();
                if (listener != null) {
                    // The adapter is non-null here, because children exist only while an adapter
                    // is set.
                    listener.onItemSelected(this, child, i, adapter.getItemId(i));
                }
                return true;
            }
        }
        // A tap between or outside the items leaves the selection unchanged.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event first, even one a child then consumes, so a drag over an
        // item still scrolls.
        boolean handled = gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || handled;
    }

    /** 拖动开始后不再把触摸交给表项 */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a drag starts, intercepting sends the touched item a cancel and routes later moves
        // here.
        return scrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps move and up events coming when a touch starts between items.
        return true;
    }
}
