/*
 * Binds a message detail screen to two variables, an activity object and a message, and keeps the
 * views in step with them. Each setter stores its variable, sets a dirty bit in mDirtyFlags under
 * the object lock and requests a rebind. executeBindings later takes and clears those bits and
 * recomputes only the views that depend on the dirty variables. The message drives the title, the
 * sender-and-time line and the body text. The activity drives the visibility of the button row and
 * the click handlers of its two buttons, which forward to the activity's edit and delete methods.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

public class ActivityInlandMessageDetailBinding extends ViewDataBinding  {

    /**
     * No included layouts and no id table: every view this binding holds is found through the
     * binding tags the layout gives it, which is why both tables are null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    /**
     * mboundView2 to mboundView4 receive the title, the sender-and-time line and the body text;
     * mboundView5 is the row whose visibility follows isOwner, and mboundView6 and mboundView7 are
     * its edit and delete buttons.
     */
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final LinearLayout mboundView5;
    private final android.support.v7.widget.AppCompatButton mboundView6;
    private final android.support.v7.widget.AppCompatButton mboundView7;
    // variables
    private com.midetro.android.roadtrans.shipper.activity.inland.InlandMessageDetailActivity mActivity;
    private com.midetro.android.roadtrans.shipper.deal.MessageInfo mMessage;
    // listeners
    private OnClickListenerImpl mActivityOnEditClickAndroidViewViewOnClickListener;
    /**
     * Each listener object is created on the first pass with a non-null activity and then kept, so
     * later passes only repoint it at the current activity.
     */
    private OnClickListenerImpl1 mActivityOnDeleteClickAndroidViewViewOnClickListener;

    /**
     * Pulls the eight tagged views into slots 0 to 7 and clears each tag once the view is held. It
     * then records this binding on the root and marks everything dirty, so the first pass fills
     * every view.
     */
    public ActivityInlandMessageDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.support.v7.widget.AppCompatButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.support.v7.widget.AppCompatButton) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Accepts only a root whose tag names this layout's first variant; any other view, an untagged
     * one included, makes the method throw with the tag it found in the message.
     */
    public static ActivityInlandMessageDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_inland_message_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInlandMessageDetailBinding(bindingComponent, view);
    }

    /**
     * Sets bit 0x4, which both masks in executeBindings (0x5 and 0x6) include, so one invalidation
     * refreshes both the activity-driven and the message-driven views; overwriting rather than
     * OR-ing loses nothing, since 0x4 covers the other bits.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from the moment a setter or invalidateAll sets a bit until executeBindings takes the
     * flags.
     */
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
     * Routes a value by id: 1 goes to setActivity and 6 to setMessage, the same ids those setters
     * pass to notifyPropertyChanged; any other id returns false, and a value of the wrong type
     * fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((com.midetro.android.roadtrans.shipper.activity.inland.InlandMessageDetailActivity) variable);
        }
        else if (6 == variableId) {
            setMessage((com.midetro.android.roadtrans.shipper.deal.MessageInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only marks bit 0x1 and schedules a rebind; the views change when executeBindings next runs,
     * and 0x1 falls only in mask 0x5, so only the button row is redone.
     */
    public void setActivity(@Nullable com.midetro.android.roadtrans.shipper.activity.inland.InlandMessageDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Same steps with bit 0x2 and property 6; 0x2 matches mask 0x6 but not 0x5, so a new message
     * refreshes only the three text views.
     */
    public void setMessage(@Nullable com.midetro.android.roadtrans.shipper.deal.MessageInfo Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * No observable fields are watched, so edits inside a set message show only after setMessage
     * or invalidateAll runs again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, so a setter that runs during this pass sets
     * fresh bits and schedules another pass instead of being lost. All values are computed into
     * locals before any view is written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean activityIsOwner = false;
        int messageContentLength = 0;
        boolean messageContentNotEmpty = false;
        int activityIsOwnerViewGONEViewVISIBLE = 0;
        java.lang.String messageContent = null;
        java.lang.String messageTitle = null;
        android.view.View.OnClickListener activityOnEditClickAndroidViewViewOnClickListener = null;
        java.lang.String messageAdderNamemsgTime = null;
        java.lang.String messageAdderName = null;
        java.lang.String messageMsgTime = null;
        java.lang.String messageContentOrNoContent = null;
        android.view.View.OnClickListener activityOnDeleteClickAndroidViewViewOnClickListener = null;
        com.midetro.android.roadtrans.shipper.activity.inland.InlandMessageDetailActivity activity = mActivity;
        com.midetro.android.roadtrans.shipper.deal.MessageInfo message = mMessage;

        // Activity group, run for bit 0x1 or 0x4; with a null activity isOwner stays false, both
        // listeners stay null and the row is GONE.
        if ((dirtyFlags & 0x5L) != 0) {


                if (activity != null) {
                    // read activity.isOwner
                    activityIsOwner = activity.isOwner;
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(activityIsOwner) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // setValue points the kept listener at this activity and returns that same
                // instance, so a rebinding switches the target without making a new listener.
                if (activity != null) {
                    // read activity::onEditClick
                    activityOnEditClickAndroidViewViewOnClickListener = (((mActivityOnEditClickAndroidViewViewOnClickListener == null) ? (mActivityOnEditClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnEditClickAndroidViewViewOnClickListener).setValue(activity));
                }
                if (activity != null) {
                    // read activity::onDeleteClick
                    activityOnDeleteClickAndroidViewViewOnClickListener = (((mActivityOnDeleteClickAndroidViewViewOnClickListener == null) ? (mActivityOnDeleteClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActivityOnDeleteClickAndroidViewViewOnClickListener).setValue(activity));
                }

                // read activity.isOwner ? View.VISIBLE : View.GONE
                activityIsOwnerViewGONEViewVISIBLE = ((activityIsOwner) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Message group, run for bit 0x2 or 0x4; a null message leaves all four strings null.
        if ((dirtyFlags & 0x6L) != 0) {



                // Content "abc" has length 3 and is shown as is, while null or empty content has
                // length 0 and the fixed placeholder string below is shown instead. The sender
                // line joins adderName, four spaces and msgTime, so "A" and "10:00" become "A
                // 10:00".
                if (message != null) {
                    // read message.content
                    messageContent = message.getContent();
                    // read message.title
                    messageTitle = message.getTitle();
                    // read message.adderName
                    messageAdderName = message.getAdderName();
                    // read message.msgTime
                    messageMsgTime = message.getMsgTime();
                }


                // read message.content.length()
                messageContentLength = ((messageContent) != null ? (messageContent.length()) : (0));
                // read (message.adderName) + ("    ")
                messageAdderNamemsgTime = (messageAdderName) + ("    ");


                // read (message.adderName) + ("    ") + (message.msgTime)
                messageAdderNamemsgTime = messageAdderNamemsgTime + messageMsgTime;
                // read message.content.length() > 0
                messageContentNotEmpty = ((messageContentLength) > (0));
            if((dirtyFlags & 0x6L) != 0) {
                if(messageContentNotEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read message.content.length() > 0 ? message.content : "无内容"
                messageContentOrNoContent = ((messageContentNotEmpty) ? (messageContent) : ("\u65e0\u5185\u5bb9"));
        }

        // Writes run only for groups whose bits were taken, so changing one variable leaves the
        // other group's views untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, messageTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, messageAdderNamemsgTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, messageContentOrNoContent);
        }
        // Visibility and both handlers are applied together, so hiding the row for a non-owner and
        // clearing the handlers happen in the same pass.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView5.setVisibility(activityIsOwnerViewGONEViewVISIBLE);
            this.mboundView6.setOnClickListener(activityOnEditClickAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(activityOnDeleteClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.midetro.android.roadtrans.shipper.activity.inland.InlandMessageDetailActivity value;
        /**
         * Returns this instance for a non-null activity and null otherwise, so a caller installs
         * no handler when there is no activity.
         */
        public OnClickListenerImpl setValue(com.midetro.android.roadtrans.shipper.activity.inland.InlandMessageDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Passes the clicked view to onEditClick of whatever activity setValue last stored.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEditClick(arg0); 
        }
    }
    /**
     * Same as OnClickListenerImpl but forwarding to onDeleteClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.midetro.android.roadtrans.shipper.activity.inland.InlandMessageDetailActivity value;
        public OnClickListenerImpl1 setValue(com.midetro.android.roadtrans.shipper.activity.inland.InlandMessageDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeleteClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): message
        flag 2 (0x4L): null
        flag 3 (0x8L): activity.isOwner ? View.VISIBLE : View.GONE
        flag 4 (0x10L): activity.isOwner ? View.VISIBLE : View.GONE
        flag 5 (0x20L): message.content.length() > 0 ? message.content : "无内容"
        flag 6 (0x40L): message.content.length() > 0 ? message.content : "无内容"
    flag mapping end*/
}
