/*
 * Final registration page, showing one of two result messages. When it becomes visible, a Register
 * that already lists companies shows the no-audit message; otherwise it shows the message saying
 * approval is needed.
 */
package com.midetro.android.library.model.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midetro.android.library.R;
import com.midetro.android.library.model.entity.Register;

/*
 *
 * 注册成功 Fragment
 *
 */
public class RegisterSuccessFragment extends Fragment {

    private SuccessViews views = new SuccessViews();
    /**
     * Read from the "register" argument in onCreateView; only its company list is consulted.
     */
    Register register = null;

    private class SuccessViews {
        TextView tvNeedAudit = null;                 // 需要通过审批
        TextView tvNoAudit = null;                 // 不需要通过审批
    }

    private void initViews(View rootView) {
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        views.tvNeedAudit = (TextView) rootView.findViewById(R.id.tv_need_audit);
        views.tvNoAudit = (TextView) rootView.findViewById(R.id.tv_no_audit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register_success_info, container, false);
        register = getArguments().getParcelable("register");
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean flag) {
        super.onHiddenChanged(flag);
        // flag is false when the page is shown, so the choice reflects the Register at that moment
        // rather than at creation.
        if (!flag) {
            if(register.getCompanies().size()>0) {
                views.tvNeedAudit.setVisibility(View.GONE);
                views.tvNoAudit.setVisibility(View.VISIBLE);
            } else {
                views.tvNeedAudit.setVisibility(View.VISIBLE);
                views.tvNoAudit.setVisibility(View.GONE);
            }
        }
    }
}
