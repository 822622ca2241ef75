/*
 * Decodes Base64 text and returns the bitmap, or null when the text is not valid Base64
 * (IllegalArgumentException) or the bytes are not a decodable image (BitmapFactory returns null).
 */
package com.midetro.android.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * 图片工具.
 */
public class BitmapUtil {

    /**
     * 将Base64编码的图片文字转换为Bitmap.
     *
     * @param data Base64编码的图片
     * @return 图片, 不是图片时为null
     */
    public static Bitmap stringToBitmap(String data) {
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }
}
