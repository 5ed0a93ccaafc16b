/*
 * Maps a row of fancy_days_entity, holding a title, an expired flag, and add and expire times. It
 * also lets the object pass between Android components as a Parcelable.
 */
package com.dorvalia.habitcheckin.orm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 纪念日数据实体
 */
@Entity(tableName = "fancy_days_entity")
public class FancyDaysEntity implements Parcelable {
    @PrimaryKey(autoGenerate = true)//自动生成主键
    public long uid;
    @ColumnInfo(name = "title")
    public String title;
    @ColumnInfo(name = "expired")
    public boolean expired;
    @ColumnInfo(name = "add_time")
    public long addTime;
    @ColumnInfo(name = "expire_time")
    public long expireTime;

    @Override
    public String toString() {
        return "FancyDaysEntity{" +
                "uid=" + uid +
                ", title='" + title + '\'' +
                ", expired=" + expired +
                ", addTime=" + addTime +
                ", expireTime=" + expireTime +
                '}';
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later value.
     */
    protected FancyDaysEntity(Parcel in) {
        uid = in.readLong();
        title = in.readString();
        expired = in.readByte() != 0;
        addTime = in.readLong();
        expireTime = in.readLong();
    }

    /**
     * CREATOR lets Parcel readers rebuild single instances and arrays of this type.
     */
    public static final Creator<FancyDaysEntity> CREATOR = new Creator<FancyDaysEntity>() {
        @Override
        public FancyDaysEntity createFromParcel(Parcel in) {
            return new FancyDaysEntity(in);
        }

        @Override
        public FancyDaysEntity[] newArray(int size) {
            return new FancyDaysEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(title);
        // The boolean travels as one byte, 1 for true and 0 for false, and is read back as true
        // for any non-zero byte.
        dest.writeByte((byte) (expired ? 1 : 0));
        dest.writeLong(addTime);
        dest.writeLong(expireTime);
    }

    /**
     * Room and plain callers build instances through this no-argument constructor. The Parcel
     * constructor is used here only by CREATOR.
     */
    public FancyDaysEntity() {

    }
}
