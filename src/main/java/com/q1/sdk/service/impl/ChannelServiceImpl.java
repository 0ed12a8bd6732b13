/*
 * Holds the radid and rsid channel identifiers in memory. They are loaded from prefs, with
 * Q1MetaUtils as the fallback when a pref is empty. On the first launch, checkClipboard may adopt
 * a radid:rsid pair from clipboard text that MatcherUtils accepts; it then persists the pair and
 * clears the clipboard. setRadidAndRsid overwrites each value only with non-empty input and writes
 * it to prefs as well.
 */
package com.q1.sdk.service.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.service.ChannelService;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1SpUtils;

public class ChannelServiceImpl implements ChannelService {
    public static final String TAG = "ChannelService";

    /**
     * Field initializers run before the constructor body, so the constructor sees these prefs
     * values and only falls back to metadata when they are empty.
     */
    private String mRadid = Q1SpUtils.getRadid();

    private String mRsid = Q1SpUtils.getRsid();

    public ChannelServiceImpl() {
        if(TextUtils.isEmpty(mRadid)){
            mRadid = Q1MetaUtils.radid();
        }
        if(TextUtils.isEmpty(mRsid)){
            mRsid = Q1MetaUtils.rsid();
        }
    }

    @Override
    public void checkClipboard(Context context) {
        // Any launch count of 1 or more means this is not the first launch, so only a count of 0
        // reads the clipboard.
        int num = Q1SpUtils.getStartNum();
        if(num >= 1){
            //不是首次启动
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) Q1Sdk.sharedInstance().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if(!clipboard.hasPrimaryClip()) {
            return;
        }
        ClipData clipData = clipboard.getPrimaryClip();
        if(clipData == null){
            return;
        }
        // Only the first clip item is examined.
        ClipData.Item item = clipData.getItemAt(0);
        if(item == null){
            return;
        }
        CharSequence text = item.getText();
        if (TextUtils.isEmpty(text)){
            return;
        }

        String content = text.toString();
        if(!MatcherUtils.matchRadidAndRsid(content)){
            return;
        }

        // Drops the first and last characters that wrap the pair. For example, a text of "A12:34B"
        // becomes "12:34".
        String tempStr = content.substring(1, content.length() - 1);

        String[] array = tempStr.split(":");
        // Requires exactly one colon. "a:b:c" gives three parts and is rejected, and "a:" gives a
        // single part because split drops trailing empty strings.
        if(array.length != 2){
            return;
        }
        // The clipboard pair is adopted only when no radid is held, or when its radid equals the
        // held one and no rsid is held yet. In every other case the existing values are kept.
        if((mRadid.equals(array[0]) && TextUtils.isEmpty(mRsid)) || TextUtils.isEmpty(mRadid)){
            mRadid = array[0];
            mRsid = array[1];
            Q1SpUtils.saveRadid(mRadid);
            Q1SpUtils.saveRsid(mRsid);
        }


        //清空粘贴板
        ClipData clipData_clear = ClipData.newPlainText("clear text copy", "");
        // This clear runs whenever the text parsed into two parts, even if the pair was not
        // adopted, so the same text is not read again.
        clipboard.setPrimaryClip(clipData_clear);
        return;
    }

    @Override
    public String getRadid() {
        return mRadid;
    }

    @Override
    public String getRsid() {
        return mRsid;
    }

    @Override
    public void setRadidAndRsid(String radid, String rsid) {
        // A null or empty argument leaves that value unchanged, both in memory and in prefs.
        if(!TextUtils.isEmpty(radid)){
            Q1SpUtils.saveRadid(radid);
            mRadid = radid;
        }
        if(!TextUtils.isEmpty(rsid)){
            Q1SpUtils.saveRsid(rsid);
            mRsid = rsid;
        }
    }
}
