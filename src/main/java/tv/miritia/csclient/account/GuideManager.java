/*
 * Caches the latest Spt guide layout in a process-wide singleton and resolves localized display
 * data for it. updateSpt replaces the layout and rebuilds the id-keyed item and page maps,
 * filtered by the current display mode. The lookups (page lists, directory children) then read
 * those maps; before the first update they return null or empty results. Names, descriptions,
 * icons and play URLs combine an ItemList's own fields with the entity ProgramManager returns for
 * its idRef, preferring the item's value and matching the saved language by substring. Weather
 * lookups read a separately supplied MapKit.
 */
package tv.miritia.csclient.account;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.Movie;
import tv.miritia.csclient.mvp.model.entity.Music;
import tv.miritia.csclient.mvp.model.entity.ProgramEntity;
import tv.miritia.csclient.mvp.model.entity.WeatherListInfo;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.MapKit;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.RowBean;
import tv.miritia.csclient.mvp.model.entity.sg.Spt;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ComparatorIcon;
import tv.miritia.csclient.mvp.model.entity.sg.bean.DescriptionInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.IconInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.NameInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PresentationWindow;
import tv.miritia.csclient.utils.DateUtils;
import tv.miritia.csclient.utils.LanguageUtils;
import tv.miritia.csclient.utils.PreferenceUtils;

public class GuideManager {
    /**
     * Weather data read by findMeteorology; it stays null until setMapKit is called, and
     * findMeteorology dereferences it without a check, so setMapKit must come first.
     */
    private MapKit mapKit;

    /**
     * Holder idiom: the JVM creates the instance only when getInstance first touches this class,
     * and class initialization makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static GuideManager instance = new GuideManager();
    }

    private GuideManager () {
        init();
    }

    public static GuideManager getInstance () {
        return SingletonHolder.instance;
    }

    /**
     * Returns null both before any updateSpt and when the id was absent or filtered out by the
     * display-mode design filter.
     */
    public ItemList findItemList (String id) {
        if (itemListMap == null) {
            return null;
        }
        return itemListMap.get(id);
    }

    public PageList findPageList (String id) {
        if (pageListMap == null) {
            return null;
        }
        return pageListMap.get(id);
    }

    /**
     * Exposes the live map, not a copy; it is null until updateSpt runs and is replaced wholesale
     * on each update, so callers holding an old reference keep seeing the previous layout.
     */
    public Map<String, ItemList> getItemListMap() {
        return itemListMap;
    }

    public Map<String, PageList> getPageListMap() {
        return pageListMap;
    }

    /**
     * A null update is ignored and keeps the current layout. Otherwise all three maps are rebuilt
     * from scratch, so entries from the previous Spt, including those added through putItemList,
     * are discarded.
     */
    public void updateSpt (Spt update) {
        if (update == null) {
            return;
        }
        spt = update;
        itemLists = spt.getItemList();
        pageLists = spt.getPageList();
        itemListMap = new HashMap<>();
        pageListMap = new HashMap<>();
        itemListByIndex = new HashMap<>();
        String key = "";
        // The stored show mode picks which design-filter tag an entry must carry: home mode keeps
        // entries tagged "3", any other mode keeps entries tagged "2".
        if ((int) PreferenceUtils.getPreference(MiritiaApplication.appContext, "app_show_mode", AppConfig.APP_DEFAULT_TYPE) == AppConfig.APP_HOME_TYPE) {
            key = "3";
        } else {
            key = "2";
        }

        if (itemLists != null && itemLists.size() > 0) {
            // An entry with no design filter is kept in every mode. One with a filter is kept only
            // if some tag equals the key, so ["2","3"] shows in both modes and ["3"] only in home
            // mode. Entries sharing an id overwrite each other, so the last one in list order
            // wins.
            for (ItemList it : itemLists) {
                if (it != null) {
                    List<String> df = it.getDesignFilter();
                    if (df != null) {
                        for (String str : df) {
                            if (TextUtils.equals(key, str)) {
                                itemListMap.put(it.getId(), it);
                            }
                        }
                    } else {
                        itemListMap.put(it.getId(), it);
                    }
                }
            }
        }
        // Pages are filtered by the same rule and key as items.
        if (pageLists != null && pageLists.size() > 0) {
            for (PageList pg : pageLists) {
                if (pg != null) {
                    List<String> df = pg.getDesignFilter();
                    if (df != null) {
                        for (String str : df) {
                            if (TextUtils.equals(key, str)) {
                                pageListMap.put(pg.getId(), pg);
                            }
                        }
                    } else {
                        pageListMap.put(pg.getId(), pg);
                    }
                }
            }
        }
    }

