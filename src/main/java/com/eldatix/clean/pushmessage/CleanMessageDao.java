package com.eldatix.clean.pushmessage;

import com.eldatix.clean.util.Logger;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.x;

import java.util.List;

/**
 * The pushed messages kept for the message page, and which of them were read.
 */
public class CleanMessageDao {
    private static CleanMessageDao singleton;
    private final DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("clean_message.db").setDbVersion(1);

    public static synchronized CleanMessageDao getSingleton() {
        if (singleton == null) {
            singleton = new CleanMessageDao();
        }
        return singleton;
    }

    public int countAllUnReadMessage() {
        try {
            return (int) x.getDb(daoConfig).selector(CleanMessage.class).where("isRead", "=", false).count();
        } catch (Exception e) {
            Logger.e(Logger.TAG, "CleanMessageDao", "countAllUnReadMessage " + e);
            return 0;
        }
    }

    /** All messages, newest first; the page that lists them marks them read. */
    public List<CleanMessage> findAllAndMarkRead() {
        try {
            DbManager db = x.getDb(daoConfig);
            List<CleanMessage> messages = db.selector(CleanMessage.class).orderBy("time", true).findAll();
            if (messages != null) {
                for (CleanMessage message : messages) {
                    message.isRead = true;
                }
                db.update(messages, "isRead");
            }
            return messages;
        } catch (Exception e) {
            Logger.e(Logger.TAG, "CleanMessageDao", "findAllAndMarkRead " + e);
            return null;
        }
    }

    @Table(name = "clean_message")
    public static class CleanMessage {
        @Column(name = "id", isId = true)
        public int id;
        @Column(name = "title")
        public String title;
        @Column(name = "content")
        public String content;
        @Column(name = "time")
        public long time;
        @Column(name = "isRead")
        public boolean isRead;
    }
}
