/*
 * Runs the app from its launcher intent under Robolectric in 150 steps of 100 ms of main-looper
 * time, which makes 15 s. As they appear, it prints new dialogs, toasts, ads that the stub SDK
 * logs under AdMob, and each started screen with its texts. Each step starts the activity named by
 * the pending intent and then advances time. The loop update takes the next activity the app asked
 * to start, so each step starts at most one screen.
 */
package com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The start: launches the app as Android would and prints what a person sees in 15 s of app time. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AlertDialog dialog = null;
        int toasts = 0;
        int ads = 0;
        for (int i = 0; i < 150; i++, next = shadowOf(app).getNextStartedActivity()) {
            // Compared by identity, so each dialog prints once however many steps it stays up.
            if (ShadowAlertDialog.getLatestAlertDialog() != dialog) {
                dialog = ShadowAlertDialog.getLatestAlertDialog();
                System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage());
            }
            // toasts and ads count what has already been printed, so each step prints only entries
            // added since the last one.
            for (; toasts < shadowOf(app).getShownToasts().size(); toasts++) {
                Toast toast = shadowOf(app).getShownToasts().get(toasts);
                System.out.println("Toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
            }
            for (; ads < ShadowLog.getLogsForTag("AdMob").size(); ads++) {
                System.out.println("Ad: " + ShadowLog.getLogsForTag("AdMob").get(ads).msg);
            }
            if (next != null) {
                Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                System.out.println("Screen: " + screen.getClass().getSimpleName() + texts(screen.getWindow().getDecorView()));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Gives network calls on other threads real time; their results reach the main looper
            // and run in a later step.
            Thread.sleep(10);
        }
    }

    /**
     * Walks the view tree depth-first and appends the text of each TextView, Buttons included,
     * after a separator.
     */
    private static String texts(View view) {
        String text = view instanceof TextView ? " | " + ((TextView) view).getText() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += texts(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }
}
