/*
 * Looks up a mood's text label by the mood icon's resource id, using a fixed table built once when
 * the enum class is initialised.
 */
package com.dorvalia.habitcheckin.utils.habit;

import com.dorvalia.habitcheckin.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Mood labels by mood icon id: the same pairs DiaryDialog offers.
 */
public enum MoodManager {
    /**
     * The single constant has no state of its own; every caller shares the one static table.
     */
    INSTANCE;

    /**
     * Keys are boxed resource ids. The map is private and written only in the static block, so
     * after class initialisation it is read-only. An enum's static fields initialise after its
     * constants, so a constructor could not use MOODS; here there is none.
     */
    private static final Map<Integer, String> MOODS = new HashMap<>();

    static {
        // Each id needs its own entry: a second put with the same id would replace the earlier
        // label, leaving one label unreachable.
        MOODS.put(R.mipmap.ic_mood_kaixin, "开心");
        MOODS.put(R.mipmap.ic_mood_keai, "可爱");
        MOODS.put(R.mipmap.ic_mood_fangsong, "放松");
        MOODS.put(R.mipmap.ic_mood_qinqin, "亲亲");
        MOODS.put(R.mipmap.ic_mood_choumei, "臭美");
        MOODS.put(R.mipmap.ic_mood_gongzuo, "工作");
        MOODS.put(R.mipmap.ic_mood_faxie, "发泄");
        MOODS.put(R.mipmap.ic_mood_wuyu, "无语");
        MOODS.put(R.mipmap.ic_mood_kuqi, "哭泣");
        MOODS.put(R.mipmap.ic_mood_ganga, "尴尬");
        MOODS.put(R.mipmap.ic_mood_shengqi, "生气");
        MOODS.put(R.mipmap.ic_mood_lvxing, "旅行");
        MOODS.put(R.mipmap.ic_mood_ai, "爱");
        MOODS.put(R.mipmap.ic_mood_changk, "唱K");
        MOODS.put(R.mipmap.ic_mood_dasao, "打扫");
        MOODS.put(R.mipmap.ic_mood_exin, "恶心");
        MOODS.put(R.mipmap.ic_mood_fennu, "愤怒");
        MOODS.put(R.mipmap.ic_mood_haochi, "好吃");
        MOODS.put(R.mipmap.ic_mood_haozhuyi, "好主意");
        MOODS.put(R.mipmap.ic_mood_hedale, "喝大了");
        MOODS.put(R.mipmap.ic_mood_jibiji, "记笔记");
        MOODS.put(R.mipmap.ic_mood_jianshen, "健身");
        MOODS.put(R.mipmap.ic_mood_jiangdianhua, "讲电话");
        MOODS.put(R.mipmap.ic_mood_jingya, "惊讶");
        MOODS.put(R.mipmap.ic_mood_kandianying, "看电影");
        MOODS.put(R.mipmap.ic_mood_kanyisheng, "看医生");
        MOODS.put(R.mipmap.ic_mood_liuhan, "流汗");
        MOODS.put(R.mipmap.ic_mood_mengyou, "梦游");
        MOODS.put(R.mipmap.ic_mood_mihu, "迷糊");
        MOODS.put(R.mipmap.ic_mood_paidui, "排队");
        MOODS.put(R.mipmap.ic_mood_shuaku, "耍酷");
        MOODS.put(R.mipmap.ic_mood_shuijiao, "睡觉");
        MOODS.put(R.mipmap.ic_mood_tianshi, "天使");
        MOODS.put(R.mipmap.ic_mood_tiaowu, "跳舞");
        MOODS.put(R.mipmap.ic_mood_toutoumomo, "偷偷摸摸");
        MOODS.put(R.mipmap.ic_mood_xizao, "洗澡");
        MOODS.put(R.mipmap.ic_mood_xiachu, "下厨");
        MOODS.put(R.mipmap.ic_mood_xiasiren, "吓死人");
        MOODS.put(R.mipmap.ic_mood_xiaokule, "笑哭了");
        MOODS.put(R.mipmap.ic_mood_xieelian, "邪恶脸");
        MOODS.put(R.mipmap.ic_mood_xiesheng, "写生");
        MOODS.put(R.mipmap.ic_mood_youxian, "悠闲");
        MOODS.put(R.mipmap.ic_mood_youyong, "游泳");
        MOODS.put(R.mipmap.ic_mood_yuedu, "阅读");
        MOODS.put(R.mipmap.ic_mood_zipai, "自拍");
        MOODS.put(R.mipmap.ic_mood_zuomianmo, "做面膜");
        MOODS.put(R.mipmap.ic_mood_zuoshiyan, "做实验");
        MOODS.put(R.mipmap.ic_mood_zuotoufa, "做头发");
    }

    // "" for an unknown id, as the label is concatenated with the diary text.
    public String parseMood(int moodIconRes) {
        // The int is boxed for the lookup; an id of 0 or any id not listed gives null here.
        String mood = MOODS.get(moodIconRes);
        // For R.mipmap.ic_mood_ai the result is "爱"; for 0 (no mood) it is "".
        return mood == null ? "" : mood;
    }
}
