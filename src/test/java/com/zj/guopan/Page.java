package com.zj.guopan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;

/** Plays the game page: sends its messages into the bridge and reads what the app calls back. */
final class Page {
    static WebView webView(Activity activity) {
        return (WebView) shadowOf(activity).getContentView();
    }

    static void send(Activity activity, String type, String json) throws Exception {
        // The name must match WebViewActivity.BRIDGE.
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("android");
        Method jsToApp = bridge.getClass().getMethod("jsToApp", String.class, String.class);
        // The bridge class is private, so invoking its public method from here needs
        // setAccessible.
        jsToApp.setAccessible(true);
        jsToApp.invoke(bridge, type, json);
    }

    /** The last call into the page: appToJs('TYPE',isSuc,"data"), or null. */
    static String lastCall(Activity activity) {
        return shadowOf(webView(activity)).getLastEvaluatedJavascript();
    }

    /** The data that a call into the page carries, read back as the page's JavaScript would. */
    static JSONObject data(String call) throws Exception {
        // Takes the text after the second comma, minus the closing parenthesis:
        // appToJs('LOGIN',true,"{\"k\":1}") gives "{\"k\":1}". The type and the flag hold no
        // comma.
        String literal = call.substring(call.indexOf(',', call.indexOf(',') + 1) + 1, call.length() - 1);
        // The quoted text must itself be a JSON object, or this throws.
        return new JSONObject((String) new JSONTokener(literal).nextValue());
    }
}
