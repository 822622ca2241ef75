/*
 * Shows a screen with its own toolbar: onCreate inflates the layout, writes a fixed title into the
 * toolbar's title view, installs the toolbar as the action bar with an up arrow, and closes the
 * screen when that arrow is tapped.
 */
package com.midetro.android.roadtrans.shipper.activity.pay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;

public class AlipayActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleView.setText("阿里支付");
        setSupportActionBar(toolbar);
        // getSupportActionBar has a bar to return here because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
