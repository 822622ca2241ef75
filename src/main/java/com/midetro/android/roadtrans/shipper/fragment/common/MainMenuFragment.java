/*
 * Builds a grid menu of 13 water-transport entries and routes taps to the matching screens.
 * initMenu pairs menuIcons and menuLabels by index into maps that a SimpleAdapter binds to an icon
 * view and a label view. MenuGridViewListener then turns the tapped position into the target
 * activity. Users who are not logged in are sent to login instead, and two entries open only for
 * one role name. context and activity are filled in onActivityCreated.
 */
package com.midetro.android.roadtrans.shipper.fragment.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.inland.ChannelListActivity;
import com.midetro.android.roadtrans.shipper.activity.inland.InlandMessageActivity;
import com.midetro.android.roadtrans.shipper.activity.inland.PortStyleDetailActivity;
import com.midetro.android.roadtrans.shipper.activity.inland.ShipArchivesListActivity;
import com.midetro.android.roadtrans.shipper.activity.inland.ShipListActivity;
import com.midetro.android.roadtrans.shipper.activity.inland.SourceListActivity;
import com.midetro.android.roadtrans.shipper.activity.user.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 水运信息菜单页面
 */
public class MainMenuFragment extends Fragment {
    private Context context;
    private android.support.v7.app.AppCompatActivity activity;

    /**
     * Matched to menuLabels by index, so both arrays must keep the same order; initMenu loops over
     * the labels' length and would index past the end if this array were shorter.
     */
    private int[] menuIcons = {
            R.mipmap.ic_huoyuan,
            R.mipmap.ic_chuanyuan,
            R.mipmap.ic_dangan,
            R.mipmap.ic_tonghang,
            R.mipmap.ic_shuishen,
            R.mipmap.ic_daizha,
            R.mipmap.ic_paishui,
            R.mipmap.ic_yujing,
            R.mipmap.ic_dongtai,
            R.mipmap.ic_zhengce,
            R.mipmap.ic_shizheng,
            R.mipmap.ic_fengcai,
            R.mipmap.ic_xiaoxi
    };

    /**
     * Each label's index is also the grid position that MenuGridViewListener switches on, so
     * reordering labels requires reordering the switch cases.
     */
    private String[] menuLabels = {
            "货源信息",
            "船源信息",
            "船舶档案",
            "通航信息",
            "航道实时水深",
            "待闸信息",
            "排水计划",
            "航道预警",
            "海河动态",
            "政策法规",
            "时政资讯",
            "河港风采",
            "内部交流",
    };

    private GridView menuGridView;

    private void initMenu() {
        List<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();

        // The entry count comes from the labels; e.g. 13 labels give 13 grid cells, positions 0 to
        // 12.
        int count = this.menuLabels.length;
        for (int i = 0; i < count; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            // These keys must match the from array given to SimpleAdapter below; the int icon is
            // bound as an image resource and the label as text.
            item.put("itemImageView", this.menuIcons[i]);
            item.put("itemTextView", this.menuLabels[i]);
            itemList.add(item);
        }

        // Maps each key, position by position, to a view id in fragment_main_menu_item:
        // itemImageView to the image view and itemTextView to the text view.
        SimpleAdapter adapter = new SimpleAdapter(
                getActivity(),
                itemList,
                R.layout.fragment_main_menu_item,
                new String[]{"itemImageView", "itemTextView"},
                new int[]{R.id.itemImageView, R.id.itemTextView});

        this.menuGridView.setAdapter(adapter);
        this.menuGridView.setOnItemClickListener(new MenuGridViewListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_water, container, false);

        // 初始化成员变量

        this.menuGridView = (GridView) view.findViewById(R.id.menuGridView);

        // The grid must be looked up first because initMenu sets its adapter and click listener.
        initMenu();

        return view;
    }

    /**
     * 初始化Context和Activity变量
     */
    @Override
    public void onActivityCreated(Bundle activity) {
        super.onActivityCreated(activity);

        // Runs after onCreateView, so these fields are still unset while the menu is being built.
        this.context = getActivity().getApplication().getApplicationContext();
        this.activity = (android.support.v7.app.AppCompatActivity) getActivity();
    }

    /**
     * Turns a grid position into an intent; intent stays null for any position without a match,
     * and only a non-null intent is started.
     */
    public class MenuGridViewListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = null;

            // Unless AppInfo.isLoggedIn() is true, every tap opens LoginActivity with
            // from_main_tag set, whatever position was tapped.
            if (!AppInfo.isLoggedIn()) {
                // 没有登录，先去登录

                intent = new Intent(getActivity(), LoginActivity.class);
                // Marks that the login screen was opened from this menu.
                intent.putExtra("from_main_tag", true);

                startActivity(intent);
            } else {
                // Positions follow the order of menuLabels.
                switch (position) {
                    case 0: // 货源信息
                        intent = new Intent(getActivity(), SourceListActivity.class);
                        break;
                    case 1: // 船源信息
                        intent = new Intent(getActivity(), ShipListActivity.class);
                        break;
                    case 2: // 船舶档案
                        // Positions 2 and 12 produce an intent only when AppInfo.getRoleName()
                        // equals "内河管理员". Otherwise intent stays null and the tap does nothing.
                        if(AppInfo.getRoleName().equals("内河管理员")) {

                            intent = new Intent(getActivity(), ShipArchivesListActivity.class);
                        }
                        break;
                    case 3: // 通航信息
                        // Positions 3 to 10 all open the same list screen and differ only in
                        // channel_type_tag, whose values are not in position order (position 4
                        // sends 6, position 5 sends 2).
                        intent = new Intent(getActivity(), ChannelListActivity.class);
                        intent.putExtra("channel_type_tag", "1");
                        break;
                    case 4: // 航道实时水深
                        intent = new Intent(getActivity(), ChannelListActivity.class);
                        intent.putExtra("channel_type_tag", "6");
                        break;
                    case 5: // 待闸信息
                        intent = new Intent(getActivity(), ChannelListActivity.class);
                        intent.putExtra("channel_type_tag", "2");
                        break;
                    case 6: // 排水计划
                        intent = new Intent(getActivity(), ChannelListActivity.class);
                        intent.putExtra("channel_type_tag", "3");
                        break;
                    case 7: // 航道预警
                        intent = new Intent(getActivity(), ChannelListActivity.class);
                        intent.putExtra("channel_type_tag", "4");
                        break;
                    case 8: // 海河动态
                        intent = new Intent(getActivity(), ChannelListActivity.class);
                        intent.putExtra("channel_type_tag", "5");
                        break;
                    case 9: // 政策法规
                        intent = new Intent(getActivity(), ChannelListActivity.class);
                        intent.putExtra("channel_type_tag", "7");
                        break;
                    case 10: // 时政资讯
                        intent = new Intent(getActivity(), ChannelListActivity.class);
                        intent.putExtra("channel_type_tag", "8");
                        break;
                    case 11: // 河港风采
                        // Opens a detail screen directly, with no extras.
                        intent = new Intent(getActivity(), PortStyleDetailActivity.class);
                        break;
                    case 12: // 内部交流
                        if(AppInfo.getRoleName().equals("内河管理员")) {
                            intent = new Intent(getActivity(), InlandMessageActivity.class);
                        }
                        break;
                }

                // Skips the role-restricted cases and any position outside 0 to 12, all of which
                // leave intent null.
                if (intent != null) {
                    startActivity(intent);
                }
            }

        }
    }
}
