/*
 * Reads and writes one private SharedPreferences file named by PREF_NAME through two routes.
 * Static helpers take a Context and reopen the file on every call. Instance methods use the handle
 * opened in the constructor. Both routes reach the same file, so a value written one way is
 * visible the other way, and reset() wipes values from both. Typed wrappers store the login,
 * register, done and ad flags, the access token, device id, language and category. Every write is
 * committed synchronously before the method returns.
 */
package com.ixriren.messages.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class VPreferences {

    public static final String rootUrlForImage = "http://image-service.example/photopass/webservices/";

    /**
     * Opened once per instance and used by every instance method. It is the same file the static
     * helpers open.
     */
    private SharedPreferences preferences;
    public static final String PREF_NAME = "PHOTOPASS_PG_PREF";
    /**
     * These keys are prefixed with PREF_NAME, so IS_LOGIN is "PHOTOPASS_PG_PREFis_login".
     * PREF_EMAIL and PREF_USER_DETAIL carry no prefix.
     */
    public static final String IS_LOGIN = PREF_NAME + "is_login";
    public static final String IS_DONE = PREF_NAME + "is_done";
    public static final String IS_REGISTER = PREF_NAME + "is_refferal";
    public static final String PREF_EMAIL = "PREF_EMAIL";
    public static final String PREF_USER_DETAIL = "PREF_USER_DETAIL";
    public static final String USER_TOKKEN = PREF_NAME + "user_number";
    public static final String IS_ADMOB = PREF_NAME + "is_admob";

    private Context context;

    public VPreferences(Context context) {
        this.context = context;

        // Context.MODE_PRIVATE is the same constant the static helpers reach through Activity, so
        // both routes open an identical file.
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    }

    /**
     * commit() reports whether the write succeeded, but that result is dropped, so this method
     * returns true even if the write fails.
     */
    public static boolean putBooleanInPreferences(Context context, boolean booleanToStore, String prefName){
        SharedPreferences pref= context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(prefName, booleanToStore);
        editor.commit();
        return true;
    }

    /**
     * Returns defValue when prefName has never been written. Each typed getter below picks its own
     * default.
     */
    public static boolean getBooleanFromPreferences(Context context, boolean defValue, String prefName){
        SharedPreferences pref= context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getBoolean(prefName, defValue);
    }

    public static boolean isLogin(Context context) {
        return getBooleanFromPreferences(context, false, IS_LOGIN);
    }

    public static void setIsLogin(Context context, boolean isLogin) {
        putBooleanInPreferences(context, isLogin, IS_LOGIN);
    }

    /**
     * Defaults to true, so the flag reads as on until false has been stored.
     */
    public static boolean isAdmob(Context context) {
        return getBooleanFromPreferences(context, true, IS_ADMOB);
    }

    public static void setIsAdmob(Context context, boolean isAdmob) {
        putBooleanInPreferences(context, isAdmob, IS_ADMOB);
    }

    /**
     * Defaults to false, like isLogin.
     */
    public static boolean isRegister(Context context) {
        return getBooleanFromPreferences(context, false, IS_REGISTER);
    }

    public static void setIsRegister(Context context, boolean isRegister) {
        putBooleanInPreferences(context, isRegister, IS_REGISTER);
    }

    /**
     * Defaults to true, unlike the login and register flags.
     */
    public static boolean isDone(Context context) {
        return getBooleanFromPreferences(context, true, IS_DONE);
    }

    public static void setIsDone(Context context, boolean isDone) {
        putBooleanInPreferences(context, isDone, IS_DONE);
    }

    public static boolean putStringInPreferences(Context context, String stringToStore, String prefName){
        SharedPreferences pref= context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(prefName, stringToStore);
        editor.commit();
        return true;
    }

    /**
     * Returns defValue when the key is absent. The wrappers below pass "" as that default.
     */
    public static String getStringFromPreferences(Context context, String defValue, String prefName){
        SharedPreferences pref= context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getString(prefName, defValue);
    }

    /**
     * Clears every key in the file, including the login flags, token, device id, language and
     * category written by the static helpers, because they share this file.
     */
    public void reset() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Each overload commits immediately. Reading a key back with a getter of a different type than
     * the one it was stored with throws ClassCastException.
     */
    public void set(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void set(String key, int val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, val);
        editor.commit();
    }

    public void set(String key, long val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, val);
        editor.commit();
    }

    public void set(String key, boolean val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * Returns "" until setAccessToken has stored a value.
     */
    public static String getAccessToken(Context context) {
        return getStringFromPreferences(context, "", USER_TOKKEN);
    }

    public static void setAccessToken(Context context, String str) {
        putStringInPreferences(context, str, USER_TOKKEN);
    }

    /**
     * Writes the same Constant.DEVICE_ID key as setDeviceId, so both getters return whichever id
     * was stored last. The argument is returned unchanged.
     */
    public static String setPreferanceDeviceID(Context context, String preId){
        VPreferences.putStringInPreferences(context, preId, Constant.DEVICE_ID);
        return preId;
    }

    public static String getPreferanceDeviceID(Context context){
        return getStringFromPreferences(context, "", Constant.DEVICE_ID);
    }

    public static String setDeviceId(Context context, String deviceId){
        VPreferences.putStringInPreferences(context, deviceId, Constant.DEVICE_ID);
        return deviceId;
    }

    public static String getDeviceId(Context context) {
        return getStringFromPreferences(context, "", Constant.DEVICE_ID);
    }

    /**
     * Stored in this PREF_NAME file under the Constant.LANGUAGE key, not in a file named by
     * Constant.PREFERENCE_NAME.
     */
    public static String setLanguage(Context context, String language){
        VPreferences.putStringInPreferences(context, language, Constant.LANGUAGE);
        return language;
    }

    public static String getLanguage(Context context){
        return getStringFromPreferences(context,"", Constant.LANGUAGE);
    }

    /**
     * Like setLanguage, returns the value it was given. getCatId returns "" until a value is
     * stored.
     */
    public static String setCatId(Context context, String catId){
        VPreferences.putStringInPreferences(context, catId, Constant.CATEGORY);
        return catId;
    }

    public static String getCatId(Context context){
        return getStringFromPreferences(context,"", Constant.CATEGORY);
    }

    /**
     * Missing keys give "", 0, false or 0L from these four getters respectively.
     */
    public String getStrPref(String key) {
        return preferences.getString(key, "");
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean getBool(String key) {
        return preferences.getBoolean(key, false);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    /**
     * Overwrites the email with "" instead of removing the key, so getStrPref(PREF_EMAIL) returns
     * "" either way.
     */
    public void clearUserData(){
        set(PREF_EMAIL, "");
    }

    /**
     * Saves the email under the unprefixed PREF_EMAIL key through the instance set(String,
     * String).
     */
    public void saveCredential(String uEmail){
        set(PREF_EMAIL, uEmail);
    }
}
