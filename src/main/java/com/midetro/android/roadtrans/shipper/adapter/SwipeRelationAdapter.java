/*
 * Lists customer relations in rows that each wrap the shared user relation row layout in a
 * SwipeItemLayout, which can slide open to reveal a right-hand action labelled 删除. An adapter-wide
 * openItem field lets the slide callbacks close the previously opened row when another opens.
 * Tapping the action sends a DeleteUserRelRequest for that customer; on success the customer is
 * removed from the list and the rows refresh. Either outcome shows a toast.
 */
package com.midetro.android.roadtrans.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.view.swipeview.OnSlideListener;
import com.midetro.android.library.view.swipeview.SwipeItemLayout;
import com.midetro.android.library.view.swipeview.SwipeListView;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.CustomerInfo;
import com.midetro.android.roadtrans.shipper.request.api.DeleteUserRelRequest;

import java.util.List;

public class SwipeRelationAdapter extends BaseAdapter {
    private Context context;
    private List<CustomerInfo> items;
    private final LayoutInflater inflater;

    //记录上次打开的项
    private SwipeItemLayout openItem;
    public SwipeRelationAdapter(Context context, List<CustomerInfo> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public CustomerInfo getUser(int position) {
        return this.items.get(position);
    }

    public void setItems(List<CustomerInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SwipeRelationViewHolder holder;
        // The cast requires recycled views to be SwipeItemLayouts, which holds for views from this
        // adapter because getView only returns itemLayout.
        SwipeItemLayout itemLayout = (SwipeItemLayout) convertView;
        if (itemLayout == null) {
            itemLayout = new SwipeItemLayout(this.context);
            // Passing itemLayout as the parent with attachToRoot false gives the row layout
            // parameters for that parent without adding the row to it.
            itemLayout.setContentItemView(this.inflater.inflate(R.layout.list_item_user_rel, itemLayout, false));
            holder = new SwipeRelationViewHolder(itemLayout);
            // This listener is registered once per new layout, and openItem is shared by all rows.
            // A slide on a different layout closes the recorded one. Only an ON status replaces
            // the record, so after a row closes the field still points to it.
            itemLayout.setOnSlideListener(new OnSlideListener() {
                @Override
                public void onSlide(View view, int status) {
                    if (openItem != null && openItem != view) {
                        openItem.close();
                    }
                    // SLIDE_STATUS_ON：该项被滑开
                    if (status == SwipeItemLayout.SLIDE_STATUS_ON) {
                        openItem = (SwipeItemLayout) view;
                    }
                }

            });
            itemLayout.setTag(holder);
        } else {
            holder = (SwipeRelationViewHolder) itemLayout.getTag();
        }
        //收起SwipeListView记录的展开项
        if (SwipeListView.openedItem != null) SwipeListView.openedItem.close();

        // SwipeListView.openedItem is closed just above on every getView, so any redraw, including
        // the one after a delete, collapses the row it tracks.
        final CustomerInfo customer = getUser(position);
        // A null entry skips binding, so a reused row keeps the texts and delete listener from
        // whatever it showed before.
        if (customer != null) {

            // UserRelationAdapter shows the add button of this same layout, so it is hidden here
            // on each bind.
            holder.addButton.setVisibility(View.GONE);

            holder.khCompName.setText(customer.getCustomerName());
            holder.khCompShortName.setText(customer.getCustomerShortName());
            holder.compt.setText(customer.getCompanyKind());
            holder.phone.setText(customer.getPhone());

            holder.rightText.setText("删除");
            holder.rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items != null) {
                        // The customer is looked up again on tap, using the position captured at
                        // bind. It is kept as target, so the callback removes that object even if
                        // the list shifts in the meantime.
                        final CustomerInfo target = items.get(position);
                        DeleteUserRelRequest request = new DeleteUserRelRequest();
                        request.setCallback(new ResultCallback<String>() {
                            @Override
                            public void onResult(boolean result, String businessInfo) {
                                if (result) {
                                    //删除成功，将该条数据从列表中删除
                                    items.remove(target);
                                    // items.remove(Object) drops the first element equal to
                                    // target, and notifyDataSetChanged then redraws every row.
                                    notifyDataSetChanged();
                                    Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                                } else {
                                    //删除失败
                                    Toast.makeText(context, "操作失败", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        request.execute(target);
                    }
                }
            });
        }
        return itemLayout;
    }

    /**
     * The holder is built from the whole SwipeItemLayout, so its lookups, including tv_left and
     * tv_right, search the swipe layout's full view tree rather than just the inflated row.
     */
    static class SwipeRelationViewHolder {
        private TextView addButton;
        private TextView khCompName;
        private TextView khCompShortName;
        private TextView compt;
        private TextView phone;

        private TextView leftText;
        private TextView rightText;

        SwipeRelationViewHolder(View view) {
            this.addButton = (TextView)view.findViewById(R.id.list_item_user_rel_add_textView);
            this.khCompName = (TextView)view.findViewById(
                    R.id.list_item_user_rel_khcompname_textView);
            this.khCompShortName = (TextView)view.findViewById(
                    R.id.list_item_user_rel_khcompshortname_textView);
            this.compt = (TextView)view.findViewById(R.id.list_item_user_rel_compt_textView);
            this.phone = (TextView)view.findViewById(R.id.list_item_user_rel_phone_textView);

            this.leftText = (TextView) view.findViewById(R.id.tv_left);
            this.rightText = (TextView) view.findViewById(R.id.tv_right);
        }
    }
}
