package tv.miritia.csclient.mvp.model.entity.sg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;

/**
 * Presentation table: the entry ids, the items and the pages that show them.
 */
public class Spt {

    /**
     * version : 1
     * Entry : {}
     * ItemList : [{}]
     * PageList : [{}]
     */
    @SerializedName("version")
    private int version;
    @SerializedName("Entry")
    private EntryBean entry;
    @SerializedName("ItemList")
    private List<ItemList> itemList;
    @SerializedName("PageList")
    private List<PageList> pageList;

    public int getVersion() {
        return version;
    }

    public EntryBean getEntry() {
        return entry;
    }

    public List<ItemList> getItemList() {
        return itemList;
    }

    public List<PageList> getPageList() {
        return pageList;
    }

    /**
     * Ids of the main page, the category page, the weather item and the list played by default.
     */
    public static class EntryBean {
        @SerializedName("main")
        private String main;
        @SerializedName("category")
        private String category;
        @SerializedName("weatherId")
        private String weatherId;
        @SerializedName("defaultPlayId")
        private String defaultPlayId;

        public String getMain() {
            return main;
        }

        public String getCategory() {
            return category;
        }

        public String getWeatherId() {
            return weatherId;
        }

        public String getDefaultPlayId() {
            return defaultPlayId;
        }
    }
}
