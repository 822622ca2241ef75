/*
 * Keeps one received-evaluation row in step with a ReviewRecord. setItem stores the record, sets
 * dirty bit 0x1 and schedules a rebind; executeBindings later takes the bits under the lock and
 * writes the three texts. invalidateAll sets bit 0x2, a full refresh, and the constructor calls it
 * after finding the views, so the first pass fills every text.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.deal.ReviewRecord;

/**
 * Binds one row of the list of evaluations received (list_item_get_evaluate). The item variable
 * (id 6) fills the evaluator's name, the review text and the create time.
 */
public class ListItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final TextView nameText;
    private final TextView contentText;
    private final TextView timeText;
    // variables
    private ReviewRecord mItem;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // A setItem call racing with this pass sets a new bit after the reset, so it is bound
            // on the next pass rather than dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemPjzName = null;
        java.lang.String itemReviewContent = null;
        java.lang.String itemCreateTime = null;
        ReviewRecord item = mItem;

        // 0x3 is either the item bit or the full-refresh bit, so any pass rewrites all three
        // texts; for a null item each text view gets null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.pjzName
                    itemPjzName = item.getPjzName();
                    // read item.reviewContent
                    itemReviewContent = item.getReviewContent();
                    // read item.createTime
                    itemCreateTime = item.getCreateTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, itemPjzName);
            TextViewBindingAdapter.setText(this.contentText, itemReviewContent);
            TextViewBindingAdapter.setText(this.timeText, itemCreateTime);
        }
    }
    @Override
    public void invalidateAll() {
        // Overwrites pending bits with the full refresh, which covers them.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Accepts id 6 only, cast to ReviewRecord; other ids return false and leave the binding alone.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setItem((ReviewRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only marks and schedules: the texts change on the next executeBindings, while getItem
     * returns the new record at once.
     */
    public void setItem(ReviewRecord Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public ReviewRecord getItem() {
        return mItem;
    }

    /**
     * Returns false because the binding registers no observable fields, so a change inside a
     * ReviewRecord does not rebind; call setItem again to show edits.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException when the view is not the root of list_item_get_evaluate, judged by
     * its tag.
     */
    public static ListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/list_item_get_evaluate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemBinding(bindingComponent, view);
    }
	/* flag bit */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Four slots: the root and the name, content and time texts. Their tags are cleared once held,
     * and setRootTag links this binding to the root.
     */
    public ListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
