/*
 * Sends an in-app broadcast through LocalBroadcastManager, carrying only the given action.
 */
package com.midetro.android.library.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播工具.
 */
public class BroadcastUtil {

    /**
     * 发送应用内(本地)广播, 由LocalBroadcastManager注册的接收器接收.
     *
     * @param context 上下文
     * @param action  广播的action
     */
    public static void sendBroadcast(Context context, String action) {
        // The intent has no extras, so receivers can react only to the action name.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }
}
