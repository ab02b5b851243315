/*
 * Drives one app activity under Robolectric as a manual run. System properties choose the locale,
 * an optional offline state and the activity's simple name. The activity is built through full
 * setup and its view tree is printed. The main looper is then pumped until the activity starts
 * another screen, finishes, shows a dialog or goes quiet. If another screen was started, it is
 * built from that intent, the first screen is torn down and the new screen's views are printed. At
 * most one hop is followed, and the last screen is then paused, stopped and destroyed.
 */
package com.belvitro.racing.boat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: runs a screen under Robolectric as a device would and prints what it shows.
 * mvn -q test -Dtest=Launch [-Dactivity=Opciones] [-Dlang=es] [-Doffline=true]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Without -Dlang, the JVM's own user.language decides the default locale.
        Locale.setDefault(new Locale(System.getProperty("lang", System.getProperty("user.language"))));
        // Boolean.getBoolean is true only when the property's text is "true", ignoring case. A
        // null active network info makes the app see no connection.
        if (Boolean.getBoolean("offline")) {
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        String name = System.getProperty("activity", "MainActivity");
        // The simple name is resolved inside the app's package, and asSubclass rejects a class
        // that is not an Activity. setup() runs the create, start, resume and visible steps.
        ActivityController<? extends Activity> screen =
                Robolectric.buildActivity(Class.forName("com.belvitro.racing.boat." + name).asSubclass(Activity.class)).setup();
        show(screen.get());
        Intent next = run(screen.get());
        if (next != null) {
            // The current screen is paused before the next one is created, and stopped and
            // destroyed only afterwards, the order Android uses when one activity replaces
            // another.
            screen.pause();
            // The started intent is handed to the new controller, so the opened activity's
            // getIntent() returns it with its extras.
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            screen.stop().destroy();
            screen = opened;
            show(screen.get());
        }
        System.out.println("leaving " + screen.get().getClass().getSimpleName());
        screen.pause().stop().destroy();
    }

    /** Runs the main looper until the screen opens another one, finishes, shows a dialog or waits for the user. */
    private static Intent run(Activity activity) throws InterruptedException {
        // Null on screens without this id, in which case progress lines are skipped.
        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.progreso);
        int shown = 0;
        // The deadline caps the whole run at 60 s. Quiet is the moment, 2 s after looper work was
        // last pending, when the screen is taken to be waiting for input.
        long deadline = System.currentTimeMillis() + 60_000, quiet = System.currentTimeMillis() + 2_000;
        while (System.currentTimeMillis() < deadline) {
            // This is checked before idle(), so any queued work pushes the quiet moment out again.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet = System.currentTimeMillis() + 2_000;
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Prints only on each new multiple of 10. For example, with shown 0 and progress 27,
            // it prints and sets shown to 20, so 28 and 29 stay silent until 30.
            if (bar != null && bar.getProgress() >= shown + 10) {
                shown = bar.getProgress() / 10 * 10;
                System.out.println("  progress: " + bar.getProgress() + "/" + bar.getMax());
            }
            // getNextStartedActivity removes the intent from the shadow's queue, so it is read
            // once per pass.
            Intent next = shadowOf(activity).getNextStartedActivity();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // A dialog wins: the run returns null even if a screen was also started in the same
            // pass.
            if (dialog != null) {
                System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                        + " [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
                return null;
            }
            if (next != null || activity.isFinishing()) {
                System.out.println(activity.getClass().getSimpleName() + (activity.isFinishing() ? " finished" : "")
                        + (next != null ? ", opened " + next.getComponent().getShortClassName() : ""));
                return next;
            }
            // Reached only after 2 s in which nothing was queued, started or finished.
            if (System.currentTimeMillis() > quiet) {
                System.out.println("  waiting for the user");
                return null;
            }
            // Polls roughly every 50 ms of wall time.
            Thread.sleep(50);
        }
        return null;
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        // Starts at the content frame that holds the inflated layout, so window decor is not
        // printed.
        show(activity.findViewById(android.R.id.content));
    }

    /**
     * Prints one line per recognised widget in depth-first order and recurses into every
     * ViewGroup. The order of the checks matters: CompoundButton extends Button, which extends
     * TextView, so each subclass must be tested before its parent.
     */
    private static void show(View view) {
        if (view instanceof AdView) {
            // A banner is named by its parent's resource id name, so each banner's parent needs an
            // id.
            System.out.println("  banner in " + view.getResources().getResourceEntryName(((View) view.getParent()).getId()));
        } else if (view instanceof CompoundButton) {
            System.out.println("  (" + (((CompoundButton) view).isChecked() ? "x" : " ") + ") " + ((TextView) view).getText());
        } else if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ProgressBar) {
            System.out.println("  progress: " + ((ProgressBar) view).getProgress() + "/" + ((ProgressBar) view).getMax());
        }
        // The instanceof test in the loop condition gives plain views zero iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            show(((ViewGroup) view).getChildAt(i));
        }
    }
}
