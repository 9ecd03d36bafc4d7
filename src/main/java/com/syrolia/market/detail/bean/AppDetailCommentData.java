package com.syrolia.market.detail.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;
import java.util.List;

/**
 * A page of user comments on an app.
 */
public class AppDetailCommentData extends BaseResponseData<AppDetailCommentData.CommentBean> {

    public static class CommentBean {
        private String userName;
        private String content;
        private String createTime;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
