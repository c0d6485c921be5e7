/*
 * Fetches a set of related server data in two stages and hands the combined result to a single
 * listener. refresh starts an SLT lookup against the current host. A successful SLT reply starts
 * the SLS, SG and SPT lookups side by side, using the URLs of types 1, 2 and 3 listed in that
 * reply. Each callback records a per-lookup state under lock, and tryDeliver reports success once
 * SLT, SLS and SG hold data and SPT has finished either way. The static cache methods store SPT
 * JSON as serialized strings in the app cache directory, and loadLocalSpt reads it back, falling
 * back to a bundled asset.
 */
package tv.miritia.csclient.account;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.sg.Sg;
import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;
import tv.miritia.csclient.mvp.model.entity.sg.Sls;
import tv.miritia.csclient.mvp.model.entity.sg.Slt;
import tv.miritia.csclient.mvp.model.entity.sg.Spt;
import tv.miritia.csclient.mvp.model.entity.sg.bean.SLTInetUrl;
import tv.miritia.csclient.network.api.ServerApi;
import tv.miritia.csclient.utils.CommonUtils;
import tv.miritia.csclient.utils.LogUtils;
import tv.miritia.csclient.utils.PreferenceUtils;

public class SgManager {
    /**
     * Every listener call happens inside a synchronized(lock) block of the Retrofit callback that
     * caused it, so a listener that calls back into this manager already holds lock; Java monitors
     * are reentrant, so this does not deadlock.
     */
    public interface SgListener {
        void onSgInfoSuccess(SgInfo info);
        void onSgInfoFailure();
    }

    private static SgManager instance;
    /**
     * Set again by every writeCache and readCache call before use, so it only reflects the storage
     * chosen by the most recent call.
     */
    private static File cacheDir;
    /**
     * Writers take the exclusive side, so a write never overlaps another write or a read, while
     * several reads may run at once.
     */
    private static ReadWriteLock cacheLock = new ReentrantReadWriteLock();

    public static SgManager getInstance() {
        if (instance == null) {
            instance = new SgManager();
        }
        return instance;
    }

    /**
     * Guards the call fields and lookup states: the enqueue callbacks and cancelRequest all
     * synchronize on it, so state changes from different callbacks never interleave.
     */
    public Object lock = new Object();

    /**
     * Set once onSgInfoSuccess has fired. refresh clears it, so each refresh delivers at most one
     * result.
     */
    private boolean notified;
    /**
     * Only one listener is kept, and setListener replaces it. With none set, tryDeliver holds the
     * result back and notified stays false, so a later callback can still deliver once a listener
     * is present.
     */
    private SgListener listener;
    public void setListener(SgListener listener) {
        this.listener = listener;
    }
    private SgInfo sgInfo;
    /**
     * Per-lookup state: 0 not started, 1 in flight, 2 reply with usable data, 3 finished without
     * usable data. A state of 1 makes the matching search method return without starting another
     * call.
     */
    private int sltState;
    private int slsState;
    private int sgState;
    private int sptState;
    /**
     * Holds the latest call of each lookup. The SLS, SG and SPT callbacks compare their own call
     * with it and drop replies from calls that have since been replaced.
     */
    private Call<Slt> sltCall;
    private Call<List<Sls>> slsCall;
    private Call<Sg> sgCall;
    private Call<Spt> sptCall;

    private SgManager() {
        reset();
    }

    /**
     * Sets every lookup back to 0 and empties sgInfo, so isReady turns false. notified and the
     * stored calls are left as they are, and a call still in flight can later report into the
     * fresh state.
     */
    public void reset() {
        sltState = 0;
        slsState = 0;
        sgState = 0;
        sptState = 0;
        sgInfo = new SgInfo();
    }

    public String getBaseUrl() {
        return HostManager.getInstance().getBaseUrl();
    }

