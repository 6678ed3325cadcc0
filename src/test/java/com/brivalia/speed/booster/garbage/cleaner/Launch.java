package com.brivalia.speed.booster.garbage.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start. On a phone the launcher opens the booster screen; here Robolectric is the device.
 * Run by the README's start command, {@code mvn -q test -Dtest=Launch -Dapps=pkg1,pkg2,...}: the apps named
 * in -Dapps are put on the device as installed, running, non-system apps, the screen is started from the
 * package's launch intent, and what it shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        List<RunningAppProcessInfo> running = new ArrayList<RunningAppProcessInfo>();
        // Blank entries, as from a trailing comma or an unset property, are skipped, so the screen
        // can start with no other apps.
        String apps = System.getProperty("apps", "");
        for (String app : apps.split(",")) {
            if (!app.trim().isEmpty()) {
                // The label is the package name, and the pid is 1000 plus the count of apps kept
                // so far: -Dapps=a,,b gives a 1000 and b 1001.
                running.add(install(app.trim(), app.trim(), false, 1000 + running.size()));
            }
        }
        Tab2Activity activity = start(running);
        System.out.println(((TextView) activity.findViewById(R.id.tv_Items_info)).getText());
        for (Tab2Activity.ViewHolder row : rows(activity)) {
            System.out.println("  [" + (row.checkbox.isChecked() ? "x" : " ") + "] " + row.textview.getText());
        }
    }

    /** Installs a package with a label and an icon, and gives back its running process. */
    static RunningAppProcessInfo install(String packageName, String label, boolean system, int pid) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
        // getApplicationIcon later returns this same drawable, so tests can compare icons by
        // identity.
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
        return new RunningAppProcessInfo(packageName, pid, null);
    }

    /** Runs the given processes beside the app's own, and starts the screen as the launcher does. */
    static Tab2Activity start(List<RunningAppProcessInfo> others) {
        Context context = RuntimeEnvironment.getApplication();
        List<RunningAppProcessInfo> running = new ArrayList<RunningAppProcessInfo>();
        // The app's own process comes first with its real pid, so tests can check it survives the
        // kill.
        running.add(new RunningAppProcessInfo(context.getPackageName(), android.os.Process.myPid(), null));
        running.addAll(others);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(running);
        // Needs a launcher activity in the manifest, and the cast below needs it to be
        // Tab2Activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            Class<? extends Activity> screen =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start and resume, so the list is filled before the screen is
            // returned.
            return (Tab2Activity) Robolectric.buildActivity(screen, launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The list's rows, as the list shows them. */
    static List<Tab2Activity.ViewHolder> rows(Tab2Activity activity) {
        ListView list = activity.findViewById(R.id.listView1);
        // Without this the ListView has no child views under Robolectric, and the loop below finds
        // no rows.
        shadowOf(list).populateItems();
        List<Tab2Activity.ViewHolder> rows = new ArrayList<Tab2Activity.ViewHolder>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's tag must be a ViewHolder, or the cast fails.
            rows.add((Tab2Activity.ViewHolder) list.getChildAt(i).getTag());
        }
        return rows;
    }
}
