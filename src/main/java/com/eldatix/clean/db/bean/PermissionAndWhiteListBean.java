/*
 * Bundles a list of permission entries with a list of whitelisted apps; the outer class and both
 * nested entry classes are Parcelable and Serializable. The outer Parcel form is the permission
 * list followed by the whitelist. Each list is written with writeTypedList and rebuilt with its
 * nested class's CREATOR. The outer class has no setters, so its lists are filled only by the
 * Parcel constructor. Each entry class keeps one field order between its Parcel constructor and
 * its writeToParcel.
 */
package com.eldatix.clean.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class PermissionAndWhiteListBean implements Parcelable, Serializable {

  private List<PermissionsListBean> permissionsList;
  private List<WhiteListBean> whiteList;

  public List<PermissionsListBean> getPermissionsList() {
    return permissionsList;
  }

  public List<WhiteListBean> getWhiteList() {
    return whiteList;
  }

  protected PermissionAndWhiteListBean(Parcel in) {
    // Reads the two lists in the order writeToParcel writes them; a list written as null comes
    // back as null, not as an empty list.
    permissionsList = in.createTypedArrayList(PermissionsListBean.CREATOR);
    whiteList = in.createTypedArrayList(WhiteListBean.CREATOR);
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(permissionsList);
    dest.writeTypedList(whiteList);
  }

  @Override public int describeContents() {
    return 0;
  }

  public PermissionAndWhiteListBean(){

  }

  public static final Creator<PermissionAndWhiteListBean> CREATOR = new Creator<PermissionAndWhiteListBean>() {
    @Override public PermissionAndWhiteListBean createFromParcel(Parcel in) {
      return new PermissionAndWhiteListBean(in);
    }

    @Override public PermissionAndWhiteListBean[] newArray(int size) {
      return new PermissionAndWhiteListBean[size];
    }
  };

  /**
   * One permission record. Its getters getPermissionCode and getPermissionName pair with the
   * setters setPermissionsCode and setPermissionsName.
   */
  public static class PermissionsListBean implements Parcelable, Serializable {

    /**
     * id has no getter or setter here; it is only carried through the Parcel.
     */
    private int id;
    private String permissionsCode;
    private String permissionsName;
    private String describeText;
    private int riskLevel;
    private boolean isGranted;
    private List<String> permissionsDetail;

    public PermissionsListBean(){

    }

    /**
     * Reads an int, three strings, an int, a byte and a string list, matching the order of
     * writeToParcel below.
     */
    protected PermissionsListBean(Parcel in) {
      id = in.readInt();
      permissionsCode = in.readString();
      permissionsName = in.readString();
      describeText = in.readString();
      riskLevel = in.readInt();
      // The boolean travels as one byte: it is written as 1 or 0 and read as true for any nonzero
      // value.
      isGranted = in.readByte()!=0;
      permissionsDetail = in.createStringArrayList();
    }

    public void setPermissionsCode(String permissionsCode) {
      this.permissionsCode = permissionsCode;
    }

    public void setPermissionsName(String permissionsName) {
      this.permissionsName = permissionsName;
    }

    public void setDescribeText(String describeText) {
      this.describeText = describeText;
    }

    public void setRiskLevel(int riskLevel) {
      this.riskLevel = riskLevel;
    }

    public String getPermissionCode() {
      return permissionsCode;
    }

    public String getPermissionName() {
      return permissionsName;
    }

    public int getRiskLevel() {
      return riskLevel;
    }

    public String getDescribeText() {
      return describeText;
    }

    public boolean isGranted() {
      return isGranted;
    }

    public void setGranted(boolean granted) {
      isGranted = granted;
    }

    public List<String> getPermissionsDetail() {
      return permissionsDetail;
    }

    public void setPermissionsDetail(List<String> permissionsDetail) {
      this.permissionsDetail = permissionsDetail;
    }

    public static final Creator<PermissionsListBean> CREATOR = new Creator<PermissionsListBean>() {
      @Override public PermissionsListBean createFromParcel(Parcel in) {
        return new PermissionsListBean(in);
      }

      @Override public PermissionsListBean[] newArray(int size) {
        return new PermissionsListBean[size];
      }
    };


    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(id);
      dest.writeString(permissionsCode);
      dest.writeString(permissionsName);
      dest.writeString(describeText);
      dest.writeInt(riskLevel);
      dest.writeByte((byte) (isGranted?1:0));
      dest.writeStringList(permissionsDetail);
    }

    @Override public int describeContents() {
      return 0;
    }
  }

  /**
   * One whitelisted app, identified by id, name and package name.
   */
  public static class WhiteListBean implements Parcelable,Serializable {

    private int id;
    private String appName;
    private String appPackageName;


    /**
     * Reads id, name and package name in the order writeToParcel writes them.
     */
    protected WhiteListBean(Parcel in) {
      id = in.readInt();
      appName = in.readString();
      appPackageName = in.readString();
    }

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }

    public WhiteListBean(){

    }

    public static final Creator<WhiteListBean> CREATOR = new Creator<WhiteListBean>() {
      @Override public WhiteListBean createFromParcel(Parcel in) {
        return new WhiteListBean(in);
      }

      @Override public WhiteListBean[] newArray(int size) {
        return new WhiteListBean[size];
      }
    };

    public void setAppName(String appName) {
      this.appName = appName;
    }

    public void setAppPackageName(String appPackageName) {
      this.appPackageName = appPackageName;
    }

    public String getAppName() {
      return appName;
    }

    public String getAppPackageName() {
      return appPackageName;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(id);
      dest.writeString(appName);
      dest.writeString(appPackageName);
    }

    @Override public int describeContents() {
      return 0;
    }
  }
}
