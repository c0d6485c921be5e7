package tv.miritia.csclient.mvp.model;

/**
 * Tag saved with a box download, sent as JSON {"itemId":...,"contentType":...}.
 */
public class BfpSaveTag {

    private String itemId;
    private int contentType;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
