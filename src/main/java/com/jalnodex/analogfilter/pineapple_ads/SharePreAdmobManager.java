/*
 * Keeps the ad counters for each caller-chosen key in the app's default SharedPreferences. A key
 * maps to three entries: the bare key holds the repeat counter (default 0), key + "_FIRST" holds
 * the first-phase counter (default 1), and key + "_CHECK" holds the flag ending the first phase
 * (default false). Writes use apply, so the in-memory value updates at once and the disk write
 * happens later.
 */
package com.jalnodex.analogfilter.pineapple_ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePreAdmobManager {
    public static SharePreAdmobManager instance;
    private SharedPreferences pref;
    private static final String KEY_VALUE_NUMBER_ADMOB = "KEY_VALUE_NUMBER_ADMOB";
    private static final String KEY_VALUE_NUMBER_ADMOB_CHECK = "_CHECK";
    private static final String KEY_VALUE_NUMBER_ADMOB_FIRST = "_FIRST";

    /**
     * Creates the shared instance on first use. Every method reads the preferences from the
     * Context it is given.
     */
    public static SharePreAdmobManager getInstance() {
        if (instance == null) {
            instance = new SharePreAdmobManager();
        }
        return instance;
    }

    /**
     * The repeat counter uses the bare key. A key such as "x_FIRST" would therefore share an entry
     * with the first-phase counter of key "x".
     */
    public void putAdmobAgain(Context mContext, String keyAdmob, int valueCheckAdmob) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(keyAdmob, valueCheckAdmob);
        edit.apply();
    }

    public int getAdmobAgain(Context mContext, String keyAdmob) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(keyAdmob, 0);
    }

    public void putAdmobFirst(Context mContext, String keyAdmob, int valueCheckAdmob) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(keyAdmob + KEY_VALUE_NUMBER_ADMOB_FIRST, valueCheckAdmob);
        edit.apply();
    }

    /**
     * The default of 1 makes the very first call count as call 1 in adFullScreen's comparison.
     */
    public int getAdmobFirst(Context mContext, String keyAdmob) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(keyAdmob + KEY_VALUE_NUMBER_ADMOB_FIRST, 1);
    }

    public void putCheckFirst(Context mContext, String keyAdmob, boolean checkValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(keyAdmob + KEY_VALUE_NUMBER_ADMOB_CHECK, checkValue);
        edit.apply();
    }

    public boolean getCheckFirst(Context mContext, String keyAdmob) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(keyAdmob + KEY_VALUE_NUMBER_ADMOB_CHECK, false);
    }
}
