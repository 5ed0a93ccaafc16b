/*
 * Keeps a few app settings and usage records in key-value stores reached through SPUtils, behind a
 * single enum instance. Each getter and setter pair reads or writes one key in one of four named
 * stores, and the getter supplies a fixed default when the key has never been written. No value is
 * cached in this class, so every call goes back to the store and a write is visible to the next
 * read. Store and key names live in the private Constants class.
 */
package com.dorvalia.habitcheckin.sp;

import com.blankj.utilcode.util.SPUtils;

/**
 * The single INSTANCE makes SPManager.INSTANCE the one access point; the enum has no fields, only
 * methods.
 */
public enum SPManager {
    INSTANCE;

    /******************************************************** 首次使用时间 start ********************************************************/

    // 设置首次使用时间
    public void setFirstUseTime(long firstUseTime) {
        SPUtils.getInstance(Constants.SP_SETTINGS).put(Constants.KEY_FIRST_USE_TIME, firstUseTime);
    }

    public long getFirstUseTime() {
        // Returns -1 when nothing was saved, which callers can use to spot the first run.
        return SPUtils.getInstance(Constants.SP_SETTINGS).getLong(Constants.KEY_FIRST_USE_TIME, -1L);
    }

    /******************************************************** 首次使用时间 end ********************************************************/

    /******************************************************** 隐私协议 start ********************************************************/

    // 设置是否同意隐私协议
    public void setAgreePolicy(boolean agreePolicy) {
        SPUtils.getInstance(Constants.SP_SETTINGS).put(Constants.KEY_AGREE_POLICY, agreePolicy);
    }

    // 获取是否同意隐私协议
    public boolean getAgreePolicy() {
        // Defaults to false, so the policy counts as not accepted until setAgreePolicy(true) is
        // written.
        return SPUtils.getInstance(Constants.SP_SETTINGS).getBoolean(Constants.KEY_AGREE_POLICY, false);
    }

    /******************************************************** 隐私协议 end ********************************************************/

    /******************************************************** 颜色 start ********************************************************/

    // 设置上次习惯颜色 index
    public void setLastColorIndex(int lastColorIndex) {
        SPUtils.getInstance(Constants.SP_HABIT_COLOR).put(Constants.KEY_LAST_COLOR_INDEX, lastColorIndex);
    }

    public int getLastColorIndex() {
        // Falls back to index 11 when no colour was saved; the index is not range-checked here.
        return SPUtils.getInstance(Constants.SP_HABIT_COLOR).getInt(Constants.KEY_LAST_COLOR_INDEX, 11);
    }

    /******************************************************** 颜色 end ********************************************************/

    /******************************************************** 最近一次启动应用时间 start ********************************************************/

    public void setLastLaunchTime(long lastLaunchTime) {
        // Stored under KEY_LAST_USE_TIME in the use-record store, so the key name differs from the
        // method name.
        SPUtils.getInstance(Constants.SP_USE_RECORD).put(Constants.KEY_LAST_USE_TIME, lastLaunchTime);
    }

    public long getLastLaunchTime() {
        return SPUtils.getInstance(Constants.SP_USE_RECORD).getLong(Constants.KEY_LAST_USE_TIME, -1L);
    }

    /******************************************************** 最近一次启动应用时间 end ********************************************************/

    /******************************************************** 勾选提示音设置 start ********************************************************/

    // 勾选提示音设置
    public void setCheckNoticeSound(boolean isOpen) {
        SPUtils.getInstance(Constants.SP_SETTINGS).put(Constants.KEY_CHECK_NOTICE_SOUND, isOpen);
    }

    // 勾选提示音设置
    public boolean getCheckNoticeSound() {
        // Defaults to true, so the sound is on until the user turns it off.
        return SPUtils.getInstance(Constants.SP_SETTINGS).getBoolean(Constants.KEY_CHECK_NOTICE_SOUND, true);
    }

    /******************************************************** 勾选提示音设置 end ********************************************************/

    /******************************************************** 添加习惯方式 start ********************************************************/

