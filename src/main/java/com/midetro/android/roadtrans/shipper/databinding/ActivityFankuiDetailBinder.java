/*
 * Shows one feedback record on a detail screen and wires its revoke button to the activity. Two
 * setters, for the activity and the record, each set a dirty bit and request a rebind.
 * executeBindings then refreshes only what depends on the changed input: the record texts and the
 * visibility of the result block and revoke button for the record, the click listener for the
 * activity, and the type label for either. The record's state string decides which of the result
 * block and revoke button is visible. One nested listener object is reused across passes and
 * pointed at the current activity.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.activity.base.FanKuiDetailActivity;
import com.midetro.android.roadtrans.shipper.deal.FanRecord;

public class ActivityFankuiDetailBinder extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final TextView stateText;
    private final TextView infoTypeText;
    private final TextView telText;
    private final TextView recordTimeText;
    private final TextView fanInfoText;
    private final LinearLayout resultLayout;
    private final TextView operNameText;
    private final TextView operTimeText;
    private final TextView operInfoText;

    private FanKuiDetailActivity activity;
    private FanRecord fanRecord;
    private OnRevokeClickListener revokeClickListener;

    private final AppCompatButton revokeButton;

    /**
     * Dirty bits: 0x1 activity, 0x2 fanRecord, 0x4 full refresh. The start value -1 keeps
     * hasPendingBindings true until invalidateAll sets 0x4.
     */
    private long dirtyFlags = -1L;

    public ActivityFankuiDetailBinder(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // The array holds 11 views at fixed slots: 0 is the root, 1 to 5 are the record texts, 6
        // is the result block, 7 to 9 are the operator texts and 10 is the revoke button.
        final Object[] bindings = mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.stateText = (TextView) bindings[1];
        this.stateText.setTag(null);
        this.revokeButton = (AppCompatButton) bindings[10];
        this.revokeButton.setTag(null);
        this.infoTypeText = (TextView) bindings[2];
        this.infoTypeText.setTag(null);
        this.telText = (TextView) bindings[3];
        this.telText.setTag(null);
        this.recordTimeText = (TextView) bindings[4];
        this.recordTimeText.setTag(null);
        this.fanInfoText = (TextView) bindings[5];
        this.fanInfoText.setTag(null);
        this.resultLayout = (LinearLayout) bindings[6];
        this.resultLayout.setTag(null);
        this.operNameText = (TextView) bindings[7];
        this.operNameText.setTag(null);
        this.operTimeText = (TextView) bindings[8];
        this.operTimeText.setTag(null);
        this.operInfoText = (TextView) bindings[9];
        this.operInfoText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((FanKuiDetailActivity) variable);
        } else if (10 == variableId) {
            setFanRecord((FanRecord) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The activity setter here marks bit 0x1, so the next pass rebuilds the click listener and the
     * type label against the new activity.
     */
    public void setActivity(FanKuiDetailActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setFanRecord(FanRecord FanRecord) {
        this.fanRecord = FanRecord;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final FanKuiDetailActivity activity = this.activity;
        final FanRecord fanRecord = this.fanRecord;
        String recordTime = null;
        String fanInfo = null;
        String operTime;
        String operInfo;
        String state;
        int resultLayoutVisible;
        String operName;
        String tel;
        int revokeButtonVisible;
        String infoType;
        OnRevokeClickListener revokeListener;
        // Mask 0x7 means any change. The nested masks split it: 0x5 for the listener and 0x6 for
        // the record fields. The type label needs both inputs, so it uses the whole 0x7.
        if ((dirtyFlags & 0x7L) != 0) {

            if (((dirtyFlags & 0x5L) != 0) && (activity != null)) {
                OnRevokeClickListener listener;
                // The listener is created on first need and afterwards only retargeted. With a
                // null activity this branch is skipped and revokeListener is null.
                if (revokeClickListener == null) {
                    listener = new OnRevokeClickListener();
                    this.revokeClickListener = listener;
                } else {
                    listener = revokeClickListener;
                }
                revokeListener = listener.setActivity(activity);
            } else {
                revokeListener = null;
            }

            if ((dirtyFlags & 0x6L) != 0) {
                if (fanRecord != null) {
                    operTime = fanRecord.getOperTime();
                    operName = fanRecord.getOperName();
                    operInfo = fanRecord.getOperInfo();
                    tel = fanRecord.getTel();
                    state = fanRecord.getState();
                    recordTime = fanRecord.getRecordTime();
                    fanInfo = fanRecord.getFanInfo();
                } else {
                    fanInfo = null;
                    recordTime = null;
                    state = null;
                    tel = null;
                    operInfo = null;
                    operName = null;
                    operTime = null;
                }

                // These are exact string matches. A null record gives a null state, which matches
                // neither literal, so both the revoke button and the result block are hidden.
                final boolean state1Flag = "待处理".equals(state);
                final boolean state2Flag = "处理完成".equals(state);

                if ((dirtyFlags & 0x6L) != 0) {
                    if (state1Flag) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }

                if ((dirtyFlags & 0x6L) != 0) {
                    if (state2Flag) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // The result block shows only for the second literal and the revoke button only for
                // the first; no state shows both.
                resultLayoutVisible = state2Flag ? View.VISIBLE : View.GONE;
                revokeButtonVisible = state1Flag ? View.VISIBLE : View.GONE;
            } else {
                resultLayoutVisible = 0;
                operTime = null;
                operName = null;
                operInfo = null;
                tel = null;
                state = null;
                revokeButtonVisible = 0;
            }

            // Read whenever any bit is set, because a new activity alone must relabel the current
            // record's type; lookupType gets null when there is no record.
            final String infoTypeRaw = fanRecord != null ? fanRecord.getInfoType() : null;
            if (activity != null) {
                infoType = activity.lookupType(infoTypeRaw);
            } else {
                infoType = null;
            }
        } else {
            infoType = null;
            revokeListener = null;
            resultLayoutVisible = 0;
            operTime = null;
            operName = null;
            operInfo = null;
            tel = null;
            state = null;
            revokeButtonVisible = 0;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.stateText, state);
            this.revokeButton.setVisibility(revokeButtonVisible);
            TextViewBindingAdapter.setText(this.telText, tel);
            TextViewBindingAdapter.setText(this.recordTimeText, recordTime);
            TextViewBindingAdapter.setText(this.fanInfoText, fanInfo);
            this.resultLayout.setVisibility(resultLayoutVisible);
            TextViewBindingAdapter.setText(this.operNameText, operName);
            TextViewBindingAdapter.setText(this.operTimeText, operTime);
            TextViewBindingAdapter.setText(this.operInfoText, operInfo);
        }
        // Gated on its own mask. After setFanRecord alone (flags 0x2), 0x2 & 0x5 is 0, so the
        // current listener stays attached; only an activity change or a full refresh replaces it,
        // possibly with null.
        if ((dirtyFlags & 0x5L) != 0) {
            this.revokeButton.setOnClickListener(revokeListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.infoTypeText, infoType);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityFankuiDetailBinder bind(View view, DataBindingComponent component) {
        // Rejects any view whose tag is not this layout's tag string, so a view from another
        // layout is never wrapped.
        if (!"layout/activity_fankui_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFankuiDetailBinder(component, view);
    }

    /**
     * A click handler cached in revokeClickListener, so the button keeps one instance while its
     * target activity changes.
     */
    public static class OnRevokeClickListener implements View.OnClickListener {
        private FanKuiDetailActivity activity;

        // Returns null when no activity is given, so no listener gets attached.
        public OnRevokeClickListener setActivity(FanKuiDetailActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            // Forwards to the activity set by the last pass that had a non-null activity;
            // setActivity returns null for a null activity, so no listener is attached in that
            // case.
            activity.onRevokeClick(v);
        }
    }
}
