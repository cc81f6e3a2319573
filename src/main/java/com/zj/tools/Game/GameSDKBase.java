package com.zj.tools.Game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The state and lifecycle hooks that every channel's GameSDKUtils shares. Each hook is a default
 * that does nothing; a channel hides the ones it needs with its own static method.
 */
public class GameSDKBase {
    /**
     * Static, so only one context is held: the last attachBaseContext wins, and getActivity
     * expects it to be an Activity.
     */
    protected static Context mContext;
    protected static GameListener mGameListener;

    /**
     * Returns null before attachBaseContext; a context that is not an Activity throws
     * ClassCastException here.
     */
    protected static Activity getActivity() {
        return (Activity) mContext;
    }

    public static void attachBaseContext(Context context) {
        mContext = context;
    }

    /**
     * Static methods are hidden, not overridden: a call through GameSDKBase reaches these empty
     * defaults, so callers must name the channel class.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public static void onBackPressed() {
    }

    public static void onConfigurationChanged(Configuration newConfig) {
    }

    public static void onDestroy() {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onPause() {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void onRestart() {
    }

    public static void onResume() {
    }

    public static void onStart() {
    }

    public static void onStop() {
    }
}
