/*
 * Turns a parsed service guide into lookup tables and channel objects, shared through one
 * process-wide instance. setSgInfo stores the guide and calls rebuildIndexes. That method indexes
 * signalling, content, service and schedule records by id, then builds one ProgramEntity per SLT
 * service with its events sorted by start time. The fill helpers read those indexes, so they see
 * only data from the latest rebuild. Callers then query by id: getProgram and getEventEntity
 * return entities, getPlayUrl and hasPlayInfo read the URL maps, and the Spt helpers walk item and
 * page lists.
 */
package tv.miritia.csclient.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.Movie;
import tv.miritia.csclient.mvp.model.entity.ProgramEntity;
import tv.miritia.csclient.mvp.model.entity.sg.Sg;
import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;
import tv.miritia.csclient.mvp.model.entity.sg.Sls;
import tv.miritia.csclient.mvp.model.entity.sg.Slt;
import tv.miritia.csclient.mvp.model.entity.sg.Spt;
import tv.miritia.csclient.mvp.model.entity.sg.bean.BFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.CTInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentReference;
import tv.miritia.csclient.mvp.model.entity.sg.bean.DescriptionInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.GenreInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PresentationWindow;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PrivateExtContent;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PrivateExtService;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ScheduleInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ServiceInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ServiceReferenceInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ServiceSltInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.UCInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.UserServiceDescriptionInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.VODInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.VPLInfo;

