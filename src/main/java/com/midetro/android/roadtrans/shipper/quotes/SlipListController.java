/*
 * Sets up a RecyclerView backed by a PhoneRecordAdapter and shows a Snackbar hint about
 * swipe-to-delete. A left swipe sends a DeleteMsPhoneList request with the record's id. The row is
 * removed only when the request succeeds, and on failure it is redrawn in place. The result
 * handler looks the record up again by value, because its position may have moved while the
 * request ran. setupList must run before the other methods, since the adapter and view are null
 * until then.
 */
package com.midetro.android.roadtrans.shipper.quotes;

import android.graphics.Canvas;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Toast;

import com.midetro.android.library.model.callback.ItemBinder;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.setting.PhoneRecordAdapter;
import com.midetro.android.roadtrans.shipper.deal.PhoneRecord;
import com.midetro.android.roadtrans.shipper.holders.feedback.record.FeedbackRecordHolder;
import com.midetro.android.roadtrans.shipper.request.api.msgsetting.DeleteMsPhoneList;

import java.util.List;

/**
 * 常用电话单列表控制器
 *
 */

public class SlipListController {

    /**
     * ---------------------私有变量------------------------
     */
    private AppCompatActivity activity = null;
    private PhoneRecordAdapter adapter = null;
    private RecyclerView recyclerView = null;

    // 构造函数
    public SlipListController(AppCompatActivity activity) {
        this.activity = activity;
    }

    // 刷新列表
    public void refresh() {
        // Clears every item without reloading.
        adapter.clearItems();
    }

    // 设置列表
    public void setupList(int container) {
        // 配置列表组件
        recyclerView = (RecyclerView) activity.findViewById(container);
        // The assert only runs when assertions are enabled. Otherwise a wrong id fails on the next
        // line.
        assert recyclerView != null;

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new PhoneRecordAdapter();

        recyclerView.setAdapter(adapter);

        // Snackbar 提示说明
        Snackbar.make(recyclerView, R.string.doc_left_slip_delete_record,
                Snackbar.LENGTH_LONG)
                .setAction(R.string.name_know_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();

        // 侧滑删除
        // 这里仅响应左侧滑动
        ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
                // 移除
                final int position = viewHolder.getAdapterPosition();
                // The record is captured here so the result handler can find it again after the
                // list may have changed.
                final PhoneRecord record = adapter.getItems().get(position);

                // 删除电话簿
                DeleteMsPhoneList deleteTask = new DeleteMsPhoneList();

                deleteTask.setCallback(new ResultCallback<String>() {
                    @Override
                    public void onResult(boolean success, String string) {
                        // indexOf relies on PhoneRecord equality and returns -1 once the record is
                        // no longer in the list, for example after refresh. The toast is still
                        // shown in that case.
                        final int current = adapter.getItems().indexOf(record);
                        if (success) {
                            if (current >= 0) {
                                adapter.removeItem(current);
                            }

                            ToastUtil.show(activity,
                                    R.string.prompt_delete_success,
                                    Toast.LENGTH_LONG);
                        } else {
                            if (current >= 0) {
                                // Rebinding the row draws the swiped-away view again, which puts
                                // it back on failure.
                                adapter.notifyItemChanged(current);
                            }
                            ToastUtil.show(activity,
                                    R.string.prompt_delete_failed,
                                    Toast.LENGTH_LONG);
                        }
                    }
                });

                // The id is read at the same position as the captured record, and nothing changes
                // the list between the two reads.
                deleteTask.execute(
                        new Integer[]{adapter.getItems().get(position).getId()});
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder, float dX,
                                    float dY, int actionState, boolean isCurrentlyActive) {
                // 设置透明度
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // The fade matches the swipe distance: alpha 0.5 at half the width and 0 at
                    // the full width.
                    final float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                    viewHolder.itemView.setAlpha(alpha);
                }

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        ItemTouchHelper helper = new ItemTouchHelper(callback);

        helper.attachToRecyclerView(recyclerView);
    }

    // 设置数据绑定
    public void setDataSource(ItemBinder<List<PhoneRecord>, FeedbackRecordHolder> dataSource) {
        // The binder becomes the adapter's item click listener, so this needs the adapter that
        // setupList creates.
        adapter.setItemClickListener(dataSource);
    }

    // 添加项
    public void addItem(PhoneRecord item) {
        // The item goes to position 0, and the list scrolls there.
        adapter.insertItem(0, item);

        recyclerView.scrollToPosition(0);
    }

    // 设置项
    public void setItems(List<PhoneRecord> items) {
        // Items are placed in front of the existing ones and do not replace them.
        adapter.insertItems(0, items);

        recyclerView.scrollToPosition(0);
    }
}