    /**
     * Gives an empty PageList only when no Spt has been applied; after that a missing main id
     * yields null from the map lookup, so callers must handle both.
     */
    public PageList getMainPageList () {
        PageList pl = new PageList();
        return (pageListMap != null) ? pageListMap.get(getMainId()) : pl;
    }

    /**
     * Returns "" rather than null when no Spt is loaded, so the lookup in getMainPageList simply
     * misses.
     */
    public String getMainId () {
        if (spt != null) {
            return spt.getEntry().getMain();
        }
        return "";
    }

    public String getCategoryId () {
        if (spt != null) {
            return spt.getEntry().getCategory();
        }
        return "";
    }

    /**
     * Returns null when no Spt is loaded, which matters to isWeatherId below.
     */
    public String getWeatherId2 () {
        if (spt != null) {
            return spt.getEntry().getWeatherId();
        }
        return null;
    }

    /**
     * 获取默认播放的列表id
     */
    public String getDefaultPlayId2 () {
        if (spt != null) {
            return spt.getEntry().getDefaultPlayId();
        }
        return null;
    }

    /**
     * 判断给定的id是否是天气id
     */
    public boolean isWeatherId (String id) {
        // TextUtils.equals treats two nulls as equal, so before any Spt is loaded a null id counts
        // as the weather id and every non-null id does not.
        return TextUtils.equals(id, getWeatherId2());
    }

    public PageList getCategoryPageList () {
        PageList pl = new PageList();
        return (pageListMap != null) ? pageListMap.get(getCategoryId()) : pl;
    }

    /**
     * Always returns a new, non-null list that follows the order of the matched item's
     * directoryEntry. Keys that are not in the filtered map are skipped, so children hidden by the
     * display mode drop out silently.
     */
    public List<ItemList> findDirectoryItems (String id) {
        List<ItemList> iList = new ArrayList<>();
        if (itemListMap == null) {
            return iList;
        }
        ItemList matched = itemListMap.get(id);
        if (matched != null) {
            List<String> directoryEntry = matched.getDirectoryEntry();
            if (directoryEntry != null) {
                if (directoryEntry.size() > 0) {
                    for (String key : directoryEntry) {
                        ItemList iiT = itemListMap.get(key);
                        if (iiT != null) {
                            iList.add(iiT);
                        }
                    }
                }
            }
        }
        return iList;
    }

    /**
     * Turns a relative asset key into a full URL via HostManager; every icon resolver below passes
     * its chosen key through here as the last step.
     */
    public String translate (String key) {
        return HostManager.getInstance().getAssetUrl(key);
    }

    public String pickDescription (List<DescriptionInfo> descriptionList) {
        if (descriptionList != null && descriptionList.size() > 0) {
            return selectDescription(descriptionList);
        }
        return "";
    }

    public String pickName (List<NameInfo> nameList) {
        if (nameList != null && nameList.size() > 0) {
            return selectName(nameList);
        }
        return "";
    }

    /**
     * Substring match on the language: a saved language "en" matches an item lang of "zh,en". The
     * item's own name wins if its lang matches, then the first matching alternative. If nothing
     * matches, the item's own name is used anyway.
     */
    private String pickItemName (ItemList item) {
        if (item == null) {
            return "";
        }
        String lang = LanguageUtils.getSavedLanguage();
        String itemLang = item.getLang();
        if (!TextUtils.isEmpty(itemLang) && itemLang.contains(lang)) {
            return item.getName();
        }

        List<ItemList.AlternativesBean> als = item.getAlternatives();
        if (als != null) {
            for (ItemList.AlternativesBean al : als) {
                if (!TextUtils.isEmpty(al.getLang()) && al.getLang().contains(lang)) {
                    return al.getName();
                }
            }
        }
        return item.getName();
    }

    private String pickItemDescription (ItemList item) {
        if (item == null) {
            return "";
        }

        String lang = LanguageUtils.getSavedLanguage();
        String itemLang = item.getLang();
        if (!TextUtils.isEmpty(itemLang) && itemLang.contains(lang)) {
            return item.getDescription();
        }
        List<ItemList.AlternativesBean> als = item.getAlternatives();
        if (als != null) {
            for (ItemList.AlternativesBean al : als) {
                if (!TextUtils.isEmpty(al.getLang()) && al.getLang().contains(lang)) {
                    return al.getDescription();

                }
            }
        }
        return item.getDescription();
    }


