/*
 * Carries one antivirus product record: an id, a name, a package name, a sign string and an update
 * timestamp. It implements Parcelable so it can travel through Android Parcels. The Parcel
 * constructor, readFromParcel and writeToParcel all share one field order: id, name, package name,
 * sign, timestamp.
 */
package com.eldatix.clean.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AntivirusEntity implements Parcelable{

  private long id;

  private String prodName;

  private String prodPackageName;

  private String prodSign;
  private long updateTimestamp;

  public AntivirusEntity(){

  }

  /**
   * Reads fields in exactly the order writeToParcel writes them. Changing the order on only one
   * side shifts every later value into the wrong field.
   */
  protected AntivirusEntity(Parcel in) {
    id = in.readLong();
    prodName = in.readString();
    prodPackageName = in.readString();
    prodSign = in.readString();
    updateTimestamp = in.readLong();
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getProdName() {
    return prodName;
  }

  public void setProdName(String prodName) {
    this.prodName = prodName;
  }

  public String getProdPackageName() {
    return prodPackageName;
  }

  public long getUpdateTimestamp() {
    return updateTimestamp;
  }

  public void setUpdateTimestamp(long updateTimestamp) {
    this.updateTimestamp = updateTimestamp;
  }

  public void setProdPackageName(String prodPackageName) {
    this.prodPackageName = prodPackageName;
  }

  public String getProdSign() {
    return prodSign;
  }

  public void setProdSign(String prodSign) {
    this.prodSign = prodSign;
  }

  @Override public String toString() {
    return "AntivirusEntity{" +
        "id=" + id +
        ", prodName='" + prodName + '\'' +
        ", prodPackageName='" + prodPackageName + '\'' +
        ", prodSign='" + prodSign + '\'' +
        ", updateTimestamp=" + updateTimestamp +
        '}';
  }

  /**
   * Parcelable requires this static CREATOR, which the platform uses to rebuild single objects and
   * arrays from a Parcel.
   */
  public static final Creator<AntivirusEntity> CREATOR = new Creator<AntivirusEntity>() {
    @Override public AntivirusEntity createFromParcel(Parcel in) {
      return new AntivirusEntity(in);
    }

    @Override public AntivirusEntity[] newArray(int size) {
      return new AntivirusEntity[size];
    }
  };

  /**
   * Returns 0 because no file descriptors are written.
   */
  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeLong(id);
    parcel.writeString(prodName);
    parcel.writeString(prodPackageName);
    parcel.writeString(prodSign);
    parcel.writeLong(updateTimestamp);
  }

  /**
   * Refills an existing object from a Parcel with the same reads as the Parcel constructor, so it
   * must keep the same order.
   */
  public void readFromParcel(Parcel parcel){
    id = parcel.readLong();
    prodName = parcel.readString();
    prodPackageName = parcel.readString();
    prodSign = parcel.readString();
    updateTimestamp = parcel.readLong();
  }
}
