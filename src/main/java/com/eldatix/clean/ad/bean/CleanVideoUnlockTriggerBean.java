/*
 * Carries the unlock state of one function between components: timestamps, a watched flag, local
 * and server lock flags, counters, the unlock cycle length, a style string and a dialog flag. It
 * can be passed through an Android Parcel or Java serialization. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, so adding, removing or reordering a field
 * in one must be mirrored in the other, or every later field is read from the wrong bytes.
 */
package com.eldatix.clean.ad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CleanVideoUnlockTriggerBean implements Parcelable, Serializable {

  private String functionName;
  private long unlockTimeStamp;//time of unlocking
  private long lastRequestTimeStamp;//time of the last request
  private boolean isWatchedAd;//whether an ad has been watched
  private boolean isVideoLocked;//locally determined lock state
  private boolean isDeployVideoLocked;//server config: whether unlocking is enabled
  private int watchedCount;
  private int watchedSum;
  /**
   * A bean made with the no-argument constructor starts with the sentinel below, while a bean
   * rebuilt from a Parcel takes whatever value was written.
   */
  private int unlockCycleDays = DEFAULT_UN_LOCK_DAYS;//unlock cycle in days
  private String style;
  private boolean isOpenDialog;//whether a dialog should be shown

  /**
   * Equals Integer.MIN_VALUE, so it cannot collide with a real positive day count.
   */
  private static final int DEFAULT_UN_LOCK_DAYS = -0x80000000;

  public CleanVideoUnlockTriggerBean() {
  }

  /**
   * Each boolean is read as one byte where any nonzero value means true, matching the 1 or 0 that
   * writeToParcel stores; strings may come back null if null was written.
   */
  public CleanVideoUnlockTriggerBean(Parcel in) {
    functionName = in.readString();
    unlockTimeStamp = in.readLong();
    lastRequestTimeStamp = in.readLong();
    isWatchedAd = in.readByte() != 0;
    isVideoLocked = in.readByte() != 0;
    isDeployVideoLocked = in.readByte() != 0;
    watchedCount = in.readInt();
    watchedSum = in.readInt();
    unlockCycleDays = in.readInt();
    style = in.readString();
    isOpenDialog = in.readByte() != 0;
  }

  public String getFunctionName() {
    return functionName;
  }

  public void setFunctionName(String functionName) {
    this.functionName = functionName;
  }

  public long getUnlockTimeStamp() {
    return unlockTimeStamp;
  }

  public void setUnlockTimeStamp(long unlockTimeStamp) {
    this.unlockTimeStamp = unlockTimeStamp;
  }

  public long getLastRequestTimeStamp() {
    return lastRequestTimeStamp;
  }

  public void setLastRequestTimeStamp(long lastRequestTimeStamp) {
    this.lastRequestTimeStamp = lastRequestTimeStamp;
  }

  public boolean isWatchedAd() {
    return isWatchedAd;
  }

  public void setWatchedAd(boolean watchedAd) {
    isWatchedAd = watchedAd;
  }

  public boolean isVideoLocked() {
    return isVideoLocked;
  }

  public void setVideoLocked(boolean videoLocked) {
    isVideoLocked = videoLocked;
  }

  public int getWatchedCount() {
    return watchedCount;
  }

  public void setWatchedCount(int watchedCount) {
    this.watchedCount = watchedCount;
  }

  public int getWatchedSum() {
    return watchedSum;
  }

  public void setWatchedSum(int watchedSum) {
    this.watchedSum = watchedSum;
  }

  public int getUnlockCycleDays() {
    return unlockCycleDays;
  }

  public void setUnlockCycleDays(int unlockCycleDays) {
    this.unlockCycleDays = unlockCycleDays;
  }

  public boolean isDeployVideoLocked() {
    return isDeployVideoLocked;
  }

  public void setDeployVideoLocked(boolean deployVideoLocked) {
    isDeployVideoLocked = deployVideoLocked;
  }

  public String getStyle() {
    return style;
  }

  public void setStyle(String style) {
    this.style = style;
  }

  public boolean isOpenDialog() {
    return isOpenDialog;
  }

  public void setOpenDialog(boolean openDialog) {
    isOpenDialog = openDialog;
  }

  /**
   * Returning 0 declares that the parcel carries no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(functionName);
    dest.writeLong(unlockTimeStamp);
    dest.writeLong(lastRequestTimeStamp);
    dest.writeByte((byte) (isWatchedAd ? 1 : 0));
    dest.writeByte((byte) (isVideoLocked ? 1 : 0));
    dest.writeByte((byte) (isDeployVideoLocked ? 1 : 0));
    dest.writeInt(watchedCount);
    dest.writeInt(watchedSum);
    dest.writeInt(unlockCycleDays);
    dest.writeString(style);
    dest.writeByte((byte) (isOpenDialog ? 1 : 0));
  }

  /**
   * Android uses this to rebuild instances: createFromParcel hands off to the Parcel constructor,
   * and newArray returns an array of the requested size whose slots are all null.
   */
  public static final Creator<CleanVideoUnlockTriggerBean> CREATOR = new Creator<CleanVideoUnlockTriggerBean>() {
    @Override
    public CleanVideoUnlockTriggerBean createFromParcel(Parcel in) {
      return new CleanVideoUnlockTriggerBean(in);
    }

    @Override
    public CleanVideoUnlockTriggerBean[] newArray(int size) {
      return new CleanVideoUnlockTriggerBean[size];
    }
  };
}
