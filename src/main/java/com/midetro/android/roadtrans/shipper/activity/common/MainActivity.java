/*
 * Hosts the main screen: a toolbar, a row of tabs and one fragment container whose content each
 * tab swaps. onCreate finds the views, adds and shows the home fragment, sets up the toolbar,
 * starts an update check, may look up unanswered questionnaires, and registers a local broadcast
 * receiver that onDestroy unregisters. onTabClicked hides every fragment that exists, then adds
 * the chosen tab's fragment on its first visit or shows the kept instance. Each fragment is
 * therefore created at most once per activity instance and keeps its state across tab switches.
 * The receiver raises the unread badge while the message tab is not selected, opening that tab
 * clears it, and Back must be pressed twice to exit.
 */
package com.midetro.android.roadtrans.shipper.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.base.NaireQuestionActivity;
import com.midetro.android.roadtrans.shipper.fragment.common.CapacityListFragment;
import com.midetro.android.roadtrans.shipper.fragment.common.FindFragment;
import com.midetro.android.roadtrans.shipper.fragment.common.MainFragment;
import com.midetro.android.roadtrans.shipper.fragment.common.MainMenuFragment;
import com.midetro.android.roadtrans.shipper.fragment.common.MeFragment;
import com.midetro.android.roadtrans.shipper.fragment.common.MessageFragment;
import com.midetro.android.roadtrans.shipper.deal.question.NaireQuestion;
import com.midetro.android.roadtrans.shipper.naire.NoAnswerNaireListTask;
import com.midetro.android.roadtrans.shipper.utils.AppUpdater;

