/*
 * User category settings that can go through an Android Parcel or Java serialization. The Parcel
 * constructor reads the two int flags and then the category list in the order writeToParcel writes
 * them, and each nested CategoryListBean is read through its own CREATOR. A field added to one
 * side must be added at the same position in the other, or later values are read into the wrong
 * fields. There is no public constructor, so shown code makes instances only through CREATOR.
 * STATE_OPEN is 1.
 */
package com.eldatix.clean.ximalaya.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class UserCateBean implements Parcelable, Serializable {


    public static final int STATE_OPEN = 1;
    public static final String PARAM_USERTAG = "userTag";


    /**
     * Required by Parcelable; it rebuilds the object through the protected constructor and makes
     * arrays of the requested size.
     */
    public static final Creator<UserCateBean> CREATOR = new Creator<UserCateBean>() {
        @Override
        public UserCateBean createFromParcel(Parcel in) {
            return new UserCateBean(in);
        }

        @Override
        public UserCateBean[] newArray(int size) {
            return new UserCateBean[size];
        }
    };

    protected UserCateBean(Parcel in) {
        hotVoiceEnabled = in.readInt();
        hotAlbumEnabled = in.readInt();
        // writeTypedList writes a marker for a null list, and createTypedArrayList turns it back
        // into null, so a null list stays null.
        categoryList = in.createTypedArrayList(CategoryListBean.CREATOR);
    }

    private int hotVoiceEnabled;

    private int hotAlbumEnabled;

    private List<CategoryListBean> categoryList;

    public int getHotVoiceEnabled() {
        return hotVoiceEnabled;
    }

    public int getHotAlbumEnabled() {
        return hotAlbumEnabled;
    }

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hotVoiceEnabled);
        dest.writeInt(hotAlbumEnabled);
        dest.writeTypedList(categoryList);
    }

    /**
     * Category entry with its own Parcel format. The constructor defaults are categoryId -1 and
     * backgroundType 1.
     */
    public static class CategoryListBean implements Parcelable, Serializable {

        private int categoryId = -1;
        private int backgroundType = 1;
        private String categoryName;
        private int order;
        private String coverUrlLarge;
        private String coverUrlMiddle;
        private String coverUrlSmall;
        private boolean isReport;

        public CategoryListBean() {
        }

        public String getCoverUrlLarge() {
            return coverUrlLarge;
        }

        public int getBackgroundType() {
            return backgroundType;
        }

        /**
         * Reads categoryId, categoryName, coverUrlMiddle, coverUrlSmall and order in that order.
         * backgroundType, coverUrlLarge and isReport are not read, so after unparceling they hold
         * 1, null and false.
         */
        protected CategoryListBean(Parcel in) {
            categoryId = in.readInt();
            categoryName = in.readString();
            coverUrlMiddle = in.readString();
            coverUrlSmall = in.readString();
            order = in.readInt();
        }

        public static final Creator<CategoryListBean> CREATOR = new Creator<CategoryListBean>() {
            @Override public CategoryListBean createFromParcel(Parcel in) {
                return new CategoryListBean(in);
            }

            @Override public CategoryListBean[] newArray(int size) {
                return new CategoryListBean[size];
            }
        };

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCoverUrlMiddle() {
            return coverUrlMiddle;
        }

        public int getOrder() {
            return order;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in the same order the Parcel constructor reads; both sides must change
            // together.
            dest.writeInt(categoryId);
            dest.writeString(categoryName);
            dest.writeString(coverUrlMiddle);
            dest.writeString(coverUrlSmall);
            dest.writeInt(order);
        }

        public String getCoverUrlSmall() {
            return coverUrlSmall;
        }

        public boolean isReport() {
            return isReport;
        }

        public void setReport(boolean report) {
            isReport = report;
        }
    }
}
