/*
 * Shows a home screen with an auto-turning image banner and a grid of menu shortcuts that open
 * other activities. onCreateView finds the views, hands the banner the bannerImages list, and
 * fills the grid through initMenu or initShortMenu, each paired with a listener whose positions
 * match its list. onActivityCreated runs later and adds four drawable ids, looked up by name
 * through reflection, to that same list. onResume and onPause start and stop the banner's turning.
 * Each grid tap opens its target only while logged in and otherwise opens LoginActivity.
 */
package com.midetro.android.roadtrans.shipper.fragment.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.ResourceIds;
import com.midetro.android.roadtrans.shipper.activity.bill.MyBillActivity;
import com.midetro.android.roadtrans.shipper.activity.contract.MyContractActivity;
import com.midetro.android.roadtrans.shipper.activity.evaluate.EvaluateManagementActivity;
import com.midetro.android.roadtrans.shipper.activity.goods.GoodsDeliveryActivity;
import com.midetro.android.roadtrans.shipper.activity.goods.MyEntrustShowActivity;
import com.midetro.android.roadtrans.shipper.activity.goods.MyGoodsActivity;
import com.midetro.android.roadtrans.shipper.activity.trade.MyTradeActivity;
import com.midetro.android.roadtrans.shipper.activity.user.LoginActivity;
import com.midetro.android.roadtrans.shipper.holder.BannerHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen with a four-image banner and a grid menu. The city-port code decides whether the grid
 * gets the seven-item menu or the six-item menu.
 */
public class MainFragment extends Fragment implements ViewPager.OnPageChangeListener, com.bigkoo.convenientbanner.listener.OnItemClickListener {

    /**
     * Application context, filled in onActivityCreated.
     */
    private Context context;
    /**
     * The host activity, which the menu listeners use to build their Intents; it is set in
     * onActivityCreated.
     */
    private android.support.v7.app.AppCompatActivity activity;
    private ConvenientBanner banner;
    private GridView menuGridView;
    private ArrayList<Integer> bannerImages = new ArrayList<>();
    /**
     * Parallel to menuTitles: index i pairs icon i with title i, with seven entries in each array.
     */
    private int[] menuIcons = new int[]{R.mipmap.ic_huoyuan_public, R.mipmap.ic_my_entrust,
            R.mipmap.ic_my_order, R.mipmap.ic_huoyuan_my, R.mipmap.ic_my_contract,
            R.mipmap.ic_my_pingjia, R.mipmap.ic_my_zhangdan};
    /**
     * Parallel to shortMenuTitles: the six-entry lists are the seven-entry ones without their
     * second entry.
     */
    private int[] shortMenuIcons = new int[]{R.mipmap.ic_huoyuan_public,R.mipmap.ic_my_order,
            R.mipmap.ic_huoyuan_my, R.mipmap.ic_my_contract,
            R.mipmap.ic_my_pingjia, R.mipmap.ic_my_zhangdan};
    private String[] menuTitles = {"发布货盘", "我的委托", "我的交易", "我发的货", "合同管理", "评价管理", "我的账单"};
    private String[] shortMenuTitles = {"发布货盘", "我的交易", "我发的货", "合同管理", "评价管理", "我的账单"};