public class ProgramManager {
    /**
     * Prepended to log messages so they carry the runtime class name.
     */
    private String logPrefix = getClass().getSimpleName() + " ";
    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final ProgramManager INSTANCE = new ProgramManager();
    }
    public SgInfo getSgInfo() {
        return sgInfo;
    }
    private SgInfo sgInfo;
    private List<ProgramEntity> allPrograms;
    private List<EventEntity> eventList;
    /**
     * Rebuilt in rebuildIndexes and null until the first rebuild with guide data. contentMap and
     * serviceMap are keyed by guide ids, bfpMap and vodMap by the content id each record
     * references, and ctMap and ucMap by the service id each references.
     */
    private LinkedHashMap<String, ContentInfo> contentMap;
    private LinkedHashMap<String, ServiceInfo> serviceMap;
    private LinkedHashMap<String, BFPInfo> bfpMap;
    private LinkedHashMap<String, UCInfo> ucMap;
    private LinkedHashMap<String, CTInfo> ctMap;
    private LinkedHashMap<String, VODInfo> vodMap;
    /**
     * Keyed by the numeric service id from the SLS description, which is how each SLT service
     * finds its SLS.
     */
    private LinkedHashMap<Integer, Sls> slsMap;
    /**
     * Keyed by guide service id; a duplicate id replaces the earlier program here, while
     * allPrograms keeps both.
     */
    private LinkedHashMap<String,ProgramEntity> programMap;
    private ProgramManager(){
        initLists();
    }

    /**
     * Only these three containers are created up front because rebuildIndexes clears them; the
     * maps are created anew on each rebuild instead.
     */
    private void initLists() {
        allPrograms = new ArrayList<>();
        programMap = new LinkedHashMap<>();
        eventList = new ArrayList<>();
    }

    public static ProgramManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    /**
     * Each call replaces the Spt and discards every previous index and program, rebuilding them
     * from this guide.
     */
    public void setSgInfo(SgInfo sgInfo) {
        this.spt = sgInfo.getSpt();
        this.sgInfo = sgInfo;
        rebuildIndexes();
    }
    /**
     * Returns null for an unknown id or before the first rebuild.
     */
    public ProgramEntity getProgram(String IdRef) {
        return programMap.get(IdRef);
    }
    /**
     * Resolves an id that may name either content or a service, and content wins. For content, a
     * fresh EventEntity is built from the content record alone, with no schedule windows or URLs.
     * A service id returns the prebuilt program, which is null when no SLT service carried that
     * guide id.
     */
    public BaseEntity getEventEntity(String IdRef){
        // Both maps are null until guide data has been indexed, so nothing can be resolved yet.
        if (contentMap == null|| serviceMap == null){
            return null;
        }
        ContentInfo contentInfo = contentMap.get(IdRef);
        ServiceInfo serviceInfo = serviceMap.get(IdRef);

        if (contentInfo != null) {
            EventEntity eventEntity = new EventEntity();
            PrivateExtContent privateExt = contentInfo.getPrivateExt();
            eventEntity.setIconInfos(privateExt!=null?privateExt.getContentIcon():null);

            if (privateExt != null) {
                Movie movie = null;
                try {
                    //获取电影对象
                    Gson gson = new Gson();
                    List<DescriptionInfo> descriptionExt = privateExt.getDescriptionExt();
                    if (descriptionExt != null && descriptionExt.size() > 0) {
                        // The loop does not stop at a match, so the last type-1 description with
                        // non-empty text supplies the movie. For example, with two such entries
                        // both are parsed and the second is kept.
                        for (DescriptionInfo descriptionInfo : descriptionExt) {
                            if (descriptionInfo.getType() == 1) {
                                String text = descriptionInfo.getText();
                                if (!text.isEmpty()){
                                    movie = gson.fromJson(text, Movie.class);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; movie keeps whatever an earlier entry
                    // produced, possibly null, and is still stored below.
                    e.printStackTrace();
                }
                eventEntity.setMovie(movie);
            }

            List<GenreInfo> genreInfoList = contentInfo.getGenreInfoList();
            if (genreInfoList != null) {
                eventEntity.setGenre(genreInfoList);
            }

            eventEntity.setNameInfos(contentInfo.getNameInfoList());
            eventEntity.setDescriptionInfos(contentInfo.getDescriptionInfoList());
            return eventEntity;
        }
        if (serviceInfo!=null){
            return getProgram(IdRef);
        }
        return null;
    }

    public LinkedHashMap<String, ContentInfo> getContentMap() {
        return contentMap;
    }

    public LinkedHashMap<String, ServiceInfo> getServiceMap() {
        return serviceMap;
    }

    /**
     * Order matters here. Every index is filled before the program loop, because
     * fillProgramFromSls and fillEventUrls read ctMap, ucMap, vodMap and bfpMap.
     */
    private void rebuildIndexes() {
        allPrograms.clear();
        eventList.clear();
        programMap.clear();
        // Without guide data the lists stay empty and no maps are created or replaced.
        if (sgInfo == null) return;
        contentMap = new LinkedHashMap<>();
        serviceMap = new LinkedHashMap<>();
        bfpMap = new LinkedHashMap<>();
        ucMap = new LinkedHashMap<>();
        ctMap = new LinkedHashMap<>();
        vodMap=new LinkedHashMap<>();
        slsMap=new LinkedHashMap<>();
        // These local indexes only join records during this rebuild and are dropped afterwards.
        LinkedHashMap<String, ScheduleInfo> scheduleInfoMap = new LinkedHashMap<>();
        LinkedHashMap<String, Sls> slsNameMap = new LinkedHashMap<>();
        LinkedHashMap<Integer, ServiceSltInfo> serviceSltInfoMap = new LinkedHashMap<>();
        //需创建中间的map变量
        Sg sg=sgInfo.getSg();
        Slt slt=sgInfo.getSlt();
        Spt spt=sgInfo.getSpt();
        List<Sls> slsList=sgInfo.getSlsList();
        if (slsList!=null){
            if (slsList.size()>0){
                // Each SLS is recorded under both of its keys, and its VPL lists are spread into
                // the per-id URL maps. A later record with the same key replaces the earlier
                // value.
                for (Sls sls:slsList){
                    if (sls==null)continue;
                    UserServiceDescriptionInfo userServiceDescriptionInfo=sls.getUserServiceDescriptionInfo();
                    if (userServiceDescriptionInfo!=null){
                        slsMap.put(userServiceDescriptionInfo.getServiceId(),sls);
                        slsNameMap.put(userServiceDescriptionInfo.getSgServiceIdRef(),sls);
                    }

                    VPLInfo vplInfo=sls.getVplInfo();
                    // An SLS without a VPL is still indexed above; only its URL records are
                    // skipped.
                    if (vplInfo==null) continue;

                    List<BFPInfo> bfpInfos= vplInfo.getBfpInfos();
                    if (bfpInfos!=null){
                        if (bfpInfos.size()>0){
                            for (BFPInfo bfpInfo:bfpInfos){
                                // Records without a reference id cannot be joined to anything and
                                // are dropped.
                                if (bfpInfo==null|| bfpInfo.getSgContentIdRef()==null) continue;
                                bfpMap.put(bfpInfo.getSgContentIdRef(),bfpInfo);
                            }
                        }
                    }

                    List<CTInfo> ctInfos=vplInfo.getCts();
                    if (ctInfos!=null){
                        if (ctInfos.size()>0){
                            for (CTInfo ctInfo:ctInfos){
                                if (ctInfo==null || ctInfo.getSgServiceIdRef()==null)continue;
                                ctMap.put(ctInfo.getSgServiceIdRef(),ctInfo);
                            }
                        }
                    }

                    List<UCInfo> ucInfos=vplInfo.getUcInfos();
                    if (ucInfos!=null){
                        if (ucInfos.size()>0){
                            for (UCInfo ucInfo:ucInfos){
                                if (ucInfo==null|| ucInfo.getSgServiceIdRef()==null) continue;
                                ucMap.put(ucInfo.getSgServiceIdRef(),ucInfo);
                            }
                        }
                    }

                    List<VODInfo> vodInfos=vplInfo.getVodInfos();
                    if (vodInfos!=null){
                        if (vodInfos.size()>0){
                            for (VODInfo vodInfo:vodInfos){
                                if (vodInfo==null || vodInfo.getSgContentIdRef()==null) continue;
                                vodMap.put(vodInfo.getSgContentIdRef(),vodInfo);
                            }
                        }
                    }
                }
            }
        }
        if (slt != null) {
            List<ServiceSltInfo> serviceList = slt.getServiceList();
            if (serviceList != null && serviceList.size() > 0) {
                for (ServiceSltInfo serviceSltInfo : serviceList) {
                    if (serviceSltInfo != null) {
                        // Keyed by numeric service id, so a repeated id keeps only the last
                        // service and yields one program.
                        serviceSltInfoMap.put(serviceSltInfo.getServiceId(), serviceSltInfo);
                    }
                }
            }
        }
        if (sg != null) {
            List<ContentInfo> contentInfoList = sg.getContent();
            if (contentInfoList != null && contentInfoList.size() > 0) {
                for (ContentInfo contentInfo : contentInfoList) {
                    if (contentInfo != null) {
                        contentMap.put(contentInfo.getId(), contentInfo);
                    }
                }
            }

            List<ServiceInfo> serviceInfoList = sg.getServiceInfoList();
            if (serviceInfoList != null && serviceInfoList.size() > 0) {
                for (ServiceInfo serviceInfo : serviceInfoList) {
                    if (serviceInfo != null) {
                        serviceMap.put(serviceInfo.getId(), serviceInfo);
                    }
                }
            }

            List<ScheduleInfo> scheduleInfoList = sg.getSchedule();
            if (scheduleInfoList != null && scheduleInfoList.size() > 0) {
                for (ScheduleInfo scheduleInfo : scheduleInfoList) {
                    if (scheduleInfo != null) {
                        ServiceReferenceInfo serviceReference = scheduleInfo.getServiceReference();
                        if (serviceReference != null) {
                            // Schedules are keyed by the guide service id they reference, the same
                            // key each program gets from its SLS.
                            scheduleInfoMap.put(serviceReference.getIdRef(), scheduleInfo);
                        }
                    }
                }
            }
        }


        // Builds one program per SLT service, in SLT order. fillProgramFromSls must run before the
        // service and schedule lookups because it sets the guide service id they use. Without a
        // matching SLS, that id is whatever ProgramEntity holds by default.
        for (Map.Entry<Integer, ServiceSltInfo> sltInfoEntry : serviceSltInfoMap.entrySet()) {
            ServiceSltInfo serviceSltInfo = sltInfoEntry.getValue();
            if (serviceSltInfo==null)continue;
            ProgramEntity programEntity = new ProgramEntity();
            programEntity.setOnlySptContent(false);
            fillProgramFromSlt(programEntity,serviceSltInfo );
            Sls sls=slsMap.get(serviceSltInfo.getServiceId());
            fillProgramFromSls(programEntity, sls);
            ServiceInfo serviceInfo = serviceMap.get(programEntity.getServiceSgId());
            fillProgramFromService(programEntity,serviceInfo);

            List<EventEntity> eventEntityList = new ArrayList<>();
            ScheduleInfo scheduleInfo = scheduleInfoMap.get(programEntity.getServiceSgId());
            if (scheduleInfo != null) {
                List<ContentReference> contentReference = scheduleInfo.getContentReference();
                if (contentReference != null && contentReference.size() > 0) {
                    // Each schedule content reference becomes an event. It carries the reference's
                    // presentation windows, the content record's fields, and any VOD or BFP URLs
                    // for that content id.
                    for (ContentReference contentReference1 : contentReference) {
                        if (contentReference1 != null) {
                            EventEntity eventEntity = new EventEntity();
                            eventEntity.setPresentationWindows(contentReference1.getPresentationWindow());
                            ContentInfo contentInfo = contentMap.get(contentReference1.getIdRef());
                            fillEventFromContent(eventEntity, contentInfo);
                            fillEventUrls(eventEntity);
                            eventEntityList.add(eventEntity);
                        }
                    }
                }
            }
            //时间排序
            Collections.sort(eventEntityList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareStartTime((EventEntity)o1,(EventEntity)o2);
                }

                // Orders by the first presentation window's start time only. Events without
                // windows sort before all others and tie with each other; for example, starts of
                // 300, none and 120 sort as none, 120, 300.
                public int compareStartTime(EventEntity eventEntity1, EventEntity eventEntity2) {
                    List<PresentationWindow> presentationWindows1=  eventEntity1.getPresentationWindows();
                    List<PresentationWindow> presentationWindows2=  eventEntity2.getPresentationWindows();
                    boolean noWindow1=presentationWindows1==null||presentationWindows1.size()==0;
                    boolean noWindow2=presentationWindows2==null||presentationWindows2.size()==0;
                    if (noWindow1||noWindow2){
                        return noWindow1==noWindow2?0:(noWindow1?-1:1);
                    }
                    if (presentationWindows1.get(0).getStartTime()>presentationWindows2.get(0).getStartTime()){
                        return 1;
                    }else if (presentationWindows1.get(0).getStartTime()==presentationWindows2.get(0).getStartTime()){
                        return 0;
                    }else{
                        return -1;
                    }
                }
            });

            programEntity.setEventEntities(eventEntityList);
            allPrograms.add(programEntity);
            programMap.put(programEntity.getServiceSgId(),programEntity);
        }

        Logger.d(logPrefix + "initProgram: allPrograms.size=" + allPrograms.size());
    }

    /**
     * Copies content fields into an event, using content type 1003, the same code getContentType
     * reports for content ids. A missing content record leaves the event with only its
     * presentation windows.
     */
    private void fillEventFromContent(EventEntity eventEntity, ContentInfo contentInfo) {
        if (eventEntity == null || contentInfo == null){
            return;
        }
        eventEntity.setContentId(contentInfo.getId());
        eventEntity.setContentType(1003);
        eventEntity.setVersionNumber(contentInfo.getVersion());
        eventEntity.setValidFrom(contentInfo.getValidFrom());
        eventEntity.setValidTo(contentInfo.getValidTo());
        eventEntity.setGlobalContentID(contentInfo.getGlobalContentID());
        eventEntity.setServiceReference(contentInfo.getServiceReferenceInfoList());
        eventEntity.setAudioLanguageList(contentInfo.getAudioLanguageList());
        eventEntity.setTextLanguageList(contentInfo.getTextLanguageList());
        eventEntity.setLength(contentInfo.getLength());
        eventEntity.setGenre(contentInfo.getGenreInfoList());
        eventEntity.setTermsOfUse(contentInfo.getTermsOfUseList());
        PrivateExtContent privateExt=contentInfo.getPrivateExt();
        eventEntity.setPrivateExt(privateExt);
        if (privateExt != null) {
            eventEntity.setIconInfos(privateExt.getContentIcon());
        }
        eventEntity.setNameInfos(contentInfo.getNameInfoList());
        eventEntity.setDescriptionInfos(contentInfo.getDescriptionInfoList());
    }


    /**
     * Attaches URLs by content id. VOD is applied first and BFP afterwards, so when both exist,
     * BFP's play URLs, download URL and weight win.
     */
    private void fillEventUrls(EventEntity eventEntity) {
        if(eventEntity == null){
            return;
        }
        VODInfo vodInfo=vodMap.get(eventEntity.getContentId());
        if (vodInfo!=null && TextUtils.equals(vodInfo.getSgContentIdRef(),eventEntity.getContentId())){
            eventEntity.setPlayUrls(vodInfo.getPlayUrl());
            eventEntity.setDownloadUrl(vodInfo.getDownloadUrl());
            eventEntity.setWeight(vodInfo.getWeight());
        }
        BFPInfo bfpInfo=bfpMap.get(eventEntity.getContentId());
        if (bfpInfo!=null && TextUtils.equals(bfpInfo.getSgContentIdRef(),eventEntity.getContentId())){
            eventEntity.setGlobalFileId(bfpInfo.getGlobalFileId());
            eventEntity.setPlayUrls(bfpInfo.getPlayUrl());
            eventEntity.setDownloadUrl(bfpInfo.getDownloadUrl());
            eventEntity.setWeight(bfpInfo.getWeight());
            // Here the movie comes from the first description extension whatever its type, unlike
            // in getEventEntity. Any exception, including a missing private extension, is caught
            // after the URLs are set, so only the movie is left unset.
            try {
                //获取电影对象
                Gson gson = new Gson();
                Movie movie = null;
                PrivateExtContent extContent = eventEntity.getPrivateExt();
                List<DescriptionInfo> descriptionExt = extContent.getDescriptionExt();
                if (descriptionExt != null && descriptionExt.size()>0){
                    String movie_json = descriptionExt.get(0).getText();
                    if (!movie_json.isEmpty()){
                        movie = gson.fromJson(movie_json, Movie.class);
                    }
                }
                eventEntity.setMovie(movie);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses content type 1002, the same code getContentType reports for service ids. Only SLT
     * fields are filled here; the guide service id comes later from the SLS.
     */
    private void fillProgramFromSlt(ProgramEntity programEntity, ServiceSltInfo serviceSltInfo) {
        if(programEntity == null || serviceSltInfo == null){
            return;
        }
        programEntity.setContentType(1002);
        programEntity.setServiceId(serviceSltInfo.getServiceId());
        programEntity.setServiceId(serviceSltInfo.getServiceId());
        programEntity.setBroadcastSvcSignaling(serviceSltInfo.getBroadcastSvcSignalingInfo());
        programEntity.setVersionNumber(serviceSltInfo.getSltSvcSeqNum());
        programEntity.setProtectedX(serviceSltInfo.isProtectedX());
        programEntity.setMajorChannelNo(serviceSltInfo.getMajorChannelNo());
        programEntity.setMinorChannelNo(serviceSltInfo.getMinorChannelNo());
        programEntity.setServiceCategory(serviceSltInfo.getServiceCategory());
        programEntity.setShortServiceName(serviceSltInfo.getShortServiceName());
        programEntity.setHidden(serviceSltInfo.isHidden());
        programEntity.setBroadbandAccessRequired(serviceSltInfo.isBroadbandAccessRequired());
    }

    /**
     * Nothing is set when the program's guide service id has no service record, and icons are set
     * only when a private extension exists.
     */
    private void fillProgramFromService(ProgramEntity programEntity, ServiceInfo serviceInfo) {
        if(programEntity == null || serviceInfo == null){
            return;
        }
        programEntity.setValidFrom(serviceInfo.getValidFrom());
        programEntity.setValidTo(serviceInfo.getValidTo());
        programEntity.setGlobalServiceID(serviceInfo.getGlobalServiceID());
        programEntity.setWeight(serviceInfo.getWeight());
        programEntity.setEmergency(serviceInfo.isEmergency());
        programEntity.setServiceTypes(serviceInfo.getServiceTypeList());
        programEntity.setNameInfos(serviceInfo.getNameList());
        programEntity.setDescriptionInfos(serviceInfo.getDescriptionList());
        programEntity.setAudioLanguageList(serviceInfo.getAudioLanguageList());
        programEntity.setTextLanguageList(serviceInfo.getTextLanguageList());
        programEntity.setGenre(serviceInfo.getGenreList());
        PrivateExtService privateExt=serviceInfo.getPrivateExt();
        if (privateExt != null) {
            programEntity.setIconInfos(privateExt.getServiceIconList());
        }
    }

    /**
     * Sets the guide service id first, because the CT and UC lookups below are keyed by it. CT and
     * UC are consulted only when the SLS has a VPL. UC URLs are applied after CT's, so a non-empty
     * UC list replaces CT's, while an empty or null list leaves earlier URLs in place.
     */
    private void fillProgramFromSls(ProgramEntity programEntity,Sls sls){
        if (programEntity == null || sls == null) {
            return;
        }
        UserServiceDescriptionInfo userServiceDescriptionInfo = sls.getUserServiceDescriptionInfo();
        if (userServiceDescriptionInfo != null) {
            programEntity.setServiceSgId(userServiceDescriptionInfo.getSgServiceIdRef());
            programEntity.setServiceStatus(userServiceDescriptionInfo.isServiceStatus());
            programEntity.setSlsName(userServiceDescriptionInfo.getNameInfoList());
            programEntity.setServiceLanguage(userServiceDescriptionInfo.getServiceLanguage());
        }
        VPLInfo vplInfo = sls.getVplInfo();
        if (vplInfo != null) {
            programEntity.setVpl(vplInfo);
            CTInfo ctInfo = ctMap.get(programEntity.getServiceSgId());
            if (ctInfo != null) {
                programEntity.setIssId(ctInfo.getIssId());
                programEntity.setCtsId(ctInfo.getCtsId());
                List<String> playUrls=ctInfo.getPlayUrl();
                if (playUrls!=null && playUrls.size()>0){
                    programEntity.setPlayUrls(playUrls);
                }
            }
            UCInfo ucInfo = ucMap.get(programEntity.getServiceSgId());
            if (ucInfo != null) {
                List<String> playUrls=ucInfo.getPlayUrl();
                if (playUrls!=null && playUrls.size()>0){
                    programEntity.setPlayUrls(playUrls);
                }
            }
        }

    }

    /**
     * Starts as an empty Spt so item lookups do not need guide data; setSgInfo replaces it with
     * the guide's own.
     */
    private Spt spt=new Spt();

    public Spt getSpt() {
        return spt;
    }

    public LinkedHashMap<String, BFPInfo> getBfpMap() {
        return bfpMap;
    }

    public LinkedHashMap<String, UCInfo> getUcMap() {
        return ucMap;
    }

    public LinkedHashMap<String, CTInfo> getCtMap() {
        return ctMap;
    }

    public LinkedHashMap<String, VODInfo> getVodMap() {
        return vodMap;
    }

    /**
     * Checks UC, then CT, then VOD, then BFP; for example, an id present in both ctMap and vodMap
     * returns CT's first URL. BFP URLs are resolved through CinemaProgressManager instead of
     * taking the first entry. Returns an empty string when no map has the id.
     */
    public String getPlayUrl(String idRef) {
        UCInfo ucInfo = ucMap.get(idRef);
        CTInfo ctInfo = ctMap.get(idRef);
        VODInfo vodInfo=vodMap.get(idRef);
        BFPInfo bfpInfo = bfpMap.get(idRef);
        if (ucInfo != null) {
            return GuideManager.getInstance().firstPlayUrl(ucInfo.getPlayUrl());
        }
        if (ctInfo != null) {
            return GuideManager.getInstance().firstPlayUrl(ctInfo.getPlayUrl());
        }
        if (vodInfo != null) {
            return GuideManager.getInstance().firstPlayUrl(vodInfo.getPlayUrl());
        }
        if (bfpInfo != null) {
            CinemaProgressManager progressManager =  CinemaProgressManager.getInstance();
            return progressManager.getPlayUrl(bfpInfo);
        }
        return "";

    }

    /**
     * 获取节目类型
     */
    public int getContentType(String contentId) {
        // Returns 0 for an empty id or before any rebuild. Content ids take precedence over
        // service ids, and 1001 covers ids found in neither map.
        if (TextUtils.isEmpty(contentId) || contentMap == null || serviceMap == null)
            return 0;
        ContentInfo contentInfo = contentMap.get(contentId);
        ServiceInfo serviceInfo = serviceMap.get(contentId);
        if (contentInfo != null)
            return 1003;
        if (serviceInfo != null)
            return 1002;
        return 1001;
    }

    /**
     * Scans the current Spt item list and returns the first item whose idRef equals the argument,
     * or null.
     */
    public ItemList findItemList(String idRef) {
        ProgramManager programManager = ProgramManager.getInstance();
        Spt spt = programManager.getSpt();
        List<ItemList> itemList = spt.getItemList();
        if (itemList != null && itemList.size() > 0) {
            for (ItemList itemList1 : itemList) {
                if (TextUtils.equals(itemList1.getIdRef(), idRef)) {
                    return itemList1;
                }
            }
        }
        return null;
    }
    /**
     * Looks up in two steps. First it finds the item whose directory entries include itemList1's
     * id, keeping the last such item if there are several. Then it returns the content type of the
     * first page element that references that item with type 2 or 3, or -1 when either step finds
     * nothing.
     */
    public int findContentType(ItemList itemList1) {
        ProgramManager programManager = ProgramManager.getInstance();
        Spt spt = programManager.getSpt();
        ItemList itemList2 = null;
        List<ItemList> itemList = spt.getItemList();
        for (ItemList itemListX : itemList) {
            List<String> directoryEntry=itemListX.getDirectoryEntry();
            if (directoryEntry == null){
                continue;
            }else {
                for (String entry:directoryEntry) {
                    if(TextUtils.equals(entry, itemList1.getId())){
                        itemList2 = itemListX;
                    }
                }
            }
        }
        if (itemList2 != null) {
            List<PageList> pageList= spt.getPageList();
            for (PageList page:pageList){
                List<ElementList> elementList = page.getElementList();
                if (elementList == null){
                    continue;
                }
                for (ElementList element:elementList) {
                    if (element.getContentType() == -1){
                        continue;
                    }
                    if (TextUtils.equals(itemList2.getId(), element.getItemIdRef())
                    && (element.getContentType()==3||element.getContentType()==2)){
                        return element.getContentType();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Checks each map for null, so it returns false before any rebuild. Returns true when any of
     * the four URL maps holds the id; these are the same sources getPlayUrl uses.
     */
    public boolean hasPlayInfo(String idRef) {
        UCInfo ucInfo = ucMap!=null?ucMap.get(idRef):null;
        CTInfo ctInfo = ctMap!=null?ctMap.get(idRef):null;
        VODInfo vodInfo = vodMap!=null?vodMap.get(idRef):null;
        BFPInfo bfpInfo = bfpMap!=null?bfpMap.get(idRef):null;
        if (ucInfo != null || ctInfo != null || vodInfo != null || bfpInfo != null) {
            return true;
        }
        return false;
    }


    /**
     * Only type codes 10 and 11 count as live.
     */
    public boolean isLiveType(int type) {
        return type == 11 || type == 10;
    }
}
