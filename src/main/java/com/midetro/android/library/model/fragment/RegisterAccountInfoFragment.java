/*
 * Drives the account registration form. It binds the views, shows company roles by default, and
 * loads city ports asynchronously. It keeps a sync hint visible only for port "320113" with a
 * non-person account type. Tapping the hint starts AccountSyncActivity, and a result with code 2
 * turns its JSON into a CompanyInfo that is added to the shared Register. collectRegisterInfo
 * later copies the form into that same Register, drops companies from other systems, and marks it
 * synced if any remain. bindViews must run before any listener or helper, since each of them reads
 * the FormViews fields.
 */
package com.midetro.android.library.model.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.midetro.android.library.R;
import com.midetro.android.library.model.entity.CityPort;
import com.midetro.android.library.model.entity.CompanyInfo;
import com.midetro.android.library.model.entity.Register;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.common.BaseCodeRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration form for city port, account type, role and credentials. It fills in place the
 * Register read from the "register" parcelable.
 */
public class RegisterAccountInfoFragment extends Fragment {

    /**
     * View references filled by bindViews. Every field is null until onCreateView has run.
     */
    private class FormViews {
        TextView syncHintView = null;
        Spinner cityPortSpinner = null;
        RadioGroup accountTypeGroup = null;
        RadioButton companyRadio = null;
        RadioButton personRadio = null;

        Spinner roleSpinner = null;
        TextView userNameView = null;
        TextView passwordView = null;
        TextView passwordAgainView = null;
    }

    private FormViews views = new FormViews();
    /**
     * Kept so getAccountType can look up the checked radio button by its id.
     */
    View rootView = null;
    Register registerInfo = null;
    /**
     * Formats the sync time to the minute, in the default locale and time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private void setupSyncButton(){
        views.syncHintView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AccountSyncActivity.class);
                // With no port selected (the list not loaded yet), nothing starts.
                CityPort cityPort = (CityPort)views.cityPortSpinner.getSelectedItem();

                // The request code identifies the selected port
                switch (cityPort == null ? "" : cityPort.getCode()) {
                    // onActivityResult checks only the result code, so both request codes get the
                    // same handling. Any other port code starts nothing.
                    case "320703":
                        startActivityForResult(intent, 1);
                        break;
                    case "320113":
                        startActivityForResult(intent, 2);
                        break;
                }
            }
        });
    }

    private void setupCitySpinner() {
        BaseCodeRequest cityPortRequest = new BaseCodeRequest();

        // The adapter is set only on success with a non-null list while the fragment is still
        // attached, so a response that arrives after detach is dropped. Setting the adapter
        // selects the first port, which in turn triggers the selection listener below.
        cityPortRequest.setCallback(new ResultCallback<List<CityPort>>() {
            @Override
            public void onResult(boolean success, List<CityPort> cityPortList) {
                        if (success && cityPortList != null && getActivity() != null) {
                            ArrayAdapter<CityPort> cityPortAdapter = new ArrayAdapter<CityPort>(getActivity(),
                                    R.layout.spinner_item_layout, R.id.spinner_item_label, cityPortList);
                            views.cityPortSpinner.setAdapter(cityPortAdapter);
                        }
                    }
                });

        String[] params = {};
        cityPortRequest.execute(params);

        views.cityPortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, final View view, int i, long l) {
                CityPort cityPort = (CityPort)views.cityPortSpinner.getSelectedItem();

                // The hint shows only for port "320113" when the person button is not checked.
                // That port with company checked, or with nothing checked, shows it. Port "320703"
                // always hides it.
                if (adapterView != null && cityPort.getCode().equals("320113") &&
                        views.accountTypeGroup.getCheckedRadioButtonId() != R.id.rb_person) {
                    views.syncHintView.setVisibility(View.VISIBLE);
                } else {
                    views.syncHintView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void setupAccountTypeListener(){
        views.accountTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Hidden first, so that only the branches below can show it again.
                views.syncHintView.setVisibility(View.GONE);

                // Company accounts get the "C" roles and the hint for port "320113". Person
                // accounts get the "P" roles, and the hint stays hidden.
                if(checkedId == R.id.rb_comp) {
                    loadRoleOptions("C");

                    CityPort cityPort = (CityPort)views.cityPortSpinner.getSelectedItem();
                    if (cityPort != null && cityPort.getCode().equals("320113")) {
                        views.syncHintView.setVisibility(View.VISIBLE);
                    }

                } else if (checkedId == R.id.rb_person) {
                    loadRoleOptions("P");
                } else{
                    // Reached for any other id, such as -1 when the group is cleared. The form
                    // then falls back to company roles.
                    views.companyRadio.setSelected(true);
                    loadRoleOptions("C");

                    CityPort cityPort = (CityPort)views.cityPortSpinner.getSelectedItem();
                    if (cityPort.getCode().equals("320113")) {
                        views.syncHintView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * bindViews comes first because every later step reads the view fields. The default "C" roles
     * cover the state before any radio change.
     */
    private void initialize(View rootView) {
        bindViews(rootView);
        loadRoleOptions("C");
        setupCitySpinner();
        setupAccountTypeListener();
        setupSyncButton();
    }

