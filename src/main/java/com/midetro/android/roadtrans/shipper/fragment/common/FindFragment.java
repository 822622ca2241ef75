/*
 * Inflates fragment_find and, once the host activity exists, stores the application context and
 * the host cast to AppCompatActivity.
 */
package com.midetro.android.roadtrans.shipper.fragment.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.roadtrans.shipper.R;

public class FindFragment extends Fragment {

    /**
     * Application-wide context, so it is not tied to the host activity's lifecycle.
     */
    private Context context;
    private android.support.v7.app.AppCompatActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_find, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.context = getActivity().getApplication().getApplicationContext();
        // The result of getActivity() must be an android.support.v7.app.AppCompatActivity, or this cast throws
        // ClassCastException.
        this.activity = (android.support.v7.app.AppCompatActivity) this.getActivity();
    }
}
