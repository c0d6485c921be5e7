/*
 * greenDAO entity for one saved play list entry: display text and icons, the content it refers to
 * by idRef and itemId, its play URL and two long durations, each field mapped to a column.
 */
package tv.miritia.csclient.mvp.model.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One entry of the play list, stored in the play_list_info table by PlayListInfoDao. The
 * constructor takes the columns in table order.
 */
@Entity(nameInDb = "play_list_info")
public class PlayListInfo {

    /**
     * A Long id left null lets greenDAO assign a new row id on insert; a set id makes
     * insertOrReplace overwrite that row.
     */
    @Id
    private Long id;
    private String name;
    private String desc;
    private String iconUri;
    private String iconUrl;
    private String idRef;
    private String itemId;
    private String playUrl;
    /**
     * duration and playDuration are primitive longs, so their columns are NOT NULL; when an
     * upgrade adds such a column, MigrationHelper fills the old rows with 0.
     */
    private long duration;
    private long playDuration;

    /**
     * Leaves id null and both durations 0 until the setters fill them.
     */
    public PlayListInfo() {
    }

    /**
     * Parameters follow field order; adding a column means adding its parameter at the matching
     * position.
     */
    public PlayListInfo(Long id, String name, String desc, String iconUri, String iconUrl,
            String idRef, String itemId, String playUrl, long duration, long playDuration) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.iconUri = iconUri;
        this.iconUrl = iconUrl;
        this.idRef = idRef;
        this.itemId = itemId;
        this.playUrl = playUrl;
        this.duration = duration;
        this.playDuration = playDuration;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIdRef() {
        return idRef;
    }

    public void setIdRef(String idRef) {
        this.idRef = idRef;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }
}
