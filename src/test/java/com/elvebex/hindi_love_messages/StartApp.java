/*
 * Starts the app inside Robolectric and reports its first screen as text: the launcher activity is
 * found through the package manager, created and taken through its start-up lifecycle, and then
 * its title, each button label in the main layout and any showing alert dialog with its three
 * button labels are printed to standard output.
 */
package com.elvebex.hindi_love_messages;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here: Robolectric hosts it, launches the manifest's launcher activity and prints
 * what the start screen shows. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With no launcher activity declared, this intent is null and the next statement throws,
        // failing the run.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Never destroyed: ActivityMain's onDestroy ends the process.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("== " + activity.getTitle() + " ==");
        LinearLayout buttons = activity.findViewById(R.id.activitymain_ll);
        // Every child of this layout is cast to Button, so a view of any other type there throws.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            System.out.println("[ " + ((Button) buttons.getChildAt(i)).getText() + " ]");
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may be absent or already dismissed, and in either case no dialog lines
        // are printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
                System.out.println("  ( " + dialog.getButton(which).getText() + " )");
            }
        }
    }
}
