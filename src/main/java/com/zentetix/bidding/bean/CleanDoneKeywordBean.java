/*
 * Parcelable holder for a style type and a keyword string, where the keyword may hold several
 * comma-separated words. convertKeywords turns it into an array. The Parcel constructor,
 * readFromParcel and writeToParcel all use the same order, the int and then the string, and must
 * stay in step.
 */
package com.zentetix.bidding.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CleanDoneKeywordBean implements Parcelable {

    private int StyleType;
    private String Keyword;

    public static final Parcelable.Creator<CleanDoneKeywordBean> CREATOR = new Parcelable.Creator<CleanDoneKeywordBean>() {
        @Override
        public CleanDoneKeywordBean createFromParcel(Parcel in) {
            return new CleanDoneKeywordBean(in);
        }

        @Override
        public CleanDoneKeywordBean[] newArray(int size) {
            return new CleanDoneKeywordBean[size];
        }
    };

    /**
     * Null or empty gives an empty array, a single word gives a one-element array, and commas
     * split the string. String.split drops trailing empty pieces, so "a,b," gives ["a","b"], but
     * ",a" gives ["", "a"].
     */
    public String[] convertKeywords() {
        if (TextUtils.isEmpty(Keyword)) {
            return new String[0];
        }

        if (Keyword.contains(",")) {
            return Keyword.split(",");
        }

        return new String[]{Keyword};
    }

    /**
     * Reads the fields in the same order as writeToParcel, int first and then the string, which
     * refills an existing instance.
     */
    public void readFromParcel(Parcel aIn) {
        StyleType = aIn.readInt();
        Keyword = aIn.readString();
    }

    @Override
    public int describeContents() {
        // Zero, because the bean carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(StyleType);
        dest.writeString(Keyword);
    }

    public CleanDoneKeywordBean(int styleType, String keyword) {
        StyleType = styleType;
        Keyword = keyword;
    }

    public CleanDoneKeywordBean(Parcel in) {
        StyleType = in.readInt();
        Keyword = in.readString();
    }

    public CleanDoneKeywordBean() {
    }

    public String getKeyword() {
        return Keyword;
    }

    public int getStyleType() {
        return StyleType;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public void setStyleType(int styleType) {
        StyleType = styleType;
    }

    @Override
    public String toString() {
        return "CleanDoneKeywordBean{" +
                "StyleType=" + StyleType +
                ", Keyword='" + Keyword + '\'' +
                '}';
    }
}
