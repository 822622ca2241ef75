/*
 * Fills a review-detail screen from three bound objects: two review records (one shown in the self
 * views, one in the counter views) and a deal record. Each setter stores its object, ORs in a
 * dirty bit and requests a rebind. executeBindings then takes and clears the bits under a lock,
 * and reads and writes only the view group whose bit, or the full-refresh bit, is set. A null
 * praise or review text is shown as the name_no_content_text resource string. The activity
 * variable is stored but never affects the views.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.evaluate.EvaluateDetailActivity;
import com.midetro.android.roadtrans.shipper.deal.DealInfo;
import com.midetro.android.roadtrans.shipper.deal.ReviewRecord;

public class ActivityEvaluateDetailBinder extends ViewDataBinding {
    /**
     * Both are null, so mapBindings gets no included layouts and no extra id-mapped views; every
     * field comes from the numbered bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final TextView counterCreateTimeText;
    private final RatingBar counterRatingBar;
    private final TextView counterReviewText;
    private final TextView counterPraiseText;
    private final TextView dealNoText;

    private final TextView selfCreateTimeText;
    private final RatingBar selfRatingBar;
    private final TextView selfReviewText;
    private final TextView selfPraiseText;

    private final TextView carrierText;
    private final TextView fyerText;

    private ReviewRecord selfEvaluate;
    private DealInfo dealInfo;
    private ReviewRecord counterEvaluate;

    private EvaluateDetailActivity activity;

    private final LinearLayout rootLayout;

    /**
     * Dirty bits: 0x1 selfEvaluate, 0x2 counterEvaluate, 0x8 dealInfo, 0x10 full refresh. The
     * start value -1 keeps hasPendingBindings true until the constructor's invalidateAll narrows
     * it to 0x10.
     */
    private long dirtyFlags = -1L;

    public ActivityEvaluateDetailBinder(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // The array holds 12 views at fixed slots: 0 is the root, 1, 2 and 7 are the deal texts, 3
        // to 6 are the self views and 8 to 11 are the counter views.
        final Object[] bindings = mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.dealNoText = (TextView) bindings[1];
        this.dealNoText.setTag(null);
        this.counterReviewText = (TextView) bindings[10];
        this.counterReviewText.setTag(null);
        this.counterPraiseText = (TextView) bindings[11];
        this.counterPraiseText.setTag(null);
        this.carrierText = (TextView) bindings[2];
        this.carrierText.setTag(null);
        this.selfCreateTimeText = (TextView) bindings[3];
        this.selfCreateTimeText.setTag(null);
        this.selfRatingBar = (RatingBar) bindings[4];
        this.selfRatingBar.setTag(null);
        this.selfReviewText = (TextView) bindings[5];
        this.selfReviewText.setTag(null);
        this.selfPraiseText = (TextView) bindings[6];
        this.selfPraiseText.setTag(null);
        this.fyerText = (TextView) bindings[7];
        this.fyerText.setTag(null);
        this.counterCreateTimeText = (TextView) bindings[8];
        this.counterCreateTimeText.setTag(null);
        this.counterRatingBar = (RatingBar) bindings[9];
        this.counterRatingBar.setTag(null);
        setRootTag(view);
        // Sets the full-refresh bit so the first pass fills every view even if no setter was
        // called, which writes the no-content string into all four review and praise texts.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each id goes to its typed setter; a value of the wrong type throws ClassCastException at
        // the cast, and an unknown id returns false without storing anything.
        if (5 == variableId) {
            setSelfEvaluate((ReviewRecord) variable);
        } else if (11 == variableId) {
            setCounterEvaluate((ReviewRecord) variable);
        } else if (1 == variableId) {
            setActivity((EvaluateDetailActivity) variable);
        } else if (6 == variableId) {
            setDealInfo((DealInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference only: no dirty bit, no notification and no rebind, and executeBindings
     * never reads it.
     */
    public void setActivity(EvaluateDetailActivity Activity) {
        this.activity = Activity;
    }

    public void setDealInfo(DealInfo dealInfo) {
        this.dealInfo = dealInfo;
        // The bit is ORed in under the same lock that executeBindings uses to take and clear the
        // flags, so a set from another thread either joins the current pass or leaves a bit for
        // the next one.
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        // Notifies property listeners with id 6, the same id that setVariable maps to dealInfo.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setSelfEvaluate(ReviewRecord SelfEvaluate) {
        this.selfEvaluate = SelfEvaluate;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setCounterEvaluate(ReviewRecord CounterEvaluate) {
        this.counterEvaluate = CounterEvaluate;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setter that runs during this pass
        // leaves fresh bits for a later pass instead of losing them.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String fyerText = null;
        String carrier = null;
        String selfPraise = null;
        String counterReview = null;
        String selfReview = null;
        String counterPraise = null;
        String dealNo = null;
        boolean isSelfPraiseEmpty = false;
        boolean isCounterPraiseEmpty = false;
        boolean isSelfReviewEmpty = false;
        int selfRating = 0;
        String selfPraiseRaw = null;
        String counterReviewRaw = null;
        String selfCreateTimeRaw = null;
        String selfReviewRaw = null;
        String counterPraiseRaw = null;
        String counterCreateTimeRaw = null;
        int counterRatingRaw = 0;
        boolean isCounterReviewEmpty = false;

        final ReviewRecord selfEvaluate = this.selfEvaluate;
        final ReviewRecord counterEvaluate = this.counterEvaluate;
        final DealInfo dealInfo = this.dealInfo;

        // Mask 0x11 is true when selfEvaluate changed or everything was invalidated. For example,
        // flags 0x1 after setSelfEvaluate pass here but fail 0x12 and 0x18, so the counter and
        // deal views keep their current content.
        if ((dirtyFlags & 0x11L) != 0) {
            // A null record leaves the raw strings null and the score 0, so the review and praise
            // texts get the no-content string, the time text is cleared and the bar shows 0.
            if (selfEvaluate != null) {
                selfCreateTimeRaw = selfEvaluate.getCreateTime();
                selfPraiseRaw = selfEvaluate.getPraiseContent();
                selfReviewRaw = selfEvaluate.getReviewContent();
                selfRating = selfEvaluate.getServiceScore();
            }
            isSelfPraiseEmpty = selfPraiseRaw == null;
            isSelfReviewEmpty = selfReviewRaw == null;

            if ((dirtyFlags & 0x11L) != 0) {
                if (isSelfPraiseEmpty) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }

            if ((dirtyFlags & 0x11L) != 0) {
                if (isSelfReviewEmpty) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

        }

        if ((dirtyFlags & 0x12L) != 0) {
            if (counterEvaluate != null) {
                counterCreateTimeRaw = counterEvaluate.getCreateTime();
                counterRatingRaw = counterEvaluate.getServiceScore();
                counterPraiseRaw = counterEvaluate.getPraiseContent();
                counterReviewRaw = counterEvaluate.getReviewContent();
            }
            isCounterPraiseEmpty = counterPraiseRaw == null;
            isCounterReviewEmpty = counterReviewRaw == null;
            if ((dirtyFlags & 0x12L) != 0) {
                if (isCounterPraiseEmpty) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x12L) != 0) {
                if (isCounterReviewEmpty) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }

        // With a null dealInfo the three strings stay null, so the deal number, carrier and fyer
        // texts are cleared rather than kept.
        if ((dirtyFlags & 0x18L) != 0) {
            if (dealInfo != null) {
                carrier = dealInfo.getCarrier();
                fyerText = dealInfo.getFyer();
                dealNo = dealInfo.getDealNo();
            }
        }
        // Only null is replaced; an empty string counts as present and is shown as it is.
        if ((dirtyFlags & 0x12L) != 0) {
            counterPraise = isCounterPraiseEmpty
                    ? this.counterPraiseText.getResources().getString(R.string.name_no_content_text) : counterPraiseRaw;
            counterReview = isCounterReviewEmpty
                    ? this.counterReviewText.getResources().getString(R.string.name_no_content_text) : counterReviewRaw;
        }

        if ((dirtyFlags & 0x11L) != 0) {
            selfReview = isSelfReviewEmpty
                    ? this.selfReviewText.getResources().getString(R.string.name_no_content_text) : selfReviewRaw;
            selfPraise = isSelfPraiseEmpty
                    ? this.selfPraiseText.getResources().getString(R.string.name_no_content_text) : selfPraiseRaw;
        }

        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.dealNoText, dealNo);
            TextViewBindingAdapter.setText(this.carrierText, carrier);
            TextViewBindingAdapter.setText(this.fyerText, fyerText);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.counterReviewText, counterReview);
            TextViewBindingAdapter.setText(this.counterPraiseText, counterPraise);
            TextViewBindingAdapter.setText(this.counterCreateTimeText, counterCreateTimeRaw);
            // The integer service score goes straight into the bar as a float rating, so a score
            // of 4 becomes rating 4.0.
            this.counterRatingBar.setRating(counterRatingRaw);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.selfCreateTimeText, selfCreateTimeRaw);
            this.selfRatingBar.setRating(selfRating);
            TextViewBindingAdapter.setText(this.selfReviewText, selfReview);
            TextViewBindingAdapter.setText(this.selfPraiseText, selfPraise);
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
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns false because this binding observes no fields; changes made inside a record object
     * reach the views only when its setter is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityEvaluateDetailBinder bind(View view, DataBindingComponent component) {
        // Rejects any view whose tag is not this layout's tag string, so a view from another
        // layout is never wrapped.
        if (!"layout/activity_evaluate_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEvaluateDetailBinder(component, view);
    }
}
