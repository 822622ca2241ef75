/*
 * Holds direct references to the eight text views of a personal information screen, found by their
 * view ids, so screen code can fill them itself. The layout binds no variables and no expressions.
 * The dirty-flag methods keep the usual rebind cycle working, but a rebind pass only clears the
 * flag and never touches a view.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

public class ActivityPersonalInfoDisplayBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0, the root, is found
     * by its tag instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.activity_personal_info_display_login_name_textview, 1);
        sViewsWithIds.put(R.id.activity_personal_info_display_cityport_name_textview, 2);
        sViewsWithIds.put(R.id.activity_personal_info_display_user_name_textview, 3);
        sViewsWithIds.put(R.id.activity_personal_info_display_link_no_textview, 4);
        sViewsWithIds.put(R.id.activity_personal_info_display_company_name_textview, 5);
        sViewsWithIds.put(R.id.activity_personal_info_display_user_role_textview, 6);
        sViewsWithIds.put(R.id.activity_personal_info_display_is_admin_textview, 7);
        sViewsWithIds.put(R.id.activity_personal_info_display_last_login_time_textview, 8);
    }
    // views
    public final TextView activityPersonalInfoDisplayCityportNameTextview;
    public final TextView activityPersonalInfoDisplayCompanyNameTextview;
    public final TextView activityPersonalInfoDisplayIsAdminTextview;
    public final TextView activityPersonalInfoDisplayLastLoginTimeTextview;
    public final TextView activityPersonalInfoDisplayLinkNoTextview;
    public final TextView activityPersonalInfoDisplayLoginNameTextview;
    public final TextView activityPersonalInfoDisplayUserNameTextview;
    public final TextView activityPersonalInfoDisplayUserRoleTextview;
    private final LinearLayout mboundView0;

    /**
     * Asks for nine slots, the root plus eight id-mapped text views, and assigns fields by slot:
     * for example login name is slot 1 and last login time slot 8. Only the root's tag is cleared,
     * since only the root was found by tag.
     */
    public ActivityPersonalInfoDisplayBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.activityPersonalInfoDisplayCityportNameTextview = (TextView) bindings[2];
        this.activityPersonalInfoDisplayCompanyNameTextview = (TextView) bindings[5];
        this.activityPersonalInfoDisplayIsAdminTextview = (TextView) bindings[7];
        this.activityPersonalInfoDisplayLastLoginTimeTextview = (TextView) bindings[8];
        this.activityPersonalInfoDisplayLinkNoTextview = (TextView) bindings[4];
        this.activityPersonalInfoDisplayLoginNameTextview = (TextView) bindings[1];
        this.activityPersonalInfoDisplayUserNameTextview = (TextView) bindings[3];
        this.activityPersonalInfoDisplayUserRoleTextview = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Throws, with the tag it found, unless the root carries this layout's tag.
     */
    public static ActivityPersonalInfoDisplayBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_personal_info_display_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonalInfoDisplayBinding(bindingComponent, view);
    }

    /**
     * Bit 0x1 is the only flag; it makes hasPendingBindings report true until the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
     * No variables exist here, so the value is dropped and every id is reported as accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag under the lock and does nothing else, since no view depends on bound data.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
