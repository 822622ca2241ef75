/*
 * Backs a fixed three-page fragment pager. Positions 0, 1 and 2 each map to one fragment class in
 * getItem and to one title string resource in getPageTitle. Both switches must stay aligned with
 * each other and with getCount.
 */
package com.midetro.android.roadtrans.shipper.adapter.evaluate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.fragment.evaluate.GetEvaluateFragment;
import com.midetro.android.roadtrans.shipper.fragment.evaluate.GiveEvaluateFragment;
import com.midetro.android.roadtrans.shipper.fragment.evaluate.WaitEvaluateFragment;

/**
 * My Evaluate Fragment PageView Adapter
 *
 */

public class EvaluatePagerAdapter extends FragmentPagerAdapter {
    /**
     * 构造函数
     */
    public EvaluatePagerAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position yet, so each page is built here once and reused afterwards.
        Fragment fragment = null;

        switch (position){
            case 0:
                fragment = new WaitEvaluateFragment();
                break;
            case 1:
                fragment = new GiveEvaluateFragment();
                break;
            case 2:
                fragment = new GetEvaluateFragment();
                break;
            default:
                // Positions outside 0 to 2 yield null; a getCount of 3 keeps the pager from asking
                // for them.
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases handled in getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position){
        CharSequence title = null;

        switch (position){
            case 0:
                // Titles are read through the AppGlobals context, so the adapter needs no context
                // of its own.
                title = AppGlobals.getContext().getString(R.string.title_wait_evaluate);
                break;
            case 1:
                title = AppGlobals.getContext().getString(R.string.title_give_evaluate);
                break;
            case 2:
                title = AppGlobals.getContext().getString(R.string.title_get_evaluate);
                break;
            default:
                break;
        }

        return title;
    }
}
