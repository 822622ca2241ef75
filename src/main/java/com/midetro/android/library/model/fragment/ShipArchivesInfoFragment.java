/*
 * Collects the ship archive fields for the registration. onCreateView inflates the layout, reads
 * the Register from the "register" argument and binds the text fields. collectData copies every
 * field into the Register's ship archive and returns the same Register. It also stamps the archive
 * with the upper-cased user name.
 */
package com.midetro.android.library.model.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midetro.android.library.R;
import com.midetro.android.library.model.entity.Register;

/*
 *
 * 船舶档案信息 Fragment
 *
 */
public class ShipArchivesInfoFragment extends Fragment {

    private ShipViews views = new ShipViews();
    /**
     * Kept as a field after inflation, although only bindViews reads the views.
     */
    View rootView = null;
    Register register = null;

    /**
     * The fields have no initializers; they are set together in bindViews, which must run before
     * collectData.
     */
    private class ShipViews {
        TextView tvVessel;
        TextView tvShipType;
        TextView tvShipLength;
        TextView tvWeight;
        TextView tvStartCity;
        TextView tvEndCity;
        TextView tvLinker;
        TextView tvLinkno;
        TextView tvSsss;
        TextView tvQq;
        TextView tvRemark;
    }

    private void initViews(View rootView) {
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        views.tvVessel = (TextView) rootView.findViewById(R.id.tv_vessel);            // 主要船名
        views.tvShipType = (TextView) rootView.findViewById(R.id.tv_ship_type);         // 船舶种类
        views.tvShipLength = (TextView) rootView.findViewById(R.id.tv_ship_length);       // 船长
        views.tvWeight = (TextView) rootView.findViewById(R.id.tv_weight);            // 载重量
        views.tvStartCity = (TextView) rootView.findViewById(R.id.tv_start_city);        // 始发地
        views.tvEndCity = (TextView) rootView.findViewById(R.id.tv_end_city);          // 目的地
        views.tvLinker = (TextView) rootView.findViewById(R.id.tv_linker);            // 联系人
        views.tvLinkno = (TextView) rootView.findViewById(R.id.tv_linkno);            // 电话号码
        views.tvSsss = (TextView) rootView.findViewById(R.id.tv_ssss);              // 手机号码
        views.tvQq = (TextView) rootView.findViewById(R.id.tv_qq);                // qq
        views.tvRemark = (TextView) rootView.findViewById(R.id.tv_remark);            // 备注
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_ship_archives_info, container, false);
        // The fragment must be created with arguments that hold a Parcelable Register under
        // "register".
        register = getArguments().getParcelable("register");
        initViews(rootView);

        return rootView;
    }

    /**
     * Reads each field's current text, empty strings included, so every call overwrites all ship
     * archive values; it requires onCreateView to have run.
     */
    public Register collectData() {

        register.getShipArchives().setVessel(views.tvVessel.getText().toString());                         // 主要船名
        register.getShipArchives().setShipType(views.tvShipType.getText().toString());                         // 船舶种类
        register.getShipArchives().setShipLength(views.tvShipLength.getText().toString());                         // 船长
        register.getShipArchives().setWeight(views.tvWeight.getText().toString());                         // 载重量
        register.getShipArchives().setStartCity(views.tvStartCity.getText().toString());                         // 始发地
        register.getShipArchives().setEndCity(views.tvEndCity.getText().toString());                         // 目的地
        register.getShipArchives().setLinker(views.tvLinker.getText().toString());                         // 联系人
        register.getShipArchives().setLinkNo(views.tvLinkno.getText().toString());                         // 电话号码
        register.getShipArchives().setMobile(views.tvSsss.getText().toString());                         // 手机号码
        register.getShipArchives().setQq(views.tvQq.getText().toString());                         // qq
        register.getShipArchives().setRemark(views.tvRemark.getText().toString());                         // 备注
        // The user name is upper-cased, matching the form used as "username" in
        // CredentialsInfoFragment's upload.
        register.getShipArchives().setUsername(register.getUser().getUserName().toUpperCase());                       // 当前登录用户

        return register;
    }

}
