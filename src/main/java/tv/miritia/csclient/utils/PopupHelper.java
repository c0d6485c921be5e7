/*
 * Inflates a layout into a PopupWindow, shows it at a gravity-based position over a parent view,
 * and hands back a PopupHolder for finding views and dismissing. Creating a PopupHelper subclass
 * shows the popup at once through PopupHolder.show. The window lives in one static field shared by
 * all holders, so showing a new popup replaces it. A later dismiss() on any holder closes
 * whichever popup was shown last. onShown runs right after showing, and onDismiss runs whenever
 * the window closes, either by dismiss() or by a touch outside it.
 */
package tv.miritia.csclient.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * popupWindow 帮助类
 */
public abstract class PopupHelper {
    private Context context;
    private PopupCallback callback;
    private int layoutId;
    private int width;
    private int height;

    /**
     * The popup is shown during construction, so subclass fields are not yet set when onShown
     * runs.
     */
    public PopupHelper(Context context, int layoutId, int width, int height, View parent, int gravity, int x, int y, PopupCallback callback){
        this.context = context;
        this.layoutId = layoutId;
        this.width = width;
        this.height = height;
        setCallback(callback);
        PopupHolder.show(context, layoutId, width, height, parent, gravity, x, y, this.callback);
    }


    private void setCallback(PopupCallback callback) {
        this.callback = callback;
    }

    public interface PopupCallback{
        void onShown(PopupHolder holder);
        void onDismiss();
    }

    public static class PopupHolder {
        /**
         * One slot for the whole process, shared by every holder.
         */
        private static PopupWindow popupWindow = null;
        /**
         * Each holder has its own cache, keyed by view id.
         */
        private SparseArray<View> viewCache = new SparseArray<View>();
        private View root;
        private PopupCallback callback;


        /**
         * 构造
         */
        private PopupHolder(Context context, View view, PopupCallback callback) {
            this.root = view;
            this.callback = callback;
        }

        /**
         * 显示popup
         *
         * @param context      上下文
         * @param layoutId     布局id
         * @param width        定位的宽
         * @param height       定位的高
         * @param parent       定位参照的view
         * @param gravity      对齐方式
         * @param x            相对横坐标，相对于gravity的 gravity_none
         * @param y            相对纵坐标，相对于gravity的 gravity_none
         * @param popupCallback 显示后的回调
         */
        public static PopupHolder show(Context context, int layoutId, int width,
                                       int height, View parent ,int gravity, int x, int y,
                                       final PopupCallback popupCallback) {

            // The context has to be an Activity, or this cast fails.
            View view = ((LayoutInflater) ((Activity) context)
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);

            final PopupHolder holder = new PopupHolder(context, view, popupCallback);
            popupWindow = new PopupWindow(view, width, height);
            // Kept so the dismiss listener can tell whether the static field still points at this
            // window or at a newer one.
            final PopupWindow shownWindow = popupWindow;
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The shared reference is cleared before notifying if it still points at this
                    // popup, so a later dismiss() does nothing.
                    if (popupWindow == shownWindow) {
                        popupWindow = null;
                    }
                    // popupCallback must not be null, because it is called on every dismiss.
                    popupCallback.onDismiss();
                }
            });

            // A transparent background is set so that, together with outside-touchable, a tap
            // outside dismisses the popup on releases that need a background for that.
            ColorDrawable cd = new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent));
            popupWindow.setBackgroundDrawable(cd);
            popupWindow.showAtLocation(parent, gravity, x, y);
            // onShown is skipped if the shared reference was cleared by the time showAtLocation
            // returned.
            if (popupWindow != null) {
                popupCallback.onShown(holder);
            }

            return holder;
        }

        /**
         * 根据id查找view
         *
         * @param viewId view id
         * @return view
         */
        public <T extends View> T findView(int viewId) {
            View view = viewCache.get(viewId);
            // An id not found in the layout caches null, so it is looked up again on each later
            // call.
            if (view == null) {
                view = root.findViewById(viewId);
                viewCache.put(viewId, view);
            }

            // The cast is unchecked, so asking for the wrong view type fails where the caller
            // assigns the result.
            return (T) view;
        }

        public PopupHolder dismiss() {
            // Acts on the shared field, so this closes the most recently shown popup even if it is
            // not this holder's.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            return this;
        }
    }
}
