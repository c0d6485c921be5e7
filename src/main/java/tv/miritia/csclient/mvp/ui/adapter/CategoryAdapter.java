/*
 * Binds a sectioned list where header rows show a section title and content rows show the name,
 * description and circular icon of the wrapped entry. The library routes header rows to
 * convertHead and the rest to convert. Both methods cast to CategorySection and hand off to
 * bindHeader or bindContent, so every element of the data list must be a CategorySection.
 */
package tv.miritia.csclient.mvp.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.CategorySection;
import tv.miritia.csclient.utils.ImageLoader;

public class CategoryAdapter extends BaseSectionQuickAdapter {

    public CategoryAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    // Section header rows
    @Override
    protected void convertHead(BaseViewHolder helper, com.chad.library.adapter.base.entity.SectionEntity item) {
        bindHeader(helper, (CategorySection) item);
    }

    // Section content rows
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindContent(helper, (CategorySection) item);
    }

    /**
     * Protected so a subclass can change how headers are bound while the casts stay in the two
     * overrides.
     */
    protected void bindHeader(BaseViewHolder helper, CategorySection item) {
        helper.setText(R.id.tv_title, item.header);
    }

    /**
     * item.t is the wrapped entry, and GuideManager resolves its name, description and icon. Empty
     * results become empty strings so a recycled row shows no stale text.
     */
    protected void bindContent(BaseViewHolder helper, CategorySection item) {
        String name = GuideManager.getInstance().resolveName(item.t);
        String description = GuideManager.getInstance().resolveDescription(item.t);
        helper.setText(R.id.tv_title, TextUtils.isEmpty(name) ? "" : name)
                .setText(R.id.tv_desc, TextUtils.isEmpty(description) ? "" : description);

        String icon = GuideManager.getInstance().resolveIcon(item.t);

        CircleImageView ivImage = helper.getView(R.id.iv_image);
        ImageLoader.loadImageWithFallback(MiritiaApplication.appContext, icon, ivImage,
                R.drawable.icon_main_category_default, R.drawable.icon_main_category_default_empty);
    }
}
