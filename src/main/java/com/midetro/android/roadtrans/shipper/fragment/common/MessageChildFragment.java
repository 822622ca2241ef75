/*
 * Shows one message box as a paged list read from the local message table. onCreateView reads the
 * sender argument, builds the list and the refresh layout, then calls reload, which clears the
 * adapter and fills the first page through loadMore. Each page is queried with the adapter's
 * current item count as its offset, so paging follows whatever is already shown. A pull-down asks
 * the parent message centre to fetch from the server when there is one, and that centre then
 * reloads every box. A tap opens a message and marks it read, and a long press offers deletion.
 */
package com.midetro.android.roadtrans.shipper.fragment.common;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.model.callback.ItemBinder;
import com.midetro.android.library.model.callback.ItemPredicate;
import com.midetro.android.library.util.DividerItemDecoration;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.message.MessageDetailActivity;
import com.midetro.android.roadtrans.shipper.activity.message.MessageWebActivity;
import com.midetro.android.roadtrans.shipper.adapter.message.MessageAdapter;
import com.midetro.android.roadtrans.shipper.db.MessageDao;
import com.midetro.android.roadtrans.shipper.deal.Message2;
import com.midetro.android.roadtrans.shipper.holders.MessageItemHolder;

import java.util.List;

/**
 * 消息中心的一个分类页面, 分页读取本地消息表. 发送者为"SYS"是系统消息箱, 为本用户名是发件箱, "other"是收件箱(其余发送者).
 */
public class MessageChildFragment extends Fragment {
    /**
     * Key of the sender string in the fragment arguments, written by newInstance and read back in
     * onCreateView.
     */
    private static final String SENDER_TAG = "sender_tag";
    /**
     * Rows per page; a page shorter than this turns load-more off.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Box selector from the arguments: "other" picks the DAO's two-argument query, and any other
     * value is passed to the DAO as the sender.
     */
    private String sender = null;
    private MessageDao messageDao = null;
    /**
     * Stays null until onCreateView builds it; reload checks it so that calls made before the view
     * exists do nothing.
     */
    private MessageAdapter messageAdapter = null;
    private RefreshLayout refreshLayout = null;

    /**
     * @param sender 消息发送者: "SYS", "other"或本用户名
     */
    public static MessageChildFragment newInstance(String sender) {
        // The sender goes through the argument Bundle so that it is still there when the fragment
        // manager recreates the fragment.
        MessageChildFragment fragment = new MessageChildFragment();
        Bundle args = new Bundle();
        args.putString(SENDER_TAG, sender);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 从本地消息表读取一页消息
     *
     * @param offset 已读取的条数
     */
    private List<Message2> queryMessages(int offset) {
        if ("other".equals(sender)) {
            // 两个参数: 除系统和本用户以外的发送者
            return messageDao.query(offset, PAGE_SIZE);
        } else {
            return messageDao.query(sender, offset, PAGE_SIZE);
        }
    }

    /**
     * 追加下一页消息
     */
    private void loadMore() {
        // The offset is the number of rows already shown. For example, after two full pages the
        // count is 20, so the query starts at row 20 and the new rows are appended at position 20.
        List<Message2> messages = queryMessages(messageAdapter.getItemCount());
        messageAdapter.insertItems(messageAdapter.getItemCount(), messages);

        // The loading flag is cleared whether or not any rows came back.
        refreshLayout.setLoading(false);
        // 不足一页时没有更多消息
        if (messages.size() < PAGE_SIZE) {
            // For example, 7 rows returned against a page size of 10 turns load-more off until the
            // next reload turns it back on.
            refreshLayout.setEnabledLoad(false);
        }
    }

    /**
     * 从第一页重新读取本地消息表
     */
    public void reload() {
        if (messageAdapter == null) {
            return;
        }
        // Stops any pull-down spinner and re-enables a load-more that a short page switched off.
        // It then empties the list so that loadMore starts again at offset 0.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabledLoad(true);
        messageAdapter.clear();
        loadMore();
    }

    /**
     * 打开消息: 带网址的消息用网页显示, 其余显示文本详情. 未读消息标记为已读.
     */
    private void openMessage(Message2 message, int position) {
        // The read state is saved to the table and the row redrawn before the next screen starts,
        // so the list shows the message as read on return.
        if (!message.isRead()) {
            message.setRead(true);
            messageDao.update(message);
            messageAdapter.notifyItemChanged(position);
        }

        Intent intent;
        // A null or empty uri chooses the text detail screen and any other uri the web screen.
        // Both receive the whole message under message_tag.
        if (TextUtils.isEmpty(message.getUri())) {
            intent = new Intent(getActivity(), MessageDetailActivity.class);
        } else {
            intent = new Intent(getActivity(), MessageWebActivity.class);
        }
        intent.putExtra("message_tag", message);
        startActivity(intent);
    }

    /**
     * 长按消息弹出删除菜单
     */
    private boolean showPopupMenu(final List<Message2> messages, final MessageItemHolder holder) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), holder.centerView, Gravity.CENTER);
        popupMenu.inflate(R.menu.menu_message_popup);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_message_popup_delete) {
                    // The position is read when the menu item is chosen, not when the menu opened.
                    // The message is deleted from the table first and then its row from the
                    // adapter.
                    int position = holder.getLayoutPosition();
                    messageDao.delete(messages.get(position));
                    messageAdapter.removeItem(position);
                    return true;
                }
                return false;
            }
        });
        popupMenu.show();

        return true;
    }

    private void initRecyclerView(View parentView) {
        RecyclerView recyclerView = (RecyclerView) parentView.findViewById(R.id.fragment_message_child_recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        messageAdapter = new MessageAdapter(getActivity());
        messageAdapter.setClickListener(new ItemBinder<List<Message2>, MessageItemHolder>() {
            @Override
            public void bind(List<Message2> messages, MessageItemHolder holder) {
                // The holder's current layout position indexes both the adapter's list and the row
                // to redraw.
                openMessage(messages.get(holder.getLayoutPosition()), holder.getLayoutPosition());
            }
        });
        messageAdapter.setLongClickListener(new ItemPredicate<List<Message2>, MessageItemHolder>() {
            @Override
            public boolean matches(List<Message2> messages, MessageItemHolder holder) {
                return showPopupMenu(messages, holder);
            }
        });

        recyclerView.setAdapter(messageAdapter);
    }

    private void initRefreshLayout(View parentView) {
        refreshLayout = (RefreshLayout) parentView.findViewById(R.id.fragment_message_child_refreshLayout);

        // The spinner colour is the colorPrimary resource of the activity's theme; the TypedArray
        // is recycled straight after use.
        TypedArray ta = getActivity().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        refreshLayout.setColorSchemeResources(ta.getResourceId(0, 0));
        ta.recycle();

        // 下拉时从服务器取新消息, 消息中心取回后刷新各分类页面
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Inside MessageFragment the parent's reload of every box includes this one, and
                // that reload also stops the spinner. Anywhere else only the local table is
                // reread.
                if (getParentFragment() instanceof MessageFragment) {
                    ((MessageFragment) getParentFragment()).loadMessages();
                } else {
                    reload();
                }
            }
        });

        // Load-more reuses the pull-down listener type, and each call appends one page.
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMore();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_child, container, false);

        // The sender must be set before reload runs at the end of this method, because the query
        // uses it.
        sender = getArguments().getString(SENDER_TAG);
        messageDao = new MessageDao(getActivity().getApplicationContext());

        initRecyclerView(view);
        initRefreshLayout(view);

        // The first page comes straight from the local table without any server request.
        reload();
        return view;
    }
}
