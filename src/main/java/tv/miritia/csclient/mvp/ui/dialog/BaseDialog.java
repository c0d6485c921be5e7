/*
 * Holds the state shared by the dialog fragments: text and flags read from the argument bundle in
 * onCreate, plus two optional callbacks. Each subclass's newInstance stores values under the
 * string keys readArguments reads, and its onCreateView uses the filled fields. Arguments
 * therefore have to be set before the fragment is created. The dismiss callback is invoked from
 * onDismiss. The button callback is only stored here, for subclasses to call from their click
 * handlers.
 */
package tv.miritia.csclient.mvp.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import tv.miritia.csclient.R;

/**
 * 描述: dialog的基类.
 */
public class BaseDialog extends DialogFragment {
    /**
     * These fields are filled only by readArguments, so each stays null when the fragment is
     * created without an argument bundle.
     */
    protected String title;
    protected String message;
    protected String positiveText;
    protected String negativeText;
    /**
     * When a bundle is supplied but this key is absent, readArguments sets it to true; onCreate
     * then passes it to setCancelable.
     */
    protected boolean cancelable;

    // 二维码
    protected String qrCode;
    // 按钮监听器
    protected ButtonListener buttonListener;
    // dialog消失监听器
    protected DismissListener dismissListener;

    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 初始化参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null == args) {
            // Without arguments, readArguments and setCancelable(cancelable) are both skipped.
            return;
        }
        // 取出外部参数
        readArguments(args);
        // 设置取消属性
        setCancelable(cancelable);
    }

    // 读取外部参数
    protected void readArguments(Bundle args) {
        // Bundle.getString with a default also returns the default when the stored value is null,
        // so a factory given a null title ends up with the R.string.title text. A missing QR code
        // becomes an empty string.
        title = args.getString("dialog_title", getString(R.string.title));
        message = args.getString("dialog_message", getString(R.string.message));
        positiveText = args.getString("dialog_positive", getString(R.string.positive));
        negativeText = args.getString("dialog_negative", getString(R.string.negative));
        cancelable = args.getBoolean("dialog_cancel_able", true);
        qrCode = args.getString("dialog_qr_code", "");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, so the framework's dismissal has already happened when the listener is
        // told. The listener receives the DialogInterface, not this fragment.
        super.onDismiss(dialog);
        // 回调结果
        if (null != dismissListener) {
            dismissListener.onDismissed(dialog);
        }
    }

    /**
     * 描述: 按钮监听器.
     */
    public interface ButtonListener {

        // 确定按钮
        void onConfirm(View view);

        // 取消按钮
        void onCancel(View view);
    }

    /**
     * 描述: dialog消失的监听器.
     */
    public interface DismissListener {

        // 当dialog消失
        void onDismissed(DialogInterface dialog);
    }
}