    /**
     * Returns the first entry whose lang contains the saved language. Failing that, it returns the
     * text of the last entry with an empty lang. For [{lang:"",A},{lang:"fr",B},{lang:"",C}] under
     * "en" the result is C, and "" when no entry has an empty lang.
     */
    private String selectName (List<NameInfo> nameList) {
        String name = "";
        String lang = LanguageUtils.getSavedLanguage();
        for (NameInfo info : nameList) {
            String nameLang = info.getLang();
            if (!TextUtils.isEmpty(info.getLang())) {
                if (nameLang.contains(lang)) {
                    return info.getText();
                }
            } else {
                name = info.getText();
            }
        }
        return name;
    }

    /**
     * Same selection rule as selectName, applied to descriptions.
     */
    private String selectDescription (List<DescriptionInfo> descriptionList) {
        String description = "";
        String lang = LanguageUtils.getSavedLanguage();
        for (DescriptionInfo info : descriptionList) {
            String desLang = info.getLang();
            if (!TextUtils.isEmpty(info.getLang())) {
                if (desLang.contains(lang)) {
                    return info.getText();
                }
            } else {
                description = info.getText();
            }
        }
        return description;
    }



    /**
     * Follows the same language fallback as pickItemName: the movie's own starring if its lang
     * matches, else the first matching alternative, else the movie's own value.
     */
    public String pickStarring (Movie movie) {
        if (movie == null) {
            return "";
        }
        String lang = LanguageUtils.getSavedLanguage();
        String movieLang = movie.getLang();
        if (!TextUtils.isEmpty(movieLang) && movieLang.contains(lang)) {
            return movie.getStarring();
        }
        List<Movie.Alternatives> als = movie.getAlternatives();
        if (als != null) {
            for (Movie.Alternatives al : als) {
                if (!TextUtils.isEmpty(al.getLang()) && al.getLang().contains(lang)) {
                    return al.getStarring();
                }
            }
        }
        return movie.getStarring();
    }

    /**
     * Same fallback order as pickStarring, applied to a music entry's artist.
     */
    public String pickArtist (Music music) {
        if (music == null) {
            return "";
        }

        String lang = LanguageUtils.getSavedLanguage();
        String musicLang = music.getLang();
        if (!TextUtils.isEmpty(musicLang) && musicLang.contains(lang)) {
            return music.getArtist();
        }
        List<Music.Alternatives> als = music.getAlternatives();
        if (als != null) {
            for (Music.Alternatives al : als) {
                if (!TextUtils.isEmpty(al.getLang()) && al.getLang().contains(lang)) {
                    return al.getArtist();
                }
            }
        }
        return music.getArtist();
    }

    /**
     * A single-entry list yields that entry; a longer list yields the second entry regardless of
     * language.
     */
    public String pickSecondName (List<NameInfo> nameList) {
        if (nameList != null && nameList.size() == 1) {
            return nameList.get(0).getText();
        } else if (nameList != null && nameList.size() > 1) {
            return nameList.get(1).getText();
        }
        return "";
    }


    /**
     * For two or more icons this sorts the caller's list in place with ComparatorIcon and takes
     * the head, so the entity's own icon list is left reordered afterwards.
     */
    public String pickIconUri (List<IconInfo> iconList) {
        if (iconList != null && iconList.size() == 1) {
            return iconList.get(0).getUri();
        } else if (iconList != null && iconList.size() > 1) {
            Collections.sort(iconList, new ComparatorIcon());
            return iconList.get(0).getUri();
        }
        return "";
    }

    /**
     * 拾取第一个icon资源地址
     * @param iconList icon资源列表
     */
    public String pickIconBeanUri (List<ItemList.IconBean> iconList) {
        if (iconList != null && iconList.size() == 1) {
            return iconList.get(0).getUri();
        } else if (iconList != null && iconList.size() > 1) {
            return iconList.get(0).getUri();
        }
        return "";
    }

    /**
     * 通过各资源的索引列表，检索名称
     *
     * @param item 资源索引
     */
    public String resolveName (ItemList item) {
        if (item == null) {
            return "";
        }
        String cName = "";
        String nTarget = "";
        String iTarget = "";
        BaseEntity entity = ProgramManager.getInstance().getEventEntity(item.getIdRef());
        if (entity != null) {
            List<NameInfo> nameInfos = entity.getNameInfos();
            if (nameInfos != null && nameInfos.size() > 0) {
                cName = pickName(nameInfos);

            }
        }
        iTarget = pickItemName(item);
        nTarget = !TextUtils.isEmpty(iTarget) ? iTarget : cName;
        if (TextUtils.isEmpty(nTarget)) {
            return "";
        }
        return nTarget;
    }

