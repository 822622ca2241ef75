package com.midetro.android.roadtrans.shipper.fragment.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.b.k;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midetro.android.roadtrans.shipper.R;

/**
 * Fragment that shows the fragment_find layout.
 */
public class FindFragment extends k {

    private Context context;
    private android.support.v7.a.d activity;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        return view;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        this.context = d().getApplication().getApplicationContext();
        // The result of d() must be an android.support.v7.a.d, or this cast throws
        // ClassCastException.
        this.activity = (android.support.v7.a.d) this.d();
    }
}
