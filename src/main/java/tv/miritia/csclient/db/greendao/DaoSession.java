/*
 * Holds the four DAOs for one session. The constructor copies each DaoConfig from the map supplied
 * by DaoMaster, gives each copy an identity scope of the requested type, and builds the DAO on
 * that copy. All four DAOs share this session, and clear empties their entity caches without
 * touching the database.
 */
package tv.miritia.csclient.db.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayProgress;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig playListInfoDaoConfig;
    private final DaoConfig favouriteInfoDaoConfig;
    private final DaoConfig playHistoryDaoConfig;
    private final DaoConfig playProgressDaoConfig;

    private final PlayListInfoDao playListInfoDao;
    private final FavouriteInfoDao favouriteInfoDao;
    private final PlayHistoryDao playHistoryDao;
    private final PlayProgressDao playProgressDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so that each session gets its own identity scope and does not share
        // cached entities with other sessions. If the DAO class was not registered in DaoMaster,
        // get returns null and the clone call then throws.
        playListInfoDaoConfig = daoConfigMap.get(PlayListInfoDao.class).clone();
        playListInfoDaoConfig.initIdentityScope(type);

        favouriteInfoDaoConfig = daoConfigMap.get(FavouriteInfoDao.class).clone();
        favouriteInfoDaoConfig.initIdentityScope(type);

        playHistoryDaoConfig = daoConfigMap.get(PlayHistoryDao.class).clone();
        playHistoryDaoConfig.initIdentityScope(type);

        playProgressDaoConfig = daoConfigMap.get(PlayProgressDao.class).clone();
        playProgressDaoConfig.initIdentityScope(type);

        playListInfoDao = new PlayListInfoDao(playListInfoDaoConfig, this);
        favouriteInfoDao = new FavouriteInfoDao(favouriteInfoDaoConfig, this);
        playHistoryDao = new PlayHistoryDao(playHistoryDaoConfig, this);
        playProgressDao = new PlayProgressDao(playProgressDaoConfig, this);

        // Mapping each entity class to its DAO lets the inherited session methods, such as insert
        // or load by entity class, find the right DAO.
        registerDao(PlayListInfo.class, playListInfoDao);
        registerDao(FavouriteInfo.class, favouriteInfoDao);
        registerDao(PlayHistory.class, playHistoryDao);
        registerDao(PlayProgress.class, playProgressDao);
    }
    
    public void clear() {
        // Only the cached objects are dropped. Later loads build fresh objects from the database,
        // while entities already handed out keep their values.
        playListInfoDaoConfig.clearIdentityScope();
        favouriteInfoDaoConfig.clearIdentityScope();
        playHistoryDaoConfig.clearIdentityScope();
        playProgressDaoConfig.clearIdentityScope();
    }

    public PlayListInfoDao getPlayListInfoDao() {
        return playListInfoDao;
    }

    public FavouriteInfoDao getFavouriteInfoDao() {
        return favouriteInfoDao;
    }

    public PlayHistoryDao getPlayHistoryDao() {
        return playHistoryDao;
    }

    public PlayProgressDao getPlayProgressDao() {
        return playProgressDao;
    }

}
