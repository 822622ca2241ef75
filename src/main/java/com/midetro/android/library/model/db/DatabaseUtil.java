/*
 * Copies a database file bundled in the app's assets to the path Context.getDatabasePath gives for
 * the same name, creating the directory first if needed. The copy replaces any existing file. On a
 * read or write error the partly written file is deleted and the failure is only logged, so
 * callers get no signal of it.
 */
package com.midetro.android.library.model.db;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据库文件工具.
 */
public class DatabaseUtil {

    /**
     * 将assets中的数据库文件拷贝到应用的数据库目录.
     *
     * @param context 上下文
     * @param name    数据库文件名, 同时是assets中的文件名
     */
    public static void copyDatabase(Context context, String name) {
        File target = context.getDatabasePath(name);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if it fails, opening the output stream below
            // throws and the error is logged.
            parent.mkdirs();
        }

        InputStream input = null;
        OutputStream output = null;
        try {
            input = context.getAssets().open(name);
            // FileOutputStream truncates an existing file, so an earlier copy is overwritten.
            output = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) > 0) {
                output.write(buffer, 0, count);
            }
        } catch (IOException ex) {
            Log.e("DatabaseUtil.copyDatabase", "copy " + name + " failed", ex);
            // The file is deleted only if it was opened for writing. If the asset cannot be
            // opened, output is still null and an existing file is left as it was.
            if (output != null) {
                target.delete();
            }
        } finally {
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (IOException ex) {
                Log.e("DatabaseUtil.copyDatabase", "close failed", ex);
            }
        }
    }
}
