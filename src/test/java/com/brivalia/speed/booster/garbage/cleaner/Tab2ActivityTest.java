package com.brivalia.speed.booster.garbage.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Tab2ActivityTest {
    private static final String MAIL = "com.example.mail";
    private static final String CHAT = "com.example.chat";

    /** Two user apps run, with a system app, Google Play services and a process of no installed package. */
    private Tab2Activity startWithAppsRunning() {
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

    @Test
    public void listsTheRunningUserAppsUnderAHeaderThatCountsThem() throws Exception {
        Tab2Activity activity = startWithAppsRunning();

        assertEquals("Close the following 2 background processes to fast your mobile", header(activity));
        List<Tab2Activity.ViewHolder> rows = Launch.rows(activity);
        assertEquals(2, rows.size());
        assertEquals("Mail", rows.get(0).textview.getText().toString());
        assertEquals("Chat", rows.get(1).textview.getText().toString());
        assertSame(activity.getPackageManager().getApplicationIcon(CHAT), rows.get(1).iv.getBackground());
        assertFalse(rows.get(0).checkbox.isChecked());
        LinearLayout banner = (LinearLayout) activity.findViewById(R.id.admob);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void headerSaysNoneWhenNoOtherAppRuns() {
        Tab2Activity activity = Launch.start(Collections.<RunningAppProcessInfo>emptyList());

        assertEquals("No Item Is Consuming Battery.", header(activity));
        assertEquals(0, Launch.rows(activity).size());
    }
}