    /**
     * 获取该资源的名称
     */
    public String resolveNameById (String idRef) {
        if (TextUtils.isEmpty(idRef)) return "";
        String cName = "";
        String nTarget;
        BaseEntity entity = ProgramManager.getInstance().getEventEntity(idRef);
        if (entity != null) {
            List<NameInfo> nameInfos = entity.getNameInfos();
            if (nameInfos != null && nameInfos.size() > 0) {
                cName = pickName(nameInfos);

            }
        }
        nTarget = cName;
        if (TextUtils.isEmpty(nTarget)) {
            return "";
        }
        return nTarget;
    }

    /**
     * 获取该资源的描述
     * @param item 资源项
     */
    public String resolveDescription (ItemList item) {
        if (item == null) {
            return "";
        }
        String cDescription = "";
        String iDescription = "";
        String resDescription = "";
        BaseEntity entity = ProgramManager.getInstance().getEventEntity(item.getIdRef());
        if (entity != null) {
            List<DescriptionInfo> descriptionInfos = entity.getDescriptionInfos();
            if (descriptionInfos != null && descriptionInfos.size() > 0) {
                cDescription = pickDescription(descriptionInfos);
            }
        }
        iDescription = pickItemDescription(item);
        resDescription = !TextUtils.isEmpty(iDescription) ? iDescription : cDescription;
        if (TextUtils.isEmpty(resDescription)) {
            return "";
        }
        return resDescription;
    }

    /**
     * 获取该资源的描述
     * @param idRef 资源id
     */
    public String resolveDescriptionById (String idRef) {
        if (TextUtils.isEmpty(idRef)) return "";
        String cDescription = "";
        String resDescription;
        BaseEntity entity = ProgramManager.getInstance().getEventEntity(idRef);
        if (entity != null) {
            List<DescriptionInfo> descriptionInfos = entity.getDescriptionInfos();
            if (descriptionInfos != null && descriptionInfos.size() > 0) {
                cDescription = pickDescription(descriptionInfos);
            }
        }
        resDescription = cDescription;
        if (TextUtils.isEmpty(resDescription)) {
            return "";
        }
        return resDescription;
    }

    /**
     * The entity's best icon after ComparatorIcon ordering, turned into a URL; an empty choice
     * returns "" without calling translate.
     */
    public String resolveIconById (String idRef) {
        if (TextUtils.isEmpty(idRef)) return "";
        String cIcon = "";
        BaseEntity entity = ProgramManager.getInstance().getEventEntity(idRef);
        if (entity != null) {
            List<IconInfo> iconInfos = entity.getIconInfos();
            if (iconInfos != null && iconInfos.size() > 0) {
                cIcon = pickIconUri(iconInfos);
            }
        }
        if (TextUtils.isEmpty(cIcon)) {
            return "";
        }
        return translate(cIcon);
    }

    /**
     * The item's own first icon bean is preferred over the entity's sorted icon; only a non-empty
     * winner is translated into an asset URL.
     */
    public String resolveIcon (ItemList item) {
        if (item == null) {
            return "";
        }
        String cIcon = "";
        String icon = "";
        String resIcon = "";
        BaseEntity entity = ProgramManager.getInstance().getEventEntity(item.getIdRef());
        if (entity != null) {
            List<IconInfo> iconInfos = entity.getIconInfos();
            if (iconInfos != null && iconInfos.size() > 0) {
                cIcon = pickIconUri(iconInfos);
            }
        }
        List<ItemList.IconBean> iconBeans = item.getIcon();
        if (iconBeans != null && iconBeans.size() > 0) {
            icon = pickIconBeanUri(iconBeans);
        }
        resIcon = !TextUtils.isEmpty(icon) ? icon : cIcon;
        if (TextUtils.isEmpty(resIcon)) {
            return "";
        }
        String uri = translate(resIcon);
        return uri;
    }

    /**
     * Only the first presentation window is formatted; later windows are ignored.
     */
    public String formatStartTime (List<PresentationWindow> pList) {
        if (pList == null || pList.isEmpty()) {
            return "";
        }
        PresentationWindow pp = pList.get(0);
        if (pp == null) {
            return "";
        }
        return DateUtils.formatTime(pp.getStartTime());
    }

