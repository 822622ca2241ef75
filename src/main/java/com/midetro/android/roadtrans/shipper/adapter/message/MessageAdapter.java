/*
 * Binds Message2 entries to list_item_message rows. Each row shows a text built from title and
 * content or summary, colored by read state, plus a type label and the message time. The
 * constructor reads the type names from BaseCodeLoader, the two text colors and the title format
 * once, and bindItem reuses them for every row. Click and long-click callbacks are attached in
 * createItemHolder only when set beforehand, and they receive the whole backing list with the
 * row's holder. Rows can be inserted at a position, removed one at a time, or cleared.
 */
package com.midetro.android.roadtrans.shipper.adapter.message;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.model.callback.ItemBinder;
import com.midetro.android.library.model.callback.ItemPredicate;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.deal.Message2;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;
import com.midetro.android.roadtrans.shipper.holders.MessageItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息条目列表适配器
 */
public class MessageAdapter extends RecyclerView.Adapter {
    private List<Message2> items = new ArrayList<>();
    /**
     * Type labels loaded under "message_type". bindItem reads indices 0 to 5, so the list needs at
     * least six entries or List.get throws.
     */
    private List<SelectItem> typeNames = null;
    private String titleFormat = null;
    /**
     * Text color for read messages, taken from the platform's darker_gray.
     */
    private int normalColor = 0;
    /**
     * Text color for unread messages, taken from the theme's textColorSecondary, falling back to
     * Color.DKGRAY when the theme gives none.
     */
    private int secondaryColor = 0;

    // 列表项单击监听器
    private ItemBinder<List<Message2>, MessageItemHolder> clickListener = null;
    /**
     * Its result becomes the long-click return value, which tells the view whether the long press
     * was consumed.
     */
    private ItemPredicate<List<Message2>, MessageItemHolder> longClickListener = null;

    public MessageAdapter(Context context) {
        typeNames = BaseCodeLoader.getItems("message_type");
        this.normalColor = context.getResources().getColor(android.R.color.darker_gray);

        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.textColorSecondary});
        this.secondaryColor = a.getColor(0,Color.DKGRAY);
        // The TypedArray must be recycled once the color has been read.
        a.recycle();

        this.titleFormat = context.getString(R.string.format_message_with_title_text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * 在列表父容器指定位置插入若干消息对象
     *
     * @param start 插入指定的开始位置（从0开始，包含在插入范围内）
     * @param insertedMsgList 待插入的消息对象列表
     */
    public void insertItems(int start, List<Message2> insertedMsgList) {
        // start may equal the size, which appends; any start outside 0 to size, or a null list, is
        // ignored without notice.
        if (start >= 0 && start <= items.size()
                && insertedMsgList != null) {
            items.addAll(start, insertedMsgList);
            notifyItemRangeInserted(start, insertedMsgList.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((MessageItemHolder) viewHolder, position);
    }

    /**
     * 设置单击列表项事件监听器
     *
     * @param listener 列表项事件监听器
     */
    public void setClickListener(ItemBinder<List<Message2>, MessageItemHolder> listener) {
        this.clickListener = listener;
    }

    /**
     * 设置长按列表项事件监听器
     *
     * @param listener 列表项事件监听器
     */
    public void setLongClickListener(ItemPredicate<List<Message2>, MessageItemHolder> listener) {
        this.longClickListener = listener;
    }

    /**
     * 将消息列表中指定位置的消息数据绑定到列表项视图组件
     *
     * @param holder 列表项视图组件
     * @param position 条目索引（从0开始）
     */
    public void bindItem(MessageItemHolder holder, int position) {
        Message2 msg = items.get(position);

        String desc;
        // Content wins unless it is null or empty, in which case the summary is shown instead.
        if (TextUtils.isEmpty(msg.getContent()))
            desc = msg.getSummary();
        else
            desc = msg.getContent();

        String content = null;
        // A non-null title is merged with the text through the format resource, passing title
        // first and text second; otherwise the text alone is shown.
        if (msg.getTitle() != null)
            content = String.format(titleFormat, msg.getTitle(), desc);
        else
            content = desc;

        // 设置消息内容
        holder.contentText.setText(content);

        // Read messages use normalColor and unread ones secondaryColor, so both branches set a
        // color and reused rows never keep a stale one.
        if (msg.isRead())   // 消息已读
            holder.contentText.setTextColor(normalColor);
        else    // 消息未读
            holder.contentText.setTextColor(secondaryColor);

        String typeName = "";

        // 按消息代码的百位数选择类型文本
        switch (msg.getType()/100) {
            // Integer division keeps the hundreds digit. Type 305 gives 3 and label index 2, while
            // 512 gives 5 and uses the message's own type name. Values like 150, 850 or any
            // negative type fall to the default label at index 0.
            case 2:
                typeName = typeNames.get(1).getText();
                break;
            case 3:
                typeName = typeNames.get(2).getText();
                break;
            case 6:
                typeName = typeNames.get(4).getText();
                break;
            case 7:
                typeName = typeNames.get(5).getText();
                break;
            case 5:
                typeName = msg.getTypeName();
                break;
            case 4:
                typeName = typeNames.get(3).getText();
                break;
            default:
                typeName = typeNames.get(0).getText();
                break;
        }

        // 显示消息类型文本
        holder.typeText.setText(typeName);

        // 显示消息时间
        holder.timeText.setText(msg.getTime());
    }

    /**
     * 创建列表项视图组件
     */
    public MessageItemHolder createItemHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_message, parent, false);
        final MessageItemHolder holder = new MessageItemHolder(view);

        // The listener is checked when the row is created, so a listener set later never reaches
        // rows that already exist.
        if (clickListener != null)  // 列表项添加单击事件监听器
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback gets the live list and the holder rather than a position, so it
                    // can locate the item through the holder.
                    clickListener.bind(items, holder);
                }
            });

        if (longClickListener != null)  // 列表项添加长按事件监听器
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return longClickListener.matches(items, holder);
                }
            });

        return holder;
    }

    /**
     * 清除所有列表项
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * 删除列表项
     *
     * @param position 列表项位置（从0开始）
     * @return 返回被删除的消息对象
     */
    public Message2 removeItem(int position) {
        Message2 item = null;

        // Returns null and sends no notice when the position is outside 0 to size minus 1.
        if (position >= 0
                && position < items.size()) {
            item = items.remove(position);
            notifyItemRemoved(position);
        }

        return item;
    }
}
