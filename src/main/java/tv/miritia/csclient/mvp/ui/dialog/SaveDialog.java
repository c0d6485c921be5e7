/*
 * Shows a message-only dialog using the dialog_save layout, with no button handlers attached.
 * newInstance stores just the message and the cancelable flag. BaseDialog.onCreate therefore fills
 * the title and button text from its resource defaults, and this view never displays them.
 */
package tv.miritia.csclient.mvp.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import tv.miritia.csclient.R;

/**
 * 描述: 保存布局的样式.
 */
public class SaveDialog extends BaseDialog {

    /**
     * 保存布局
     */
    public static SaveDialog newInstance(String message, boolean cancelable) {

        Bundle args = new Bundle();
        args.putString("dialog_message", message);
        args.putBoolean("dialog_cancel_able", cancelable);
        SaveDialog saveDialog = new SaveDialog();
        saveDialog.setArguments(args);

        return saveDialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_save, container, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_dialog_message);
        // A null message passed to newInstance shows the R.string.message default, through
        // BaseDialog's fallback.
        tv.setText(message);
        return view;
    }


}
