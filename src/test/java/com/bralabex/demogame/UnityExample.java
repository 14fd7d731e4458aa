/*
 * Calls JiuYouSdk in the order a game's scripts would: init, login, pay, anti-addiction check,
 * coins and exit. Each dialog is answered with its positive button. No paid result is set on the
 * stub, so pay ends in the failure toast.
 */
package com.bralabex.demogame;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start: plays the part of the game's Unity scripts on a plain Activity in place of Unity's player
 * activity, and prints each toast and log line. Run: mvn -B test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void playAsTheUnityScripts() {
        // Sends Robolectric's log lines to standard output, including the stub's event lines and
        // the Unity message.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JiuYouSdk sdk = JiuYouSdk.getInstance();
        sdk.initJiuYou(activity);
        // The game id is positive, so init succeeds and login and exit below can reach the stub.
        sdk.initSdk(1234);
        printToast();
        sdk.login();
        answer("login");
        printToast();
        sdk.doPay();
        printToast();
        sdk.smCm();
        sdk.JniUnity();
        sdk.exit(null);
        // Choosing the positive button on exit quits, so the line below should print true.
        answer("exit");
        System.out.println("activity finishing: " + activity.isFinishing());
    }

    private static void answer(String dialog) {
        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println(dialog + " dialog, choosing: " + shown.getButton(BUTTON_POSITIVE).getText());
        shown.getButton(BUTTON_POSITIVE).performClick();
        // Runs the main looper so that the clicked button's listener fires before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printToast() {
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
