/*
 * Lists customers that can be added as relations, one row each from the user relation row layout,
 * showing name, short name, company kind and phone. Tapping a row's add button disables it and
 * sends an InsertUserRelRequest for that customer. When the callback reports success the customer
 * is removed from the list and the rows refresh, and a toast reports either outcome. Each add
 * button carries its bound customer as its tag, which lets the callback tell whether the row still
 * shows that customer.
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
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.CustomerInfo;
import com.midetro.android.roadtrans.shipper.request.api.InsertUserRelRequest;

import java.util.List;

/**
 * 用户关系列表UI使用的Adapter
 */
public class UserRelationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and changed in place when an add succeeds, so the caller's list loses that
     * customer too.
     */
    private List<CustomerInfo> items;

    public UserRelationAdapter(Context context, List<CustomerInfo> items) {
        this.context = context;
        this.items = items;
    }

    public CustomerInfo getUser(int position) {
        return this.items.get(position);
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
        // The holder is final so the click listener and callback can use it. It belongs to a row
        // view that may be rebound to another customer before the request returns.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context)
                    .inflate(R.layout.list_item_user_rel, null);

            holder = new ViewHolder();

            holder.addButton = (TextView)convertView.findViewById(
                    R.id.list_item_user_rel_add_textView);
            holder.khCompName = (TextView)convertView.findViewById(
                    R.id.list_item_user_rel_khcompname_textView);
            holder.khCompShortName = (TextView)convertView.findViewById(
                    R.id.list_item_user_rel_khcompshortname_textView);
            holder.compt = (TextView)convertView.findViewById(R.id.list_item_user_rel_compt_textView);
            holder.phone = (TextView)convertView.findViewById(R.id.list_item_user_rel_phone_textView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        final CustomerInfo customer = this.items.get(position);

        // Visibility and enabled state are reset on every bind because a recycled row may still be
        // disabled by a request made for the customer it showed earlier.
        holder.addButton.setVisibility(View.VISIBLE);
        holder.addButton.setEnabled(true);
        holder.addButton.setTag(customer);
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交添加请求
                holder.addButton.setEnabled(false); //请求结束前禁止再次提交
                InsertUserRelRequest request = new InsertUserRelRequest();
                request.setCallback(new ResultCallback<String>() {
                    @Override
                    public void onResult(boolean result, String businessInfo) {
                        // Suppose a row bound to customer A is tapped, then rebound to B before
                        // the reply arrives. The tag is now B, so the button, already enabled by
                        // B's bind, is left alone.
                        if (holder.addButton.getTag() == customer) {
                            holder.addButton.setEnabled(true); //请求结束允许再次提交
                        }
                        if (result) {
                            //添加成功，将该条数据从列表中删除
                            UserRelationAdapter.this.items.remove(customer);
                            UserRelationAdapter.this.notifyDataSetChanged();
                            ToastUtil.show(UserRelationAdapter.this.context, R.string.prompt_add_success, Toast.LENGTH_LONG);
                        } else {
                            //添加失败
                            ToastUtil.show(UserRelationAdapter.this.context, R.string.prompt_add_failed, Toast.LENGTH_LONG);
                        }
                    }
                });
                request.execute(customer);
            }
        });
        holder.khCompName.setText(customer.getCustomerName());
        holder.khCompShortName.setText(customer.getCustomerShortName());
        holder.compt.setText(customer.getCompanyKind());
        holder.phone.setText(customer.getPhone());

        return convertView;
    }

    private class ViewHolder {
        public TextView addButton;
        public TextView khCompName;
        public TextView khCompShortName;
        public TextView compt;
        public TextView phone;
    }
}
