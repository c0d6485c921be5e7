/*
 * Wraps an ItemList for a sectioned list adapter: one constructor builds a header row carrying a
 * title, and the other builds a content row carrying the ItemList.
 */
package tv.miritia.csclient.mvp.model.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;

public class CategorySection extends SectionEntity<ItemList> {
    public CategorySection(boolean isHeader, String header) {
        super(isHeader, header);
    }
    public CategorySection(ItemList itemList) {
        super(itemList);
    }
}
