/*
 * Checks the server for a newer app version and, if one exists, downloads and opens the new APK.
 * checkUpdate sends a VersionInfoRequest, and its callback stores the server version fields before
 * handleVersionResult compares the server code with the installed versionCode. A higher server
 * code posts message 0 to messageHandler, which shows a dialog that cannot be dismissed except by
 * its buttons. Choosing to update shows a progress dialog and downloads the file on a background
 * thread. After a full download, sendInstallMessage reaches installHandler, which closes the
 * progress dialog and starts the package installer.
 */
package com.midetro.android.roadtrans.shipper.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.midetro.android.library.api.ApiManager;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.user.LoginActivity;
import com.midetro.android.roadtrans.shipper.deal.VersionInfo;
import com.midetro.android.roadtrans.shipper.request.api.VersionInfoRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 检查更新的业务逻辑
 */

public class AppUpdater {
    /**
     * Used for every dialog, toast, package lookup and activity start in this class.
     */
    private Context context;

    // 服务器上的版本信息
    private int serverVersionCode;
    private String serverVersionName;
    /**
     * Passed through ApiManager.getUrl for the download. The text after its last slash names the
     * saved file, so ".../files/shipper-2.apk" is saved as shipper-2.apk.
     */
    private String downloadUrl;
    /**
     * Compared with "1" when the user declines the update.
     */
    private String forceUpdate;

    // 下载的进度
    private boolean downloading = false;
    private ProgressBar progressBar;
    private int progress;
    private ProgressDialog progressDialog = null;

    // 下载文件的默认路径
    private String downloadDir;

    /**
     * 建构方法
     *
     * @param context
     */
    public AppUpdater(Context context) {
        this.context = context;
    }

    /**
     * @param notifyIfLatest 当前是最新版本时是否提示用户
     */
    public void checkUpdate(final String notifyIfLatest) {
        (new VersionInfoRequest()).setCallback(
                new ResultCallback<VersionInfo>() {
                    @Override
                    public void onResult(boolean success, VersionInfo result) {
                        // Only a successful, non-null result updates the four server fields. A
                        // failed request and a null result both end at the toast.
                        if (success && result != null) {
                            AppUpdater.this.serverVersionCode = result.getVersionCode();
                            serverVersionName = result.getVersionName();
                            downloadUrl = result.getDownloadUrl();
                            forceUpdate = result.getForceUpdate();

                            // Called after the fields are assigned because the comparison and the
                            // dialogs read them.
                            handleVersionResult(notifyIfLatest);
                        } else {
                            // 一个是请求失败, 另一是返回的结果是null
                            Toast.makeText(context, "获取服务器版本失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ).execute();
    }

    /**
     * 获取APP版本名称
     *
     * @return
     */
    public String getVersionName() {
        String packageName = context.getPackageName();
        // If the package lookup fails, the caught exception leaves the empty string as the result.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void handleVersionResult(String notifyIfLatest) {
        // If the lookup fails, localCode is -1, so any server code of 0 or more counts as newer.
        int localCode = getVersionCode();

        // The comparison is strict: server 12 against local 12 is not an update, while server 13
        // against local 12 is.
        if (serverVersionCode > localCode) {
            messageHandler.sendEmptyMessage(0);
        } else {
            // notifyIfLatest is a string flag. Only exactly "1" shows the toast; null, "0" or any
            // other value stays silent.
            if ("1".equals(notifyIfLatest))
                ToastUtil.show(this.context, "当前版本是最新版", Toast.LENGTH_LONG);
        }
    }

    /**
     * 手机本身版本
     *
     * @return -1: 获取版本号失败
     */
    private int getVersionCode() {
        int versionCode = -1;

        String packageName = context.getPackageName();
        // android.content.PackageManager
        PackageManager pm = context.getPackageManager();
        try {
            // android.content.pm.PackageInfo
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Created with no Looper argument, so it handles messages on the Looper of the thread that
     * builds the AppUpdater. That thread must have a Looper.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 is the one sent when the server code is newer.
                    showUpdateDialog();
                    break;
                case 1:
                    progressBar.setProgress(progress);
                    break;
                case 2:
                    installApkIfExists();
                    break;
            }
        }
    };

    /**
     * 弹出更新框
     */
    private void showUpdateDialog() {
        Log.d("EPC", String.format("dialog"));
        // StringBuffer is used only to join the message, for example "发现新版本：2.1, 是否立即更新?" when
        // serverVersionName is 2.1.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        StringBuffer sb = new StringBuffer();
        builder.setIcon(R.drawable.ic_alert);
        builder.setTitle("软件更新");
        sb.append("发现新版本：").append(serverVersionName).append(", 是否立即更新?");
        builder.setMessage(sb.toString());
        builder.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgressDialog();
            }
        });
        builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining when forceUpdate equals "1" also starts LoginActivity. Any other value
                // only closes the dialog.
                if (forceUpdate.equals("1")) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });


