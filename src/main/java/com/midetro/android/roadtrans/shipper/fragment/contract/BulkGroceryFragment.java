/*
 * Form for filling in the terms of a bulk cargo transport contract that arrives in the arguments
 * under "contract_tag". onCreateView inflates the layout, and initView collects the widgets into
 * the Views holder, wires the date pickers, buttons, payment spinner and collapsible section, and
 * then shows both parties. Save checks the amount field, copies the form into that same contract
 * object through collectContract and submits it with AddJyHetongTask; success closes the activity.
 * A menu item starts ContractLoadMBActivity with request code 100, and onActivityResult copies the
 * returned template into the form. All listeners reach widgets through the views field, which
 * findViews fills first.
 */
package com.midetro.android.roadtrans.shipper.fragment.contract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.DateUtil;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.library.view.datetime.DateTimePickerDialog;
import com.midetro.android.library.view.datetime.mode.PickerMode;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.contract.ContractLoadMBActivity;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.deal.PaymentSettlement;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;
import com.midetro.android.roadtrans.shipper.deal.TransportDeal;
import com.midetro.android.roadtrans.shipper.contract.AddJyHetongTask;

import java.util.Date;
import java.util.List;

/**
 * 新增大宗普货运输合同界面
 */
public class BulkGroceryFragment extends Fragment {

    /**
     * Read in initView and changed in place by collectContract, so after a failed save it keeps
     * the form values, and the next save overwrites them.
     */
    private TransportDeal contract = null;

    private Views views = new Views();
    /**
     * Every field is null until findViews runs, and listeners read them through views when they
     * fire.
     */
    private class Views {
        public TextView firstParty = null;
        public TextView secondParty = null;
        public EditText carAmount = null;
        public EditText damageRatio = null;
        public EditText liquidatedDamages = null;
        public Spinner paymentMethod = null;
        public TextView arrivalTime = null;
        public TextView paymentTime = null;
        public EditText unmentionedMatters = null;
        public LinearLayout toggleLayout = null;
        public ImageView toggleIcon = null;
        public LinearLayout attentionLayout = null;
        public AppCompatButton saveButton = null;
        public AppCompatButton cancelButton = null;
        
        /**
         * One dialog shared by both time fields. Each click installs the listener for the field
         * that was tapped.
         */
        public DateTimePickerDialog datePicker = null;
    }

