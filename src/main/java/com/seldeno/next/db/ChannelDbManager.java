package com.seldeno.next.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.baseapp.BaseApplication;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores the news channels of each scheme, split into the user's channels (selected) and the
 * others, each in its own order; and the news the user has read.
 */
public class ChannelDbManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "news_channel.db";
    private static final String T_CHANNEL = "channel";
    private static final String T_HISTORY = "history_news";
    private static ChannelDbManager singleton;
    private final Gson gson = new Gson();

    private ChannelDbManager(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized ChannelDbManager getSingleton() {
        if (singleton == null) {
            singleton = new ChannelDbManager(BaseApplication.getAppContext());
        }
        return singleton;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + T_CHANNEL + " (scheme INTEGER, category TEXT, title TEXT, source_url TEXT,"
                + " lable_id INTEGER, is_red_dot INTEGER, fixed INTEGER, default_select INTEGER,"
                + " selected INTEGER, position INTEGER)");
        db.execSQL("CREATE TABLE " + T_HISTORY + " (nid TEXT PRIMARY KEY, read_time TEXT, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The user's channels (mine) or the others of scheme, in their order. */
    public synchronized List<NewsChannelBean.ChannelBean> queryChannelList(boolean mine, int scheme) {
        List<NewsChannelBean.ChannelBean> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(T_CHANNEL, null, "scheme = ? AND selected = ?",
                new String[]{String.valueOf(scheme), mine ? "1" : "0"}, null, null, "position ASC");
        try {
            while (c.moveToNext()) {
                NewsChannelBean.ChannelBean bean = new NewsChannelBean.ChannelBean();
                bean.setScheme(scheme);
                bean.setCategory(c.getString(c.getColumnIndex("category")));
                bean.setTitle(c.getString(c.getColumnIndex("title")));
                bean.setSourceUrl(c.getString(c.getColumnIndex("source_url")));
                bean.setLableID(c.getInt(c.getColumnIndex("lable_id")));
                bean.setIsRedDot(c.getInt(c.getColumnIndex("is_red_dot")));
                bean.setFixed(c.getInt(c.getColumnIndex("fixed")));
                bean.setDefaultSelect(c.getInt(c.getColumnIndex("default_select")));
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Stores the order of the user's channels after a drag, as list holds them now. */
    public synchronized void updateChannelList(List<NewsChannelBean.ChannelBean> list, int fromPosition, int toPosition, int scheme) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("position", i);
                db.update(T_CHANNEL, values, "scheme = ? AND category = ? AND title = ?",
                        new String[]{String.valueOf(scheme), list.get(i).getCategory(), list.get(i).getTitle()});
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
        getWritableDatabase().update(T_CHANNEL, values, "scheme = ? AND category = ? AND title = ?",
                new String[]{String.valueOf(scheme), bean.getCategory(), bean.getTitle()});
    }

    /**
     * Takes the server's channel list of scheme: channels it no longer has are dropped, new ones
     * are added (to the user's channels when default-selected, else to the others) and known ones
     * keep the user's choice and order but take the server's fields. Returns how many are new.
     */
    public synchronized int saveServerChannels(List<NewsChannelBean.ChannelBean> channels, int scheme) {
        List<NewsChannelBean.ChannelBean> mine = queryChannelList(true, scheme);
        List<NewsChannelBean.ChannelBean> more = queryChannelList(false, scheme);
        int added = 0;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(T_CHANNEL, "scheme = ?", new String[]{String.valueOf(scheme)});
            List<NewsChannelBean.ChannelBean> newMine = new ArrayList<>();
            List<NewsChannelBean.ChannelBean> newMore = new ArrayList<>();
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
            insert(db, newMine, true, scheme);
            insert(db, newMore, false, scheme);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return added;
    }

    private void insert(SQLiteDatabase db, List<NewsChannelBean.ChannelBean> list, boolean selected, int scheme) {
        for (int i = 0; i < list.size(); i++) {
            NewsChannelBean.ChannelBean bean = list.get(i);
            ContentValues values = new ContentValues();
            values.put("scheme", scheme);
            values.put("category", bean.getCategory());
            values.put("title", bean.getTitle());
            values.put("source_url", bean.getSourceUrl());
            values.put("lable_id", bean.getLableID());
            values.put("is_red_dot", bean.getIsRedDot());
            values.put("fixed", bean.getFixed());
            values.put("default_select", bean.getDefaultSelect());
            values.put("selected", selected ? 1 : 0);
            values.put("position", i);
            db.insert(T_CHANNEL, null, values);
        }
    }

    /** count read news from start, the latest read first. */
    public Flowable<ArrayList<NewsMixedListBean.NewsMixedBean>> queryHistoryNewsDataList(final int start, final int count) {
        return Flowable.fromCallable(new Callable<ArrayList<NewsMixedListBean.NewsMixedBean>>() {
            @Override
            public ArrayList<NewsMixedListBean.NewsMixedBean> call() {
                ArrayList<NewsMixedListBean.NewsMixedBean> list = new ArrayList<>();
                synchronized (ChannelDbManager.this) {
                    Cursor c = getReadableDatabase().query(T_HISTORY, new String[]{"json"}, null, null, null, null,
                            "CAST(read_time AS INTEGER) DESC", start + "," + count);
                    try {
                        while (c.moveToNext()) {
                            list.add(gson.fromJson(c.getString(0), NewsMixedListBean.NewsMixedBean.class));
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
                    return getWritableDatabase().delete(T_HISTORY, "nid = ?", new String[]{nid}) > 0;
                }
            }
        });
    }
}