import java.io.Serializable;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity instance; it is true for two seconds after the first
     * Back press, and a second press inside that window exits. Only exit() sets it and the handler
     * below clears it.
     */
    private static boolean needExit = false;
    // 需要显示的Fragment页
    private MainFragment homeFragment;

    private CapacityListFragment fleetFragment;

    private MessageFragment messageFragment;

    private MainMenuFragment waterFragment;

    private FindFragment inlandWaterFragment;

    private MeFragment meFragment;

    // 需要显示的Tab的布局元素
    private View fleetTab;

    private ImageView fleetIcon;

    private ImageView messageIcon;

    private ImageView meIcon;

    private ImageView waterIcon;

    // 需要显示的Tab的标题
    private TextView fleetText;

    private TextView messageText;

    private TextView meText;

    private TextView waterText;

    private TextView unreadMsgNumber;

    // FragmentManager对象
    private FragmentManager fragmentManager;

    /**
     * Receives the delayed message posted by exit() and clears needExit, which closes the
     * two-second window for the second Back press. The no-argument Handler binds to the looper of
     * the thread that creates the activity, so the reset runs on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            needExit = false;
        }
    };

    // 广播接收管理器
    private LocalBroadcastManager broadcastManager = null;
    // 消息数加载广播接收器
    private MessageLoadReceiver messageReceiver = null;

    private Toolbar toolbar;
    private TextView toolbarTitle;

    // 用于跟踪当前tab页
    private static int currentTabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 设置默认显示的Fragment
        fragmentManager = getSupportFragmentManager();

        // initViews begins a fragment transaction, so it must run after fragmentManager is
        // assigned above.
        initViews();
        initToolbar();

        // 检查能否进行版本升级
        checkVersion();

        // equals is called on the returned value, so getNaireFlag must not return null here.
        if (AppInfo.getNaireFlag().equals("1")) {
            showNaireIfNeeded();
        }

        // Registered last and removed in onDestroy, so the badge listens for the whole life of the
        // activity, including while it is in the background.
        registerReceiver();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy; the null guard inside makes it harmless if registration
        // never happened.
        unregisterReceiver();

        super.onDestroy();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        // The built-in title is blanked so that only the custom toolbar_title TextView shows text;
        // every tab switch repeats this and then sets toolbarTitle.
        toolbar.setTitle("");
        toolbarTitle.setText("首页");
        setSupportActionBar(toolbar);
    }

    private void initViews() {
        fleetText = (TextView) findViewById(R.id.tv_cheyuan);
        fleetIcon = (ImageView) findViewById(R.id.iv_cheyuan);
        messageText = (TextView) findViewById(R.id.tv_message);
        messageIcon = (ImageView) findViewById(R.id.iv_message);
        unreadMsgNumber = (TextView) findViewById(R.id.unread_msg_number);

        waterText = (TextView) findViewById(R.id.tv_water);
        waterIcon = (ImageView) findViewById(R.id.iv_water);

        meText = (TextView) findViewById(R.id.tv_me);
        meIcon = (ImageView) findViewById(R.id.iv_me);

        fleetTab = findViewById(R.id.re_cheyuan);

        // addHomeFragment adds a new home fragment and hideFragments then hides it in the same
        // transaction; the check below finds homeFragment non-null and shows it again, so the
        // committed result is one added, visible home fragment.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        addHomeFragment(transaction);
        hideFragments(transaction);

        // No tab starts selected, matching the home page, which has no tab pair of its own.
        resetTabSelection();

        if (homeFragment == null) {
            homeFragment = new MainFragment();
            transaction.add(R.id.fragment_container, homeFragment);
        } else {
            transaction.show(homeFragment);
        }

        transaction.commit();
    }

    /**
     * Always creates a new MainFragment and overwrites the reference; it is called only from
     * initViews, before any tab click can create one.
     */
    private void addHomeFragment(FragmentTransaction transaction) {
        homeFragment = new MainFragment();
        transaction.add(R.id.fragment_container, homeFragment);
    }

    //检查版本
    private void checkVersion() {
        AppUpdater upd = new AppUpdater(this);
        // Starts the update check through AppUpdater each time this activity is created.
        upd.checkUpdate("0");
    }

    /**
     * 显示尚未完成的问卷调查，如果所有问卷调查都完成，则不显示任何数据
     */
    private void showNaireIfNeeded() {
        // The task reports through the callback below; the questionnaire screen opens only on
        // success with a non-empty list, so a failed lookup or an empty list leaves the main
        // screen as it is.
        NoAnswerNaireListTask task = new NoAnswerNaireListTask();
        task.setCallback(new ResultCallback<List<NaireQuestion>>() {
            @Override
            public void onResult(boolean isSuccess, List<NaireQuestion> data) {
                if (isSuccess && data != null && data.size() > 0) {
                    Intent intent = new Intent(MainActivity.this, NaireQuestionActivity.class);
                    // The cast requires the returned list object to implement Serializable,
                    // otherwise it throws ClassCastException.
                    intent.putExtra("naire_tag", (Serializable) data);
                    startActivity(intent);
                }
            }
        });
        task.execute(new String[0]);
    }

    /**
     * 依次对四个tab页进行选择判定操作，用于初始化操作并重置所有的tab页
     */
    private void resetTabSelection() {
        // Clears the selected state of all four tabs' text and icon; each tab branch calls this
        // before selecting its own pair, so exactly one pair stays selected, or none for the home
        // tab.
        fleetText.setSelected(false);
        fleetIcon.setSelected(false);
        messageText.setSelected(false);
        messageIcon.setSelected(false);
        waterText.setSelected(false);
        waterIcon.setSelected(false);
        meText.setSelected(false);
        meIcon.setSelected(false);
    }

    private void registerReceiver() {
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        broadcastManager = LocalBroadcastManager.getInstance(this);

        // 注册消息数加载广播接收器
        messageReceiver = new MainActivity.MessageLoadReceiver();
        broadcastManager.registerReceiver(messageReceiver, messageReceiver.createFilter());
    }

    private void unregisterReceiver() {
        if (broadcastManager != null && messageReceiver != null) {
            broadcastManager.unregisterReceiver(messageReceiver);
        }
    }

    /**
     * First Back press sets the flag, shows a hint and schedules the reset 2000 ms later. A second
     * press before the reset finishes the activity and then ends the whole process with
     * System.exit(0).
     */
    private void exit() {
        if (!needExit) {
            needExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(0, 2000);

        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled here and never passed to super.onKeyDown, so the default handling that
        // would close the activity on the first press is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();

        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Tab click handler, switched on the clicked view's id. Every branch shares one transaction:
     * all existing fragments are hidden first, then the chosen one is added on first use or shown,
     * and a single commit follows the switch. An id not listed commits with every fragment hidden.
     */
    public void onTabClicked(View view) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (view.getId()) {
            case R.id.re_cheyuan:
                resetTabSelection();
                fleetText.setSelected(true);
                fleetIcon.setSelected(true);

                if (fleetFragment == null) {
                    fleetFragment = new CapacityListFragment();
                    transaction.add(R.id.fragment_container, fleetFragment);
                } else {
                    transaction.show(fleetFragment);
                }

                // currentTabIndex gets 0 here and for the home tab, 1 for the message and water
                // tabs, and 2 for the me tab.
                currentTabIndex = 0;
                toolbar.setTitle("");
                toolbarTitle.setText("运力信息");
                break;

            case R.id.re_me:
                resetTabSelection();
                meText.setSelected(true);
                meIcon.setSelected(true);

                if (meFragment == null) {
                    meFragment = new MeFragment();
                    transaction.add(R.id.fragment_container, meFragment);
                } else {
                    transaction.show(meFragment);
                }

                currentTabIndex = 2;
                toolbar.setTitle("");
                toolbarTitle.setText("个人信息");
                break;

            case R.id.re_message:
                resetTabSelection();
                messageText.setSelected(true);
                messageIcon.setSelected(true);
                // Opening the message tab resets the badge to "0" and hides it; the receiver later
                // adds to this text, so it must stay a decimal number.
                unreadMsgNumber.setText("0");
                unreadMsgNumber.setVisibility(View.GONE);

                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    transaction.add(R.id.fragment_container, messageFragment);
                } else {
                    transaction.show(messageFragment);
                }

                currentTabIndex = 1;
                toolbar.setTitle("");
                toolbarTitle.setText("消息通知");

                break;

            case R.id.re_mid:
                // The home tab leaves every tab pair unselected after the reset.
                resetTabSelection();
                if (homeFragment == null) {
                    homeFragment = new MainFragment();
                    transaction.add(R.id.fragment_container, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }

                currentTabIndex = 0;
                toolbar.setTitle("");
                toolbarTitle.setText("首页");
                break;

            case R.id.re_water:
                resetTabSelection();
                waterText.setSelected(true);
                waterIcon.setSelected(true);

                // Which fragment the water tab shows depends on AppInfo.getCityPortCode(). Both
                // fields are kept, and hideFragments hides either one.
                if (AppInfo.getCityPortCode().equals("320703")) {
                    if (waterFragment == null) {
                        waterFragment = new MainMenuFragment();
                        transaction.add(R.id.fragment_container, waterFragment);
                    } else {
                        transaction.show(waterFragment);
                    }
                } else {
                    if (inlandWaterFragment == null) {
                        inlandWaterFragment = new FindFragment();
                        transaction.add(R.id.fragment_container, inlandWaterFragment);
                    } else {
                        transaction.show(inlandWaterFragment);
                    }
                }

                currentTabIndex = 1;
                toolbar.setTitle("");
                toolbarTitle.setText("内河水运");
                break;
        }
        transaction.commit();
    }

    /**
     * Hides each fragment field that has been created; a null field was never added, so there is
     * nothing to hide.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (fleetFragment != null) {
            transaction.hide(fleetFragment);
        }

        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }

        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }

        if (waterFragment != null) {
            transaction.hide(waterFragment);
        }

        if (meFragment != null) {
            transaction.hide(meFragment);
        }

        if (inlandWaterFragment != null) {
            transaction.hide(inlandWaterFragment);
        }
    }

    /**
     * 消息未读数加载广播接收器
     */
    private class MessageLoadReceiver extends BroadcastReceiver {
        /**
         * 为该接收器创建消息过滤器
         *
         * @return 消息过滤器
         */
        public final IntentFilter createFilter() {
            // Only the "message_load_end" action passes this filter, so onReceive sees no other
            // action.
            IntentFilter filter = new IntentFilter();
            // 消息未读数加载
            filter.addAction("message_load_end");

            return filter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Switching on a String needs a non-null action; the filter above ensures every
            // delivered intent has one.
            String action = intent.getAction();
            switch (action) {
                case "message_load_end":
                    //当未读消息界面不存在于内存时，不继续刷新该值
                    if (messageFragment != null && messageFragment.getUnreadCount() > 0 && !messageText.isSelected()) {
                        // Adds the fragment's unread count to the number the badge already shows:
                        // a badge of "3" and a count of 2 becomes "5". Integer.valueOf throws
                        // NumberFormatException if the badge text is not a decimal integer.
                        int count = Integer.valueOf(unreadMsgNumber.getText().toString());
                        count = count + messageFragment.getUnreadCount();
                        unreadMsgNumber.setText(String.valueOf(count));
                        unreadMsgNumber.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
}