    /**
     * Only the first window's duration is reported. A null or empty list or a null first window
     * gives 0.
     */
    public int getWindowDuration (List<PresentationWindow> pList) {
        if (pList == null || pList.isEmpty()) {
            return 0;
        }
        PresentationWindow pp = pList.get(0);
        if (pp == null) {
            return 0;
        }
        return pp.getDuration();
    }

    public String firstPlayUrl (List<String> playUrls) {
        if (playUrls != null && playUrls.size() != 0) {
            return playUrls.get(0);
        }
        return "";
    }

    /**
     * ProgramEntity is tested first, so an entity that matched both checks would take its own
     * first play URL. Plain EventEntity URLs are resolved by ProgramManager, and anything else,
     * including null, gives "".
     */
    public String resolvePlayUrl (String idRef) {
        BaseEntity event = ProgramManager.getInstance().getEventEntity(idRef);
        if (event instanceof ProgramEntity) {
            ProgramEntity program = (ProgramEntity) event;
            List<String> playUrls = program.getPlayUrls();
            return firstPlayUrl(playUrls);
        } else if (event instanceof EventEntity) {
            return ProgramManager.getInstance().getPlayUrl(idRef);
        }
        return "";
    }

    /**
     * itemListByIndex is created only in updateSpt, so calling this before the first update throws
     * a NullPointerException. The next updateSpt also clears what was put here.
     */
    public void putItemList (int i, ItemList iList) {
        itemListByIndex.put(i, iList);
    }

    /**
     * 判断给定的Spt是否需要更新当前数据
     */
    public boolean hasNewerSpt (Spt update) {
        int oldSize = 0;
        int newSize = 0;
        if (spt != null) {
            List<ItemList> iList = spt.getItemList();
            if (iList != null) {
                oldSize = iList.size();
            }
            List<ItemList> ulList = update != null ? update.getItemList() : null;
            if (ulList != null) {
                newSize = ulList.size();
            }
            if (oldSize != 0 && newSize != 0 && oldSize != newSize) {
                return true;
            }
        }

        // With no Spt loaded, any non-null update counts as newer.
        return update != null && (spt == null || spt.getVersion() < update.getVersion());
    }

    public void setMapKit(MapKit mapKit) {
        this.mapKit = mapKit;
    }

    /**
     * Linear scan that returns the first bean whose id equals the given one, or null if none
     * matches.
     */
    public MapKit.MeteorologyInfoBean findMeteorology (String id) {
        List<MapKit.MeteorologyInfoBean> meteorologyInfo = mapKit.getMeteorologyInfo();
        if (meteorologyInfo == null) {
            return null;
        }

        for (MapKit.MeteorologyInfoBean mif : meteorologyInfo) {
            if (TextUtils.equals(id, mif.getId())) {
                return mif;
            }
        }
        return null;
    }

    /**
     * Unlike selectName, this scan never stops early. The last entry whose lang contains the saved
     * language wins. Failing that, the last entry with an empty lang wins. Entries with some other
     * language are ignored.
     */
    public String pickMeteorologyName (MapKit.MeteorologyInfoBean meteorologyInfo) {
        if (meteorologyInfo == null) return "";
        List<MapKit.MeteorologyInfoBean.NameBean> nBeans = meteorologyInfo.getName();
        String name = "";
        String cName = "";
        if (nBeans != null && nBeans.size() > 0) {
            for (MapKit.MeteorologyInfoBean.NameBean nBean : nBeans) {
                String lang = LanguageUtils.getSavedLanguage();
                String nbLang = nBean.getLang();
                if (!TextUtils.isEmpty(nbLang)) {
                    if (nbLang.contains(lang)) {
                        cName = nBean.getText();
                    }
                } else {
                    name = nBean.getText();
                }
            }
        }
        return TextUtils.isEmpty(cName) ? name : cName;
    }

