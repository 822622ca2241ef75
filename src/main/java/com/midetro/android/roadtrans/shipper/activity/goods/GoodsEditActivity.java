/*
 * Loads one shipping pallet by the id in the starting Intent, fills an edit form from it, and
 * sends the edited record back through UpdatePalletTask. onCreate binds the widgets into the Views
 * holder and builds every adapter and listener first. Only when the pallet arrives does
 * loadAllData fill the code-table lists, select the pallet's values and start the network lists;
 * each network callback selects the pallet's stored entry once its data lands. The pallet type,
 * the work place and the directional toggle decide which sections are visible, and validateForm,
 * collectForm and the save call read those visibilities to decide what is checked and sent.
 * Entrust and container selections live in LoadedOptionCache and LoadedListCache, which the result
 * handlers reread and onDestroy clears.
 */
package com.midetro.android.roadtrans.shipper.activity.goods;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.midetro.android.library.common.CitySelector;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.Trigger;
import com.midetro.android.library.model.picker.Picker;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.DateUtil;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.library.view.datetime.DateTimePickerDialog;
import com.midetro.android.library.view.datetime.mode.PickerMode;
import com.midetro.android.library.view.sortlistview.SortModel;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.common.FilterPopup;
import com.midetro.android.roadtrans.shipper.common.LoadedListCache;
import com.midetro.android.roadtrans.shipper.common.LoadedOptionCache;
import com.midetro.android.roadtrans.shipper.deal.BaseCode;
import com.midetro.android.roadtrans.shipper.deal.CargoDeclaration;
import com.midetro.android.roadtrans.shipper.deal.ContainerSpec;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;
import com.midetro.android.roadtrans.shipper.deal.ShipOrder;
import com.midetro.android.roadtrans.shipper.request.api.GetCargoCodeRequest;
import com.midetro.android.roadtrans.shipper.request.api.GetCodeJjgzRequest;
import com.midetro.android.roadtrans.shipper.request.api.SelectBaseCodeInfoRequest;
import com.midetro.android.roadtrans.shipper.request.api.SfrListRequest;
import com.midetro.android.roadtrans.shipper.pallet.GetPalletTask;
import com.midetro.android.roadtrans.shipper.pallet.GetVehicleTeamTask;
import com.midetro.android.roadtrans.shipper.pallet.UpdatePalletTask;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 货源（托盘）编辑页面
 */
public class GoodsEditActivity extends AppCompatActivity {

    //region 全局变量
    /**
     * 布局元素集合
     */
    private class Views {
        /**
         * These spinners get their adapters in initUi. Each custom drop-down compares its row
         * index with the spinner's own selected position to draw the check mark.
         */
        Spinner palletTypeSpinner, zyPlaceSpinner, convoySpinner, biddingRulesSpinner, goodsNumUnitSpinner,
                vehicleTypeSpinner, vehicleLengthSpinner, receiverSpinner, payerSpinner, shipperSpinner;
        /**
         * Section containers switched between VISIBLE and GONE by the pallet-type, work-place and
         * toggle listeners. validateForm, collectForm and the save call read these visibilities to
         * decide what to check and send.
         */
        LinearLayout zyPlaceLayout, entrustLayout, blNoLayout, bulkGroceryLayout, containerLayout,
                moreInfoLayout, goodsInfoMoreLayout, payerLayout;
        /**
         * Free-text inputs, read back as strings in collectForm. Weight, goods count and freight
         * are parsed there through the ToastUtil parse helpers.
         */
        EditText blNoEdit, startAddressEdit, endAddressEdit, weightEdit, goodsNumEdit, freightEdit,
                cargoDescribeEdit, remarkEdit;
        /**
         * Display or tap-to-pick fields. The city and time texts open pickers, the entrust and
         * container texts are rebuilt from the caches, and checkCodeText shows either the stored
         * code or a mask.
         */
        TextView entrustNoText, ctnCorpText, ctnInfoText, startCityText, endCityText, linkerText, linkNoText,
                checkCodeText, startTimeText, endTimeText, expiryDateText;
        Button loadEntrustButton, loadCtnInfoButton, saveButton, cancelButton;
        RadioGroup handleTypeGroup;
        AutoCompleteTextView goodsNameInput;
        /**
         * Each toggle drives visibility through a checked-change listener, so a setChecked in
         * fillForm that changes the state also updates the sections.
         */
        ToggleButton startAddressToggle, endAddressToggle, directionalToggle;
        CheckBox cashPaymentCheck, lightCargoCheck, dangerousCargoCheck;
        RelativeLayout convoyLayout, startAddressLayout, endAddressLayout, biddingRulesLayout;
        TextView moreInfoText;
        ImageView moreInfoImage;
    }

    /**
     * One holder per activity. Its fields stay null until bindViews runs in onCreate, so initUi
     * and everything after it depend on that call order.
     */
    private Views views = new Views();

    /**
     * 装卸货物
     */
    List<String> goodsNames = new ArrayList<>();
    /**
     * 托盘类型
     */
    List<SelectItem> palletTypes = new ArrayList<>();
    /**
     * 作业地点
     */
    List<BaseCode> zyPlaces = new ArrayList<>();
    /**
     * 货物单位
     */
    List<SelectItem> goodsNumUnits = new ArrayList<>();
    /**
     * 车辆类型
     */
    List<SelectItem> truckTypes = new ArrayList<>();
    /**
     * 车长
     */
    List<SelectItem> truckLengths = new ArrayList<>();
    /**
     * 竞价规则
     */
    List<SelectItem> biddingRules = new ArrayList<>();
    /**
     * 车队
     */
    List<SelectItem> convoys = new ArrayList<>();
    /**
     * 收货方\发货方\支付方
     */
    List<SelectItem> receivers = new ArrayList<>();
    /**
     * Shippers and payers are filled from the same server result as receivers, but each has its
     * own list so each spinner has its own adapter backing.
     */
    List<SelectItem> shippers = new ArrayList<>();
    List<SelectItem> payers = new ArrayList<>();

    /**
     * 下拉适配器
     */
    ArrayAdapter<String> goodsNameAdapter;
    /**
     * Each adapter wraps the matching list above directly, so the loaders append to that list and
     * call notifyDataSetChanged instead of replacing the adapter.
     */
    ArrayAdapter<SelectItem> palletTypeAdapter;
    ArrayAdapter<BaseCode> zyPlaceAdapter;
    ArrayAdapter<SelectItem> goodsNumUnitAdapter;
    ArrayAdapter<SelectItem> vehicleTypeAdapter;
    ArrayAdapter<SelectItem> vehicleLengthAdapter;
    ArrayAdapter<SelectItem> convoyAdapter;
    ArrayAdapter<SelectItem> biddingRulesAdapter;

    /**
     * 收货方\发货方\支付方
     */
    ArrayAdapter<SelectItem> receiverAdapter;
    ArrayAdapter<SelectItem> shipperAdapter;
    ArrayAdapter<SelectItem> payerAdapter;

    /**
     * 城市\地址选择控件
     */
    public CitySelector startCityPicker = null;
    /**
     * Both city selectors are shown inside the one addressPicker popup. A pick in either writes
     * the text and dismisses that shared popup.
     */
    public CitySelector endCityPicker = null;
    public FilterPopup addressPicker = null;

    /**
     * The record being edited, null until GetPalletTask returns. fillForm and the load callbacks
     * read it, and collectForm writes into this same object, so the save sends the loaded record
     * with the form's changes merged in.
     */
    ShipOrder pallet = null;
    /**
     * Read from the palletid_tag extra. A value of 0 means no id was passed, so no load request is
     * made.
     */
    int palletId = 0;

    /**
     * The container owner code sent on save. It is kept apart from ctnCorpText, which shows the
     * owner's name.
     */
    String ctnOwnerCode = null;
    /**
     * The stored check code. It is kept so the directional toggle can put it back after masking
     * it, and so collectForm writes it back unchanged.
     */
    String checkCode = null;

    //endregion

