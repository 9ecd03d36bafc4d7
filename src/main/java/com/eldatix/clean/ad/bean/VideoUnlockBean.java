/*
 * Models a server reply wrapping a numeric code, a message, a success flag and one DataBean of
 * unlock settings for a function. Only getters are shown, so the fields are filled without setters
 * or constructors for the outer class. The outer class is only Serializable, while DataBean is
 * also Parcelable and can travel in a Parcel on its own.
 */
package com.eldatix.clean.ad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VideoUnlockBean implements Serializable {


  /**
   * Held as a double, so comparing it with an integer code relies on widening rather than an exact
   * int field.
   */
  private double code;
  private String message;
  private DataBean data;
  private boolean success;
  public static final String PARAM_FUNCTION = "function";

  public double getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public DataBean getData() {
    return data;
  }

  public boolean isSuccess() {
    return success;
  }

  public static class DataBean implements Parcelable, Serializable {

    private int id;
    private String function;
    /**
     * Settings flags here are ints rather than booleans, so callers decide which values count as
     * enabled.
     */
    private int enableOpenDialog;
    private int enableUnlock;
    private int unlockPeriodType;
    private int days;
    private int unlockCount;
    private String unlockPopupStyle;

    public int getId() {
      return id;
    }

    public int getEnableOpenDialog() {
      return enableOpenDialog;
    }

    public String getFunction() {
      return function;
    }

    public int getEnableUnlock() {
      return enableUnlock;
    }

    public int getUnlockPeriodType() {
      return unlockPeriodType;
    }

    public int getDays() {
      return days;
    }

    public int getUnlockCount() {
      return unlockCount;
    }

    public String getUnlockPopupStyle() {
      return unlockPopupStyle;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.id);
      dest.writeInt(this.enableOpenDialog);
      dest.writeString(this.function);
      dest.writeInt(this.enableUnlock);
      dest.writeInt(this.unlockPeriodType);
      dest.writeInt(this.days);
      dest.writeInt(this.unlockCount);
      dest.writeString(this.unlockPopupStyle);
    }

    /**
     * As the only constructor, it leaves DataBean with no no-argument constructor; it is protected
     * and reached through CREATOR.
     */
    protected DataBean(Parcel in) {
      this.id = in.readInt();
      this.enableOpenDialog = in.readInt();
      this.function = in.readString();
      this.enableUnlock = in.readInt();
      this.unlockPeriodType = in.readInt();
      this.days = in.readInt();
      this.unlockCount = in.readInt();
      this.unlockPopupStyle = in.readString();
    }

    /**
     * createFromParcel hands off to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
      @Override
      public DataBean createFromParcel(Parcel source) {
        return new DataBean(source);
      }

      @Override
      public DataBean[] newArray(int size) {
        return new DataBean[size];
      }
    };
  }


}