        Dialog dialog = builder.create();
        // With both cancel paths turned off, the dialog closes only through its two buttons, so
        // one of the two click handlers always runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * 进度条对话框
     */
    private void showProgressDialog() {
        // A new ProgressDialog is built on each click. It is configured here but shown by
        // downloadApk.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍后。。。");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        downloadApk();
    }

    /**
     * APK是否存在开始安装
     */
    private void installApkIfExists() {
        // Looks for a file named after serverVersionName inside downloadDir. It opens the file
        // with the package installer only if the file exists; otherwise it does nothing.
        File file = new File(downloadDir, serverVersionName);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + file.toString()),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }


    /**
     * 下载APK文件
     */
    public void downloadApk() {
        // The dialog is shown on the calling thread, then the HTTP GET runs on a new plain Thread
        // so the network read does not block the caller.
        progressDialog.show();
        new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(ApiManager.getUrl(downloadUrl));
                try {
                    HttpResponse response = client.execute(httpGet);
                    HttpEntity entity = response.getEntity();
                    long length = entity.getContentLength();
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    try {
                        if (is != null) {
                            // The file goes to the root of external storage under the last path
                            // segment of downloadUrl. installDownloadedApk later rebuilds the same
                            // path.
                            File file = new File(
                                    Environment.getExternalStorageDirectory(),
                                    downloadUrl.substring(downloadUrl
                                            .lastIndexOf("/") + 1));

                            fileOutputStream = new FileOutputStream(file);
                            byte[] buf = new byte[1024];
                            int ch = -1;
                            int processd = 0;
                            // read returns how many bytes arrived, at most 1024, and only that
                            // many are written and counted. It returns -1 at the end of the
                            // stream.
                            while ((ch = is.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, ch);
                                processd += ch;
                                // The percentage is bytes so far divided by total length, times
                                // 100, truncated: after 3072 of 10240 bytes it is 3072/10240*100 =
                                // 30.
                                progressDialog.setProgress((int) ((float) processd / (float) length * 100));
                            }

                        }
                        fileOutputStream.flush();
                    } finally {
                        // The output is closed before the input, whether or not the copy threw.
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    }
                    // Reached only after the copy finishes without an exception. A failure jumps
                    // to the catch, which closes the dialog and skips the install.
                    sendInstallMessage();

                } catch (Exception e) {
                    e.printStackTrace();
                    // 下载失败时关闭进度框(dismiss可在任意线程调用)
                    progressDialog.dismiss();
                }
            }

            ;

        }.start();
    }

    /**
     * 发送安装程序
     */
    public void sendInstallMessage() {
        new Thread() {

            public void run() {
                // The message is posted from this new thread but handled on the Looper that
                // installHandler was created with, where the dialog and activity calls run.
                Message msg = installHandler.obtainMessage();
                installHandler.sendMessage(msg);
            }

            ;

        }.start();
    }

    /**
     * Like messageHandler, this handler binds to the Looper of the thread that constructs the
     * AppUpdater.
     */
    Handler installHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is cancelled first so it is gone before the installer activity
            // starts.
            progressDialog.cancel();
            installDownloadedApk();
        }

    };

    /**
     * 开始安装程序
     */
    public void installDownloadedApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This path must match the one downloadApk wrote. Both derive the file name from
        // downloadUrl after its last slash.
        intent.setDataAndType(Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(),
                downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1))),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
