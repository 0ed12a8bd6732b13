/*
 * Reads an asset file into memory and parses it as a fastjson JSONObject, logging and returning
 * null when the read fails.
 */
package com.sdk.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * 读取 assets 下的 JSON 文件；读取失败返回 null
     */
    public static JSONObject getJson(Context context, String assetPath) {
        // The stream closes on both return paths.
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoding only after the full read keeps multi-byte UTF-8 characters that straddle
            // two 4096-byte chunks intact.
            return JSONObject.parseObject(out.toString("UTF-8"));
        } catch (IOException e) {
            MyLogUtils.e(TAG, "getJson " + assetPath + ":" + e);
            return null;
        }
    }
}
