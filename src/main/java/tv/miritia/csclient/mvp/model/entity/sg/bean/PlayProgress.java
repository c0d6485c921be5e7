/*
 * Saved play position for one content, keyed locally by id and linked to the content through
 * idRef.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Play position of one content, stored in the play_progress table by PlayProgressDao.
 */
@Entity(nameInDb = "play_progress")
public class PlayProgress {

    /**
     * Boxed so a new object can be inserted with null and get a key assigned.
     */
    @Id
    private Long id;
    private String idRef;
    /**
     * Held as a String, so no unit or format is enforced here.
     */
    private String time;

    public PlayProgress() {
    }

    public PlayProgress(Long id, String idRef, String time) {
        this.id = id;
        this.idRef = idRef;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdRef() {
        return idRef;
    }

    public void setIdRef(String idRef) {
        this.idRef = idRef;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
