/*
 * Shows one feedback record through data binding and lets the user revoke it. The record arrives
 * in the intent, and the activity itself is set on the binding so the layout can reach its public
 * methods, lookupType and onRevokeClick. A revoke asks for confirmation and then sends the
 * record's id. On success it marks the record as revoked and rebinds it so the screen updates.
 */
package com.midetro.android.roadtrans.shipper.activity.base;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.databinding.ActivityFankuiDetailBinder;
import com.midetro.android.roadtrans.shipper.deal.FanRecord;
import com.midetro.android.roadtrans.shipper.request.api.RevokeFanKuiRequest;

public class FanKuiDetailActivity extends AppCompatActivity {
    ActivityFankuiDetailBinder binding = null;
    FanRecord feedback = null;

    /**
     * Turns a stored type code back into its display text through the FAN_TYPE codes; the list
     * screen's filter does the reverse, from text to code.
     */
    public String lookupType(String value) {
        return BaseCodeLoader.findKeyByValue("FAN_TYPE", value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_fankui_detail);
        binding.setActivity(this);

        // With no record in the intent, the binding is given no record and the fields bound to it
        // stay unset.
        feedback = getIntent().getParcelableExtra("fankui_tag");
        if (feedback != null) {
            binding.setFanRecord(feedback);
        }

        ToolbarHelper.setupToolbar(this, R.string.title_fankui_detail);
    }

    public void onRevokeClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_execute) //设置标题
                .setMessage(R.string.dialog_message_revoke_fankui) //设置内容
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() { //设置正面按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is built only once OK is pressed; cancelling the dialog
                        // sends nothing.
                        RevokeFanKuiRequest r = new RevokeFanKuiRequest();

                        r.setCallback(new ResultCallback<String>() {
                            @Override
                            public void onResult(boolean success, String result) {
                                if (success == true) {
                                    ToastUtil.show(FanKuiDetailActivity.this,
                                            R.string.prompt_success_revoke,
                                            Toast.LENGTH_LONG);

                                    // The state is changed locally only after the server reports
                                    // success. Setting the record on the binding again refreshes
                                    // the displayed fields.
                                    feedback.setState("已撤销");
                                    binding.setFanRecord(feedback);
                                }
                                else {
                                    ToastUtil.show(FanKuiDetailActivity.this,
                                            R.string.prompt_failed_revoke,
                                            Toast.LENGTH_LONG);
                                }
                            }
                        }, true);

                        // The record's id is the only request argument.
                        r.execute(new Integer[]{feedback.getFanId()});
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() { //设置反面按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                });
        builder.show();
    }
}
