/*
 * Unchecked exception for a non-zero server result code: the int constructor turns the code into a
 * localized message from string resources and keeps the raw code in errcode. HttpResultFunc and
 * ServerResponseFunc throw it, and MySubscriber shows its message. Building one reads
 * MiritiaApplication.appContext, so that must be set first.
 */
package tv.miritia.csclient.network.models;

import android.os.Looper;
import android.util.Log;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.utils.ToastUtils;

public class RetrofitException extends RuntimeException {
    /**
     * Only the int constructor sets it; when built from a String it stays 0.
     */
    public int errcode;

    public RetrofitException(int errorcode) {
        // The message is resolved inside this(...) because Java allows no statement before a
        // constructor call, which is why the lookup is a static helper.
        this(getErrorMessage(errorcode));
        this.errcode = errorcode;
    }

    public RetrofitException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Known codes map to fixed resources, e.g. 20002 gives R.string.password_error; any unlisted
     * code, negatives included, falls to R.string.error.
     */
    private static String getErrorMessage(int errorcode) {
        String msg;
        switch (errorcode) {
            case 10000:
                msg = MiritiaApplication.appContext.getString(R.string.invalid_parameter);
                break;
            case 20000:
                msg = MiritiaApplication.appContext.getString(R.string.user_existed);
                break;
            case 20001:
                msg = MiritiaApplication.appContext.getString(R.string.user_not_existed);
                break;
            case 20002:
                msg = MiritiaApplication.appContext.getString(R.string.password_error);
                break;
            case 20003:
                msg = MiritiaApplication.appContext.getString(R.string.verify_code_error);
                break;
            case 20004:
                msg = MiritiaApplication.appContext.getString(R.string.verify_code_expired);
                break;
            case 30000:
                msg = MiritiaApplication.appContext.getString(R.string.server_response_code_scene_not_existed);
                break;
            case 100:
                msg = MiritiaApplication.appContext.getString(R.string.tips_login_token_expires);
                break;
            case 101:
                msg = MiritiaApplication.appContext.getString(R.string.tips_network_error);
                break;
            case 102:
                msg = MiritiaApplication.appContext.getString(R.string.tips_server_error);
                break;
            default:
                msg = MiritiaApplication.appContext.getString(R.string.error);
                break;
        }

        return msg;
    }

    private static void showToast(final String msg) {

        Looper.prepare();
        ToastUtils.showShortToast(msg);
        Log.e("ContentValues", "getErrorMessage: msg=" + msg);
        Looper.loop();


    }
}
