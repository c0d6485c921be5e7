/*
 * Gson target pairing an idRef string, read from the key idRef, with a list of PresentationWindow
 * objects from the upper-case key PresentationWindow. The existing note shows idRef holds a
 * mediaInfoId and that the list arrives as a JSON array.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentReference {
    /**
     * idRef : mediaInfoId
     * PresentationWindow : [{}]
     */

    private String idRef;
    @SerializedName("PresentationWindow")
    private List<PresentationWindow> presentationWindow;

    public String getIdRef() {
        return idRef;
    }

    public void setIdRef(String idRef) {
        this.idRef = idRef;
    }

    public List<PresentationWindow> getPresentationWindow() {
        return presentationWindow;
    }

    public void setPresentationWindow(List<PresentationWindow> presentationWindow) {
        this.presentationWindow = presentationWindow;
    }

}
