/*
 * Maps a row of focus_result_entity: one focus session with its start and end timestamps, focused
 * and paused seconds, count direction, a description and a tag. Alongside the start time it stores
 * the hour, weekday, week, month and year as separate integer columns, which the field comment
 * names as query dimensions. The Parcelable code copies all thirteen fields, so a session can
 * travel in an Intent or Bundle.
 */
package com.dorvalia.habitcheckin.orm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 专注结果
 */
@Entity(tableName = "focus_result_entity")
public class FocusResultEntity implements Parcelable {
    @PrimaryKey(autoGenerate = true)//自动生成主键
    public long uid;
    @ColumnInfo(name = "start_ts")
    public long startTs; //开始时间
    @ColumnInfo(name = "end_ts")
    public long endTs; //结束时间
    @ColumnInfo(name = "secs")
    public long secs; //专注时长
    @ColumnInfo(name = "pause_secs")
    public long pauseSecs; //暂停时长
    @ColumnInfo(name = "is_forward")
    public boolean isForward; //正数计时
    /**
     * These five integers are stored beside startTs rather than derived in SQL, so whoever fills
     * the entity has to keep them consistent with startTs.
     */
    @ColumnInfo(name = "hour_of_day")
    public int hourOfDay; //开始时间查询维度
    @ColumnInfo(name = "day_of_week")
    public int dayOfWeek;
    @ColumnInfo(name = "week_of_month")
    public int weekOfMonth;
    @ColumnInfo(name = "month_of_year")
    public int monthOfYear;
    @ColumnInfo(name = "year")
    public int year;
    @ColumnInfo(name = "description")
    public String description; //该次描述
    @ColumnInfo(name = "tag")
    public String tag; //标签

    /**
     * Reads the fields back in the order writeToParcel writes them: five longs, one byte for
     * isForward, five ints, then two strings. Any mismatch in order or type scrambles every later
     * field.
     */
    protected FocusResultEntity(Parcel in) {
        uid = in.readLong();
        startTs = in.readLong();
        endTs = in.readLong();
        secs = in.readLong();
        pauseSecs = in.readLong();
        isForward = in.readByte() != 0;
        hourOfDay = in.readInt();
        dayOfWeek = in.readInt();
        weekOfMonth = in.readInt();
        monthOfYear = in.readInt();
        year = in.readInt();
        description = in.readString();
        tag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeLong(startTs);
        dest.writeLong(endTs);
        dest.writeLong(secs);
        dest.writeLong(pauseSecs);
        dest.writeByte((byte) (isForward ? 1 : 0));
        dest.writeInt(hourOfDay);
        dest.writeInt(dayOfWeek);
        dest.writeInt(weekOfMonth);
        dest.writeInt(monthOfYear);
        dest.writeInt(year);
        dest.writeString(description);
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel and Intent readers to rebuild one session or an array of them.
     */
    public static final Creator<FocusResultEntity> CREATOR = new Creator<FocusResultEntity>() {
        @Override
        public FocusResultEntity createFromParcel(Parcel in) {
            return new FocusResultEntity(in);
        }

        @Override
        public FocusResultEntity[] newArray(int size) {
            return new FocusResultEntity[size];
        }
    };

    /**
     * No-argument constructor for Room and for callers that fill the fields one by one.
     */
    public FocusResultEntity() {

    }

    @Override
    public String toString() {
        return "FocusResultEntity{" +
                "uid=" + uid +
                ", startTs=" + startTs +
                ", endTs=" + endTs +
                ", secs=" + secs +
                ", pauseSecs=" + pauseSecs +
                ", isForward=" + isForward +
                ", hourOfDay=" + hourOfDay +
                ", dayOfWeek=" + dayOfWeek +
                ", weekOfMonth=" + weekOfMonth +
                ", monthOfYear=" + monthOfYear +
                ", year=" + year +
                ", description='" + description + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
