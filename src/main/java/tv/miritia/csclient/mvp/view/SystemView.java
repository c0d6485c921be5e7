/*
 * Receives a SystemArgument through separate show and update callbacks.
 */
package tv.miritia.csclient.mvp.view;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;

public interface SystemView  extends BaseView{

    void showSystemArgument(SystemArgument systemArgument);

    void updateSystemArgument(SystemArgument systemArgument);
}
