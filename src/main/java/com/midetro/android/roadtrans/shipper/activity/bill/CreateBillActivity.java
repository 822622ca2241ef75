/*
 * Builds a settlement bill from dispatch tasks the user picks. The filter fragment delivers a task
 * list that replaces the adapter's items. Each selection change recomputes the selected count and
 * the amount total, updates the bottom bar text and fee field, and shows or hides the bottom bar.
 * The nested behavior hides that bar on forward scrolling and brings it back on backward scrolling
 * only while something is selected, using the count that updateSelection stores in its static
 * field. Tapping confirm sends a bill with the selected task ids and closes the screen on success.
 */
package com.midetro.android.roadtrans.shipper.activity.bill;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.DividerItemDecoration;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.bill.CreateBillTaskAdapter;
import com.midetro.android.roadtrans.shipper.deal.BillItem;
import com.midetro.android.roadtrans.shipper.deal.SettlementInfo;
import com.midetro.android.roadtrans.shipper.fragment.bill.CreateBillFilterFragment;
import com.midetro.android.roadtrans.shipper.bill.AddBillInfoTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算单生成
 */
public class CreateBillActivity extends AppCompatActivity {
    /**
     * RecyclerView底部固定工具栏Behavior<br><br>
     * <p>
     * 功能：RecyclerView向下滑动，隐藏底部工具栏；向上滑动且有选中项时，显示底部工具栏。<br>
     * <p>
     * 调用setSelectedCount方法设置列表选中项个数。
     */
    public static class BottomLinearLayoutBehavior extends CoordinatorLayout.Behavior<LinearLayout> {
        /**
         * Static, so the count and hidden flag are shared by every instance and by
         * updateSelection; each constructor resets both.
         */
        private static int selectedCount = 0;
        private static boolean hidden = false;

        /**
         * A count of 0 clears hidden, so the behavior treats the bar as shown again, and the next
         * forward scroll takes the hide path.
         */
        public static void setSelectedCount(int count) {
            selectedCount = count;

            if (selectedCount == 0)
                hidden = false;
        }

        public BottomLinearLayoutBehavior() {
            selectedCount = 0;
            hidden = false;
        }

        public BottomLinearLayoutBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
            selectedCount = 0;
            hidden = false;
        }

