/*
 * Exposes the views of a port style detail screen as public final fields so screen code can work
 * with them directly. These are a scroll view, a layout, a video view, a text view, fifteen
 * numbered layouts and a floating action button. Views are found through the id table into slots 1
 * to 20, with the root in slot 0. No variables or expressions are bound, so the rebind cycle only
 * sets and clears one dirty bit.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.midetro.android.roadtrans.shipper.R;

public class ActivityPortStyleDetailBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the puts: lay_port_style_00 lands in slot 5 and the floating action
     * button in slot 20, the slots the constructor reads for those fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sv_port_style, 1);
        sViewsWithIds.put(R.id.lay_port_style, 2);
        sViewsWithIds.put(R.id.activity_port_style_detail_videoview, 3);
        sViewsWithIds.put(R.id.tv_mask_view, 4);
        sViewsWithIds.put(R.id.lay_port_style_00, 5);
        sViewsWithIds.put(R.id.lay_port_style_01, 6);
        sViewsWithIds.put(R.id.lay_port_style_02, 7);
        sViewsWithIds.put(R.id.lay_port_style_03, 8);
        sViewsWithIds.put(R.id.lay_port_style_04, 9);
        sViewsWithIds.put(R.id.lay_port_style_05, 10);
        sViewsWithIds.put(R.id.lay_port_style_06, 11);
        sViewsWithIds.put(R.id.lay_port_style_07, 12);
        sViewsWithIds.put(R.id.lay_port_style_08, 13);
        sViewsWithIds.put(R.id.lay_port_style_09, 14);
        sViewsWithIds.put(R.id.lay_port_style_10, 15);
        sViewsWithIds.put(R.id.lay_port_style_11, 16);
        sViewsWithIds.put(R.id.lay_port_style_12, 17);
        sViewsWithIds.put(R.id.lay_port_style_13, 18);
        sViewsWithIds.put(R.id.lay_port_style_14, 19);
        sViewsWithIds.put(R.id.activity_port_style_floatingActionButton, 20);
    }
    // views
    public final android.widget.VideoView videoView;
    public final android.support.design.widget.FloatingActionButton floatingActionButton;
    /**
     * Field names differ from the resource ids. portStyleLayout is lay_port_style in slot 2, and
     * portStyleLayout00 to portStyleLayout14 are lay_port_style_00 to lay_port_style_14 in slots 5
     * to 19. scrollView is sv_port_style in slot 1, and maskView is tv_mask_view in slot 4.
     */
    public final LinearLayout portStyleLayout;
    public final LinearLayout portStyleLayout00;
    public final LinearLayout portStyleLayout01;
    public final LinearLayout portStyleLayout02;
    public final LinearLayout portStyleLayout03;
    public final LinearLayout portStyleLayout04;
    public final LinearLayout portStyleLayout05;
    public final LinearLayout portStyleLayout06;
    public final LinearLayout portStyleLayout07;
    public final LinearLayout portStyleLayout08;
    public final LinearLayout portStyleLayout09;
    public final LinearLayout portStyleLayout10;
    public final LinearLayout portStyleLayout11;
    public final LinearLayout portStyleLayout12;
    public final LinearLayout portStyleLayout13;
    public final LinearLayout portStyleLayout14;
    private final LinearLayout mboundView0;
    public final android.widget.ScrollView scrollView;
    public final android.widget.TextView maskView;

    /**
     * Requests 21 slots, the root plus twenty id-mapped views, and casts each slot to its field's
     * class; a layout whose view at that id has another class fails here with a
     * ClassCastException. Only the root's tag is cleared, because only the root is found by tag.
     */
    public ActivityPortStyleDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.videoView = (android.widget.VideoView) bindings[3];
        this.floatingActionButton = (android.support.design.widget.FloatingActionButton) bindings[20];
        this.portStyleLayout = (LinearLayout) bindings[2];
        this.portStyleLayout00 = (LinearLayout) bindings[5];
        this.portStyleLayout01 = (LinearLayout) bindings[6];
        this.portStyleLayout02 = (LinearLayout) bindings[7];
        this.portStyleLayout03 = (LinearLayout) bindings[8];
        this.portStyleLayout04 = (LinearLayout) bindings[9];
        this.portStyleLayout05 = (LinearLayout) bindings[10];
        this.portStyleLayout06 = (LinearLayout) bindings[11];
        this.portStyleLayout07 = (LinearLayout) bindings[12];
        this.portStyleLayout08 = (LinearLayout) bindings[13];
        this.portStyleLayout09 = (LinearLayout) bindings[14];
        this.portStyleLayout10 = (LinearLayout) bindings[15];
        this.portStyleLayout11 = (LinearLayout) bindings[16];
        this.portStyleLayout12 = (LinearLayout) bindings[17];
        this.portStyleLayout13 = (LinearLayout) bindings[18];
        this.portStyleLayout14 = (LinearLayout) bindings[19];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[1];
        this.maskView = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Throws, naming the tag it found, unless the root carries this layout's tag.
     */
    public static ActivityPortStyleDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_port_style_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPortStyleDetailBinding(bindingComponent, view);
    }

    /**
     * Bit 0x1 only marks a pass as pending; executeBindings reads no data.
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
     * No variables exist, so the value is dropped and every id is reported as accepted.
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
     * Clears the flag under the lock and writes no view.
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
