package tv.miritia.csclient.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.BFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.utils.CommonUtils;

/**
 * Keeps the box download (BFP) progress last polled from v1/query/bfpProgress and the box's saved
 * VOD list, and answers the per-item questions of the lists and players. A progress entry belongs
 * to an item when its globalFileId is the one the guide's BFP entry gives the item's idRef, or
 * when its uri is that idRef.
 */
public class CinemaProgressManager {

    private static class SingletonHolder {
        private static CinemaProgressManager instance = new CinemaProgressManager();
    }

    private CinemaProgressResponse cinemaProgress;
    private List<CSServerVodResponse.VodContent> vodContents;

    private CinemaProgressManager() {
    }

    public static CinemaProgressManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Replaces the stored progress. null clears it, as when the box is no longer reachable.
     */
    public void update(CinemaProgressResponse response) {
        cinemaProgress = response;
    }

    public CinemaProgressResponse getCinemaProgress() {
        return cinemaProgress;
    }

    /**
     * The VOD contents the box keeps (saved with v1/managerBfp/save).
     */
    public void updateVodContents(List<CSServerVodResponse.VodContent> contents) {
        vodContents = contents;
    }

    public ItemBFPInfo getBfpInfo(ItemList item) {
        if (item == null) {
            return null;
        }
        return getItemBfpInfo(item.getIdRef());
    }

    /**
     * The download state of the content with this idRef, or null when the stored progress has no
     * entry for it.
     */
    public ItemBFPInfo getItemBfpInfo(String idRef) {
        CinemaProgressResponse.VodPercentagesBean bean = findProgress(idRef);
        if (bean == null) {
            return null;
        }
        ItemBFPInfo info = new ItemBFPInfo();
        info.setGlobalFileId(bean.getGlobalFileId());
        info.setUri(bean.getUri());
        info.setPercentage(bean.getPercentage());
        info.setDownload(bean.getDownload());
        info.setBcStatus(bean.getBcStatus());
        info.setBcRecvSize(bean.getBcRecvSize());
        info.setDownloadSize(bean.getDownloadSize());
        info.setAllSize(bean.getAllSize());
        info.setFileType(bean.getFileType());
        info.setPlayUrl(bean.getPlayUrl());
        info.setSize(CommonUtils.formatSize(0, bean.getAllSize(), true));
        info.setDownloadState(stateText(bean.getDownload(), bean.getBcStatus(), bean.getPercentage()));
        // Bytes received from the broadcast mark a broadcast file, any other a network download.
        info.setNetType(MiritiaApplication.appContext.getString(bean.getBcRecvSize() > 0 ? R.string.bfp_net_broadcast : R.string.text_network));
        return info;
    }

    /**
     * The box's URL for the file once it reports one, else the guide's first play URL.
     */
    public String getPlayUrl(BFPInfo bfpInfo) {
        if (bfpInfo == null) {
            return "";
        }
        CinemaProgressResponse.VodPercentagesBean bean = findProgress(bfpInfo.getSgContentIdRef());
        if (bean != null && !TextUtils.isEmpty(bean.getPlayUrl())) {
            return bean.getPlayUrl();
        }
        return GuideManager.getInstance().firstPlayUrl(bfpInfo.getPlayUrl());
    }

    /**
     * -1 when neither the guide's BFP entry nor the entity itself names a file.
     */
    public long getGlobalFileId(BaseEntity entity) {
        BFPInfo bfpInfo = findBfpInfo(entity);
        if (bfpInfo != null) {
            return bfpInfo.getGlobalFileId();
        }
        if (entity instanceof EventEntity) {
            return ((EventEntity) entity).getGlobalFileId();
        }
        return -1;
    }

    public boolean isBfpContent(BaseEntity entity) {
        return findBfpInfo(entity) != null;
    }

    /**
     * Only BFP content can be kept on the box, and only while the box is the host.
     */
    public boolean canSave(BaseEntity entity) {
        return HostManager.getInstance().isLocalMode() && isBfpContent(entity);
    }

    public boolean isSaved(BaseEntity entity) {
        long fileId = getGlobalFileId(entity);
        if (fileId == -1 || vodContents == null) {
            return false;
        }
        for (CSServerVodResponse.VodContent content : vodContents) {
            if (content != null && content.getGlobalFileId() == fileId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops null and repeated items; with completedOnly set, also every item whose file is not
     * fully downloaded.
     */
    public List<ItemList> filterItems(List<ItemList> items, boolean completedOnly) {
        List<ItemList> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (ItemList item : items) {
            if (item == null || result.contains(item)) {
                continue;
            }
            if (completedOnly) {
                ItemBFPInfo info = getBfpInfo(item);
                if (info == null || info.getPercentage() < 100) {
                    continue;
                }
            }
            result.add(item);
        }
        return result;
    }

    /**
     * The progress strip shows while the file is incomplete, whatever its download or broadcast
     * state; the state itself is the text from getDownloadState.
     */
    public void updateProgress(int download, int bcStatus, int percentage, ProgressBar progressBar, FrameLayout layout) {
        if (percentage >= 100) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        progressBar.setProgress(percentage);
    }

    private BFPInfo findBfpInfo(BaseEntity entity) {
        LinkedHashMap<String, BFPInfo> bfpMap = ProgramManager.getInstance().getBfpMap();
        if (entity == null || bfpMap == null || TextUtils.isEmpty(entity.getIdRef())) {
            return null;
        }
        return bfpMap.get(entity.getIdRef());
    }

    private CinemaProgressResponse.VodPercentagesBean findProgress(String idRef) {
        if (TextUtils.isEmpty(idRef) || cinemaProgress == null || cinemaProgress.getVodPercentages() == null) {
            return null;
        }
        LinkedHashMap<String, BFPInfo> bfpMap = ProgramManager.getInstance().getBfpMap();
        BFPInfo bfpInfo = bfpMap != null ? bfpMap.get(idRef) : null;
        for (CinemaProgressResponse.VodPercentagesBean bean : cinemaProgress.getVodPercentages()) {
            if ((bfpInfo != null && bean.getGlobalFileId() == bfpInfo.getGlobalFileId())
                    || TextUtils.equals(bean.getUri(), idRef)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Download states as BfpPresenter acts on them: 1 and 2 run (downloading, waiting), 0, 4 and 5
     * can be started (none yet, paused, failed). Broadcast state 5 means the broadcast of a file
     * that is neither running nor paused has expired.
     */
    private String stateText(int download, int bcStatus, int percentage) {
        if (percentage >= 100) {
            return MiritiaApplication.appContext.getString(R.string.bfp_state_downloaded);
        }
        if (bcStatus == 5 && download != 1 && download != 2 && download != 4) {
            return MiritiaApplication.appContext.getString(R.string.bfp_state_expired);
        }
        switch (download) {
            case 1:
                return MiritiaApplication.appContext.getString(R.string.bfp_state_downloading);
            case 2:
                return MiritiaApplication.appContext.getString(R.string.bfp_state_waiting);
            case 4:
                return MiritiaApplication.appContext.getString(R.string.bfp_state_paused);
            case 5:
                return MiritiaApplication.appContext.getString(R.string.bfp_state_failed);
            default:
                return MiritiaApplication.appContext.getString(R.string.bfp_state_not_downloaded);
        }
    }
}
