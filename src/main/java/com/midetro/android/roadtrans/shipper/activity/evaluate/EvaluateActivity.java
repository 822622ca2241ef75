/*
 * Edits one review record passed in through the intent and submits it. onCreate binds that record
 * together with the activity itself, so the layout can read and write the record's fields, call
 * getEvaluateTitle and wire its button to onEvaluateClick. onEvaluateClick checks the score and
 * text, then hands the same bound record to an add or an update task. The task's callback either
 * closes the screen or re-enables the button for another try.
 */
package com.midetro.android.roadtrans.shipper.activity.evaluate;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.databinding.EvaluateActivityBinding;
import com.midetro.android.roadtrans.shipper.deal.ReviewRecord;
import com.midetro.android.roadtrans.shipper.evaluation.AddEvaluationTask;
import com.midetro.android.roadtrans.shipper.evaluation.UpdateEvaluationTask;

public class EvaluateActivity extends AppCompatActivity {

    /**
     * Set once in onCreate. Every other method reads the bound record through it, so none of them
     * may run before onCreate.
     */
    private EvaluateActivityBinding binding = null;

    /**
     * Title depends on two flags: pjType "0" with state "0" gives publish, pjType
     * "0" with any other state gives edit, and any other pjType gives add. A null flag
     * counts as not "0".
     */
    public String getEvaluateTitle() {
        String name_evaluate_text = "";
        if ("0".equals(binding.getEvaluateInfo().getPjType())) {
            if ("0".equals(binding.getEvaluateInfo().getState())) {
                name_evaluate_text = getString(R.string.name_publish_evaluate_text);
            } else {
                name_evaluate_text = getString(R.string.name_edit_evaluate_text);
            }
        } else {
            name_evaluate_text = getString(R.string.name_add_evaluate_text);
        }
        return name_evaluate_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =
                DataBindingUtil.setContentView(this, R.layout.activity_evaluate);
        // The caller must put a ReviewRecord under this key, because both getEvaluateTitle and
        // onEvaluateClick read its fields through the binding.
        ReviewRecord r = getIntent().getParcelableExtra("evaluate_tag");
        // Binding the activity is what lets the layout reach getEvaluateTitle and onEvaluateClick.
        binding.setActivity(this);
        binding.setEvaluateInfo(r);
        ToolbarHelper.setupToolbar(this, R.string.title_evaluate);
    }

    public void onEvaluateClick(final View v) {
        // Disabled first so repeated taps cannot start a second task. Every path that does not
        // finish the activity turns it back on: both validation failures and a failed task.
        v.setEnabled(false);
        // A score of 0 counts as no rating. It is checked before the text, so when both are
        // missing only the rating hint is shown.
        if (binding.getEvaluateInfo().getServiceScore() == 0) {
            ToastUtil.show(this, R.string.hint_evaluate_level_text, 1);
            v.setEnabled(true);
        } else if (binding.getEvaluateInfo().getReviewContent().isEmpty()) {
            ToastUtil.show(this, R.string.hint_evaluate_content_text, 1);
            v.setEnabled(true);
        } else {
            // state "0" sends a new evaluation; any other value updates the existing one.
            if ("0".equals(binding.getEvaluateInfo().getState())) {
                AddEvaluationTask task = new AddEvaluationTask();
                // Success shows a toast and closes the screen. Failure shows a toast and
                // re-enables v, which is declared final so this callback can reach it.
                task.setCallback(new ResultCallback<String>() {
                    @Override
                    public void onResult(boolean result, String reason) {
                        if (result) {
                            ToastUtil.show(EvaluateActivity.this, "评价成功", 1);
                            EvaluateActivity.this.finish();
                        } else {
                            ToastUtil.show(EvaluateActivity.this, "评价失败", 1);
                            v.setEnabled(true);
                        }
                    }
                });
                // The task gets the bound record object itself, so it sends whatever the layout
                // has written into it.
                task.execute(new ReviewRecord[]{ binding.getEvaluateInfo() });
            } else {
                UpdateEvaluationTask task = new UpdateEvaluationTask();
                // Same handling as the add path, with its own success and failure toasts.
                task.setCallback(new ResultCallback<String>() {
                    @Override
                    public void onResult(boolean result, String reason) {
                        if (result) {
                            ToastUtil.show(EvaluateActivity.this, "修改成功", 1);
                            EvaluateActivity.this.finish();
                        } else {
                            ToastUtil.show(EvaluateActivity.this, "修改失败", 1);
                            v.setEnabled(true);
                        }
                    }
                });
                task.execute(new ReviewRecord[]{ binding.getEvaluateInfo() });
            }
        }
    }
}
