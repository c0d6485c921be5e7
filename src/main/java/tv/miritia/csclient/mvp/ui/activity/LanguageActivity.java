/*
 * Lists eight language codes for the user to pick from. Picking a code other than the saved one
 * stores it with LanguageUtils.setLanguage and returns RESULT_OK; picking the same code just
 * closes the screen. Tapping ll_view also closes the screen. A guide image appears only on the
 * first open, tracked by a stored preference flag. attachBaseContext and onConfigurationChanged
 * both reapply the saved language to the context.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.ui.adapter.LanguageAdapter;
import tv.miritia.csclient.utils.LanguageUtils;
import tv.miritia.csclient.utils.PreferenceUtils;
import tv.miritia.csclient.utils.ActivityUtils;

public class LanguageActivity extends Activity implements View.OnClickListener {

    Activity activity;
    @BindView(R.id.rv_language)
    RecyclerView rvLanguage;
    @BindView(R.id.iv_guide_lang)
    ImageView ivGuideLang;
    @BindView(R.id.ll_view)
    LinearLayout llView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setup(this);
        activity = this;
        setContentView(R.layout.activity_language_select);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setupLanguageList();

    }

    private void setupLanguageList() {
        // The order of these codes is the order of the rows in the list.
        List<String> datas = new ArrayList<>();
        datas.add("zh");
        datas.add("en");
        datas.add("fil");
        datas.add("th");
        datas.add("km");
        datas.add("ms");
        datas.add("vi");
        datas.add("id");
        LanguageAdapter languageAdapter = new LanguageAdapter(R.layout.item_languagelist, datas);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(LanguageActivity.this, LinearLayoutManager.VERTICAL, false);
        languageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Relies on each item view's tag holding its language code.
                String languageId = (String) view.getTag();
                if (!TextUtils.equals(languageId, LanguageUtils.getSavedLanguage())) {
                    if (activity != null)
                        LanguageUtils.setLanguage(languageId);
                    // RESULT_OK is set only when the language actually changed.
                    setResult(RESULT_OK);
                }
                LanguageActivity.this.finish();
            }
        });
        rvLanguage.setLayoutManager(mLayoutManager);
        rvLanguage.setAdapter(languageAdapter);
        llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguageActivity.this.finish();
            }
        });
        // The flag is missing on the first open, so the default false shows the guide and stores
        // true, which hides the guide on later opens.
        Boolean aBoolean = (Boolean) PreferenceUtils.getPreference(MiritiaApplication.appContext, "select_lang_guide", false);
        if (aBoolean == null || !aBoolean) {
            PreferenceUtils.putPreference(MiritiaApplication.appContext, "select_lang_guide", true);
            ivGuideLang.setVisibility(View.VISIBLE);
        } else {
            ivGuideLang.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    protected void onPause() {
        // Passing 0 and 0 turns off the transition animation when the screen is left.
        overridePendingTransition(0, 0);
        super.onPause();
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
    @Override
    protected void attachBaseContext(Context base) {
        /*设置系统语言*/
        String str = LanguageUtils.getSavedLanguage();
        // From Android N on, the wrapped context is attached. On older versions, the base context
        // is attached and wrapContext runs only for its side effect, with its return value
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.attachBaseContext(LanguageUtils.wrapContext(base, str));
        } else {
            super.attachBaseContext(base);
            LanguageUtils.wrapContext(base, str);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        /*用户系统发生变化，使语言做重新设置*/
        super.onConfigurationChanged(newConfig);
        String str = LanguageUtils.getSavedLanguage();
        // Applies the saved language again to the application context after a configuration
        // change.
        LanguageUtils.wrapContext(getApplicationContext(), str);
    }
}
