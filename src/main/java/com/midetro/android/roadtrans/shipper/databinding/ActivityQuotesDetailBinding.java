/*
 * Binds a quote detail screen to a BidInfo quote and a QuoteDialogs handler. The two setters
 * record dirty bits and request a rebind. executeBindings then formats the quote's fields into ten
 * text views and shows the three-button row only when bidState equals the first entry of the
 * quotes_status_code array. Each button has a listener made once in the constructor; a click
 * reaches _internalCallbackOnClick with the listener's source number and is passed to the handler
 * with the quote's bid id, read at click time.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.midetro.android.library.util.DateUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.BidInfo;
import com.midetro.android.roadtrans.shipper.quotes.QuoteDialogs;

/**
 * Implementing this listener interface lets the three button listeners call back into this binding
 * with their source number.
 */
public class ActivityQuotesDetailBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    /**
     * mboundView1 to mboundView10 are the text views filled from the quote, mboundView11 is the
     * button row shown or hidden by its state, and mboundView12 to mboundView14 are the row's
     * three buttons.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView10;
    private final LinearLayout mboundView11;
    private final android.support.v7.widget.AppCompatButton mboundView12;
    private final android.support.v7.widget.AppCompatButton mboundView13;
    private final android.support.v7.widget.AppCompatButton mboundView14;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    private final android.widget.TextView mboundView9;
    // variables
    private BidInfo mQuoteInfo;
    private com.midetro.android.roadtrans.shipper.quotes.QuoteDialogs mQuoteHandler;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Each listener carries a fixed source number, 1 to 3, that picks a branch in
     * _internalCallbackOnClick; being final and set once, the buttons' handlers never change
     * across rebinds.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Maps the fifteen tagged views into slots 0 to 14 and clears their tags, then builds the
     * listeners before invalidateAll, so the first pass, which attaches them under bit 0x4, finds
     * them ready.
     */
    public ActivityQuotesDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.support.v7.widget.AppCompatButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.support.v7.widget.AppCompatButton) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.support.v7.widget.AppCompatButton) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Source numbers 2 and 3 go with the second and third buttons in the same order they are
        // attached below.
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        invalidateAll();
    }

    /**
     * Throws, naming the tag it found, unless the root carries this layout's tag.
     */
    public static ActivityQuotesDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_quotes_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityQuotesDetailBinding(bindingComponent, view);
    }

    /**
     * Bit 0x4 falls inside mask 0x6 and is itself the listener mask, so an invalidation recomputes
     * every text, the row visibility and attaches all three listeners.
     */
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

    /**
     * Id 15 goes to setQuoteInfo and id 13 to setQuoteHandler, the same ids their setters notify;
     * other ids return false, and a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setQuoteInfo((BidInfo) variable);
        }
        else if (13 == variableId) {
            setQuoteHandler((com.midetro.android.roadtrans.shipper.quotes.QuoteDialogs) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 lies in mask 0x6, so a new quote refreshes every text view and the row visibility,
     * but not the listeners.
     */
    public void setQuoteInfo(@Nullable BidInfo QuoteInfo) {
        this.mQuoteInfo = QuoteInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Bit 0x1 is in no mask used by executeBindings: the handler feeds no view, and the callbacks
     * read mQuoteHandler only when a button is pressed, so a new handler takes effect from the
     * next click.
     */
    public void setQuoteHandler(@Nullable com.midetro.android.roadtrans.shipper.quotes.QuoteDialogs QuoteHandler) {
        this.mQuoteHandler = QuoteHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Nothing is observed, so edits inside a BidInfo after it was set show only after setQuoteInfo
     * or invalidateAll runs again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, so a setter during this pass schedules
     * another pass instead of being lost; all values are computed into locals before any view is
     * written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String quoteInfoBidContact = null;
        java.lang.String quoteInfoCompanyName = null;
        int quoteInfoTruckCount = 0;
        java.lang.String quoteInfoBidState = null;
        java.lang.String quoteInfoPaymentMethod = null;
        java.lang.String quoteInfoDueTime = null;
        java.lang.String quoteInfoApplyTime = null;
        java.lang.String quoteInfoRemark = null;
        java.lang.String quoteInfoLinker = null;
        java.lang.String quoteInfoQyTime = null;
        float quoteInfoPrice = 0.0f;
        com.midetro.android.roadtrans.shipper.quotes.QuoteDialogs quoteHandler = mQuoteHandler;
        BidInfo quoteInfo = mQuoteInfo;
        boolean quoteInfoJavaLangObjectNull = false;
        java.lang.String quoteInfoTruckCountMboundView6AndroidResourcesGetStringSuffixVehicleText = null;
        java.lang.String quotesStatusText = null;
        java.lang.String dictText = null;
        java.lang.String quoteInfoPricemboundView7AndroidResourcesGetStringSuffixYuanText = null;
        java.lang.String quoteInfoQyTimeDueTime = null;
        boolean isAgree = false;
        int mboundView11Visibility = 0;

        // Quote group, run for bit 0x2 or 0x4; the null check is kept so it can later choose
        // between the state comparison and false.
        if ((dirtyFlags & 0x6L) != 0) {

                // read quoteInfo != null
                quoteInfoJavaLangObjectNull = (quoteInfo) != (null);
            // Bit 0x10 is set in the local copy only for a non-null quote, and the state
            // comparison below runs only under that bit, so it is skipped when there is no quote.
            if((dirtyFlags & 0x6L) != 0) {
                if(quoteInfoJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // With a null quote every string stays null, truckCount 0 and price 0.0f, so the
                // truck text then starts with "0" and the price text with "0.0".
                if (quoteInfo != null) {
                    quoteInfoBidContact = quoteInfo.getBidContact();
                    quoteInfoCompanyName = quoteInfo.getBidderName();
                    // read quoteInfo.truckCount
                    quoteInfoTruckCount = quoteInfo.getTruckCount();
                    // read quoteInfo.bidState
                    quoteInfoBidState = quoteInfo.getBidState();
                    quoteInfoPaymentMethod = quoteInfo.getPaymentMethod();
                    // read quoteInfo.dueTime
                    quoteInfoDueTime = quoteInfo.getDueTime();
                    // read quoteInfo.applyTime
                    quoteInfoApplyTime = quoteInfo.getApplyTime();
                    quoteInfoRemark = quoteInfo.getRemark();
                    // read quoteInfo.linker
                    quoteInfoLinker = quoteInfo.getLinker();
                    // read quoteInfo.qyTime
                    quoteInfoQyTime = quoteInfo.getQyTime();
                    // read quoteInfo.price
                    quoteInfoPrice = quoteInfo.getPrice();
                }

                // read quoteInfo.truckCount + mboundView6.getResources().getString(R.string.suffix_vehicle_text)
                quoteInfoTruckCountMboundView6AndroidResourcesGetStringSuffixVehicleText = (quoteInfoTruckCount) + (mboundView6.getResources().getString(R.string.suffix_vehicle_text));
                // read QuoteDialogs.getQuotesStatusText(quoteInfo.bidState)
                quotesStatusText = QuoteDialogs.getQuotesStatusText(quoteInfoBidState);
                // read QuoteDialogs.getDictText(quoteInfo.paymentMethod)
                dictText = QuoteDialogs.getDictText(quoteInfoPaymentMethod);
                // Both dates pass through DateUtil.formatDate and are joined as qyTime text, " ~
                // ", dueTime text. The numeric texts join a number with a string resource:
                // truckCount 3 gives "3" plus suffix_vehicle_text, and price 1500.0f gives
                // "1500.0" plus suffix_yuan_text, a float's default decimal form.
                java.lang.String dueTimeText = DateUtil.formatDate(quoteInfoDueTime);
                java.lang.String qyTimeText = DateUtil.formatDate(quoteInfoQyTime);
                // read quoteInfo.price + mboundView5.getResources().getString(R.string.suffix_yuan_text)
                quoteInfoPricemboundView7AndroidResourcesGetStringSuffixYuanText = (quoteInfoPrice) + (mboundView5.getResources().getString(R.string.suffix_yuan_text));
                // read (formatted qyTime) + (" ~ ") + (formatted dueTime)
                quoteInfoQyTimeDueTime = (qyTimeText) + (" ~ ") + (dueTimeText);
        }
        // Calls equals on the array entry rather than on bidState, so a null bidState yields false
        // instead of an exception.
        if ((dirtyFlags & 0x10L) != 0) {

                // read mboundView11.getResources().getStringArray(@array/quotes_status_code)[0].equals(quoteInfo.bidState)
                isAgree = getFromArray(mboundView11.getResources().getStringArray(R.array.quotes_status_code), 0).equals(quoteInfoBidState);
        }
        // A null quote forces false. When bidState matches the first status code the row is
        // VISIBLE and its three buttons can be pressed; any other state leaves it GONE.
        if ((dirtyFlags & 0x6L) != 0) {

                // read quoteInfo != null ? (...equals(quoteInfo.bidState)) : false
                isAgree = ((quoteInfoJavaLangObjectNull) ? (isAgree) : (false));
            if((dirtyFlags & 0x6L) != 0) {
                if(isAgree) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                mboundView11Visibility = ((isAgree) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Shares mask 0x6 with the computation above, so views are written only when their values
        // were just recomputed.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, quoteInfoCompanyName);
            TextViewBindingAdapter.setText(this.mboundView10, quotesStatusText);
            this.mboundView11.setVisibility(mboundView11Visibility);
            TextViewBindingAdapter.setText(this.mboundView2, quoteInfoLinker);
            TextViewBindingAdapter.setText(this.mboundView3, quoteInfoBidContact);
            TextViewBindingAdapter.setText(this.mboundView4, quoteInfoRemark);
            TextViewBindingAdapter.setText(this.mboundView5, quoteInfoPricemboundView7AndroidResourcesGetStringSuffixYuanText);
            TextViewBindingAdapter.setText(this.mboundView6, quoteInfoTruckCountMboundView6AndroidResourcesGetStringSuffixVehicleText);
            TextViewBindingAdapter.setText(this.mboundView7, dictText);
            TextViewBindingAdapter.setText(this.mboundView8, quoteInfoQyTimeDueTime);
            TextViewBindingAdapter.setText(this.mboundView9, quoteInfoApplyTime);
        }
        // Listeners are attached only under bit 0x4; since they are final and read the variables
        // at click time, a new quote or handler needs no reattaching.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView12.setOnClickListener(mCallback1);
            this.mboundView13.setOnClickListener(mCallback2);
            this.mboundView14.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A click does nothing while the handler or the quote is null, so presses before both are
        // set are ignored.
        switch (sourceId) {
            // Source 1 belongs to mboundView12 and calls agreeAndRefuseQuote with the quote's bid
            // id.
            case 1: {
                // localize variables for thread safety
                QuoteDialogs quoteHandler = mQuoteHandler;
                BidInfo quoteInfo = mQuoteInfo;
                if (quoteHandler != null && quoteInfo != null) {
                    // read quoteHandler.agreeAndRefuseQuote(quoteInfo.getBidId())
                    quoteHandler.agreeAndRefuseQuote(quoteInfo.getBidId());
                }
                break;
            }
            // Source 2 belongs to mboundView13 and calls agreeQuote with the bid id.
            case 2: {
                // localize variables for thread safety
                QuoteDialogs quoteHandler = mQuoteHandler;
                BidInfo quoteInfo = mQuoteInfo;
                if (quoteHandler != null && quoteInfo != null) {
                    // read quoteHandler.agreeQuote(quoteInfo.getBidId())
                    quoteHandler.agreeQuote(quoteInfo.getBidId());
                }
                break;
            }
            // Source 3 belongs to mboundView14 and calls refuseQuote with the bid id.
            case 3: {
                // localize variables for thread safety
                QuoteDialogs quoteHandler = mQuoteHandler;
                BidInfo quoteInfo = mQuoteInfo;
                if (quoteHandler != null && quoteInfo != null) {
                    // read quoteHandler.refuseQuote(quoteInfo.getBidId())
                    quoteHandler.refuseQuote(quoteInfo.getBidId());
                }
                break;
            }
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): quoteHandler
        flag 1 (0x2L): quoteInfo
        flag 2 (0x4L): null
        flag 3 (0x8L): quoteInfo != null ? (mboundView11.getResources().getStringArray(@array/quotes_status_code)[0]).equals(quoteInfo.bidState) : false
        flag 4 (0x10L): quoteInfo != null ? (mboundView11.getResources().getStringArray(@array/quotes_status_code)[0]).equals(quoteInfo.bidState) : false
        flag 5 (0x20L): isAgree ? View.VISIBLE : View.GONE
        flag 6 (0x40L): isAgree ? View.VISIBLE : View.GONE
    flag mapping end*/
}
