/*
 * Feeds a ListView from a list of SortModel and builds each row in code as a letter header above a
 * name. The header shows only on the first row of each run of equal first letters. getView asks
 * getSectionForPosition for the row's first char and getPositionForSection for the first index
 * holding that char, and shows the header only where the two positions match. The list should
 * therefore already be ordered so equal letters sit together. updateListView swaps in a whole new
 * list and redraws.
 */
package com.midetro.android.library.view.sortlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 类说明: 排序列表的适配器. 每组的第一项上方显示该组的首字母
 */
public class SortAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Replaced, not copied, by updateListView. Every sortLetters in it must be non-empty, or
     * getView and the section lookups throw.
     */
    private List<SortModel> list;

    public SortAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 数据改变时更新列表
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is built only when ListView offers no recycled one; the holder kept as the tag
        // saves looking up the two TextViews again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createItemView(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SortModel model = list.get(position);
        // 该项是所在组的第一项时显示首字母
        int section = getSectionForPosition(position);
        // Example with letters A, A, B: row 1 gives section 'A', whose first position is 0, so its
        // header is hidden; row 2 gives 'B', first seen at 2, so its header shows. The GONE branch
        // matters because a recycled row may still show an old header.
        if (position == getPositionForSection(section)) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(model.getSortLetters());
        } else {
            holder.letterView.setVisibility(View.GONE);
        }
        holder.titleView.setText(model.getName());

        return convertView;
    }

    // 创建列表项: 首字母标题和名称
    private View createItemView(ViewHolder holder) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        holder.letterView = new TextView(context);
        holder.letterView.setBackgroundColor(Color.parseColor("#E0E0E0"));
        holder.letterView.setTextColor(Color.parseColor("#454545"));
        holder.letterView.setPadding(dp(10), dp(2), dp(10), dp(2));
        layout.addView(holder.letterView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.titleView = new TextView(context);
        holder.titleView.setTextColor(Color.parseColor("#336598"));
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.titleView.setGravity(Gravity.CENTER_VERTICAL);
        holder.titleView.setPadding(dp(10), dp(10), dp(10), dp(10));
        layout.addView(holder.titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return layout;
    }

    /**
     * Converts dp to whole pixels by dropping the fraction; at density 1.5, 10 dp gives 15 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 根据位置获取所在组的首字母的char值
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据首字母的char值获取其第一次出现的位置, 没有时返回 -1
     */
    public int getPositionForSection(int section) {
        // Scans the whole list on every call, so each getView costs time in proportion to the list
        // size.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            // Only the first char is compared, as an int, against the section value.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    private static class ViewHolder {
        TextView letterView;
        TextView titleView;
    }
}
