/*
 * Two profile updates, each with its own listener: a portrait upload from a File and a nickname
 * change from an AccountUpdatePost. Both return a Disposable. Success callbacks receive the raw
 * HttpResult envelope, and failure callbacks receive a message.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import java.io.File;

import tv.miritia.csclient.mvp.model.entity.network.AccountUpdatePost;
import tv.miritia.csclient.network.models.HttpResult;

/**
 * Upload of the user's portrait and change of the nickname.
 */
public interface UpdateUserInfoModule extends BaseModule {

    Disposable updateUserPortrait(File file, OnUpdateUserPortraitFinishedListener listener);

    Disposable updateUserName(AccountUpdatePost post, OnUpdateUserNameFinishedListener listener);

    interface OnUpdateUserPortraitFinishedListener {
        void UpdateUserPortraitSuccess(HttpResult response);

        void UpdateUserPortraitFailed(String message);
    }

    interface OnUpdateUserNameFinishedListener {
        void OnUpdateUserNameSuccess(HttpResult response);

        void OnUpdateUserNameFailed(String message);
    }
}
