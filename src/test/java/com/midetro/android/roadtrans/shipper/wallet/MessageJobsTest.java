package com.midetro.android.roadtrans.shipper.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.AppDriver;
import com.midetro.android.roadtrans.shipper.FreshProcessBase;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.message.MessageDetailActivity;
import com.midetro.android.roadtrans.shipper.activity.message.MessageWebActivity;
import com.midetro.android.roadtrans.shipper.db.ShipperDbHelper;
import com.midetro.android.roadtrans.shipper.fragment.common.MessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Jobs J1-J2: the message centre (the main screen's 消息 tab: 系统消息箱, 收件箱, 发件箱, kept in shipper.db) and
 * reading one message. The stand-in's seeded system notice (系统公告) has a web page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends FreshProcessBase {
    private static final int SYSTEM_BOX = 0;
    private static final int INBOX = 1;
    private static final int OUTBOX = 2;

    /** Each test is a fresh process: the shared database helper of the test before is gone. */
    @Before
    public void noDatabaseHelper() throws Exception {
        Field instance = ShipperDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Each test is a fresh install, and the service hands each message to a user once: the next test meets a fresh
     * service (started before its application is, as the first one's).
     */
    @After
    public void freshService() throws Exception {
        AppDriver.stopBackend();
        AppDriver.startBackend();
    }

    /** The carrier asks a user about capacity through the service (as its app does); returns the message id. */
    private static String carrierAsks(String receiver, String company) throws Exception {
        return AppDriver.call("CARRIER", "msg/addTBMessage", "type", "704", "conType", "7044", "data", "LYG002",
                "isGroupSend", "0", "sender", "CARRIER", "receiver", receiver, "params", company);
    }

    /** Selects a box's tab in the message centre and returns its list, once the box has read its messages and shows them. */
    private static RecyclerView box(Activity main, int position) {
        AppDriver.waitUntil("the message centre", () -> main.findViewById(R.id.fragment_message_tabLayout) != null);
        ((TabLayout) main.findViewById(R.id.fragment_message_tabLayout)).getTabAt(position).select();
        RecyclerView[] list = new RecyclerView[1];
        AppDriver.waitUntil("the box", () -> {
            for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
                if (f instanceof MessageFragment) {
                    Fragment page = f.getChildFragmentManager()
                            .findFragmentByTag("android:switcher:" + R.id.fragment_message_viewPager + ":" + position);
                    if (page != null && page.getView() != null) {
                        list[0] = AppDriver.layOut(page.getView().findViewById(R.id.fragment_message_child_recyclerView));
                    }
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    /** The row of a box whose texts contain the given text, or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<TextView> texts = new ArrayList<>();
            AppDriver.collect(list.getChildAt(i), TextView.class, texts);
            StringBuilder all = new StringBuilder();
            for (TextView t : texts) {
                all.append(t.getText()).append(' ');
            }
            if (all.toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View waitForRow(RecyclerView list, String text) {
        AppDriver.waitUntil("a row with " + text, () -> row(AppDriver.layOut(list), text) != null);
        return row(list, text);
    }

    /** Long-presses a row and picks 删除 in the menu that pops up. */
    private static void delete(View row) {
        row.performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<ListView> lists = new ArrayList<>();
        AppDriver.collect(menu.getContentView(), ListView.class, lists);
        int at = AppDriver.position(lists.get(0), "删除");
        lists.get(0).performItemClick(lists.get(0).getAdapter().getView(at, null, lists.get(0)), at, at);
    }

    /** The read flags of the message's rows in shipper.db, for the logged-in user. */
    private static List<Integer> storedRead(String messageId) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("shipper.db").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select read from message where message_id=? and user_id=?",
                new String[] {messageId, AppDriver.USER})) {
            List<Integer> read = new ArrayList<>();
            while (c.moveToNext()) {
                read.add(c.getInt(0));
            }
            return read;
        } finally {
            db.close();
        }
    }

    /** Leaves the main screen and comes back; waits until the message centre has loaded the messages again. */
    private static void comeBack(Activity main) {
        int[] loads = {0};
        BroadcastReceiver loaded = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loads[0]++;
            }
        };
        LocalBroadcastManager.getInstance(main).registerReceiver(loaded, new IntentFilter("message_load_end"));
        AppDriver.comeBack(main);
        AppDriver.waitUntil("the messages loaded", () -> loads[0] > 0);
        LocalBroadcastManager.getInstance(main).unregisterReceiver(loaded);
    }

    /**
     * J1: a message sent to the user arrives in the inbox, only there, is kept in shipper.db, unread; one sent to
     * another company's user never shows.
     */
    @Test
    public void messageSentToUserArrivesInInboxAndIsKeptUnread() throws Exception {
        String other = carrierAsks("SHIPOWNER", "海丰航运");
        String id = carrierAsks("DEMO", "港通物流");
        Activity main = AppDriver.home();
        main.findViewById(R.id.re_message).performClick();

        View arrived = waitForRow(box(main, INBOX), "港通物流 向您咨询运力");
        assertSame(AppDriver.describe(main), arrived, row(box(main, INBOX), "运力消息"));
        assertNull(row(box(main, INBOX), "海丰航运"));
        assertEquals(Arrays.asList(0), storedRead(id));
        assertEquals(Collections.emptyList(), storedRead(other));
        waitForRow(box(main, SYSTEM_BOX), "系统公告");
        assertNull(row(box(main, SYSTEM_BOX), "港通物流"));
        assertNull(row(box(main, OUTBOX), "港通物流"));
    }

    /** J2: a message opens as its text, and is then read; a message with a web page opens as that page. */
    @Test
    public void messageOpensAsTextOrAsItsWebPage() throws Exception {
        String id = carrierAsks("DEMO", "远航船务");
        Activity main = AppDriver.home();
        main.findViewById(R.id.re_message).performClick();

        waitForRow(box(main, INBOX), "远航船务").performClick();
        Activity text = AppDriver.next(main);
        assertTrue(text instanceof MessageDetailActivity);
        assertTrue(AppDriver.describe(text), AppDriver.describe(text).contains("运力咨询\n   "));
        assertTrue(AppDriver.describe(text).contains("远航船务 向您咨询运力"));
        assertEquals(Arrays.asList(1), storedRead(id));
        text.finish();

        waitForRow(box(main, SYSTEM_BOX), "系统公告").performClick();
        Activity web = AppDriver.next(main);
        assertTrue(web instanceof MessageWebActivity);
        assertEquals("https://www.freight-platform.example/roadtrans-webservice/notice/20261201.html",
                shadowOf((WebView) web.findViewById(R.id.activity_message_web_webView)).getLastLoadedUrl());
    }

    /**
     * The unread count on the 消息 tab: each new message counts once while another tab is shown (the service hands a
     * message out once), opening the tab clears it, and a message read stays read on the next loads; a deleted
     * message stays deleted after the next load and does not count again, only a new one does.
     */
    @Test
    public void unreadCountOnTabCountsEachNewMessageOnceAndReadStaysRead() throws Exception {
        Activity main = AppDriver.home();
        TextView badge = main.findViewById(R.id.unread_msg_number);
        main.findViewById(R.id.re_message).performClick();
        waitForRow(box(main, SYSTEM_BOX), "系统公告");
        main.findViewById(R.id.re_mid).performClick();

        String id = carrierAsks("DEMO", "东港货代");
        comeBack(main);
        assertTrue(badge.isShown());
        assertEquals("1", badge.getText().toString());
        comeBack(main);
        assertEquals("1", badge.getText().toString());

        main.findViewById(R.id.re_message).performClick();
        assertEquals(View.GONE, badge.getVisibility());
        waitForRow(box(main, INBOX), "东港货代").performClick();
        AppDriver.next(main).finish();
        comeBack(main);
        assertEquals(Arrays.asList(1), storedRead(id));

        delete(waitForRow(box(main, INBOX), "东港货代"));
        main.findViewById(R.id.re_mid).performClick();
        comeBack(main);
        assertEquals(Collections.emptyList(), storedRead(id));
        assertEquals(View.GONE, badge.getVisibility());
        carrierAsks("DEMO", "西港货代");
        comeBack(main);
        assertEquals("1", badge.getText().toString());
        main.findViewById(R.id.re_message).performClick();
        waitForRow(box(main, INBOX), "西港货代");
        assertNull(row(box(main, INBOX), "东港货代"));
    }
}
