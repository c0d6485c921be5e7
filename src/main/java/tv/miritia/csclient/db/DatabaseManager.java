/*
 * Keeps one shared manager that stores play history, favourites and play lists in SQLite through
 * greenDAO. The database file is picked from the app_show_mode preference: mediaclient in the
 * Chinese mode and mediaclient_sea in the international mode. Each data method builds a new
 * DaoMaster and DaoSession over a readable or writable database from the static DatabaseHelper,
 * then runs a QueryBuilder. Most queries filter by user id, taken either from an argument or from
 * the AccountManager account. Play-history lookups match a row by uri when it is set and by idRef
 * otherwise.
 */
package tv.miritia.csclient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.db.greendao.DaoMaster;
import tv.miritia.csclient.db.greendao.DaoSession;
import tv.miritia.csclient.db.greendao.FavouriteInfoDao;
import tv.miritia.csclient.db.greendao.PlayHistoryDao;
import tv.miritia.csclient.db.greendao.PlayListInfoDao;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.utils.LogUtils;
import tv.miritia.csclient.utils.PreferenceUtils;

public class DatabaseManager {

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built manager
	 * to other threads.
	 */
	private static volatile DatabaseManager instance = null;
	
	/**
	 * Static and set by the constructor, so every DAO getter opens its database through this one
	 * helper.
	 */
	private static DatabaseHelper dbHelper = null;
	
	/**
	 * The context from the first getInstance call; contexts passed on later calls are ignored.
	 */
	private Context context;
	
	private DatabaseManager(Context context) {
		this.context = context;
		// Reads the mode from the application context, not the passed one, and defaults to
		// CHINA_MODE when the preference is unset.
		int app_show_mode = (int) PreferenceUtils.getPreference(
				MiritiaApplication.appContext, "app_show_mode",
				AppConfig.CHINA_MODE);

		// Any mode other than the two constants leaves dbName at this initial value.
		String dbName = "";

        if (app_show_mode == AppConfig.CHINA_MODE) {// 中文版
        	dbName = "mediaclient";
        } else if (app_show_mode == AppConfig.INTERNATIONAL_MODE) {
        	dbName = "mediaclient_sea";
        }

        dbHelper = new DatabaseHelper(context, dbName, null);
	}
	
