/*
 * Full-screen focusable popup hosting a SharePanelView built from the given platforms and a
 * ShareConfig that the popup and the panel share. The constructor uses a default config when none
 * is given, records the current orientation in it, and wires the panel's dismiss event to close
 * the popup and then notify the config's own dismiss listener. setOnPlatformSelectListener stores
 * a wrapper in that same config, so a selection first closes the popup and then reaches the
 * caller.
 */
package com.midetro.android.library.util.uitool;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Description：分享组件弹出对话框<br>
 */
public class SharePopup extends PopupWindow {
    private ShareConfig config;

    /**
     * @param context 上下文环境
     */
    public SharePopup(Context context, List<SnsPlatform> settingGroup, ShareConfig shareConfig) {
        super(context);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Orientation is read once here; rotating later does not update the config's landscape
        // flag.
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (shareConfig == null) {
            shareConfig = new ShareConfig();
        }
        // From here on config is non-null, so the null checks in the dismiss callback and in
        // setOnPlatformSelectListener always pass.
        config = shareConfig;
        config.setLandscape(isLandscape);

        SharePanelView panel = new SharePanelView(context);
        panel.setPlatforms(settingGroup, shareConfig);
        panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panel.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                SharePopup.this.dismiss();
                OnDismissListener onDismiss = null;
                if (config != null) {
                    // The listener is read at dismiss time, so one set on the config after
                    // construction is still used.
                    onDismiss = config.getOnDismissListener();
                }

                if (onDismiss != null) {
                    onDismiss.onDismiss();
                }
            }
        });

        setContentView(panel);
        setFocusable(true);
        checkConfig(context, shareConfig);
    }

    /**
     * 检查配置的信息
     * @param context 当前上下文
     * @param config 待检查的ShareConfig对象
     */
    private void checkConfig(Context context, ShareConfig config) {
        if (context == null || config == null) {
            return;
        }
        if (config.style == ShareConfig.STYLE_STANDARD) {
        }

        if (config.position == ShareConfig.POSITION_TOP || config.position == ShareConfig.POSITION_CENTER) {

        } else if (config.position == ShareConfig.POSITION_BOTTOM) {
            if (config.offset == 0) {
            }
        }
    }

    /**
     * 设置平台选择事件监听器
     * @param listener OnPlatformSelectListener对象
     */
    public void setOnPlatformSelectListener(final OnPlatformSelectListener listener) {
        if (config != null) {
            // The wrapper dismisses even when listener is null, so passing null still closes the
            // popup on selection.
            OnPlatformSelectListener wrapListener = new OnPlatformSelectListener() {
                @Override
                public void onPlatformSelected(SnsPlatform platform, String pinstr) {
                    SharePopup.this.dismiss();
                    if (listener != null) {
                        listener.onPlatformSelected(platform, pinstr);
                    }

                }
            };
            config.setOnPlatformSelectListener(wrapListener);
        }
    }
}
