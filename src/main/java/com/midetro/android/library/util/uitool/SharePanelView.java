/*
 * Builds the full-size overlay of the share panel: a half-transparent frame holding a white panel
 * with a paged platform grid and a cancel row. setPlatforms rebuilds all children from the
 * platform list and config. Taps on the backdrop and on cancel both go to dismiss, which only
 * forwards to the dismiss listener, so whoever set that listener must actually close the view.
 */
package com.midetro.android.library.util.uitool;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Description：分享面板视图. 半透明背景上是分页的平台列表和取消按钮; 点击背景或取消时关闭
 */
class SharePanelView extends FrameLayout {
    private PopupWindow.OnDismissListener onDismissListener;

    SharePanelView(Context context) {
        super(context);
        // The alpha byte 0x80 makes the backdrop roughly half-opaque black.
        setBackgroundColor(Color.parseColor("#80000000"));
        // Taps that no child claims, that is, the dimmed area around the panel, reach this
        // listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * 设置显示的平台, 按 SnsPlatform 的排序号分页显示
     */
    void setPlatforms(List<SnsPlatform> platforms, ShareConfig config) {
        // Clearing first lets the method be called again to replace the panel instead of stacking
        // a second one.
        removeAllViews();
        Context context = getContext();

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // 面板本身的点击不关闭
        panel.setClickable(true);

        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PlatformPagerAdapter(context, config, platforms));
        // The pager gets a fixed height of one page's rows from the page factory, for example
        // 180dp in portrait.
        panel.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                new PlatformPageFactory(config).getPageHeight(context)));

        TextView cancelView = new TextView(context);
        cancelView.setText(android.R.string.cancel);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancelView.setTextColor(Color.DKGRAY);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        cancelView.setPadding(padding, padding, padding, padding);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        panel.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the top and bottom positions use the offset, as a margin from that edge. The center
        // position ignores it, and any unknown position falls into the bottom branch.
        if (config.position == ShareConfig.POSITION_TOP) {
            params.gravity = Gravity.TOP;
            params.topMargin = config.offset;
        } else if (config.position == ShareConfig.POSITION_CENTER) {
            params.gravity = Gravity.CENTER_VERTICAL;
        } else {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = config.offset;
        }
        addView(panel, params);
    }

    /**
     * Removes and hides nothing itself; with no listener set, a tap on the backdrop or on cancel
     * has no effect.
     */
    private void dismiss() {
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