    /**
     * Each listener formats the picked Date with DateUtil.format into its own field, listener1 for
     * arrival and listener2 for payment.
     */
    private void bindDatePickers() {
        DateTimePickerDialog.OnDateSelectedListener listener1 = new DateTimePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                views.arrivalTime.setText(DateUtil.format(date));
            }
        };
        DateTimePickerDialog.OnDateSelectedListener listener2 = new DateTimePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                views.paymentTime.setText(DateUtil.format(date));
            }
        };

        views.arrivalTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds the picker with the field's current text, parsed back with DateUtil.parse.
                // What an empty field yields depends on that helper.
                views.datePicker.setDate(DateUtil.parse(views.arrivalTime.getText().toString()));
                // Must be set on every click because the dialog is shared. Otherwise a date picked
                // for payment time could land in the arrival field.
                views.datePicker.setOnDateSelectedListener(listener1);
                views.datePicker.show();
            }
        });
        views.paymentTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                views.datePicker.setDate(DateUtil.parse(views.paymentTime.getText().toString()));
                views.datePicker.setOnDateSelectedListener(listener2);
                views.datePicker.show();
            }
        });
    }

    private void bindButtons() {
        views.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before anything else so repeated taps don't submit twice. It is enabled
                // again when the task reports back or when validation fails.
                views.saveButton.setEnabled(false);
                if (validateInput()) {
                    AddJyHetongTask task = new AddJyHetongTask();
                    task.setCallback(new ResultCallback<String>() {
                        @Override
                        public void onResult(boolean success, String message) {
                            // Enabled before the result is checked so that a failed save can be
                            // retried.
                            views.saveButton.setEnabled(true);
                            if (success) {
                                ToastUtil.show(getActivity(), R.string.prompt_add_success, Toast.LENGTH_LONG);
                                getActivity().finish();
                            } else {
                                ToastUtil.show(getActivity(), R.string.prompt_add_failed, Toast.LENGTH_LONG);
                            }
                        }
                    });
                    // collectContract runs only after validation passes. The task receives the
                    // changed argument contract itself.
                    task.execute(collectContract());
                } else {
                    views.saveButton.setEnabled(true);
                }
            }
        });

        views.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }


    /**
     * Fills the spinner from the "YFJSFS" base code list. If the loader returns null no adapter is
     * set, getSelectedItem then returns null, and collectContract leaves payWay unchanged.
     */
    private void loadPaymentMethods() {
        List<SelectItem> items = BaseCodeLoader.getItems("YFJSFS");
        if (items != null) {
            // Each SelectItem is shown through its toString() in the spinner_item_label view of
            // the item layout.
            ArrayAdapter<SelectItem> adapter = new ArrayAdapter<>(
                    getActivity(),
                    R.layout.spinner_item_layout,
                    R.id.spinner_item_label,
                    items
            );
            views.paymentMethod.setAdapter(adapter);
        }
    }

    /**
     * The icon points up while the section is expanded and down while it is collapsed. The
     * starting state comes from the layout.
     */
    private void bindExpandToggle() {
        views.toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE counts as collapsed, so a tap expands it.
                if (views.attentionLayout.getVisibility() == View.VISIBLE) {
                    views.toggleIcon.setBackgroundResource(R.drawable.arrows_down2);
                    views.attentionLayout.setVisibility(View.GONE);
                } else {
                    views.toggleIcon.setBackgroundResource(R.drawable.arrows_up);
                    views.attentionLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fills the contract received in the arguments rather than a new one. Status is always "0",
     * and the user name is set on every save. Both times are stored as the text shown in their
     * fields.
     */
    private TransportDeal collectContract() {
        // Only the car amount is checked for being empty, so the damage ratio and liquidated
        // damages may reach ToastUtil.parseFloat as empty text.
        contract.setPayAmount(ToastUtil.parseFloat(views.carAmount.getText().toString()).floatValue());
        contract.setCargoSum(ToastUtil.parseFloat(views.damageRatio.getText().toString()).floatValue());
        contract.setBreachCompensation(ToastUtil.parseFloat(views.liquidatedDamages.getText().toString()).floatValue());
        // The spinner holds display text. payWay stores the code that findValueByKey maps that
        // text to in "YFJSFS", the reverse of the lookup in onActivityResult.
        Object payWayItem = views.paymentMethod.getSelectedItem();
        if (payWayItem != null) {
            contract.setPayWay(BaseCodeLoader.findValueByKey(
                    "YFJSFS",
                    payWayItem.toString()
            ));
        }
        contract.setOrderTime(views.arrivalTime.getText().toString());
        contract.setPayTime(views.paymentTime.getText().toString());
        contract.setRemark(views.unmentionedMatters.getText().toString());
        contract.setState("0");
        contract.setFyerCreator(AppInfo.getUserName());
        return contract;
    }

    /**
     * Only the car amount is required. When it is empty the field gets focus and a hint toast, and
     * false makes the save handler re-enable the button.
     */
    private boolean validateInput() {
        if (views.carAmount.getText().toString().isEmpty()) {
            views.carAmount.requestFocus();
            ToastUtil.show(getActivity(), R.string.hint_input_car_amount_text, Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    /**
     * findViews has to run first, because every bind method dereferences the views fields. The
     * contract is read last, which works because listeners use it only when clicked.
     */
    private void initView(View rootView) {
        findViews(rootView);
        bindDatePickers();
        bindButtons();
        loadPaymentMethods();
        bindExpandToggle();

        // Unlike the detail screen there is no null check here: the "contract_tag" argument is a
        // precondition for showing the parties.
        contract = getArguments().getParcelable("contract_tag");
        views.firstParty.setText(contract.getFyer());
        views.secondParty.setText(contract.getCarrier());
    }

    private void findViews(View rootView) {
        views.firstParty = (TextView) rootView.findViewById(R.id.tv_first_party);
        views.secondParty = (TextView) rootView.findViewById(R.id.tv_second_party);
        views.carAmount = (EditText) rootView.findViewById(R.id.et_car_amount);
        views.damageRatio = (EditText) rootView.findViewById(R.id.et_damage_ratio);
        views.liquidatedDamages = (EditText) rootView.findViewById(R.id.et_liquidated_damages);
        views.paymentMethod = (Spinner) rootView.findViewById(R.id.sp_payment_method);
        views.arrivalTime = (TextView) rootView.findViewById(R.id.tv_arrival_time);
        views.paymentTime = (TextView) rootView.findViewById(R.id.tv_payment_time);
        views.unmentionedMatters = (EditText) rootView.findViewById(R.id.et_unmentioned_matters);
        views.toggleLayout = (LinearLayout) rootView.findViewById(R.id.lay_up_down);
        views.toggleIcon = (ImageView) rootView.findViewById(R.id.iv_up_down);
        views.attentionLayout = (LinearLayout) rootView.findViewById(R.id.lay_matters_needing_attention);
        views.saveButton = (AppCompatButton) rootView.findViewById(R.id.btn_save);
        views.cancelButton = (AppCompatButton) rootView.findViewById(R.id.btn_cancel);

        // A single picker created in PickerMode.ALL serves every time field through
        // bindDatePickers.
        views.datePicker = new DateTimePickerDialog(getActivity(), PickerMode.ALL, false, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_contract_bulkgrocery,
                container,
                false
        );
        initView(rootView);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request code 100 changes the form. Any other result leaves it as it
        // is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100: {
                    // The template fills only the widgets. Its values reach the contract later,
                    // when save runs collectContract.
                    PaymentSettlement mbContract = data.getParcelableExtra("contract_mb_tag");
                    // Numbers are written with String.valueOf, so a float amount of 1500 shows as
                    // 1500.0 and is parsed back on save.
                    views.carAmount.setText(String.valueOf(mbContract.getPayAmount()));
                    views.damageRatio.setText(String.valueOf(mbContract.getCargoSum()));
                    views.liquidatedDamages.setText(String.valueOf(mbContract.getBreachCompensation()));
                    // findKeyByValue turns the stored code back into display text, and
                    // selectItemByText picks the spinner entry with that text, mirroring
                    // collectContract.
                    ToastUtil.selectItemByText(views.paymentMethod, BaseCodeLoader.findKeyByValue(
                            "YFJSFS",
                            mbContract.getPayWay()
                    ));
                    // Of the two times, only the arrival time comes from the template, and the
                    // payment time is left as it was.
                    views.arrivalTime.setText(mbContract.getOrderTime());
                    views.unmentionedMatters.setText(mbContract.getRemark());
                    break;
                }
                default: break;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_contract, menu);
        MenuItem loadTemplate = menu.findItem(R.id.contract_mb);
        // Hides the contract_mb entry. Of the menu items, only contract_load is handled below.
        loadTemplate.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.contract_load) {
            Intent intent = new Intent(getActivity(), ContractLoadMBActivity.class);
            // Started from the fragment so the result returns to this fragment's onActivityResult.
            // The code 100 must match the case there.
            startActivityForResult(intent, 100);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
