/*
 * A WebView activity whose setup hooks and JavaScript message handler are all empty, so it adds
 * nothing to its base class.
 */
package com.zj;

import com.zj.tools.web.WebViewActivity;

import org.json.JSONObject;

public class MainActivity extends WebViewActivity {
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void jsToApp(RECEIVETYPE type, JSONObject jsonObject) {

    }
}
