/*
 * Maps one row of habit_entity: a habit's name, icon, schedule and check-in display settings. The
 * schedule is kept as three flags (by day, by week, by month), seven weekday flags embedded as
 * columns of the same table, and two period counts. HabitWithCheckIns pairs a row with the
 * check-ins whose habit_id equals its uid.
 */
package com.dorvalia.habitcheckin.orm.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 习惯实体
 */
@Entity(tableName = "habit_entity")
public class HabitEntity {
    /**
     * Room lets SQLite assign uid on insert when it is left at 0. Check-ins point back to it
     * through habit_id.
     */
    @PrimaryKey(autoGenerate = true) //自动生成主键
    public long uid;
    @ColumnInfo(name = "selected")
    public boolean selected; //是否展示
    @ColumnInfo(name = "create_time")
    public long createTime; //创建时间
    @ColumnInfo(name = "icon_res")
    public int iconRes; //图标
    @ColumnInfo(name = "name")
    public String name;
    @ColumnInfo(name = "expire_time")
    public long expireTime; //结束时间
    @ColumnInfo(name = "is_customize")
    public boolean isCustomize; //是否自定义
    @ColumnInfo(name = "loop")
    public int loop; //循环次数
    @ColumnInfo(name = "by_day")
    public boolean byDay; //按天
    @ColumnInfo(name = "by_week")
    public boolean byWeek;
    @ColumnInfo(name = "by_month")
    public boolean byMonth;
    /**
     * Embedded without a prefix, so its seven flags occupy columns named monSelected through
     * sunSelected in habit_entity.
     */
    @Embedded
    public WeekDaySelectedInfo info;
    @ColumnInfo(name = "by_week_period")
    public int byWeekPeriod;
    @ColumnInfo(name = "by_month_period")
    public int byMonthPeriod;
    @ColumnInfo(name = "check_res")
    public int checkRes; //签到样式
    @ColumnInfo(name = "pop_after_check")
    public boolean popAfterCheck; //打卡后弹窗

    /**
     * This column and check_res_name are added by MIGRATION_1_2 as nullable TEXT, so habits saved
     * under version 1 read back null here.
     */
    @ColumnInfo(name = "icon_res_name")
    public String iconResName; //图标

    @ColumnInfo(name = "check_res_name")
    public String checkResName; //今日打卡样式资源

    /**
     * Has the same fields as CheckInEntity.WeekDaySelectedInfo but is a distinct type, so neither
     * can be assigned to the other.
     */
    public static class WeekDaySelectedInfo {
        public boolean monSelected; //周一选中
        public boolean tueSelected; //周二选中
        public boolean wedSelected; //周三选中
        public boolean thuSelected; //周四选中
        public boolean friSelected; //周五选中
        public boolean satSelected; //周六选中
        public boolean sunSelected; //周日选中

        @Override
        public String toString() {
            return "WeekDaySelectedInfo{" +
                    "monSelected=" + monSelected +
                    ", tueSelected=" + tueSelected +
                    ", wedSelected=" + wedSelected +
                    ", thuSelected=" + thuSelected +
                    ", friSelected=" + friSelected +
                    ", satSelected=" + satSelected +
                    ", sunSelected=" + sunSelected +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "HabitEntity{" +
                "uid=" + uid +
                ", selected=" + selected +
                ", createTime=" + createTime +
                ", iconRes=" + iconRes +
                ", name='" + name + '\'' +
                ", expireTime=" + expireTime +
                ", isCustomize=" + isCustomize +
                ", loop=" + loop +
                ", byDay=" + byDay +
                ", byWeek=" + byWeek +
                ", byMonth=" + byMonth +
                ", info=" + info +
                ", byWeekPeriod=" + byWeekPeriod +
                ", byMonthPeriod=" + byMonthPeriod +
                ", checkRes=" + checkRes +
                ", popAfterCheck=" + popAfterCheck +
                '}';
    }
}
