/*
 * Edits one ship archive or creates a new one, and submits it through InsertCbInfo or
 * UpdateCbInfo. onCreate reads the item from the "item_tag" extra, looks up the views, and sets up
 * the toolbar and listeners. It then either fills the form from the item or creates a new item,
 * prefilled from AppInfo with the company code, the contact name and the phone number. On submit,
 * collectData copies the form into that item, and an id of 0 selects insert rather than update.
 * Success closes the screen; failure re-enables the submit button.
 */
package com.midetro.android.roadtrans.shipper.activity.inland;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.ShipArchiveItem;
import com.midetro.android.roadtrans.shipper.hyinfo.InsertCbInfo;
import com.midetro.android.roadtrans.shipper.hyinfo.UpdateCbInfo;

/**
 * 船舶档案编辑页面, view 和 model 的合集
 */
public class ShipArchivesEditActivity extends AppCompatActivity {

    /**
     * Fields stay null until initViews runs; setListeners, fillViews and collectData rely on them.
     */
    private EditViews views = new EditViews();
    /**
     * Never null after onCreate: it is either the archive being edited or a new item created
     * there.
     */
    ShipArchiveItem item = null;

    // 该页面 view 的集合类
    private class EditViews {
        public TextView vesselView = null;
        public TextView weightView = null;
        public TextView startCityView = null;
        public TextView endCityView = null;
        public TextView shipLengthView = null;
        public TextView shipTypeView = null;
        public TextView linkerView = null;
        public TextView linkNoView = null;
        public TextView ssssView = null;
        public TextView qqView = null;
        public EditText remarkView = null;
        public Button submitButton = null;
        public Button cancelButton = null;
    }

    /**
     * Each id must exist in activity_ship_archives_edit, or later setText and getText calls fail
     * on a null field.
     */
    private void initViews(){
        views.vesselView = (TextView)this.findViewById(R.id.activity_ship_archives_edit_vessel_textview);
        views.shipTypeView = (TextView)this.findViewById(R.id.activity_ship_archives_edit_ship_type_textview);
        views.shipLengthView = (TextView)this.findViewById(R.id.activity_ship_archives_edit_ship_length_textview);
        views.weightView = (TextView)this.findViewById(R.id.activity_ship_archives_edit_weight_textview);
        views.startCityView = (TextView)this.findViewById(R.id.activity_ship_archives_edit_start_city_textview);
        views.endCityView = (TextView)this.findViewById(R.id.activity_ship_archives_edit_end_city_textview);
        views.ssssView = (TextView) this.findViewById(R.id.activity_ship_archives_edit_ssss_textview);
        views.qqView = (TextView) this.findViewById(R.id.activity_ship_archives_edit_qq_textview);
        views.linkerView = (TextView)this.findViewById(R.id.activity_ship_archives_edit_linker_textview);
        views.linkNoView = (TextView)this.findViewById(R.id.activity_ship_archives_edit_linkno_textview);
        views.remarkView = (EditText)this.findViewById(R.id.activity_ship_archives_edit_remark_textview);
        views.submitButton = (Button)this.findViewById(R.id.activity_ship_archives_edit_submit_button);
        views.cancelButton = (Button)this.findViewById(R.id.activity_ship_archives_edit_cancel_button);
    }

    /**
     * Also installs the button listeners, so it must run after initViews has filled the button
     * fields.
     */
    private void initToolbar(){
        ToolbarHelper.setupToolbar(this, R.string.title_ship_archives_edit);
        setListeners();
    }

