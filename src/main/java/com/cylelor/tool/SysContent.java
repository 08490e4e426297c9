/*
 * Holds app-wide key strings and mutable static flags, plus small helpers: an MD5 hex digest,
 * today's weekday as a number from 1 to 7, a midnight timestamp for a date, and a short centred
 * toast posted to the main thread. The fields are static and not final, so any code can reassign
 * them for every reader.
 */
package com.cylelor.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

public class SysContent {
    public static String USER_ID = "USER_ID";
    public static String USER_TOKEN = "USER_TOKEN";
    public static String USER_MAIL = "USER_MAIL";
    public static String USER_LEVEL = "USER_LEVEL";
    public static String USER_LEVEL_JOB = "USER_LEVEL_JOB";
    public static String USER_PAY_VIP = "USER_PAY_VIP";
    public static String CHARACTERLIST = "CHARACTERLIST";
    public static String USER_CHARACTER_SCORE = "USER_CHARACTER_SCORE_";

    public static String SIGN_LIST = "SIGN_LIST";

    public static int USER_CHARACTER_SCORE_FLAG = 0;

    public static int currentTabSelect = 0;

    public static String getMd5(String key){
        MessageDigest digest;
        try{
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
            // keys are hashed as UTF-8 bytes.
            digest.update(key.getBytes());
            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : digest.digest()) {
                // The 0xFF mask maps the signed byte to 0..255, so -1 becomes ff instead of
                // ffffffff. Byte 10 gives a, which the loop pads to 0a, and the full result is 32
                // lowercase hex digits.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static int getWeekDayNum(){
        // 获取当前日期
        LocalDate today = LocalDate.now();
        // The day is matched on the full Simplified Chinese weekday name. Any text that does not
        // match one of the seven cases falls through to 1.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EEEE", Locale.SIMPLIFIED_CHINESE);
        // 获取中文星期
        switch (today.format(formatter)){
            case "星期一":
                return 1;
            case "星期二":
                return 2;
            case "星期三":
                return 3;
            case "星期四":
                return 4;
            case "星期五":
                return 5;
            case "星期六":
                return 6;
            case "星期日":
                return 7;
            default:
                return 1;
        }
    }


    public static long dateToLong(int y, int m, int d) {
        Calendar zeroDate = Calendar.getInstance();
        // m is a Calendar month counted from 0, so m = 0 is January. The timestamp is midnight in
        // the default time zone.
        zeroDate.set(y, m, d, 0, 0, 0);
        // getInstance carries the current milliseconds, which set(y, m, d, 0, 0, 0) leaves in
        // place. Zeroing them makes equal dates give equal longs.
        zeroDate.set(Calendar.MILLISECOND, 0);
        return zeroDate.getTimeInMillis();
    }

    /**
     * Shows text as a short toast in the middle of the screen. Safe from any thread: the toast is
     * made and shown on the main thread, so a worker needs no Looper of its own.
     */
    public static void showToast(Context context, String text) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            // Newer Android versions ignore setGravity on text toasts, so the centring applies
            // only on older ones.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }
}
