/*
 * Shows port style content either as an overview layout or as one of fifteen sections, and plays a
 * looping video stored on external storage. A floating button opens a pop-up menu that switches
 * between sections. onCreate looks up the views, starts prepareVideo, shows the overview through
 * showStyle, and then wires up the button. prepareVideo plays the local file if it exists;
 * otherwise a worker thread downloads it and calls sendReadyMessage, whose message makes handler
 * call playVideo on the main thread. The flag videoPrepared is shared by playVideo, its error
 * listener and showStyle, and decides whether the VideoView may be paused or started.
 */
package com.midetro.android.roadtrans.shipper.activity.inland;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.midetro.android.library.api.ApiManager;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.PortStylePopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class PortStyleDetailActivity extends AppCompatActivity {
    private PortStyleDetailViews views = new PortStyleDetailViews();

    /**
     * Section number for the overview layout layPortStyle; 99 lies outside the section numbers 0
     * to 14, so it never clashes with them.
     */
    private static final int TYPE_ALL = 99;

    /**
     * Replaced by a new popup on every button tap; popupClickListener dismisses whichever one is
     * current.
     */
    PortStylePopup popup = null;

    /**
     * The video surface and the text that covers it; maskView is hidden when playback starts and
     * shown again after repeated errors.
     */
    VideoView videoView = null;
    TextView maskView = null;

    /**
     * Only the text after the last slash names the local file. For a URL ending in "/a.mp4",
     * playVideo keeps the slash and appends "/a.mp4" to the storage directory path. prepareVideo
     * instead passes "a.mp4" to File(dir, name). Both resolve to the same file.
     */
    String videoUrl = "https://media.example/download/hhlyxcp.mp4";
    /**
     * True once playVideo has set a path on the VideoView, and false while an error retry is
     * pending; showStyle touches the video only when it is true.
     */
    boolean videoPrepared = false;

    // 当前被选择的 风采类型
    int selectedType = TYPE_ALL;

    /**
     * layPortStyle is the overview shown for TYPE_ALL; layPortStyle00 to layPortStyle14 hold one
     * section each, matched to showStyle's cases 0 to 14.
     */
    private class PortStyleDetailViews {
        public ScrollView scrollView = null;
        public LinearLayout layPortStyle = null;
        public LinearLayout layPortStyle00 = null;
        public LinearLayout layPortStyle01 = null;
        public LinearLayout layPortStyle02 = null;
        public LinearLayout layPortStyle03 = null;
        public LinearLayout layPortStyle04 = null;
        public LinearLayout layPortStyle05 = null;
        public LinearLayout layPortStyle06 = null;
        public LinearLayout layPortStyle07 = null;
        public LinearLayout layPortStyle08 = null;
        public LinearLayout layPortStyle09 = null;
        public LinearLayout layPortStyle10 = null;
        public LinearLayout layPortStyle11 = null;
        public LinearLayout layPortStyle12 = null;
        public LinearLayout layPortStyle13 = null;
        public LinearLayout layPortStyle14 = null;
    }

    /**
     * Shows exactly one layout and sets the matching toolbar title, after hiding all the others. A
     * number outside 0 to 14 and 99, such as 15, leaves every layout hidden and the previous title
     * in place.
     */
    private void showStyle(int type) {
        hideAllLayouts();
        // Resets scrolling so the newly shown section starts at its top instead of at the previous
        // section's offset.
        views.scrollView.scrollTo(0, 0);

        // Leaving the overview pauses the video, and choosing the overview again restarts it in
        // the TYPE_ALL case below. Before playVideo has run there is nothing to pause, so the flag
        // guards both calls.
        if (videoPrepared) {
            if (type != TYPE_ALL) {
                videoView.pause();
            }
        }

        switch (type) {
            case 0:
                views.layPortStyle00.setVisibility(View.VISIBLE);
                ToolbarHelper.setupToolbar(this, R.string.name_port_style_short_00_text);
                break;
            case 1:
                views.layPortStyle01.setVisibility(View.VISIBLE);
                ToolbarHelper.setupToolbar(this, R.string.name_port_style_short_01_text);
                break;
            case 2:
                views.layPortStyle02.setVisibility(View.VISIBLE);
                ToolbarHelper.setupToolbar(this, R.string.name_port_style_short_02_text);
                break;
            case 3:
                views.layPortStyle03.setVisibility(View.VISIBLE);
                ToolbarHelper.setupToolbar(this, R.string.name_port_style_short_03_text);
                break;
            case 4:
                views.layPortStyle04.setVisibility(View.VISIBLE);
                ToolbarHelper.setupToolbar(this, R.string.name_port_style_short_04_text);
                break;
            case 5:
                views.layPortStyle05.setVisibility(View.VISIBLE);
                ToolbarHelper.setupToolbar(this, R.string.name_port_style_short_05_text);
                break;
            case 6:
                views.layPortStyle06.setVisibility(View.VISIBLE);
                ToolbarHelper.setupToolbar(this, R.string.name_port_style_short_06_text);
                break;
            case 7:
                views.layPortStyle07.setVisibility(View.VISIBLE);
                ToolbarHelper.setupToolbar(this, R.string.name_port_style_short_07_text);
                break;
            case 8:
                views.layPortStyle08.setVisibility(View.VISIBLE);
                ToolbarHelper.setupToolbar(this, R.string.name_port_style_short_08_text);
                break;
            case 9:
                views.layPortStyle09.setVisibility(View.VISIBLE);
                ToolbarHelper.setupToolbar(this, R.string.name_port_style_short_09_text);
                break;
            case 10:
                views.layPortStyle10.setVisibility(View.VISIBLE);
                ToolbarHelper.setupToolbar(this, R.string.name_port_style_short_10_text);
                break;
            case 11:
                views.layPortStyle11.setVisibility(View.VISIBLE);
                ToolbarHelper.setupToolbar(this, R.string.name_port_style_short_11_text);
                break;
            case 12:
                views.layPortStyle12.setVisibility(View.VISIBLE);
                ToolbarHelper.setupToolbar(this, R.string.name_port_style_short_12_text);
                break;
            case 13:
                views.layPortStyle13.setVisibility(View.VISIBLE);
                ToolbarHelper.setupToolbar(this, R.string.name_port_style_short_13_text);
                break;
            case 14:
                views.layPortStyle14.setVisibility(View.VISIBLE);
                ToolbarHelper.setupToolbar(this, R.string.name_port_style_short_14_text);
                break;
            case TYPE_ALL:
                views.layPortStyle.setVisibility(View.VISIBLE);
                ToolbarHelper.setupToolbar(this, R.string.name_port_style_text);
                if (videoPrepared) {
                    // After a pause, start() resumes the same VideoView, so returning to the
                    // overview continues playback without setting the path again.
                    videoView.start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Must run before showStyle or hideAllLayouts, which dereference every field set here;
     * onCreate calls it right after setContentView.
     */
    private void initViews(){
        views.scrollView = (ScrollView) this.findViewById(R.id.sv_port_style);

        views.layPortStyle = (LinearLayout)this.findViewById(R.id.lay_port_style);
        views.layPortStyle00 = (LinearLayout)this.findViewById(R.id.lay_port_style_00);
        views.layPortStyle01 = (LinearLayout)this.findViewById(R.id.lay_port_style_01);
        views.layPortStyle02 = (LinearLayout)this.findViewById(R.id.lay_port_style_02);
        views.layPortStyle03 = (LinearLayout)this.findViewById(R.id.lay_port_style_03);
        views.layPortStyle04 = (LinearLayout)this.findViewById(R.id.lay_port_style_04);
        views.layPortStyle05 = (LinearLayout)this.findViewById(R.id.lay_port_style_05);
        views.layPortStyle06 = (LinearLayout)this.findViewById(R.id.lay_port_style_06);
        views.layPortStyle07 = (LinearLayout)this.findViewById(R.id.lay_port_style_07);
        views.layPortStyle08 = (LinearLayout)this.findViewById(R.id.lay_port_style_08);
        views.layPortStyle09 = (LinearLayout)this.findViewById(R.id.lay_port_style_09);
        views.layPortStyle10 = (LinearLayout)this.findViewById(R.id.lay_port_style_10);
        views.layPortStyle11 = (LinearLayout)this.findViewById(R.id.lay_port_style_11);
        views.layPortStyle12 = (LinearLayout)this.findViewById(R.id.lay_port_style_12);
        views.layPortStyle13 = (LinearLayout)this.findViewById(R.id.lay_port_style_13);
        views.layPortStyle14 = (LinearLayout)this.findViewById(R.id.lay_port_style_14);

        videoView = (VideoView) findViewById(R.id.activity_port_style_detail_videoview);
        maskView = (TextView) findViewById(R.id.tv_mask_view);
    }

    /**
     * GONE rather than INVISIBLE, so hidden sections take no space in the scroll view and the
     * shown one sits at the top.
     */
    private void hideAllLayouts(){
        views.layPortStyle.setVisibility(View.GONE);
        views.layPortStyle00.setVisibility(View.GONE);
        views.layPortStyle01.setVisibility(View.GONE);
        views.layPortStyle02.setVisibility(View.GONE);
        views.layPortStyle03.setVisibility(View.GONE);
        views.layPortStyle04.setVisibility(View.GONE);
        views.layPortStyle05.setVisibility(View.GONE);
        views.layPortStyle06.setVisibility(View.GONE);
        views.layPortStyle07.setVisibility(View.GONE);
        views.layPortStyle08.setVisibility(View.GONE);
        views.layPortStyle09.setVisibility(View.GONE);
        views.layPortStyle10.setVisibility(View.GONE);
        views.layPortStyle11.setVisibility(View.GONE);
        views.layPortStyle12.setVisibility(View.GONE);
        views.layPortStyle13.setVisibility(View.GONE);
        views.layPortStyle14.setVisibility(View.GONE);
    }

    // 播放视频
    private void playVideo() {
        // Set before any playback call so that a later showStyle can pause or restart the view;
        // the error listener clears it again.
        videoPrepared = true;
        maskView.setVisibility(View.GONE);

        // The storage directory plus the last URL segment with its leading slash, e.g. "/a.mp4".
        // This is the same file that prepareVideo checks and writes.
        final String path = Environment.getExternalStorageDirectory()
                            + videoUrl.substring(videoUrl.lastIndexOf("/"));

        // Each call attaches a new controller and new completion and error listeners, replacing
        // those set by an earlier call.
        MediaController controller = new MediaController(PortStyleDetailActivity.this);
        videoView.setMediaController(controller);
        videoView.setVideoPath(path);
        videoView.start();

        // Reloading the same path and starting again makes the video loop without end.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.setVideoPath(path);
                videoView.start();
            }
        });

        // The counter lives in this listener instance, and playVideo makes a new one each time.
        // Trace: on the first error the count is 1, below 3, so it retries after one second and
        // the count becomes 2. The second error retries again and makes it 3. The third error
        // takes the else branch. After a re-download, playVideo attaches a fresh listener that
        // starts at 1 again.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            int retryCount = 1;

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Cleared so that showStyle does not pause or start the view while a retry is
                // pending; the delayed runnable sets it back.
                videoPrepared = false;

                if (retryCount < 3) {
                    // The Handler binds to the looper of the thread running onError, and the
                    // runnable reloads the same path after 1000 ms.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            videoView.setVideoPath(path);
                            videoView.start();

                            videoPrepared = true;
                        }
                    }, 1000);

                    retryCount ++;

                    // Returning true marks the error as handled while the delayed retry is
                    // pending.
                    return true;
                } else {
                    // 遮盖视频，用来显示 加载／重试
                    maskView.setVisibility(View.VISIBLE);
                    // Deleting the file makes prepareVideo's exists check fail, so it downloads a
                    // fresh copy instead of replaying the failing one.
                    File file = new File(Environment.getExternalStorageDirectory(), videoUrl.substring(videoUrl.lastIndexOf("/") + 1));

                    if (file.exists()) {
                        file.delete();
                    }

                    // 不用停止，继续下载，然后再播放
                    prepareVideo();

                    // Returning true keeps MediaPlayer from calling the completion listener, so the
                    // deleted file is not reopened. Playback restarts once the download is ready.
                    return true;
                }
            }
        });
    }

    // 弹出菜单相关
    private void setupFab() {
        // The button only opens the section menu; clicks on the menu's items go to
        // popupClickListener.
        final FloatingActionButton fab = (FloatingActionButton)findViewById(R.id.activity_port_style_floatingActionButton);
        assert fab != null;
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A fresh popup is made on each tap and stored in the field, so popupClickListener
                // can dismiss it.
                popup = new PortStylePopup(PortStyleDetailActivity.this, popupClickListener);
                // 靠右弹出
                popup.showAtLocation(fab, Gravity.RIGHT, 0, -501);
            }
        });
    }

    /**
     * Turns a menu item id into a section number and shows that section. Ids with no case keep -1,
     * change nothing and only close the menu. For example, pop_port_style_07 shows section 7, and
     * pop_port_style shows the overview.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int type = -1;
            switch (v.getId()){
                case R.id.pop_port_style:
                    type = TYPE_ALL;
                    break;
                case R.id.pop_port_style_00:
                    type = 0;
                    break;
                case R.id.pop_port_style_01:
                    type = 1;
                    break;
                case R.id.pop_port_style_02:
                    type = 2;
                    break;
                case R.id.pop_port_style_03:
                    type = 3;
                    break;
                case R.id.pop_port_style_04:
                    type = 4;
                    break;
                case R.id.pop_port_style_05:
                    type = 5;
                    break;
                case R.id.pop_port_style_06:
                    type = 6;
                    break;
                case R.id.pop_port_style_07:
                    type = 7;
                    break;
                case R.id.pop_port_style_08:
                    type = 8;
                    break;
                case R.id.pop_port_style_09:
                    type = 9;
                    break;
                case R.id.pop_port_style_10:
                    type = 10;
                    break;
                case R.id.pop_port_style_11:
                    type = 11;
                    break;
                case R.id.pop_port_style_12:
                    type = 12;
                    break;
                case R.id.pop_port_style_13:
                    type = 13;
                    break;
                case R.id.pop_port_style_14:
                    type = 14;
                    break;
            }

            if (type != -1) {
                showStyle(type);
            }

            // Dismisses the menu even when no section matched; popup is the one opened by the
            // latest button tap.
            popup.dismiss();
        }
    };

    // 视频文件不存在时先下载，否则直接播放
    public void prepareVideo() {
        // Entry point both for the first start in onCreate and for the re-download after repeated
        // playback errors.
        File file = new File(Environment.getExternalStorageDirectory(), videoUrl.substring(videoUrl.lastIndexOf("/") + 1));

        if (!file.exists()) {
            // The download runs on a worker thread, since Android forbids network calls on the
            // main thread and a large file would block the UI.
            new Thread() {
                public void run() {
                    HttpClient client = new DefaultHttpClient();
                    // The request address comes from ApiManager.getUrl applied to videoUrl, while
                    // the local file name still comes from videoUrl itself.
                    HttpGet get = new HttpGet(ApiManager.getUrl(videoUrl));
                    HttpResponse response;
                    try {
                        response = client.execute(get);
                        HttpEntity entity = response.getEntity();

                        InputStream is = entity.getContent();
                        FileOutputStream fileOutputStream = null;

                        try {
                            if (is!=null) {
                                File file = new File(Environment.getExternalStorageDirectory(), videoUrl.substring(videoUrl.lastIndexOf("/") + 1));
                                fileOutputStream = new FileOutputStream(file);
                                // Copies in 1024-byte chunks until read returns -1 at the end of
                                // the body; only the count actually read into each chunk is
                                // written.
                                byte[] buf = new byte[1024];
                                int ch;
                                for (;;) {
                                    ch = is.read(buf);
                                    if (ch == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(buf, 0, ch);
                                }
                            }
                            fileOutputStream.flush();
                        } finally {
                            if (fileOutputStream!=null) {
                                fileOutputStream.close();
                            }
                            if (is != null) {
                                is.close();
                            }
                        }

                        // Reached only after the whole body has been written. Any exception is
                        // printed and the partial file removed, with no retry, and the video
                        // stays unplayed.
                        sendReadyMessage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        new File(Environment.getExternalStorageDirectory(), videoUrl.substring(videoUrl.lastIndexOf("/") + 1)).delete();
                    }
                }
            }.start();
        } else {
            // The file is already present, so it plays at once on the caller's thread, which is
            // the main thread both from onCreate and from the error listener.
            playVideo();
        }
    }

    /**
     * Created during construction of the activity on the main thread. handleMessage, and so
     * playVideo with its view calls, therefore runs on the UI thread after a download finishes.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            playVideo();
        }
    };

    /**
     * The message carries no data; any message reaching handler starts playback, whichever thread
     * sends it.
     */
    public void sendReadyMessage() {
        new Thread() {
            public void run() {
                Message msg = handler.obtainMessage();
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_port_style_detail);

        // Order matters: the views must exist before prepareVideo and showStyle use them. If the
        // file is already stored, prepareVideo plays it at once and sets videoPrepared, so
        // showStyle(TYPE_ALL) calls start again on the same view. If it must be downloaded,
        // showStyle skips the video and playback begins later from handler.
        initViews();
        prepareVideo();
        // selectedType is still TYPE_ALL at this point, so the screen opens on the overview
        // layout.
        showStyle(selectedType);
        setupFab();
    }
}
