/*
 * Runs the app from its launcher screen under Robolectric and prints what each screen shows. main
 * runs the single test through JUnitCore, prints each failure's stack trace and exits with 0 on
 * success or 1 otherwise. start builds each activity from the intent the previous one started and
 * prints its visible texts through print. It then waits past the splash delay, idles the main
 * looper so posted work runs, and takes the next started intent. The loop ends when an activity
 * starts nothing or throws while being created.
 */
package com.gmail.bunterdickhaeuter.verben;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README), not a test: starts the launcher under Robolectric the way Android does, lets
 * the splash's 3 s pass, follows each activity started, and prints what each screen shows, or the
 * exception where a screen stops.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) failure.getException().printStackTrace();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The first intent is the launcher's MAIN action aimed at SplashActivity, as the system
        // would send it.
        Intent next = new Intent(Intent.ACTION_MAIN).setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class);
        while (next != null) {
            String name = next.getComponent().getClassName();
            Activity activity;
            try {
                // setup runs create, start and resume; the class is loaded by the name in the
                // intent, so any activity started along the way can be built.
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
            } catch (RuntimeException e) {
                // The deepest cause is printed because that is where the screen stopped, rather
                // than the exceptions wrapped around it.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                System.out.println("== " + name + " stops in onCreate: " + cause);
                return;
            }
            System.out.println("== " + name);
            print(activity.getWindow().getDecorView());
            // Sleeps just over the splash's 3 s, then idles the main looper so the delayed start
            // of the next screen runs before it is looked for.
            Thread.sleep(3200);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started intent is
            // followed once; null ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
            System.out.println("   finished: " + activity.isFinishing() + ", started: "
                    + (next == null ? "nothing" : next.getComponent().getClassName()));
        }
    }

    private static void print(View view) {
        // Returning here also skips all children of a hidden view, since the recursion below is
        // never reached.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty field prints its hint in brackets instead, and a view with neither text nor
            // hint prints nothing.
            if (text.length() > 0) System.out.println("   " + text);
            else if (hint != null) System.out.println("   [" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
