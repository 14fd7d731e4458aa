package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's player: a message sent to a game object is logged, not delivered to a scene.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
