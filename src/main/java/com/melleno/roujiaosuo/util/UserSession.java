/*
 * Keeps the logged-in user's profile, token and a few app flags as separate keys in the shared
 * preferences file through PreferenceUtils. saveUser marks the session logged in and writes each
 * profile field, isLogin and checkLogin read that flag, and clearUser blanks the profile on
 * logout. The single-field getters and setters let screens read or patch one value in between.
 * Keys are plain strings repeated across methods, so a key renamed in one place must change in all
 * of them.
 */
package com.melleno.roujiaosuo.util;

import android.content.Context;
import android.content.Intent;

import com.melleno.roujiaosuo.data.entity.User;
import com.melleno.roujiaosuo.ui.aty.LoginAty;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

/**
 * 用户信息Session
 */
public class UserSession {
    public static void saveUser(Context context, User user) {
        // A null field from User removes its key, since putString with null acts like remove, so
        // the matching getter then falls back to its default.
        PreferenceUtils.putBoolean(context, "isLogin", true);
        PreferenceUtils.putString(context, "username", user.getUsername());
        PreferenceUtils.putString(context, "truename", user.getTruename());
        PreferenceUtils.putString(context, "mobile", user.getMobile());
        PreferenceUtils.putString(context, "token", user.getToken());
        PreferenceUtils.putString(context, "gender", user.getGender());
        PreferenceUtils.putString(context, "groupid", user.getGroupid());
        PreferenceUtils.putString(context, "ava_img", user.getAva_img());
        PreferenceUtils.putString(context, "yijipart", user.getYijipart());
        PreferenceUtils.putString(context, "homeQR", user.getHomeQR());
        PreferenceUtils.putString(context, "vtruename", user.getVtruename());
        PreferenceUtils.putString(context, "vcompany", user.getVcompany());
        PreferenceUtils.putString(context, "intact", user.getIntact());
        PreferenceUtils.putString(context, "intactcom", user.getIntactcom());
        PreferenceUtils.putString(context, "account", user.getAccount());
        PreferenceUtils.putString(context, "ali", user.getAli());
        PreferenceUtils.putString(context, "handreal", user.getHandreal());
        PreferenceUtils.putString(context, "business", user.getBusiness());
    }

    /**
     * update, versionnum and noupdate are app flags outside the profile, and clearUser does not
     * touch them, so they survive logout.
     */
    public static void setUpdate(Context context, boolean isUpdate) {
        PreferenceUtils.putBoolean(context, "update", isUpdate);
    }

    public static boolean isUpdate(Context context) {
        return PreferenceUtils.getBoolean2(context, "update", false);
    }

    public static void setVersionNum(Context context, String version) {
        PreferenceUtils.putString(context, "versionnum", version);
    }

    public static String getVersionNum(Context context) {
        return PreferenceUtils.getString2(context, "versionnum", "");
    }

    public static String getBusiness(Context context) {
        return PreferenceUtils.getString2(context, "business", "");
    }

    public static String getGroupid(Context context) {
        return PreferenceUtils.getString2(context, "groupid", "");
    }

    public static String getAli(Context context) {
        return PreferenceUtils.getString2(context, "ali", "");
    }

    public static String getIntact(Context context) {
        return PreferenceUtils.getString2(context, "intact", "");
    }

    /**
     * Defaults to true until setFirstMine stores false, and clearUser stores true again.
     */
    public static boolean isFirstMine(Context context) {
        return PreferenceUtils.getBoolean2(context, "firstmine", true);
    }

    public static void setFirstMine(Context context, boolean isFirst) {
        PreferenceUtils.putBoolean(context, "firstmine", isFirst);
    }

    public static String getIntactCom(Context context) {
        return PreferenceUtils.getString2(context, "intactcom", "");
    }

    /**
     * This setter and the other single-field setters write one key without touching isLogin, so
     * they also work while logged out.
     */
    public static void setIntact(Context context, String intact) {
        PreferenceUtils.putString(context, "intact", intact);
    }

    /**
     * The read time is kept as a string exactly as the caller formatted it; nothing here parses
     * it.
     */
    public static String getReadTime(Context context) {
        return PreferenceUtils.getString2(context, "readtime", "");
    }

    public static void setReadTime(Context context, String readTime) {
        PreferenceUtils.putString(context, "readtime", readTime);
    }

    public static long getNoUpdate(Context context) {
        // Returns 0 when never set, so a stored 0 cannot be told apart from no value.
        return PreferenceUtils.getLong2(context, "noupdate", 0L);
    }

