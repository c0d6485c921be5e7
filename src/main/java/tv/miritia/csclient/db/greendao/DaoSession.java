package tv.miritia.csclient.db.greendao;

import java.util.Map;

import org.greenrobot.a.c.d_2;
import org.greenrobot.a.c_2;
import org.greenrobot.a.d.a_2;

import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayProgress;

public class DaoSession extends c_2 {

    private final a_2 playListInfoDaoConfig;
    private final a_2 favouriteInfoDaoConfig;
    private final a_2 playHistoryDaoConfig;
    private final a_2 playProgressDaoConfig;

    private final PlayListInfoDao playListInfoDao;
    private final FavouriteInfoDao favouriteInfoDao;
    private final PlayHistoryDao playHistoryDao;
    private final PlayProgressDao playProgressDao;

    /**
     * daoConfigMap must hold an entry for each of the four DAO classes. A missing one throws
     * NullPointerException at its get(...) call.
     */
    public DaoSession(org.greenrobot.a.b.a_2 db, d_2 type, Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        playListInfoDaoConfig = daoConfigMap.get(PlayListInfoDao.class).a();
        // Every DAO in this session gets the same type that was passed to newSession.
        playListInfoDaoConfig.a(type);

        favouriteInfoDaoConfig = daoConfigMap.get(FavouriteInfoDao.class).a();
        favouriteInfoDaoConfig.a(type);

        playHistoryDaoConfig = daoConfigMap.get(PlayHistoryDao.class).a();
        playHistoryDaoConfig.a(type);

        playProgressDaoConfig = daoConfigMap.get(PlayProgressDao.class).a();
        playProgressDaoConfig.a(type);

        // The DAOs are built only after all four configs are prepared, and each keeps this session
        // as its owner.
        playListInfoDao = new PlayListInfoDao(playListInfoDaoConfig, this);
        favouriteInfoDao = new FavouriteInfoDao(favouriteInfoDaoConfig, this);
        playHistoryDao = new PlayHistoryDao(playHistoryDaoConfig, this);
        playProgressDao = new PlayProgressDao(playProgressDaoConfig, this);

        // Keys are entity classes, so a lookup by entity type finds the matching DAO.
        registerDao(PlayListInfo.class, playListInfoDao);
        registerDao(FavouriteInfo.class, favouriteInfoDao);
        registerDao(PlayHistory.class, playHistoryDao);
        registerDao(PlayProgress.class, playProgressDao);
    }
    
    /**
     * Covers all four configs. A DAO added to the session must be added here too.
     */
    public void clear() {
        playListInfoDaoConfig.c();
        favouriteInfoDaoConfig.c();
        playHistoryDaoConfig.c();
        playProgressDaoConfig.c();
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
