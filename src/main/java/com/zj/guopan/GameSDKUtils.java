/*
 * Connects the game to the com.flamingo channel API (IGPApi) for login, payment, role reporting
 * and exit, using static state shared by every call. init stores the context and listener and then
 * calls initSDK, which requests the API object asynchronously. When the API object arrives it is
 * stored in mIGPApi and SDK initialisation starts. A successful init sets mIsInitSuc and starts
 * login, and a successful login passes the account fields to the listener's onReceiveLogin. Every
 * other entry point first checks hasApi. The context given to init must be an Activity, because
 * several paths cast mContext to Activity.
 */
package com.zj.guopan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.zj.tools.Game.GameListener;
import com.zj.tools.Game.GameSDKBase;
import com.zj.tools.Game.GameUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSDKUtils extends GameSDKBase {
    protected static String TAG = "GameSDKUtils";

    /**
     * Defaults to false. Its value is passed to setLogOpen when the API object arrives.
     */
    private static boolean isDebug;


    /**
     * Receives the result of initSdk. Only code 0 changes state. Codes 1 to 3 and any other code
     * leave mIsInitSuc false, so later login calls are refused.
     */
    private static IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult gpsdkInitResult) {
            // 初始化回调
            Log.i(TAG,"GPSDKInitResult mInitErrCode: " + gpsdkInitResult.mInitErrCode);
            Log.i(TAG,"loginToken"+mIGPApi.getLoginToken());
            switch (gpsdkInitResult.mInitErrCode) {
                case 0:
                    Log.e(TAG, "初始化回调:初始化成功");
                    mIsInitSuc = true;
                    // Starts the first login automatically. login ignores its argument, so null is
                    // accepted.
                    login(null);

                    break;
                case 1:
                    Log.e(TAG, "初始化回调:初始化网络错误");
                    break;
                case 2:
                    Log.e(TAG, "初始化回调:初始化配置错误");
                    break;
                case 3:
                    Log.e(TAG, "初始化回调:游戏需要更新");
                    break;
            }

        }

    };

    /**
     * Receives results from login and reLogin. Only code 0 reaches the listener. Code 1 is only
     * logged, and other codes are ignored.
     */
    private static IGPUserObsv mUserObsv = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult gpUserResult) {
            // 登录回调
            switch (gpUserResult.mErrCode) {
                case 0:
                    // If one put throws, the catch logs it and the object is still delivered with
                    // the fields added up to that point.
                    JSONObject data=new JSONObject();
                    try {
                        data.put("accountName",mIGPApi.getAccountName());
                        data.put("channelName",mIGPApi.getChannelName());
                        data.put("loginToken",mIGPApi.getLoginToken());
                        data.put("loginUin",mIGPApi.getLoginUin());
                        data.put("version",mIGPApi.getVersion());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mGameListener.onReceiveLogin(true,data);
                    break;
                case 1:
                    Log.e(TAG, "登录回调:登录失败");
                    break;
            }

        }
    };

    //支付回调
    private static IGPPayObsv mPayObsv = new IGPPayObsv() {
        // The pay result is only shown as a toast. The listener's onReceivePay is not called from
        // here.
        @Override
        public void onPayFinish(GPPayResult payRet) {
            if (null == payRet) {
                return;
            }
            showPayResult(payRet);
        }
    };

    /**
     * Receives the result of both createPlayerInfo and uploadPlayerInfo. The result is logged on
     * the UI thread, reached through the Activity cast of mContext.
     */
    private static IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
        @Override
        public void onUploadFinish(final GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
            ((Activity) mContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (gpUploadPlayerInfoResult.mResultCode == 0) {
                        Log.e(TAG, "上报数据回调:成功");
                    } else {
                        Log.e(TAG, "上报数据回调:失败");
                    }

                }
            });

        }
    };

    /**
     * Codes 7 and 6 only log, so the game keeps running. Code 1 ends the app, and other codes are
     * ignored.
     */
    private static IGPExitObsv mExitObsv = new IGPExitObsv() {
        @Override
        public void onExitFinish(GPExitResult gpExitResult) {
            switch (gpExitResult.mResultCode) {
                case 7:
                    Log.e(TAG, "退出回调:调用关闭退出弹框");
                    break;
                case 6:
                    Log.e(TAG, "退出回调:调用退出弹框失败");
                    break;
                case 1:
                    Log.e(TAG, "退出回调:调用退出游戏，请执行退出逻辑");
                    Toast.makeText(mContext, "GPSDKExitResultCodeExitGame", Toast.LENGTH_SHORT).show();
                    final Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    // NEW_TASK is required by Android when an activity is started from a Context
                    // that may not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    // Terminates the process right after sending the user to the home screen, so
                    // the break below never runs.
                    System.exit(0);
                    break;
            }
        }
    };

    /**
     * Must run before every other method here, because they all use mContext, and the listener is
     * needed by the login callback.
     */
    public static void init(Context context,GameListener gameListener){
        mContext=context;
        mGameListener=gameListener;
        initSDK();
    }

    private static String APP_ID;
    private static String APP_KEY;

    /**
     * Null until the GPApiFactory callback runs. Set once per initSDK call.
     */
    private static IGPApi mIGPApi;

    /**
     * Set to true only by a successful init callback and never reset here.
     */
    private static boolean mIsInitSuc;

    /**
     * The app id and key come from manifest meta-data. The API object arrives asynchronously, so
     * calls made before the callback are refused with a log and are not queued.
     */
    public static void initSDK(){
        APP_ID=GameUtils.getMetaDataFromApp(mContext,"gp_app_id");
        APP_KEY=GameUtils.getMetaDataFromApp(mContext,"gp_app_key");
        GPApiFactory.getGPApiForMarshmellow(mContext, new Callback() {
            @Override
            public void onCallBack(IGPApi igpApi) {
                // Stored before the calls below, so the observers that read mIGPApi see it.
                mIGPApi = igpApi;

                mIGPApi.setLogOpen(isDebug);
                mIGPApi.onCreate(getActivity());
                /*
                 * 设置渠道sdk内部事件的监听，例如：切换账号或者登出
                 */
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {

                    @Override
                    public void onSdkSwitchAccount() {

                    }

                    @Override
                    public void onSdkLogout() {
                        // Opens login again after an SDK logout. The same observer is used, so a
                        // new login is again reported through onReceiveLogin.
                        mIGPApi.login(getActivity().getApplication(), mUserObsv);
                    }

                });
                // Runs last, after logging and the event observer are set up. Its result arrives
                // in mInitObsv.
                mIGPApi.initSdk(mContext, APP_ID, APP_KEY, mInitObsv);
            }
        });

    }

    /**
     * Gated on mIsInitSuc rather than hasApi, so a call that comes after the API arrives but
     * before init succeeds is still refused.
     */
    public static void login(JSONObject jsonObject){
        if(mIsInitSuc){
            mIGPApi.login(((Activity)mContext).getApplication(), mUserObsv);
        }else{
            Log.e(TAG, "请在初始化成功后再调用登录");
        }
    }
    /**
     * The argument is ignored. reLogin reports through mUserObsv, so a successful re-login reaches
     * onReceiveLogin just as a first login does.
     */
    public static void logout(JSONObject jsonObject){
        if (!hasApi()) {
            return;
        }
        mIGPApi.reLogin(mContext, mUserObsv);
    }

    /**
     * Sends the same type, 100, through the same createPlayerInfo call as roleCreate.
     */
    public static void enterGame(JSONObject jsonObject){
        if (!hasApi()) {
            return;
        }
        mIGPApi.createPlayerInfo(getRoleInfo(100,jsonObject), mGPUploadPlayerInfoObsv);
    }

    public static void roleCreate(JSONObject jsonObject){
        if (!hasApi()) {
            return;
        }
        mIGPApi.createPlayerInfo(getRoleInfo(100,jsonObject), mGPUploadPlayerInfoObsv);
    }

    /**
     * Type 101 with uploadPlayerInfo, unlike the 100 and createPlayerInfo used for entering the
     * game and creating a role.
     */
    public static void roleUpdate(JSONObject jsonObject){
        if (!hasApi()) {
            return;
        }
        mIGPApi.uploadPlayerInfo(getRoleInfo(101,jsonObject),mGPUploadPlayerInfoObsv);
    }

    public static void toPay(JSONObject jsonObject) {
        if (!hasApi()) {
            return;
        }
        GPSDKGamePayment payInfo = new GPSDKGamePayment();
        // Numeric fields arrive as strings and are parsed here. A missing key drops the payment, and
        // buy is not called. A non-numeric value throws NumberFormatException, which this catch
        // does not handle.
        try {
            payInfo.mItemName= jsonObject.getString("mItemName");
            payInfo.mPaymentDes= jsonObject.getString("mPaymentDes");
            payInfo.mItemPrice= Float.parseFloat(jsonObject.getString("mItemPrice"));
            payInfo.mItemCount= Integer.parseInt(jsonObject.getString("mItemCount"));
            // Throws ClassCastException if the context given to init is not an Activity.
            payInfo.mCurrentActivity = ((Activity)mContext);
            payInfo.mSerialNumber= jsonObject.getString("mSerialNumber");
            payInfo.mItemId = jsonObject.getString("mItemId");
            // Appends the current time in milliseconds, so two payments made in different
            // milliseconds get different values.
            payInfo.mReserved = "reserved_string_" + System.currentTimeMillis();
            payInfo.mPlayerId = jsonObject.getString("mPlayerId");
            payInfo.mPlayerNickName =jsonObject.getString("mPlayerNickName");
            payInfo.mServerId = jsonObject.getString("mServerId");
            payInfo.mServerName = jsonObject.getString("mServerName");
            payInfo.mRate = Float.parseFloat(jsonObject.getString("mRate"));
            payInfo.mItemOrigPrice = Float.parseFloat(jsonObject.getString("mItemOrigPrice"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Log.e(TAG,payInfo.toString());
        // The outcome arrives in mPayObsv.
        mIGPApi.buy(payInfo,mPayObsv);
    }

    /**
     * The argument is ignored, and null is passed by onKeyDown and MainActivity.exit.
     */
    public static void exit(JSONObject jsonObject) {
        if (!hasApi()) {
            return;
        }
        mIGPApi.exit(mExitObsv);
    }

    /**
     * Returns true once the API callback has run, even if initSdk later failed.
     */
    private static boolean hasApi() {
        if (mIGPApi == null) {
            Log.e(TAG, "请在SDK接口返回后再调用");
        }
        return mIGPApi != null;
    }

    /**
     * Kills this process at once, with no exit dialog and no observer callback.
     */
    public static void exitGame() {
         android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Turns a pay error code into toast text. Any unlisted code, for example 10, shows "fail "
     * followed by the result's toString.
     */
    private static void showPayResult(GPPayResult ret) {
        switch (ret.mErrCode) {
            case -2:
                show(mContext, "参数错误");
                break;
            case -1:
                show(mContext, "无登陆");
                break;
            case 0:
                show(mContext, "succ");
                break;
            case 1:
                show(mContext, "用户被限制");
                break;
            case 2:
                show(mContext, "余额不足");
                break;
            case 3:
                show(mContext, "该订单已经完成");
                break;
            case 4:
                show(mContext, "用户取消");
                break;
            case 5:
                show(mContext, "服务器错误");
                break;
            case 6:
                show(mContext, "后台正在轮循购买");
                break;
            case 7:
                show(mContext, "后台购买成功");
                break;
            case 8:
                show(mContext, "后台购买超时");
                break;
            case 9:
                show(mContext, "登录态失效");
                break;
            case 1000:
                show(mContext, "其他错误");
                break;
            default:
                show(mContext, "fail " + ret.toString());
                break;
        }
    }

    private static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A first press of Back, with repeat count 0, opens the exit dialog (once the API has arrived)
     * and consumes the key.
     * Every other key returns the caller's result.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event,boolean defaultResult) {
        // 按下android手机返回键。
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // If the API has not arrived, exit only logs, but true is still returned, so Back is
            // consumed and nothing happens.
            exit(null);
            return true;
        }
        return defaultResult;
    }

    /**
     * Fields are read in order. If a key is missing, the fields after it stay unset, but the
     * object is still returned. For example, JSON without "serverid" leaves the server name,
     * balance, VIP level and party name unset.
     */
    private static GPSDKPlayerInfo getRoleInfo(int type,JSONObject jsonObject) {
        GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
        playerInfo.mType = type;
        try {
            playerInfo.mGameLevel = jsonObject.getString("rolelevel"); // 游戏等级
            playerInfo.mPlayerId = jsonObject.getString("roleid");
            playerInfo.mPlayerNickName = jsonObject.getString("rolename");
            playerInfo.mServerId = jsonObject.getString("serverid");
            playerInfo.mServerName = jsonObject.getString("servername");
            playerInfo.mBalance = 0; //余额固定为0
            playerInfo.mGameVipLevel = jsonObject.getString("viplevel"); //游戏VIP等级
            playerInfo.mPartyName = ""; //游戏帮派名称
        }catch (JSONException e){
            e.printStackTrace();
        }
        return playerInfo;
    }

}
