/*
 * Hosts the three message boxes as tabs and fills the local message table from the server. Each
 * onResume runs loadMessages, which starts a QueryMessageListTask whose callback inserts the
 * returned messages, counts the new unread ones, asks every MessageChildFragment child to reread
 * the table and then broadcasts message_load_end. The child pages read only the table, and a
 * pull-down in a child calls back into loadMessages. The DAO is created in onCreateView, which
 * runs before onResume.
 */
package com.midetro.android.roadtrans.shipper.fragment.common;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.BroadcastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.message.MessagePagerAdapter;
import com.midetro.android.roadtrans.shipper.db.MessageDao;
import com.midetro.android.roadtrans.shipper.deal.Message2;
import com.midetro.android.roadtrans.shipper.message.QueryMessageListTask;

import java.util.List;

/**
 * 消息中心页面: 系统消息箱、收件箱、发件箱三个分类. 从服务器取回的消息存入本地消息表, 各分类页面从本地消息表读取.
 */
public class MessageFragment extends Fragment {
    private MessageDao messageDao = null;
    /**
     * 最近一次加载新增的未读消息数
     */
    private int unreadCount = 0;

    /**
     * @return 最近一次加载新增的未读消息数
     */
    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * 从服务器加载消息, 存入本地消息表, 然后刷新各分类页面并发送message_load_end广播
     */
    public void loadMessages() {
        QueryMessageListTask task = new QueryMessageListTask();
        task.setCallback(new ResultCallback<List<Message2>>() {
            @Override
            public void onResult(boolean isSuccess, List<Message2> messages) {
                // The count is reset on every result, so a failed or empty load leaves it at 0 and
                // it never adds up across loads.
                unreadCount = 0;
                // On failure nothing is inserted, but the boxes are still reloaded and the
                // broadcast is still sent, so listeners learn that the load ended.
                if (isSuccess && messages != null) {
                    for (Message2 message : messages) {
                        // 已存在的消息(message_id与user_id唯一)插入失败, 不重复计数
                        if (messageDao.insert(message) != -1 && !message.isRead()) {
                            unreadCount++;
                        }
                    }
                }

                reloadBoxes();

                BroadcastUtil.sendBroadcast(AppGlobals.getContext(), "message_load_end");
            }
        });
        task.execute(new Void[0]);
    }

    /**
     * 各分类页面重新读取本地消息表
     */
    private void reloadBoxes() {
        // The callback can arrive after the fragment is detached, when its child manager is no
        // longer usable. The boxes are then skipped, but the broadcast still goes out.
        if (!isAdded()) {
            return;
        }
        // Only the children the pager has already created are in this list.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof MessageChildFragment) {
                ((MessageChildFragment) fragment).reload();
            }
        }
    }

    private void initViewPager(View view) {
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.fragment_message_viewPager);
        // 三个分类页面都保留, 刷新时都能重新读取
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MessagePagerAdapter(getChildFragmentManager()));

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.fragment_message_tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);

        messageDao = new MessageDao(getActivity().getApplicationContext());

        initViewPager(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to the screen fetches again, so unreadCount always describes the latest
        // load.
        loadMessages();
    }
}
