package com.syrolia.market.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syrolia.dao.DaoSession;
import com.syrolia.dao.FastGameEntity4DBDao;
import com.syrolia.market.entity.FastGameEntity4DB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The quick games the user played, newest first, kept in the market database (one row per game
 * page).
 */
public class PlayedAppDao {
    private static final String DB_NAME = "market_played_app.db";
    private static DaoSession daoSession;

    private final FastGameEntity4DBDao dao;

    public PlayedAppDao(Context context) {
        dao = session(context).getFastGameEntity4DBDao();
    }

    private static synchronized DaoSession session(Context context) {
        if (daoSession == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    FastGameEntity4DBDao.createTable(new StandardDatabase(db), true);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            Database db = new StandardDatabase(helper.getWritableDatabase());
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
            configs.put(FastGameEntity4DBDao.class, new DaoConfig(db, FastGameEntity4DBDao.class));
            daoSession = new DaoSession(db, IdentityScopeType.Session, configs);
        }
        return daoSession;
    }

    public List<FastGameEntity4DB> queryAllData() {
        return dao.queryBuilder().orderDesc(FastGameEntity4DBDao.Properties.Id).list();
    }

    /** Stores a played game once; playing it again moves it to the front. */
    public void insertData(FastGameEntity4DB entity) {
        dao.queryBuilder().where(FastGameEntity4DBDao.Properties.DetailUrl.eq(entity.getDetailUrl()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.detachAll();
        entity.set_id(null);
        dao.insert(entity);
    }
}
