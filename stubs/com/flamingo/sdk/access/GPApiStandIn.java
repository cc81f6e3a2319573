package com.flamingo.sdk.access;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for the channel SDK (not the SDK): a local guest sign-in, billing that always answers
 * unpaid, role reports that check their ids, and a plain exit dialog. Every answer comes later on
 * the main thread, as the SDK's do.
 */
public class GPApiStandIn implements IGPApi {
    private static final String GUEST = "guest";

    boolean mLogOpen;
    Activity mActivity;
    /** Public so that a test can fire onSdkLogout, as the SDK's own menu would. */
    public IGPSDKInnerEventObserver mInnerEventObserver;
    private String mLoginToken = "";

    static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public void setLogOpen(boolean open) {
        mLogOpen = open;
    }

    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        mInnerEventObserver = observer;
    }

    @Override
    public void initSdk(Context context, String appId, String appKey, final IGPSDKInitObsv obsv) {
        final int code = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
        later(new Runnable() {
            @Override
            public void run() {
                obsv.onInitFinish(new GPSDKInitResult(code));
            }
        });
    }

    @Override
    public void login(Context context, final IGPUserObsv obsv) {
        later(new Runnable() {
            @Override
            public void run() {
                mLoginToken = UUID.randomUUID().toString();
                obsv.onFinish(new GPUserResult(0));
            }
        });
    }

    @Override
    public void reLogin(Context context, IGPUserObsv obsv) {
        login(context, obsv);
    }

    @Override
    public String getAccountName() {
        return mLoginToken.isEmpty() ? "" : GUEST;
    }

    @Override
    public String getChannelName() {
        return "guopan";
    }

    @Override
    public String getLoginToken() {
        return mLoginToken;
    }

    @Override
    public String getLoginUin() {
        return mLoginToken.isEmpty() ? "" : GUEST + "-" + mLoginToken.substring(0, 8);
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    /** -1 nobody signed in, -2 item name, price or count missing, else 4 (the user cancelled). */
    @Override
    public void buy(GPSDKGamePayment payment, final IGPPayObsv obsv) {
        final int code = mLoginToken.isEmpty() ? -1
                : TextUtils.isEmpty(payment.mItemName) || payment.mItemPrice <= 0 || payment.mItemCount <= 0 ? -2 : 4;
        later(new Runnable() {
            @Override
            public void run() {
                obsv.onPayFinish(new GPPayResult(code));
            }
        });
    }

    @Override
    public void createPlayerInfo(GPSDKPlayerInfo playerInfo, final IGPUploadPlayerInfoObsv obsv) {
        final int code = TextUtils.isEmpty(playerInfo.mPlayerId) || TextUtils.isEmpty(playerInfo.mServerId) ? 1 : 0;
        later(new Runnable() {
            @Override
            public void run() {
                obsv.onUploadFinish(new GPUploadPlayerInfoResult(code));
            }
        });
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
        createPlayerInfo(playerInfo, obsv);
    }

    /** A two-button dialog: exit answers 1, cancel 7; 6 when it cannot be shown. */
    @Override
    public void exit(final IGPExitObsv obsv) {
        later(new Runnable() {
            @Override
            public void run() {
                try {
                    new AlertDialog.Builder(mActivity)
                            .setTitle("Exit the game?")
                            .setCancelable(false)
                            .setPositiveButton("Exit", answer(obsv, 1))
                            .setNegativeButton("Cancel", answer(obsv, 7))
                            .show();
                } catch (RuntimeException e) {
                    obsv.onExitFinish(new GPExitResult(6));
                }
            }
        });
    }

    private static DialogInterface.OnClickListener answer(final IGPExitObsv obsv, final int code) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                obsv.onExitFinish(new GPExitResult(code));
            }
        };
    }
}
