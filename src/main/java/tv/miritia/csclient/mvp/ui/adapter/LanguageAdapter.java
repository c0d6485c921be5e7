/*
 * Lists language codes. Each row shows a flag and a display name from LanguageUtils, with the
 * saved language drawn in green and the others in white.
 */
package tv.miritia.csclient.mvp.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.LanguageUtils;

/**
 * 语言选择列表适配器
 */
public class LanguageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LanguageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivNationalFlag = helper.getView(R.id.iv_national_flag);
        TextView tvLanguage = helper.getView(R.id.tv_language);
        bindItem(item, ivNationalFlag, tvLanguage);
        // The language string is stored as the row view's tag, so code holding only the view can
        // read it back.
        helper.itemView.setTag(item);
    }

    private void bindItem(String language, ImageView ivNationalFlag, TextView tvLanguage) {
        // Colour is set in both branches so that a recycled row never keeps the green of a
        // previous binding.
        if (TextUtils.equals(language, LanguageUtils.getSavedLanguage())) {
            tvLanguage.setTextColor(ContextCompat.getColor(MiritiaApplication.appContext, R.color.default_green_font));
        } else {
            tvLanguage.setTextColor(ContextCompat.getColor(MiritiaApplication.appContext, R.color.white));
        }
        ImageLoader.loadResourceImage(MiritiaApplication.appContext, LanguageUtils.getLanguageFlagRes(language), ivNationalFlag);
        tvLanguage.setText(LanguageUtils.getLanguageName(language));
    }
}
