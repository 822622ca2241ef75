/*
 * Lets the user publish a new cargo source or change an existing one through a form. onCreate
 * reads the optional item from the "item_tag" extra, binds the widgets and applies defaults and
 * listeners. It then either fills the form from the item or creates a blank item stamped with the
 * company code, with the user's name and phone filled in. On submit, readForm copies every field
 * back into that item; a pallet id of 0 sends it as an insert and any other id as an update.
 * Either request finishes the screen on success and re-enables the submit button on failure.
 */
package com.midetro.android.roadtrans.shipper.activity.inland;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.library.view.datetime.mode.PickerMode;
import com.midetro.android.library.view.datetime.DateTimePickerDialog;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.CargoInfo;
import com.midetro.android.roadtrans.shipper.hyinfo.InsertHyInfo;
import com.midetro.android.roadtrans.shipper.hyinfo.UpdateHyInfoTask;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SourceEditActivity extends AppCompatActivity {

    /**
     * Holds every form widget; all of its fields are null until bindViews runs, so nothing may
     * read them before that.
     */
    private SourceEditViews views = new SourceEditViews();

    /**
     * After onCreate this is never null: it is either the item from the intent or a new CargoInfo,
     * which lets the submit path read its pallet id without a check.
     */
    CargoInfo sourceItem = null;

    /**
     * Groups the widget references so the form code can reach them as views fields; it has no
     * logic of its own.
     */
    private class SourceEditViews {

        public TextView cargoText = null;
        public TextView weightText = null;
        public TextView startCityText = null;
        public TextView endCityText = null;
        public Spinner cargoUnitSpinner = null;
        public Spinner vesselTypeSpinner = null;
        public TextView fhTimeText = null;
        public TextView dueTimeText = null;
        public Spinner validitySpinner = null;
        public TextView linkerText = null;
        public TextView linkNoText = null;
        public EditText intendPriceEdit = null;
        public EditText remarkEdit = null;
        public Button submitButton = null;
        public Button cancelButton = null;
    }

    /**
     * Selects the first adapter entry whose text equals item, scanning from index 0; e.g. entries
     * A, B, C and item "B" select index 1. When nothing matches, the spinner keeps its current
     * selection, which here is the default set by initDefaults. The comparison uses each entry's
     * toString, the same text readForm stores, so a value saved from this form is found again.
     */
    private void selectSpinnerItem(Spinner spinner, String item) {
        SpinnerAdapter adapter = spinner.getAdapter();
        int n = adapter.getCount();
        for (int i = 0; i < n; i++) {
            String itemText = adapter.getItem(i).toString();
            if (item.equals(itemText)) {
                spinner.setSelection(i, true);
                break;
            }
        }
    }

    /**
     * Must run before initDefaults and fillForm, which both use the widgets it looks up.
     */
    private void bindViews() {
        views.cargoText = (TextView) findViewById(R.id.activity_source_edit_cargo_textview);
        views.weightText = (TextView) findViewById(R.id.activity_source_edit_weight_textview);
        views.startCityText = (TextView) findViewById(R.id.activity_source_edit_start_city_textview);
        views.endCityText = (TextView) findViewById(R.id.activity_source_edit_end_city_textview);
        views.cargoUnitSpinner = (Spinner) findViewById(R.id.activity_source_edit_cargo_unit_spinner);
        views.vesselTypeSpinner = (Spinner) findViewById(R.id.activity_source_edit_vessel_type_spinner);
        views.fhTimeText = (TextView) findViewById(R.id.activity_source_edit_fhtime_textview);
        views.dueTimeText = (TextView) findViewById(R.id.activity_source_edit_duetime_textview);
        views.validitySpinner = (Spinner) findViewById(R.id.activity_source_edit_yxq_spinner);
        views.linkerText = (TextView) findViewById(R.id.activity_source_edit_linker_textview);
        views.linkNoText = (TextView) findViewById(R.id.activity_source_edit_linkno_textview);
        views.intendPriceEdit = (EditText) findViewById(R.id.activity_source_edit_intend_price_textview);
        views.remarkEdit = (EditText) findViewById(R.id.activity_source_edit_remark_textview);
        views.submitButton = (Button) findViewById(R.id.activity_source_edit_submit_button);
        views.cancelButton = (Button) findViewById(R.id.activity_source_edit_cancel_button);
    }

    /**
     * Sets up the toolbar, date pickers and buttons, then the default values. Both date fields
     * start at today's date in yyyy-MM-dd and the spinners at fixed positions; for an existing
     * item fillForm runs afterwards and overwrites them.
     */
    private void initDefaults() {
        ToolbarHelper.setupToolbar(this, R.string.title_source_edit);
        bindDatePickers();
        bindButtons();
        views.fhTimeText.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        views.dueTimeText.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        views.cargoUnitSpinner.setSelection(0);
        views.vesselTypeSpinner.setSelection(1);
        views.validitySpinner.setSelection(2);
    }

    /**
     * Each date field opens a year-month-day picker seeded with the date it currently shows, and
     * writes the chosen date back in the same yyyy-MM-dd format, so a picked date can be parsed
     * again on the next click.
     */
    private void bindDatePickers() {
        views.fhTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = null;
                // Empty text skips parsing and leaves date null for the picker.
                if (!views.fhTimeText.getText().toString().equals("")) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    ParsePosition pos = new ParsePosition(0);
                    // Parsing with a ParsePosition returns null instead of throwing when the text
                    // doesn't match the pattern, so an unreadable value just hands the picker a
                    // null date.
                    date = format.parse(views.fhTimeText.getText().toString(), pos);
                }
                DateTimePickerDialog dateTimePicker = new DateTimePickerDialog(SourceEditActivity.this,
                        PickerMode.YEAR_MONTH_DAY, false, "");
                dateTimePicker.setDate(date);
                dateTimePicker.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        views.fhTimeText.setText(format.format(date));
                    }
                });
                dateTimePicker.show();
            }
        });
        // Same flow as the ship-time field above, reading and writing dueTimeText instead.
        views.dueTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = null;
                if (!views.dueTimeText.getText().toString().equals("")) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    ParsePosition pos = new ParsePosition(0);
                    date = format.parse(views.dueTimeText.getText().toString(), pos);
                }
                DateTimePickerDialog dateTimePicker = new DateTimePickerDialog(SourceEditActivity.this,
                        PickerMode.YEAR_MONTH_DAY, false, "");
                dateTimePicker.setDate(date);
                dateTimePicker.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        views.dueTimeText.setText(format.format(date));
                    }
                });
                dateTimePicker.show();
            }
        });
    }

    private void bindButtons() {
        views.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps can't start a second request while one is
                // running; it is turned back on only on failure, since success finishes the
                // activity.
                views.submitButton.setEnabled(false);
                if (isValid()) {
                    // a pallet id of 0 means the source has not been published yet
                    if (sourceItem.getPalletId() == 0) {
                        // Insert request; readForm runs when execute's argument is evaluated,
                        // after the callback has been set.
                        InsertHyInfo insertInfo = new InsertHyInfo();
                        insertInfo.setCallback(new ResultCallback<String>() {
                            @Override
                            public void onResult(boolean success, String data) {
                                if (success) {
                                    ToastUtil.show(SourceEditActivity.this, "货源信息发布成功！", Toast.LENGTH_LONG);
                                    SourceEditActivity.this.finish();
                                } else {
                                    ToastUtil.show(SourceEditActivity.this, "货源信息发布失败！", Toast.LENGTH_LONG);
                                    SourceEditActivity.this.views.submitButton.setEnabled(true);
                                }
                            }
                        }).execute(readForm());
                    } else {
                        // A nonzero pallet id sends the form as an update carrying that same id,
                        // because readForm writes into the existing item instead of a new one.
                        UpdateHyInfoTask updateInfo = new UpdateHyInfoTask();
                        updateInfo.setCallback(new ResultCallback<String>() {
                            @Override
                            public void onResult(boolean success, String data) {
                                if (success) {
                                    ToastUtil.show(SourceEditActivity.this, "货源信息修改成功！", Toast.LENGTH_LONG);
                                    SourceEditActivity.this.finish();
                                } else {
                                    ToastUtil.show(SourceEditActivity.this, "货源信息修改失败！", Toast.LENGTH_LONG);
                                    SourceEditActivity.this.views.submitButton.setEnabled(true);
                                }
                            }
                        }).execute(readForm());
                    }
                } else {
                    views.submitButton.setEnabled(true);
                }
            }
        });
        views.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel makes no request; the button is disabled before finishing so it can't
                // fire twice.
                views.cancelButton.setEnabled(false);
                SourceEditActivity.this.finish();
            }
        });
    }

    /**
     * Copies the item into the widgets. Spinners go through selectSpinnerItem, so a value missing
     * from a spinner's entries leaves the initDefaults choice in place; date texts are set exactly
     * as stored, replacing today's date.
     */
    private void fillForm() {
        views.cargoText.setText(sourceItem.getCargomark());
        views.weightText.setText(sourceItem.getWeight());
        views.startCityText.setText(sourceItem.getCodeStartCity());
        views.endCityText.setText(sourceItem.getCodeEndCity());
        selectSpinnerItem(views.cargoUnitSpinner, sourceItem.getCargoUnit());
        selectSpinnerItem(views.vesselTypeSpinner, sourceItem.getVesselType());
        views.fhTimeText.setText(sourceItem.getShipTime());
        views.dueTimeText.setText(sourceItem.getDueTime());
        selectSpinnerItem(views.validitySpinner, sourceItem.getValidUntil());
        views.linkerText.setText(sourceItem.getLinker());
        views.linkNoText.setText(sourceItem.getContactNo());
        views.intendPriceEdit.setText(sourceItem.getIntendPrice());
        views.remarkEdit.setText(sourceItem.getRemark());
    }

    /**
     * Writes the form back into sourceItem itself and returns that same object, so the item passed
     * in is modified rather than copied. Adder is always replaced with the user name.
     */
    private CargoInfo readForm() {
        sourceItem.setCargomark(views.cargoText.getText().toString());
        sourceItem.setWeight(views.weightText.getText().toString());
        sourceItem.setCodeStartCity(views.startCityText.getText().toString());
        sourceItem.setCodeEndCity(views.endCityText.getText().toString());
        // Stores the displayed text of the selected entry, which is what selectSpinnerItem matches
        // on when this item is edited again.
        sourceItem.setCargoUnit(views.cargoUnitSpinner.getSelectedItem().toString());
        sourceItem.setVesselType(views.vesselTypeSpinner.getSelectedItem().toString());
        sourceItem.setShipTime(views.fhTimeText.getText().toString());
        sourceItem.setDueTime(views.dueTimeText.getText().toString());
        sourceItem.setValidUntil(views.validitySpinner.getSelectedItem().toString());
        sourceItem.setLinker(views.linkerText.getText().toString());
        sourceItem.setContactNo(views.linkNoText.getText().toString());
        sourceItem.setIntendPrice(views.intendPriceEdit.getText().toString());
        sourceItem.setRemark(views.remarkEdit.getText().toString());
        sourceItem.setAdder(AppInfo.getUserName());
        return sourceItem;
    }

    private boolean isValid() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_edit);
        // Null when the screen is started without the extra, as from the list's add button; that
        // selects the new-item branch below.
        sourceItem = getIntent().getParcelableExtra("item_tag");
        bindViews();
        // Defaults go in before fillForm so that an existing item's values win over them.
        initDefaults();
        if (null != sourceItem) {
            fillForm();
        } else {
            sourceItem = new CargoInfo();
            // A new source is published under the user's company code, the same value the detail
            // screen compares to set ownSource.
            sourceItem.setCodePublisher(AppInfo.getCompCode());
            // Contact fields start with the user's own name and phone only for a new item; an
            // existing item keeps its stored contact.
            views.linkerText.setText(AppInfo.getRealName());
            views.linkNoText.setText(AppInfo.getTel());
        }
    }
}