    private void setListeners(){
        views.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once to block double taps; every path that does not close the screen
                // turns it back on.
                views.submitButton.setEnabled(false);

                // When validate returns false, nothing is sent and the button is simply
                // re-enabled.
                if (validate()) {
                    // An id of 0 marks a record not yet stored and sends an insert; any other id
                    // sends an update of that record.
                    if (item.getId() == 0) {
                        // 新增
                        InsertCbInfo insertCbInfo = new InsertCbInfo();

                        insertCbInfo.setCallback(new ResultCallback<String>() {
                            @Override
                            public void onResult(boolean success, String msg) {
                                if (success) {
                                    ToastUtil.show(ShipArchivesEditActivity.this, "船舶档案发布成功！", Toast.LENGTH_LONG);
                                    finish();
                                } else {
                                    ToastUtil.show(ShipArchivesEditActivity.this, "船舶档案发布失败！", Toast.LENGTH_LONG);
                                    views.submitButton.setEnabled(true);
                                }
                            }
                        }).execute(collectData());
                    } else {
                        // 修改
                        UpdateCbInfo updateCbInfo = new UpdateCbInfo();

                        updateCbInfo.setCallback(new ResultCallback<String>() {
                            @Override
                            public void onResult(boolean success, String msg) {
                                if (success) {
                                    ToastUtil.show(ShipArchivesEditActivity.this, "船舶档案修改成功！", Toast.LENGTH_LONG);
                                    finish();
                                } else {
                                    ToastUtil.show(ShipArchivesEditActivity.this, "船舶档案修改失败！", Toast.LENGTH_LONG);
                                    views.submitButton.setEnabled(true);
                                }
                            }
                        }).execute(collectData());
                    }
                } else {
                    views.submitButton.setEnabled(true);
                }
            }
        });

        views.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so that a second tap does nothing while the activity is closing.
                views.cancelButton.setEnabled(false);
                finish();
            }
        });
    }

    // 初始化 Views 的属性（仅在 修改档案 情况下执行）
    private void fillViews(){
        // Runs only for an item passed in the intent, so an existing record opens with its stored
        // values in every field, remark included.
        views.vesselView.setText(item.getVessel());
        views.shipTypeView.setText(item.getShipType());
        views.shipLengthView.setText(item.getShipLength());
        views.weightView.setText(item.getWeight());
        views.startCityView.setText(item.getStartCity());
        views.endCityView.setText(item.getEndCity());
        views.ssssView.setText(item.getSsss());
        views.qqView.setText(item.getQq());
        views.linkerView.setText(item.getLinker());
        views.linkNoView.setText(item.getLinkNo());
        views.remarkView.setText(item.getRemark());
    }

    /**
     * Writes the form into the same item object, not a copy, so after a failed submit the item
     * already holds the edited values. The user name is stamped on every submit.
     */
    private ShipArchiveItem collectData(){
        item.setVessel(views.vesselView.getText().toString());
        item.setWeight(views.weightView.getText().toString());
        item.setStartCity(views.startCityView.getText().toString());
        item.setEndCity(views.endCityView.getText().toString());
        item.setShipType(views.shipTypeView.getText().toString());
        item.setShipLength(views.shipLengthView.getText().toString());
        item.setSsss(views.ssssView.getText().toString());
        item.setQq(views.qqView.getText().toString());
        item.setLinker(views.linkerView.getText().toString());
        item.setLinkNo(views.linkNoView.getText().toString());
        item.setRemark(views.remarkView.getText().toString());
        item.setLoginName(AppInfo.getUserName());

        return item;
    }

    /**
     * Gate checked before each submit; a false result leaves the form unsent and the button
     * enabled.
     */
    private boolean validate(){
        return true;
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_ship_archives_edit);

        // Null when the caller sends no "item_tag" extra, which selects the create path below.
        item = getIntent().getParcelableExtra("item_tag");

        // initViews must come before initToolbar, because initToolbar calls setListeners, which
        // reads the button fields.
        initViews();
        initToolbar();

        if (item != null) {
            fillViews();
            // The vessel field is locked when editing an existing record, so only the other fields
            // can change.
            views.vesselView.setEnabled(false);
        } else {
            // A new item carries the current company code, so ShipArchivesDetailActivity later
            // treats the current user as its owner.
            item = new ShipArchiveItem();
            item.setCompCode(AppInfo.getCompCode());
            // New records start with the current user's real name and phone number as the contact,
            // which collectData later reads back from these views.
            views.linkerView.setText(AppInfo.getRealName());
            views.linkNoView.setText(AppInfo.getTel());
        }
    }
}
