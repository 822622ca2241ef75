/*
 * Shows one ship archive, passed in the intent, through data binding. It offers delete, after a
 * confirmation dialog, and edit, which hands the same item to ShipArchivesEditActivity. onCreate
 * binds the item and computes isOwner by comparing company codes. Deletion runs through
 * DeleteCbInfo, whose callback closes the screen on success.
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

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.databinding.ActivityShipArchivesDetailBinding;
import com.midetro.android.roadtrans.shipper.deal.ShipArchiveItem;
import com.midetro.android.roadtrans.shipper.hyinfo.DeleteCbInfo;

public class ShipArchivesDetailActivity extends AppCompatActivity {

    /**
     * Comes from the "item_tag" extra and stays null when the caller sent none; in that case
     * nothing is bound and isOwner stays false.
     */
    ShipArchiveItem item = null;
    public boolean isOwner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActivityShipArchivesDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_ship_archives_detail);
        binding.setActivity(this);

        item = getIntent().getParcelableExtra("item_tag");

        if (item != null) {
            // Ownership is a company code comparison, and getCompCode() on the item must not return
            // null or this throws.
            isOwner = item.getCompCode().equals(AppInfo.getCompCode());
            binding.setShipArchives(item);
        }
        ToolbarHelper.setupToolbar(this, R.string.title_ship_archives_detail);
    }

    // 删除按钮事件
    public void onDeleteClick(final View view) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_execute)
                .setMessage("确认要删除该船舶档案信息？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Disabling the pressed view keeps a second delete from being sent while
                        // the request runs; it is re-enabled only on failure or cancel.
                        view.setEnabled(false);

                        DeleteCbInfo deleteCbInfo = new DeleteCbInfo();
                        deleteCbInfo.setCallback(new ResultCallback<String>() {

                            @Override
                            public void onResult(boolean success, String msg) {
                                if (success) {
                                    Toast.makeText(ShipArchivesDetailActivity.this, R.string.prompt_delete_success, Toast.LENGTH_SHORT).show();

                                    // 返回上一级
                                    finish();
                                } else {
                                    Toast.makeText(ShipArchivesDetailActivity.this, R.string.prompt_delete_failed, Toast.LENGTH_SHORT).show();
                                    // On failure the screen stays open and the view is re-enabled
                                    // so the user can try again.
                                    view.setEnabled(true);
                                }
                            }
                        }, true);

                        // The item's id identifies the record to delete; this needs item to have
                        // been delivered, since a null item throws here.
                        deleteCbInfo.execute(new Integer[]{item.getId()});
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        view.setEnabled(true);
                    }
                })
                .show();
    }

    // 编辑按钮事件
    public void onEditClick(View view) {
        // finish() removes this screen, so Back from the editor does not return to details that
        // show the old values.
        Intent intent = new Intent(this, ShipArchivesEditActivity.class);
        intent.putExtra("item_tag", item);
        startActivity(intent);
        finish();
    }
}
