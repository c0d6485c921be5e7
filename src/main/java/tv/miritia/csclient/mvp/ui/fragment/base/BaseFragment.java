/*
 * Supplies the shared lifecycle for the app's fragments. On the first view creation it inflates
 * the subclass layout, binds views with ButterKnife, and runs initViews and then initData. It
 * keeps the inflated root, so later onCreateView calls reuse that root instead of inflating again.
 * While the fragment is attached, it registers itself with the host activity type found in
 * onAttach, and it clears that registration in onDestroy. It also keeps the home button's
 * connection icon in step with network state and local mode, and it tracks one highlighted tab and
 * one highlighted title view.
 */
package tv.miritia.csclient.mvp.ui.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;
import tv.miritia.csclient.mvp.contract.ModelCallback;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.WeatherSeaMapActivity;
import tv.miritia.csclient.callback.SgView;
import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.utils.NetworkUtils;
import tv.miritia.csclient.widget.view.loading.VaryViewHelperController;

public abstract class BaseFragment<T extends ModelCallback> extends Fragment implements SgView{
    /**
     * Prefix for every Logger line; the trailing space separates the class name from the event
     * text.
     */
    protected String logTag = getClass().getSimpleName() + " ";
    private Unbinder unbinder;
    protected View rootView;
    /**
     * At most one of mainActivity and seaMapActivity is set, chosen in onAttach by the host's
     * type. Under any other host both stay null and no host registration happens.
     */
    protected MainActivity mainActivity;
    protected WeatherSeaMapActivity seaMapActivity;


    /**
     * Exists only when getStateView returned a view on the first inflate; restoreState and
     * showEmpty throw IllegalStateException without it.
     */
    private VaryViewHelperController stateController;
    /**
     * Currently highlighted views; each select method resets the previous view before styling the
     * new one.
     */
    private View selectedTitle;
    private View selectedTab;
    /**
     * Assigned from createPresenter on the first inflate; it stays null when the subclass keeps
     * the default hook.
     */
    public T presenter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) this.getActivity();
        } else if (getActivity() instanceof WeatherSeaMapActivity) {
            seaMapActivity = (WeatherSeaMapActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives onDestroyView, so a fragment coming back from the back stack reuses
        // the same view tree. Binding, initViews, initData and presenter creation therefore run
        // once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // initViews runs before getStateView is queried, so a subclass may return a view built
            // inside initViews.
            initViews();
            if (getStateView() != null) {
                stateController = new VaryViewHelperController(getStateView());
            }
            initData();
            if (createPresenter() != null)
                presenter = createPresenter();
        } else {
            // A reused root may still be attached to its former container, and Android refuses to
            // add a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Registration runs on every view creation, also for a reused root, so the host points at
        // the fragment whose view is being shown.
        if (mainActivity != null)
            mainActivity.setMiniPlayer(this);
        if (seaMapActivity != null)
            seaMapActivity.setHostCallback(this);
        return rootView;
    }

    protected T createPresenter() {
        return null;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * The default null means no VaryViewHelperController is created for this fragment.
     */
    protected View getStateView() {
        return null;
    }

    protected abstract ImageButton getHomeButton();

    @Override
    public void showLoading() {

    }

    @Override
    public void showSgInfo(SgInfo sgInfo) {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens here rather than in onDestroyView because the root and its bindings
        // are kept across view recreation.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mainActivity != null)
            mainActivity.setMiniPlayer(null);
        if (seaMapActivity != null) {
            seaMapActivity.setHostCallback(null);
        }
        Logger.d(logTag + "onDestroy: ------------" + this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(logTag + "onStop: -------------" + this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(logTag + "onPause: ------------" + this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(logTag + "onResume: -----------" + this);
        // The icon is refreshed on each resume because network state or local mode may have
        // changed while the fragment was hidden.
        updateWifiIcon(HostManager.getInstance().isLocalMode());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(logTag + "onCreate: -----------" + this);
    }

    public void restoreState() {
        if (stateController == null)
            throw new IllegalStateException("no ViewHelperController");
        stateController.restore();
    }

    public void showEmpty(String msg, String hint) {
        if (stateController == null)
            throw new IllegalStateException("no ViewHelperController");
        stateController.showEmpty(msg, hint);
    }

    public void popBackStack() {
        // Nothing is popped when the back stack is empty. Otherwise, the first fragment in the
        // manager's list that is a BaseFragment pops one entry from its own manager;
        // BaseListFragment counts as one. Only if none is found is the whole stack cleared.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment f = fragments.get(i);
                if (f instanceof BaseListFragment || f instanceof BaseFragment) {
                    f.getFragmentManager().popBackStack();
                    return;
                }
            }
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.d(logTag + "onDetach: -----------" + this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(logTag + "onDestroyView: -----------" + this);
    }

    @Override
    public void hideLoading() {
        // Here hideLoading only refreshes the icon; subclasses override it to add their own
        // refresh.
        updateWifiIcon(HostManager.getInstance().isLocalMode());
    }

    // The connected icon is shown only when the network is up and local mode is active
    protected void updateWifiIcon(boolean local) {
        // A null home button leaves the icon untouched.
        ImageButton homeButton = getHomeButton();
        if (homeButton == null) return;
        // When AppUtils.isInternational is true, the _sea drawables are used. In both branches a
        // disconnected network shows the no-wifi icon whatever local says. With a network, local
        // false also gives the no-wifi icon.
        if(AppUtils.isInternational()){
            if (NetworkUtils.isConnected(MiritiaApplication.appContext)) {
                homeButton.setImageResource(local ? R.drawable.ic_home_btn_wifi_sea : R.drawable.ic_home_btn_wifino_sea);
            } else {
                homeButton.setImageResource(R.drawable.ic_home_btn_wifino_sea);
            }
        }else{
            if (NetworkUtils.isConnected(MiritiaApplication.appContext)) {
                homeButton.setImageResource(local ? R.drawable.ic_home_btn_wifi : R.drawable.ic_home_btn_wifino);
            } else {
                homeButton.setImageResource(R.drawable.ic_home_btn_wifino);
            }
        }

    }

    @Override
    public void handleIntent(Intent intent) {
        updateWifiIcon(HostManager.getInstance().isLocalMode());
    }

    /**
     * Resetting the old tab first keeps one tab highlighted. -1 is the ARGB int for opaque white,
     * so the old tab keeps white text but drops to 0.6 alpha and loses its background. A null tab
     * only dims the old one, and selectedTab keeps pointing at it.
     */
    public void selectTab(View tab) {
        if (selectedTab != null) {
            ((TextView) selectedTab).setTextColor(-1);
            selectedTab.setAlpha(0.6f);
            selectedTab.setBackgroundResource(0);
        }
        if (tab != null) {
            tab.setAlpha(1.0f);
            ((TextView) tab).setTextColor(getActivity().getResources().getColor(R.color.white));
            tab.setBackgroundResource(R.drawable.bg_tab_text);
            selectedTab = tab;
        }
    }

    /**
     * Unlike selectTab, only TextView instances are restyled, but any non-null view becomes the
     * selection. The new title gets white text (-1) on the title tab background color.
     */
    public void selectTitleTab(View tab) {
        if (selectedTitle != null) {
            if (selectedTitle instanceof TextView) {
                ((TextView) selectedTitle).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_title_tab));
                selectedTitle.setBackgroundColor(0);
            }
        }
        if (tab != null) {
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(-1);
                tab.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.text_title_tab_bg));
            }
            selectedTitle = tab;
        }
    }
}
