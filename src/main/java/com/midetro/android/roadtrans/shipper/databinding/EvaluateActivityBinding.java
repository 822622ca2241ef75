/*
 * Binds an evaluation screen to the hosting activity and a review record, with two-way binding for
 * the star rating and the comment box. Setters mark bit 1 (activity) or bit 2 (record), and
 * invalidateAll sets bit 4; executeBindings clears the bits and redraws the groups whose inputs
 * changed. The record decides whether the rating input or an evaluation already given is shown,
 * and the activity supplies the submit button's text and handler. Two inverse listeners copy user
 * edits of the rating and comment back into whatever record is current when they fire.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.RatingBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.activity.evaluate.EvaluateActivity;
import com.midetro.android.roadtrans.shipper.deal.ReviewRecord;

public class EvaluateActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private EvaluateActivity activity;
    private ReviewRecord evaluateInfo;
    private EvaluateClickListener evaluateClickListener;
    // writes the rating bar value back into the evaluate info
    private InverseBindingListener ratingBarAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            float rating = EvaluateActivityBinding.this.ratingBar.getRating();
            ReviewRecord evaluateInfo = EvaluateActivityBinding.this.evaluateInfo;
            // If no record is set, the user's rating is not stored anywhere.
            if (evaluateInfo != null) {
                // The float rating is cast down to an int, so 3.5 stars is stored as 3.
                evaluateInfo.setServiceScore((int) rating);
            }
        }
    };
    // writes the comment text back into the evaluate info
    private InverseBindingListener etCommentAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(EvaluateActivityBinding.this.etComment);
            ReviewRecord evaluateInfo = EvaluateActivityBinding.this.evaluateInfo;
            // As with the rating, comment edits made while no record is set are dropped.
            if (evaluateInfo != null) {
                evaluateInfo.setReviewContent(textString);
            }
        }
    };
    /**
     * Set to 4 by the constructor's invalidateAll before the first pass runs.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final TextView tvHint;
    private final TextView tvLabel;
    private final LinearLayout layoutComment;
    private final TextView tvEvaluateContent;
    private final LinearLayout layoutStars;
    private final RatingBar ratingBar;
    private final EditText etComment;
    private final AppCompatButton btnSubmit;

    public EvaluateActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine views, each taken from its layout binding slot, with index 0 as the root.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvHint = (TextView) bindings[1];
        this.tvHint.setTag(null);
        this.tvLabel = (TextView) bindings[2];
        this.tvLabel.setTag(null);
        this.layoutComment = (LinearLayout) bindings[3];
        this.layoutComment.setTag(null);
        this.tvEvaluateContent = (TextView) bindings[4];
        this.tvEvaluateContent.setTag(null);
        this.layoutStars = (LinearLayout) bindings[5];
        this.layoutStars.setTag(null);
        this.ratingBar = (RatingBar) bindings[6];
        this.ratingBar.setTag(null);
        this.etComment = (EditText) bindings[7];
        this.etComment.setTag(null);
        this.btnSubmit = (AppCompatButton) bindings[8];
        this.btnSubmit.setTag(null);
        // Registers the binding on the root, then marks everything dirty so the first pass fills
        // the views and attaches the inverse listeners.
        setRootTag(root);
        this.invalidateAll();
    }

    public static EvaluateActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root whose tag does not name the evaluate layout, including an untagged one, makes
        // this throw.
        if ("layout/activity_evaluate_0".equals(view.getTag())) {
            return new EvaluateActivityBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public ReviewRecord getEvaluateInfo() {
        return this.evaluateInfo;
    }

    /**
     * Sets bit 1 and notifies property id 13; the next pass rebuilds the submit button's handler
     * and text.
     */
    public void setActivity(EvaluateActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }

        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Sets bit 2 and notifies property id 6; the inverse listeners read this field each time they
     * fire, so later edits go to the new record.
     */
    public void setEvaluateInfo(ReviewRecord EvaluateInfo) {
        this.evaluateInfo = EvaluateInfo;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits under the lock, so a setter running during the pass keeps its
        // bit for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String comment = null;
        EvaluateActivity activity = this.activity;
        int rateScore = 0;
        String evaluateContent = null;
        ReviewRecord evaluateInfo = this.evaluateInfo;
        String buttonText = null;
        EvaluateActivityBinding.EvaluateClickListener evaluateListener = null;
        // Mask 5 is activity bit 1 or bit 4. With no activity, the button gets a null handler and
        // null text.
        if ((dirtyFlags & 5L) != 0L &&
                activity != null) {
            if (evaluateClickListener == null) {
                evaluateClickListener = new EvaluateActivityBinding.EvaluateClickListener();
            }

            evaluateListener = evaluateClickListener.setActivity(activity);
            buttonText = activity.getEvaluateTitle();
        }

        String bpjzName = null;
        String praiseContent = null;
        int starsVisibility = 0;
        int commentVisibility = 0;
        // Mask 6 is record bit 2 or bit 4. A null record leaves rating 0, null texts and a null
        // type, which counts as not yet evaluated.
        if ((dirtyFlags & 6L) != 0L) {
            String pjType = null;
            if (evaluateInfo != null) {
                comment = evaluateInfo.getReviewContent();
                rateScore = evaluateInfo.getServiceScore();
                evaluateContent = evaluateInfo.getPraiseContent();
                praiseContent = evaluateInfo.getPraiseContent();
                pjType = evaluateInfo.getPjType();
                bpjzName = evaluateInfo.getBpjzName();
            }

            // type "1": show the given evaluation instead of the rating input
            boolean evaluated = "1".equals(pjType);
            if ((dirtyFlags & 6L) != 0L) {
                if (evaluated) {
                    dirtyFlags |= 16;
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 8;
                    dirtyFlags |= 32;
                }
            }

            // Exactly one of the two layouts is shown: the comment layout for type "1", the star
            // layout for anything else, null included.
            starsVisibility = evaluated ? View.GONE : View.VISIBLE;
            commentVisibility = evaluated ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 6L) != 0L) {
            // The hint shows the name from the record, while the label and the content view both
            // show the praise content.
            TextViewBindingAdapter.setText(this.tvHint, bpjzName);
            TextViewBindingAdapter.setText(this.tvLabel, praiseContent);
            this.layoutComment.setVisibility(commentVisibility);
            TextViewBindingAdapter.setText(this.tvEvaluateContent, evaluateContent);
            this.layoutStars.setVisibility(starsVisibility);
            this.ratingBar.setRating(rateScore);
            TextViewBindingAdapter.setText(this.etComment, comment);
        }

        // Mask 4 is set only by invalidateAll, so the inverse listeners are attached on the first
        // pass and any later full refresh, never by the setters alone. On the first pass the
        // rating and comment above are written before these listeners exist.
        if ((dirtyFlags & 4L) != 0L) {
            RatingBarBindingAdapter.setListeners(this.ratingBar, (RatingBar.OnRatingBarChangeListener) null, ratingBarAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etComment, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etCommentAttrChanged);
        }

        // Handler and label come from the same activity and are always updated together.
        if ((dirtyFlags & 5L) != 0L) {
            this.btnSubmit.setOnClickListener(evaluateListener);
            TextViewBindingAdapter.setText(this.btnSubmit, buttonText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still due.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is in masks 4, 5 and 6, so the next pass redraws everything and attaches the
            // inverse listeners again.
            this.dirtyFlags = 4;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observable fields registered, edits inside the record reach the
        // views only when setEvaluateInfo is called again.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes by variable id (13 activity, 6 record) and returns false for any other id; a
        // wrong type for a known id fails at the cast.
        boolean variableSet = true;
        if (13 == variableId) {
            this.setActivity((EvaluateActivity) variable);
        } else if (6 == variableId) {
            this.setEvaluateInfo((ReviewRecord) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        // No included layouts and no views held by id only; all nine views come from binding
        // slots.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Passes submit clicks to the activity's evaluate handler; setActivity returns null for a null
     * activity, so no handler is attached then.
     */
    public static class EvaluateClickListener implements android.view.View.OnClickListener {
        private EvaluateActivity activity;

        @Override
        public void onClick(View arg0) {
            this.activity.onEvaluateClick(arg0);
        }

        public EvaluateActivityBinding.EvaluateClickListener setActivity(EvaluateActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }
    }
}
