/*
 * Supplies a two-page pager of settings screens. Both pages are built from SmsSettingFragment and
 * differ only in the string passed to newInstance.
 */
package com.midetro.android.roadtrans.shipper.adapter.setting;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.midetro.android.roadtrans.shipper.fragment.msgconfigure.SmsSettingFragment;

public class SettingPagerAdapter extends FragmentPagerAdapter {
    /**
     * Constructor of <code>SettingPagerAdapter</code>
     *
     * @param fm 片段管理器
     */
    public SettingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                //短信配置
                fragment = new SmsSettingFragment().newInstance("1");
                break;
            case 1:
                //站内信配置
                fragment = new SmsSettingFragment().newInstance("0");
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // The count is fixed at two, so the pager only asks getItem and getPageTitle for positions
        // 0 and 1 and never reaches their null default branches.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = "短信配置";
                break;
            case 1:
                title = "站内信配置";
                break;
            default:
                break;
        }
        return title;
    }
}