	/**
	 * Double-checked locking: the unsynchronized check avoids locking once the instance exists,
	 * and the second check stops two threads that both saw null from each creating one.
	 */
	public static DatabaseManager getInstance(Context context) {
		if (instance == null) {
			synchronized (DatabaseManager.class) {
				if (instance == null) {
					instance = new DatabaseManager(context);
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Rebuilds the helper lazily with the same mode-to-name rule as the constructor before opening
	 * a readable database.
	 */
	private SQLiteDatabase getReadableDatabase() {
		if (dbHelper == null) {
			int app_show_mode = (int) PreferenceUtils.getPreference(
					MiritiaApplication.appContext, "app_show_mode",
					AppConfig.CHINA_MODE);
			if (app_show_mode == AppConfig.CHINA_MODE) {// 中文版
				dbHelper = new DatabaseHelper(context, "mediaclient", null);
			} else if (app_show_mode == AppConfig.INTERNATIONAL_MODE) {
				dbHelper = new DatabaseHelper(context, "mediaclient_sea", null);
			}
		}
		return dbHelper.getReadableDatabase();
	}
	
	/**
	 * Same lazy rebuild as getReadableDatabase, but opens the database for writing.
	 */
	private  SQLiteDatabase getWritableDatabase() {
		if (dbHelper == null) {
			int app_show_mode = (int) PreferenceUtils.getPreference(
					MiritiaApplication.appContext, "app_show_mode",
					AppConfig.CHINA_MODE);
			if (app_show_mode == AppConfig.CHINA_MODE) {// 中文版
				dbHelper = new DatabaseHelper(context, "mediaclient", null);
			} else if (app_show_mode == AppConfig.INTERNATIONAL_MODE) {
				dbHelper = new DatabaseHelper(context, "mediaclient_sea", null);
			}
		}
		return dbHelper.getWritableDatabase();
	}
	
	/**
	 * Returns null for null input. Otherwise it matches on uri when that is non-empty, else on
	 * idRef, always together with info's own user_id. A query failure is logged and also gives
	 * null, while no match gives an empty list.
	 */
	public List<PlayHistory> queryPlayHistory(PlayHistory info) {
		if (info == null) return null;
		
		PlayHistoryDao dao = getPlayHistoryDaoWritable();
		QueryBuilder<PlayHistory> queryBuilder = dao.queryBuilder();
		
		if (TextUtils.isEmpty(info.getUri())) {
			queryBuilder.where(
					PlayHistoryDao.Properties.IdRef.eq(info.getIdRef()),
					PlayHistoryDao.Properties.User_id.eq(info.getUser_id()));
		} else {
			queryBuilder.where(
					PlayHistoryDao.Properties.Uri.eq(info.getUri()),
					PlayHistoryDao.Properties.User_id.eq(info.getUser_id()));
		}
		
		List<PlayHistory> list = null;
		try {
			list = queryBuilder.list();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.errorWithTag("PlayProgressDBManager", e.toString());
		}
		
		return list;
	}
	
	/**
	 * Each call makes a new session, so entities from separate calls do not share a session cache.
	 */
	private PlayHistoryDao getPlayHistoryDaoReadable() {
		DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
		DaoSession session = daoMaster.newSession();
		PlayHistoryDao dao = session.getPlayHistoryDao();
		return dao;
	}

	private PlayHistoryDao getPlayHistoryDaoWritable() {
		DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
		DaoSession session = daoMaster.newSession();
		PlayHistoryDao dao = session.getPlayHistoryDao();
		return dao;
	}

	/**
	 * A plain insert, so the row is added rather than replacing an existing one.
	 */
	public void insertPlayHistory(PlayHistory info) {
		PlayHistoryDao dao = getPlayHistoryDaoWritable();
		dao.insert(info);
	}

	/**
	 * Deletes all the given entities in a single transaction.
	 */
	public void deletePlayHistories(List<PlayHistory>infoList) {
		PlayHistoryDao dao = getPlayHistoryDaoWritable();
		dao.deleteInTx(infoList);
	}
	
	/**
	 * greenDAO updates by primary key, so info must carry the stored id, such as one filled in by
	 * fillFromSavedPlayHistory.
	 */
	public void updatePlayHistory(PlayHistory info) {
		PlayHistoryDao dao = getPlayHistoryDaoWritable();
		dao.update(info);
	}

	/**
	 * Filters by the logged-in account's user id and applies no ordering. A failure is logged and
	 * returns null.
	 */
	public List<PlayHistory> queryAllPlayHistory() {
		PlayHistoryDao dao = getPlayHistoryDaoWritable();
		QueryBuilder<PlayHistory> queryBuilder = dao.queryBuilder();
		List<PlayHistory> list = null;

		String user_id = AccountManager.getInstance().account.getUserId();
		queryBuilder.where(
				PlayHistoryDao.Properties.User_id.eq(user_id));
		try {
			list = queryBuilder.list();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.errorWithTag("PlayProgressDBManager", e.toString());
		}

		return list;
	}

	/**
	 * Returns null for an empty user id. Rows come back newest LastUpdate first, and query
	 * exceptions are not caught here.
	 */
	public List<PlayHistory> queryPlayHistoryByLastUpdate(String user_id) {
		if (TextUtils.isEmpty(user_id)) {
			return null;
		}
		PlayHistoryDao dao = getPlayHistoryDaoReadable();
		QueryBuilder<PlayHistory> queryBuilder = dao.queryBuilder()
				.orderDesc(PlayHistoryDao.Properties.LastUpdate);

		queryBuilder.where(PlayHistoryDao.Properties.User_id.eq(user_id));
		List<PlayHistory> list = queryBuilder.list();

		return list;
	}
	
	/**
	 * Rows are ordered by Date, newest first. packageType is compared with the ContentType column.
	 */
	public List<PlayHistory> queryPlayHistoryByContentType(String user_id, int packageType) {
		if (TextUtils.isEmpty(user_id)) {
			return null;
		}
		PlayHistoryDao dao = getPlayHistoryDaoReadable();
		
		QueryBuilder<PlayHistory> queryBuilder = dao.queryBuilder()
		.orderDesc(PlayHistoryDao.Properties.Date);
		
		queryBuilder.where(
				PlayHistoryDao.Properties.User_id.eq(user_id),
				PlayHistoryDao.Properties.ContentType.eq(Integer.valueOf(packageType)));
		
		List<PlayHistory> list = queryBuilder.list();
		
		return list;
	}

	/**
	 * 查找当前用户已保存的同一条播放记录，找到时把它的 id、日期和更新标志复制到 info 中
	 */
	public boolean fillFromSavedPlayHistory(PlayHistory info) {
		// Uses the current account's user id, not the one stored in info, unlike queryPlayHistory.
		String user_id = AccountManager.getInstance().account.getUserId();
		PlayHistoryDao dao = getPlayHistoryDaoWritable();
		QueryBuilder<PlayHistory> queryBuilder = dao.queryBuilder();

		// Uses the same uri-else-idRef match as queryPlayHistory.
		if (TextUtils.isEmpty(info.getUri())) {
			queryBuilder.where(
					PlayHistoryDao.Properties.IdRef.eq(info.getIdRef()),
					PlayHistoryDao.Properties.User_id.eq(user_id));
		} else {
			queryBuilder.where(
					PlayHistoryDao.Properties.Uri.eq(info.getUri()),
					PlayHistoryDao.Properties.User_id.eq(user_id));
		}

		List<PlayHistory> list;
		try {
			list = queryBuilder.list();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.errorWithTag("PlayProgressDBManager", e.toString());
			// A failed query reports false, the same result as finding no saved row.
			return false;
		}

		// Only the first match is used. Copying its id, date and update flag makes info refer to
		// that stored row, so a later updatePlayHistory rewrites it instead of needing a new
		// insert.
		if (list != null && list.size() != 0) {
			PlayHistory saved = list.get(0);
			info.setId(saved.getId());
			info.setDate(saved.getDate());
			info.setIsUpdated(saved.getIsUpdated());
			return true;
		}
		return false;
	}
	
	/**
	 * 根据用户的id更新所有的数据的user_id
	 */
	public void updateAllUserIds() {
		// Loads every history row, whatever user it belongs to, and gives each the current
		// account's user id.
		PlayHistoryDao playHistoryDao = getPlayHistoryDaoReadable();
		List<PlayHistory> linkedList = playHistoryDao.queryBuilder().list();
		for (PlayHistory h : linkedList) {
			h.setUser_id(AccountManager.getInstance().account.getUserId());
			// Each row is saved with its own update call through a new writable DAO. No
			// transaction wraps the loop, so a failure partway leaves the earlier rows already
			// changed.
			updatePlayHistory(h);
		}

		// Repeats the same reassignment for every favourite row.
		FavouriteInfoDao favouriteInfoDao = getFavouriteInfoDaoReadable();
		List<FavouriteInfo> favouriteInfos = favouriteInfoDao.queryBuilder().list();
		for (FavouriteInfo f : favouriteInfos) {
			f.setUser_id(AccountManager.getInstance().account.getUserId());
			updateFavourite(f);
		}
	}

	private FavouriteInfoDao getFavouriteInfoDaoReadable() {
		DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
		DaoSession session = daoMaster.newSession();
		FavouriteInfoDao dao = session.getFavouriteInfoDao();
		return dao;
	}

	private FavouriteInfoDao getFavouriteInfoDaoWritable() {
		DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
		DaoSession session = daoMaster.newSession();
		FavouriteInfoDao dao = session.getFavouriteInfoDao();
		return dao;
	}

	public void insertFavourite(FavouriteInfo info) {
		FavouriteInfoDao dao = getFavouriteInfoDaoWritable();
		dao.insert(info);
	}

	/**
	 * A null user id makes this a no-op. Only the first matching favourite is deleted, so any
	 * duplicates stay.
	 */
	public void deleteFavouriteByUri(String uri, String user_id) {
		if (user_id == null) return;
		FavouriteInfoDao dao = getFavouriteInfoDaoWritable();
		QueryBuilder<FavouriteInfo> queryBuilder = dao.queryBuilder();
		queryBuilder.where(
				FavouriteInfoDao.Properties.Uri.eq(uri),
				FavouriteInfoDao.Properties.User_id.eq(user_id));
		List<FavouriteInfo> list = queryBuilder.list();
		if (list != null && list.size() > 0) {
			dao.delete(list.get(0));
		}
	}

	/**
	 * Returns early if either key is null. Like the uri variant, it deletes only the first match.
	 */
	public void deleteFavouriteByIdRef(String idRef, String user_id) {
		if (user_id == null || idRef == null) return;
		FavouriteInfoDao dao = getFavouriteInfoDaoWritable();
		QueryBuilder<FavouriteInfo> queryBuilder = dao.queryBuilder();
		queryBuilder.where(
				FavouriteInfoDao.Properties.IdRef.eq(idRef),
				FavouriteInfoDao.Properties.User_id.eq(user_id));
		List<FavouriteInfo> list = queryBuilder.list();
		if (list != null && list.size() > 0) {
			dao.delete(list.get(0));
		}
	}

	/**
	 * A row must match scene id, scene type and user to be deleted.
	 */
	public void deleteFavouriteByScene(int sceneId, int sceneType, String user_id) {
		if (user_id == null) return;
		FavouriteInfoDao dao = getFavouriteInfoDaoWritable();
		QueryBuilder<FavouriteInfo> queryBuilder = dao.queryBuilder();
		queryBuilder.where(
				FavouriteInfoDao.Properties.SceneId.eq(Integer.valueOf(sceneId)),
				FavouriteInfoDao.Properties.SceneType.eq(Integer.valueOf(sceneType)),
				FavouriteInfoDao.Properties.User_id.eq(user_id));
		List<FavouriteInfo> list = queryBuilder.list();
		if (list != null && list.size() > 0) {
			dao.delete(list.get(0));
		}
	}

	/**
	 * Removes the given favourites in one transaction.
	 */
	public void deleteFavourites(List<FavouriteInfo> infoList) {
		FavouriteInfoDao dao = getFavouriteInfoDaoWritable();
		dao.deleteInTx(infoList);
	}

	public void updateFavourite(FavouriteInfo info) {
		FavouriteInfoDao dao = getFavouriteInfoDaoWritable();
		dao.update(info);
	}

	/**
	 * Only a null user id returns null; an empty string still runs the query. Results are newest
	 * Date first.
	 */
	public List<FavouriteInfo> queryFavourites(String user_id) {
		if (user_id == null) return null;
		FavouriteInfoDao dao = getFavouriteInfoDaoReadable();
		QueryBuilder<FavouriteInfo> queryBuilder = dao.queryBuilder().orderDesc(
				FavouriteInfoDao.Properties.Date);
		queryBuilder.where(FavouriteInfoDao.Properties.User_id.eq(user_id));
		List<FavouriteInfo> list = queryBuilder.list();
		return list;
	}

	/**
	 * Unlike queryFavourites, an empty user id also returns null. Results are limited to rows
	 * whose SptContentType is 3.
	 */
	public List<FavouriteInfo> queryFavouriteVideos(String user_id) {
		if (TextUtils.isEmpty(user_id)) {
			return null;
		}
		FavouriteInfoDao dao = getFavouriteInfoDaoReadable();
		QueryBuilder<FavouriteInfo> queryBuilder = dao.queryBuilder().orderDesc(
				FavouriteInfoDao.Properties.Date);
		queryBuilder.where(
				FavouriteInfoDao.Properties.User_id.eq(user_id),
				FavouriteInfoDao.Properties.SptContentType.eq(Integer.valueOf(3)));
		List<FavouriteInfo> list = queryBuilder.list();
		return list;
	}

	/**
	 * Only a null user id is rejected. packageType is matched against ContentType, newest Date
	 * first.
	 */
	public List<FavouriteInfo> queryFavouritesByContentType(String user_id, int packageType) {
		if (user_id == null) return null;
		FavouriteInfoDao dao = getFavouriteInfoDaoReadable();
		QueryBuilder<FavouriteInfo> queryBuilder = dao.queryBuilder().orderDesc(
				FavouriteInfoDao.Properties.Date);
		queryBuilder.where(
				FavouriteInfoDao.Properties.User_id.eq(user_id),
				FavouriteInfoDao.Properties.ContentType.eq(Integer.valueOf(packageType)));
		List<FavouriteInfo> list = queryBuilder.list();
		return list;
	}

	/**
	 * Returns false for empty arguments and also when the query throws, so callers cannot tell an
	 * error apart from no favourite.
	 */
	public boolean hasFavouriteByUri(String uri, String user_id) {
		if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(user_id)) {
			return false;
		}
		List<FavouriteInfo> list;
		try {
			FavouriteInfoDao dao = getFavouriteInfoDaoReadable();
			QueryBuilder<FavouriteInfo> queryBuilder = dao.queryBuilder();
			queryBuilder.where(
					FavouriteInfoDao.Properties.Uri.eq(uri),
					FavouriteInfoDao.Properties.User_id.eq(user_id));
			list = queryBuilder.list();
		} catch (Exception e) {
			list = null;
			e.printStackTrace();
		}
		return list != null && list.size() > 0;
	}

	/**
	 * Same check as hasFavouriteByUri, but keyed on idRef.
	 */
	public boolean hasFavouriteByIdRef(String id, String user_id) {
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(user_id)) {
			return false;
		}
		List<FavouriteInfo> list;
		try {
			FavouriteInfoDao dao = getFavouriteInfoDaoReadable();
			QueryBuilder<FavouriteInfo> queryBuilder = dao.queryBuilder();
			queryBuilder.where(
					FavouriteInfoDao.Properties.IdRef.eq(id),
					FavouriteInfoDao.Properties.User_id.eq(user_id));
			list = queryBuilder.list();
		} catch (Exception e) {
			list = null;
			e.printStackTrace();
		}
		return list != null && list.size() > 0;
	}

	/**
	 * A sceneId of 0 gives false without a query. The match uses SceneId and user only, with no
	 * SceneType, unlike deleteFavouriteByScene.
	 */
	public boolean hasFavouriteBySceneId(int sceneId, String user_id) {
		if (sceneId == 0 || TextUtils.isEmpty(user_id)) {
			return false;
		}
		List<FavouriteInfo> list;
		try {
			FavouriteInfoDao dao = getFavouriteInfoDaoReadable();
			QueryBuilder<FavouriteInfo> queryBuilder = dao.queryBuilder();
			queryBuilder.where(
					FavouriteInfoDao.Properties.SceneId.eq(Integer.valueOf(sceneId)),
					FavouriteInfoDao.Properties.User_id.eq(user_id));
			list = queryBuilder.list();
		} catch (Exception e) {
			list = null;
			e.printStackTrace();
		}
		return list != null && list.size() > 0;
	}

	private PlayListInfoDao getPlayListInfoDaoWritable() {
		DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
		DaoSession session = daoMaster.newSession();
		PlayListInfoDao dao = session.getPlayListInfoDao();
		return dao;
	}

	/**
	 * Removes every play-list row with no user filter.
	 */
	public void clearPlayLists() {
		PlayListInfoDao dao = getPlayListInfoDaoWritable();
		dao.deleteAll();
	}

	/**
	 * A null or empty list is a no-op. Otherwise all entries are inserted in one transaction.
	 */
	public void insertPlayLists(List<PlayListInfo> infoList) {
		if (infoList == null || infoList.isEmpty()) return;
		PlayListInfoDao dao = getPlayListInfoDaoWritable();
		dao.insertInTx(infoList);
	}

	/**
	 * Returns every play-list row without filter or order. A query failure returns null after the
	 * stack trace is printed.
	 */
	public List<PlayListInfo> queryPlayLists() {
		List<PlayListInfo> list = null;
		PlayListInfoDao dao = getPlayListInfoDaoWritable();
		QueryBuilder<PlayListInfo> queryBuilder = dao.queryBuilder();
		try {
			list = queryBuilder.list();
		} catch (Exception e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}
}
