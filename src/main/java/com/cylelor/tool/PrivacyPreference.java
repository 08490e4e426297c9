/*
 * Stores in private SharedPreferences whether the user accepted the privacy policy and which
 * policy version that answer applied to. hasAgreed is true only when the flag is set and the
 * stored version equals CURRENT_VERSION. Raising CURRENT_VERSION therefore makes earlier
 * acceptances read as not agreed until setAgreed runs again.
 */
package com.cylelor.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyPreference {
    private static final String PREF_NAME = "privacy_pref";
    private static final String KEY_HAS_AGREED = "has_agreed";
    private static final String KEY_AGREED_VERSION = "agreed_version";

    // 版本号，当隐私政策更新时，可以修改此值
    private static final int CURRENT_VERSION = 1;

    public static boolean hasAgreed(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The default 0 never equals CURRENT_VERSION, which is 1, so a missing record reads as not
        // agreed.
        int agreedVersion = prefs.getInt(KEY_AGREED_VERSION, 0);
        return prefs.getBoolean(KEY_HAS_AGREED, false) && agreedVersion == CURRENT_VERSION;
    }

    public static void setAgreed(Context context, boolean agreed) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_HAS_AGREED, agreed);
        // The version is written even when agreed is false. hasAgreed still returns false in that
        // case because the flag check fails.
        editor.putInt(KEY_AGREED_VERSION, CURRENT_VERSION);
        // apply writes to disk asynchronously, but later reads through the same preferences see
        // the new values at once.
        editor.apply();
    }

    // 获取当前版本号
    public static int getCurrentVersion() {
        return CURRENT_VERSION;
    }
}
