package com.com.wechat.special.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {
    private final List<Integer> picked = new ArrayList<>();
    private final List<View> pickedViews = new ArrayList<>();

    @Test
    public void tapOnAChildIsReportedAsSelectionAndDragOnlyScrolls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<AppInfo> items = MenuItemFactory.buildAppInfos();
        for (AppInfo item : items) {
            item.selected = false;
        }
        VoiceAdapter adapter = new VoiceAdapter(activity, items);
        HorizontalListView list = new HorizontalListView(activity);
        list.setAdapter(adapter);
        list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                picked.add(position);
                pickedViews.add(view);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // setSelection 只把表项滚到可见处, 不报告选中
        list.setSelection(10);
        // Lays the list out at 300x100. 24 children means every item gets a view, not only the
        // visible ones.
        layout(list);
        assertEquals(24, list.getChildCount());
        int left = list.getChildAt(10).getLeft();
        // After setSelection, item 10's left edge is at the scroll origin.
        assertEquals(left, list.getScrollX());
        assertTrue(picked.isEmpty());

        // A tap at x=5 lands inside item 10, because the view is scrolled to that item's left
        // edge.
        touch(list, MotionEvent.ACTION_DOWN, 5);
        touch(list, MotionEvent.ACTION_UP, 5);
        assertEquals(10, (int) picked.get(0));
        // The reported view is the laid-out child itself, not a fresh one.
        assertSame(list.getChildAt(10), pickedViews.get(0));

        // 拖动 100 像素: 只滚动
        touch(list, MotionEvent.ACTION_DOWN, 200);
        touch(list, MotionEvent.ACTION_MOVE, 150);
        touch(list, MotionEvent.ACTION_MOVE, 100);
        touch(list, MotionEvent.ACTION_UP, 100);
        // Dragging the finger from 200 to 100 moves the content left by 100, so scrollX grows by
        // exactly that.
        assertEquals(left + 100, list.getScrollX());
        // The drag adds no selection, so only the earlier tap is counted.
        assertEquals(1, picked.size());

        // 数据变了就重建表项; 选中的一行要画隐藏颜色的描边, getView 抛出
        items.get(3).selected = true;
        adapter.notifyDataSetChanged();
        try {
            // The crash only happens at relayout, because notifyDataSetChanged alone builds no
            // views.
            layout(list);
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 100);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y is fixed at 20, inside the 100 px height used by layout.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 20, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
