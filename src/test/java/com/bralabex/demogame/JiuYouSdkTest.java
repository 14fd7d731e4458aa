/*
 * Drives JiuYouSdk against the UCGameSdk stub on a Robolectric activity and checks its toasts, log
 * lines, dialogs and how it quits. Each test passes a fresh activity to initJiuYou, but JiuYouSdk
 * and the stub are both singletons. The stub accepts calls only for the activity that its last
 * successful initSdk saw, so a test must call initSdk(1234) before login, pay, exit or execute can
 * reach the stub. Dialogs are answered through click, which presses a button on the latest dialog
 * and then runs the main looper.
 */
package com.bralabex.demogame;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import cn.uc.gamesdk.UCGameSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JiuYouSdkTest {
    private final JiuYouSdk sdk = JiuYouSdk.getInstance();
    private Activity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.initJiuYou(activity);
    }

    @Test
    public void initToastsOnceForSuccessAndFailureAndCatchesMissingActivity() {
        // A second initJiuYou on the same activity must not double the init toast, as the count
        // check below shows.
        sdk.initJiuYou(activity);
        int shown = ShadowToast.shownToastCount();
        // Game id 1234 is positive, so the stub reports event 1; id 0 below gives event 2.
        sdk.initSdk(1234);
        assertEquals(">> 初始化成功", ShadowToast.getTextOfLatestToast());
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertTrue(logged("sbsb", "onInitSucc: 初始化成功"));
        sdk.initSdk(0);
        assertEquals(">> 初始化失败", ShadowToast.getTextOfLatestToast());
        // With no activity the stub throws AliLackActivityException; the total of two toasts shows
        // that initSdk swallows it and shows nothing.
        sdk.initJiuYou(null);
        sdk.initSdk(1234);
        assertEquals(shown + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void loginAnswersAccountOfflineAndCancelAfterInitOnly() {
        // Before initSdk the stub rejects this activity with AliNotInitException, so no dialog
        // appears.
        sdk.login();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        sdk.initSdk(1234);
        sdk.login();
        // The positive button answers event 4 with a random sid.
        click(BUTTON_POSITIVE);
        assertEquals(">> 用户登录成功", ShadowToast.getTextOfLatestToast());
        sdk.login();
        // The neutral button answers event 4 with an empty sid, which must be toasted as an
        // offline login.
        click(BUTTON_NEUTRAL);
        assertEquals(">> 离线登录成功", ShadowToast.getTextOfLatestToast());
        sdk.login();
        // The negative button answers event 5.
        click(BUTTON_NEGATIVE);
        assertEquals(">> 登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payFailsUnpaidAndSucceedsOnlyWhenTheTestSaysPaid() {
        sdk.initSdk(1234);
        // With no paid result set, the stub answers event 8.
        sdk.doPay();
        assertEquals(">> 支付失败", ShadowToast.getTextOfLatestToast());
        Bundle result = new Bundle();
        // The stub copies every pay parameter into this bundle as a string and hands the bundle
        // back with event 7.
        UCGameSdk.defaultSdk().setPaidResult(result);
        try {
            sdk.doPay();
        } finally {
            // Reset in finally so that the shared stub answers unpaid in later tests even if doPay
            // throws.
            UCGameSdk.defaultSdk().setPaidResult(null);
        }
        assertEquals(">> 支付成功", ShadowToast.getTextOfLatestToast());
        // Because the stub only copies parameters, this value was sent by doPay itself.
        assertEquals("00", result.getString("result"));
    }

    @Test
    public void exitCancelKeepsRunningAndExitQuits() {
        sdk.initSdk(1234);
        sdk.exit(null);
        // The negative button answers event 16, after which the activity and the process must stay
        // alive.
        click(BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        sdk.exit(null);
        // The positive button answers event 15.
        click(BUTTON_POSITIVE);
        assertQuit();
    }

    @Test
    public void exitQuitsAtOnceWhenTheSdkThrows() {
        // This test calls no initSdk, so the stub throws AliNotInitException; the expected result
        // is an immediate quit with no dialog.
        sdk.exit(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertQuit();
    }

    @Test
    public void antiAddictionCheckIsExecuted() {
        sdk.initSdk(1234);
        // The stub logs the action parameter, so the expected line shows that smCm asked for
        // checkAddiction.
        sdk.smCm();
        assertTrue(logged("UCGameSdk", "execute checkAddiction"));
    }

    @Test
    public void coinsAreSentToUnity() {
        // The Unity stub logs object.method(message) instead of delivering it, so this pins what
        // JiuYouSdk sends.
        sdk.JniUnity();
        assertTrue(logged("Unity", "PremiumFeaturesManager.myaddCoins(5)"));
    }

    private void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // AlertDialog runs a button's listener through a message on the main looper, so idling
        // delivers the stub's event before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertQuit() {
        assertTrue(activity.isFinishing());
        // Quitting must do all three: finish the activity, start the home-screen intent and kill
        // this process.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static boolean logged(String tag, String msg) {
        // Returns true only on an exact message match among the log items with this tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
