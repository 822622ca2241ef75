/*
 * Binds a BillItem and a selected flag to a list row. The item supplies title, code, name, date
 * and price text. A color strip's background shows whether the row is selected. setTask sets dirty
 * bit 0x1, setSelected sets 0x2, and invalidateAll sets 0x4 for a full refresh. executeBindings
 * takes and clears the bits under the lock. It rebuilds the text only when the bits meet mask 0x5
 * and the background only when they meet mask 0x6, so changing the selection alone never rewrites
 * the text.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

/**
 * 创建运单任务项视图数据绑定对象
 */
public class ListItemCreateBillTaskBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View colorView;
    private final TextView codeView;
    private final TextView dateView;
    private final TextView nameView;
    private final TextView priceView;
    private final TextView titleView;
    private final LinearLayout rootLayout;
    private com.midetro.android.roadtrans.shipper.deal.BillItem task;
    /**
     * False until setSelected is called, so a new row starts with the transparent background.
     */
    private boolean selected;
    /**
     * Bits 0x1 (task), 0x2 (selected) and 0x4 (full refresh); bits 0x8 and 0x10 are set only on
     * the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ListItemCreateBillTaskBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots for the root layout and six child views in layout order; sViewsWithIds is
        // null because every view is found through its tag.
        final Object[] bindings = mapBindings(
                bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.colorView = (View) bindings[1];
        this.colorView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.codeView = (TextView) bindings[3];
        this.codeView.setTag(null);
        this.nameView = (TextView) bindings[4];
        this.nameView.setTag(null);
        this.dateView = (TextView) bindings[5];
        this.dateView.setTag(null);
        this.priceView = (TextView) bindings[6];
        this.priceView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ListItemCreateBillTaskBinding bind(View view) {
        // Uses the component set as default in DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemCreateBillTaskBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's marker tag gets a RuntimeException naming the tag it has.
        if (!"layout/list_item_create_bill_task_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemCreateBillTaskBinding(bindingComponent, view);
    }

    public void setTask(com.midetro.android.roadtrans.shipper.deal.BillItem task) {
        this.task = task;
        // Set under the lock that executeBindings uses for its snapshot, so the change cannot be
        // lost while a pass clears the flags.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 6 is the task variable id that setVariable matches.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 16 is the selected variable id that setVariable matches.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String taskName = null;
        java.lang.String taskDate = null;
        com.midetro.android.roadtrans.shipper.deal.BillItem task = this.task;
        boolean selected = this.selected;
        java.lang.String taskCode = null;
        float taskPrice = 0.0f;
        java.lang.String taskTitle = null;
        int colorViewBackgroundColor = 0;
        java.lang.String taskPriceYuan = null;

        // Mask 0x5 means a new task or a full refresh. A null task leaves the four texts null and
        // the price at 0.0f, so the price view still shows "0.0" plus the yuan suffix; a price of
        // 250.0f gives "250.0" plus the suffix.
        if ((dirtyFlags & 0x5L) != 0) {


            if (task != null) {
                // read task.name
                taskName = task.getName();
                // read task.date
                taskDate = task.getDate();
                // read task.code
                taskCode = task.getCode();
                // read task.price
                taskPrice = task.getPrice();
                // read task.title
                taskTitle = task.getTitle();
            }


            // read (task.price + priceView.getResources().getString(R.string.suffix_yuan_text))
            taskPriceYuan = taskPrice + priceView.getResources().getString(R.string.suffix_yuan_text);
        }
        // Mask 0x6 means a new selection or a full refresh; true gives the holo_blue_bright color
        // and false gives transparent, both read as color resources for colorView.
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (selected) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read selected ? @android:color/holo_blue_bright : @android:color/transparent
            colorViewBackgroundColor = selected ? getColorFromResource(colorView, android.R.color.holo_blue_bright) : getColorFromResource(colorView, android.R.color.transparent);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The int color is wrapped in a drawable because the background adapter takes a
            // Drawable.
            ViewBindingAdapter.setBackground(this.colorView, Converters.convertColorToDrawable(colorViewBackgroundColor));
        }
        // Same mask as the text reads, so the five text views are written only in a pass that
        // rebuilt their values.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, taskTitle);
            TextViewBindingAdapter.setText(this.codeView, taskCode);
            TextViewBindingAdapter.setText(this.nameView, taskName);
            TextViewBindingAdapter.setText(this.dateView, taskDate);
            TextViewBindingAdapter.setText(this.priceView, taskPriceYuan);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, from either setter, means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 passes both the 0x5 and 0x6 masks, so a full refresh rewrites the text and the
            // background.
            mDirtyFlags = 0x4L;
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
        // Id 6 sets the task, id 16 sets the selection, and any other id returns false.
        if (6 == variableId) {
            setTask((com.midetro.android.roadtrans.shipper.deal.BillItem) variable);
        } else if (16 == variableId) {
            // The cast unboxes, so a null value throws NullPointerException and a non-Boolean
            // value throws ClassCastException.
            setSelected((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
