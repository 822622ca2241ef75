/*
 * Runs under Robolectric against a backend started once for the class and stopped after it, and
 * checks a cold start: the first screen is the login screen, and logging in opens the main screen
 * with the city port code set and the unread badge gone. It then opens each tab in turn and checks
 * three things: the tab shows its own text, it no longer shows the previous tab's text, and its
 * icon and label change once it is chosen.
 */
package com.midetro.android.roadtrans.shipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.roadtrans.shipper.activity.common.MainActivity;
import com.midetro.android.roadtrans.shipper.activity.user.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppDriver.startBackend();
    }

    @AfterClass
    public static void stop() {
        AppDriver.stopBackend();
    }

    @Test
    public void coldStartReachesLoginThenMainWithItsTabs() {
        Activity login = AppDriver.start();
        assertTrue(login instanceof LoginActivity);

        Activity main = AppDriver.login(login, AppDriver.USER, AppDriver.PASSWORD);
        assertTrue(main instanceof MainActivity);
        assertEquals("320703", AppInfo.getCityPortCode());
        // nothing counted yet, the 消息 tab's unread count takes no room, so the bottom tabs' labels line up
        assertEquals(View.GONE, main.findViewById(R.id.unread_msg_number).getVisibility());
        // each tab shows its own title and data and none of the tab before; the chosen tab's icon and text change
        String[] data = {"发布货盘", "连云港顺达运输有限公司", "平台运费结算规则调整", "货源信息", "连云港港通物流有限公司"};
        // Rows line up with StartApp.TABS and data by index, so tab 2 compares the message icon
        // and text before and after it opens; row 0 is empty because the first tab's look is not
        // checked.
        int[][] marks = {{}, {R.id.iv_cheyuan, R.id.tv_cheyuan}, {R.id.iv_message, R.id.tv_message},
                {R.id.iv_water, R.id.tv_water}, {R.id.iv_me, R.id.tv_me}};
        for (int i = 0; i < StartApp.TABS.length; i++) {
            // The text captured before the switch is used only as the failure message at the end
            // of the loop.
            String before = AppDriver.describe(main);
            Object[] unchosen = marks(main, marks[i]);
            StartApp.openTab(main, i);
            String shown = AppDriver.describe(main);
            assertTrue(shown, shown.contains(data[i]));
            // For i = 0 there is no previous tab, so the short-circuit makes the check
            // assertFalse(false).
            assertFalse(shown, i > 0 && shown.contains(data[i - 1]));
            Object[] chosen = marks(main, marks[i]);
            for (int m = 0; m < chosen.length; m++) {
                // Each mark must differ after the switch, so a tab whose icon or colour did not
                // change fails.
                assertNotEquals(before, unchosen[m], chosen[m]);
            }
        }
    }

    /** What the icons show (their current drawable) and the texts' colours. */
    private static Object[] marks(Activity main, int[] ids) {
        Object[] out = new Object[ids.length];
        for (int m = 0; m < ids.length; m++) {
            View view = main.findViewById(ids[m]);
            // A TextView gives its colour as an Integer and any other id is cast to ImageView;
            // getCurrent returns the drawable for the view's present state, so a state selector
            // that switches images gives a different object.
            out[m] = view instanceof TextView ? (Object) ((TextView) view).getCurrentTextColor()
                    : ((ImageView) view).getDrawable().getCurrent();
        }
        return out;
    }
}
