/*
 * Keeps one phone record row in step with a PhoneRecord. setPhoneRecord stores the record, sets
 * dirty bit 0x1 and schedules a rebind; executeBindings then takes the bits under the lock and
 * writes the phone and remark texts. invalidateAll sets the full-refresh bit 0x2, and the
 * constructor calls it after finding the views, so the first pass fills both texts even before a
 * record is set.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.deal.PhoneRecord;

/**
 * Binds one row of the phone record list (list_item_phone_record). The phoneRecord variable
 * (id 6) fills the phone number and the remark.
 */
public class FeedbackRecordBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final FrameLayout rootLayout;
    private final TextView phoneText;
    private final TextView remarksText;
    // variables
    private PhoneRecord mPhoneRecord;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a record set during this pass marks a new bit and
        // is bound on a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String phoneRecordPhone = null;
        java.lang.String phoneRecordRemarks = null;
        PhoneRecord phoneRecord = mPhoneRecord;

        // 0x3 covers the record bit and the full-refresh bit, the only bits left once the
        // constructor has run, so every pass writes both texts. With no record both views get
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (phoneRecord != null) {
                    // read phoneRecord.phone
                    phoneRecordPhone = phoneRecord.getPhone();
                    // read phoneRecord.remarks
                    phoneRecordRemarks = phoneRecord.getRemark();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.phoneText, phoneRecordPhone);
            TextViewBindingAdapter.setText(this.remarksText, phoneRecordRemarks);
        }
    }
    /**
     * Overwrites any pending bits with the full-refresh bit, which already makes every view
     * update.
     */
    @Override
    public void invalidateAll() {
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
     * Only id 6 is accepted. Any other id returns false without touching the binding, and a value
     * that is not a PhoneRecord throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setPhoneRecord((PhoneRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPhoneRecord(PhoneRecord PhoneRecord) {
        this.mPhoneRecord = PhoneRecord;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public PhoneRecord getPhoneRecord() {
        return mPhoneRecord;
    }

    /**
     * No observable fields are registered (the constructor passes a count of 0 to the super
     * constructor), so there is never a field change to act on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FeedbackRecordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view inflated from any other layout has a different root tag and is rejected with a
     * RuntimeException before any view is looked up.
     */
    public static FeedbackRecordBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/list_item_phone_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedbackRecordBinding(bindingComponent, view);
    }
	/* flag bit */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * mapBindings returns the three tagged views, root first. Their tags are cleared once held,
     * and setRootTag attaches this binding to the root.
     */
    public FeedbackRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneText = (TextView) bindings[1];
        this.phoneText.setTag(null);
        this.remarksText = (TextView) bindings[2];
        this.remarksText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
