/*
 * Models a feedback response as a read-only tree: a code and message, then data holding an unread
 * count, a service phone and a list of feedback entries.
 */
package com.eldatix.clean.entity;

import java.io.Serializable;
import java.util.List;

public class FeedbackBean implements Serializable {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }


    public String getMessage() {
        return message;
    }


    public DataBean getData() {
        return data;
    }



    /**
     * Every nested class implements Serializable because default Java serialization of the outer
     * object needs each reachable object to be serializable, including the list and its entries.
     */
    public static class DataBean implements Serializable{

        private int unreadCount;
        private String servicePhone;
        private List<FeedbackListBean> feedbackList;

        public List<FeedbackListBean> getFeedbackList() {
            return feedbackList;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public int getUnreadCount() {
            return unreadCount;
        }


        /**
         * There are no setters, so these fields change only from inside the class or by
         * reflection; unset fields read as null or 0.
         */
        public static class FeedbackListBean implements Serializable{

            private String content;
            private int messageType;
            private int status;
            private String createTime;

            public String getContent() {
                return content;
            }


            public int getMessageType() {
                return messageType;
            }

            public int getStatus() {
                return status;
            }

            public String getCreateTime() {
                return createTime;
            }

        }
    }
}
