/*
 * Connects an activity to the game SDK and the Unity player. It registers event receivers, starts
 * the SDK with a game id in landscape, and forwards login, payment, exit and checkAddiction
 * requests. initJiuYou must run first, since it stores the activity that every other method and
 * callback uses. SDK events reach the @Subscribe methods of the two receivers, which show toasts
 * on the UI thread or, on event 15, end the app.
 */
package com.bralabex.demogame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.unity3d.player.UnityPlayer;

public class JiuYouSdk {

    /**
     * Stored by initJiuYou and used by every other method and callback.
     */
    public Activity mActivity;

    /**
     * Built when the class loads; the private constructor keeps it the only instance.
     */
    private static JiuYouSdk single = new JiuYouSdk();
    public static JiuYouSdk getInstance(){
        return single;
    }

    private JiuYouSdk() {}

    /**
     * Both receivers subscribe a method to event 1; this one only writes a log line.
     */
    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            Log.e("sbsb", "onInitSucc: 初始化成功");


        }
    };

    /**
     * The home intent is started before killProcess, since nothing runs in this process after the
     * kill.
     */
    private void exitApp() {
        mActivity.finish();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(startMain);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private SDKEventReceiver receiver = new SDKEventReceiver() {

        /**
         * 退出事件回调
         */
        @Subscribe(event = 15)
        private void onExit(String data) {
            exitApp();

        }

        /**
         * 退出取消事件回调
         */
        @Subscribe(event = 16)
        private void onExitCanceled(String data) {
            // 取消退出
            mActivity.runOnUiThread(new Runnable() {
                public void run() {

                }
            });
        }

        /**
         * 登录成功回调
         */
        @Subscribe(event = 4)
        private void onLoginSucc(final String sid) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {

                    // An empty sid shows the first message, and any other sid shows the second.
                    if (TextUtils.isEmpty(sid)) {

                        Toast.makeText(mActivity, ">> 离线登录成功", Toast.LENGTH_LONG).show();

                    } else {

                        Toast.makeText(mActivity, ">> 用户登录成功", Toast.LENGTH_LONG).show();

                    }
                }
            });
        }

        /**
         * 登录失败回调
         */
        @Subscribe(event = 5)
        private void onLoginFailed(String data) {
            // 登录失败回调
            mActivity.runOnUiThread(new Runnable() {
                public void run() {

                    Toast.makeText(mActivity, ">> 登录失败", Toast.LENGTH_LONG).show();
                }
            });
        }

        /**
         * 初始化成功回调
         */
        @Subscribe(event = 1)
        private void onInitSucc() {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {

                    Toast.makeText(mActivity, ">> 初始化成功", Toast.LENGTH_LONG).show();
                }
            });
        }

        /**
         * 初始化失败回调
         */
        @Subscribe(event = 2)
        private void onInitFailed(String data) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {

                    Toast.makeText(mActivity, ">> 初始化失败", Toast.LENGTH_LONG).show();
                }
            });
        }

        /**
         * 支付成功回调
         */
        @Subscribe(event = 7)
        private void onPaySucc(Bundle payResultData) {
            // 支付成功的回调
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(mActivity, ">> 支付成功", Toast.LENGTH_LONG).show();
                }
            });
            payResultData.getString("response");
            payResultData.putString("result", "00");
        }

        /**
         * 支付失败回调
         */
        @Subscribe(event = 8)
        private void onPayFail(String data) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(mActivity, ">> 支付失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    };

    /**
     * Must run before any other method, since it supplies the activity they all use.
     */
    public void initJiuYou(Activity activity){
        mActivity = activity;
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
    }


    // 游戏id及横竖屏
    public void initSdk(int productId){
        // The game id and landscape orientation travel to the SDK inside a ParamInfo stored under
        // the gameParams key.
        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(productId);
        gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        try {
            UCGameSdk.defaultSdk().initSdk(mActivity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    // 游戏名称、道具名称、支付金额
    public void doPay(){
        // The item values are fixed, including an amount of 5 given as a string; any thrown error
        // is only printed.
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("app_name", "火柴间谍英雄");
        sdkParams.put("product_name", "金币");
        sdkParams.put("order_amount", "5");
        try {
            UCGameSdk.defaultSdk().pay(mActivity, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 登录
    public void login(){
        try {
            // Errors thrown here are only printed; the outcome reaches the methods subscribed to
            // events 4 and 5.
            UCGameSdk.defaultSdk().login(mActivity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }
    // 退出按钮
    public void exit(View v){
        // If the SDK's exit call throws, the app closes at once through exitApp; otherwise closing
        // waits for the exit event.
        try {
            UCGameSdk.defaultSdk().exit(mActivity, null);
        } catch (Exception e) {
            e.printStackTrace();
            exitApp();
        }
    }

    public void smCm(){
        try {

            SDKParams gameAction = new SDKParams();
            // Every exception is caught and printed, so callers get no failure signal.
            gameAction.put("action", "checkAddiction");
            UCGameSdk.defaultSdk().execute(mActivity, gameAction);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void JniUnity(){
        // UnitySendMessage passes its argument as a string, so the Unity method receives the text
        // 5.
        UnityPlayer.UnitySendMessage("PremiumFeaturesManager", "myaddCoins", "5");

    }
}
