/*
 * Holds a feedback report that callers fill with setters and pass between Android components as a
 * Parcelable. writeToParcel flattens the four fields in a fixed order, and CREATOR rebuilds an
 * instance by reading them back in that same order.
 */
package com.eldatix.clean.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackReportBean implements Parcelable {

    private int feedbackType;
    private String content;
    private String phoneNumber;
    private String functionType;

    /**
     * Parcelable requires this field, and Android calls it to recreate single objects and arrays
     * when unparcelling.
     */
    public static final Creator<FeedbackReportBean> CREATOR = new Creator<FeedbackReportBean>() {
        @Override
        public FeedbackReportBean createFromParcel(Parcel in) {
            return new FeedbackReportBean(in);
        }

        @Override
        public FeedbackReportBean[] newArray(int size) {
            return new FeedbackReportBean[size];
        }
    };



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is int, then content, phone number and function type. The Parcel constructor
        // must read in exactly this order, or values land in the wrong fields.
        dest.writeInt(feedbackType);
        dest.writeString(content);
        dest.writeString(phoneNumber);
        dest.writeString(functionType);
    }

    public FeedbackReportBean(Parcel in) {
        feedbackType = in.readInt();
        content = in.readString();
        phoneNumber = in.readString();
        functionType = in.readString();
    }



    /**
     * This constructor is for building a report by hand; fields stay null or 0 until the setters
     * run.
     */
    public FeedbackReportBean(){}

    public String getContent() {
        return content;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public String getFunctionType() {
        return functionType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
