/*
 * Edits or creates a bidding rule made of a name and three minimum thresholds, then sends it to
 * the server. onCreate reads an optional rule from the intent. When one arrives, the form is
 * prefilled and saving sends an update carrying the rule's id; otherwise saving sends an add
 * request. The rule field is that shared mode switch, read by both the save handler and
 * buildRuleRequest. On save the form is checked, buildRuleRequest and buildConditions turn the
 * inputs into the request arguments, and a successful reply closes the screen.
 */
package com.midetro.android.roadtrans.shipper.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.BiddingRule;
import com.midetro.android.roadtrans.shipper.deal.JjgzInfo;
import com.midetro.android.roadtrans.shipper.deal.RuleCondition;
import com.midetro.android.roadtrans.shipper.request.api.AddCodeJjgzRequest;
import com.midetro.android.roadtrans.shipper.request.api.UpdateJjgzRequest;

import java.util.ArrayList;
import java.util.List;

public class CodeJjgzAddActivity extends AppCompatActivity {

    /**
     * Holds the form widgets together; every field stays null until bindViews runs, so nothing
     * here may be used before it.
     */
    private class InputViews {
        public EditText nameInput = null;

        public EditText creditScoreInput = null;
        public EditText vehicleNumInput = null;
        public EditText businessNumInput = null;

        public Button saveButton = null;
    }
    private InputViews views = new InputViews();
    /**
     * Rule passed in by the caller; null means the screen is in add mode.
     */
    private BiddingRule rule = null;

    /**
     * Copies the passed rule into the inputs; onCreate calls it only when a rule exists, and only
     * after bindViews.
     */
    private void fillForm(BiddingRule rule) {
        views.nameInput.setText(rule.getName()); //规则名称

        views.creditScoreInput.setText(rule.getCreditScore());
        views.vehicleNumInput.setText(rule.getVehicleNum());
        views.businessNumInput.setText(rule.getBusinessNum());
    }

    private void bindViews() {
        views.nameInput = (EditText) findViewById(R.id.et_jjgz_name);

        views.creditScoreInput = (EditText) findViewById(R.id.et_credit_score);
        views.vehicleNumInput = (EditText) findViewById(R.id.et_vehicle_num);
        views.businessNumInput = (EditText) findViewById(R.id.et_business_num);

        views.saveButton = (Button) findViewById(R.id.btn_save);
    }

    private void initToolbar() {
        ToolbarHelper.setupToolbar(this, R.string.title_bidding_rules_edit);

        // Wiring the save button here relies on bindViews having already run in onCreate.
        bindSaveButton();
    }

    private void bindSaveButton() {
        views.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled from the tap until a reply or a failed check, so a
                // second tap cannot send another request while one is pending.
                views.saveButton.setEnabled(false);

                if (validateForm() == true) {
                    // A non-null rule picks the update path. Both paths send the same two
                    // arguments and differ only in the request type and the messages shown.
                    if (rule != null) {
                        UpdateJjgzRequest r = new UpdateJjgzRequest();

                        r.setCallback(new ResultCallback<String>() {
                            @Override
                            public void onResult(boolean success, String result) {
                                // Re-enabled on both outcomes so the user can retry after a
                                // failure.
                                views.saveButton.setEnabled(true);

                                if (success == true) {
                                    Toast.makeText(CodeJjgzAddActivity.this,
                                            R.string.prompt_update_success,
                                            Toast.LENGTH_SHORT).show();

                                    finish();
                                } else {
                                    Toast.makeText(CodeJjgzAddActivity.this,
                                            R.string.prompt_update_failed,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        r.execute(buildRuleRequest(), buildConditions());
                    } else {
                        AddCodeJjgzRequest r = new AddCodeJjgzRequest();

                        r.setCallback(new ResultCallback<String>() {
                            @Override
                            public void onResult(boolean success, String result) {
                                views.saveButton.setEnabled(true);

                                if (success == true) {
                                    Toast.makeText(CodeJjgzAddActivity.this,
                                            R.string.prompt_add_success,
                                            Toast.LENGTH_SHORT).show();

                                    finish();
                                }
                                else {
                                    Toast.makeText(CodeJjgzAddActivity.this,
                                            R.string.prompt_add_failed,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        r.execute(buildRuleRequest(), buildConditions());
                    }
                }
                else {
                    // Validation failed and no request was sent, so the button is re-enabled here
                    // instead of in a callback.
                    views.saveButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Builds the rule header. The id is set only in edit mode, so an add request carries none.
     * Company code and user name come from the global app info rather than the form.
     */
    private JjgzInfo buildRuleRequest() {
        JjgzInfo r = new JjgzInfo();
        if (rule!=null) {
            r.setId(rule.getId());
        }
        r.setName(views.nameInput.getText().toString());
        r.setCompCode(AppInfo.getCompCode());
        r.setUserName(AppInfo.getUserName());
        return r;
    }

    /**
     * Turns the three threshold inputs into conditions that each mean field >= value; for example,
     * a credit score input of 80 gives creditscore >= 80. Values are sent as raw text, so an empty
     * input becomes an empty value, since only the name is validated.
     */
    private List<RuleCondition> buildConditions() {
        List<RuleCondition> list = new ArrayList<>();

        RuleCondition c =null;
        c = new RuleCondition();
        c.setOperator(">=");
        c.setField("creditscore");
        c.setValue(views.creditScoreInput.getText().toString());
        list.add(c);

        c = new RuleCondition();
        c.setOperator(">=");
        c.setField("vehiclenum");
        c.setValue(views.vehicleNumInput.getText().toString());
        list.add(c);

        c = new RuleCondition();
        c.setOperator(">=");
        c.setField("businessnum");
        c.setValue(views.businessNumInput.getText().toString());
        list.add(c);

        return list;
    }

    /**
     * Only the rule name is required; when it is empty, focus moves to it and a hint is shown.
     */
    private boolean validateForm() {
        boolean ret = true;

        if (views.nameInput.getText().toString().isEmpty()) {
            views.nameInput.requestFocus();
            ToastUtil.show(this, R.string.hint_code_jjgz_name, Toast.LENGTH_LONG);

            ret = false;
        }

        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_code_jjgz_edit);

        // Reads the rule to edit, if any; an absent extra leaves rule null and the screen in add
        // mode.
        this.rule = getIntent().getParcelableExtra("jjgzlist_tag");

        // Views must be bound before initToolbar wires the save button and before fillForm writes
        // into the inputs.
        bindViews();

        initToolbar();

        if (rule != null) {
            fillForm(rule);
        }
    }
}
