package tv.miritia.csclient.mvp.model.module;

import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.module.interfaces.BaseModule;

/**
 * Base of the modules that have no page data to process.
 */
public abstract class BaseModuleImpl implements BaseModule {

    @Override
    public void processPageData(PageList pageList) {
    }
}
