/*
 * Binds one BidInfo quote to a layout that shows its price, trip count, payment method, contacts,
 * remark and date range, and lets clicks on the action view expand or fold a detail table.
 * setDetail stores the quote, sets dirty bit 0x1 and requests a rebind. invalidateAll, called from
 * the constructor, sets bit 0x2 for a full refresh. executeBindings takes and clears the dirty
 * bits under the object lock. When 0x1 or 0x2 is set it builds every text from one read of the
 * quote. It attaches the click listener only on a full refresh.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

public class FoldQuotesInfoBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the detail table's view id at slot 9 of the bindings array so mapBindings can find it;
     * slots 0 to 8 are the views cast in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_fold_quotes_info_detail_tableLayout, 9);
    }

    private final TextView actionView;
    private final TextView linkerView;
    private final TextView truckCountView;
    private final TextView bidContactView;
    public final TableLayout detailTableLayout;
    private final LinearLayout rootLayout;
    private final TextView paymentMethodView;
    private final TextView remarkView;
    private final TextView priceView;
    private final android.widget.TextView rangeView;
    /**
     * Quote last passed to setDetail; it may be null, and then executeBindings shows text built
     * from default values.
     */
    private com.midetro.android.roadtrans.shipper.deal.BidInfo detail;
    /**
     * Listener with source id 1 that sends clicks back to _internalCallbackOnClick; it is attached
     * to actionView only when bit 0x2 is set.
     */
    private final android.view.View.OnClickListener clickListener;
    /**
     * Dirty bits: 0x1 means a new detail and 0x2 means a full refresh; the constructor's
     * invalidateAll replaces the starting -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FoldQuotesInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 10-slot array from the root's view tree; the indexes used below must match that
        // numbering, or the casts fail.
        final Object[] bindings = mapBindings(
                bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.detailTableLayout = (TableLayout) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionView = (TextView) bindings[1];
        this.actionView.setTag(null);
        this.priceView = (TextView) bindings[2];
        this.priceView.setTag(null);
        this.truckCountView = (TextView) bindings[3];
        this.truckCountView.setTag(null);
        this.paymentMethodView = (TextView) bindings[4];
        this.paymentMethodView.setTag(null);
        this.linkerView = (TextView) bindings[5];
        this.linkerView.setTag(null);
        this.bidContactView = (TextView) bindings[6];
        this.bidContactView.setTag(null);
        this.remarkView = (TextView) bindings[7];
        this.remarkView.setTag(null);
        this.rangeView = (android.widget.TextView) bindings[8];
        this.rangeView.setTag(null);
        // Stores this binding on the root view so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        // Sets only bit 0x2, so the first pass both attaches the click listener and writes every
        // text view.
        invalidateAll();
    }

    /**
     * A view whose tag is not this layout's marker string gets a RuntimeException naming the tag
     * it has; a matching view gets a new binding.
     */
    public static FoldQuotesInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/layout_fold_quotes_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FoldQuotesInfoBinding(bindingComponent, view);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View v) {
        // sourceId is not checked because only one listener (id 1) exists; the clicked view and
        // the detail table go to QuoteDialogs.toggleExpand.
        com.midetro.android.roadtrans.shipper.quotes.QuoteDialogs.toggleExpand(v, detailTableLayout);
    }

    public void setDetail(com.midetro.android.roadtrans.shipper.deal.BidInfo detail) {
        this.detail = detail;
        // Set under the same lock that executeBindings uses to read and clear the flags, so a
        // change made during a pass is kept for the next pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 15 is the detail variable id, the same id that setVariable accepts.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailBidContact = null;
        int detailTruckCount = 0;
        java.lang.String detailPaymentMethod = null;
        java.lang.String detailRemark = null;
        java.lang.String detailDueTime = null;
        java.lang.String detailLinker = null;
        java.lang.String detailQyTime = null;
        com.midetro.android.roadtrans.shipper.deal.BidInfo detail = this.detail;
        float detailPrice = 0.0f;
        java.lang.String paymentMethodText = null;
        java.lang.String detailPriceYuan = null;
        java.lang.String truckCountText = null;
        java.lang.String timeRange = null;

        // Mask 0x3 matches a new detail or a full refresh. A null detail still builds text: truck
        // count 0 gives "0" plus the trip suffix, price 0.0f gives "0.0" plus the yuan suffix, and
        // the range joins DateUtil.formatDate of two null values around " ~ ".
        if ((dirtyFlags & 0x3L) != 0) {


            // Every field is read once here, so all views in one pass show the same snapshot of
            // the quote.
            if (detail != null) {
                // read detail.bidContact
                detailBidContact = detail.getBidContact();
                // read detail.truckCount
                detailTruckCount = detail.getTruckCount();
                // read detail.paymentMethod
                detailPaymentMethod = detail.getPaymentMethod();
                // read detail.remark
                detailRemark = detail.getRemark();
                // read detail.dueTime
                detailDueTime = detail.getDueTime();
                // read detail.linker
                detailLinker = detail.getLinker();
                // read detail.qyTime
                detailQyTime = detail.getQyTime();
                // read detail.price
                detailPrice = detail.getPrice();
            }


            // read Integer.toString(detail.truckCount)
            truckCountText = java.lang.Integer.toString(detailTruckCount) + truckCountView.getResources().getString(R.string.suffix_trip_text);
            // read QuoteDialogs.getDictText(detail.paymentMethod)
            paymentMethodText = com.midetro.android.roadtrans.shipper.quotes.QuoteDialogs.getDictText(detailPaymentMethod);
            // read DateUtil.formatDate(detail.dueTime)
            java.lang.String dueTimeText = com.midetro.android.library.util.DateUtil.formatDate(detailDueTime);
            // read DateUtil.formatDate(detail.qyTime)
            java.lang.String qyTimeText = com.midetro.android.library.util.DateUtil.formatDate(detailQyTime);
            // read (detail.price + priceView.getResources().getString(R.string.suffix_yuan_text))
            detailPriceYuan = detailPrice + priceView.getResources().getString(R.string.suffix_yuan_text);
            // read ((DateUtil.formatDate(detail.qyTime) + " ~ ") + DateUtil.formatDate(detail.dueTime))
            timeRange = qyTimeText + " ~ " + dueTimeText;
        }
        // The listener never changes, so it is attached only on a full refresh; setDetail sets
        // only 0x1 and does not attach it again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionView.setOnClickListener(clickListener);
        }
        // paymentMethodView gets the payment method text, linkerView the linker, bidContactView
        // the bid contact, remarkView the remark and rangeView the qyTime to dueTime range.
        if ((dirtyFlags & 0x3L) != 0) {
            // Price uses plain float-to-string conversion: 12.5f shows as "12.5" followed by the
            // yuan suffix, with no rounding or grouping.
            TextViewBindingAdapter.setText(this.priceView, detailPriceYuan);
            TextViewBindingAdapter.setText(this.truckCountView, truckCountText);
            TextViewBindingAdapter.setText(this.paymentMethodView, paymentMethodText);
            TextViewBindingAdapter.setText(this.linkerView, detailLinker);
            TextViewBindingAdapter.setText(this.bidContactView, detailBidContact);
            TextViewBindingAdapter.setText(this.remarkView, detailRemark);
            TextViewBindingAdapter.setText(this.rangeView, timeRange);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left over, such as one set by setDetail since the last pass, means a rebind
            // is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops a pending 0x1, but 0x2 alone already passes the 0x3 mask, so
            // the text is still rebuilt.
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
        // Only id 15 is accepted and any other id returns false; a value that is not a BidInfo
        // throws ClassCastException at the cast.
        if (15 == variableId) {
            setDetail((com.midetro.android.roadtrans.shipper.deal.BidInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
