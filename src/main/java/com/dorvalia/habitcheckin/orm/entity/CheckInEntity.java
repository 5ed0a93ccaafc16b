/*
 * Maps one row of checkin_entity, a check-in record tied to a habit through habit_id. Besides the
 * period counts and today's check-in state, it holds schedule settings: the by-day, by-week and
 * by-month flags and the chosen weekdays. Room flattens the weekdays into extra columns of the
 * same table.
 */
package com.dorvalia.habitcheckin.orm.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 习惯的打卡记录
 */
@Entity(tableName = "checkin_entity")
public class CheckInEntity {
    @PrimaryKey(autoGenerate = true)//自动生成主键
    public long uid;
    /**
     * Holds the uid of a habit_entity row. HabitWithCheckIns matches on this column to gather a
     * habit's check-ins.
     */
    @ColumnInfo(name = "habit_id")
    public long habitId;
    @ColumnInfo(name = "icon_res")
    public int iconRes;
    @ColumnInfo(name = "name")
    public String name;
    @ColumnInfo(name = "total_cnt")
    public int totalCnt; //周期内需要打卡次数
    @ColumnInfo(name = "check_cnt")
    public int checkCnt; //周期内已经打卡次数
    @ColumnInfo(name = "create_time")
    public long createTime; //该习惯创建时间
    @ColumnInfo(name = "check_res")
    public int checkRes; //今日打卡样式资源
    @ColumnInfo(name = "by_day")
    public boolean byDay; //是否按天计划
    @ColumnInfo(name = "by_week")
    public boolean byWeek; //是否按周计划
    @ColumnInfo(name = "by_month")
    public boolean byMonth; //是否按月计划
    /**
     * Room stores the seven flags of this object as columns of checkin_entity itself, named after
     * its fields with no prefix. MIGRATION_1_2 adds them to older databases.
     */
    @Embedded
    public WeekDaySelectedInfo info; //若按周计划周几选中
    @ColumnInfo(name = "diary")
    public String diary; //今日打卡日记
    @ColumnInfo(name = "check_time")
    public long checkTime; //今日打卡时间
    @ColumnInfo(name = "check_pop")
    public boolean checkPop; //是否今日打卡弹出过
    @ColumnInfo(name = "mood_icon_res")
    public int moodIconRes; //打卡心情

    public String checkResName; //今日打卡样式资源

    public String iconResName; //图标

    public String moodIconResName; //打卡心情

    /**
     * This class is separate from HabitEntity.WeekDaySelectedInfo even though the fields match, so
     * moving values between the two takes a field-by-field copy.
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
        return "CheckInEntity{" +
                "uid=" + uid +
                ", habitId=" + habitId +
                ", iconRes=" + iconRes +
                ", name='" + name + '\'' +
                ", totalCnt=" + totalCnt +
                ", checkCnt=" + checkCnt +
                ", createTime=" + createTime +
                ", checkRes=" + checkRes +
                ", byDay=" + byDay +
                ", byWeek=" + byWeek +
                ", byMonth=" + byMonth +
                ", diary='" + diary + '\'' +
                ", checkTime=" + checkTime +
                ", checkPop=" + checkPop +
                ", moodIconRes=" + moodIconRes +
                ", info=" + info +
                '}';
    }
}