        /**
         * Only vertical nested scrolls are accepted, so horizontal ones never reach
         * onNestedPreScroll.
         */
        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, LinearLayout child, View directTargetChild, View target, int nestedScrollAxes) {
            return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, LinearLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, LinearLayout child, View target, int dx, int dy, int[] consumed) {
            // Acts only when the scroll direction disagrees with the stored state, so a run of
            // same-direction events triggers one animation. Example: with hidden false, dy 15 sets
            // hidden true and slides the bar out; a later dy 8 is ignored; dy -6 sets hidden false
            // and slides the bar in only if selectedCount is above 0.
            if (dy > 0 && !hidden || dy < 0 && hidden) {
                // Stops any running bar animation before the new one starts.
                child.animate().cancel();

                if (dy > 0) {
                    hidden = true;
                    hideBottomBar(child);
                }

                if (dy < 0) {
                    hidden = false;
                    if (selectedCount > 0)
                        showBottomBar(child);
                }
            }
        }
    }

    private CreateBillTaskAdapter adapter = null;
    private TextView amountView = null;
    private String selectedTextFormat = null;
    private EditText totalFeeInput = null;
    private LinearLayout bottomLayout = null;
    //对账承运商
    private String filterCondition = null;
    /**
     * Sum of the selected items' amounts, recomputed by updateSelection and sent as the
     * reconciliation amount.
     */
    private float totalFee = 0;

    private void initViews() {
        // The fragment listener is registered before initRecyclerView creates the adapter. It
        // reads adapter and bottomLayout only when it is called, so both must exist by the time
        // the fragment delivers data.
        ToolbarHelper.setupToolbar(this, R.string.title_create_bill);
        initFilterFragment();
        initBottomBar();
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_create_bill_recyclerView);
        assert recyclerView != null;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        DefaultItemAnimator anim = new DefaultItemAnimator();
        recyclerView.setItemAnimator(anim);

        //ItemDecoration
        DividerItemDecoration decoration = new DividerItemDecoration(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(decoration);

        adapter = new CreateBillTaskAdapter();
        // The adapter passes a Boolean after a selection change. Count and total are recomputed
        // first; then true shows the bar and false hides it.
        adapter.setSelectionListener(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean selected) {
                updateSelection();

                if (selected)
                    showBottomBar(bottomLayout);
                else
                    hideBottomBar(bottomLayout);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化筛选器FragmentView
     */
    private void initFilterFragment() {
        final CreateBillFilterFragment fragment = (CreateBillFilterFragment)
                getSupportFragmentManager().findFragmentById(R.id.activity_create_bill_filter_fragment);

        fragment.setListener(new Consumer<List<BillItem>>() {
            @Override
            public void accept(List<BillItem> data) {
                // A new filter result replaces all items. updateSelection then reflects whatever
                // the adapter still reports as selected, and the bar is hidden.
                adapter.clearItems();
                adapter.addItems(0, data);
                updateSelection();
                hideBottomBar(bottomLayout);

                // The carrier id from the fragment becomes the bill's consignee on submit.
                filterCondition = fragment.getCarrierId();
            }
        });
    }

    /**
     * 初始化底部工具栏
     */
    private void initBottomBar() {
        bottomLayout = (LinearLayout) findViewById(R.id.activity_create_bill_bottom_layout);
        amountView = (TextView) findViewById(R.id.activity_create_bill_amount_textView);
        selectedTextFormat = getString(R.string.format_current_selected_text);
        totalFeeInput = (EditText) findViewById(R.id.activity_create_bill_total_fee_editText);

        //点击确定，生成结算单
        TextView confirmView = (TextView) findViewById(R.id.activity_create_bill_bottom_confirm_textView);
        assert confirmView != null;
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitBill(view);
            }
        });
    }

    /**
     * 生成结算单
     *
     * @param view 点击的确定按钮
     */
    private void submitBill(final View view) {
        // Stays disabled until the request ends or the fee input fails to parse.
        view.setEnabled(false);
        SettlementInfo bill = new SettlementInfo();
        //对账主体
        bill.setConsignor(AppInfo.getCompCode());
        //对账承运商
        bill.setConsignee(filterCondition);
        //结算金额
        bill.setReconciliationAmount(totalFee);
        //实际结算金额
        try {
            // The actual amount is the fee field as typed, which updateSelection prefills with
            // totalFee. Example: "150.5" gives 150.5f, while an empty or non-numeric field throws,
            // re-enables the button, shows a toast and stops.
            bill.setActualAmount(Float.parseFloat(totalFeeInput.getText().toString()));
        } catch (NumberFormatException e) {
            view.setEnabled(true);
            ToastUtil.show(CreateBillActivity.this, R.string.prompt_execute_failed);
            return;
        }
        //制单人员
        bill.setAdder(AppInfo.getUserName());
        //结算单状态
        bill.setState("0");


        //已选择的调度任务Id
        List<Integer> taskIds = new ArrayList<>(adapter.getSelectedIds().size());
        // Selected ids are positions in the adapter's item list; each is mapped here to that
        // item's classign id.
        for (Integer pos : adapter.getSelectedIds())
            taskIds.add(adapter.getItems().get(pos).getClassignId());

        AddBillInfoTask task = new AddBillInfoTask();
        task.setCallback(new ResultCallback<String>() {
            @Override
            public void onResult(boolean isSuccessful, String result) {
                view.setEnabled(true);

                if (isSuccessful) {
                    // Finish Activity on successful.
                    finish();
                } else {
                    ToastUtil.show(CreateBillActivity.this, R.string.prompt_execute_failed);
                }
            }
        });

        // The bill and the task ids go in one request. On success the activity finishes, and
        // MyBillActivity's onResume reloads its list.
        task.execute(bill, taskIds);
    }

    /**
     * 动画显示底部工具栏
     */
    private static void showBottomBar(final View view) {
        // Only a GONE bar is animated in. It becomes VISIBLE as the 200 ms slide back to
        // translation 0 starts.
        if (view.getVisibility() == View.GONE) {
            view.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                }
            }).start();
        }
    }

    /**
     * 动画隐藏底部工具栏
     */
    private static void hideBottomBar(final View view) {
        // Only a VISIBLE bar is slid down by its own height and then set GONE when the 200 ms
        // animation ends; until then it still counts as visible.
        if (view.getVisibility() == View.VISIBLE) {
            view.animate().translationY(view.getHeight()).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    /**
     * 更新当前选中项文字
     */
    private void updateSelection() {
        // Recomputes count and total from scratch. Example: positions 0 and 2 selected with
        // amounts 100 and 50.5 give count 2 and totalFee 150.5, and the fee field then shows
        // "150.5", replacing whatever was typed.
        int selectSize = adapter.getSelectedIds().size();

        //更新 BottomLinearLayoutBehavior
        BottomLinearLayoutBehavior.setSelectedCount(selectSize);

        //计算实收
        this.totalFee = 0;
        for (int pos : adapter.getSelectedIds()) {
            this.totalFee += adapter.getItems().get(pos).getAmount();
        }
        amountView.setText(String.format(selectedTextFormat, selectSize));
        totalFeeInput.setText(String.valueOf(totalFee));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_bill);

        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        //移动底部Bar
        super.onWindowFocusChanged(hasFocus);
        // When the window gains focus while the bar is GONE, the bar is moved down by its height
        // so the first showBottomBar slides it up from below. getHeight is 0 before layout, so
        // this offset depends on the bar having been measured by then.
        if (hasFocus && bottomLayout.getVisibility() == View.GONE)
            bottomLayout.setTranslationY(bottomLayout.getHeight());
    }


}
