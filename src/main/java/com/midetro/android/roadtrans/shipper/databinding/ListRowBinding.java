/*
 * Keeps one given-evaluation row in step with a ReviewRecord and an EvaluateNavigator. Setters
 * store the value, set bit 0x1 (item) or 0x2 (helper) and schedule a rebind. executeBindings
 * writes the texts for the item and the button visibility for either variable. It attaches the
 * click listeners only on a full refresh (0x4), which the constructor triggers. Clicks come back
 * through _internalCallbackOnClick, which reads the current item and helper at click time, so
 * listeners never need reattaching after a setter.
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
import com.midetro.android.roadtrans.shipper.deal.ReviewRecord;
import com.midetro.android.roadtrans.shipper.quotes.EvaluateNavigator;

/**
 * Binds one row of the list of evaluations given (list_item_give_evaluate). The item variable
 * (id 6) fills the evaluated party's name, the review text and the create time; the helper
 * (id 13) decides which action button shows and handles the clicks. A click on the row toggles
 * the action view.
 */
public class ListRowBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Unlike the other views, action_view is found by its id into slot 4, so its tag is not
     * cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_view, 4);
    }
    // views
    public final LinearLayout actionView;
    private final LinearLayout rootLayout;
    private final TextView nameText;
    private final TextView contentText;
    private final TextView timeText;
    private final TextView evaluateButton;
    private final TextView reEvaluateButton;
    // variables
    private ReviewRecord mItem;
    private EvaluateNavigator mHelper;
    // callbacks
    private final android.view.View.OnClickListener rootCallback;
    private final android.view.View.OnClickListener evaluateCallback;
    private final android.view.View.OnClickListener reEvaluateCallback;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so a setter running during this pass sets a new
            // bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemBpjzName = null;
        java.lang.String itemReviewContent = null;
        java.lang.String itemCreateTime = null;
        // Both buttons start GONE, which is what they keep when the helper or the item is missing.
        int evaluateVisibility = View.GONE;
        int reEvaluateVisibility = View.GONE;
        ReviewRecord item = mItem;
        EvaluateNavigator helper = mHelper;

        // 0x5 is the item bit or the full refresh; a helper-only change (0x2) leaves the texts
        // alone.
        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.bpjzName
                    itemBpjzName = item.getBpjzName();
                    // read item.reviewContent
                    itemReviewContent = item.getReviewContent();
                    // read item.createTime
                    itemCreateTime = item.getCreateTime();
                }
        }
        // 0x7 fires on any change because the visibility depends on both variables. needsEvaluate
        // true shows only the evaluate button. False with isCommentEmpty true shows only
        // re-evaluate, and false with false hides both. The two are never visible together, and
        // needsEvaluate is called once and reused.
        if ((dirtyFlags & 0x7L) != 0) {
                if (helper != null && item != null) {
                    // read helper.needsEvaluate(item) ? View.VISIBLE : View.GONE
                    boolean needsEvaluate = helper.needsEvaluate(item);
                    evaluateVisibility = needsEvaluate ? View.VISIBLE : View.GONE;
                    // read !helper.needsEvaluate(item) && helper.isCommentEmpty(item) ? View.VISIBLE : View.GONE
                    reEvaluateVisibility = (!needsEvaluate && helper.isCommentEmpty(item)) ? View.VISIBLE : View.GONE;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, itemBpjzName);
            TextViewBindingAdapter.setText(this.contentText, itemReviewContent);
            TextViewBindingAdapter.setText(this.timeText, itemCreateTime);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.evaluateButton.setVisibility(evaluateVisibility);
            this.reEvaluateButton.setVisibility(reEvaluateVisibility);
        }
        // Listeners are attached only on a full refresh. setItem and setHelper need not reattach
        // them, since the callbacks read the fields when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(rootCallback);
            this.evaluateButton.setOnClickListener(evaluateCallback);
            this.reEvaluateButton.setOnClickListener(reEvaluateCallback);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 6 takes a ReviewRecord and id 13 an EvaluateNavigator; other ids return false, and a
        // value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (6 == variableId) {
            setItem((ReviewRecord) variable);
        }
        else if (13 == variableId) {
            setHelper((EvaluateNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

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
     * Marks bit 0x2, which only the visibility step (mask 0x7) reacts to; the texts are not
     * rewritten.
     */
    public void setHelper(EvaluateNavigator Helper) {
        this.mHelper = Helper;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public EvaluateNavigator getHelper() {
        return mHelper;
    }

    /**
     * No observable fields are registered (count 0 in the constructor), so this never triggers a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the fields at click time. With no helper every click is ignored; the item is
        // passed as is and may be null. Source 1 is the row, 2 the evaluate button and 3 the
        // re-evaluate button, matching the ids given in the constructor, and the context comes
        // from the clicked view.
        EvaluateNavigator helper = mHelper;
        ReviewRecord item = mItem;
        if (helper == null) {
            return;
        }
        switch(sourceId) {
            case 1: {
                helper.toggleVisibility(actionView);
                break;
            }
            case 2: {
                helper.openEvaluate(callbackArg_0.getContext(), item);
                break;
            }
            case 3: {
                helper.openReEvaluate(callbackArg_0.getContext(), item);
                break;
            }
        }
    }

    public static ListRowBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any root not tagged as list_item_give_evaluate with a RuntimeException.
     */
    public static ListRowBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/list_item_give_evaluate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListRowBinding(bindingComponent, view);
    }
	/* flag bit */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public ListRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: six found by tag with the root at 0, plus action_view at 4 from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        this.actionView = (LinearLayout) bindings[4];
        this.evaluateButton = (TextView) bindings[5];
        this.evaluateButton.setTag(null);
        this.reEvaluateButton = (TextView) bindings[6];
        this.reEvaluateButton.setTag(null);
        setRootTag(root);
        // The callbacks are created before invalidateAll, so the first pass, which carries bit
        // 0x4, has them to attach.
        rootCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        evaluateCallback = new android.databinding.generated.callback.OnClickListener(this, 2);
        reEvaluateCallback = new android.databinding.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

}