    private void bindViews(View rootView) {
        views.syncHintView = (TextView)rootView.findViewById(R.id.tv_account_sync);
        views.accountTypeGroup = (RadioGroup)rootView.findViewById(R.id.rg_account_type);
        views.companyRadio = (RadioButton)rootView.findViewById(R.id.rb_comp);
        views.personRadio = (RadioButton)rootView.findViewById(R.id.rb_person);
        views.cityPortSpinner = (Spinner)rootView.findViewById(R.id.sp_city_port);
        views.roleSpinner = (Spinner)rootView.findViewById(R.id.sp_user_role);
        views.userNameView = (TextView)rootView.findViewById(R.id.tv_user_name);
        views.passwordView = (TextView)rootView.findViewById(R.id.tv_password);
        views.passwordAgainView = (TextView)rootView.findViewById(R.id.tv_password_again);
    }

    /**
     * Any value other than "C" loads the person roles. A new adapter replaces the role list, so
     * the selection returns to its first entry. The fragment must be attached for getActivity to
     * supply the resources.
     */
    private void loadRoleOptions(String accountType) {
        String[] roleTypes;

        if (accountType.equals("C")) {
            roleTypes = getActivity().getResources().getStringArray(R.array.comp_role_type);
        } else {
            roleTypes = getActivity().getResources().getStringArray(R.array.person_role_type);
        }

        ArrayAdapter<String> roleSpinnerAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item_layout, R.id.spinner_item_label, roleTypes);

