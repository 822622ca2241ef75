/*
 * Lets the user submit a feedback record with a type, the account's phone number and free text.
 * onCreate binds the views and sets up the type spinner over the shared typeList, then fills that
 * list from the FAN_TYPE codes and shows the phone number. On submit, validateForm checks the type
 * and the content, buildRequest turns the form into a record, and a successful reply closes the
 * screen. The options menu also opens the feedback list.
 */
package com.midetro.android.roadtrans.shipper.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.deal.FanRecord;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;
import com.midetro.android.roadtrans.shipper.request.api.AddFankuiInfoRequest;

import java.util.ArrayList;
import java.util.List;

public class FanKuiAddActivity extends AppCompatActivity {

    private Spinner typeSpinner = null;
    private TextView linkNoText = null;
    private EditText contentInput = null;

    private Button submitButton = null;
    private Button cancelButton = null;

    /**
     * The adapter and its backing list are shared. The adapter is created over typeList while the
     * list is still empty, and loadTypes later fills that same list and notifies the adapter.
     */
    ArrayAdapter<SelectItem> typeAdapter;
    List<SelectItem> typeList = new ArrayList<>();

    private void bindViews() {
        typeSpinner = (Spinner) findViewById(R.id.activity_fankui_type_spinner);
        linkNoText = (TextView) findViewById(R.id.activity_fankui_link_no_textview);
        contentInput = (EditText) findViewById(R.id.activity_fankui_content_textview);

        submitButton = (Button) findViewById(R.id.activity_fankui_submit_button);
        cancelButton = (Button) findViewById(R.id.activity_fankui_cancel_button);
    }

    private void initToolbar() {
        ToolbarHelper.setupToolbar(this, R.string.title_submit_fankui);

        setupTypeSpinner();
    }

    private void setupTypeSpinner() {
        // A fresh dropdown row is built for each position. The row matching the spinner's current
        // selection gets a grey background and a checked icon; every other row is white and
        // unchecked.
        typeAdapter = new ArrayAdapter<SelectItem>(this, R.layout.spinner_checked_text, typeList){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = View.inflate(getContext(), R.layout.spinner_item_layout, null);

                TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
                ImageView image = (ImageView) view.findViewById(R.id.spinner_item_checked_image);

                label.setText(typeList.get(position).getText());

                if (typeSpinner.getSelectedItemPosition() == position) {
                    view.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    image.setImageResource(R.drawable.check_selected);
                }
                else {
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                    image.setImageResource(R.drawable.check_unselect);
                }

                return view;
            }
        };

        typeAdapter.setDropDownViewResource(R.layout.spinner_item_layout);

        typeSpinner.setAdapter(typeAdapter);
        // Position 0 is selected at start, and validateForm treats that position as no type
        // chosen, so the first FAN_TYPE entry acts as a placeholder.
        typeSpinner.setSelection(0);
    }

    /**
     * Loads the types here as well as the phone number. This must run after setupTypeSpinner,
     * because loadTypes notifies typeAdapter, which is null until then.
     */
    private void initLinkNo() {
        loadTypes();

        // The number shown, and later sent, is the logged-in account's phone from the app info,
        // not user input.
        linkNoText.setText(AppInfo.getTel());
    }

    private void loadTypes() {
        // A null result leaves the spinner empty. Items are appended, so each extra call would add
        // the entries again.
        List<SelectItem> list = BaseCodeLoader.getItems("FAN_TYPE");
        if (list != null) {
            typeList.addAll(list);
            typeAdapter.notifyDataSetChanged();
        }
    }

    private FanRecord buildRequest(){
        FanRecord item = new FanRecord();

        // The selected item's code value, not its display text, is sent as the type; validateForm
        // has already ruled out a null selection.
        item.setInfoType(((SelectItem)typeSpinner.getSelectedItem()).getValue());
        item.setTel(linkNoText.getText().toString());
        item.setFanInfo(contentInput.getText().toString());
        // Level and state are fixed constants here rather than values taken from the form.
        item.setFanLevel("5");
        item.setState("0");
        item.setRecordName(AppInfo.getUserName());
        item.setUserName(AppInfo.getUserName());
        item.setCodeComp(AppInfo.getCompCode());
        return item;
    }

    /**
     * Checks the type first, then the content, and reports only the first failure with focus moved
     * to that field. For example, position 0 with text typed still fails on the type.
     */
    private boolean validateForm() {
        boolean ret = false;

        if (typeSpinner.getSelectedItem() == null
                || typeSpinner.getSelectedItemPosition() == 0) {
            typeSpinner.requestFocus();
            ToastUtil.show(this, R.string.hint_fankui_type_text, Toast.LENGTH_LONG);
        } else if(contentInput.getText().toString().isEmpty()) {
            contentInput.requestFocus();
            ToastUtil.show(this, R.string.hint_input_fankui_content_text, Toast.LENGTH_LONG);
        }
        else {
            ret = true;
        }

        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fankui_add);

        bindViews();

        // initToolbar sets up the spinner and its adapter, so it must come before initLinkNo fills
        // the list.
        initToolbar();
        initLinkNo();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled from the tap until the reply or a failed check, so only one submission
                // is in flight.
                submitButton.setEnabled(false);

                if (validateForm() == true) {
                    AddFankuiInfoRequest r = new AddFankuiInfoRequest();

                    r.setCallback(new ResultCallback<String>() {
                        @Override
                        public void onResult(boolean success, String result) {
                            // Re-enabled on both outcomes so a failed submit can be retried.
                            submitButton.setEnabled(true);

                            if (success == true) {
                                ToastUtil.show(FanKuiAddActivity.this,
                                        R.string.prompt_submit_success,
                                        Toast.LENGTH_LONG);

                                finish();
                            }
                            else {
                                ToastUtil.show(FanKuiAddActivity.this,
                                        R.string.prompt_submit_failed,
                                        Toast.LENGTH_LONG);
                            }
                        }
                    }, true);

                    r.execute(buildRequest());
                }
                else {
                    submitButton.setEnabled(true);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_fankui, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the feedback list; the event still goes on to the superclass afterwards.
            case R.id.fankui_search: {
                Intent intent = new Intent(this, FanKuiListActivity.class);
                startActivity(intent);

                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
