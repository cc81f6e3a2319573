/*
 * Robolectric tests that drive MainActivity the way the game page would. Page.send calls the
 * bridge's jsToApp, and idle runs what the main looper has queued, including the bridge's message
 * and the SDK's later answers. Each test then checks the page's last appToJs call, the lines
 * logged under the GameSDKUtils tag, or the toasts and dialogs. Tests that must act before the
 * SDK's API arrives call create alone and idle only after start and resume. The other tests use
 * start, which runs the full setup and then idles.
 */
package com.zj.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.flamingo.sdk.access.GPApiStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private static final String PAY = "{\"mItemName\":\"gem\",\"mPaymentDes\":\"60 gems\",\"mItemPrice\":\"6\","
            + "\"mItemCount\":\"1\",\"mSerialNumber\":\"s1\",\"mItemId\":\"i1\",\"mPlayerId\":\"p1\","
            + "\"mPlayerNickName\":\"n\",\"mServerId\":\"1\",\"mServerName\":\"one\",\"mRate\":\"10\",\"mItemOrigPrice\":\"6\"}";
    private static final String ROLE = "{\"rolelevel\":\"3\",\"roleid\":\"r1\",\"rolename\":\"n\",\"serverid\":\"1\","
            + "\"servername\":\"one\",\"viplevel\":\"0\"}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** GameSDKUtils keeps static state: each test starts as a fresh process would. */
    @Before
    public void freshProcess() throws Exception {
        // Static fields outlive each activity, so without this reset a test would begin with the
        // previous test's init flag and API object.
        sdkField("mIsInitSuc").set(null, false);
        sdkField("mIGPApi").set(null, null);
        // Only builds the controller, since some tests must act between create and start.
        controller = Robolectric.buildActivity(MainActivity.class);
    }

    private static Field sdkField(String name) throws Exception {
        Field field = GameSDKUtils.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private void start() {
        // setup runs create, start, postCreate and resume. The idle that follows delivers the
        // answers posted to the main looper, so by the time start returns, init has finished and
        // any login it led to has reached the page.
        activity = controller.setup().get();
        idle();
    }

    /**
     * Runs the tasks due on the paused main looper, which is where runOnUiThread and the SDK's
     * answers put their work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String msg) {
        // Matches the whole message exactly, among the entries logged since the last
        // ShadowLog.clear.
        return ShadowLog.getLogsForTag("GameSDKUtils").stream().anyMatch(item -> item.msg.equals(msg));
    }

    private String loginToken() throws Exception {
        // Only valid when the page's latest call is a successful LOGIN; the token is read from the
        // JSON string passed as the call's third argument.
        String call = Page.lastCall(activity);
        assertTrue(call, call.startsWith("appToJs('LOGIN',true,"));
        return Page.data(call).getString("loginToken");
    }

    @Test
    public void opensTheGamePage() {
        start();
        WebView webView = Page.webView(activity);
        assertEquals("https://sdk.game-portal.example/guopan/init/game/zjsgws", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(webView).getJavascriptInterface("android"));
    }

    @Test
    public void initFromManifestLogsInAtOnce() throws Exception {
        start();
        // No LOGIN is sent here, yet the last call must carry all five login fields non-empty, so
        // a successful init has to lead straight to a sign-in.
        assertTrue(logged("初始化回调:初始化成功"));
        JSONObject data = Page.data(Page.lastCall(activity));
        for (String key : new String[] {"accountName", "channelName", "loginToken", "loginUin", "version"}) {
            assertFalse(key, data.getString(key).isEmpty());
        }
    }

    @Test
    public void loginBeforeInitSucceededIsRefused() throws Exception {
        // Removing the app key from the manifest meta-data before start makes init fail, so the
        // page's LOGIN must be refused with a log line.
        shadowOf(controller.get().getPackageManager()).getInternalMutablePackageInfo("com.zjsgws.game.guopan")
                .applicationInfo.metaData.remove("gp_app_key");
        start();
        assertTrue(logged("初始化回调:初始化配置错误"));
        Page.send(activity, "LOGIN", "{}");
        idle();
        assertTrue(logged("请在初始化成功后再调用登录"));
        // Null means the page was never called at all, not even with an init or login answer.
        assertNull(Page.lastCall(activity));
    }

    @Test
    public void pageLoginReLoginAndSdkLogoutEachSignInAgain() throws Exception {
        start();
        String token = loginToken();
        Page.send(activity, "LOGIN", "{}");
        idle();
        // Each sign-in gets a new token. The first argument is evaluated before the assignment, so
        // this compares the old token with the new one and also leaves token set for the next
        // step.
        assertNotEquals(token, token = loginToken());
        // The page receives a new LOGIN answer afterwards, so logout with null is expected to end
        // in a fresh sign-in.
        GameSDKUtils.logout(null);
        idle();
        assertNotEquals(token, token = loginToken());
        ((GPApiStandIn) sdkField("mIGPApi").get(null)).mInnerEventObserver.onSdkLogout();
        idle();
        assertNotEquals(token, loginToken());
    }

    @Test
    public void payShowsTheSdkAnswer() throws Exception {
        // Create alone leaves the API handover queued on the main looper, and the bridge runs this
        // PAY at once because the test runs on the main thread.
        activity = controller.create().get();
        Page.send(activity, "PAY", PAY); // before the SDK has handed over its API: refused
        controller.start().resume();
        idle();
        assertTrue(logged("请在SDK接口返回后再调用"));
        Page.send(activity, "PAY", PAY);
        idle();
        // Once the API has arrived, a well-formed payment comes back as a toast with this answer's
        // text.
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        JSONObject noCount = new JSONObject(PAY);
        noCount.remove("mItemCount");
        Page.send(activity, "PAY", noCount.toString());
        idle();
        // A payment without mItemCount adds no toast, so the count stays at the one shown for the
        // first accepted payment.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void roleReportsAreLogged() throws Exception {
        start();
        // Each report type must log the success line. Clearing the log after each round stops one
        // type's line from passing for the next.
        for (String type : new String[] {"ENTERGAME", "CREATEROLE", "ROLEUPGRADE"}) {
            Page.send(activity, type, ROLE);
            idle();
            assertTrue(type, logged("上报数据回调:成功"));
            ShadowLog.clear();
        }
        JSONObject noRole = new JSONObject(ROLE);
        noRole.remove("roleid");
        // Without roleid, the report must come back logged as failed.
        Page.send(activity, "CREATEROLE", noRole.toString());
        idle();
        assertTrue(logged("上报数据回调:失败"));
    }

    @Test
    public void exitMessageAndFirstBackOpenTheExitDialog() throws Exception {
        activity = controller.create().get();
        // Before the SDK has handed over its API, Back is refused, not a crash.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        controller.start().resume();
        idle();
        // Starting up alone shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        Page.send(activity, "EXIT", "{}");
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Closing the dialog with its negative button must log the exit callback's close line.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(logged("退出回调:调用关闭退出弹框"));

        // After the dialog is closed, Back opens a new exit dialog, a different object from the
        // first.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertNotEquals(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Keys other than Back are not consumed.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void lifecycleEventsReachTheSdkAndBackKeepsTheGameOpen() {
        start();
        // Drives every forwarded lifecycle call. The test only checks that none of them throws and
        // that a Back press, down then up, leaves the activity open.
        controller.pause().stop().restart().start().resume()
                .newIntent(new Intent()).configurationChange(new Configuration());
        shadowOf(activity).callOnActivityResult(1, 0, null);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void plainShellReceivesAndIgnoresThePage() throws Exception {
        // The shell in com.zj, not this package's MainActivity. It must accept a known type and an
        // unknown one, whose valueOf failure the bridge catches, and never call the page back.
        com.zj.MainActivity shell = Robolectric.buildActivity(com.zj.MainActivity.class).setup().get();
        assertTrue(Page.webView(shell).getSettings().getJavaScriptEnabled());
        Page.send(shell, "LOGIN", "{}");
        Page.send(shell, "NO_SUCH_TYPE", "{}");
        idle();
        assertNull(Page.lastCall(shell));
    }
}
