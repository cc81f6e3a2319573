/*
 * Declares one callback per kind of SDK answer, each taking a success flag and the answer's data
 * as a JSON object, and returning nothing.
 */
package com.zj.tools.Game;

import org.json.JSONObject;

/**
 * The channel SDK's answers, handed on to the page.
 */
public interface GameListener {
    void onReceiveInit(boolean isSuc, JSONObject data);

    void onReceiveLogin(boolean isSuc, JSONObject data);

    void onReceivePay(boolean isSuc, JSONObject data);

    void onReceiveExit(boolean isSuc, JSONObject data);

    void onReceiveRoleUpdate(boolean isSuc, JSONObject data);

    void onReceiveRoleCreate(boolean isSuc, JSONObject data);
}