    /**
     * 天气列表
     */
    public List<WeatherListInfo> buildWeatherList (MapKit.MeteorologyInfoBean meteorologyInfo) {
        if (meteorologyInfo == null) {
            return null;
        }
        List<MapKit.MeteorologyInfoBean.InfoBean> infoBeans = meteorologyInfo.getInfo();

        List<WeatherListInfo> cList = new ArrayList<>();
        List<WeatherListInfo> tList = new ArrayList<>();
        if (infoBeans != null && infoBeans.size() > 0) {
            // Every info bean becomes one WeatherListInfo. Row 0 becomes the temperature, row 1
            // the weather, and the remaining rows stay as detail rows: rows [25, sunny, humidity,
            // wind] give temperature 25, weather sunny, details [humidity, wind].
            for (MapKit.MeteorologyInfoBean.InfoBean beanI : infoBeans) {
                String lang = LanguageUtils.getSavedLanguage();
                String bLang = beanI.getLang();
                if (!TextUtils.isEmpty(bLang)) {
                    // Beans whose lang matches are collected separately and are the only ones
                    // given the meteorology image URI.
                    if (bLang.contains(lang)) {
                        WeatherListInfo tcList = new WeatherListInfo();
                        tcList.setTitle(beanI.getTitle());
                        tcList.setImageUri(meteorologyInfo.getImageUri());
                        List<RowBean> rList = beanI.getRow();
                        List<RowBean> sbList = new ArrayList<>();
                        for (int i = 0; i < rList.size(); i++) {
                            RowBean beanRow = rList.get(i);
                            if (i == 0) {
                                tcList.setTemperature(beanRow.getRowval());
                            } else if (i == 1) {
                                tcList.setWeather(beanRow.getRowval());
                            } else {
                                sbList.add(beanRow);
                            }
                        }

                        tcList.setRowBeanArrayList(sbList);
                        tList.add(tcList);
                    }
                } else {
                    WeatherListInfo tcList = new WeatherListInfo();
                    tcList.setTitle(beanI.getTitle());
                    List<RowBean> rList = beanI.getRow();
                    List<RowBean> sbList = new ArrayList<>();
                    for (int i = 0; i < rList.size(); i++) {
                        RowBean beanRow = rList.get(i);
                        if (i == 0) {
                            tcList.setTemperature(beanRow.getRowval());
                        } else if (i == 1) {
                            tcList.setWeather(beanRow.getRowval());
                        } else {
                            sbList.add(beanRow);
                        }
                    }

                    tcList.setRowBeanArrayList(sbList);
                    cList.add(tcList);
                }
            }
        }


        // Language-matched entries win outright; the unlanguaged entries are returned only when
        // none matched.
        return (tList.size() != 0) ? tList : cList;
    }

    /**
     * 获取icon资源
     */
    public String resolveIconAt (ItemList item, int i) {
        if (item == null) {
            return "";
        }
        String cIcon = "";
        String icon = "";
        String resIcon = "";
        BaseEntity entity = ProgramManager.getInstance().getEventEntity(item.getIdRef());
        if (entity != null) {
            List<IconInfo> iconInfos = entity.getIconInfos();
            if (iconInfos != null && iconInfos.size() > 0) {
                cIcon = pickIconInfoAt(iconInfos, i);
            }
        }
        List<ItemList.IconBean> iconBeans = item.getIcon();
        if (iconBeans != null && iconBeans.size() > 0) {
            icon = pickIconBeanAt(iconBeans, i);
        }
        resIcon = !TextUtils.isEmpty(icon) ? icon : cIcon;
        if (TextUtils.isEmpty(resIcon)) {
            return "";
        }
        String uri = translate(resIcon);
        return uri;
    }

    /**
     * 依据i的值，拾取不同的icon
     */
    public String pickIconBeanAt (List<ItemList.IconBean> iconList, int i) {
        if (iconList != null && iconList.size() > i && iconList.get(i) != null) {
            return iconList.get(i).getUri();
        }
        return "";
    }

    /**
     * Sorts the caller's list in place with ComparatorIcon, but only when index i exists, then
     * returns the i-th URI or "" for a null entry.
     */
    public String pickIconInfoAt (List<IconInfo> iconList, int i) {
        if (iconList != null && iconList.size() > i) {
            Collections.sort(iconList, new ComparatorIcon());
            if (iconList.get(i) != null) {
                return iconList.get(i).getUri();
            }
        }
        return "";
    }


    private void init () {

    }

    /**
     * The Spt last accepted by updateSpt; null until then, which is what the id getters and
     * hasNewerSpt check.
     */
    private Spt spt;

    /**
     * Unfiltered item list from the current Spt; the filtered, id-keyed view is in itemListMap.
     */
    private List<ItemList> itemLists;
    private Map<String, ItemList> itemListMap;
    private List<PageList> pageLists;
    private Map<String, PageList> pageListMap;
    /**
     * Filled only through putItemList and reset to empty on each updateSpt.
     */
    private Map<Integer, ItemList> itemListByIndex;

}
