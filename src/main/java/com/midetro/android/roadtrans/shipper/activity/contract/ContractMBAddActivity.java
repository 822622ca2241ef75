/*
 * Collects a new template contract on a form and submits it with AddJyHetongMbTask, closing the
 * screen on success. initViews first binds every view into a FormViews holder, then wires the date
 * fields, the buttons and the payment spinner, all of which read that holder. The payment methods
 * arrive asynchronously from GetBaseCodeRequest; until then, or if that request fails, the spinner
 * is empty and no payment method is sent. On save, buildContract copies the form into a
 * PaymentSettlement and adds the company code and user name from AppInfo.
 */
package com.midetro.android.roadtrans.shipper.activity.contract;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.DateUtil;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.library.view.datetime.mode.PickerMode;
import com.midetro.android.library.view.datetime.DateTimePickerDialog;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.contract.AddJyHetongMbTask;
import com.midetro.android.roadtrans.shipper.deal.PaymentSettlement;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;
import com.midetro.android.roadtrans.shipper.request.api.GetBaseCodeRequest;

import java.util.Date;
import java.util.List;

/**
 * 添加模版合同.
 * <p>
 */
public class ContractMBAddActivity extends AppCompatActivity {
    //region Nested Classes
    private class FormViews {
        /**
         * Holder for the form's views, filled by bindViews; every field is null until that runs.
         */
        public EditText contractNameInput = null;
        public EditText carAmountInput = null;
        public EditText damageRatioInput = null;
        public EditText liquidatedDamagesInput = null;
        public Spinner paymentMethodSpinner = null;

        public TextView arrivalTimeView = null;
        public TextView returnTimeView = null;
        public EditText unmentionedMattersInput = null;
        public AppCompatButton saveButton = null;
        public AppCompatButton cancelButton = null;
        /**
         * One dialog is shared by both time fields; each click sets its date and its listener
         * before showing it.
         */
        public DateTimePickerDialog datePicker = null;
    }
    //endregion

    //region Fields
    private FormViews formViews = new FormViews();
    //endregion

    //region Methods
    private void initViews(){
        ToolbarHelper.setupToolbar(this, R.string.title_contract_mb_add);
        // Must run before the other setup steps, which dereference the views it stores.
        bindViews();
        setupDateListeners();
        setupButtons();
        loadPaymentMethods();
    }

    private void bindViews(){
        formViews.carAmountInput = (EditText) findViewById(R.id.et_car_amount);
        formViews.contractNameInput = (EditText) findViewById(R.id.et_contract_mb_name);

        formViews.damageRatioInput = (EditText) findViewById(R.id.et_damage_ratio);
        formViews.liquidatedDamagesInput = (EditText) findViewById(R.id.et_liquidated_damages);

        formViews.paymentMethodSpinner = (Spinner) findViewById(R.id.sp_payment_method);

        formViews.arrivalTimeView = (TextView) findViewById(R.id.tv_arrival_time);
        formViews.returnTimeView = (TextView) findViewById(R.id.tv_return_time);
        formViews.unmentionedMattersInput = (EditText) findViewById(R.id.et_unmentioned_matters);

        formViews.saveButton = (AppCompatButton) findViewById(R.id.btn_save);
        formViews.cancelButton = (AppCompatButton) findViewById(R.id.btn_cancel);

        // Created once here rather than on each click, so the same instance is reconfigured for
        // the arrival time or the return time.
        formViews.datePicker = new DateTimePickerDialog(this, PickerMode.ALL, false, null);
    }

