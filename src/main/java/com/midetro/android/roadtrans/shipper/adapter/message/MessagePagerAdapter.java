/*
 * Supplies a fixed three-page pager for the message center: the system box, the inbox and the
 * outbox. Each page is a MessageChildFragment built with a different owner argument, and the page
 * titles come from string resources.
 */
package com.midetro.android.roadtrans.shipper.adapter.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.fragment.common.MessageChildFragment;

/**
 * 信息中心消息分类页面适配器
 */
public class MessagePagerAdapter extends FragmentPagerAdapter {
    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            // "SYS" selects system messages and "other" selects the inbox. The outbox passes the
            // current user name read from AppInfo at the moment the page is created.
            case 0:     // 系统消息箱
                fragment = MessageChildFragment.newInstance("SYS");
                break;
            case 1:     // 收件箱
                fragment = MessageChildFragment.newInstance("other");
                break;
            case 2:     // 发件箱
                fragment = MessageChildFragment.newInstance(AppInfo.getUserName());
                break;
        }

        // Positions outside 0 to 2 return null, but getCount limits the pager to those three.
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;

        switch (position) {
            case 0:
                // Titles come from the application context in AppGlobals instead of an activity.
                title = AppGlobals.getContext().getString(R.string.title_system_box);
                break;
            case 1:
                title = AppGlobals.getContext().getString(R.string.title_inbox);
                break;
            case 2:
                title = AppGlobals.getContext().getString(R.string.title_outbox);
                break;
        }

        return title;
    }
}
