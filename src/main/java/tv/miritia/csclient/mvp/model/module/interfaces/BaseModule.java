package tv.miritia.csclient.mvp.model.module.interfaces;

import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;

/**
 * Common base of every module; BasePresenter binds its model to it.
 */
public interface BaseModule {
    void processPageData(PageList pageList);
}
