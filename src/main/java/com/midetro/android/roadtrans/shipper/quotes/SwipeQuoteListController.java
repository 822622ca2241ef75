/*
 * A vertical RecyclerView of WalletDetail entries is driven here through a CashCallAdapter, with
 * swipe-left removal. setupRecyclerView must run first, because getQuotes, setQuoteListener,
 * addQuote and getTotalPrice all use the adapter or view it creates. A swipe fades the row as it
 * moves, then hands the swiped item's money to the price listener before the item is removed. New
 * quotes go to the top and the list scrolls there, and the total is summed again from the adapter
 * on each call.
 */
package com.midetro.android.roadtrans.shipper.quotes;

import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.model.callback.ItemBinder;
import com.midetro.android.roadtrans.shipper.adapter.wallet.CashCallAdapter;
import com.midetro.android.roadtrans.shipper.deal.WalletDetail;
import com.midetro.android.roadtrans.shipper.holders.feedback.FeedbackItemHolder;

import java.util.List;

public class SwipeQuoteListController {
    private RecyclerView recyclerView = null;
    private CashCallAdapter adapter = null;
    private AppCompatActivity activity = null;
    /**
     * Receives the money of each swiped-away item, one call per removal, not a recomputed total.
     */
    private Consumer<Double> priceListener = null;//为合计的总价设置观察者

    public SwipeQuoteListController(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 返回当前展示的列表的所有报价选项
     *
     * @return the quotes
     */
    public List<WalletDetail> getQuotes() {
        return adapter.getItems();
    }

    /**
     * 配置报价列表RecyclerView以便展示
     */
    public void setupRecyclerView(int rvId) {
        //初始化与配置RecyclerView

        recyclerView = (RecyclerView) activity.findViewById(rvId);
        // Assertions only run when enabled; otherwise a wrong rvId fails at the next line with a
        // NullPointerException.
        assert recyclerView != null;

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //设置以垂直滚动方式呈现列表项的布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView's own size does not depend on its contents, so adding or removing items
        // does not relayout the parent.
        recyclerView.setHasFixedSize(true);

        adapter = new CashCallAdapter();
        recyclerView.setAdapter(adapter);

        //为RecyclerView设置支持滑动删除且含有删除动画的辅助工具类ItemTouchHelper
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            //滑动时按位移改变列表项的透明度
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // Fades as the row slides out: width 400 and dX -100 give 1 - 100/400 = 0.75,
                    // and a full-width swipe reaches 0.
                    float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                    viewHolder.itemView.setAlpha(alpha);
                }
                // The super call still moves the row by dX; only the alpha is added here.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            //滑出后通知观察者该项的金额并移除该项
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is read before removal, because after removeItem it would point at
                // the next item.
                int position = viewHolder.getAdapterPosition();

                // The money is read while the item is still in the list, so the listener must get
                // it before the remove.
                if (priceListener != null)
                    priceListener.accept(adapter.getItems().get(position).getMoney());

                adapter.removeItem(position);
            }

            //不支持拖动排序
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                             RecyclerView.ViewHolder target) {
                return false;
            }
        };
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
    }

    /**
     * 设置总价的观察者
     */
    public void setPriceListener(Consumer<Double> listener) {
        this.priceListener = listener;
    }

    /**
     * 设置报价详情项的点击事件监听者
     */
    public void setQuoteListener(ItemBinder<List<WalletDetail>, FeedbackItemHolder> listener) {
        adapter.setClickListener(listener);
    }

    /**
     * 为报价列表添加新的报价选项
     */
    public void addQuote(WalletDetail quote) {
        // Index 0 puts the newest quote first, and the scroll keeps it in view.
        adapter.addItem(0, quote);
        recyclerView.scrollToPosition(0);
    }

    /**
     * 计算当前展示的列表的总额，并返回总额
     *
     * @return 总额
     */
    public double getTotalPrice() {
        // Sums every item's money, so an empty list gives 0 and items of 12.5 and 7.5 give 20.0.
        double countPrice = 0;
        for (WalletDetail money : adapter.getItems()) {
            countPrice += money.getMoney();
        }
        return countPrice;
    }
}
