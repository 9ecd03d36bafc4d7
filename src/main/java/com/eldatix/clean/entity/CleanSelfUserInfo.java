package com.eldatix.clean.entity;

import com.eldatix.toutiao.pojo.BaseResponseData;

import java.io.Serializable;

/** The signed-in user's own account details, as the account server returns them. */
public class CleanSelfUserInfo extends BaseResponseData implements Serializable {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean implements Serializable {
        private String soleID;
        private String nickName;
        private String headImg;
        private int sex;
        private String email;
        private String address;

        public String getSoleID() {
            return soleID;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getSex() {
            return sex;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }
    }
}
