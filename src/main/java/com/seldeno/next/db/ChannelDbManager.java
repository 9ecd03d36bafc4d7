package com.seldeno.next.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.database.DatabaseContract;
import com.seldeno.next.database.ThirdServiceInitializer;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the channel tables (the user's channels are the selected ones, each list in
 * its own order) and the read-news table of the module's database. The tables keep one channel
 * list: the scheme is not stored, and schemes from VIDEO_SCHEME_BASE on mean the video channels.
 */
public class ChannelDbManager {
    public static final int VIDEO_SCHEME_BASE = 1000;
    private static ChannelDbManager singleton;

    public static synchronized ChannelDbManager getSingleton() {
        if (singleton == null) {
            singleton = new ChannelDbManager();
        }
        return singleton;
    }

    private SQLiteDatabase db() {
        return ThirdServiceInitializer.getDatabase(BaseApplication.getAppContext());
    }

    private static String table(int scheme) {
        return scheme >= VIDEO_SCHEME_BASE ? DatabaseContract.VideoChannelTable.tableName
                : DatabaseContract.NewsChannelTable.tableName;
    }

    /** The user's channels (mine) or the others, in their order, stamped with scheme. */
    public synchronized List<NewsChannelBean.ChannelBean> queryChannelList(boolean mine, int scheme) {
        List<NewsChannelBean.ChannelBean> list = new ArrayList<>();
        Cursor c = db().query(table(scheme), null, "selected = ?", new String[]{mine ? "1" : "0"},
                null, null, "position ASC");
        try {
            while (c.moveToNext()) {
                NewsChannelBean.ChannelBean bean = new NewsChannelBean.ChannelBean();
                bean.setScheme(scheme);
                bean.setTitle(c.getString(c.getColumnIndex("content")));
                bean.setCategory(c.getString(c.getColumnIndex("category")));
                bean.setSourceUrl(c.getString(c.getColumnIndex("source_url")));
                bean.setLableID(c.getInt(c.getColumnIndex("label")));
                bean.setFixed(c.getInt(c.getColumnIndex("fixed")));
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Stores the order of the user's channels after a drag, as list holds them now. */
    public synchronized void updateChannelList(List<NewsChannelBean.ChannelBean> list, int fromPosition, int toPosition, int scheme) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("position", i);
                db.update(table(scheme), values, "category = ? AND content = ?",
                        new String[]{list.get(i).getCategory(), list.get(i).getTitle()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Moves bean into the user's channels at position (isAdd) or out of them, to the end of the
     * other channels.
     */
    public synchronized void updateChannelList(NewsChannelBean.ChannelBean bean, boolean isAdd, int position, int scheme) {
        ContentValues values = new ContentValues();
        values.put("selected", isAdd ? 1 : 0);
        values.put("position", isAdd ? position : queryChannelList(false, scheme).size());
        values.put("date", System.currentTimeMillis());
        db().update(table(scheme), values, "category = ? AND content = ?",
                new String[]{bean.getCategory(), bean.getTitle()});
    }

    /**
     * Takes the server's channel list: channels it no longer has are dropped, new ones are added
     * (to the user's channels when default-selected or fixed, else to the others) and known ones
     * keep the user's choice and order but take the server's fields. Returns how many are new.
     */
    public synchronized int saveServerChannels(List<NewsChannelBean.ChannelBean> channels, int scheme) {
        List<NewsChannelBean.ChannelBean> mine = queryChannelList(true, scheme);
        List<NewsChannelBean.ChannelBean> more = queryChannelList(false, scheme);
        List<NewsChannelBean.ChannelBean> newMine = new ArrayList<>();
        List<NewsChannelBean.ChannelBean> newMore = new ArrayList<>();
        int added = 0;
        for (NewsChannelBean.ChannelBean bean : mine) {
            int i = channels.indexOf(bean);
            if (i >= 0) {
                newMine.add(channels.get(i));
            }
        }
        for (NewsChannelBean.ChannelBean bean : more) {
            int i = channels.indexOf(bean);
            if (i >= 0) {
                newMore.add(channels.get(i));
            }
        }
        for (NewsChannelBean.ChannelBean bean : channels) {
            if (!newMine.contains(bean) && !newMore.contains(bean)) {
                added++;
                if (bean.getDefaultSelect() == 1 || bean.getFixed() == 1) {
                    newMine.add(bean);
                } else {
                    newMore.add(bean);
                }
            }
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete(table(scheme), null, null);
            insert(db, table(scheme), newMine, true);
            insert(db, table(scheme), newMore, false);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return added;
    }

    private void insert(SQLiteDatabase db, String table, List<NewsChannelBean.ChannelBean> list, boolean selected) {
        for (int i = 0; i < list.size(); i++) {
            NewsChannelBean.ChannelBean bean = list.get(i);
            ContentValues values = new ContentValues();
            values.put("content", bean.getTitle() == null ? "" : bean.getTitle());
            values.put("category", bean.getCategory() == null ? "" : bean.getCategory());
            values.put("source_url", bean.getSourceUrl());
            values.put("label", bean.getLableID());
            values.put("fixed", bean.getFixed());
            values.put("selected", selected ? 1 : 0);
            values.put("times", 0);
            values.put("position", i);
            values.put("date", System.currentTimeMillis());
            db.insert(table, null, values);
        }
    }

    /** count read news from start, the latest read first. */
    public Flowable<ArrayList<NewsMixedListBean.NewsMixedBean>> queryHistoryNewsDataList(final int start, final int count) {
        return Flowable.fromCallable(new Callable<ArrayList<NewsMixedListBean.NewsMixedBean>>() {
            @Override
            public ArrayList<NewsMixedListBean.NewsMixedBean> call() {
                ArrayList<NewsMixedListBean.NewsMixedBean> list = new ArrayList<>();
                synchronized (ChannelDbManager.this) {
                    Cursor c = db().query(DatabaseContract.HistoryNewsTable.tableName,
                            new String[]{"news_id", "title", "read_time"}, null, null, null, null,
                            "read_time DESC", start + "," + count);
                    try {
                        while (c.moveToNext()) {
                            list.add(new NewsMixedListBean.NewsMixedBean(c.getString(0), c.getString(1),
                                    String.valueOf(c.getLong(2))));
                        }
                    } finally {
                        c.close();
                    }
                }
                return list;
            }
        });
    }

    public Flowable<Boolean> removeHistoryNews(final String nid) {
        return Flowable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (ChannelDbManager.this) {
                    return db().delete(DatabaseContract.HistoryNewsTable.tableName, "news_id = ?", new String[]{nid}) > 0;
                }
            }
        });
    }
}
