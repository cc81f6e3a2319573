/*
 * Hosts the game page in a WebView and connects it to GameSDKUtils in both directions. initData
 * sets the page URL and initialises the SDK with a listener that forwards each result to the page
 * on the UI thread. jsToApp sends page requests to the matching GameSDKUtils method. The activity
 * lifecycle, key, result and permission events are forwarded to GameSDKUtils. Most of them are
 * forwarded after the superclass call, and onBackPressed and onRequestPermissionsResult skip the
 * superclass entirely.
 */
package com.zj.guopan;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.zj.tools.Game.GameListener;
import com.zj.tools.Game.GameUtils;
import com.zj.tools.Game.LogUtils;
import com.zj.tools.web.WebViewActivity;

import org.json.JSONObject;

public class MainActivity extends WebViewActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs after super, so the base context is attached before GameSDKUtils receives the
        // activity.
        GameSDKUtils.attachBaseContext(this);
    }
    @Override
    protected void initData() {
        // The page address is a fixed init path followed by the app abbreviation from GameUtils.
        url="https://sdk.game-portal.example/guopan/init/game/"+GameUtils.getAppAbbName(this);
        // Each callback calls data.toString(), so the SDK side must never pass null data.
        GameSDKUtils.init(this,new GameListener(){
            @Override
            public void onReceiveInit(boolean isSuc,JSONObject data) {
                appToJsFun(CALLTYPE.INIT,isSuc,data.toString());
            }

            @Override
            public void onReceiveLogin(boolean isSuc,JSONObject data) {
                appToJsFun(CALLTYPE.LOGIN,isSuc,data.toString());
            }

            @Override
            public void onReceivePay(boolean isSuc,JSONObject data) {
                appToJsFun(CALLTYPE.PAY,isSuc,data.toString());
            }

            @Override
            public void onReceiveExit(boolean isSuc,JSONObject data) {
                appToJsFun(CALLTYPE.EXIT,isSuc,data.toString());
            }

            @Override
            public void onReceiveRoleUpdate(boolean isSuc,JSONObject data) {
                appToJsFun(CALLTYPE.ROLEUPGRADE,isSuc,data.toString());
            }

            @Override
            public void onReceiveRoleCreate(boolean isSuc,JSONObject data) {
                appToJsFun(CALLTYPE.CREATEROLE,isSuc,data.toString());
            }

        });
    }
    /**
     * SDK callbacks can arrive off the main thread, so the call is posted to the UI thread, where
     * Android requires WebView calls to be made. The parameters are final so the Runnable can
     * capture them.
     */
    private void appToJsFun(final CALLTYPE type, final boolean isSuc, final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appToJs(type,isSuc,data);
            }
        });
    }
    @Override
    protected void jsToApp(RECEIVETYPE type, JSONObject jsonObject) {
        LogUtils.e("jsToApp:"+jsonObject.toString()+"\n type: "+type);
        switch (type) {
            // INIT, LOGOUT and INDULGE do nothing here. Init starts from initData, and the first
            // login starts from a successful init.
            case INIT:

                break;
            // Dropped with a log until the init callback has succeeded.
            case LOGIN:
                GameSDKUtils.login(jsonObject);
                break;
            // Payment fields are read from the page's JSON, and a missing key cancels the
            // purchase.
            case PAY:
                GameSDKUtils.toPay(jsonObject);

                break;
            case EXIT:
                GameSDKUtils.exit(jsonObject);

                break;
            case CREATEROLE:
                GameSDKUtils.roleCreate(jsonObject);

                break;
            case ROLEUPGRADE:
                GameSDKUtils.roleUpdate(jsonObject);

                break;
            // Reported to the SDK with the same type as CREATEROLE.
            case ENTERGAME:
                GameSDKUtils.enterGame(jsonObject);

                break;
            case LOGOUT:

                break;
            case INDULGE:

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        GameSDKUtils.onActivityResult(requestCode, resultCode, intent);

    }
    @Override
    public void onBackPressed() {
        GameSDKUtils.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameSDKUtils.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameSDKUtils.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is always evaluated, because it is an argument, even when GameSDKUtils
        // consumes Back.
        return GameSDKUtils.onKeyDown(keyCode, event, super.onKeyDown(keyCode, event));
    }
    @Override
    public void exit() {
        GameSDKUtils.exit(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameSDKUtils.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameSDKUtils.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GameSDKUtils.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameSDKUtils.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameSDKUtils.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameSDKUtils.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameSDKUtils.onStop();
    }
}
