/*
 * Shows one cargo source received from the calling screen under the "item_tag" extra, binds it to
 * the layout through data binding, and offers delete and edit actions. onCreate stores the item in
 * sourceItem and sets ownSource. The binding also receives the activity itself, so the layout can
 * reach both the click handlers and ownSource. Deleting asks for confirmation, sends the item's
 * pallet id and closes the screen on success; editing hands the same item to SourceEditActivity
 * and closes this screen.
 */
package com.midetro.android.roadtrans.shipper.activity.inland;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.databinding.ActivitySourceDetailBinding;
import com.midetro.android.roadtrans.shipper.deal.CargoInfo;
import com.midetro.android.roadtrans.shipper.hyinfo.DeleteHyInfo;

public class SourceDetailActivity extends AppCompatActivity {

    /**
     * Stays null when the intent carries no "item_tag" extra; then nothing is bound to the layout
     * and ownSource stays false.
     */
    CargoInfo sourceItem = null;

    public boolean ownSource = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivitySourceDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_source_detail);
        binding.setActivity(this);

        sourceItem = getIntent().getParcelableExtra("item_tag");
        if (null != sourceItem) {
            // True only when the item's publisher code equals the user's company code; new sources
            // are stamped with the same company code in SourceEditActivity.
            ownSource = sourceItem.getCodePublisher().equals(AppInfo.getCompCode());
            binding.setSourceDetail(sourceItem);
        }

        ToolbarHelper.setupToolbar(this, R.string.title_source_detail);
    }

    public void onDeleteClick(final View view) {

        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_execute)
                .setMessage("确认要删除该货源信息？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The view stays disabled while the request runs, so a second delete can't
                        // be started. Only the failure branch turns it back on, since success
                        // closes the screen.
                        view.setEnabled(false);

                        DeleteHyInfo deleteInfo = new DeleteHyInfo();
                        deleteInfo.setCallback(new ResultCallback<String>() {

                            @Override
                            public void onResult(boolean success, String data) {
                                if (success) {
                                    Toast.makeText(SourceDetailActivity.this, R.string.prompt_delete_success, Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(SourceDetailActivity.this, R.string.prompt_delete_failed, Toast.LENGTH_SHORT).show();
                                    view.setEnabled(true);
                                }
                            }
                        }, true);
                        // The pallet id is the only value sent to identify the source being
                        // deleted.
                        deleteInfo.execute(sourceItem.getPalletId());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling makes no request and only turns the view back on.
                        view.setEnabled(true);
                    }
                })
                .show();
    }

    /**
     * Passes the same item on, so the edit screen fills its form from it; with a null sourceItem
     * the extra is null and the edit screen starts a new source instead. Finishing here sends the
     * user back to the screen below rather than to a detail view with the old values.
     */
    public void onEditClick(View view) {

        Intent intent = new Intent(this, SourceEditActivity.class);
        intent.putExtra("item_tag", sourceItem);
        startActivity(intent);
        finish();
    }
}
