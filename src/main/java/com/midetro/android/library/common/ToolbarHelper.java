/*
 * Makes the activity's toolbar its support action bar and shows the title in a separate TextView
 * instead of the action bar's own title. It can also add an up button that finishes the activity.
 * The two method pairs differ only in whether the title comes from a resource id or a string, and
 * each one-step form turns navigation on.
 */
package com.midetro.android.library.common;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.midetro.android.library.R;

/**
 * 类说明: 应用内工具栏使用的帮助类, 设置默认的标题栏和返回按钮
 */
public class ToolbarHelper {
    /**
     * Calls the full form with addNavigation set to true.
     */
    public static void setupToolbar(final AppCompatActivity activity, int titleResourceId) {
        setupToolbarWithNav(activity, titleResourceId, true);
    }

    public static void setupToolbarWithNav(final AppCompatActivity activity,
                                           int titleResourceId,
                                           boolean addNavigation) {
        Toolbar toolbar = (Toolbar)activity.findViewById(R.id.toolbar);
        TextView title = (TextView)activity.findViewById(R.id.toolbar_title);

        // Both R.id.toolbar and R.id.toolbar_title must be in the activity's layout; otherwise
        // findViewById returns null and this call throws NullPointerException.
        title.setText(titleResourceId);
        activity.setSupportActionBar(toolbar);
        // Hiding the built-in title leaves the custom TextView as the only title shown.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (addNavigation) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The up button finishes the current activity rather than opening a parent activity.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    public static void setupToolbarTitle(final AppCompatActivity activity,
                                          String title) {
        setupToolbarTitleWithNav(activity, title, true);
    }

    public static void setupToolbarTitleWithNav(final AppCompatActivity activity,
                                          String title,
                                          boolean addNavigation) {
        Toolbar toolbar = (Toolbar)activity.findViewById(R.id.toolbar);
        TextView titleTextView = (TextView)activity.findViewById(
            R.id.toolbar_title);

        titleTextView.setText(title);
        activity.setSupportActionBar(toolbar);
        // As in the resource-id form, the built-in title is hidden so only the TextView's text is
        // shown.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (addNavigation) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pressing up ends the activity that was passed in.
                    activity.finish();
                }
            });
        }
    }
}
