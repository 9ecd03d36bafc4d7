package com.syrolia.dao;

import com.syrolia.market.entity.FastGameEntity4DB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** The session over the market database; it holds the DAO of the played quick games. */
public class DaoSession extends AbstractDaoSession {

    private final FastGameEntity4DBDao fastGameEntity4DBDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig config = daoConfigMap.get(FastGameEntity4DBDao.class).clone();
        config.initIdentityScope(type);
        fastGameEntity4DBDao = new FastGameEntity4DBDao(config, this);
        registerDao(FastGameEntity4DB.class, fastGameEntity4DBDao);
    }

    public FastGameEntity4DBDao getFastGameEntity4DBDao() {
        return fastGameEntity4DBDao;
    }
}
