/*
 * Response whose data is a list of column tabs, each a DataBean with id, name, sort order, type,
 * group and superscript style. DataBean is both Serializable and Parcelable. The Parcel
 * constructor, readFromParcel and writeToParcel all move the six fields in one fixed order, so a
 * change to one of them must be made to all three.
 */
package com.eldatix.video.http.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.eldatix.video.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({"unused"})
public class GetDiscoverColumnResponseBean extends BaseResponse<List<GetDiscoverColumnResponseBean.DataBean>> {


    public static class DataBean implements Serializable,Parcelable {
        /**
         * Parcelable requires this static CREATOR; it rebuilds a bean through the Parcel
         * constructor and sizes arrays for typed-array reads.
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

        private int tabId;
        private String tabName;
        private int sort;
        private int type;
        private String tabGroup;
        private int superscriptStyle;

        /**
         * Reads int, string, int, int, string, int, matching writeToParcel; swapping two int reads
         * would, for example, put sort's value into tabId.
         */
        public DataBean(Parcel in) {
            this.tabId = in.readInt();
            this.tabName = in.readString();
            this.sort = in.readInt();
            this.type = in.readInt();
            this.tabGroup = in.readString();
            this.superscriptStyle = in.readInt();
        }

        /**
         * Same read sequence as the Parcel constructor, but refills an existing instance instead
         * of creating one.
         */
        public void readFromParcel(Parcel source){
            this.tabId = source.readInt();
            this.tabName = source.readString();
            this.sort = source.readInt();
            this.type = source.readInt();
            this.tabGroup = source.readString();
            this.superscriptStyle = source.readInt();
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(tabId);
            dest.writeString(tabName);
            dest.writeInt(sort);
            dest.writeInt(type);
            dest.writeString(tabGroup);
            dest.writeInt(superscriptStyle);
        }

        /**
         * Empty constructor, so a bean can also be made without a Parcel and filled through the
         * setters.
         */
        public DataBean() {

        }

        @Override
        public int describeContents() {
            // Returns 0 because the bean flattens no file descriptors or other special objects.
            return 0;
        }

        public int getSort() {
            return sort;
        }

        public int getSuperscriptStyle() {
            return superscriptStyle;
        }

        public String getTabGroup() {
            return tabGroup;
        }

        public int getTabId() {
            return tabId;
        }

        public String getTabName() {
            return tabName;
        }

        public int getType() {
            return type;
        }

        /**
         * True only when superscriptStyle is exactly 1; 0, 2 or any other value means no badge.
         */
        public boolean hasBadge(){
            return superscriptStyle==1;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setSuperscriptStyle(int superscriptStyle) {
            this.superscriptStyle = superscriptStyle;
        }

        public void setTabGroup(String tabGroup) {
            this.tabGroup = tabGroup;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public void setType(int type) {
            this.type = type;
        }

        @NonNull
        @Override
        public String toString() {
            return "DataBean{" +
                    "tabId=" + tabId +
                    ", tabName='" + tabName + '\'' +
                    ", sort=" + sort +
                    ", type=" + type +
                    ", tabGroup='" + tabGroup + '\'' +
                    ", superscriptStyle=" + superscriptStyle +
                    '}';
        }


    }


}
