/*
 * Form for adding a route entry for the type tag passed in the intent: a publisher from a spinner,
 * start and end cities picked in a popup, three radio groups, and phones checked in a two-column
 * grid. initViews runs once from onCreate in a fixed order, binding views before the pickers and
 * form filling use them. The form is filled from a fresh RouteInfo before two server loads fill
 * the publisher spinner and the phone grid. Radio groups are filled and read by label, and
 * fromCode and toCode convert between stored codes and labels for the "ZCLX", "XJJS" and "SFQH"
 * groups. Saving copies the form into setting and sends it with the selected phones, and the
 * screen closes on success.
 */
package com.midetro.android.roadtrans.shipper.activity.base.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.common.CitySelector;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.picker.Picker.OnPickedListener;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.setting.PhoneSelectAdapter;
import com.midetro.android.roadtrans.shipper.common.FilterPopup;
import com.midetro.android.roadtrans.shipper.deal.PhoneRecord;
import com.midetro.android.roadtrans.shipper.deal.RouteInfo;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;
import com.midetro.android.roadtrans.shipper.request.api.msgsetting.AddMsHpInfo;
import com.midetro.android.roadtrans.shipper.request.api.msgsetting.GetMsPhoneList;
import com.midetro.android.roadtrans.shipper.request.api.msgsetting.GetPublisherInfo;

import java.util.ArrayList;
import java.util.List;

public class SettingOpenPalletSettingActivity extends AppCompatActivity {
    private PhoneSelectAdapter palletAdapter = null;
    private Spinner publisherSpinner = null;
    private TextView startCityView = null;
    private TextView endCityView = null;
    private RadioGroup handleTypeGroup = null;
    private RadioGroup cashPaymentGroup = null;
    private RadioGroup lightCargoGroup = null;
    private Button saveButton = null;
    private Button cancelButton = null;

    /**
     * Adapter over publishers; loadPublishers fills the list in place and then notifies the
     * adapter.
     */
    ArrayAdapter<SelectItem> publisherAdapter;
    List<SelectItem> publishers = new ArrayList<SelectItem>();

    /**
     * Starts as a new RouteInfo. fillForm reads it to preset the form, and saveForm overwrites it
     * just before sending.
     */
    RouteInfo setting = new RouteInfo();
    String typeTag = "";

    public CitySelector startCityPicker = null;
    public CitySelector endCityPicker = null;
    public FilterPopup regionDialog = null;

