package com.zj.tools.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zj.tools.Game.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the game page in a WebView and joins it to the app both ways: the page sends
 * window.android.jsToApp(type, json), and the app calls the page's appToJs(type, isSuc, data).
 */
public abstract class WebViewActivity extends Activity {
    /** Name of the bridge object in the page. */
    public static final String BRIDGE = "android";

    /**
     * The page's type string must match a constant's name exactly, case included, or the message
     * is dropped.
     */
    public enum RECEIVETYPE { INIT, LOGIN, PAY, EXIT, CREATEROLE, ROLEUPGRADE, ENTERGAME, LOGOUT, INDULGE }

    /**
     * Each name is sent to the page as it stands, so renaming a constant changes what the page
     * receives.
     */
    public enum CALLTYPE { INIT, LOGIN, PAY, EXIT, ROLEUPGRADE, CREATEROLE }

    /** The page to load, set by initData. */
    protected String url;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // Without JavaScript the page can neither reach the bridge nor receive appToJs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Bridge(), BRIDGE);
        setContentView(webView);
        // Both hooks run before the load, so url must be set by initData; if it stays null,
        // nothing is loaded.
        initListener();
        initData();
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    protected void initListener() {
    }

    protected abstract void initData();

    /** A message from the page, on the UI thread. */
    protected abstract void jsToApp(RECEIVETYPE type, JSONObject jsonObject);

    /** Calls the page's appToJs with the type's name, the flag and the data as a JS string. */
    public void appToJs(CALLTYPE type, boolean isSuc, String data) {
        // JSONObject.quote escapes data into a JS string literal, so quotes inside it cannot end
        // the call early; the page gets a string, not an object.
        webView.evaluateJavascript("appToJs('" + type.name() + "'," + isSuc + "," + JSONObject.quote(data) + ")", null);
    }

    public void exit() {
        finish();
    }

    private class Bridge {
        /** The page calls this on a thread of its own, so the message is handed to the UI thread. */
        @JavascriptInterface
        public void jsToApp(final String type, final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WebViewActivity.this.jsToApp(RECEIVETYPE.valueOf(type), new JSONObject(json));
                    } catch (JSONException | IllegalArgumentException e) {
                        LogUtils.e("jsToApp dropped " + type + " " + json + ": " + e);
                    }
                }
            });
        }
    }
}
