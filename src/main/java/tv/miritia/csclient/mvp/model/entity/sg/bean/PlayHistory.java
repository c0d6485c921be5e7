/*
 * Local play history row handled by greenDAO, holding camelCase counterparts of the
 * HistoryResponse.DataBean fields plus the owning user, a Date and an isUpdated flag. All state is
 * in plain fields with getters and setters, including the in-memory selection used by the edit
 * list.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * One played item of the user's history, stored in the play_history table by PlayHistoryDao.
 * uniqueId is the server's id of the entry. The constructor takes the columns in table order.
 */
@Entity(nameInDb = "play_history")
public class PlayHistory {

    /**
     * Local key, boxed so a new row can carry null and get one assigned on insert; separate from
     * the server's uniqueId.
     */
    @Id
    private Long id;
    /**
     * Owner account; history of different users shares the table and is told apart by this value.
     */
    private String user_id;
    /**
     * An int that is 0 on a new object until a server id is set.
     */
    private int uniqueId;
    /**
     * Stored by greenDAO as milliseconds in a numeric column.
     */
    private Date date;
    private int contentType;
    private int sptContentType;
    private int playDuration;
    private String uri;
    private String idRef;
    private String iconUri;
    private String title;
    private String desc;
    /**
     * createTime and lastUpdate are int, the same types as in DataBean, so values copy across
     * without conversion.
     */
    private int createTime;
    private int lastUpdate;
    /**
     * Its accessors are getIsUpdated and setIsUpdated; renaming the field changes the greenDAO
     * property and its column name.
     */
    private boolean isUpdated;
    /**
     * Selection in the edit list screen; not stored.
     */
    @Transient
    private boolean selected;

    /**
     * Leaves id, strings and date null, every int 0, and both booleans false.
     */
    public PlayHistory() {
    }

    /**
     * Arguments follow column order; swapping same-typed neighbours such as createTime and
     * lastUpdate compiles but stores them in each other's columns.
     */
    public PlayHistory(Long id, String user_id, int uniqueId, Date date, int contentType,
            int sptContentType, int playDuration, String uri, String idRef, String iconUri,
            String title, String desc, int createTime, int lastUpdate, boolean isUpdated) {
        this.id = id;
        this.user_id = user_id;
        this.uniqueId = uniqueId;
        this.date = date;
        this.contentType = contentType;
        this.sptContentType = sptContentType;
        this.playDuration = playDuration;
        this.uri = uri;
        this.idRef = idRef;
        this.iconUri = iconUri;
        this.title = title;
        this.desc = desc;
        this.createTime = createTime;
        this.lastUpdate = lastUpdate;
        this.isUpdated = isUpdated;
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

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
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

    public int getSptContentType() {
        return sptContentType;
    }

    public void setSptContentType(int sptContentType) {
        this.sptContentType = sptContentType;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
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

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(int lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public boolean getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    /**
     * False again on every reload, since greenDAO never stores it.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
