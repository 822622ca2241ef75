/*
 * Shows one message passed in the launching Intent under "message_tag": onCreate inflates the
 * layout, initToolbar sets up the toolbar and then calls bindMessage, which copies the message's
 * title, time and content into three text views.
 */
package com.midetro.android.roadtrans.shipper.activity.message;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.Message2;

public class MessageDetailActivity extends AppCompatActivity {

    // 加载Toolbar
    private void initToolbar() {
        ToolbarHelper.setupToolbar(this, R.string.title_message);
        // bindMessage runs only after setContentView, so the three views it looks up already
        // exist; when the extra is absent they are left untouched.
        bindMessage();
    }

    // 加载消息内容
    private void bindMessage() {
        Message2 message = getIntent().getParcelableExtra("message_tag");
        if (message != null) {
            TextView titleTextView =
                    (TextView) findViewById(R.id.activity_message_detail_title_textView);
            TextView timeTextView =
                    (TextView) findViewById(R.id.activity_message_detail_time_textView);
            TextView contentTextView =
                    (TextView) findViewById(R.id.activity_message_detail_content_textView);

            titleTextView.setText(message.getTitle());
            timeTextView.setText(message.getTime());
            contentTextView.setText(message.getContent());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);

        initToolbar();
    }
}
