/*
 * Shows a message detail screen from a MessageInfo model and connects its file view and close
 * button to a ChannelDetailActivity. Dirty bits follow the same scheme: 0x1 for the activity, 0x2
 * for the model, 0x4 for a full refresh, with masks 0x5 for listeners and 0x6 for model-driven
 * views. executeBindings checks whether the body and the attachment path are present, swaps in a
 * fixed literal for an empty body, and toggles between an attachment label and a clickable file
 * name. Both click adapters share the same activity target and are refreshed together.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.midetro.android.roadtrans.shipper.activity.inland.ChannelDetailActivity;
import com.midetro.android.roadtrans.shipper.deal.MessageInfo;

public class ChannelDetailActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView titleText;
    private final android.widget.TextView dateText;
    private final android.widget.TextView contentText;
    private final android.widget.TextView attachmentLabel;
    private final android.widget.TextView fileText;
    private final android.support.v7.widget.AppCompatButton closeButton;
    // variables
    private ChannelDetailActivity mActivity;
    private MessageInfo mModel;
    // listeners
    private OnCloseClickAndroidViewViewOnClickListenerImpl mOnCloseClickAndroidViewViewOnClickListener;
    private OnfileViewClickAndroidViewViewOnClickListenerImpl mOnfileViewClickAndroidViewViewOnClickListener;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelFileName = null;
        ChannelDetailActivity activity = mActivity;
        String modelTitle = null;
        boolean hasContent = false;
        int attachmentLabelVisibility = 0;
        MessageInfo model = mModel;
        String modelSendDate = null;
        int fileTextVisibility = 0;
        // Declared without a value so both branches below must assign them; the else branch sets
        // them null when the activity is missing or not flagged.
        OnCloseClickAndroidViewViewOnClickListenerImpl closeClickListener;
        OnfileViewClickAndroidViewViewOnClickListenerImpl fileViewClickListener;
        // Both adapters are created lazily once and retargeted on each listener pass; a null
        // activity leaves both listeners null.
        if ((dirtyFlags & 0x5L) != 0 && activity != null) {
            if (mOnCloseClickAndroidViewViewOnClickListener == null) {
                mOnCloseClickAndroidViewViewOnClickListener = new OnCloseClickAndroidViewViewOnClickListenerImpl();
            }
            closeClickListener = mOnCloseClickAndroidViewViewOnClickListener.setValue(activity);
            if (mOnfileViewClickAndroidViewViewOnClickListener == null) {
                mOnfileViewClickAndroidViewViewOnClickListener = new OnfileViewClickAndroidViewViewOnClickListenerImpl();
            }
            fileViewClickListener = mOnfileViewClickAndroidViewViewOnClickListener.setValue(activity);
        } else {
            closeClickListener = null;
            fileViewClickListener = null;
        }
        String modelBody;
        // Model values are read only when the model or a full refresh is flagged; a null model
        // clears all five locals.
        if ((dirtyFlags & 0x6L) != 0) {
            String modelFilePath;
            if (model != null) {
                modelBody = model.getContent();
                modelFileName = model.getImageCName();
                modelTitle = model.getTitle();
                modelFilePath = model.getImagePath();
                modelSendDate = model.getMsgTime();
            } else {
                modelSendDate = null;
                modelFilePath = null;
                modelTitle = null;
                modelFileName = null;
                modelBody = null;
            }
            // Presence is judged by length, so null and "" both count as absent, while a single
            // space counts as content.
            int modelBodyLength = modelBody != null ? modelBody.length() : 0;
            int modelFilePathLength = modelFilePath != null ? modelFilePath.length() : 0;
            hasContent = modelBodyLength > 0;
            boolean hasFile = modelFilePathLength > 0;
            // Always true inside this block; the branch bits go onto the local copy only and never
            // reach the stored flags.
            if ((dirtyFlags & 0x6L) != 0) {
                if (hasContent) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (hasFile) {
                    dirtyFlags = dirtyFlags | 0x10L | 0x100L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8L | 0x80L;
                }
            }
            // The two views are mutually exclusive: a path of length 12 makes hasFile true, so the
            // file name is VISIBLE and the label GONE; a null path reverses both.
            attachmentLabelVisibility = hasFile ? View.GONE : View.VISIBLE;
            fileTextVisibility = hasFile ? View.VISIBLE : View.GONE;
        } else {
            modelBody = null;
        }
        // An empty or null body is replaced by a fixed literal, so the content view is not left
        // blank when the model is dirty.
        if ((dirtyFlags & 0x6L) != 0) {
            // without a body the content lives in the attachment
            if (!hasContent) {
                modelBody = "\u5177\u4f53\u5185\u5bb9\uff0c\u8bf7\u67e5\u770b\u9644\u4ef6";
            }
        } else {
            // Has no visible effect, because the content view is written only under the same mask.
            modelBody = null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, modelTitle);
            TextViewBindingAdapter.setText(this.dateText, modelSendDate);
            TextViewBindingAdapter.setText(this.contentText, modelBody);
            this.attachmentLabel.setVisibility(attachmentLabelVisibility);
            // The shown name comes from getImageCName while visibility depends on getImagePath, so
            // a path with a null name shows an empty but visible file view.
            TextViewBindingAdapter.setText(this.fileText, modelFileName);
            this.fileText.setVisibility(fileTextVisibility);
        }
        // The file view's click handler is set here even while the view is GONE, so it works as
        // soon as a later model pass shows it.
        if ((dirtyFlags & 0x5L) != 0) {
            this.fileText.setOnClickListener(fileViewClickListener);
            this.closeButton.setOnClickListener(closeClickListener);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites with 0x4, which meets both masks; the field starts with all bits set,
                // so pending bindings are reported even before this first call.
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
        boolean variableSet = true;
        // Id 1 selects the activity and id 6 the model, matching the ids notified in the setters;
        // other ids return false, and a wrong type throws ClassCastException.
        if (1 == variableId) {
            setActivity((ChannelDetailActivity) variable);
        }
        else if (6 == variableId) {
            setModel((MessageInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the activity, even null, flags 0x1, notifies property 1 and schedules a rebind that
     * refreshes both click handlers.
     */
    public void setActivity(ChannelDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Flags 0x2 and notifies property 6; the scheduled pass rewrites all six model-driven view
     * properties.
     */
    public void setModel(MessageInfo Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Throws a RuntimeException naming the actual tag unless the root carries the exact layout tag
     * string.
     */
    public static ChannelDetailActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_channel_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChannelDetailActivityBinding(bindingComponent, view);
    }
	/* flag bit */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public ChannelDetailActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots, 0 through 6; the casts below assume each slot holds the view type written
        // here.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[2];
        this.dateText.setTag(null);
        this.contentText = (android.widget.TextView) bindings[3];
        this.contentText.setTag(null);
        this.attachmentLabel = (android.widget.TextView) bindings[4];
        this.attachmentLabel.setTag(null);
        this.fileText = (android.widget.TextView) bindings[5];
        this.fileText.setTag(null);
        this.closeButton = (android.support.v7.widget.AppCompatButton) bindings[6];
        this.closeButton.setTag(null);
        // Attaches this binding to the root, then requests the first full bind once every view
        // field is set.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Forwards clicks on the file name to the activity; setValue returns null for a null target,
     * so no handler is installed then.
     */
    public static class OnfileViewClickAndroidViewViewOnClickListenerImpl implements android.view.View.OnClickListener{
        private ChannelDetailActivity value;
        public OnfileViewClickAndroidViewViewOnClickListenerImpl setValue(ChannelDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This object is installed only after setValue stored a non-null activity.
            this.value.onFileViewClick(arg0); 
        }
    }
    /**
     * Same pattern for the close button, receiving the same activity in the same listener pass.
     */
    public static class OnCloseClickAndroidViewViewOnClickListenerImpl implements android.view.View.OnClickListener{
        private ChannelDetailActivity value;
        public OnCloseClickAndroidViewViewOnClickListenerImpl setValue(ChannelDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCloseClick(arg0); 
        }
    }
}
