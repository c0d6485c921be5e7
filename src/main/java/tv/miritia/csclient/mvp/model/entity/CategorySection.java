package tv.miritia.csclient.mvp.model.entity;

import com.b.a.a.a.b.a_2;

import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;

public class CategorySection extends a_2<ItemList> {
    public CategorySection(boolean isHeader, String header) {
        super(isHeader, header);
    }
    public CategorySection(ItemList itemList) {
        super(itemList);
    }
}