    // 添加习惯方式，true为手动添加
    public void setAddHabitManually(boolean addHabitManually) {
        SPUtils.getInstance(Constants.SP_USE_RECORD).put(Constants.KEY_ADD_HABIT_MANUALLY, addHabitManually);
    }

    public boolean getAddHabitManually() {
        // Defaults to false when no choice has been recorded.
        return SPUtils.getInstance(Constants.SP_USE_RECORD).getBoolean(Constants.KEY_ADD_HABIT_MANUALLY, false);
    }

    /******************************************************** 添加习惯方式 end ********************************************************/

    /******************************************************** 上次自动生成习惯勾选时间 start ********************************************************/

    public void setLastCheckInGenerateTime(long lastCheckInGenerateTime) {
        SPUtils.getInstance(Constants.SP_USE_RECORD).put(Constants.KEY_LAST_CHECKIN_GENERATE_TIME, lastCheckInGenerateTime);
    }

    public long getLastCheckInGenerateTime() {
        // Defaults to 0, unlike the other time getters that fall back to -1.
        return SPUtils.getInstance(Constants.SP_USE_RECORD).getLong(Constants.KEY_LAST_CHECKIN_GENERATE_TIME, 0L);
    }

    /******************************************************** 上次自动生成习惯勾选时间 end ********************************************************/

    /******************************************************** 拉取广告 start ********************************************************/

    // 设置拉取广告时间
    public void setFetchADTime(long fetchADTime) {
        // Written to the separate SP_FOREGROUND store rather than the settings store.
        SPUtils.getInstance(Constants.SP_FOREGROUND).put(Constants.KEY_FETCH_AD_TIME, fetchADTime);
    }

    public long getFetchADTime() {
        // Returns 180 when no value has been stored; the unit is left to the caller.
        return SPUtils.getInstance(Constants.SP_FOREGROUND).getLong(Constants.KEY_FETCH_AD_TIME, 180L);
    }

    /******************************************************** 拉取广告 end ********************************************************/

    /******************************************************** 拒绝定位权限 start ********************************************************/

    public void setLocationPermissionDenied(boolean denied){
        SPUtils.getInstance(Constants.SP_SETTINGS).put(Constants.KEY_DENIED_LOCATION_PERMISSION, denied);
    }

    public boolean getLocationPermissionDenied(){
        // Defaults to false, so a denial counts only after it has been saved explicitly.
        return SPUtils.getInstance(Constants.SP_SETTINGS).getBoolean(Constants.KEY_DENIED_LOCATION_PERMISSION, false);
    }

    /******************************************************** 拒绝定位权限 end ********************************************************/

    /******************************************************** Constants start ********************************************************/

    private static class Constants {

        /******************************************************** sp name ********************************************************/
        public static final String SP_HABIT_COLOR = "sp_habit_color";
        /**
         * These strings name the backing stores on disk; renaming one leaves the values already
         * saved under the old name unreachable.
         */
        public static final String SP_USE_RECORD = "sp_use_record";
        public static final String SP_SETTINGS = "sp_setting";
        /**
         * Upper case unlike the other store names; it must keep this exact spelling to find
         * existing data.
         */
        public static final String SP_FOREGROUND = "SP_FOREGROUND";


        /******************************************************** key start*******************************************************/
        public static final String KEY_LAST_COLOR_INDEX = "key_last_color_index";
        /**
         * Read by the last-launch-time methods despite the word use in its name.
         */
        public static final String KEY_LAST_USE_TIME = "key_last_use_time";
        public static final String KEY_FIRST_USE_TIME = "key_first_use_time";
        public static final String KEY_CHECK_NOTICE_SOUND = "key_check_notice_sound";
        public static final String KEY_ADD_HABIT_MANUALLY = "key_add_habit_manually";
        public static final String KEY_LAST_CHECKIN_GENERATE_TIME = "key_last_checkin_generate_time";
        public static final String KEY_FETCH_AD_TIME = "key_fetch_ad_time";
        public static final String KEY_AGREE_POLICY = "key_agree_policy";
        /**
         * Like every key here, changing the string orphans values saved under the old one.
         */
        public static final String KEY_DENIED_LOCATION_PERMISSION = "key_denied_location_permission";
    }

    /******************************************************** Constants end ********************************************************/
}
