package tv.miritia.csclient.mvp.model;

import com.b.a.a.a.a_2;
import com.b.a.a.a.c_2;

import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;

/**
 * Plain holder that keeps an adapter with its item, element and page lists. Nothing is set by
 * construction, so references start null and isDownloaded starts false.
 */
public class BfpUpdateModel {
    private a_2<ItemList, c_2> adapter;
    private ItemList itemList;
    private  boolean isDownloaded;
    private ElementList elementList;
    private PageList pageList;

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public a_2<ItemList, c_2> getAdapter() {
        return adapter;
    }

    public void setAdapter(a_2<ItemList, c_2> adapter) {
        this.adapter = adapter;
    }

    public ItemList getItemList() {
        return itemList;
    }

    public void setItemList(ItemList itemList) {
        this.itemList = itemList;
    }

    public ElementList getElementList() {
        return elementList;
    }

    public void setElementList(ElementList elementList) {
        this.elementList = elementList;
    }

    public PageList getPageList() {
        return pageList;
    }

    public void setPageList(PageList pageList) {
        this.pageList = pageList;
    }
}
