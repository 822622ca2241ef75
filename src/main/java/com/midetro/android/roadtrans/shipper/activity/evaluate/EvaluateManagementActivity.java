/*
 * Hosts a tabbed view of evaluations. A ViewPager gets an EvaluatePagerAdapter built on the
 * support fragment manager, and a TabLayout is linked to it so each page has a tab. The layout
 * must be set in onCreate before initViews looks up either view.
 */
package com.midetro.android.roadtrans.shipper.activity.evaluate;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.evaluate.EvaluatePagerAdapter;

public class EvaluateManagementActivity extends AppCompatActivity {

    private void initViews() {

        ToolbarHelper.setupToolbar(this, R.string.title_evaluate_management);

        initViewPager();
    }

    private void initViewPager() {

        ViewPager viewPager =
                (ViewPager) findViewById(R.id.activity_evaluate_management_viewPager);
        assert viewPager != null;
        // The adapter is set before setupWithViewPager, so the tabs can be built from its pages as
        // soon as the two are linked.
        viewPager.setAdapter(
                new EvaluatePagerAdapter(
                        getSupportFragmentManager()));

        TabLayout tabLayout =
                (TabLayout) findViewById(R.id.activity_evaluate_management_tabLayout);
        assert tabLayout != null;
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, since both views are found by id in this layout.
        setContentView(R.layout.activity_evaluate_management);

        initViews();
    }

}
