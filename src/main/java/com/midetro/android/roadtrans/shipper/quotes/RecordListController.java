/*
 * Sets up a RecyclerView backed by a DispatchCacheAdapter that holds TruckDispatch items. A left
 * swipe removes a row from the adapter only. setupList must run before refresh, addItem, setItems
 * or getItems, because the adapter and the list view stay null until it does. New items always go
 * to the top, and the list then scrolls there.
 */
package com.midetro.android.roadtrans.shipper.quotes;

import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.midetro.android.roadtrans.shipper.adapter.dispatch.DispatchCacheAdapter;
import com.midetro.android.roadtrans.shipper.deal.TruckDispatch;

import java.util.List;

/**
 * 派车列表控制
 *
 */

public class RecordListController {

    /**
     * ---------------------私有变量------------------------
     */
    private AppCompatActivity activity = null;
    /**
     * The adapter and recyclerView fields are both created in setupList.
     */
    private DispatchCacheAdapter adapter = null;
    private RecyclerView recyclerView = null;

    // 构造函数
    public RecordListController(AppCompatActivity activity) {
        this.activity = activity;
    }

    // 刷新列表
    public void refresh() {
        // Clears every item. Nothing is reloaded here.
        adapter.clearItems();
    }

    // 设置列表
    public void setupList(int container) {
        // 配置列表组件
        recyclerView = (RecyclerView) activity.findViewById(container);
        // assert is skipped unless assertions are enabled. A wrong container id then fails with a
        // NullPointerException on the next line.
        assert recyclerView != null;

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new DispatchCacheAdapter();

        recyclerView.setAdapter(adapter);

        // 侧滑删除
        // 这里仅响应左侧滑动
        ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                // Returning false rejects every move, since dragging is not enabled.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // 移除
                int pos = viewHolder.getAdapterPosition();

                // The row is removed from the adapter only. No request is sent for it.
                adapter.removeItem(pos);
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder, float dX,
                                    float dY, int actionState, boolean isCurrentlyActive) {
                // 设置透明度
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // The row fades with the swipe distance. At half the width alpha is 0.5, and
                    // at the full width it is 0.
                    final float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                    viewHolder.itemView.setAlpha(alpha);
                }

                // The parent class still draws the row shifted by dX and dY.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        ItemTouchHelper helper = new ItemTouchHelper(callback);

        helper.attachToRecyclerView(recyclerView);
    }

    // 添加项
    public void addItem(TruckDispatch item) {
        // The item goes to position 0, and the list scrolls there so the new row is visible.
        adapter.insertItem(0, item);

        recyclerView.scrollToPosition(0);
    }

    // 设置项
    public void setItems(List<TruckDispatch> items) {
        // Items are added in front of the existing ones rather than replacing them. Call refresh
        // first for a fresh list.
        adapter.insertItems(0, items);

        recyclerView.scrollToPosition(0);
    }

    // 获取项
    public List<TruckDispatch> getItems() {
        return adapter.getItems();
    }
}
