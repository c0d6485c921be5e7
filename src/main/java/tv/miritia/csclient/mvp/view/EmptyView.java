package tv.miritia.csclient.mvp.view;

/**
 * Adds nothing to BaseView, for places that need a view type but no callbacks.
 */
public interface EmptyView extends BaseView {
    // 空视图 不做任何操作
}
