/*
 * Shows a sea-weather map screen. A list fragment chosen by the intent's PAGE_ID fills the
 * container, the Baidu location client sends periodic fixes to that fragment's presenter, and the
 * llWeatherInfo panel shows weather for a selected point. Fixes pass through locationListener,
 * where stored device coordinates, when both are set, replace the measured ones before
 * pageController.updateLocation gets them. Weather goes the other way: loadWeather records the
 * point id and asks a lazily built SeaWeatherPresenter for data, and showMap or showMapError
 * render what comes back. initData creates the location client, onStop stops it and onResume
 * restarts it, so initData must run before either of those calls touches it.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.BDAbstractLocationListener;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.callback.SgView;
import tv.miritia.csclient.page.PageController;
import tv.miritia.csclient.guide.GuideDialog;
import tv.miritia.csclient.mvp.model.entity.WeatherListInfo;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.MapKit;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.RowBean;
import tv.miritia.csclient.mvp.model.module.CSServerSeaWeatherModuleImpl;
import tv.miritia.csclient.mvp.presenter.SeaWeatherPresenter;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseListFragment;
import tv.miritia.csclient.mvp.view.MapView;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.PreferenceUtils;
import tv.miritia.csclient.utils.SafeNumberParser;
import tv.miritia.csclient.utils.ToastUtils;

public class WeatherSeaMapActivity extends BaseActivity implements MapView {

    /**
     * Filled by the generated view binding; hideWeatherInfo hides this panel and showMap fills and
     * shows it.
     */
    @BindView(R.id.ll_weather_info)
    LinearLayout llWeatherInfo;
    private BaseListFragment listFragment;

    /**
     * Optional; when set, both onReady and onResult forward onReady to it.
     */
    private SgView hostCallback;
    /**
     * Taken from listFragment on the first fix that passes the checks, and reused after that.
     */
    private PageController pageController;
    private Activity activity;

    private LocationClient locationClient  =  null ;

    private SeaWeatherPresenter presenter;
    /**
     * Point from the last loadWeather call. showMap looks up its meteorology by this id and shows
     * an error toast while it is empty.
     */
    private String pointItemId = "";

    /**
     * Read from preferences in initViews; when both strings are non-empty they replace the
     * coordinates of every fix.
     */
    private String devLongitude;
    private String devLatitude;

    /**
     * Last coordinates handed to the page controller, or the raw fix when the GPS check returns
     * early.
     */
    private double longitude;
    private double latitude;

    @Override
    protected void initViews() {
        String pageId = getIntent().getStringExtra("PAGE_ID");
        // The same fragment later supplies the page controller, so this must run before the first
        // location fix arrives.
        listFragment = BaseListFragment.newInstance(GuideManager.getInstance().findPageList(pageId));
        showFragment(listFragment);

        // 设备位置的默认值
        devLongitude = (String) PreferenceUtils.getPreference(activityContext, "app_dev_longitude", "");
        devLatitude = (String) PreferenceUtils.getPreference(activityContext, "app_dev_latitude", "");
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        activity = this;
        RxPermissions rxPermissions = new RxPermissions(activity);
        // The grant result arrives through the subscriber. If permission is granted, the client is
        // restarted; the null check covers a result delivered before the client is created below.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Logger.d(logTag + "accept: 获取到位置权限");
                            if (locationClient != null) {
                                locationClient.restart();
                            }
                        } else {
                            // A denial only shows a toast; the client is still created and started
                            // below.
                            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_toast_permission_weather));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable, logTag + "accept: location permission request failed");
                    }
                });

        //声明LocationClient类
        locationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        locationClient.registerLocationListener(locationListener);
        //设置定位参数
        LocationClientOption locationClientOption = new LocationClientOption();

        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //高精度定位模式

        locationClientOption.setCoorType("wgs84"); //坐标类型
        // 15 * 1000 = 15000 ms between location requests.
        int span = 15 * 1000;
        locationClientOption.setScanSpan(span);
        locationClientOption.setOpenGps(true);
        locationClientOption.setLocationNotify(false);
        locationClientOption.setIgnoreKillProcess(false);
        locationClientOption.SetIgnoreCacheException(false);

        // 300000 ms, that is five minutes.
        locationClientOption.setWifiCacheTimeOut(300000);
        locationClientOption.setEnableSimulateGps(false);
        locationClient.setLocOption(locationClientOption);
        //开启定位
        locationClient.start();
    }

    /**
     * Receives location fixes. A null result, or one whose getLocType() is 167, never reaches the
     * page controller.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation!=null && bdLocation.getLocType() != 167) {
                longitude = bdLocation.getLongitude();
                latitude = bdLocation.getLatitude();
                try {
                    LocationManager locationManager = (LocationManager) activityContext.getSystemService(Context.LOCATION_SERVICE);
                    assert locationManager != null;
                    // With the GPS provider on, a fix whose coordinates both equal
                    // Double.MIN_VALUE stops here and never reaches the controller, though the
                    // fields above already hold it. An error while reading the provider is
                    // printed, and the fix is still delivered.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        if (latitude == Double.MIN_VALUE && longitude == Double.MIN_VALUE) {
                            return;
                        }
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                // Lazy lookup; listFragment comes from initViews.
                if (pageController == null) {
                    pageController = listFragment.getPresenter();
                }
                // Both stored strings must be non-empty to take effect: "121.5" and "31.2" give
                // 121.5, 31.2 whatever the fix said, and an unparsable string becomes 0.0.
                if (!TextUtils.isEmpty(devLongitude) && !TextUtils.isEmpty(devLatitude)) {
                    longitude = SafeNumberParser.parseDoubleOrDefault(devLongitude, 0.0);
                    latitude = SafeNumberParser.parseDoubleOrDefault(devLatitude, 0.0);
                }
                pageController.updateLocation(longitude, latitude);
            }
        }
    };

    /**
     * Replaces whatever fragment is in the container and clears the back stack before committing.
     * Any exception is printed and swallowed.
     */
    public void showFragment(Fragment fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_container_view, fragment, "tag_current_fragment");
            // Calls popBackStackImmediate() once for each entry counted by
            // getBackStackEntryCount(), before the new transaction is committed.
            int stackCount = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < stackCount; i++) {
                fragmentManager.popBackStackImmediate();
            }
            fragmentTransaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the weather-map guide once: the flag defaults to true and is saved as false before the
     * dialog opens.
     */
    public void showFirstOpenGuide() {
        boolean isFirstOpen = (boolean) PreferenceUtils.getPreference(MiritiaApplication.appContext, "is_first_open_weather_map", true);
        if (isFirstOpen) {
            PreferenceUtils.putPreference(MiritiaApplication.appContext, "is_first_open_weather_map", false);
            GuideDialog.getInstance().setActivity(this).showWeatherMapGuide();
        }
    }

    /**
     * Records the point, builds and initialises a presenter only when none exists (first call, or
     * first call after hideWeatherInfo), and requests data on every call. The presenter receives
     * this activity as its MapView.
     */
    public void loadWeather(String pointId) {
        pointItemId = pointId;
        if (presenter == null) {
            presenter = new SeaWeatherPresenter(this, new CSServerSeaWeatherModuleImpl());
            presenter.init();
        }
        presenter.requestSeaWeatherData();
    }

    /**
     * Destroys and drops the presenter so the next loadWeather builds a fresh one, then hides the
     * panel. With no presenter or no bound panel, it only acts on what exists.
     */
    public void hideWeatherInfo() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (llWeatherInfo != null) {
            llWeatherInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the first weather entry for pointItemId into the panel, after caching the map kit in
     * GuideManager. A null kit, an empty id or an empty weather list each end with the same
     * network-error toast and leave the panel unchanged.
     */
    @Override
    public void showMap(MapKit mapKit) {
        if (mapKit != null) {
            GuideManager.getInstance().setMapKit(mapKit);
            if (TextUtils.isEmpty(pointItemId)) {
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_toast_net_error2));
                return;
            }
            MapKit.MeteorologyInfoBean meteorologyInfoBean = GuideManager.getInstance().findMeteorology(pointItemId);
            String itemTitle = GuideManager.getInstance().pickMeteorologyName(meteorologyInfoBean);
            List<WeatherListInfo> weatherList = GuideManager.getInstance().buildWeatherList(meteorologyInfoBean);
            if (weatherList == null || weatherList.size() == 0) {
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_toast_net_error2));
                return;
            }
            LayoutInflater inflater = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert inflater != null;
            TextView tvTitle = llWeatherInfo.findViewById(R.id.tv_title);
            TextView tvName = llWeatherInfo.findViewById(R.id.tv_name);
            TextView tvWeather = llWeatherInfo.findViewById(R.id.tv_weather);
            TextView tvValue0 = llWeatherInfo.findViewById(R.id.tv_val0);
            TextView tvKey0 = llWeatherInfo.findViewById(R.id.tv_key0);
            TextView tvValue1 = llWeatherInfo.findViewById(R.id.tv_val1);
            TextView tvKey1 = llWeatherInfo.findViewById(R.id.tv_key1);
            TextView tvValue2 = llWeatherInfo.findViewById(R.id.tv_val2);
            TextView tvKey2 = llWeatherInfo.findViewById(R.id.tv_key2);

            tvName.setText(itemTitle);
            WeatherListInfo weatherListInfo = weatherList.get(0);
            tvTitle.setText(weatherListInfo.getTitle());
            tvWeather.setText(weatherListInfo.getTemperature() + " " + weatherListInfo.getWeather());
            List<RowBean> rowBeans = weatherListInfo.getRowBeanArrayList();
            // The first entry must carry at least three rows; they fill the three value/key pairs
            // in order.
            RowBean rowBean0 = rowBeans.get(0);
            RowBean rowBean1 = rowBeans.get(1);
            RowBean rowBean2 = rowBeans.get(2);
            tvValue0.setText(rowBean0.getRowval());
            tvKey0.setText(rowBean0.getRowkey());
            tvValue1.setText(rowBean1.getRowval());
            tvKey1.setText(rowBean1.getRowkey());
            tvValue2.setText(rowBean2.getRowval());
            tvKey2.setText(rowBean2.getRowkey());


            // The meteorology image URI goes through GuideManager.translate before loading, with
            // two default drawables passed to the loader.
            String imageUrl = GuideManager.getInstance().translate(meteorologyInfoBean.getImageUri());

            ImageView ivImage = llWeatherInfo.findViewById(R.id.iv_image);
            ImageLoader.loadImageWithFallback(activityContext, imageUrl, ivImage, R.drawable.pic_default_picture_land, R.drawable.pic_default_picture_land_empty);

            // Tapping the title opens MapWeatherActivity for the point. pointItemId is read at
            // click time, so a later loadWeather changes which point opens.
            llWeatherInfo.findViewById(R.id.rl_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activityContext, MapWeatherActivity.class);
                    intent.putExtra("POINT_ITEM_ID", pointItemId);
                    activityContext.startActivity(intent);
                }
            });

            llWeatherInfo.setVisibility(View.VISIBLE);
            // The empty listener makes the panel clickable, so taps on it are consumed instead of
            // reaching views underneath.
            llWeatherInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_toast_net_error2));
        }
    }

    @Override
    public void showMapError(String msg) {
        // msg is ignored; the generic network-error toast is shown.
        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_toast_net_error2));
    }

    @Override
    protected ImageButton getBackButton() {
        // Returns null: this activity supplies no back button.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter with the activity; only onStop stops the location client.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather_map;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onResume, which calls start() again only when isStarted() is false.
        locationClient.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check skips start when the client is already running.
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    /**
     * Last fix or stored device longitude; 0.0 until the first fix passes the checks.
     */
    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setHostCallback(SgView hostCallback) {
        this.hostCallback = hostCallback;
    }

    @Override
    public void onReady() {
        // Forwards readiness to the host callback after the base handling.
        super.onReady();
        Logger.d(logTag + "onHostAvailable");
        if (hostCallback != null) {
            hostCallback.onReady();
        }
    }

    @Override
    public void onResult(CsServerVersionResponse result) {
        // A server version result is passed on as onReady, not as the result itself.
        super.onResult(result);
        if (hostCallback != null) {
            hostCallback.onReady();
        }
    }
}
