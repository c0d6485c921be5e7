package tv.miritia.csclient.mvp.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a.a.a_2;
import com.b.a.a.a.c_2;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.LanguageUtils;

/**
 * 语言选择列表适配器
 */
public class LanguageAdapter extends a_2<String, c_2> {

    public LanguageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(c_2 helper, String item) {
        ImageView ivNationalFlag = helper.a(R.id.iv_national_flag);
        TextView tvLanguage = helper.a(R.id.tv_language);
        bindItem(item, ivNationalFlag, tvLanguage);
        // The language string is attached to the row as a tag.
        helper.a.setTag(item);
    }

    private void bindItem(String language, ImageView ivNationalFlag, TextView tvLanguage) {
        // TextUtils.equals accepts null. The saved language is drawn green and every other row
        // white; both branches set a colour because rows are recycled.
        if (TextUtils.equals(language, LanguageUtils.getSavedLanguage())) {
            tvLanguage.setTextColor(ContextCompat.getColor(MiritiaApplication.appContext, R.color.default_green_font));
        } else {
            tvLanguage.setTextColor(ContextCompat.getColor(MiritiaApplication.appContext, R.color.white));
        }
        ImageLoader.loadImage(MiritiaApplication.appContext, LanguageUtils.getLanguageFlagRes(language), ivNationalFlag);
        tvLanguage.setText(LanguageUtils.getLanguageName(language));
    }
}