        views.roleSpinner.setAdapter(roleSpinnerAdapter);
    }

    /**
     * Writes the form into the Register from the arguments and returns that same object. User
     * state and sync state start at "0"; sync state becomes "1" below only when some company
     * survives the filter. The role split on "(" keeps the part before it, so "Admin(full rights)"
     * becomes "Admin" and an entry without "(" is kept whole.
     */
    public Register collectRegisterInfo() {
        registerInfo.getUser().setUserName(views.userNameView.getText().toString());
        registerInfo.getUser().setPassword(views.passwordView.getText().toString());
        registerInfo.getUser().setPasswordAgain(views.passwordAgainView.getText().toString());
        registerInfo.getUser().setState("0");

        registerInfo.getBasicInfo().setType(getAccountType());
        registerInfo.getBasicInfo().setSyncState("0");

        // Role entries look like "name(description)"; keep only the name
        registerInfo.getBasicInfo().setRole(views.roleSpinner.getSelectedItem().toString().split("[(]")[0]);

        // With no port selected, for example before the list loads, the code is empty.
        if (views.cityPortSpinner.getSelectedItem() == null) {
            registerInfo.getBasicInfo().setCityPortCode("");
        } else {
            registerInfo.getBasicInfo().setCityPortCode(((CityPort)views.cityPortSpinner.getSelectedItem()).getCode());
        }

        // Keep only the synced companies that belong to the user's system
        if (registerInfo.getCompanies().size() > 0) {
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the list. A sync result sets the basic system code to the company's own code, so
            // companies from that sync are kept.
            Iterator<CompanyInfo> iterator = registerInfo.getCompanies().iterator();

            while (iterator.hasNext()) {
                CompanyInfo companyInfo = iterator.next();

                if (!companyInfo.getSystemCode().equals(registerInfo.getBasicInfo().getSystemCode())) {
                    iterator.remove();
                }
            }
        }

        if (registerInfo.getCompanies().size() > 0) {
            // Each remaining company gets the user name upper-cased with the default locale, so
            // "abc" becomes "ABC". The record also gets a sync remark and the current time.
            registerInfo.getBasicInfo().setSyncState("1");
            registerInfo.getBasicInfo().setSyncRemark("账号同步");
            registerInfo.getBasicInfo().setSyncTime(dateFormat.format(new Date()));

            for (int i = 0; i < registerInfo.getCompanies().size(); i++) {
                registerInfo.getCompanies().get(i).setUserName(registerInfo.getUser().getUserName().toUpperCase());
            }

        }

        return registerInfo;
    }

    /**
     * Derives the type from the label of the checked button: "企业" gives "C", "个体" gives "P", and
     * any other label gives an empty string.
     */
    public String getAccountType(){
        RadioButton radioButton = (RadioButton)rootView.findViewById(views.accountTypeGroup.getCheckedRadioButtonId());
        String result = "";

        if(radioButton.getText().toString().equals("企业")){
            result = "C";
        } else if(radioButton.getText().toString().equals("个体")){
            result = "P";
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_register_account_info, container, false);
        // The arguments must hold a Register under "register". The other methods write into this
        // object.
        registerInfo = getArguments().getParcelable("register");

        initialize(rootView);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 2 from AccountSyncActivity is handled. A cancelled or other result
        // falls to default and changes nothing.
        switch (resultCode) {
            case 2:
                String jsonStr = data.getStringExtra("COMP");
                JSONObject jsonObject = null;

                // A body that is not JSON is printed and leaves jsonObject null, which ends the
                // handling below.
                try {
                    jsonObject = new JSONObject(jsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jsonObject == null) {
                    break;
                }

                try {
                    String code = jsonObject.getString("code");

                    // Only code "200" is used. The "result" field and its "eBaseInfo" and
                    // "eCompInfo" fields hold JSON as strings, so each is parsed again. A missing
                    // key throws JSONException, which is caught below and stops the update.
                    if(code.equals("200")){
                        JSONObject objectComp = new JSONObject(jsonObject.getString("result"));
                        List<CompanyInfo> companyList = registerInfo.getCompanies();
                        CompanyInfo companyInfo = new CompanyInfo();

                        if (String.valueOf(objectComp.getString("eBaseInfo")) != null) {
                            companyInfo.setBaseInfo(new JSONObject(objectComp.getString("eBaseInfo")));
                        }

                        if (String.valueOf(objectComp.getString("eCompInfo")) != null) {
                            companyInfo.setCompInfo(new JSONObject(objectComp.getString("eCompInfo")));
                        }

                        // optString gives an empty string when "login_user" is absent, so both the
                        // user-name field and the login user then become empty.
                        views.userNameView.setText(companyInfo.getBaseInfo().optString("login_user"));
                        companyInfo.setLoginUser(companyInfo.getBaseInfo().optString("login_user"));
                        // The company is tied to the port that is selected when the result
                        // arrives.
                        companyInfo.setCityPortCode(((CityPort)views.cityPortSpinner.getSelectedItem()).getCode());

                        companyInfo.setSystemCode("NJG");
                        companyInfo.setSystemName("南京港对应关系");
                        // The account is registered in the system it was synced from.
                        registerInfo.getBasicInfo().setSystemCode(companyInfo.getSystemCode());

                        // Replace an earlier entry for the same account
                        for (CompanyInfo ci : companyList){
                            // An entry is replaced only if both its user name and its login user
                            // match. The break right after remove keeps the for-each from hitting
                            // a ConcurrentModificationException.
                            if (ci.getUserName().equals(companyInfo.getUserName()) && ci.getLoginUser().equals(companyInfo.getLoginUser())) {
                                companyList.remove(ci);
                                break;
                            }
                        }

                        // The new entry goes at the end of the same list object, which is then set
                        // back on the Register.
                        companyList.add(companyInfo);
                        registerInfo.setCompanies(companyList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            default:

                break;
        }

    }
}
