package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the game SDK (sign-in and billing service). It keeps the registered receivers and
 * calls their {@link Subscribe} methods: 1 init ok, 2 init failed, 4 login ok (sid), 5 login failed,
 * 7 paid (Bundle), 8 pay failed, 15 exit, 16 exit cancelled. Login and exit show a plain dialog.
 * Billing answers unpaid unless a test's own call to {@link #setPaidResult} hands in a result.
 */
public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk sdk = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
    private Activity initedActivity;
    private Bundle paidResult;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    /** For tests only: the next payments answer paid, handing in this bundle; null answers unpaid. */
    public void setPaidResult(Bundle result) {
        paidResult = result;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("initSdk needs an activity");
        }
        ParamInfo info = (ParamInfo) params.get("gameParams");
        if (info == null || info.getGameId() <= 0) {
            initedActivity = null;
            dispatch(2, "invalid game id");
            return;
        }
        initedActivity = activity;
        dispatch(1, null);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInited(activity);
        new AlertDialog.Builder(activity).setTitle("登录")
                .setPositiveButton("账号登录", answer(4, UUID.randomUUID().toString()))
                .setNeutralButton("离线登录", answer(4, ""))
                .setNegativeButton("取消", answer(5, "login cancelled"))
                .setCancelable(false).show();
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInited(activity);
        Log.i(TAG, "pay " + params);
        if (paidResult == null) {
            dispatch(8, "unpaid");
            return;
        }
        for (Map.Entry<String, Object> e : params.entrySet()) {
            paidResult.putString(e.getKey(), String.valueOf(e.getValue()));
        }
        dispatch(7, paidResult);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInited(activity);
        new AlertDialog.Builder(activity).setTitle("退出游戏？")
                .setPositiveButton("退出", answer(15, "exit"))
                .setNegativeButton("取消", answer(16, "exit cancelled"))
                .setCancelable(false).show();
    }

    public void execute(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInited(activity);
        Log.i(TAG, "execute " + params.get("action"));
    }

    private void checkInited(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException("no activity");
        }
        if (activity != initedActivity) {
            throw new AliNotInitException("initSdk has not succeeded for this activity");
        }
    }

    private DialogInterface.OnClickListener answer(final int event, final Object data) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dispatch(event, data);
            }
        };
    }

    private void dispatch(int event, Object data) {
        Log.i(TAG, "event " + event + (data == null ? "" : ": " + data));
        for (SDKEventReceiver receiver : receivers) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    if (method.getParameterTypes().length == 1) {
                        method.invoke(receiver, data);
                    } else {
                        method.invoke(receiver);
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("event " + event + " handler failed", e);
                }
            }
        }
    }
}
