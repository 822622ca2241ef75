/*
 * Creates or edits one ship source record through a form. onCreate looks up the widgets and
 * applies defaults: today's date in both date fields, the first item of three spinners and item 2
 * of yxqSpinner. It then either fills the form from a VesselIntent passed under "item_tag" or
 * makes a new one, stamped with the company code and with the contact fields prefilled. That one
 * object stays in ship for the whole screen. On submit, readForm writes the form back into it and
 * sends it as an insert when applyId is 0 or as an update otherwise, closing the screen on success
 * and re-enabling the button on failure.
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
import com.midetro.android.roadtrans.shipper.deal.VesselIntent;
import com.midetro.android.roadtrans.shipper.hyinfo.InsertCyInfo;
import com.midetro.android.roadtrans.shipper.hyinfo.UpdateCyInfo;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShipEditActivity extends AppCompatActivity {
    /*
      Views in the page.
     */
    private class ShipEditViews
    {
        public Spinner spinnerTitle = null;
        public TextView weightTextView = null;
        public TextView startCityTextView = null;
        public TextView endCityTextView = null;
        public Spinner shipTypeSpinner = null;
        public Spinner vesselTypeSpinner = null;
        public EditText intendSourceEditText = null;
        public EditText intendPriceEditText = null;
        public TextView fhTimeTextView = null;
        public TextView dueTimeTextView = null;
        public Spinner yxqSpinner = null;
        public TextView linkerTextView = null;
        public TextView linkNoTextView = null;
        public EditText remarkEditText = null;
        public Button submitButton = null;
        public Button cancelButton = null;
    }

    private ShipEditViews views = new ShipEditViews();
    /**
     * The record being edited; not null after onCreate, which creates a new one when no extra is
     * passed.
     */
    VesselIntent ship = null;

    /**
     * Select the item of the specified Spinner which is equal to the pass-in Text.
     */
    private void selectSpinnerItem(Spinner spinner, String text)
    {
        SpinnerAdapter adapter = spinner.getAdapter();
        // Compares text with each item's toString and selects the first match, so items "A", "B",
        // "B" with text "B" select index 1. When nothing matches, the current selection, such as a
        // default from initDefaults, stays.
        for (int i = 0, size = adapter.getCount(); i < size; ++i) {
            String value = adapter.getItem(i).toString();
            if (text.equals(value)) {
                // The second argument animates the change.
                spinner.setSelection(i, true);
                break;
            }
        }
    }

    /**
     * Get references to UI widgets.
     */
    private void initViews()
    {
        // findViewById returns null for an id missing from activity_ship_edit, which would surface
        // later where the field is used.
        views.spinnerTitle = (Spinner) findViewById(R.id.activity_ship_edit_title_spinner);
        views.weightTextView = (TextView) findViewById(R.id.activity_ship_edit_weight_textview);
        views.startCityTextView = (TextView) findViewById(R.id.activity_ship_edit_start_city_textview);
        views.endCityTextView = (TextView) findViewById(R.id.activity_ship_edit_end_city_textview);
        views.shipTypeSpinner = (Spinner) findViewById(R.id.activity_ship_edit_ship_type_spinner);
        views.vesselTypeSpinner = (Spinner) findViewById(R.id.activity_ship_edit_vessel_type_spinner);
        views.intendSourceEditText = (EditText) findViewById(R.id.activity_ship_edit_intend_source_textview);
        views.intendPriceEditText = (EditText) findViewById(R.id.activity_ship_edit_intend_price_textview);
        views.fhTimeTextView = (TextView) findViewById(R.id.activity_ship_edit_fhtime_textview);
        views.dueTimeTextView = (TextView) findViewById(R.id.activity_ship_edit_duetime_textview);
        views.yxqSpinner = (Spinner) findViewById(R.id.activity_ship_edit_yxq_spinner);
        views.linkerTextView = (TextView) findViewById(R.id.activity_ship_edit_linker_textview);
        views.linkNoTextView = (TextView) findViewById(R.id.activity_ship_edit_linkno_textview);
        views.remarkEditText = (EditText) findViewById(R.id.activity_ship_edit_remark_textview);
        views.submitButton = (Button) findViewById(R.id.activity_ship_edit_submit_button);
        views.cancelButton = (Button) findViewById(R.id.activity_ship_edit_cancel_button);
    }

    /**
     * Do some initial settings.
     */
    private void initDefaults()
    {
        ToolbarHelper.setupToolbar(this, R.string.title_ship_edit);

        setDateClickListeners();
        setButtonListeners();

        // Both dates start at today in yyyy-MM-dd, the same pattern the pickers parse and write;
        // fillForm later replaces them for an existing record.
        views.fhTimeTextView.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        views.dueTimeTextView.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // fillForm overrides each of these selections whose stored text matches an item.
        views.spinnerTitle.setSelection(0);
        views.shipTypeSpinner.setSelection(0);
        views.vesselTypeSpinner.setSelection(0);
        views.yxqSpinner.setSelection(2);
    }

    /**
     * Set click listener for each views with date fields.
     */
    private void setDateClickListeners()
    {
        views.fhTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = null;
                // Empty text means there is no date to seed the picker with. parse with a
                // ParsePosition returns null instead of throwing when the text does not fit the
                // pattern, so unreadable text also reaches setDate as null.
                if (!views.fhTimeTextView.getText().toString().equals("")) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    ParsePosition pos = new ParsePosition(0);
                    date = format.parse(views.fhTimeTextView.getText().toString(), pos);
                }
                // Each tap builds a new dialog in year-month-day mode.
                DateTimePickerDialog dialog = new DateTimePickerDialog(ShipEditActivity.this, PickerMode.YEAR_MONTH_DAY, false, "");
                dialog.setDate(date);
                dialog.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        // The picked date is written back in the same pattern, so the next tap can
                        // parse it again.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        views.fhTimeTextView.setText(format.format(date));
                    }
                });

                dialog.show();
            }
        });

        // Same flow as the first date field, for the due date.
        views.dueTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = null;
                if (!views.dueTimeTextView.getText().toString().equals("")) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    ParsePosition pos = new ParsePosition(0);
                    date = format.parse(views.dueTimeTextView.getText().toString(), pos);
                }
                DateTimePickerDialog dialog = new DateTimePickerDialog(ShipEditActivity.this, PickerMode.YEAR_MONTH_DAY, false, "");
                dialog.setDate(date);
                dialog.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        views.dueTimeTextView.setText(format.format(date));
                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * Set onClickListener for the Button widgets.
     */
    private void setButtonListeners()
    {
        views.submitButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Disabled first so a second tap cannot send another request while this one runs;
                // each path below either finishes the screen or enables the button again.
                views.submitButton.setEnabled(false); //不允许再次点击按钮，直到此次操作完成

                // When this returns false nothing is sent and the button is simply enabled again.
                if (isFormValid()) {
                    // applyId 0 selects InsertCyInfo and any other value selects UpdateCyInfo;
                    // both send the same readForm result.
                    if (ship.getApplyId() == 0) {
                        InsertCyInfo request = new InsertCyInfo();

                        // readForm runs as the argument of execute, after the callback is set, so
                        // the request carries the form exactly as it is at the moment of the tap.
                        request.setCallback(new ResultCallback<String>() {
                            public void onResult(boolean success, String result) {
                                if(success) {
                                    ToastUtil.show(ShipEditActivity.this, "船源信息发布成功！", Toast.LENGTH_LONG);
                                    // On success the screen closes and the list below it reloads
                                    // in its onResume.
                                    finish();
                                } else {
                                    ToastUtil.show(ShipEditActivity.this, "船源信息发布失败！", Toast.LENGTH_LONG);
                                    views.submitButton.setEnabled(true); //允许再次点击按钮
                                }
                            }
                        }).execute(readForm());
                    } else {
                        // Same flow as the insert branch, with the update request and its own
                        // messages.
                        UpdateCyInfo request = new UpdateCyInfo();

                        request.setCallback(new ResultCallback<String>() {
                            public void onResult(boolean success, String result) {
                                if(success) {
                                    ToastUtil.show(ShipEditActivity.this, "船源信息修改成功！", Toast.LENGTH_LONG);
                                    finish();
                                } else {
                                    ToastUtil.show(ShipEditActivity.this, "船源信息修改失败！", Toast.LENGTH_LONG);
                                    views.submitButton.setEnabled(true); //允许再次点击按钮
                                }
                            }
                        }).execute(readForm());
                    }
                } else {
                    views.submitButton.setEnabled(true); //允许再次点击按钮
                }
            }
        });

        views.cancelButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Disabled so further taps are ignored while the screen closes; nothing is saved.
                views.cancelButton.setEnabled(false); //不允许再次点击按钮，直到此次操作完成
                finish();
            }
        });
    }

    /**
     * Fill the form with object's values.
     */
    private void fillForm()
    {
        // Spinners are set by matching stored text to an item and text fields are set directly.
        // This runs after initDefaults, so stored dates and selections replace the defaults.
        selectSpinnerItem(views.spinnerTitle, ship.getTitle());
        views.weightTextView.setText(ship.getWeight());
        views.startCityTextView.setText(ship.getCodeStartCity());
        views.endCityTextView.setText(ship.getCodeEndCity());
        selectSpinnerItem(views.shipTypeSpinner, ship.getShipType());
        selectSpinnerItem(views.vesselTypeSpinner, ship.getVesselType());
        views.fhTimeTextView.setText(ship.getFhTime());
        views.dueTimeTextView.setText(ship.getDueTime());
        selectSpinnerItem(views.yxqSpinner, ship.getYxq());
        views.linkerTextView.setText(ship.getLinker());
        views.linkNoTextView.setText(ship.getLinkNo());
        views.intendSourceEditText.setText(ship.getIntendSource());
        views.intendPriceEditText.setText(ship.getIntendPrice());
        views.remarkEditText.setText(ship.getRemark());
    }

    /**
     * Writes the form into the same ship object and returns it. This keeps applyId and
     * codePublisher from the intent or from onCreate. Adder is always set to the user name.
     */
    private VesselIntent readForm()
    {
        // Selected items are stored as their text, the same form selectSpinnerItem matches on, so
        // a saved value selects the same item when the record is opened again.
        ship.setTitle(views.spinnerTitle.getSelectedItem().toString());
        ship.setWeight(views.weightTextView.getText().toString());
        ship.setCodeStartCity(views.startCityTextView.getText().toString());
        ship.setCodeEndCity(views.endCityTextView.getText().toString());
        ship.setShipType(views.shipTypeSpinner.getSelectedItem().toString());
        ship.setVesselType(views.vesselTypeSpinner.getSelectedItem().toString());
        ship.setFhTime(views.fhTimeTextView.getText().toString());
        ship.setDueTime(views.dueTimeTextView.getText().toString());
        ship.setYxq(views.yxqSpinner.getSelectedItem().toString());
        ship.setLinker(views.linkerTextView.getText().toString());
        ship.setLinkNo(views.linkNoTextView.getText().toString());
        ship.setIntendSource(views.intendSourceEditText.getText().toString());
        ship.setIntendPrice(views.intendPriceEditText.getText().toString());
        ship.setRemark(views.remarkEditText.getText().toString());
        ship.setAdder(AppInfo.getUserName());

        return ship;
    }

    /**
     * Whether the form data is valid.
     */
    private boolean isFormValid()
    {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_edit);

        // Null when the screen is opened from a list's add button, which passes no extra.
        ship = (VesselIntent) getIntent().getParcelableExtra("item_tag");

        // initViews must come before initDefaults and fillForm, which both use the views fields.
        initViews();
        initDefaults();

        // An existing record fills the form and keeps its own applyId and publisher code.
        if (ship != null) {
            fillForm();
        } else {
            // A new record has its publisher stamped with AppInfo.getCompCode(). ShipDetailActivity
            // compares that value to decide ownership, and this list's own-records filter sends
            // it.
            ship = new VesselIntent();
            ship.setCodePublisher(AppInfo.getCompCode());
            // Contact fields of a new record start with the real name and phone from AppInfo.
            views.linkerTextView.setText(AppInfo.getRealName());
            views.linkNoTextView.setText(AppInfo.getTel());
        }
    }
}