    //region 初始化相关方法
    private void initGoodsNameInput() {
        views.goodsNameInput.setThreshold(1); // 至少需要输入一个字符才会提示

        //触摸时直接显示下拉提示
        views.goodsNameInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                views.goodsNameInput.showDropDown();
                // showDropDown on every touch lists suggestions before any typing. Returning false
                // lets the normal touch handling, such as focus and cursor placement, still run.
                return false;
            }
        });

        // Backed by goodsNames, which stays empty until loadGoodsNames appends the server list.
        goodsNameAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_layout, R.id.spinner_item_label, goodsNames);
        views.goodsNameInput.setAdapter(goodsNameAdapter);
    }

    private void initPalletTypeSpinner() {
        // The closed spinner uses spinner_checked_text with each item's toString().
        // getDropDownView below builds the open-list rows by hand.
        palletTypeAdapter = new ArrayAdapter<SelectItem>(this, R.layout.spinner_checked_text, palletTypes) {
            @Override
            public View getDropDownView(int i, View view, ViewGroup viewGroup) {
                // A fresh row is inflated on every call, ignoring the recycled view, so each row's
                // highlight matches the current selection at the time it is drawn.
                View v = View.inflate(getContext(), R.layout.spinner_item_layout, null);
                TextView label = (TextView) v.findViewById(R.id.spinner_item_label);
                ImageView img = (ImageView) v.findViewById(R.id.spinner_item_checked_image);
                label.setText(palletTypes.get(i).getText());

                // Row i gets the grey background and the checked icon only when it is the
                // spinner's selected position. For example, with item 2 selected, rows 0, 1 and 3
                // show white with the unchecked icon.
                if (views.palletTypeSpinner.getSelectedItemPosition() == i) {
                    v.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    img.setImageResource(R.drawable.check_selected);
                } else {
                    v.setBackgroundColor(getResources().getColor(R.color.white));
                    img.setImageResource(R.drawable.check_unselect);
                }
                return v;
            }
        };

        // This resource is not used for the rows, because the overridden getDropDownView inflates
        // its own layout.
        palletTypeAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        views.palletTypeSpinner.setAdapter(palletTypeAdapter);
        // Position 0 is selected while the list may still be empty; loadPalletTypes fills it
        // later.
        views.palletTypeSpinner.setSelection(0);

        //仅地区代码320703允许修改托盘类型
        if (!AppInfo.getCityPortCode().equals("320703")) {
            // Only city-port code 320703 may change the pallet type. For any other code, the type
            // loaded with the pallet stays fixed.
            views.palletTypeSpinner.setEnabled(false);
        }

        //地区代码320703显示委托单，其余显示提单编号
        if (AppInfo.getCityPortCode().equals("320703")) {
            // These are only the starting visibilities. Once the pallet-type and work-place
            // listeners run, they recompute these two rows.
            views.entrustLayout.setVisibility(View.VISIBLE);
            views.blNoLayout.setVisibility(View.GONE);
        } else {
            views.entrustLayout.setVisibility(View.GONE);
            views.blNoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initZyPlaceSpinner() {
        // Same drop-down pattern as the pallet-type spinner, but rows show BaseCode.getName(), and
        // the list arrives later from loadZyPlaces.
        zyPlaceAdapter = new ArrayAdapter<BaseCode>(this, R.layout.spinner_checked_text, zyPlaces) {
            @Override
            public View getDropDownView(int i, View view, ViewGroup viewGroup) {
                View v = View.inflate(getContext(), R.layout.spinner_item_layout, null);
                TextView label = (TextView) v.findViewById(R.id.spinner_item_label);
                ImageView img = (ImageView) v.findViewById(R.id.spinner_item_checked_image);
                label.setText(zyPlaces.get(i).getName());

                if (views.zyPlaceSpinner.getSelectedItemPosition() == i) {
                    v.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    img.setImageResource(R.drawable.check_selected);
                } else {
                    v.setBackgroundColor(getResources().getColor(R.color.white));
                    img.setImageResource(R.drawable.check_unselect);
                }
                return v;
            }
        };

        zyPlaceAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        views.zyPlaceSpinner.setAdapter(zyPlaceAdapter);
        views.zyPlaceSpinner.setSelection(0);
    }

    /**
     * 绑定获取箱主方功能
     */
    private void bindCtnOwnerButton() {
        // Request code 10 is matched in onActivityResult, which passes the result to
        // onCtnOwnerResult only on RESULT_OK.
        views.ctnCorpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodsEditActivity.this, CtnOwnerSearchActivity.class);
                startActivityForResult(intent, 10);
            }
        });
    }

    /**
     * 绑定获取委托单功能
     */
    private void bindEntrustButton() {
        views.loadEntrustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the displayed pallet-type and place texts to their codes through the
                // PALLET_TYPE and KADC tables. Both spinners need a selection here, because
                // getSelectedItem() is dereferenced.
                String cargoType = BaseCodeLoader.findValueByKey("PALLET_TYPE", views.palletTypeSpinner.getSelectedItem().toString());
                String zyPlace = BaseCodeLoader.findValueByKey("KADC", views.zyPlaceSpinner.getSelectedItem().toString());

                Intent intent = new Intent(GoodsEditActivity.this, AddEntrustActivity.class);
                intent.putExtra("cargo_type_tag", cargoType);
                intent.putExtra("zy_place_tag", zyPlace);
                // zyPlaces is an ArrayList, so the cast to Serializable holds for putExtra.
                intent.putExtra("basecode_tag", (Serializable) zyPlaces);

                // Request code 100 leads to applyEntrustSelection, which rereads LoadedOptionCache
                // rather than the returned Intent.
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * 绑定获取集装箱信息功能
     */
    private void bindCtnInfoButton() {
        views.loadCtnInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsEditActivity.this, AddCtnInfoActivity.class);
                // Request code 50 leads to applyCtnInfo, which rereads LoadedListCache whatever
                // the result code.
                startActivityForResult(intent, 50);
            }
        });
    }

    /**
     * 初始化城市选择
     */
    private void initCityPickers() {
        // Both selectors pick province, city and district. The chosen text goes straight into the
        // city TextView, which collectForm later stores as the city code field.
        startCityPicker = new CitySelector(this, CitySelector.CitySelectMode.PROVINCE_CITY_DISTRICT);
        endCityPicker = new CitySelector(this, CitySelector.CitySelectMode.PROVINCE_CITY_DISTRICT);

        addressPicker = new FilterPopup(this);

        startCityPicker.setSelectionListener(new Picker.OnPickedListener<View, String>() {
            @Override
            public void onPicked(String text) {
                views.startCityText.setText(text);
                addressPicker.dismiss();
            }
        });

        endCityPicker.setSelectionListener(new Picker.OnPickedListener<View, String>() {
            @Override
            public void onPicked(String text) {
                views.endCityText.setText(text);
                addressPicker.dismiss();
            }
        });

        views.startCityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared popup is anchored to the tapped text, with the matching selector's
                // view as its content.
                addressPicker.show(view, startCityPicker.getView());
            }
        });

        views.endCityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addressPicker.show(view, endCityPicker.getView());
            }
        });
    }

    /**
     * 绑定起始地址切换
     */
    private void bindStartEndToggles() {
        // An address row is shown only while its toggle is checked. fillForm checks each toggle
        // when the pallet has a non-null address, which shows the row through this listener.
        views.startAddressToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (views.startAddressToggle.isChecked())
                    views.startAddressLayout.setVisibility(View.VISIBLE);
                else
                    views.startAddressLayout.setVisibility(View.GONE);
            }
        });

        views.endAddressToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (views.endAddressToggle.isChecked())
                    views.endAddressLayout.setVisibility(View.VISIBLE);
                else
                    views.endAddressLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 绑定定向功能切换
     */
    private void bindDirectionalToggle() {
        // Checked means open bidding, which matches markAppoint "0" in fillForm and collectForm.
        // Unchecked means a named or pending carrier, chosen through the convoy spinner.
        views.directionalToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                //公开竞价
                if (views.directionalToggle.isChecked()) {
                    views.convoyLayout.setVisibility(View.GONE);
                    views.biddingRulesLayout.setVisibility(View.VISIBLE);
                    // The check code is masked while bidding is open and restored from checkCode
                    // otherwise. The stored value itself never changes here.
                    views.checkCodeText.setText("******");
                }
                else //指定或待定承运方
                {
                    views.convoyLayout.setVisibility(View.VISIBLE);
                    views.biddingRulesLayout.setVisibility(View.GONE);

                    views.checkCodeText.setText(checkCode);
                }
            }
        });
    }

    private void initConvoySpinner() {
        // Convoy rows follow the same pattern. Position 0 has a meaning in collectForm, where it
        // sets markAppoint "1" instead of naming a carrier.
        convoyAdapter = new ArrayAdapter<SelectItem>(this, R.layout.spinner_checked_text, convoys) {
            @Override
            public View getDropDownView(int i, View view, ViewGroup viewGroup) {
                View v = View.inflate(getContext(), R.layout.spinner_item_layout, null);
                TextView label = (TextView) v.findViewById(R.id.spinner_item_label);
                label.setText(convoys.get(i).getText());
                ImageView img = (ImageView) v.findViewById(R.id.spinner_item_checked_image);

                if (views.convoySpinner.getSelectedItemPosition() == i) {
                    v.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    img.setImageResource(R.drawable.check_selected);
                } else {
                    v.setBackgroundColor(getResources().getColor(R.color.white));
                    img.setImageResource(R.drawable.check_unselect);
                }

                return v;
            }
        };

        convoyAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        views.convoySpinner.setAdapter(convoyAdapter);
        views.convoySpinner.setSelection(0);
    }

    private void initGoodsNumUnitSpinner() {
        // The unit, vehicle type and vehicle length spinners are read and checked only while the
        // bulk section is visible.
        goodsNumUnitAdapter = new ArrayAdapter<SelectItem>(this, R.layout.spinner_checked_text, goodsNumUnits) {
            @Override
            public View getDropDownView(int i, View view, ViewGroup viewGroup) {
                View v = View.inflate(getContext(), R.layout.spinner_item_layout, null);
                TextView label = (TextView) v.findViewById(R.id.spinner_item_label);
                label.setText(goodsNumUnits.get(i).getText());
                ImageView img = (ImageView) v.findViewById(R.id.spinner_item_checked_image);

                if (views.goodsNumUnitSpinner.getSelectedItemPosition() == i) {
                    v.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    img.setImageResource(R.drawable.check_selected);
                } else {
                    v.setBackgroundColor(getResources().getColor(R.color.white));
                    img.setImageResource(R.drawable.check_unselect);
                }

                return v;
            }
        };

        goodsNumUnitAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        views.goodsNumUnitSpinner.setAdapter(goodsNumUnitAdapter);
        views.goodsNumUnitSpinner.setSelection(0);
    }

    private void initVehicleTypeSpinner() {
        // Vehicle-type position 0 counts as no choice in validateForm, which rejects it while the
        // bulk section is visible.
        vehicleTypeAdapter = new ArrayAdapter<SelectItem>(this, R.layout.spinner_checked_text, truckTypes) {
            @Override
            public View getDropDownView(int i, View view, ViewGroup viewGroup) {
                View v = View.inflate(getContext(), R.layout.spinner_item_layout, null);
                TextView label = (TextView) v.findViewById(R.id.spinner_item_label);
                label.setText(truckTypes.get(i).getText());
                ImageView img = (ImageView) v.findViewById(R.id.spinner_item_checked_image);

                if (views.vehicleTypeSpinner.getSelectedItemPosition() == i) {
                    v.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    img.setImageResource(R.drawable.check_selected);
                } else {
                    v.setBackgroundColor(getResources().getColor(R.color.white));
                    img.setImageResource(R.drawable.check_unselect);
                }

                return v;
            }
        };

        vehicleTypeAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        views.vehicleTypeSpinner.setAdapter(vehicleTypeAdapter);
        views.vehicleTypeSpinner.setSelection(0);
    }

    private void initVehicleLengthSpinner() {
        // Filled synchronously from the TRUCK_LENGTH table in loadTruckLengths.
        vehicleLengthAdapter = new ArrayAdapter<SelectItem>(this, R.layout.spinner_checked_text, truckLengths) {
            @Override
            public View getDropDownView(int i, View view, ViewGroup viewGroup) {
                View v = View.inflate(getContext(), R.layout.spinner_item_layout, null);
                TextView label = (TextView) v.findViewById(R.id.spinner_item_label);
                label.setText(truckLengths.get(i).getText());
                ImageView img = (ImageView) v.findViewById(R.id.spinner_item_checked_image);

                if (views.vehicleLengthSpinner.getSelectedItemPosition() == i) {
                    v.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    img.setImageResource(R.drawable.check_selected);
                } else {
                    v.setBackgroundColor(getResources().getColor(R.color.white));
                    img.setImageResource(R.drawable.check_unselect);
                }

                return v;
            }
        };

        vehicleLengthAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        views.vehicleLengthSpinner.setAdapter(vehicleLengthAdapter);
        views.vehicleLengthSpinner.setSelection(0);
    }

    private void initMoreInfoToggle() {
        // Tapping the header flips the extra-details section. A hidden section is shown with the
        // up arrow and its label; a shown one is hidden with the down arrow.
        views.moreInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (views.goodsInfoMoreLayout.getVisibility() == View.GONE) {
                    views.goodsInfoMoreLayout.setVisibility(View.VISIBLE);
                    views.moreInfoText.setText(R.string.name_delivery_detail_show_text);
                    views.moreInfoImage.setBackgroundResource(R.drawable.arrows_up);
                } else {
                    views.goodsInfoMoreLayout.setVisibility(View.GONE);
                    views.moreInfoText.setText(R.string.name_delivery_detail_up_text);
                    views.moreInfoImage.setBackgroundResource(R.drawable.arrows_down2);
                }
            }
        });
    }

    /**
     * 日期选择器
     */
    private void initDatePickers() {
        views.startTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date date = null;

                // Empty text gives the picker a null date. Otherwise the text is parsed with the
                // same pattern used to write it.
                if (!views.startTimeText.getText().toString().equals("")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    ParsePosition pos = new ParsePosition(0);
                    // parse with a ParsePosition returns null instead of throwing when the text
                    // does not match, so malformed text also reaches the picker as null.
                    date = sdf.parse(views.startTimeText.getText().toString(), pos);
                }

                DateTimePickerDialog picker = new DateTimePickerDialog(GoodsEditActivity.this, PickerMode.ALL, false, "");
                picker.setDate(date);
                picker.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // The time is written back as yyyy-MM-dd HH:mm, and collectForm sends this
                        // text as fhTime.
                        views.startTimeText.setText(sdf.format(date));
                    }
                });

                picker.show();
            }
        });

        views.endTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date date = null;

                // Same flow as the start time, for the due time, which is sent as dueTime.
                if (!views.endTimeText.getText().toString().equals("")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    ParsePosition pos = new ParsePosition(0);
                    date = sdf.parse(views.endTimeText.getText().toString(), pos);
                }

                DateTimePickerDialog picker = new DateTimePickerDialog(GoodsEditActivity.this, PickerMode.ALL, false, "");
                picker.setDate(date);
                picker.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        views.endTimeText.setText(sdf.format(date));
                    }
                });

                picker.show();
            }
        });

        // Same flow again for the expiry field, which is sent as yxq.
        views.expiryDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date date = null;

                if (!views.expiryDateText.getText().toString().equals("")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    ParsePosition pos = new ParsePosition(0);
                    date = sdf.parse(views.expiryDateText.getText().toString(), pos);
                }

                DateTimePickerDialog picker = new DateTimePickerDialog(GoodsEditActivity.this, PickerMode.ALL, false, "");
                picker.setDate(date);
                picker.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        views.expiryDateText.setText(sdf.format(date));
                    }
                });

                picker.show();
            }
        });
    }

    private void initBiddingRulesSpinner() {
        // Bidding-rule rows follow the same pattern. The selection is read only while the
        // directional toggle is checked.
        biddingRulesAdapter = new ArrayAdapter<SelectItem>(this, R.layout.spinner_checked_text, biddingRules) {
            @Override
            public View getDropDownView(int i, View view, ViewGroup viewGroup) {
                View v = View.inflate(getContext(), R.layout.spinner_item_layout, null);
                TextView label = (TextView) v.findViewById(R.id.spinner_item_label);
                label.setText(biddingRules.get(i).getText());
                ImageView img = (ImageView) v.findViewById(R.id.spinner_item_checked_image);

                if (views.biddingRulesSpinner.getSelectedItemPosition() == i) {
                    v.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    img.setImageResource(R.drawable.check_selected);
                } else {
                    v.setBackgroundColor(getResources().getColor(R.color.white));
                    img.setImageResource(R.drawable.check_unselect);
                }

                return v;
            }
        };

        biddingRulesAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        views.biddingRulesSpinner.setAdapter(biddingRulesAdapter);
        views.biddingRulesSpinner.setSelection(0);
    }

    private void initReceiverSpinner(){
        // The receiver, shipper and payer spinners share one server list. collectForm treats
        // position 0 as no choice and then leaves the stored party unchanged.
        receiverAdapter=new ArrayAdapter<SelectItem>(this,R.layout.spinner_checked_text,receivers){
            @Override
            public View getDropDownView(int i, View view, ViewGroup viewGroup) {
                View v=View.inflate(getContext(),R.layout.spinner_item_layout,null);
                TextView label=(TextView)v.findViewById(R.id.spinner_item_label);
                label.setText(receivers.get(i).getText());
                ImageView img=(ImageView) v.findViewById(R.id.spinner_item_checked_image);

                if(views.receiverSpinner.getSelectedItemPosition()==i)
                {
                    v.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    img.setImageResource(R.drawable.check_selected);
                }
                else
                {
                    v.setBackgroundColor(getResources().getColor(R.color.white));
                    img.setImageResource(R.drawable.check_unselect);
                }

                return v;
            }
        };

        receiverAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        views.receiverSpinner.setAdapter(receiverAdapter);
        views.receiverSpinner.setSelection(0);
    }

    private void initShipperSpinner(){
        shipperAdapter=new ArrayAdapter<SelectItem>(this,R.layout.spinner_checked_text,shippers){
            @Override
            public View getDropDownView(int i, View view, ViewGroup viewGroup) {
                View v=View.inflate(getContext(),R.layout.spinner_item_layout,null);
                TextView label=(TextView)v.findViewById(R.id.spinner_item_label);
                label.setText(shippers.get(i).getText());
                ImageView img=(ImageView) v.findViewById(R.id.spinner_item_checked_image);

                if(views.shipperSpinner.getSelectedItemPosition()==i)
                {
                    v.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    img.setImageResource(R.drawable.check_selected);
                }
                else
                {
                    v.setBackgroundColor(getResources().getColor(R.color.white));
                    img.setImageResource(R.drawable.check_unselect);
                }

                return v;
            }
        };

        shipperAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        views.shipperSpinner.setAdapter(shipperAdapter);
        views.shipperSpinner.setSelection(0);
    }

    private void initPayerSpinner(){
        payerAdapter=new ArrayAdapter<SelectItem>(this,R.layout.spinner_checked_text,payers){
            @Override
            public View getDropDownView(int i, View view, ViewGroup viewGroup) {
                View v= View.inflate(getContext(),R.layout.spinner_item_layout,null);
                TextView label=(TextView)v.findViewById(R.id.spinner_item_label);
                label.setText(payers.get(i).getText());
                ImageView img=(ImageView)v.findViewById(R.id.spinner_item_checked_image);

                if(views.payerSpinner.getSelectedItemPosition()==i)
                {
                    v.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    img.setImageResource(R.drawable.check_selected);
                }
                else
                {
                    v.setBackgroundColor(getResources().getColor(R.color.white));
                    img.setImageResource(R.drawable.check_unselect);
                }

                return v;
            }
        };

        payerAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        views.payerSpinner.setAdapter(payerAdapter);
        views.payerSpinner.setSelection(0);
    }

    //endregion

    //region 加载相关方法
    private void loadAllData(){
        // Order matters here. The code-table lists (pallet type, unit, truck type, truck length)
        // are filled synchronously, before fillForm selects entries by name. loadZyPlaces only
        // starts its request, whose answer selects the pallet's place. The pallet-type and
        // work-place listeners are registered before fillForm so that its selections drive which
        // sections show.
        loadPalletTypes();
        loadZyPlaces();
        loadCargoUnits();
        loadTruckTypes();
        loadTruckLengths();
        bindPalletTypeListener();
        bindZyPlaceListener();

        fillForm();

        // Runs after fillForm, so its convoy visibility and locked controls override what the
        // directional-toggle listener set from markAppoint.
        applyHandleTypeState();

        // The remaining lists arrive asynchronously. Each callback selects the pallet's stored
        // entry itself, so their relative order does not matter.
        loadGoodsNames();
        loadConvoys();
        loadShipperPayerOptions();
        loadBiddingRules();
    }

    private void applyHandleTypeState(){
        // Applies only when the pallet has a named or pending carrier (markAppoint not "0") and
        // jyFlag is "1". In that case the carrier choice is locked by disabling both the toggle
        // and the convoy spinner; any other combination leaves the form as fillForm set it.
        if(!"0".equals(pallet.getMarkAppoint()))
        {
            if("1".equals(pallet.getJyFlag()))
            {
                views.convoyLayout.setVisibility(View.VISIBLE);
                views.biddingRulesLayout.setVisibility(View.GONE);

                views.directionalToggle.setEnabled(false);
                views.convoySpinner.setEnabled(false);
            }
        }
    }

    private void bindPalletTypeListener(){
        // Compares the selected item's toString() with the container label. Container shows the
        // work-place and container sections and hides the bulk and payer sections; any other type
        // does the reverse.
        views.palletTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                if (views.palletTypeSpinner.getSelectedItem() != null) {
                    String selected = views.palletTypeSpinner.getSelectedItem().toString();
                    if (selected.equals(getString(R.string.name_container_text))) {
                        views.zyPlaceLayout.setVisibility(View.VISIBLE);
                        views.containerLayout.setVisibility(View.VISIBLE);
                        views.bulkGroceryLayout.setVisibility(View.GONE);
                        views.payerLayout.setVisibility(View.GONE);

                        // With no place selected yet, or with the Other place, both the entrust
                        // and bill-number rows are hidden. Otherwise the city-port code picks one
                        // of them, as in initPalletTypeSpinner.
                        if (views.zyPlaceSpinner.getSelectedItem()==null||getString(R.string.name_other_text).equals(views.zyPlaceSpinner.getSelectedItem().toString())) {
                            views.entrustLayout.setVisibility(View.GONE);
                            views.blNoLayout.setVisibility(View.GONE);
                        } else {
                            //地区代码320703显示委托单，其余显示提单编号
                            if (AppInfo.getCityPortCode().equals("320703")) {
                                views.entrustLayout.setVisibility(View.VISIBLE);
                                views.blNoLayout.setVisibility(View.GONE);
                            } else {
                                views.entrustLayout.setVisibility(View.GONE);
                                views.blNoLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // The non-container branch hides the entrust row and leaves blNoLayout's
                        // visibility as it was.
                        views.zyPlaceLayout.setVisibility(View.GONE);
                        views.entrustLayout.setVisibility(View.GONE);
                        views.containerLayout.setVisibility(View.GONE);
                        views.bulkGroceryLayout.setVisibility(View.VISIBLE);
                        views.payerLayout.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // With nothing selected, for example an empty list, only the work-place row is
                    // hidden.
                    views.zyPlaceLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void bindZyPlaceListener(){
        //绑定作业地点监听
        views.zyPlaceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Remembers the last place for this listener only. It starts null, and the first
            // selection reported (the pallet's own place, once the places arrive) is no change.
            String lastSelected = null;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {

                if (views.zyPlaceSpinner.getSelectedItem() != null) {
                    String selected = views.zyPlaceSpinner.getSelectedItem().toString();
                    // Example: the places load and the pallet's place P1 is reported first.
                    // lastSelected is null, so changed is false. Picking P2 afterwards gives
                    // changed true, which clears the entrust cache and text and resets the start
                    // city.
                    boolean changed = lastSelected != null && !selected.equals(lastSelected);

                    //作业地点有更新时清空委托信息
                    if (changed) {
                        // The entrust entries were chosen for the old place. The shared cache is
                        // emptied and the shown numbers are cleared, because the save call sends
                        // that cache while the entrust row is visible.
                        LoadedOptionCache.clear();

                        views.entrustNoText.setText(null);
                    }
                    lastSelected = selected;

                    // "Other" hides both the entrust and bill-number rows. For any other place
                    // changed to, the start city is overwritten with that place's city, looked up
                    // by position in zyPlaces, the list this spinner's adapter wraps.
                    if (selected.equals(getString(R.string.name_other_text))) {
                        views.entrustLayout.setVisibility(View.GONE);
                        views.blNoLayout.setVisibility(View.GONE);
                    } else {
                        //地区代码320703显示委托单，其余显示提单编号
                        if (AppInfo.getCityPortCode().equals("320703")) {
                            views.entrustLayout.setVisibility(View.VISIBLE);
                            views.blNoLayout.setVisibility(View.GONE);
                        } else {
                            views.entrustLayout.setVisibility(View.GONE);
                            views.blNoLayout.setVisibility(View.VISIBLE);
                        }

                        //刷新起始地点控件
                        if (changed)
                            views.startCityText.setText(zyPlaces.get(views.zyPlaceSpinner.getSelectedItemPosition()).getCity());
                    }
                } else {
                    // With no selection, only the bill-number row is hidden.
                    views.blNoLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * 加载托盘类型
     */
    private void loadPalletTypes() {
        // A synchronous read from the PALLET_TYPE table. A null result leaves the spinner empty,
        // and validateForm then rejects the save.
        List<SelectItem> items = BaseCodeLoader.getItems("PALLET_TYPE");
        if (items != null) {
            palletTypes.addAll(items);
            palletTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载作业地点数据
     */
    private void loadZyPlaces() {
        // Requests the KADC places for the current city-port code. On failure or a null result
        // nothing is added, and a visible place row then fails validation.
        SelectBaseCodeInfoRequest request = new SelectBaseCodeInfoRequest();
        request.setCallback(new ResultCallback<List<BaseCode>>() {
            @Override
            public void onResult(boolean success, List<BaseCode> result) {
                if (success && result != null) {
                    zyPlaces.addAll(result);
                    zyPlaceAdapter.notifyDataSetChanged();
                    // Selects the pallet's place once the list exists. The place listener records
                    // this first selection as its starting value rather than as a change.
                    ToastUtil.selectItemByText(views.zyPlaceSpinner, BaseCodeLoader.findKeyByValue("KADC", pallet.getZyPlace()));
                }
            }
        });

        request.execute("KADC", AppInfo.getCityPortCode());
    }

    /**
     * 加载装卸货物
     */
    private void loadGoodsNames() {
        // On success the server's names become suggestions, and only then is the pallet's cargo
        // name written into the input.
        GetCargoCodeRequest request = new GetCargoCodeRequest();
        request.setCallback(new ResultCallback<List<String>>() {
            @Override
            public void onResult(boolean success, List<String> result) {
                if (success && result != null) {
                    goodsNames.addAll(result);
                    goodsNameAdapter.notifyDataSetChanged();

                    views.goodsNameInput.setText(pallet.getCargoMark());
                }
            }
        });

        request.execute();
    }

    private void loadConvoys(){
        //获取车队数据
        GetVehicleTeamTask task = new GetVehicleTeamTask();
        task.setCallback(new ResultCallback<List<SelectItem>>() {
            @Override
            public void onResult(boolean success, List<SelectItem> result) {
                if(success&&result!=null)
                {
                    convoys.addAll(result);
                    convoyAdapter.notifyDataSetChanged();

                    // Open pallets (markAppoint "0") keep position 0. For "2", the convoy whose
                    // value equals specifiedCarrier is selected; for any other non-"0" value, the
                    // entry valued "0" is selected.
                    if(!"0".equals(pallet.getMarkAppoint()))
                    {
                        String value="0";

                        if("2".equals(pallet.getMarkAppoint()))
                            value=pallet.getSpecifiedCarrier();

                        setSpinnerSelection(views.convoySpinner, convoys, value);
                    }
                }
            }
        });
        task.execute();
    }

    private void loadCargoUnits() {
        // CARGO_UNIT items are read synchronously, so fillForm can select the pallet's unit right
        // after.
        List<SelectItem> items = BaseCodeLoader.getItems("CARGO_UNIT");
        if (items != null) {
            goodsNumUnits.addAll(items);
            goodsNumUnitAdapter.notifyDataSetChanged();
        }
    }

    private void loadTruckTypes() {
        List<SelectItem> items = BaseCodeLoader.getItems("TRUCK_TYPE");
        if (items != null) {
            truckTypes.addAll(items);
            vehicleTypeAdapter.notifyDataSetChanged();
        }
    }

    private void loadTruckLengths() {
        List<SelectItem> items = BaseCodeLoader.getItems("TRUCK_LENGTH");
        if (items != null) {
            truckLengths.addAll(items);
            vehicleLengthAdapter.notifyDataSetChanged();
        }
    }

    private void loadBiddingRules(){
        //加载竞价规则
        GetCodeJjgzRequest request = new GetCodeJjgzRequest();
        request.setCallback(new ResultCallback<List<SelectItem>>() {
            @Override
            public void onResult(boolean success, List<SelectItem> result) {
                if(success&&result!=null)
                {
                    biddingRules.addAll(result);
                    biddingRulesAdapter.notifyDataSetChanged();

                    // Only open-bidding pallets have their rule reselected, matched by gzId as a
                    // string. For example, gzId 3 selects the item whose value is "3".
                    if("0".equals(pallet.getMarkAppoint()))
                        setSpinnerSelection(views.biddingRulesSpinner, biddingRules, String.valueOf(pallet.getGzId()));
                }
            }
        });
        request.execute();

    }

    private void loadShipperPayerOptions(){
        SfrListRequest request = new SfrListRequest();
        request.setCallback(new ResultCallback<List<SelectItem>>() {
            @Override
            public void onResult(boolean success, List<SelectItem> result) {
                if(success&&result!=null)
                {
                    // One result list feeds all three party spinners. Each of the three lists
                    // receives the same entries, so each spinner keeps its own selection.
                    receivers.addAll(result);
                    receiverAdapter.notifyDataSetChanged();

                    //绑定收货方
                    setSpinnerSelection(views.receiverSpinner,receivers,pallet.getCodeConsignee());

                    //绑定发货方
                    shippers.addAll(result);
                    shipperAdapter.notifyDataSetChanged();
                    setSpinnerSelection(views.shipperSpinner, shippers, pallet.getCodeConsignor());

                    //绑定支付方
                    payers.addAll(result);
                    payerAdapter.notifyDataSetChanged();

                    // The payer is preselected only while the payer row is visible, which the
                    // pallet-type listener sets for non-container types.
                    if(views.payerLayout.getVisibility()==View.VISIBLE)
                        setSpinnerSelection(views.payerSpinner, payers, pallet.getPayer());
                }
            }
        });
        request.execute();
    }

    //endregion

    private void fillForm() {
        // Looks up the PALLET_TYPE key paired with the stored code and hands it to
        // ToastUtil.selectItemByText for the spinner, whose listener then sets the section
        // visibility.
        ToastUtil.selectItemByText(views.palletTypeSpinner, BaseCodeLoader.findKeyByValue("PALLET_TYPE", pallet.getCodePalletType()));

        // Checks the radio button whose label matches the handle_type key for jsFlag.
        selectHandleTypeButton();

        //绑定箱主方
        if ("C".equals(pallet.getCodePalletType())) {
            // For container pallets ("C"), the owner code is kept for saving while the text shows
            // the CTNOWNER key looked up for that code.
            ctnOwnerCode = pallet.getCodeCtnCorp();
            views.ctnCorpText.setText(BaseCodeLoader.findKeyByValue("CTNOWNER", pallet.getCodeCtnCorp()));
        }

        //绑定提单编号
        if (views.blNoLayout.getVisibility() == View.VISIBLE)
            views.blNoEdit.setText(pallet.getBlNo());

        // The city texts start from the stored city fields and are written back unchanged unless
        // the user picks again.
        views.startCityText.setText(pallet.getCodeStartCity());

        // Each address toggle is checked only when the pallet has that address, so its listener
        // shows or hides the address row.
        views.startAddressToggle.setChecked(pallet.getStartAddress() != null);
        views.startAddressEdit.setText(pallet.getStartAddress());

        views.endCityText.setText(pallet.getCodeEndCity());

        views.endAddressToggle.setChecked(pallet.getEndAddress() != null);
        views.endAddressEdit.setText(pallet.getEndAddress());

        views.linkerText.setText(pallet.getLinker());
        views.linkNoText.setText(pallet.getLinkNo());
        views.weightEdit.setText(String.valueOf(pallet.getWeight()));

        // Count, unit, vehicle type and length are filled only for non-container pallets, matching
        // the bulk section shown for those pallets.
        if (!"C".equals(pallet.getCodePalletType())) {
            views.goodsNumEdit.setText(String.valueOf(pallet.getAmount()));

            ToastUtil.selectItemByText(views.goodsNumUnitSpinner, BaseCodeLoader.findKeyByValue("CARGO_UNIT", pallet.getCargoUnit()));
            ToastUtil.selectItemByText(views.vehicleTypeSpinner, BaseCodeLoader.findKeyByValue("TRUCK_TYPE", pallet.getCodeVehicleType()));
            ToastUtil.selectItemByText(views.vehicleLengthSpinner, BaseCodeLoader.findKeyByValue("TRUCK_LENGTH", pallet.getTruckLength()));
        }

        views.cargoDescribeEdit.setText(pallet.getCargoDescribe());
        views.remarkEdit.setText(pallet.getRemark());

        // Times are formatted by DateUtil.formatDateTime. The pickers later parse these texts as
        // yyyy-MM-dd HH:mm and treat a mismatch as no date.
        views.startTimeText.setText(DateUtil.formatDateTime(pallet.getFhTime()));
        views.endTimeText.setText(DateUtil.formatDateTime(pallet.getDueTime()));
        views.expiryDateText.setText(DateUtil.formatDateTime(pallet.getYxq()));

        // Freight and weight are shown through String.valueOf and parsed back from the text in
        // collectForm.
        views.freightEdit.setText(String.valueOf(pallet.getIntentPrice()));
        views.dangerousCargoCheck.setChecked("1".equals(pallet.getMarkDangerous()));

        checkCode = pallet.getPallentChkcode();
        // Open pallets (markAppoint "0") show the mask; all others show the stored code.
        views.checkCodeText.setText("0".equals(pallet.getMarkAppoint()) ? "******" : checkCode);

        // The directional toggle is checked exactly for markAppoint "0". Through its listener,
        // this shows the bidding rules and hides the convoy row.
        views.directionalToggle.setChecked("0".equals(pallet.getMarkAppoint()) ? true : false);

        views.cashPaymentCheck.setChecked("1".equals(pallet.getCashPayment()));
        views.lightCargoCheck.setChecked("1".equals(pallet.getLightCargo()));
    }

    private void applyEntrustSelection() {
        // Runs after the entrust screen returns. It rebuilds the entrust numbers and merges the
        // entries' cargo names into the description.
        List<CargoDeclaration> items = LoadedOptionCache.getItems();
        if (items.size() > 0) {
            StringBuilder sb = new StringBuilder();

            String cargoDescribe = views.cargoDescribeEdit.getText().toString();
            // The existing description gets a trailing ';' so appended names stay separated. That
            // last ';' is trimmed off again before display.
            String cargoDescribeFinal = cargoDescribe.isEmpty() ? "" : cargoDescribe + ";";

            for (CargoDeclaration item : items) {
                sb.append(item.getWtNo()).append('/');
                // A name is appended only when it is non-empty and not already found as a
                // substring of the text built so far. Repeats across entries, and names already
                // typed, are skipped.
                cargoDescribeFinal += TextUtils.isEmpty(item.getCargoName()) ? "" : cargoDescribeFinal.contains(item.getCargoName()) ? "" : item.getCargoName() + ";";
            }
            // Drops the trailing '/'. size > 0 guarantees at least one append, so there is always
            // a character to drop.
            sb.deleteCharAt(sb.length() - 1);
            views.entrustNoText.setText(sb.toString());
            // Example: description "Steel" and entries W1, W2, W3 with names "Coal", "Steel" and
            // empty build "Steel;Coal;", shown as "Steel;Coal". The numbers show as "W1/W2/W3".
            views.cargoDescribeEdit.setText(cargoDescribeFinal.isEmpty() ? "" : cargoDescribeFinal.substring(0, cargoDescribeFinal.length() - 1));
            // Container info is refreshed too, from LoadedListCache as it stands.
            applyCtnInfo();
        } else {
            // An empty cache clears the numbers but leaves the description as typed.
            views.entrustNoText.setText(null);
        }
    }

    private void applyCtnInfo() {
        // Renders the container cache as type*count entries joined by ';'. For example, T1 with 2
        // and T2 with 1 give "T1*2;T2*1". An empty cache clears the text, which validateForm then
        // rejects for container pallets.
        List<ContainerSpec> items = LoadedListCache.getItems();

        if (items.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (ContainerSpec item : items)
                sb.append(item.getCtnType()).append('*').append(item.getCtnNum()).append(';');

            // Removes the final ';'. The size check above ensures there is one to remove.
            sb.deleteCharAt(sb.length() - 1);
            views.ctnInfoText.setText(sb.toString());
        } else {
            views.ctnInfoText.setText(null);
        }
    }

    private ShipOrder collectForm() {
        // markSource records whether entrust orders are attached: "1" while the entrust row shows,
        // "0" otherwise.
        pallet.setMarkSource(views.entrustLayout.getVisibility() == View.VISIBLE ? "1" : "0");
        // validateForm has already required a pallet-type selection at a position other than 0, so
        // getSelectedItem() is non-null here.
        pallet.setCodePalletType(((SelectItem) views.palletTypeSpinner.getSelectedItem()).getValue());
        pallet.setCargoMark(views.goodsNameInput.getText().toString());
        // Maps the checked radio button's label back to its handle_type code.
        pallet.setJsFlag(BaseCodeLoader.findValueByKey("handle_type", getHandleType(views.handleTypeGroup)));

        // Fields in hidden sections are not written, so the pallet keeps its loaded values for
        // them instead of having them cleared.
        if (views.blNoLayout.getVisibility() == View.VISIBLE) {
            pallet.setBlNo(views.blNoEdit.getText().toString());
        }

        if (views.containerLayout.getVisibility() == View.VISIBLE)
            pallet.setCodeCtnCorp(ctnOwnerCode);

        // The city texts hold whatever the selectors or the loaded pallet wrote. They are stored
        // into the city code fields as they are.
        pallet.setCodeStartCity(views.startCityText.getText().toString());
        pallet.setStartAddress(views.startAddressEdit.getText().toString());
        pallet.setCodeEndCity(views.endCityText.getText().toString());
        pallet.setEndAddress(views.endAddressEdit.getText().toString());
        pallet.setLinker(views.linkerText.getText().toString());
        pallet.setLinkNo(views.linkNoText.getText().toString());
        pallet.setWeight(ToastUtil.parseFloat(views.weightEdit.getText().toString()));

        if (views.bulkGroceryLayout.getVisibility() == View.VISIBLE) {
            pallet.setAmount(ToastUtil.parseInt(views.goodsNumEdit.getText().toString()));

            if (views.goodsNumUnitSpinner.getSelectedItem() != null)
                pallet.setCargoUnit(((SelectItem) views.goodsNumUnitSpinner.getSelectedItem()).getValue());
            if (views.vehicleTypeSpinner.getSelectedItem() != null)
                pallet.setCodeVehicleType(((SelectItem) views.vehicleTypeSpinner.getSelectedItem()).getValue());
            if (views.vehicleLengthSpinner.getSelectedItem() != null)
                pallet.setTruckLength(((SelectItem) views.vehicleLengthSpinner.getSelectedItem()).getValue());
        }

        pallet.setCargoDescribe(views.cargoDescribeEdit.getText().toString());
        pallet.setRemark(views.remarkEdit.getText().toString());

        //绑定收货方\发货方\支付方
        if(views.receiverSpinner.getSelectedItem()!=null&&views.receiverSpinner.getSelectedItemPosition()!=0)
            pallet.setCodeConsignee(((SelectItem)views.receiverSpinner.getSelectedItem()).getValue());

        // As for the receiver above, position 0 counts as no choice and leaves the stored party
        // unchanged.
        if(views.shipperSpinner.getSelectedItem()!=null&&views.shipperSpinner.getSelectedItemPosition()!=0)
            pallet.setCodeConsignor(((SelectItem)views.shipperSpinner.getSelectedItem()).getValue());

        if(views.payerLayout.getVisibility()==View.VISIBLE)
        {
            // The payer is written only while the payer row is visible and a choice other than
            // position 0 is made.
            if(views.payerSpinner.getSelectedItem()!=null&&views.payerSpinner.getSelectedItemPosition()!=0)
                pallet.setPayer(((SelectItem)views.payerSpinner.getSelectedItem()).getValue());
        }

        pallet.setFhTime(views.startTimeText.getText().toString());
        pallet.setDueTime(views.endTimeText.getText().toString());
        pallet.setYxq(views.expiryDateText.getText().toString());
        pallet.setIntentPrice(ToastUtil.parseFloat(views.freightEdit.getText().toString()));
        pallet.setMarkDangerous(views.dangerousCargoCheck.isChecked() ? "1" : "0");
        // The check code is written back as loaded; masking changes only how it is displayed.
        pallet.setPallentChkcode(checkCode);

        if (views.directionalToggle.isChecked()) {
            pallet.setMarkAppoint("0");
            // For an ArrayAdapter, getSelectedItemId equals the position, so position 0 leaves
            // gzId unchanged. Any other rule's value is parsed as an int; for example, value "3"
            // sets gzId 3.
            if (views.biddingRulesSpinner.getSelectedItem() != null && views.biddingRulesSpinner.getSelectedItemId() != 0) {
                String condition = String.valueOf(((SelectItem) views.biddingRulesSpinner.getSelectedItem()).getValue());
                pallet.setGzId(Integer.parseInt(condition));
            }
        } else {
            // When bidding is not open, convoy position 0 makes the pallet pending (markAppoint
            // "1") and leaves specifiedCarrier untouched. Any other convoy makes it assigned
            // (markAppoint "2") to that convoy's value.
            if (views.convoySpinner.getSelectedItemId() == 0) {
                pallet.setMarkAppoint("1");
            } else {
                pallet.setMarkAppoint("2");
                String carrierConvoyCode = ((SelectItem) views.convoySpinner.getSelectedItem()).getValue();
                pallet.setSpecifiedCarrier(carrierConvoyCode);
            }
        }

        // Company code, user name and client type are stamped on every save, whatever the form
        // holds.
        pallet.setCodePublisher(AppInfo.getCompCode());
        pallet.setAdder(AppInfo.getUserName());

        //绑定作业地址代码
        if (views.zyPlaceLayout.getVisibility() == View.VISIBLE)
            pallet.setZyPlace(((BaseCode) views.zyPlaceSpinner.getSelectedItem()).getCode());

        // The flags are stored as "1" or "0" strings, the same form fillForm reads back.
        pallet.setCashPayment(views.cashPaymentCheck.isChecked() ? "1" : "0");
        pallet.setLightCargo(views.lightCargoCheck.isChecked() ? "1" : "0");
        pallet.setApplySource("ANDROID");
        // Returns the same object held in pallet, now updated; the success dialog later reads it
        // for its message.
        return pallet;
    }

    /**
     * Checks run in form order and stop at the first failure, which focuses that field and shows a
     * long toast. True means every required field in the visible sections is filled.
     */
    private boolean validateForm() {
        // Position 0 is rejected, as well as no selection at all.
        if (views.palletTypeSpinner.getSelectedItem() == null || views.palletTypeSpinner.getSelectedItemPosition() == 0) {
            views.palletTypeSpinner.requestFocus();
            ToastUtil.show(this, R.string.hint_pallet_type_text, Toast.LENGTH_LONG);
            return false;
        }

        // A place is required only while the work-place row is visible.
        if (views.zyPlaceLayout.getVisibility() == View.VISIBLE && views.zyPlaceSpinner.getSelectedItem() == null) {
            views.zyPlaceSpinner.requestFocus();
            ToastUtil.show(this, R.string.hint_zy_place_text, Toast.LENGTH_LONG);
            return false;
        }

        // The goods name is free text; only emptiness is checked, and picking a suggestion is not
        // required.
        if (views.goodsNameInput.getText().toString().isEmpty()) {
            views.goodsNameInput.requestFocus();
            ToastUtil.show(this, R.string.hint_goods_name_text, Toast.LENGTH_LONG);
            return false;
        }

        // Container pallets need an owner and at least one container line, both checked through
        // the displayed texts.
        if (views.containerLayout.getVisibility() == View.VISIBLE) {
            if (views.ctnCorpText.getText().toString().isEmpty()) {
                views.ctnCorpText.requestFocus();
                ToastUtil.show(this, R.string.hint_ctn_corp_text, Toast.LENGTH_LONG);
                return false;
            }

            if (views.ctnInfoText.getText().toString().isEmpty()) {
                views.ctnInfoText.requestFocus();
                ToastUtil.show(this, R.string.hint_ctn_info_text, Toast.LENGTH_LONG);
                return false;
            }
        }

        if (views.startCityText.getText().toString().isEmpty()) {
            views.startCityText.requestFocus();
            ToastUtil.show(this, R.string.hint_start_city_text, Toast.LENGTH_LONG);
            return false;
        }

        if (views.endCityText.getText().toString().isEmpty()) {
            views.endCityText.requestFocus();
            ToastUtil.show(this, R.string.hint_end_city_text, Toast.LENGTH_LONG);
            return false;
        }

        // A named or pending carrier needs a loaded convoy list. Any entry passes here, position 0
        // included.
        if (!views.directionalToggle.isChecked() && views.convoySpinner.getSelectedItem() == null) {
            views.convoySpinner.requestFocus();
            ToastUtil.show(this, R.string.hint_specified_carrier_text, Toast.LENGTH_LONG);
            return false;
        }

        if (views.linkerText.getText().toString().isEmpty()) {
            views.linkerText.requestFocus();
            ToastUtil.show(this, R.string.hint_linker_text, Toast.LENGTH_LONG);
            return false;
        }

        if (views.linkNoText.getText().toString().isEmpty()) {
            views.linkNoText.requestFocus();
            ToastUtil.show(this, R.string.hint_linkno_text, Toast.LENGTH_LONG);
            return false;
        }

        // Bulk pallets need a vehicle type other than position 0, because getSelectedItemId equals
        // the position for an ArrayAdapter.
        if (views.bulkGroceryLayout.getVisibility() == View.VISIBLE &&
                (views.vehicleTypeSpinner.getSelectedItem() == null || views.vehicleTypeSpinner.getSelectedItemId() == 0)) {
            views.vehicleTypeSpinner.requestFocus();
            ToastUtil.show(this, R.string.hint_vehicle_type_text, Toast.LENGTH_LONG);
            return false;
        }

        return true;
    }

    private String buildResultMessage(ShipOrder pallet) {
        // Starts from the success text with the check code filled in.
        String result = String.format(getString(R.string.format_pallet_edit_success_text), pallet.getPallentChkcode());

        // Open pallets (markAppoint "0") replace that text entirely, so their message carries no
        // check code. "1" and "2" each append their own note, and any other value keeps only the
        // first text.
        if ("0".equals(pallet.getMarkAppoint()))
            result = getString(R.string.format_open_pallet_edit_success_text) + "\n\n" + getString(R.string.format_open_pallet_text);
        else if ("1".equals(pallet.getMarkAppoint())) {
            result += "\n\n" + getString(R.string.format_pending_pallet_text);
        } else if ("2".equals(pallet.getMarkAppoint())) {
            result += "\n\n" + getString(R.string.format_carrier_pallet_text);
        }

        return result;
    }

    private void setSpinnerSelection(Spinner spinner, List<SelectItem> items, String value) {
        // A null or empty value leaves the current selection, as does a value that matches no
        // item. Otherwise the first item whose getValue() equals it is selected.
        if (value == null || value.isEmpty())
            return;

        for (int i = 0; i < items.size(); i++) {
            if (value.equals(items.get(i).getValue())) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    private void onCtnOwnerResult(Intent data) {
        // Reached only on RESULT_OK. The chosen owner comes back as a SortModel under
        // basecode_tag, which supplies the shown name and the code kept for saving.
        SortModel item = (SortModel) data.getParcelableExtra("basecode_tag");
        views.ctnCorpText.setText(item.getName());
        ctnOwnerCode = item.getCode();
    }

    private void loadRelatedData() {
        //已关联委托单时加载委托信息
        if ("1".equals(pallet.getMarkSource())) {
            // Attached entrust orders (markSource "1") are loaded into the shared cache for this
            // pallet. The trigger only rebuilds the '/'-joined numbers and leaves the description
            // alone, unlike applyEntrustSelection.
            LoadedOptionCache.load(pallet.getPalletId(), new Trigger() {
                @Override
                public void onFire() {
                    List<CargoDeclaration> items = LoadedOptionCache.getItems();
                    if (items.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (CargoDeclaration item : items) {
                            sb.append(item.getWtNo()).append('/');
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        views.entrustNoText.setText(sb.toString());
                    } else {
                        views.entrustNoText.setText(null);
                    }
                }
            });
        }

        //加载箱型信息
        if ("C".equals(pallet.getCodePalletType())) {
            // Container pallets load their container lines into LoadedListCache and render them
            // through applyCtnInfo.
            LoadedListCache.load(pallet.getPalletId(), new Trigger() {
                @Override
                public void onFire() {
                    applyCtnInfo();
                }
            });
        }
    }

    private void bindViews() {
        // Each lookup casts to the widget type expected in activity_goods_edit, so the ids and
        // widget types in that layout must match these casts.
        views.palletTypeSpinner = (Spinner) findViewById(R.id.sp_pallet_type);
        views.zyPlaceLayout = (LinearLayout) findViewById(R.id.lay_zy_place_show);
        views.zyPlaceSpinner = (Spinner) findViewById(R.id.sp_zy_place);
        views.entrustLayout = (LinearLayout) findViewById(R.id.lay_entrust_show);
        views.entrustNoText = (TextView) findViewById(R.id.tv_entrustno);
        views.loadEntrustButton = (Button) findViewById(R.id.btn_loadentrust);
        views.blNoLayout = (LinearLayout) findViewById(R.id.lay_blno_show);
        views.blNoEdit = (EditText) findViewById(R.id.et_bl_no);
        views.goodsNameInput = (AutoCompleteTextView) findViewById(R.id.tv_goods_name);
        views.containerLayout = (LinearLayout) findViewById(R.id.lay_container_show);
        views.handleTypeGroup = (RadioGroup) findViewById(R.id.rg_handle_type);
        views.ctnCorpText = (TextView) findViewById(R.id.tv_ctn_corp);
        views.ctnInfoText = (TextView) findViewById(R.id.tv_ctn_info);
        views.loadCtnInfoButton = (Button) findViewById(R.id.btn_load_ctn_info);
        views.startCityText = (TextView) findViewById(R.id.tv_startcity);
        views.startAddressToggle = (ToggleButton) findViewById(R.id.toggleButton_starting);
        views.startAddressLayout = (RelativeLayout) findViewById(R.id.ray_startaddress);
        views.startAddressEdit = (EditText) findViewById(R.id.et_startaddress);
        views.endCityText = (TextView) findViewById(R.id.tv_endcity);
        views.endAddressToggle = (ToggleButton) findViewById(R.id.toggleButton_ending);
        views.endAddressLayout = (RelativeLayout) findViewById(R.id.ray_endaddress);
        views.endAddressEdit = (EditText) findViewById(R.id.et_endaddress);
        views.checkCodeText = (TextView) findViewById(R.id.tv_check_code);
        views.directionalToggle = (ToggleButton) findViewById(R.id.toggleButton_directional);
        views.convoyLayout = (RelativeLayout) findViewById(R.id.ray_convoy);
        views.convoySpinner = (Spinner) findViewById(R.id.sp_convoy);
        views.biddingRulesLayout = (RelativeLayout) findViewById(R.id.ray_bidding_rules);
        views.biddingRulesSpinner = (Spinner) findViewById(R.id.sp_bidding_rules);
        views.linkerText = (TextView) findViewById(R.id.tv_linker);
        views.linkNoText = (TextView) findViewById(R.id.tv_linkno);
        views.weightEdit = (EditText) findViewById(R.id.et_weight);
        views.bulkGroceryLayout = (LinearLayout) findViewById(R.id.lay_bulk_grocery_show);
        views.goodsNumEdit = (EditText) findViewById(R.id.et_goods_num);
        views.goodsNumUnitSpinner = (Spinner) findViewById(R.id.sp_goods_num_unit);
        views.vehicleTypeSpinner = (Spinner) findViewById(R.id.sp_vehicle_type);
        views.vehicleLengthSpinner = (Spinner) findViewById(R.id.sp_vehicle_length);
        views.cargoDescribeEdit = (EditText) findViewById(R.id.et_cargo_describe);
        views.remarkEdit = (EditText) findViewById(R.id.et_remark);
        views.cashPaymentCheck = (CheckBox) findViewById(R.id.chk_cash_payment);
        views.lightCargoCheck = (CheckBox) findViewById(R.id.chk_light_cargo);
        views.moreInfoLayout = (LinearLayout) findViewById(R.id.lay_moreinfo);
        views.moreInfoText = (TextView) findViewById(R.id.tv_moreinfo);
        views.moreInfoImage = (ImageView) findViewById(R.id.iv_moreinfo);
        views.goodsInfoMoreLayout = (LinearLayout) findViewById(R.id.lay_goodsinfomore);
        views.shipperSpinner = (Spinner) findViewById(R.id.sp_shipper);
        views.receiverSpinner = (Spinner) findViewById(R.id.sp_receiver);
        views.payerLayout = (LinearLayout) findViewById(R.id.lay_payer_show);
        views.payerSpinner = (Spinner) findViewById(R.id.sp_payer);
        views.startTimeText = (TextView) findViewById(R.id.et_starttime);
        views.endTimeText = (TextView) findViewById(R.id.et_endtime);
        views.expiryDateText = (TextView) findViewById(R.id.et_expirydate);
        views.freightEdit = (EditText) findViewById(R.id.et_freight);
        views.dangerousCargoCheck = (CheckBox) findViewById(R.id.chk_dangerous_cargo);
        views.saveButton = (Button) findViewById(R.id.btn_save);
        views.cancelButton = (Button) findViewById(R.id.btn_cancel);
    }

    private void initUi() {
        // Builds all adapters and listeners before any data loads, so the loaders'
        // notifyDataSetChanged calls have adapters to notify.
        ToolbarHelper.setupToolbar(this, R.string.title_edit_goods);

        initGoodsNameInput();
        initPalletTypeSpinner();
        initZyPlaceSpinner();
        bindCtnOwnerButton();
        bindEntrustButton();
        bindCtnInfoButton();
        initCityPickers();
        bindStartEndToggles();
        bindDirectionalToggle();
        initConvoySpinner();
        initGoodsNumUnitSpinner();
        initVehicleTypeSpinner();
        initVehicleLengthSpinner();
        initMoreInfoToggle();
        initDatePickers();
        initBiddingRulesSpinner();

        // The party spinners are set up last; their lists are filled in loadShipperPayerOptions.
        initReceiverSpinner();
        initShipperSpinner();
        initPayerSpinner();
    }

    /**
     * 获取当前选中的业务类型
     */
    public String getHandleType(RadioGroup rg) {
        // Looks up the checked button by id and returns its label text, which the handle_type
        // table maps to a code. One button is expected to be checked, because the lookup result is
        // dereferenced.
        RadioButton rb = (RadioButton) findViewById(rg.getCheckedRadioButtonId());
        return rb.getText().toString();
    }

    /**
     * 刷新当前业务类型选择状态
     */
    public void selectHandleTypeButton() {
        // Converts jsFlag to its handle_type key, then checks the first radio button whose label
        // equals that key. With no match, the group stays as it was.
        String orderBizType = BaseCodeLoader.findKeyByValue("handle_type", pallet.getJsFlag());

        for (int i = 0; i < views.handleTypeGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) views.handleTypeGroup.getChildAt(i);
            if (rb.getText().equals(orderBizType)) {
                rb.setChecked(true);
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These request codes must match those used by the three launch listeners: 10 for owner
        // search, 50 for container info and 100 for entrust.
        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK)
                    onCtnOwnerResult(data);
                break;
            case 50:
                // The container and entrust results are applied whatever the result code, because
                // these handlers read the shared caches rather than data.
                applyCtnInfo();
                break;
            case 100:
                applyEntrustSelection();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_edit);

        palletId = getIntent().getIntExtra("palletid_tag", 0);

        // Widgets are bound, and adapters and listeners built, before the pallet request starts,
        // so its callback finds everything ready.
        bindViews();
        initUi();

        if (palletId != 0) {
            //获取托盘信息
            GetPalletTask task = new GetPalletTask();
            task.setCallback(new ResultCallback<ShipOrder>() {
                @Override
                public void onResult(boolean success, ShipOrder result) {
                    // On failure or a null result, nothing is loaded and the form stays empty.
                    if (success && result != null) {
                        pallet = result;

                        // The pallet is stored first, because fillForm and the load callbacks read
                        // it. Related entrust and container data then load into the shared caches.
                        if (pallet != null) {
                            //加载所有列表数据
                            loadAllData();

                            //加载委托单及箱型信息
                            loadRelatedData();
                        }
                    }
                }
            });
            task.execute(palletId);
        }

        views.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot start a second update. It is enabled
                // again on validation or update failure, while success ends the screen.
                views.saveButton.setEnabled(false);

                if (validateForm()) {
                    UpdatePalletTask editPalletTask = new UpdatePalletTask();
                    editPalletTask.setCallback(new ResultCallback<String>() {
                        @Override
                        public void onResult(boolean success, String result) {
                            if (success) {
                                // The dialog cannot be cancelled, so leaving goes through its
                                // button, which finishes the activity.
                                new AlertDialog.Builder(GoodsEditActivity.this)
                                        .setCancelable(false)
                                        .setMessage(buildResultMessage(pallet))
                                        .setPositiveButton(R.string.prompt_know_message, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                finish();
                                            }
                                        })
                                        .show();
                            } else {
                                views.saveButton.setEnabled(true);
                                Toast.makeText(GoodsEditActivity.this, R.string.prompt_update_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, true);

                    // The entrust and container lists are sent only while their rows are visible;
                    // otherwise empty lists go with the record.
                    editPalletTask.execute(
                            collectForm(),
                            views.entrustLayout.getVisibility() == View.VISIBLE ? LoadedOptionCache.getItems() : new ArrayList<CargoDeclaration>(),
                            views.containerLayout.getVisibility() == View.VISIBLE ? LoadedListCache.getItems() : new ArrayList<ContainerSpec>());
                } else {
                    views.saveButton.setEnabled(true);
                }
            }
        });

        views.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both caches are cleared when the screen ends, so its entries do not appear in the next
        // screen that reads them.
        super.onDestroy();

        // 清空选择缓存
        LoadedOptionCache.clear();
        LoadedListCache.clear();
    }
}
