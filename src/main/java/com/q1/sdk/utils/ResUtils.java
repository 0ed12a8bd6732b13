/*
 * Looks up resource ids by name and type in the host application's package through
 * Resources.getIdentifier. It resolves string resources to text through the SDK's current
 * Activity.
 */
package com.q1.sdk.utils;

import com.q1.sdk.core.Q1Sdk;

/**
 * 资源工具类
 */
public class ResUtils {

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, so callers receive 0
     * rather than an exception.
     */
    private static int get(String resName, String resType) {
        String packName = Q1Sdk.sharedInstance().getApplication().getPackageName();
        return Q1Sdk.sharedInstance().getApplication().getResources().getIdentifier(resName, resType, packName);
    }

    public static int getColor(String resName) {
        return get(resName, "color");
    }

    public static int getDimen(String resName) {
        return get(resName, "dimen");
    }

    public static int getDrawable(String resName) {
        return get(resName, "drawable");
    }

    public static int getId(String resName) {
        return get(resName, "id");
    }

    public static int getLayout(String resName) {
        return get(resName, "layout");
    }

    /**
     * This overload returns the id of a string resource; the int overload below returns its text.
     */
    public static int getString(String resName) {
        return get(resName, "string");
    }

    public static String getString(int id) {
        return Q1Sdk.sharedInstance().getActivity().getString(id);
    }

    /**
     * A name with no matching string gives id 0, which getString on the Activity rejects with
     * Resources.NotFoundException.
     */
    public static String getStringByName(String resName) {
        return Q1Sdk.sharedInstance().getActivity().getString(getString(resName));
    }

    public static int getStyle(String resName) {
        return get(resName, "style");
    }
}
