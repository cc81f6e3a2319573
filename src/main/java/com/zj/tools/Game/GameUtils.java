package com.zj.tools.Game;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class GameUtils {
    /**
     * A manifest meta-data value as text, or null when it is missing. A numeric value is stored as
     * a number, so it is read as an Object.
     */
    public static String getMetaDataFromApp(Context context, String name) {
        try {
            // Without GET_META_DATA the returned metaData bundle is left null.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("getMetaDataFromApp: " + e);
            return null;
        }
    }

    /** The second part of the application id: zjsgws for com.zjsgws.game.guopan. */
    public static String getAppAbbName(Context context) {
        // A package name without a dot throws ArrayIndexOutOfBoundsException.
        return context.getPackageName().split("\\.")[1];
    }
}
