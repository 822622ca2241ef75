/*
 * Binds a ReviewRecord to a row that shows review text, praise text, a creation time and a rating
 * container. A null review text or a null praise text is replaced by the same no-content string
 * resource. The rating container is hidden when the record's zpTime is null. setEvaluation sets
 * dirty bit 0x1 and invalidateAll sets 0x2. executeBindings takes and clears the bits under the
 * lock, then derives and writes every value when either bit is set.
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

import com.midetro.android.roadtrans.shipper.R;

/**
 * 评价记录项视图数据绑定对象
 */
public class ListItemEvaluateShowBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView contentView;
    private final LinearLayout rootLayout;
    private final LinearLayout ratingContainer;
    private final TextView reviewContentView;
    private final TextView timeView;
    /**
     * May be null; then all four values stay null, both texts show the no-content string, the time
     * view is empty and the rating container is GONE.
     */
    private com.midetro.android.roadtrans.shipper.deal.ReviewRecord evaluation;
    /**
     * Bits 0x1 (new record) and 0x2 (full refresh); bits 0x4 to 0x80 are set only on the local
     * copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ListItemEvaluateShowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root layout, two text views, the rating container and the time view, in
        // the order cast below.
        final Object[] bindings = mapBindings(
                bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reviewContentView = (TextView) bindings[1];
        this.reviewContentView.setTag(null);
        this.ratingContainer = (LinearLayout) bindings[2];
        this.ratingContainer.setTag(null);
        this.contentView = (TextView) bindings[3];
        this.contentView.setTag(null);
        this.timeView = (TextView) bindings[4];
        this.timeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ListItemEvaluateShowBinding bind(View view) {
        // Uses the component set as default in DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemEvaluateShowBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view without this layout's marker tag gets a RuntimeException naming the tag it has.
        if (!"layout/list_item_evaluate_show_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemEvaluateShowBinding(bindingComponent, view);
    }

    public void setEvaluation(com.midetro.android.roadtrans.shipper.deal.ReviewRecord evaluation) {
        this.evaluation = evaluation;
        // Shares the lock with executeBindings, so a record set during a pass keeps its bit for
        // the next pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 6 is the evaluation variable id that setVariable matches.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String evaluationReviewContent = null;
        boolean evaluationReviewContentIsNull = false;
        boolean evaluationContentIsNull = false;
        com.midetro.android.roadtrans.shipper.deal.ReviewRecord evaluation = this.evaluation;
        java.lang.String evaluationContent = null;
        java.lang.String evaluationZpTime = null;
        int ratingContainerVisibility = 0;
        java.lang.String evaluationCreateDate = null;
        java.lang.String reviewContentText = null;
        java.lang.String contentText = null;

        // Mask 0x3 means a new record or a full refresh; each value below is built from one read
        // of the record.
        if ((dirtyFlags & 0x3L) != 0) {


            // evaluationReviewContent holds getReviewContent(), evaluationContent holds
            // getPraiseContent() and evaluationCreateDate holds getCreateTime().
            if (evaluation != null) {
                // read evaluation.reviewContent
                evaluationReviewContent = evaluation.getReviewContent();
                // read evaluation.content
                evaluationContent = evaluation.getPraiseContent();
                // read evaluation.createDate
                evaluationCreateDate = evaluation.getCreateTime();
                // read evaluation.zpTime
                evaluationZpTime = evaluation.getZpTime();
            }


            // read evaluation.rating == null
            evaluationReviewContentIsNull = evaluationReviewContent == null;
            // read evaluation.content == null
            evaluationContentIsNull = evaluationContent == null;
            // read evaluation.zpTime == null
            boolean evaluationZpTimeIsNull = evaluationZpTime == null;
            // Each null check sets one of two branch bits in the local copy; the choices further
            // down read the booleans directly.
            if ((dirtyFlags & 0x3L) != 0) {
                if (evaluationReviewContentIsNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (evaluationContentIsNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (evaluationZpTimeIsNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }


            // read evaluation.zpTime == null ? View.GONE : View.VISIBLE
            ratingContainerVisibility = evaluationZpTimeIsNull ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Only null falls back to name_no_content_text; an empty string is not null, so it is
            // shown as is and leaves the view blank.
            reviewContentText = evaluationReviewContentIsNull ? reviewContentView.getResources().getString(R.string.name_no_content_text) : evaluationReviewContent;
            contentText = evaluationContentIsNull ? contentView.getResources().getString(R.string.name_no_content_text) : evaluationContent;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // reviewContentView gets the review text and timeView the create time.
            TextViewBindingAdapter.setText(this.reviewContentView, reviewContentText);
            // GONE rather than INVISIBLE, so a record without zpTime leaves no empty space where
            // the rating container would be.
            this.ratingContainer.setVisibility(ratingContainerVisibility);
            TextViewBindingAdapter.setText(this.contentView, contentText);
            // The create time is shown exactly as getCreateTime returns it, with no date
            // formatting.
            TextViewBindingAdapter.setText(this.timeView, evaluationCreateDate);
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
            // 0x2 alone passes every 0x3 mask in executeBindings, so a full refresh rewrites all
            // four views.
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
        // Only id 6 is accepted and any other id returns false; a value that is not a ReviewRecord
        // throws ClassCastException.
        if (6 == variableId) {
            setEvaluation((com.midetro.android.roadtrans.shipper.deal.ReviewRecord) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
