/*
 * Shows ten notification switches for one channel, SMS or email, picked by the "type_tag"
 * argument: "1" gives the SMS texts and any other value the mail texts. onCreateView reads the tag
 * into typeTag, then initView binds the views, hooks up row clicks, requests the saved setting
 * codes and sets the row texts. Loaded codes first clear every switch, then turn on each switch
 * whose code is listed. A row click does one of three things: it opens a detail list screen (GKHP,
 * ZDHP, YHXK), shows a notice (discount apply), or sends an insert or delete request and flips the
 * switch only after the server reports success.
 */
package com.midetro.android.roadtrans.shipper.fragment.msgconfigure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.base.setting.SettingOpenPalletListActivity;
import com.midetro.android.roadtrans.shipper.activity.base.setting.SettingSpecifyListActivity;
import com.midetro.android.roadtrans.shipper.deal.SettingItem2;
import com.midetro.android.roadtrans.shipper.request.api.msgsetting.GetMsSetting;
import com.midetro.android.roadtrans.shipper.request.api.msgsetting.MsSettingSwitch;

import java.util.List;

/**
 * 短信/邮件通知设置的Fragment
 */
public class SmsSettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Filled by bindViews; every field stays null until then, so any method that touches views
     * must run after bindViews.
     */
    private ViewHolder views = new ViewHolder();
    /**
     * Null until onCreateView copies it from the arguments. It is sent as the load request's only
     * parameter, stored as the setting value on updates, passed to the detail screens, and used by
     * updateTexts to pick SMS or mail texts.
     */
    String typeTag = null;

    /**
     * 为系列视图的点击事件装载监听器
     */
    private void initListeners() {
        // The whole row layout is the click target, not the switch itself, and every row reports
        // to this fragment's onClick, which tells them apart by view id.
        views.openPalletLayout.setOnClickListener(this);
        views.appointPalletLayout.setOnClickListener(this);
        views.discountWriteCardLayout.setOnClickListener(this);
        views.discountApplyLayout.setOnClickListener(this);
        views.addQuoteLayout.setOnClickListener(this);
        views.editQuoteLayout.setOnClickListener(this);
        views.invitationQuoteLayout.setOnClickListener(this);
        views.acceptTransactionLayout.setOnClickListener(this);
        views.acceptAppointPalletLayout.setOnClickListener(this);
        views.refuseAppointPalletLayout.setOnClickListener(this);
    }

    /**
     * 加载已保存的通知设置
     */
    private void loadSettings() {
        // Executed with typeTag as its single string parameter; on success the callback receives
        // the list of setting codes that are currently enabled for that channel.
        GetMsSetting request = new GetMsSetting();
        ResultCallback<List<String>> callback = new ResultCallback<List<String>>() {
            @Override
            public void onResult(boolean isSuccess, List<String> codes) {
                if (isSuccess) {
                    // Clearing first means any switch whose code is absent ends up off. A null or
                    // empty list leaves all ten off.
                    resetToggles();
                    if (codes != null && codes.size() > 0) {
                        for (String code : codes) {
                            // A code that setToggle does not recognise matches no case and changes
                            // nothing. A null element would make setToggle's string switch throw
                            // NullPointerException.
                            setToggle(code);
                        }
                    }
                } else {
                    // On failure the switches are left as they were, and no retry is made; the
                    // user is told to go back and try again.
                    ToastUtil.show(getContext(), "短信开关加载失败，请返回重试！", 1);
                }
            }
        };
        request.setCallback(callback).execute(new String[]{typeTag});
    }

    /**
     * 重置开关组件（全部设为关）
     */
    private void resetToggles() {
        // Only switches are cleared here; the row texts and row visibility set by updateTexts are
        // left untouched.
        views.openPalletSwitch.setChecked(false);
        views.appointPalletSwitch.setChecked(false);
        views.discountWriteCardSwitch.setChecked(false);
        views.discountApplySwitch.setChecked(false);
        views.addQuoteSwitch.setChecked(false);
        views.editQuoteSwitch.setChecked(false);
        views.invitationQuoteSwitch.setChecked(false);
        views.acceptTransactionSwitch.setChecked(false);
        views.acceptAppointPalletSwitch.setChecked(false);
        views.refuseAppointPalletSwitch.setChecked(false);
    }

    /**
     * fragment的初始化工作
     *
     * @param v fragment的视图
     */
    private void initView(View v) {
        // 指定好要使用的视图
        bindViews(v);
        // bindViews has to come first because these three calls all dereference the views holder.
        initListeners();
        loadSettings();
        // Uses the typeTag field, so onCreateView must assign it before calling initView.
        updateTexts(typeTag);
    }

    /**
     * 更新设置
     *
     * @param settingBelong 设置项代码
     * @param toggle        开关组件
     */
    private void updateSetting(final String settingBelong, final SwitchCompat toggle) {
        // Built fresh for each click; it carries the company code, the setting code and the
        // channel tag.
        SettingItem2 settingItem = new SettingItem2();
        // The company code comes from AppInfo, not from the user.
        settingItem.setCompCode(AppInfo.getCompCode());
        // settingBelong is the row's code, e.g. "XZBJ" for the add-quote row, and must match the
        // code setToggle uses for the same switch so the loaded state and the updated state line
        // up.
        settingItem.setSettingBelong(settingBelong);
        // The value is the channel tag, not the on/off state; the on/off direction travels
        // separately as the "D" or "I" action.
        settingItem.setSettingValue(typeTag);

        // Captured before the request so the callback knows what state to show. Example: a switch
        // that is on gives target false and the action "D"; only on success does it become off.
        final boolean target = !toggle.isChecked();
        MsSettingSwitch msSettingSwitch = new MsSettingSwitch();
        ResultCallback<String> msSettingSwitchCallback = new ResultCallback<String>() {
            @Override
            public void onResult(boolean isSuccess, String message) {
                if (isSuccess) {
                    // The switch is set to the captured target, so on failure it keeps showing the
                    // state it had before the click.
                    toggle.setChecked(target);
                    // The last argument, 1, is passed the same way in every toast call in this
                    // fragment.
                    ToastUtil.show(getContext(), "操作成功！", 1);
                } else {
                    ToastUtil.show(getContext(), "操作失败，请重试！", 1);
                }
            }
        };
        // 开关当前为开时删除（D），否则新增（I）
        msSettingSwitch.setCallback(msSettingSwitchCallback).execute(settingItem, toggle.isChecked() ? "D" : "I");
    }

    /**
     * The tag is stored under "type_tag", the key onCreateView reads. A fragment created without
     * these arguments would get null from getArguments() in onCreateView and throw there.
     */
    public static SmsSettingFragment newInstance(String typeTag) {
        Bundle args = new Bundle();
        args.putString("type_tag", typeTag);
        SmsSettingFragment fragment = new SmsSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ViewHolder模式
     */
    private class ViewHolder {
        /**
         * Shown only for the SMS channel and hidden for mail.
         */
        public TextView tipsText = null;

        /**
         * Each of the ten rows has a layout used as the click target, a switch showing the state,
         * and a text whose wording depends on the channel.
         */
        public LinearLayout openPalletLayout = null;
        public SwitchCompat openPalletSwitch = null;
        public TextView openPalletText = null;

        public LinearLayout appointPalletLayout = null;
        public SwitchCompat appointPalletSwitch = null;
        public TextView appointPalletText = null;

        public LinearLayout discountWriteCardLayout = null;
        public SwitchCompat discountWriteCardSwitch = null;
        public TextView discountWriteCardText = null;

        public LinearLayout discountApplyLayout = null;
        public SwitchCompat discountApplySwitch = null;
        public TextView discountApplyText = null;

        public LinearLayout addQuoteLayout = null;
        public SwitchCompat addQuoteSwitch = null;
        public TextView addQuoteText = null;

        public LinearLayout editQuoteLayout = null;
        public SwitchCompat editQuoteSwitch = null;
        public TextView editQuoteText = null;

        public LinearLayout invitationQuoteLayout = null;
        public SwitchCompat invitationQuoteSwitch = null;
        public TextView invitationQuoteText = null;

        public LinearLayout acceptTransactionLayout = null;
        public SwitchCompat acceptTransactionSwitch = null;
        public TextView acceptTransactionText = null;

        public LinearLayout acceptAppointPalletLayout = null;
        public SwitchCompat acceptAppointPalletSwitch = null;
        public TextView acceptAppointPalletText = null;

        public LinearLayout refuseAppointPalletLayout = null;
        public SwitchCompat refuseAppointPalletSwitch = null;
        public TextView refuseAppointPalletText = null;
    }

    /**
     * 获取视图的引用
     *
     * @param v 从哪个视图里面获取
     */
    private void bindViews(View v) {
        // Each cast assumes the layout declares that view type under that id. A mismatch throws
        // ClassCastException, and an id missing from the inflated view leaves the field null.
        views.tipsText = (TextView) v.findViewById(R.id.tv_special_tips);

        views.openPalletLayout = (LinearLayout) v.findViewById(R.id.lay_open_pallet);
        views.openPalletSwitch = (SwitchCompat) v.findViewById(R.id.swc_open_pallet);
        views.openPalletText = (TextView) v.findViewById(R.id.tv_open_pallet);

        views.appointPalletLayout = (LinearLayout) v.findViewById(R.id.lay_appoint_pallet);
        views.appointPalletSwitch = (SwitchCompat) v.findViewById(R.id.swc_appoint_pallet);
        views.appointPalletText = (TextView) v.findViewById(R.id.tv_appoint_pallet);

        views.discountWriteCardLayout = (LinearLayout) v.findViewById(R.id.lay_discount_write_card);
        views.discountWriteCardSwitch = (SwitchCompat) v.findViewById(R.id.swc_discount_write_card);
        views.discountWriteCardText = (TextView) v.findViewById(R.id.tv_discount_write_card);

        views.discountApplyLayout = (LinearLayout) v.findViewById(R.id.lay_discount_apply);
        views.discountApplySwitch = (SwitchCompat) v.findViewById(R.id.swc_discount_apply);
        views.discountApplyText = (TextView) v.findViewById(R.id.tv_discount_apply);

        views.addQuoteLayout = (LinearLayout) v.findViewById(R.id.lay_add_quote);
        views.addQuoteSwitch = (SwitchCompat) v.findViewById(R.id.swc_add_quote);
        views.addQuoteText = (TextView) v.findViewById(R.id.tv_add_quote);

        views.editQuoteLayout = (LinearLayout) v.findViewById(R.id.lay_edit_quote);
        views.editQuoteSwitch = (SwitchCompat) v.findViewById(R.id.swc_edit_quote);
        views.editQuoteText = (TextView) v.findViewById(R.id.tv_edit_quote);

        views.invitationQuoteLayout = (LinearLayout) v.findViewById(R.id.lay_invitation_quote);
        views.invitationQuoteSwitch = (SwitchCompat) v.findViewById(R.id.swc_invitation_quote);
        views.invitationQuoteText = (TextView) v.findViewById(R.id.tv_invitation_quote);

        views.acceptTransactionLayout = (LinearLayout) v.findViewById(R.id.lay_accept_transaction);
        views.acceptTransactionSwitch = (SwitchCompat) v.findViewById(R.id.swc_accept_transaction);
        views.acceptTransactionText = (TextView) v.findViewById(R.id.tv_accept_transaction);

        views.acceptAppointPalletLayout = (LinearLayout) v.findViewById(R.id.lay_accept_appoint_pallet);
        views.acceptAppointPalletSwitch = (SwitchCompat) v.findViewById(R.id.swc_accept_appoint_pallet);
        views.acceptAppointPalletText = (TextView) v.findViewById(R.id.tv_accept_appoint_pallet);

        views.refuseAppointPalletLayout = (LinearLayout) v.findViewById(R.id.lay_refuse_appoint_pallet);
        views.refuseAppointPalletSwitch = (SwitchCompat) v.findViewById(R.id.swc_refuse_appoint_pallet);
        views.refuseAppointPalletText = (TextView) v.findViewById(R.id.tv_refuse_appoint_pallet);
    }

    /**
     * 开启某个toggle
     *
     * @param settingBelong 设置项代码
     */
    private void setToggle(String settingBelong) {
        // Only ever turns switches on; turning them off relies on resetToggles having run first.
        // Java's string switch throws NullPointerException on a null code.
        switch (settingBelong) {
            case "GKHP":
                views.openPalletSwitch.setChecked(true);
                break;
            case "ZDHP":
                views.appointPalletSwitch.setChecked(true);
                break;
            case "YHXK":
                views.discountWriteCardSwitch.setChecked(true);
                break;
            case "YHSQ":
                views.discountApplySwitch.setChecked(true);
                break;
            case "XZBJ":
                views.addQuoteSwitch.setChecked(true);
                break;
            case "XGBJ":
                views.editQuoteSwitch.setChecked(true);
                break;
            case "YQBJ":
                views.invitationQuoteSwitch.setChecked(true);
                break;
            case "DCJY":
                views.acceptTransactionSwitch.setChecked(true);
                break;
            case "JSDX":
                views.acceptAppointPalletSwitch.setChecked(true);
                break;
            case "JJDX":
                views.refuseAppointPalletSwitch.setChecked(true);
                break;
        }
    }


    /**
     * 更新文本显示
     *
     * @param typeTag 短信or电邮
     */
    private void updateTexts(String typeTag) {
        // Only the exact string "1" selects SMS. A null or any other tag falls through to the mail
        // texts.
        if ("1".equals(typeTag)) {
            views.openPalletText.setText(R.string.describe_sms_open_pallet);
            views.appointPalletText.setText(R.string.describe_sms_appoint_pallet);
            views.discountWriteCardText.setText(R.string.describe_sms_write_card);
            views.discountApplyText.setText(R.string.describe_sms_discount_apply);
            views.addQuoteText.setText(R.string.describe_sms_add_quote);
            views.editQuoteText.setText(R.string.describe_sms_edit_quote);
            views.invitationQuoteText.setText(R.string.describe_sms_invitation_quote);
            views.acceptTransactionText.setText(R.string.describe_sms_accept_transaction);
            views.acceptAppointPalletText.setText(R.string.describe_sms_accept_appoint_pallet);
            views.refuseAppointPalletText.setText(R.string.describe_sms_refuse_appoint_pallet);
            // The SMS channel shows the tips text and hides the invitation-quote row; the mail
            // branch below does the reverse.
            views.tipsText.setVisibility(View.VISIBLE);
            views.invitationQuoteLayout.setVisibility(View.GONE);
        } else {
            views.openPalletText.setText(R.string.describe_mail_open_pallet);
            views.appointPalletText.setText(R.string.describe_mail_appoint_pallet);
            views.discountWriteCardText.setText(R.string.describe_mail_write_card);
            views.discountApplyText.setText(R.string.describe_mail_discount_apply);
            views.addQuoteText.setText(R.string.describe_mail_add_quote);
            views.editQuoteText.setText(R.string.describe_mail_edit_quote);
            views.invitationQuoteText.setText(R.string.describe_mail_invitation_quote);
            views.acceptTransactionText.setText(R.string.describe_mail_accept_transaction);
            views.acceptAppointPalletText.setText(R.string.describe_mail_accept_appoint_pallet);
            views.refuseAppointPalletText.setText(R.string.describe_mail_refuse_appoint_pallet);
            views.tipsText.setVisibility(View.GONE);
            views.invitationQuoteLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 打开特定的某个详细设置界面
     *
     * @param settingBelong 设置项代码
     */
    private void openSetting(String settingBelong) {
        // Stays null for any code without a case, so the check further down starts nothing for
        // those rows.
        Intent intent = null;
        switch (settingBelong) {
            case "GKHP":
                intent = new Intent(getContext(), SettingOpenPalletListActivity.class);
                // "item_tag" passes the switch's current on/off state to the detail screen; the
                // switch here is not changed by opening it.
                intent.putExtra("item_tag", views.openPalletSwitch.isChecked());
                intent.putExtra("type_tag", typeTag);
                break;

            case "ZDHP":
                // ZDHP and YHXK open the same activity and differ only in "message_tag", which
                // carries the row's code.
                intent = new Intent(getContext(), SettingSpecifyListActivity.class);
                intent.putExtra("item_tag", views.appointPalletSwitch.isChecked());
                intent.putExtra("message_tag", "ZDHP");
                intent.putExtra("type_tag", typeTag);
                break;

            case "YHXK":
                intent = new Intent(getContext(), SettingSpecifyListActivity.class);
                intent.putExtra("item_tag", views.discountWriteCardSwitch.isChecked());
                intent.putExtra("message_tag", "YHXK");
                intent.putExtra("type_tag", typeTag);
        }

        // True only for GKHP, ZDHP and YHXK, the three codes that build an intent above.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_msg_configure, container, false);
        // Read before initView because loading, texts and later clicks all depend on typeTag.
        typeTag = getArguments().getString("type_tag");
        initView(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Rows map to three behaviours: the first three open detail screens, the discount-apply
        // row only shows a notice, and the remaining six send an update for their own switch.
        switch (v.getId()) {
            case R.id.lay_open_pallet:
                openSetting("GKHP");
                break;
            case R.id.lay_appoint_pallet:
                openSetting("ZDHP");
                break;
            case R.id.lay_discount_write_card:
                openSetting("YHXK");
                break;
            case R.id.lay_discount_apply:
                // 该开关暂不提供设置
                ToastUtil.show(getActivity(), "该开关默认为关，暂不提供设置", 1);
                // The discount-apply switch is never updated from this screen, but it can still be
                // turned on by a loaded "YHSQ" code.
                break;
            case R.id.lay_add_quote:
                // The codes passed here must match those in setToggle, or a row would update one
                // setting while its switch shows another.
                updateSetting("XZBJ", views.addQuoteSwitch);
                break;
            case R.id.lay_edit_quote:
                updateSetting("XGBJ", views.editQuoteSwitch);
                break;
            case R.id.lay_invitation_quote:
                updateSetting("YQBJ", views.invitationQuoteSwitch);
                break;
            case R.id.lay_accept_transaction:
                updateSetting("DCJY", views.acceptTransactionSwitch);
                break;
            case R.id.lay_accept_appoint_pallet:
                updateSetting("JSDX", views.acceptAppointPalletSwitch);
                break;
            case R.id.lay_refuse_appoint_pallet:
                // The last case has no break, and none is needed because no case follows it.
                updateSetting("JJDX", views.refuseAppointPalletSwitch);
        }
    }
}
