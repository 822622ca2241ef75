/*
 * Callback that receives the platform the user picked and its channel keyword string.
 */
package com.midetro.android.library.util.uitool;

public interface OnPlatformSelectListener {
    /**
     * 点击平台
     * @param platform 平台配置对象
     */
    void onPlatformSelected(SnsPlatform platform, String channelKeyword);
}
