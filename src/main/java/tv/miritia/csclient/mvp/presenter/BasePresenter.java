package tv.miritia.csclient.mvp.presenter;

import android.app.Activity;

import io.reactivex.disposables.Disposable;
import tv.miritia.csclient.mvp.model.module.interfaces.BaseModule;
import tv.miritia.csclient.mvp.contract.ModelCallback;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.mvp.view.BaseView;

/**
 * Base presenter: holds the view and the module, and disposes the pending request when destroyed.
 */
public class BasePresenter<V extends BaseView, M extends BaseModule> implements ModelCallback {

    /**
     * Subscription of the latest module request, disposed by {@link #cancelRequest()}.
     */
    protected Disposable disposable;

    protected V view;
    protected M model;
    protected String tag = this.getClass().getSimpleName();

    public BasePresenter(V view, M model) {
        this.view = view;
        this.model = model;
    }

    public void init(){

    }

    /**
     * The request is cancelled before the view is dropped. Callbacks that check the view for null
     * then stop updating a destroyed screen.
     */
    public void onDestroy() {
        cancelRequest();
        this.view = null;
        this.disposable = null;
    }

    /**
     * The activity that shows this presenter's dialogs: a fragment view's own, or the view itself.
     */
    protected Activity viewActivity() {
        return view instanceof BaseFragment ? ((BaseFragment) view).getActivity() : (Activity) view;
    }

    public void cancelRequest() {
        // Does nothing when no request was started or it is already disposed.
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }


}
