/*
 * Mutable holder that bundles a list adapter with the ItemList, ElementList and PageList it
 * concerns, plus a downloaded flag. Every field starts null or false and changes only through its
 * setter, with no checks and no copying, so callers share the same adapter and list objects. These
 * are the same adapter, ItemList and ElementList types that ServerControlView.showPlayback
 * receives.
 */
package tv.miritia.csclient.mvp.model;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;

public class BfpUpdateModel {
    private BaseQuickAdapter<ItemList, BaseViewHolder> adapter;
    private ItemList itemList;
    /**
     * False until setDownloaded(true) is called; nothing in this class ties it to the other
     * fields.
     */
    private  boolean isDownloaded;
    private ElementList elementList;
    private PageList pageList;

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public BaseQuickAdapter<ItemList, BaseViewHolder> getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseQuickAdapter<ItemList, BaseViewHolder> adapter) {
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
