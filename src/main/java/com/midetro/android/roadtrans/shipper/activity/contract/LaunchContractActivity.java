/*
 * Lets the user pick one of the deals from a spinner and then shows the contract form fragment
 * that fits its pallet type. loadTemplates fills the items list that MyTradeAdapter shows. Each
 * selection copies the chosen DealSummary's fields into the shared TransportDeal draft and passes
 * that draft to a ContainerFragment or a BulkGroceryFragment. setupViews must run before
 * loadTemplates, because the load callback notifies the adapter that setupViews creates.
 */
package com.midetro.android.roadtrans.shipper.activity.contract;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.contract.MyTradeAdapter;
import com.midetro.android.roadtrans.shipper.contract.JyDealByCompcodeTask;
import com.midetro.android.roadtrans.shipper.deal.DealSummary;
import com.midetro.android.roadtrans.shipper.deal.TransportDeal;
import com.midetro.android.roadtrans.shipper.fragment.contract.BulkGroceryFragment;
import com.midetro.android.roadtrans.shipper.fragment.contract.ContainerFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 发起合同.
 * <p>
 */
public class LaunchContractActivity extends AppCompatActivity {
    //region Fields
    private Spinner journalSpinner;
    /**
     * Shared by the adapter and the load callback; a selection reads its row from here by
     * position.
     */
    List<DealSummary> items = new ArrayList<>();
    /**
     * True until the first selection callback, which is used up without copying a deal or showing
     * a fragment.
     */
    boolean firstSelection = true;
    MyTradeAdapter adapter;
    /**
     * One draft is reused for every selection; each pick overwrites its deal, pallet, carrier and
     * payer fields before the draft is handed to the new fragment.
     */
    TransportDeal draft = new TransportDeal();
    //endregion

    //region Private Methods
    private void showFragment(String palletType) {
        Fragment fragment;
        // Pallet type "C" picks the container form; any other value, null included, falls back to
        // the bulk form.
        if ("C".equals(palletType)) {
            fragment = new ContainerFragment();
        } else {
            fragment = new BulkGroceryFragment();
        }
        Bundle args = new Bundle();
        args.putParcelable("contract_tag", draft);
        fragment.setArguments(args);
        // replace swaps out whatever form was shown before, so only the latest selection's
        // fragment stays in the frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_contract_launch_content_frameLayout, fragment).commit();
    }

    private void setupViews(){
        adapter = new MyTradeAdapter(this, items);
        journalSpinner.setAdapter(adapter);

        journalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (firstSelection){
                    // The first callback hides the row view shown in the spinner and clears the
                    // flag; every later callback makes it visible again.
                    view.setVisibility(View.INVISIBLE);
                    firstSelection = false;
                } else {
                    view.setVisibility(View.VISIBLE);
                    draft.setDealId(items.get(position).getDealId());
                    draft.setDealNo(items.get(position).getDealNo());
                    draft.setPalletId(items.get(position).getPalletId());
                    draft.setCodeCarrier(items.get(position).getCodeCarrier());
                    draft.setCarrier(items.get(position).getCarrier());
                    draft.setCodeFyer(items.get(position).getCodeFyer());
                    draft.setFyer(items.get(position).getFyer());
                    // The pallet type comes from the summary's code field, and that code decides
                    // which fragment is shown.
                    draft.setPalletType(items.get(position).getCodePalletType());
                    showFragment(draft.getPalletType());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // 重置上次选中项，使再次选中同一项时仍会触发选中回调.
        journalSpinner.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {

                try {
                    Field popup = AdapterView.class.getDeclaredField("mOldSelectedRowId");
                    popup.setAccessible(true);
                    // Integer.MIN_VALUE is an id that no real row has, so AdapterView treats the
                    // next pick as a change; any reflection failure is only printed, and the touch
                    // still goes through.
                    popup.setInt(journalSpinner, Integer.MIN_VALUE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Returning false leaves the touch to the spinner, which still opens its
                // drop-down.
                return false;
            }
        });
    }

    private void loadTemplates() {
        JyDealByCompcodeTask task = new JyDealByCompcodeTask();

        task.setCallback(new ResultCallback<List<DealSummary>>() {
            @Override
            public void onResult(boolean success, List<DealSummary> data) {
                if (success && data != null) {
                    // Rows are appended, not replaced; this runs once, from onCreate.
                    items.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        task.execute(new String[0]);
    }
    //endregion

    //region Override Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_launch);

        journalSpinner = (Spinner) findViewById(R.id.sp_journal);

        ToolbarHelper.setupToolbar(this, R.string.title_contract_launch);

        setupViews();
        loadTemplates();

    }

    //endregion

}
