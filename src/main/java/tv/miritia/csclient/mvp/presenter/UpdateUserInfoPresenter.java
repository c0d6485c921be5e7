/*
 * Updates the user's portrait image or display name through the module and reports each outcome to
 * an HttpView. Both request methods store the returned handle in the same disposable field, so
 * issuing one while the other is pending leaves only the newer handle there. Portrait and name
 * results arrive through separate callback pairs, each carrying an HttpResult on success or a
 * message on failure. Nothing reaches the view once it is null.
 */
package tv.miritia.csclient.mvp.presenter;

import java.io.File;

import tv.miritia.csclient.mvp.model.entity.network.AccountUpdatePost;
import tv.miritia.csclient.mvp.model.module.interfaces.UpdateUserInfoModule;
import tv.miritia.csclient.mvp.view.HttpView;
import tv.miritia.csclient.network.models.HttpResult;

public class UpdateUserInfoPresenter extends BasePresenter<HttpView, UpdateUserInfoModule> implements UpdateUserInfoModule.OnUpdateUserPortraitFinishedListener,UpdateUserInfoModule.OnUpdateUserNameFinishedListener {

    public UpdateUserInfoPresenter(HttpView view, UpdateUserInfoModule module) {
        super(view, module);
    }

    @Override
    public void UpdateUserPortraitSuccess(HttpResult response) {
        if (view != null) {
            view.updateHttpResult(response);
        }
    }

    @Override
    public void UpdateUserPortraitFailed(String message) {
        if (view != null) {
            view.showHttpMessage(message);
        }
    }

    @Override
    public void OnUpdateUserNameSuccess(HttpResult response) {
        if (view != null) {
            view.showHttpResult(response);
        }
    }

    @Override
    public void OnUpdateUserNameFailed(String message) {
        if (view != null) {
            view.showHttpError(message);
        }
    }

    /**
     * The file is handed to the module as is; this class does not check that it exists or is
     * readable.
     */
    public void updateUserPortrait(File imageFile) {
        disposable = model.updateUserPortrait(imageFile, this);
    }

    public void updateUserName(AccountUpdatePost updatePost) {
        disposable = model.updateUserName(updatePost, this);
    }

}