    /**
     * Runs after each SLS, SG or SPT result, so whichever finishes last triggers delivery.
     * Example: SLS arrives but SG is still null, so nothing happens; SG arrives but SPT is still
     * in state 1; SPT then fails with state 3, and only now does isComplete pass and the listener
     * get called.
     */
    public void tryDeliver() {
        if (notified) {
            return;
        }
        if (listener != null && isComplete(sgInfo)) {
            notified = true;
            // The server SPT is written to the cache first, and the SPT handed to the listener is
            // the one read back by loadLocalSpt. When the server sent none, the cached or bundled
            // copy takes its place; the value is null if the stored JSON does not parse.
            saveSpt(sgInfo.getSpt());
            Spt spt = loadLocalSpt();
            sgInfo.setSpt(spt);
            listener.onSgInfoSuccess(sgInfo);
        }
    }

    /**
     * Restarts from the SLT stage only; SLS, SG and SPT are started by a successful SLT reply and
     * never directly from here.
     */
    public void refresh() {
        notified = false;
        searchSlt();
    }

    private void searchSlt() {
        // While an SLT call is in flight, refresh starts nothing new, although notified has
        // already been cleared.
        if (sltState == 1) {
            return;
        }
        String baseUrl = getBaseUrl();
        // A new Retrofit instance is built for each lookup, using the host's base URL and the
        // shared HTTP client.
        Call<Slt> call = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpClients.getSharedClient())
                .build()
                .create(ServerApi.class)
                .getSlt();
        // The call and its state are stored under lock before enqueue, so a callback that runs
        // straight away already finds them set.
        synchronized (lock) {
            sltCall = call;
            sltState = 1;
        }
        call.enqueue(new Callback<Slt>() {
            @Override
            public void onResponse(Call<Slt> call, Response<Slt> response) {
                // Unlike the other three handlers, this one does not compare call with sltCall, so
                // any SLT reply that reaches here restarts the second stage.
                synchronized (lock) {
                    Slt slt = response.body();
                    if (slt == null) {
                        sltState = 3;
                        // Each failing lookup calls onSgInfoFailure, so one refresh can report failure
                        // more than once, for example when both SLS and SG fail.
                        notifyFailure();
                    } else {
                        sltState = 2;
                        // A successful SLT discards everything gathered so far. It creates a fresh
                        // SgInfo, sets the states back to 0 and forgets the old calls, so late
                        // replies from the previous round fail their call check and are dropped.
                        sgInfo = new SgInfo();
                        sgInfo.setSlt(slt);
                        slsState = 0;
                        sgState = 0;
                        sptState = 0;
                        slsCall = null;
                        sgCall = null;
                        sptCall = null;
                        // The three lookups start without waiting on each other; their order only
                        // decides which callback ends up delivering.
                        searchSls();
                        searchSg();
                        searchSpt();
                    }
                    LogUtils.debugWithTag("SgMgr", "search slt onResponse: " + sltState);
                }
            }

            @Override
            public void onFailure(Call<Slt> call, Throwable t) {
                synchronized (lock) {
                    sltState = 3;
                    notifyFailure();
                    LogUtils.debugWithTag("SgMgr", "search slt onFailure:ss " + sltState);
                }
            }
        });
    }

    private void searchSls() {
        if (slsState == 1) {
            return;
        }
        // If there is no type-1 URL, SLS fails at once and no network call is made.
        String slsUrl = findUrlType1(sgInfo.getSlt().getsLTInetUrlList());
        if (TextUtils.isEmpty(slsUrl)) {
            slsState = 3;
            notifyFailure();
            return;
        }
        // Retrofit requires a base URL that ends in "/", so one is appended; the full URL is also
        // passed to fetchSls itself.
        Call<List<Sls>> call = new Retrofit.Builder()
                .baseUrl(slsUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpClients.getSharedClient())
                .build()
                .create(ServerApi.class)
                .fetchSls(slsUrl);
        synchronized (lock) {
            slsCall = call;
            slsState = 1;
        }
        call.enqueue(new Callback<List<Sls>>() {
            @Override
            public void onResponse(Call<List<Sls>> call, Response<List<Sls>> response) {
                synchronized (lock) {
                    // Drops replies from a call that a later SLT reply has replaced.
                    if (call != slsCall) {
                        return;
                    }
                    List<Sls> list = response.body();
                    // An empty list counts as a failure, matching isComplete, which needs at least
                    // one entry.
                    if (list == null || list.isEmpty()) {
                        slsState = 3;
                        notifyFailure();
                    } else {
                        slsState = 2;
                        sgInfo.setSlsList(list);
                        tryDeliver();
                    }
                    LogUtils.debugWithTag("SgMgr", "search sls onResponse: " + slsState);
                }
            }

            @Override
            public void onFailure(Call<List<Sls>> call, Throwable t) {
                synchronized (lock) {
                    if (call != slsCall) {
                        return;
                    }
                    slsState = 3;
                    notifyFailure();
                    LogUtils.debugWithTag("SgMgr", "search sls onFailure: " + slsState);
                }
            }
        });
    }


    private void searchSg() {
        if (sgState == 1) {
            return;
        }
        String sgUrl = findUrlType2(sgInfo.getSlt().getsLTInetUrlList());
        if (TextUtils.isEmpty(sgUrl)) {
            sgState = 3;
            notifyFailure();
            return;
        }

        Call<Sg> call = new Retrofit.Builder()
                .baseUrl(sgUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpClients.getSharedClient())
                .build()
                .create(ServerApi.class)
                .fetchSg(sgUrl);
        synchronized (lock) {
            sgCall = call;
            sgState = 1;
        }
        call.enqueue(new Callback<Sg>() {
            @Override
            public void onResponse(Call<Sg> call, Response<Sg> response) {
                synchronized (lock) {
                    if (call != sgCall) {
                        return;
                    }
                    Sg sg = response.body();
                    // A body without content counts as a failure, because isComplete requires
                    // getContent() to be non-null.
                    if (sg == null || sg.getContent() == null) {
                        sgState = 3;
                        notifyFailure();
                    } else {
                        sgState = 2;
                        sgInfo.setSg(sg);
                        tryDeliver();
                    }
                    LogUtils.debugWithTag("SgMgr", "search sg onResponse: " + sgState);
                }
            }

            @Override
            public void onFailure(Call<Sg> call, Throwable t) {
                synchronized (lock) {
                    if (call != sgCall) {
                        return;
                    }
                    sgState = 3;
                    notifyFailure();
                    LogUtils.debugWithTag("SgMgr", "search sg onFailure: " + sgState);
                }
            }
        });
    }


    private void searchSpt() {
        if (sptState == 1) {
            return;
        }
        String sptUrl = findUrlType3(sgInfo.getSlt().getsLTInetUrlList());
        // A missing type-3 URL marks SPT finished (state 3) and calls notifyFailure without a
        // delivery attempt, so completion then waits on the SLS or SG callback.
        if (TextUtils.isEmpty(sptUrl)) {
            sptState = 3;
            notifyFailure();
            return;
        }

        Call<Spt> call = new Retrofit.Builder()
                .baseUrl(sptUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpClients.getSharedClient())
                .build()
                .create(ServerApi.class)
                .fetchSpt(sptUrl);

        synchronized (lock) {
            sptCall = call;
            sptState = 1;
        }

        call.enqueue(new Callback<Spt>() {
            @Override
            public void onResponse(Call<Spt> call, Response<Spt> response) {
                synchronized (lock) {
                    if (call != sptCall) {
                        return;
                    }
                    Spt spt = response.body();
                    // SPT is optional. A failed or empty reply still counts as finished (state 3)
                    // and only triggers a delivery attempt, never onSgInfoFailure.
                    if (spt == null) {
                        sptState = 3;
                        tryDeliver();
                    } else {
                        sptState = 2;
                        sgInfo.setSpt(spt);
                        tryDeliver();
                    }
                    LogUtils.debugWithTag("SgMgr", "search spt onResponse: " + sptState);
                }
            }

            @Override
            public void onFailure(Call<Spt> call, Throwable t) {
                synchronized (lock) {
                    if (call != sptCall) {
                        return;
                    }
                    sptState = 3;
                    tryDeliver();
                    LogUtils.debugWithTag("SgMgr", "search spt onFailure: " + sptState);
                }
            }
        });
    }

    /**
     * Cancels the lookups still in flight. Each cancelled call then reports through its onFailure.
     */
    public void cancelRequest() {
        // Holding lock means no callback can swap a call field while the calls are being
        // cancelled.
        synchronized (lock) {
            if (sltCall != null) {
                sltCall.cancel();
            }
            if (slsCall != null) {
                slsCall.cancel();
            }
            if (sgCall != null) {
                sgCall.cancel();
            }
            if (sptCall != null) {
                sptCall.cancel();
            }
        }
    }

    /**
     * Failures go straight to the listener, with no flag like notified to limit them; when no
     * listener is set they are simply lost.
     */
    private void notifyFailure() {
        if (listener != null) {
            listener.onSgInfoFailure();
        }
    }

    public boolean isReady() {
        return isComplete(sgInfo);
    }

    public SgInfo getSgInfo() {
        return sgInfo;
    }

    /**
     * Checks the sptState field rather than anything on the argument, so SPT data is optional:
     * state 3 (no data) passes just as state 2 does.
     */
    private boolean isComplete(SgInfo sgInfo) {
        return sgInfo != null
                && sgInfo.getSlt() != null
                && sgInfo.getSlsList() != null
                && sgInfo.getSlsList().size() > 0
                && sgInfo.getSg() != null
                && sgInfo.getSg().getContent() != null
                && (sptState == 3 || sptState == 2);
    }

    /**
     * Returns the URL of the first entry with the requested type and ignores any later entries of
     * that type. No match, a null list or an empty list all give "".
     */
    private String findUrlType1(List<SLTInetUrl> sltInetUrlList) {
        if (sltInetUrlList != null && sltInetUrlList.size() != 0) {
            for (SLTInetUrl u: sltInetUrlList) {
                if (u.getUrlType() == 1) {
                    return u.getUrl();
                }
            }
            return "";
        } else {
            return "";
        }
    }


    /**
     * The same search as findUrlType1, for type 2, which feeds the SG lookup.
     */
    private String findUrlType2(List<SLTInetUrl> sltInetUrlList) {
        if (sltInetUrlList != null && sltInetUrlList.size() != 0) {
            for (SLTInetUrl u: sltInetUrlList) {
                if (u.getUrlType() == 2) {
                    return u.getUrl();
                }
            }
            return "";
        } else {
            return "";
        }
    }


    /**
     * The same search, for type 3, which feeds the SPT lookup.
     */
    private String findUrlType3(List<SLTInetUrl> sltInetUrlList) {
        if (sltInetUrlList != null && sltInetUrlList.size() != 0) {
            for (SLTInetUrl u: sltInetUrlList) {
                if (u.getUrlType() == 3) {
                    return u.getUrl();
                }
            }
            return "";
        } else {
            return "";
        }
    }
    //写入缓存
    public static void writeCache(Context context, String SPT, String CacheFilename, boolean append) {
        // The write lock is held for the whole call, so readCache never sees a file halfway
        // through being written.
        cacheLock.writeLock().lock();
        try {
            // 判断外存储储是否可用，使用SD卡。
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheDir = context.getExternalCacheDir();
            } else {
                cacheDir = context.getCacheDir();
            }

            // The caller names the file. Every caller shown passes append=false, which replaces
            // the file's contents.
            File file = new File(cacheDir, CacheFilename);
            boolean fileExists = file.exists();
            FileOutputStream out = null;
            ObjectOutputStream objOut = null;
            try {
                out = new FileOutputStream(file, append);
                // ObjectOutputStream writes its 4-byte stream header as soon as it is constructed.
                // When appending, that header would sit in the middle of the file, where the
                // single ObjectInputStream in readCache could not read past it.
                objOut = new ObjectOutputStream(out);
                if (append && fileExists) {
                    // 去掉追加时重复写入的流头
                    FileChannel fc = out.getChannel();
                    fc.truncate(fc.position() - 4);
                }
                // The string is written as one serialized object, and readCache casts it back to
                // String.
                objOut.writeObject(SPT);
            } catch (FileNotFoundException e) {
                e.printStackTrace();;
            }catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (objOut != null) {
                    try {
                        objOut.close();
                        LogUtils.debugWithTag("SgMgr", "写入成功");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            cacheLock.writeLock().unlock();
        }


    }

    //读取缓存
    public static String readCache(Context context,String CacheFilename) {
        // Takes only the read lock, so a read waits only for a writer to finish.
        cacheLock.readLock().lock();
        try {
            // 判断外存储储是否可用，使用SD卡。
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheDir = context.getExternalCacheDir();
            } else {
                cacheDir = context.getCacheDir();
            }
            // Stays "" when the file is missing or cannot be read, and that is what the caller
            // gets back.
            String string="";
            File file = new File(cacheDir, CacheFilename);
            FileInputStream in = null;
            ObjectInputStream objectIn = null;

            try {
                in = new FileInputStream(file);
                objectIn = new ObjectInputStream(in);
                // Reads objects until the file stream is drained and keeps only the last one, so
                // after appended writes the newest string wins; with append=false the file holds
                // just one.
                while (in.available() > 0) {
                    string = (String) objectIn.readObject();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();;
            }catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(objectIn != null){
                    try {
                        objectIn.close();
                        LogUtils.debugWithTag("SgMgr", "读取成功");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return string;
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    /**
     * Picks the file name from the stored show mode, which defaults to AppConfig.pendingCount, and
     * then lets the default host override it. If the mode matches neither constant and no host
     * matches, the name stays empty.
     */
    public Spt loadLocalSpt() {
        Gson gson = new Gson();
        Spt spt = null;
        try {
            int showMode = (int) PreferenceUtils.getPreference(MiritiaApplication.appContext, "app_show_mode", AppConfig.pendingCount);
            String showModeFile = "";
            if (showMode == AppConfig.pendingCount) {
                showModeFile = "spt_international.json";
            } else if (showMode == AppConfig.initialVersion) {
                showModeFile = "esg_spt_removekaku-livesyncwithold2.0.json";
            }
            // A host match overrides the show-mode choice completely; the dev2 check runs first,
            // so it wins when both strings appear.
            if (HostManager.getDefaultHost().contains("dev2")) {
                showModeFile = "spt_dev2_manual_generated.json";
            } else if (HostManager.getDefaultHost().contains("test-host.example")) {
                showModeFile = "spt_cardhistoryadd_international.json";
            }
            String json = readCache(MiritiaApplication.appContext, showModeFile);
            Type type = new TypeToken<Spt>() {
            }.getType();
            spt = gson.fromJson(json, type);

            // 缓存中的SPT数据解析为空
            if (spt == null || spt.getPageList() == null) {
                // When the cache yields no usable SPT (null, or no page list), the bundled asset
                // with the same name is parsed and copied into the cache, so later calls read the
                // cache instead.
                json = CommonUtils.readAsset(MiritiaApplication.appContext, showModeFile);
                spt = gson.fromJson(json, type);
                // 写入到缓存
                writeCache(MiritiaApplication.appContext, json, showModeFile, false);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // A parse error in the cached JSON returns null at once, without falling back to the
            // asset.
            return null;
        }

        return spt;
    }

    /**
     * Skips an SPT without a page list, which is the same test loadLocalSpt uses to reject a
     * cached copy.
     */
    private void saveSpt(Spt spt) {
        if (spt == null || spt.getPageList() == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(spt, Spt.class);

        // Uses the same show-mode lookup and default as loadLocalSpt; the two must stay in step,
        // or the saved copy lands in a file the loader never reads.
        int showMode = (int) PreferenceUtils.getPreference(MiritiaApplication.appContext, "app_show_mode", AppConfig.pendingCount);
        String showModeFile = "";
        if (showMode == AppConfig.pendingCount) {
            showModeFile = "spt_international.json";
        } else if (showMode == AppConfig.initialVersion) {
            showModeFile = "esg_spt_removekaku-livesyncwithold2.0.json";
        }

        // The same hosts override the file name as in loadLocalSpt, so the copy is read back.
        if (HostManager.getDefaultHost().contains("dev2")) {
            showModeFile = "spt_dev2_manual_generated.json";
        } else if (HostManager.getDefaultHost().contains("test-host.example")) {
            showModeFile = "spt_cardhistoryadd_international.json";
        }

        // Overwrites the file (append false), so only the latest server SPT is kept.
        writeCache(MiritiaApplication.appContext, json, showModeFile, false);
    }
}