    private void setupDateListeners(){
        // Each listener writes to its own TextView, so the listener set on the shared dialog
        // decides which field the picked date lands in.
        final DateTimePickerDialog.OnDateSelectedListener ArrivalDateSetListener = new DateTimePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                formViews.arrivalTimeView.setText(DateUtil.format(date));
            }
        };
        final DateTimePickerDialog.OnDateSelectedListener ReturnDateSetListener = new DateTimePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                formViews.returnTimeView.setText(DateUtil.format(date));
            }
        };

        formViews.arrivalTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preloads the dialog with the date the field currently shows, then points its
                // result at the arrival field; the listener is set before show so a pick does not
                // go to the return field left over from an earlier click.
                formViews.datePicker.setDate(DateUtil.parse(formViews.arrivalTimeView.getText().toString()));
                formViews.datePicker.setOnDateSelectedListener(ArrivalDateSetListener);
                formViews.datePicker.show();
            }
        });

        formViews.returnTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the arrival field but targets the return time, replacing any arrival
                // listener left on the shared dialog.
                formViews.datePicker.setDate(DateUtil.parse(formViews.returnTimeView.getText().toString()));
                formViews.datePicker.setOnDateSelectedListener(ReturnDateSetListener);
                formViews.datePicker.show();
            }
        });
    }

    private void setupButtons(){
        formViews.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps cannot start a second save while validation runs
                // or a task is pending; each path below enables it again.
                formViews.saveButton.setEnabled(false);
                if(validateInput()) {
                    AddJyHetongMbTask task = new AddJyHetongMbTask();
                    task.setCallback(new ResultCallback<String>() {
                        @Override
                        public void onResult(boolean success, String data) {
                            // Re-enabled on both outcomes: on failure the user can correct the
                            // form and save again, and on success the screen finishes, after which
                            // ContractMBActivity, if it opened this screen, reloads its list in
                            // onResume.
                            formViews.saveButton.setEnabled(true);
                            if (success) {
                                ToastUtil.show(ContractMBAddActivity.this, R.string.prompt_add_success, Toast.LENGTH_LONG);
                                finish();
                            } else {
                                ToastUtil.show(ContractMBAddActivity.this, R.string.prompt_add_failed, Toast.LENGTH_LONG);
                            }
                        }
                    });
                    // buildContract reads the form text when save is pressed, so the draft holds
                    // the values shown at that moment.
                    task.execute(buildContract());
                }else{
                    formViews.saveButton.setEnabled(true);
                }
            }
        });

        formViews.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadPaymentMethods() {
        GetBaseCodeRequest request = new GetBaseCodeRequest();
        request.setCallback(new ResultCallback<List<SelectItem>>() {
            @Override
            public void onResult(boolean success, List<SelectItem> data) {
                // Only a successful reply with data sets the adapter; otherwise the spinner keeps
                // no items and getSelectedItem returns null.
                if (success && data != null) {
                    ArrayAdapter<SelectItem> adapter = new ArrayAdapter<SelectItem>(
                            ContractMBAddActivity.this, R.layout.spinner_item_layout, R.id.spinner_item_label, data);
                    formViews.paymentMethodSpinner.setAdapter(adapter);
                }
            }
        });
        // The first argument selects which code list to fetch and must match the key buildContract
        // uses to look up the selected label; the second argument is passed as null.
        request.execute(new String[]{"YFJSFS", null});
    }



    private PaymentSettlement buildContract(){
        PaymentSettlement draft = new PaymentSettlement();
        draft.setMbName(formViews.contractNameInput.getText().toString());
        // Car amount fills payAmount and the damage ratio field fills cargoSum; each text is
        // parsed with ToastUtil.parseFloat and unboxed with floatValue.
        draft.setPayAmount(ToastUtil.parseFloat(formViews.carAmountInput.getText().toString()).floatValue());
        draft.setCargoSum(ToastUtil.parseFloat(formViews.damageRatioInput.getText().toString()).floatValue());
        draft.setBreachCompensation(ToastUtil.parseFloat(formViews.liquidatedDamagesInput.getText().toString()).floatValue());
        // The spinner shows labels. The stored value is looked up by the selected item's toString
        // within the "YFJSFS" codes; with nothing selected no payment method is sent.
        Object payWayItem = formViews.paymentMethodSpinner.getSelectedItem();
        if (payWayItem != null) {
            draft.setPayWay(BaseCodeLoader.findValueByKey("YFJSFS", payWayItem.toString()));
        }
        // The time fields are sent as the text DateUtil.format wrote into them, or as whatever the
        // layout shows if no date was picked.
        draft.setOrderTime(formViews.arrivalTimeView.getText().toString());
        draft.setPayTime(formViews.returnTimeView.getText().toString());
        draft.setRemark(formViews.unmentionedMattersInput.getText().toString());
        // Owner and creator come from AppInfo, not from the form.
        draft.setMbOwner(AppInfo.getCompCode());
        draft.setFyerCreator(AppInfo.getUserName());

        return draft;
    }

    private boolean validateInput(){
        boolean valid = true;
        // Only the name is required: an empty name focuses that input, shows a hint toast and
        // blocks the save, while empty number or date fields are passed on to buildContract.
        if(formViews.contractNameInput.getText().toString().isEmpty()){
            valid = false;
            formViews.contractNameInput.requestFocus();
            ToastUtil.show(this, R.string.hint_input_contract_mb_name_text, Toast.LENGTH_LONG);
        }
        return valid;
    }
    //endregion

    //region Overridden Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_mb_add);
        // The views exist only after setContentView, so initViews must follow it.
        initViews();
    }
    //endregion
}
