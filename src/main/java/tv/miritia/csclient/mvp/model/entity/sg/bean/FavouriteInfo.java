/*
 * Local favourite row handled by greenDAO: the owning user, when it was saved, content and scene
 * identifiers, display fields and a server status. All state is in plain fields with matching
 * getters and setters, which greenDAO uses to bind each row.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A favourite of the logged-in user, stored in the favourite table by FavouriteInfoDao. The
 * constructor takes the columns in table order.
 */
@Entity(nameInDb = "favourite")
public class FavouriteInfo {

    /**
     * Boxed Long so a new object can carry null, letting greenDAO assign the key on insert.
     */
    @Id
    private Long id;
    /**
     * Owner account; rows of different users share one table and are told apart by this value.
     */
    private String user_id;
    /**
     * greenDAO stores a java.util.Date as its millisecond value in a numeric column.
     */
    private Date date;
    private int contentType;
    private int sceneId;
    private int sceneType;
    private int duration;
    private int sptContentType;
    private String uri;
    private String idRef;
    private String iconUri;
    private String title;
    private String desc;
    /**
     * Plain int set by callers; an object built with the no-arg constructor starts at 0.
     */
    private int serverStatus;
    /**
     * Selection in the edit list screen; not stored.
     */
    @Transient
    private boolean selected;

    /**
     * Leaves every field at its default: id, strings and date null, ints 0, selected false.
     */
    public FavouriteInfo() {
    }

    /**
     * Arguments must follow the column order; swapping two ints such as sceneId and sceneType
     * still compiles but stores them in the wrong columns.
     */
    public FavouriteInfo(Long id, String user_id, Date date, int contentType, int sceneId,
            int sceneType, int duration, int sptContentType, String uri, String idRef,
            String iconUri, String title, String desc, int serverStatus) {
        this.id = id;
        this.user_id = user_id;
        this.date = date;
        this.contentType = contentType;
        this.sceneId = sceneId;
        this.sceneType = sceneType;
        this.duration = duration;
        this.sptContentType = sptContentType;
        this.uri = uri;
        this.idRef = idRef;
        this.iconUri = iconUri;
        this.title = title;
        this.desc = desc;
        this.serverStatus = serverStatus;
    }

    public Long getId() {
        return id;
    }

    /**
     * The key decides which row greenDAO updates or deletes for this object.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSptContentType() {
        return sptContentType;
    }

    public void setSptContentType(int sptContentType) {
        this.sptContentType = sptContentType;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getIdRef() {
        return idRef;
    }

    public void setIdRef(String idRef) {
        this.idRef = idRef;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getServerStatus() {
        return serverStatus;
    }

    public void setServerStatus(int serverStatus) {
        this.serverStatus = serverStatus;
    }

    /**
     * False again whenever the row is loaded anew, since greenDAO does not keep it.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
