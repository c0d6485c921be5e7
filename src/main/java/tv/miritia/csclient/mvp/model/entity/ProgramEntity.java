/*
 * Plain data class for one channel entry, extending BaseEntity. It holds validity bounds,
 * identifiers, channel numbers, flags, language and genre lists, signaling and schedule beans, and
 * a list of EventEntity objects. Each setter stores the reference it receives without copying it,
 * so a list passed in stays shared with the caller and later changes on either side show up on
 * both. toString prints every field and then appends BaseEntity's own toString, so a single log
 * line covers both levels.
 */
package tv.miritia.csclient.mvp.model.entity;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.BroadcastSvcSignalingInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.GenreInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.NameInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ScheduleInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.VPLInfo;

/**
 * 频道列表数据
 */
public class ProgramEntity extends BaseEntity {
    /**
     * validFrom and validTo are raw longs with no unit enforced here, and nothing checks that
     * validFrom is not after validTo.
     */
    private long validFrom;
    private long validTo;
    /**
     * globalServiceID is a string key kept apart from the integer serviceId below; the two are set
     * independently and never compared.
     */
    private String globalServiceID;
    /**
     * weight is only stored; this class does no ordering or comparison with it.
     */
    private int weight;
    /**
     * Boolean flags such as emergency, hidden and serviceStatus read false until their setter is
     * called, so false cannot be told apart from never set.
     */
    private boolean emergency;
    /**
     * List fields start as null and their getters return them as is, so callers must check for
     * null before iterating.
     */
    private List<Integer> serviceTypes;
    private List<String> audioLanguageList;
    private List<String> textLanguageList;
    private List<GenreInfo> genre;
    private ScheduleInfo schedule;
    private boolean protectedX;
    /**
     * majorChannelNo and minorChannelNo are stored as two separate ints; this class never combines
     * or validates them, and both read 0 until set.
     */
    private int majorChannelNo;
    private int minorChannelNo;
    private boolean hidden;
    private boolean broadbandAccessRequired;
    private BroadcastSvcSignalingInfo broadcastSvcSignaling;
    private String shortServiceName;
    /**
     * serviceId defaults to 0, so 0 looks the same as an unset value.
     */
    private int serviceId;
    private boolean serviceStatus;
    private List<NameInfo> slsName;
    private List<String> serviceLanguage;
    private VPLInfo vpl;
    /**
     * The getter returns this live list, so adding or removing events through it changes the
     * entity itself.
     */
    private List<EventEntity> eventEntities;

    public long getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(long validFrom) {
        this.validFrom = validFrom;
    }

    public long getValidTo() {
        return validTo;
    }

    public void setValidTo(long validTo) {
        this.validTo = validTo;
    }

    public String getGlobalServiceID() {
        return globalServiceID;
    }

    public void setGlobalServiceID(String globalServiceID) {
        this.globalServiceID = globalServiceID;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isEmergency() {
        return emergency;
    }

    public void setEmergency(boolean emergency) {
        this.emergency = emergency;
    }

    public List<Integer> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(List<Integer> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public List<String> getAudioLanguageList() {
        return audioLanguageList;
    }

    public void setAudioLanguageList(List<String> audioLanguageList) {
        this.audioLanguageList = audioLanguageList;
    }

    public List<String> getTextLanguageList() {
        return textLanguageList;
    }

    public void setTextLanguageList(List<String> textLanguageList) {
        this.textLanguageList = textLanguageList;
    }

    public List<GenreInfo> getGenre() {
        return genre;
    }

    public void setGenre(List<GenreInfo> genre) {
        this.genre = genre;
    }

    public ScheduleInfo getSchedule() {
        return schedule;
    }

    public void setSchedule(ScheduleInfo schedule) {
        this.schedule = schedule;
    }

    public boolean isProtectedX() {
        return protectedX;
    }

    public void setProtectedX(boolean protectedX) {
        this.protectedX = protectedX;
    }

    public int getMajorChannelNo() {
        return majorChannelNo;
    }

    public void setMajorChannelNo(int majorChannelNo) {
        this.majorChannelNo = majorChannelNo;
    }

    public int getMinorChannelNo() {
        return minorChannelNo;
    }

    public void setMinorChannelNo(int minorChannelNo) {
        this.minorChannelNo = minorChannelNo;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isBroadbandAccessRequired() {
        return broadbandAccessRequired;
    }

    public void setBroadbandAccessRequired(boolean broadbandAccessRequired) {
        this.broadbandAccessRequired = broadbandAccessRequired;
    }

    public BroadcastSvcSignalingInfo getBroadcastSvcSignaling() {
        return broadcastSvcSignaling;
    }

    public void setBroadcastSvcSignaling(BroadcastSvcSignalingInfo broadcastSvcSignaling) {
        this.broadcastSvcSignaling = broadcastSvcSignaling;
    }

    public String getShortServiceName() {
        return shortServiceName;
    }

    public void setShortServiceName(String shortServiceName) {
        this.shortServiceName = shortServiceName;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public boolean isServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(boolean serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public List<NameInfo> getSlsName() {
        return slsName;
    }

    public void setSlsName(List<NameInfo> slsName) {
        this.slsName = slsName;
    }

    public List<String> getServiceLanguage() {
        return serviceLanguage;
    }

    public void setServiceLanguage(List<String> serviceLanguage) {
        this.serviceLanguage = serviceLanguage;
    }

    public VPLInfo getVpl() {
        return vpl;
    }

    public void setVpl(VPLInfo vpl) {
        this.vpl = vpl;
    }

    public List<EventEntity> getEventEntities() {
        return eventEntities;
    }

    public void setEventEntities(List<EventEntity> eventEntities) {
        this.eventEntities = eventEntities;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a shortServiceName of "News" prints as
        // shortServiceName='News' and a null one as 'null'. Lists and beans go through their own
        // toString, and a null one prints as null. The parent's output follows after "} ".
        return "ProgramEntity{" +
                "validFrom=" + validFrom +
                ", validTo=" + validTo +
                ", globalServiceID='" + globalServiceID + '\'' +
                ", weight=" + weight +
                ", emergency=" + emergency +
                ", serviceTypes=" + serviceTypes +
                ", audioLanguageList=" + audioLanguageList +
                ", textLanguageList=" + textLanguageList +
                ", genre=" + genre +
                ", schedule=" + schedule +
                ", protectedX=" + protectedX +
                ", majorChannelNo=" + majorChannelNo +
                ", minorChannelNo=" + minorChannelNo +
                ", hidden=" + hidden +
                ", broadbandAccessRequired=" + broadbandAccessRequired +
                ", broadcastSvcSignaling=" + broadcastSvcSignaling +
                ", shortServiceName='" + shortServiceName + '\'' +
                ", serviceId=" + serviceId +
                ", serviceStatus=" + serviceStatus +
                ", slsName=" + slsName +
                ", serviceLanguage=" + serviceLanguage +
                ", vpl=" + vpl +
                ", eventEntities=" + eventEntities +
                "} " + super.toString();
    }
}