    public static void setNoUpdate(Context context, long noupdate) {
        PreferenceUtils.putLong(context, "noupdate", noupdate);
    }

    public static boolean checkLogin(Context ctx) {
        // When logged out this shows a toast, opens LoginAty and returns false. Callers should
        // abandon the action on false, since nothing here resumes it after login.
        if (!isLogin(ctx)) {
            ToastUtils.show(ctx, "请登录后操作");
            ctx.startActivity(new Intent(ctx, LoginAty.class));
            return false;
        }
        return true;
    }

    public static boolean isLogin(Context context) {
        // A missing key means logged out, so a fresh install starts logged out until saveUser
        // runs.
        return PreferenceUtils.getBoolean2(context, "isLogin", false);
    }

    public static String getCompany(Context context) {
        return PreferenceUtils.getString2(context, "vcompany", "0");
    }

    /**
     * 个人认证标志 (vtruename), "1" 为已认证; like getCompany, defaults to "0".
     */
    public static String getPerson(Context context) {
        return PreferenceUtils.getString2(context, "vtruename", "0");
    }

    public static String getUsername(Context context) {
        return PreferenceUtils.getString2(context, "username", "");
    }

    public static String getTruename(Context context) {
        return PreferenceUtils.getString2(context, "truename", "");
    }

    public static void setTruename(Context context, String tureName) {
        PreferenceUtils.putString(context, "truename", tureName);
    }

    public static String getMobile(Context context) {
        return PreferenceUtils.getString2(context, "mobile", "");
    }

    public static void setMobile(Context context, String mobile) {
        PreferenceUtils.putString(context, "mobile", mobile);
    }

    public static String getToken(Context context) {
        return PreferenceUtils.getString2(context, "token", "");
    }

    public static String getGender(Context context) {
        return PreferenceUtils.getString2(context, "gender", "");
    }

    public static void setGender(Context context, String gender) {
        PreferenceUtils.putString(context, "gender", gender);
    }

    public static String getAvaImg(Context context) {
        return PreferenceUtils.getString2(context, "ava_img", "");
    }

    public static void setAvaImg(Context context, String ava_img) {
        PreferenceUtils.putString(context, "ava_img", ava_img);
    }

    public static String getVtruename(Context context) {
        // Reads the same key as getPerson but defaults to an empty string instead of 0.
        return PreferenceUtils.getString2(context, "vtruename", "");
    }

    public static void setVtruename(Context context, String vtruename) {
        PreferenceUtils.putString(context, "vtruename", vtruename);
    }

    public static void setVcompany(Context context, String vcompany) {
        PreferenceUtils.putString(context, "vcompany", vcompany);
    }

    public static String getYijipart(Context context) {
        return PreferenceUtils.getString2(context, "yijipart", "");
    }

    public static void setYijipart(Context context, String yijipart) {
        PreferenceUtils.putString(context, "yijipart", yijipart);
    }

    public static void clearUser(Context context) {
        // Logout resets firstmine to true and isLogin to false, then writes empty strings over the
        // profile keys rather than removing them. Getters with a non-empty default, such as
        // getCompany with 0, then return the empty string.
        PreferenceUtils.putBoolean(context, "firstmine", true);
        PreferenceUtils.putBoolean(context, "isLogin", false);
        PreferenceUtils.putString(context, "username", "");
        PreferenceUtils.putString(context, "truename", "");
        PreferenceUtils.putString(context, "mobile", "");
        PreferenceUtils.putString(context, "token", "");
        PreferenceUtils.putString(context, "gender", "");
        PreferenceUtils.putString(context, "ava_img", "");
        PreferenceUtils.putString(context, "vtruename", "");
        PreferenceUtils.putString(context, "yijipart", "");
        PreferenceUtils.putString(context, "homeQR", "");
        PreferenceUtils.putString(context, "vtruename", "");
        PreferenceUtils.putString(context, "vcompany", "");
        PreferenceUtils.putString(context, "intact", "");
        PreferenceUtils.putString(context, "intactcom", "");
        PreferenceUtils.putString(context, "account", "");
        PreferenceUtils.putString(context, "ali", "");
        PreferenceUtils.putString(context, "handreal", "");
        // readtime is cleared with the profile, so after logout getReadTime starts from empty.
        PreferenceUtils.putString(context, "readtime", "");
    }

}
