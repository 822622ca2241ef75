/*
 * Binds a BillItem to a table row that shows its number, code, title, address and a status text
 * that DeliveryStatusHelper derives from the item's status. setTask stores the item, sets dirty
 * bit 0x1 and requests a rebind; invalidateAll sets 0x2. executeBindings takes and clears the bits
 * under the lock. When either bit is set it reads the item once and writes all five text views.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * 报单项视图数据绑定对象
 */
public class ListItemDispatchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView addressView;
    private final TableLayout rootLayout;
    private final TextView numberView;
    private final TextView titleView;
    private final TextView codeView;
    private final TextView statusView;
    /**
     * Item last passed to setTask; when null, all fields stay null and only the status text goes
     * through the helper.
     */
    private com.midetro.android.roadtrans.shipper.deal.BillItem task;
    /**
     * Bits 0x1 (new task) and 0x2 (full refresh); the constructor's invalidateAll replaces the
     * starting -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ListItemDispatchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root table and five text views, in the order cast below.
        final Object[] bindings = mapBindings(
                bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (TableLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.numberView = (TextView) bindings[1];
        this.numberView.setTag(null);
        this.codeView = (TextView) bindings[2];
        this.codeView.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.addressView = (TextView) bindings[4];
        this.addressView.setTag(null);
        this.statusView = (TextView) bindings[5];
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ListItemDispatchBinding bind(View view) {
        // Uses the component set as default in DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemDispatchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view without this layout's marker tag gets a RuntimeException naming the tag it has.
        if (!"layout/list_item_dispatch_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemDispatchBinding(bindingComponent, view);
    }

    public void setTask(com.midetro.android.roadtrans.shipper.deal.BillItem task) {
        this.task = task;
        // Shares the lock with executeBindings, so a task set during a pass keeps its bit for the
        // next pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 8 is the task variable id that setVariable matches.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String taskNumber = null;
        java.lang.String taskCode = null;
        java.lang.String taskStatus = null;
        java.lang.String taskAddress = null;
        com.midetro.android.roadtrans.shipper.deal.BillItem task = this.task;
        java.lang.String taskTitle = null;
        java.lang.String taskStatusText = null;

        // Mask 0x3 means a new task or a full refresh; getClassignStatusText is called even for a
        // null task, and it then receives null.
        if ((dirtyFlags & 0x3L) != 0) {


            // Each field is read once, so the five views show one snapshot of the item.
            if (task != null) {
                // read task.number
                taskNumber = task.getNumber();
                // read task.code
                taskCode = task.getCode();
                // read task.status
                taskStatus = task.getStatus();
                // read task.address
                taskAddress = task.getAddress();
                // read task.title
                taskTitle = task.getTitle();
            }


            // read DeliveryStatusHelper.getClassignStatusText(task.status)
            taskStatusText = com.midetro.android.roadtrans.shipper.quotes.DeliveryStatusHelper.getClassignStatusText(taskStatus);
        }
        // Views are written only under the same mask as the reads; with neither bit set, the views
        // keep their current text.
        if ((dirtyFlags & 0x3L) != 0) {
            // numberView gets the number, codeView the code, titleView the title, addressView the
            // address and statusView the status text.
            TextViewBindingAdapter.setText(this.numberView, taskNumber);
            TextViewBindingAdapter.setText(this.codeView, taskCode);
            TextViewBindingAdapter.setText(this.titleView, taskTitle);
            TextViewBindingAdapter.setText(this.addressView, taskAddress);
            TextViewBindingAdapter.setText(this.statusView, taskStatusText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left over means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because 0x2 alone passes the 0x3 mask and causes a full
            // rewrite.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 8 is accepted and any other id returns false; a value that is not a BillItem
        // throws ClassCastException.
        if (8 == variableId) {
            setTask((com.midetro.android.roadtrans.shipper.deal.BillItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