    /**
     * Selects the first entry whose value equals the given value; for example, "B" in values [A,
     * B, C] selects index 1. A null or empty value, or no match, leaves the current selection as
     * it is.
     */
    private void selectItem(Spinner spinner, List<SelectItem> list, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            if (value.equals(list.get(i).getValue())) {
                spinner.setSelection(i);
                return ;
            }
        }
    }

    /**
     * Order matters: bindViews sets the fields that initPublisherSpinner, initCityPickers,
     * loadForm and initButtons use. initRecycler creates palletAdapter before loadPallets adds to
     * it.
     */
    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_setting_open_pallet_setting);
        initRecycler();
        bindViews();
        initPublisherSpinner();
        initCityPickers();
        loadForm();
        initButtons();
    }

    private void initRecycler() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_setting_open_pallet_setting_recyclerView);
        assert recyclerView != null;
        // Two-column grid of phones. The RecyclerView's own size does not depend on its items,
        // hence setHasFixedSize.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        // Starts empty; loadPallets adds the fetched records, and the save handler reads
        // getSelectedPhones from it.
        palletAdapter = new PhoneSelectAdapter(true);
        recyclerView.setAdapter(palletAdapter);
    }

    private void bindViews() {
        publisherSpinner = (Spinner) findViewById(R.id.sp_publisher);
        startCityView = (TextView) findViewById(R.id.tv_start_city);
        endCityView = (TextView) findViewById(R.id.tv_end_city);
        handleTypeGroup = (RadioGroup) findViewById(R.id.rg_handle_type);
        cashPaymentGroup = (RadioGroup) findViewById(R.id.rg_cash_payment);
        lightCargoGroup = (RadioGroup) findViewById(R.id.rg_light_cargo);
        saveButton = (Button) findViewById(R.id.btn_save);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
    }

    private void initPublisherSpinner() {
        publisherAdapter = new ArrayAdapter<SelectItem>(SettingOpenPalletSettingActivity.this, R.layout.spinner_checked_text, publishers) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Each dropdown row is inflated fresh, ignoring convertView. The row at the
                // spinner's current selection gets a grey background and a checked image; every
                // other row gets white and an unchecked image.
                View view = View.inflate(getContext(), R.layout.spinner_item_layout, null);
                TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
                ImageView checkedImage = (ImageView) view.findViewById(R.id.spinner_item_checked_image);

                label.setText(publishers.get(position).getText());
                if (publisherSpinner.getSelectedItemPosition() == position) {
                    view.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    checkedImage.setImageResource(R.drawable.check_selected);

                } else {
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                    checkedImage.setImageResource(R.drawable.check_unselect);
                }

                return view;
            }
        };

        publisherAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        publisherSpinner.setAdapter(publisherAdapter);
        publisherSpinner.setSelection(0);
    }

    private void initCityPickers() {
        // Start and end each have their own selector view but share one FilterPopup, which shows
        // whichever view belongs to the tapped field.
        startCityPicker = new CitySelector(SettingOpenPalletSettingActivity.this, CitySelector.CitySelectMode.ALL);
        endCityPicker = new CitySelector(SettingOpenPalletSettingActivity.this, CitySelector.CitySelectMode.ALL);

        // 创建筛选弹窗
        regionDialog = new FilterPopup(SettingOpenPalletSettingActivity.this);

        // 设置城市选择事件
        startCityPicker.setSelectionListener(new OnPickedListener<View, String>() {
            @Override
            public void onPicked(String s) {
                // Picking "全国" sets null text, which empties the field, so saveForm later reads an
                // empty string for it. Any other pick is shown as is, and the popup closes either
                // way.
                startCityView.setText(s.equals("全国") ? null : s);
                regionDialog.dismiss();
            }
        });
        endCityPicker.setSelectionListener(new OnPickedListener<View, String>() {
            @Override
            public void onPicked(String s) {
                endCityView.setText(s.equals("全国") ? null : s);
                regionDialog.dismiss();
            }
        });

        // 设置点击事件
        startCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anchors the shared popup at the tapped field and fills it with the start
                // selector's view.
                regionDialog.show(view, startCityPicker.getView());
            }
        });
        endCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                regionDialog.show(view, endCityPicker.getView());
            }
        });
    }

    private void loadForm() {
        fillForm();
        loadPublishers();
        loadPallets();
    }

    /**
     * Maps the stored codes to labels with fromCode. An empty or unknown code becomes "不限", so
     * each group checks its "不限" button if it has one.
     */
    private void fillForm() {
        startCityView.setText(setting.getCodeStartPlace());
        endCityView.setText(setting.getCodeEndPlace());
        checkRadio(fromCode(setting.getJsFlag(), "ZCLX"), handleTypeGroup);
        checkRadio(fromCode(setting.getCashPayment(), "XJJS"), cashPaymentGroup);
        checkRadio(fromCode(setting.getLightCargo(), "SFQH"), lightCargoGroup);
    }

    /**
     * Appends the server's publishers and, when setting already has a publisher code, selects the
     * matching entry. The call is asynchronous, and until it succeeds the spinner has no items.
     */
    private void loadPublishers() {
        GetPublisherInfo getPublisherInfo = new GetPublisherInfo();
        getPublisherInfo.setCallback(new ResultCallback<List<SelectItem>>() {
            @Override
            public void onResult(boolean result, List<SelectItem> arrayList) {
                if (result && arrayList != null) {
                    publishers.addAll(arrayList);
                    publisherAdapter.notifyDataSetChanged();

                    if (setting.getCodePublisher() != null && !setting.getCodePublisher().isEmpty()) {
                        selectItem(publisherSpinner, publishers, String.valueOf(setting.getCodePublisher()));
                    }
                }
            }
        });
        getPublisherInfo.execute();
    }

    /**
     * Requests the selectable phones with an empty first argument and the type tag. On success the
     * records are added to the grid; on failure the grid stays empty.
     */
    private void loadPallets() {
        // 加载待选手机号
        GetMsPhoneList getMsPhoneList = new GetMsPhoneList();
        getMsPhoneList.setCallback(new ResultCallback<List<PhoneRecord>>() {
            @Override
            public void onResult(boolean result, List<PhoneRecord> arrayList) {
                if (result && arrayList != null) {
                    palletAdapter.addRecords(arrayList);
                    palletAdapter.notifyDataSetChanged();
                }
            }
        });
        getMsPhoneList.execute("", typeTag);
    }

    private void initButtons() {
        // 绑定确认按钮事件
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before publishers load, or if loading failed, there is no selected item, so
                // saving stops here with a toast.
                if (publisherSpinner.getSelectedItem() == null) {
                    ToastUtil.show(SettingOpenPalletSettingActivity.this, "请选择发布方！", Toast.LENGTH_LONG);
                    return;
                }

                // Disabled while a save is under way; it is enabled again on failure or when no
                // phone is checked, and on success the screen finishes.
                saveButton.setEnabled(false);
                if (palletAdapter.getSelectedPhones().size() > 0) {
                    // saveForm runs only after both checks pass, so setting is overwritten
                    // immediately before it is sent.
                    saveForm();

                    AddMsHpInfo addMsHpInfo = new AddMsHpInfo();
                    addMsHpInfo.setCallback(new ResultCallback<String>() {
                        @Override
                        public void onResult(boolean result, String value) {
                            if (result) {
                                finish();
                            } else {
                                ToastUtil.show(SettingOpenPalletSettingActivity.this, "配置失败，请重试！", Toast.LENGTH_LONG);
                                saveButton.setEnabled(true);
                            }
                        }
                    });
                    addMsHpInfo.execute(setting, palletAdapter.getSelectedPhones());

                } else {
                    saveButton.setEnabled(true);
                    ToastUtil.show(SettingOpenPalletSettingActivity.this, "请勾选消息接收手机！", Toast.LENGTH_LONG);
                }
            }
        });

        // 绑定取消按钮事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Finds the group's checked button by id and returns its label, which toCode turns back into a
     * stored code.
     */
    public String getRadioText(RadioGroup radioGroup) {
        RadioButton btnRadio =(RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
        return btnRadio.getText().toString();
    }

    /**
     * Maps a label to a stored code: "不限" gives "" for every group. "ZCLX" maps "装" to "J" and "拆"
     * to "S", while "XJJS" and "SFQH" map "是" to "1" and "否" to "0". Any other label or group
     * gives "", so toCode("拆", "ZCLX") returns "S".
     */
    public String toCode(String key, String radio) {
        if ("不限".equals(key)) {
            return "";
        }

        if ("ZCLX".equals(radio)) {
            if ("装".equals(key)) {
                return "J";
            }
            if ("拆".equals(key)) {
                return "S";
            }
            return "";

        } else if ("XJJS".equals(radio) || "SFQH".equals(radio)) {
            if ("是".equals(key)) {
                return "1";
            }
            if ("否".equals(key)) {
                return "0";
            }
        }

        return "";
    }

    /**
     * Checks the first child whose label equals value and stops there; no match leaves the group
     * unchanged. Each child is cast to RadioButton.
     */
    public void checkRadio(String value, RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radio = (RadioButton) radioGroup.getChildAt(i);
            if (radio.getText().equals(value)) {
                radio.setChecked(true);
                break;
            }
        }
    }

    /**
     * Inverse of toCode: fromCode("1", "SFQH") returns "是". A null, empty or unmatched code
     * returns "不限", so "不限" maps to "" and back to "不限".
     */
    public String fromCode(String key, String radio) {
        if (!TextUtils.isEmpty(key)) {
            if ("ZCLX".equals(radio)) {
                if ("J".equals(key)) {
                    return "装";
                }
                if ("S".equals(key)) {
                    return "拆";
                }
            } else if ("XJJS".equals(radio) || "SFQH".equals(radio)) {
                if ("1".equals(key)) {
                    return "是";
                }
                if ("0".equals(key)) {
                    return "否";
                }
            }
        }
        return "不限";
    }

    /**
     * Copies the form into setting: the selected publisher's value, both city texts, the three
     * radio labels turned into codes, the company code and the type tag. The save handler calls it
     * only after confirming a publisher is selected.
     */
    public void saveForm() {
        setting.setCodePublisher(((SelectItem) publisherSpinner.getSelectedItem()).getValue());
        setting.setCodeStartPlace(startCityView.getText().toString());
        setting.setCodeEndPlace(endCityView.getText().toString());
        setting.setJsFlag(toCode(getRadioText(handleTypeGroup), "ZCLX"));
        setting.setCashPayment(toCode(getRadioText(cashPaymentGroup), "XJJS"));
        setting.setLightCargo(toCode(getRadioText(lightCargoGroup), "SFQH"));
        setting.setCompCode(AppInfo.getCompCode());
        setting.setType(typeTag);
    }

    /**
     * Reads the type tag set by the list screen before initViews, because loadPallets sends it
     * with the phone request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_open_pallet_setting);

        typeTag = getIntent().getStringExtra("type_tag");

        initViews();
    }
}
