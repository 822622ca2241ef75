/*
 * Binds one CompanyInfo object onto a fixed layout of text views, a RecyclerView and an extra
 * LinearLayout, using the data-binding dirty-flag cycle. The constructor resolves the 16 view
 * slots, clears their tags and invalidates everything, so the first pass always writes every view.
 * setAptitude stores the object, sets bit 0x1 and requests a rebind. executeBindings later takes
 * and clears the flags under the lock, reads the getters, appends localized suffixes to the
 * numbers and pushes the results to the views. Only one variable id is accepted.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.CompanyInfo;

public class ActivityUserAptitudeBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings only resolves views of this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the RecyclerView id to slot 15 so mapBindings finds that view by its id rather than by
     * a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.activity_user_aptitude_recyclerView, 15);
    }
    /**
     * Public and never written by executeBindings, so the owner of this binding must fill it
     * itself.
     */
    public final android.support.v7.widget.RecyclerView recyclerView;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView tvName;
    @NonNull
    private final android.widget.TextView tvScore;
    @NonNull
    private final android.widget.TextView tvNumber;
    @NonNull
    private final android.widget.TextView tvScoreSecond;
    @NonNull
    private final android.widget.TextView tvScoreThird;
    @NonNull
    private final android.widget.TextView tvScoreFourth;
    @NonNull
    private final android.widget.TextView tvCategory;
    @NonNull
    private final android.widget.TextView tvLabel;
    @NonNull
    private final android.widget.TextView tvLevel;
    @NonNull
    private final android.widget.TextView tvRemark;
    @NonNull
    private final android.widget.TextView tvAddress;
    @NonNull
    private final android.widget.LinearLayout layoutExtra;
    @NonNull
    private final android.widget.TextView tvVehicle;
    @NonNull
    private final android.widget.TextView tvVehicleCount;
    // variables
    private CompanyInfo aptitude;
    // values
    private long mDirtyFlags = -1L;

    /**
     * Passes 0 observable fields to the superclass, which is why onFieldChange is never expected
     * to fire.
     */
    public ActivityUserAptitudeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 14 are the tagged views and slot 15 is the id-only RecyclerView, giving 16
        // slots in all.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.recyclerView = ((android.support.v7.widget.RecyclerView) bindings[15]);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        // Each bound view's layout tag is cleared once the view sits in its slot; the root's own
        // tag is replaced by setRootTag below.
        this.rootLayout.setTag(null);
        this.tvName = ((android.widget.TextView) bindings[1]);
        this.tvName.setTag(null);
        this.tvScore = ((android.widget.TextView) bindings[10]);
        this.tvScore.setTag(null);
        this.tvNumber = ((android.widget.TextView) bindings[11]);
        this.tvNumber.setTag(null);
        this.tvScoreSecond = ((android.widget.TextView) bindings[12]);
        this.tvScoreSecond.setTag(null);
        this.tvScoreThird = ((android.widget.TextView) bindings[13]);
        this.tvScoreThird.setTag(null);
        this.tvScoreFourth = ((android.widget.TextView) bindings[14]);
        this.tvScoreFourth.setTag(null);
        this.tvCategory = ((android.widget.TextView) bindings[2]);
        this.tvCategory.setTag(null);
        this.tvLabel = ((android.widget.TextView) bindings[3]);
        this.tvLabel.setTag(null);
        this.tvLevel = ((android.widget.TextView) bindings[4]);
        this.tvLevel.setTag(null);
        this.tvRemark = ((android.widget.TextView) bindings[5]);
        this.tvRemark.setTag(null);
        this.tvAddress = ((android.widget.TextView) bindings[6]);
        this.tvAddress.setTag(null);
        this.layoutExtra = ((android.widget.LinearLayout) bindings[7]);
        this.layoutExtra.setTag(null);
        this.tvVehicle = ((android.widget.TextView) bindings[8]);
        this.tvVehicle.setTag(null);
        this.tvVehicleCount = ((android.widget.TextView) bindings[9]);
        this.tvVehicleCount.setTag(null);
        // Links the root view to this binding, so a later lookup on the view returns this
        // instance.
        setRootTag(root);
        // Marks everything dirty so the first pass writes defaults even before setAptitude is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only bit 0x2 is set here, not 0x1; executeBindings tests mask 0x3, so either bit
                // causes a full rebind (2 & 3 = 2, nonzero).
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind is queued but executeBindings has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes made inside a CompanyInfo after it is set
        // are only shown after setAptitude is called again.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only one handled; any other id returns false. A value that is not a
        // CompanyInfo fails the cast.
        if (2 == variableId) {
            setAptitude((CompanyInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAptitude(@Nullable CompanyInfo aptitude) {
        this.aptitude = aptitude;
        synchronized(this) {
            // Bit 0x1 records that the bound object changed.
            mDirtyFlags |= 0x1L;
        }
        // Callbacks registered on this binding are told about property 2 before the rebind is
        // scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public static ActivityUserAptitudeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // check if layout is used correctly
        if (!"layout/activity_user_aptitude_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserAptitudeBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared inside the lock, so a setter running during this pass
        // marks them dirty again and triggers a further pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field names
        CompanyInfo aptitude = this.aptitude;
        // If aptitude is null, these defaults stay: each number shows as "0" plus its suffix, and
        // each plain text view gets null.
        int aptitudeVehicleNumber = 0;
        int aptitudeFourthScore = 0;
        String aptitudeLabel = null;
        int aptitudeVehicleCount = 0;
        String aptitudeAddress = null;
        int aptitudeThirdScore = 0;
        String aptitudeName = null;
        String aptitudeLevel = null;
        String aptitudeRemark = null;
        String aptitudeUserType = null;
        int aptitudeNumber = 0;
        String aptitudeCategory = null;
        int aptitudeScoreNumber = 0;
        int aptitudeSecondScore = 0;
        String aptitudeVehicleNumberFullString = null;
        String aptitudeFourthScoreFullString = null;
        String aptitudeVehicleCountFullString = null;
        String aptitudeThirdScoreFullString = null;
        String aptitudeNumberFullString = null;
        String aptitudeScoreNumberFullString = null;
        String aptitudeSecondScoreFullString = null;
        int layoutExtraVisibility = 0;
        // Mask 0x3 covers both the setter bit and the invalidateAll bit.
        if ((dirtyFlags & 0x3L) != 0) {
            if (aptitude != null) {
                aptitudeVehicleNumber = aptitude.getTruckCount();
                aptitudeFourthScore = aptitude.getPerformanceScore();
                aptitudeLabel = aptitude.getCompanyShortName();
                aptitudeVehicleCount = aptitude.getMemberCount();
                aptitudeAddress = aptitude.getAddress();
                aptitudeThirdScore = aptitude.getBusinessCount();
                aptitudeName = aptitude.getCompanyName();
                aptitudeLevel = aptitude.getCompanyKind();
                aptitudeRemark = aptitude.getRemark();
                aptitudeUserType = aptitude.getCompanyTypeName();
                aptitudeNumber = aptitude.getTrade30Count();
                aptitudeCategory = aptitude.getCompanyTypeName();
                aptitudeScoreNumber = aptitude.getTradeAllCount();
                aptitudeSecondScore = aptitude.getCreditRating();
            }
            // For example, a truck count of 12 gives "12" followed by the vehicle suffix string.
            aptitudeVehicleNumberFullString = new StringBuilder().append(aptitudeVehicleNumber).append(tvVehicle.getResources().getString(R.string.suffix_vehicle_text)).toString();
            aptitudeFourthScoreFullString = new StringBuilder().append(aptitudeFourthScore).append(tvScoreFourth.getResources().getString(R.string.suffix_score_text)).toString();
            aptitudeVehicleCountFullString = new StringBuilder().append(aptitudeVehicleCount).append(tvVehicleCount.getResources().getString(R.string.suffix_vehicle_text)).toString();
            aptitudeThirdScoreFullString = new StringBuilder().append(aptitudeThirdScore).append(tvScoreThird.getResources().getString(R.string.suffix_score_text)).toString();
            // equals is called on the literal, so a null type name yields false and the extra
            // layout is hidden.
            final boolean aptitudeIsCarrier = "承运人".equals(aptitudeUserType);
            // Plain concatenation builds the same string as the StringBuilder calls above.
            aptitudeNumberFullString = aptitudeNumber + tvNumber.getResources().getString(R.string.suffix_number_text);
            aptitudeScoreNumberFullString = aptitudeScoreNumber + tvScore.getResources().getString(R.string.suffix_number_text);
            aptitudeSecondScoreFullString = aptitudeSecondScore + tvScoreSecond.getResources().getString(R.string.suffix_score_text);
            if ((dirtyFlags & 0x3L) != 0) {
                if (aptitudeIsCarrier) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // the extra layout is only shown for carriers
            layoutExtraVisibility = aptitudeIsCarrier ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText leaves a view untouched when the new text equals the
            // current text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, aptitudeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvScore, aptitudeScoreNumberFullString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNumber, aptitudeNumberFullString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvScoreSecond, aptitudeSecondScoreFullString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvScoreThird, aptitudeThirdScoreFullString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvScoreFourth, aptitudeFourthScoreFullString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategory, aptitudeCategory);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, aptitudeLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLevel, aptitudeLevel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemark, aptitudeRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, aptitudeAddress);
            // GONE also removes the space the extra layout takes up.
            this.layoutExtra.setVisibility(layoutExtraVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVehicle, aptitudeVehicleNumberFullString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVehicleCount, aptitudeVehicleCountFullString);
        }
    }
}
