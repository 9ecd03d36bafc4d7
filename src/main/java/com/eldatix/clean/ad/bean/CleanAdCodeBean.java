/*
 * Holds the ad slot codes for one configuration: each slot has a primary code plus, for most
 * slots, a list of backup codes, alongside a few single codes and a two-entry video backup array.
 * Values arrive only through the setters, which store what they are given without copying, and
 * toString builds one labelled line with every field except interstitialAboveAdCode. Null lists
 * and the null array print as "null" rather than failing.
 */
package com.eldatix.clean.ad.bean;

import java.util.Arrays;
import java.util.List;

public class CleanAdCodeBean {


  private String insertAdCode;//after the animation
  /**
   * The setter keeps the caller's list itself, so later changes to that list show up here and in
   * toString.
   */
  private List<String> insertBackUpCodes;

  private String hurryDoneCode;//done page
  private List<String> hurryDoneBackUpCodes;

  private String headCode;//recommendation slot
  private List<String> headCodeBackUpCodes;

  private String backAdCode;//returning from the done page
  private List<String> backAdBackUpCodes;

  /**
   * Unlike the slot codes above, it has no backup list; toString prints it between headCode and
   * backAdCode.
   */
  private String zztjCode;

  public String getInsertAdCode() {
    return insertAdCode;
  }

  public void setInsertAdCode(String insertAdCode) {
    this.insertAdCode = insertAdCode;
  }

  public String getHurryDoneCode() {
    return hurryDoneCode;
  }

  public void setHurryDoneCode(String hurryDoneCode) {
    this.hurryDoneCode = hurryDoneCode;
  }

  public String getHeadCode() {
    return headCode;
  }

  public void setHeadCode(String headCode) {
    this.headCode = headCode;
  }

  public String getZztjCode() {
    return zztjCode;
  }

  public void setZztjCode(String zztjCode) {
    this.zztjCode = zztjCode;
  }


  /**
   * Always builds a fresh two-element array from the two arguments, either of which may be null,
   * and replaces any earlier array; there is no way to set more or fewer than two entries.
   */
  public void setVideoBackUpCodes(String backUpCodes, String backUpCodes2) {
    this.videoBackUpCodes = new String[]{backUpCodes, backUpCodes2};
  }

  /**
   * Stays null until setVideoBackUpCodes is called; the getter returns this same array, so writes
   * to its elements change the bean.
   */
  private String[] videoBackUpCodes;

  public String[] getVideoBackUpCodes() {
    return videoBackUpCodes;
  }

  public List<String> getInsertBackUpCodes() {
    return insertBackUpCodes;
  }

  public void setInsertBackUpCodes(List<String> insertBackUpCodes) {
    this.insertBackUpCodes = insertBackUpCodes;
  }

  public List<String> getHurryDoneBackUpCodes() {
    return hurryDoneBackUpCodes;
  }

  public void setHurryDoneBackUpCodes(List<String> hurryDoneBackUpCodes) {
    this.hurryDoneBackUpCodes = hurryDoneBackUpCodes;
  }

  public List<String> getHeadCodeBackUpCodes() {
    return headCodeBackUpCodes;
  }

  public void setHeadCodeBackUpCodes(List<String> headCodeBackUpCodes) {
    this.headCodeBackUpCodes = headCodeBackUpCodes;
  }


  public String getBackAdCode() {
    return backAdCode;
  }

  public String getInterstitialAboveAdCode() {
    return interstitialAboveAdCode;
  }

  public void setInterstitialAboveAdCode(String interstitialAboveAdCode) {
    this.interstitialAboveAdCode = interstitialAboveAdCode;
  }

  /**
   * Not included in toString, so it never shows up in that dump.
   */
  private String interstitialAboveAdCode;

  public void setBackAdCode(String backAdCode) {
    this.backAdCode = backAdCode;
  }

  public List<String> getBackAdBackUpCodes() {
    return backAdBackUpCodes;
  }

  public void setBackAdBackUpCodes(List<String> backAdBackUpCodes) {
    this.backAdBackUpCodes = backAdBackUpCodes;
  }

  @Override
  public String toString() {
    // Strings are wrapped in single quotes and lists are printed through toArray and
    // Arrays.toString; for example, insertBackUpCodes holding "a" and "b" prints as
    // insertBackUpCodes=[a, b], and a null list prints insertBackUpCodes=null.
    return "CleanAdCodeBean{" +
        "\u52a8\u753b\u540e insertAdCode='" + insertAdCode + '\'' +
        ", \u5b8c\u6210\u9875 hurryDoneCode='" + hurryDoneCode + '\'' +
        ", \u63a8\u8350\u4f4d headCode='" + headCode + '\'' +
        ", zztjCode='" + zztjCode + '\'' +
        ", \u5b8c\u6210\u9875\u8fd4\u56de backAdCode='" + backAdCode + '\'' +
        ", \u89c6\u9891\u5907\u9009 videoBackUpCodes=" + (videoBackUpCodes == null ? null : Arrays.toString(videoBackUpCodes)) +
        ", \u52a8\u753b\u540e\u5907\u9009 insertBackUpCodes=" + (insertBackUpCodes == null ? null : Arrays.toString(insertBackUpCodes.toArray())) +
        ", \u5b8c\u6210\u9875\u5907\u9009 hurryDoneBackUpCodes=" + (hurryDoneBackUpCodes == null ? null : Arrays.toString(hurryDoneBackUpCodes.toArray())) +
        ", \u63a8\u8350\u4f4d\u5907\u9009 headCodeBackUpCodes=" + (headCodeBackUpCodes == null ? null : Arrays.toString(headCodeBackUpCodes.toArray())) +
        ", \u5b8c\u6210\u9875\u8fd4\u56de\u5907\u9009 backAdBackUpCodes=" + (backAdBackUpCodes == null ? null : Arrays.toString(backAdBackUpCodes.toArray())) +
        '}';
  }
}
