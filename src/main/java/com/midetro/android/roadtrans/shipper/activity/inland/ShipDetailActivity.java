/*
 * Shows one ship source record passed under "item_tag" through data binding, with the activity
 * itself also bound to the layout. onCreate sets isOwner by comparing the record's publisher code
 * with the company code. Delete asks for confirmation, sends a delete by applyId and closes on
 * success; edit hands the record to ShipEditActivity and closes this screen.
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
import com.midetro.android.roadtrans.shipper.databinding.ActivityShipDetailBinding;
import com.midetro.android.roadtrans.shipper.deal.VesselIntent;
import com.midetro.android.roadtrans.shipper.hyinfo.DeleteCyInfo;

public class ShipDetailActivity extends AppCompatActivity {
    VesselIntent ship = null;
    public boolean isOwner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityShipDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_ship_detail);
        binding.setActivity(this);

        ship = getIntent().getParcelableExtra("item_tag");

        // The record counts as owned when its publisher code equals AppInfo.getCompCode().
        // ShipEditActivity stamps that same value on new records.
        if (ship != null) {
            //判断是否为源发布者
            isOwner = ship.getCodePublisher().equals(AppInfo.getCompCode());

            // Bound only when the extra is present; without it isOwner stays false and the layout
            // gets no record.
            binding.setShipDetail(ship);
        }

        ToolbarHelper.setupToolbar(this, R.string.title_ship_detail);
    }

    public void onDeleteClick(final View view)
    {
        new AlertDialog.Builder(this).setTitle(R.string.dialog_title_execute).setMessage("确认要删除该船源信息？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The button is disabled only once OK is chosen, and is enabled again
                        // after a failed delete.
                        view.setEnabled(false); //不允许再次点击按钮，直到此次操作完成

                        DeleteCyInfo request = new DeleteCyInfo();

                        request.setCallback(new ResultCallback<String>() {
                            public void onResult(boolean success, String result) {
                                if(success) {
                                    Toast.makeText(ShipDetailActivity.this, R.string.prompt_delete_success, Toast.LENGTH_SHORT).show();
                                    // Closing returns to the list, whose onResume reloads it
                                    // without the deleted record.
                                    finish();
                                } else {
                                    Toast.makeText(ShipDetailActivity.this, R.string.prompt_delete_failed, Toast.LENGTH_SHORT).show();
                                    view.setEnabled(true); //允许再次点击按钮
                                }
                            }
                        }, true);
                        // The record is identified by its applyId alone.
                        request.execute(new Integer[] {ship.getApplyId()});
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                view.setEnabled(true);
            }
        }).show();
    }

    public void onEditClick(View view)
    {
        Intent intent = new Intent(this, ShipEditActivity.class);
        intent.putExtra("item_tag", ship);
        startActivity(intent);
        // This screen finishes, so when the edit screen closes the user is back on the list, which
        // reloads on resume.
        finish();
    }
}
