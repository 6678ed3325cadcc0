/*
 * Drives the booster screen through Robolectric and checks what it lists, what its checkboxes and
 * button do, and how it kills processes. Each test starts the screen with Launch.start, which
 * registers the given processes beside the app's own with the shadow ActivityManager and launches
 * the package's launch activity, while Launch.install puts a labelled package with an icon on the
 * device. Results are read back from shadows: the last package passed to killBackgroundProcesses,
 * the next started intent, the latest toast and ShadowProcess kills, plus the static Killed_Size
 * on Tab2Activity.
 */
package com.brivalia.speed.booster.garbage.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Tab2ActivityTest {
    /**
     * These names serve both as installed packages and as the expected result of background kill
     * calls.
     */
    private static final String MAIL = "com.example.mail";
    private static final String CHAT = "com.example.chat";

    /** Two user apps run, with a system app, Google Play services and a process of no installed package. */
    private Tab2Activity startWithAppsRunning() {
        // Five processes with pids 101 to 105, Mail first and Chat last; the later tests show only
        // these two are listed, so the FLAG_SYSTEM app, Google Play services and the sync process
        // that matches no installed package are left out.
        return Launch.start(Arrays.asList(
                Launch.install(MAIL, "Mail", false, 101),
                Launch.install("com.android.settings", "Settings", true, 102),
                Launch.install("com.google.android.gms", "Google Play services", false, 103),
                new RunningAppProcessInfo("com.example.mail:sync", 104, null),
                Launch.install(CHAT, "Chat", false, 105)));
    }

    private static String header(Tab2Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_Items_info)).getText().toString();
    }

    private static ActivityManager activityManager(Tab2Activity activity) {
        return (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Test
    public void listsTheRunningUserAppsUnderAHeaderThatCountsThem() throws Exception {
        Tab2Activity activity = startWithAppsRunning();

        // The count of 2 matches the two rows, so the filtered processes are not counted in the
        // header either.
        assertEquals("Close the following 2 background processes to fast your mobile", header(activity));
        List<Tab2Activity.ViewHolder> rows = Launch.rows(activity);
        assertEquals(2, rows.size());
        assertEquals("Mail", rows.get(0).textview.getText().toString());
        assertEquals("Chat", rows.get(1).textview.getText().toString());
        // The very drawable the package manager returns is set as the row image's background.
        assertSame(activity.getPackageManager().getApplicationIcon(CHAT), rows.get(1).iv.getBackground());
        assertFalse(rows.get(0).checkbox.isChecked());
        // The banner view is added as the first child of the admob layout when the screen starts.
        LinearLayout banner = activity.findViewById(R.id.admob);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void headerSaysNoneWhenNoOtherAppRuns() {
        // Only the app's own process runs, and it is neither counted nor listed.
        Tab2Activity activity = Launch.start(Collections.<RunningAppProcessInfo>emptyList());

        assertEquals("No Item Is Consuming Battery.", header(activity));
        assertEquals(0, Launch.rows(activity).size());
    }

    @Test
    public void checkBoxSelectsItsAppAndASecondClickClearsIt() {
        Tab2Activity activity = startWithAppsRunning();
        List<Tab2Activity.ViewHolder> rows = Launch.rows(activity);

        // Mail is clicked once and Chat twice, so the second click clears Chat and only Mail stays
        // selected.
        rows.get(0).checkbox.performClick();
        rows.get(1).checkbox.performClick();
        assertTrue(rows.get(1).checkbox.isChecked());
        rows.get(1).checkbox.performClick();
        assertFalse(rows.get(1).checkbox.isChecked());
        assertTrue(rows.get(0).checkbox.isChecked());

        activity.findViewById(R.id.button1).performClick();
        // MAIL as the last background kill shows Chat, though clicked, was not closed once
        // cleared.
        assertEquals(MAIL, shadowOf(activityManager(activity)).getBackgroundPackage());
        // Killed_Size counts the apps closed by the button press, one here.
        assertEquals(1, Tab2Activity.Killed_Size);
    }

    @Test
    public void buttonWithNothingSelectedSaysSoAndStays() {
        Tab2Activity activity = startWithAppsRunning();

        activity.findViewById(R.id.button1).performClick();

        // With nothing checked the screen only shows a toast: no kill, no reload and no finish.
        assertEquals("No item selected!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activityManager(activity)).getBackgroundPackage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void buttonClosesTheSelectedAppsAndReloadsTheScreen() {
        Tab2Activity activity = startWithAppsRunning();
        for (Tab2Activity.ViewHolder row : Launch.rows(activity)) {
            row.checkbox.performClick();
        }

        activity.findViewById(R.id.button1).performClick();

        // Both rows are checked, and Chat, the last row, is the last package closed, so closing
        // follows row order.
        assertEquals(CHAT, shadowOf(activityManager(activity)).getBackgroundPackage());
        assertEquals(2, Tab2Activity.Killed_Size);
        // The screen reloads by starting a fresh Tab2Activity and finishing itself.
        Intent reload = shadowOf(activity).getNextStartedActivity();
        assertEquals(Tab2Activity.class.getName(), reload.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyClosesTheScreen() {
        Tab2Activity activity = startWithAppsRunning();

        // The back key is consumed, as the true result shows, and the screen finishes.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void killFunctionKillsEveryOtherRunningProcess() {
        Tab2Activity activity = startWithAppsRunning();
        Launch.rows(activity).get(0).checkbox.performClick();
        activity.findViewById(R.id.button1).performClick();

        activity.killFunction();

        // Every pid from 101 to 105 is killed, including the system app and the unlisted sync
        // process, not just the checked row; only the app's own pid is spared.
        for (int pid = 101; pid <= 105; pid++) {
            assertTrue("pid " + pid, ShadowProcess.wasKilled(pid));
        }
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void killFunctionBeforeAnyBoostStillKillsEveryOtherRunningProcess() {
        Tab2Activity activity = startWithAppsRunning();

        // No button press comes first, so the kill does not need state left by a boost.
        activity.killFunction();

        assertTrue(ShadowProcess.wasKilled(105));
    }
}
