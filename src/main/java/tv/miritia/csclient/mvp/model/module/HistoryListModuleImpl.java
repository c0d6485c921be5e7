/*
 * Reads, uploads and deletes the user's play history through the debug API client, and reports
 * each result to its own listener. getHistoryList converts each server record into a PlayHistory
 * stamped with the current account's user id. updateHistoryList and deleteHistoryList first turn
 * the given PlayHistory list into request bodies with initPost and initDeletePost, then send them.
 * Each operation keeps its subscription in its own field, filled by onSubscribe and returned to
 * the caller.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.mvp.model.entity.network.HistoryListPost;
import tv.miritia.csclient.mvp.model.entity.network.HistoryResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.module.interfaces.HistoryListModule;
import tv.miritia.csclient.network.client.ApiClient;

public class HistoryListModuleImpl extends BaseModuleImpl implements HistoryListModule {

    /**
     * Holds the subscription of the latest getHistoryList call. updateDisposable and
     * deleteDisposable do the same for the other two operations.
     */
    Disposable getDisposable;
    Disposable updateDisposable;
    Disposable deleteDisposable;

    @Override
    public Disposable getHistoryList(final HistoryListGetListener listener){
        // The user id is read once, before the request, and stamped on every converted record,
        // since no field of the server record is copied into user_id.
        final String userID = AccountManager.getInstance().account.getUserId();

        ApiClient.getDebug().getPlayHistory(new Observer<HistoryResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                getDisposable = d;
            }

            @Override
            public void onNext(HistoryResponse value) {
                if(listener != null){
                    List<HistoryResponse.DataBean> dataBeans = value.getData();
                    List<PlayHistory> list = new ArrayList<>();
                    PlayHistory history = null;

                    // A null or empty data list is not an error. The listener still gets success,
                    // with an empty list.
                    if(dataBeans != null && dataBeans.size() > 0){
                        for(HistoryResponse.DataBean dataBean : dataBeans){
                            history = new PlayHistory();
                            // The server record's id becomes the unique id, which initDeletePost
                            // later collects so deleteHistoryList can send it back.
                            history.setUniqueId(dataBean.getId());
                            history.setUser_id(userID);
                            history.setIdRef(dataBean.getId_ref());
                            history.setContentType(dataBean.getContent_type());
                            history.setPlayDuration(dataBean.getPlay_duration());
                            history.setUri(dataBean.getUri());
                            history.setCreateTime(dataBean.getCreate_time());
                            history.setDesc(dataBean.getDesc());
                            history.setTitle(dataBean.getTitle());
                            history.setLastUpdate(dataBean.getLast_update());
                            history.setIconUri(dataBean.getIcon_uri());
                            history.setSptContentType(dataBean.getSpt_content_type());

                            list.add(history);
                        }
                    }
                    // Success is reported once, with the whole converted list, after the loop.
                    listener.getHistoryListSuccess(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(listener != null){
                    // The failure text is the exception's toString, which holds its class name as
                    // well as its message.
                    listener.getHistoryListFailed(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        });

        return getDisposable;
    }

    @Override
    public Disposable updateHistoryList(List<PlayHistory> list, final HistoryListUpdateListener listener) {
        ArrayList<HistoryListPost> post = new ArrayList<>();

        // Copies the given records into post bodies. A null or empty list yields an empty body
        // that is still sent.
        initPost(list,post);

        ApiClient.getDebug().postPlayHistory(post, new Observer<HistoryResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                updateDisposable = d;
            }

            @Override
            public void onNext(HistoryResponse value) {
                // The response body is not inspected, so any reply counts as success.
                if(listener != null){
                    listener.updateHistoryListSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                if(listener != null){
                    listener.updateHistoryListFailed(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        });
        return updateDisposable;
    }

    /**
     * Fills post in place with one HistoryListPost per record, in list order. The unique id, user
     * id and create time are not copied into the body.
     */
    private void initPost(List<PlayHistory> list, List<HistoryListPost> post) {

        if(list != null && list.size()>0){

            HistoryListPost h = null;

            for(PlayHistory ph : list){
                h = new HistoryListPost();
                h.setContent_type(ph.getContentType());
                h.setDesc(ph.getDesc());
                h.setIcon_uri(ph.getIconUri());
                h.setTitle(ph.getTitle());
                h.setId_ref(ph.getIdRef());
                h.setPlay_duration(ph.getPlayDuration());
                h.setSpt_content_type(ph.getSptContentType());
                h.setUri(ph.getUri());
                h.setLast_update(ph.getLastUpdate());

                post.add(h);
            }
        }
    }

    /**
     * Collects the unique ids of the given records into post, in list order, and keeps duplicates.
     * For two records with ids 5 and 9, post becomes [5, 9].
     */
    private void initDeletePost(List<PlayHistory> list, List<Integer> post){
        if(list != null && list.size()>0){
            int h = 0;
            for(PlayHistory ph : list){
                h = ph.getUniqueId();
                post.add(h);
            }
        }
    }

    @Override
    public Disposable deleteHistoryList(List<PlayHistory> list, final HistoryListDeleteListener listener) {
        ArrayList<Integer> post = new ArrayList<>();

        // The delete request carries only the unique ids gathered here, and a null or empty list
        // sends an empty id list.
        initDeletePost(list,post);

        ApiClient.getDebug().deletePlayHistory(post, new Observer<HistoryResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                deleteDisposable = d;
            }

            @Override
            public void onNext(HistoryResponse value) {
              // As with update, the reply is not checked, so any reply counts as a successful
              // delete.
              if(listener != null){
                  listener.deleteHistoryListSuccess();
              }
            }

            @Override
            public void onError(Throwable e) {
                if(listener != null){
                    listener.deleteHistoryListFailed(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        });
        // Returns the field that onSubscribe filled for this request.
        return deleteDisposable;
    }

}