    private void initBanner() {
        // The banner gets the bannerImages list itself, which onActivityCreated fills with four drawable
        // ids.
        banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                    @Override
                    public BannerHolder createHolder() {
                        return new BannerHolder();
                    }
                },
                bannerImages)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setOnItemClickListener(this)
                .setPageTransformer(new com.bigkoo.convenientbanner.transforms.DefaultTransformer());
    }

    /**
     * Builds one map per title and lets SimpleAdapter bind "itemImageView" to R.id.itemImageView
     * and "itemTextView" to R.id.itemTextView. The loop runs over menuTitles.length and indexes
     * menuIcons, so the two arrays must be the same length.
     */
    private void initMenu() {
        List<Map<String, Object>> data = new ArrayList<>();
        int size = menuTitles.length;
        for (int i = 0; i < size; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("itemImageView", menuIcons[i]);
            map.put("itemTextView", menuTitles[i]);
            data.add(map);
        }

        SimpleAdapter adapter = new SimpleAdapter(getActivity(), data, R.layout.fragment_main_menu_item,
                new String[]{"itemImageView", "itemTextView"},
                new int[]{R.id.itemImageView, R.id.itemTextView});
        menuGridView.setAdapter(adapter);
        // The seven-entry listener, whose positions 0 to 6 match menuTitles.
        menuGridView.setOnItemClickListener(new AltMenuItemClickListener());
    }

    /**
     * Same construction as initMenu over the six-entry arrays.
     */
    private void initShortMenu() {
        List<Map<String, Object>> data = new ArrayList<>();
        int size = shortMenuTitles.length;
        for (int i = 0; i < size; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("itemImageView", shortMenuIcons[i]);
            map.put("itemTextView", shortMenuTitles[i]);
            data.add(map);
        }

        SimpleAdapter adapter = new SimpleAdapter(getActivity(), data, R.layout.fragment_main_menu_item,
                new String[]{"itemImageView", "itemTextView"},
                new int[]{R.id.itemImageView, R.id.itemTextView});
        menuGridView.setAdapter(adapter);
        // The six-entry listener, whose positions 0 to 5 match shortMenuTitles.
        menuGridView.setOnItemClickListener(new MenuItemClickListener());
    }

    /**
     * Reads a static int field named name from type; for a static field, Field.getInt ignores its
     * object argument. Any failure, such as a missing field, prints the stack trace and returns
     * -1. For example, "ic_main_banner_2" returns that field's value if the class declares it, and
     * -1 otherwise.
     */
    public static int getResourceId(String name, Class<?> type) {
        try {
            Field field = type.getDeclaredField(name);
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        banner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        menuGridView = (GridView) view.findViewById(R.id.menuGridView);

        // On first creation bannerImages is still empty here; onActivityCreated adds the ids
        // afterwards.
        initBanner();
        initMenu();

        // A city-port code equal to this fixed value keeps the seven-item menu with
        // AltMenuItemClickListener. Any other code makes initShortMenu replace the adapter and
        // listener that initMenu set just above.
        if (AppInfo.getCityPortCode().equals("320703")) {
            initMenu();
        } else
            initShortMenu();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.context = getActivity().getApplication().getApplicationContext();
        this.activity = (android.support.v7.app.AppCompatActivity) this.getActivity();

        // Adds the ids for ic_main_banner_0 to ic_main_banner_3 in that order; a name with no
        // field adds -1.
        for (int i = 0; i < 4; i++) {
            bannerImages.add(getResourceId("ic_main_banner_" + i, ResourceIds.DrawableIds.class));
        }
    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onItemClick(int arg0) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // 开始自动翻页
        banner.startTurning(5000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止自动翻页
        banner.stopTurning();
    }

    /**
     * Positions follow the order of shortMenuTitles. Targets open only when AppInfo.isLoggedIn()
     * is true. Otherwise every tap opens LoginActivity with from_main_tag set to true.
     */
    public class MenuItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stays null for a position outside the switch, and then nothing is started.
            Intent intent = null;
            if (AppInfo.isLoggedIn()) {
                switch (position) {
                    case 0:
                        // 发布货源
                        intent = new Intent(getActivity(), GoodsDeliveryActivity.class);
                        break;

                    case 1:
                        // 我的交易
                        intent = new Intent(activity, MyTradeActivity.class);
                        break;

                    case 2:
                        // 我发的货
                        intent = new Intent(activity, MyGoodsActivity.class);
                        break;

                    case 3:
                        // 合同管理
                        intent = new Intent(activity, MyContractActivity.class);
                        break;

                    case 4:
                        // 评价管理
                        intent = new Intent(activity, EvaluateManagementActivity.class);
                        break;

                    case 5:
                        // 我的账单
                        intent = new Intent(activity, MyBillActivity.class);
                        break;
                }

                if (intent != null)
                    startActivity(intent);
            } else {
                // Every tap, whatever its position, ends here while not logged in.
                Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
                intentLogin.putExtra("from_main_tag", true);
                startActivity(intentLogin);
            }
        }
    }

    /**
     * Positions follow the order of menuTitles, from 0 to 6. When not logged in, every tap goes to
     * LoginActivity, the same as in MenuItemClickListener.
     */
    public class AltMenuItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = null;
            if (AppInfo.isLoggedIn()) {
                // Positions are offset by one from MenuItemClickListener after position 0: for
                // example, position 2 opens MyTradeActivity here but MyGoodsActivity there,
                // because position 1 here is MyEntrustShowActivity.
                switch (position) {
                    case 0:
                        // 发布货源
                        intent = new Intent(getActivity(), GoodsDeliveryActivity.class);
                        break;

                    case 1:
                        // 我的委托
                        intent = new Intent(activity, MyEntrustShowActivity.class);
                        break;

                    case 2:
                        // 我的交易
                        intent = new Intent(activity, MyTradeActivity.class);
                        break;

                    case 3:
                        // 我发的货
                        intent = new Intent(activity, MyGoodsActivity.class);
                        break;

                    case 4:
                        // 合同管理
                        intent = new Intent(activity, MyContractActivity.class);
                        break;

                    case 5:
                        // 评价管理
                        intent = new Intent(activity, EvaluateManagementActivity.class);
                        break;

                    case 6:
                        // 我的账单
                        intent = new Intent(activity, MyBillActivity.class);
                        break;
                }

                // A position outside 0 to 6 leaves intent null, so the tap does nothing.
                if (intent != null)
                    startActivity(intent);
            } else {
                Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
                intentLogin.putExtra("from_main_tag", true);
                startActivity(intentLogin);
            }
        }
    }
}
