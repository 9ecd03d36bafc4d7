/*
 * Extends AntivirusEntity with display state: an icon, the app name's first letter, the package
 * size and a selection flag. The inherited writeToParcel does not write these four fields, and the
 * inherited CREATOR builds a plain AntivirusEntity. As a result, the four fields are lost when an
 * object passes through a Parcel.
 */
package com.eldatix.clean.db.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AntivirusExtEntity extends AntivirusEntity implements Serializable {

  private Drawable drawable;

  /**
   * app名字首字母
   */
  private String firstLetter;

  /**
   * app大小
   */
  private long packageSize;

  /**
   * 是否选中
   */
  private boolean selected;

  public Drawable getDrawable() {
    return drawable;
  }

  public void setDrawable(Drawable drawable) {
    this.drawable = drawable;
  }

  public String getFirstLetter() {
    return firstLetter;
  }

  public void setFirstLetter(String firstLetter) {
    this.firstLetter = firstLetter;
  }

  public long getPackageSize() {
    return packageSize;
  }

  public void setPackageSize(long packageSize) {
    this.packageSize = packageSize;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  /**
   * Prints only this class's fields, not the inherited id, names, sign or timestamp.
   */
  @Override public String toString() {
    return "AntivirusExtEntity{" +
        "drawable=" + drawable +
        ", firstLetter='" + firstLetter + '\'' +
        ", packageSize=" + packageSize +
        ", selected=" + selected +
        '}';
  }
}
