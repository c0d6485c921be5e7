/*
 * Shows a message-only dialog on the dialog_save_error layout; it has the same shape as the save
 * dialog but a different layout. newInstance stores only the message and cancelable flag. The
 * title and button text come from resource defaults but are not shown by this view.
 */
package tv.miritia.csclient.mvp.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import tv.miritia.csclient.R;

public class SaveErrorDialog extends BaseDialog {

    /**
     * 保存出错，保存布局不一样
     */
    public static SaveErrorDialog newInstance(String message, boolean cancelable) {
        Bundle args = new Bundle();
        args.putString("dialog_message", message);
        args.putBoolean("dialog_cancel_able", cancelable);
        SaveErrorDialog dialog = new SaveErrorDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_save_error, container, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_dialog_message);
        // The message is the only argument field this view displays.
        tv.setText(message);
        return view;
    }

}
