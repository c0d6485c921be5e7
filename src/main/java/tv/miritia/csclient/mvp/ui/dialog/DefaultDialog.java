/*
 * Shows a two-button confirm dialog built from the shared argument fields. newInstance packs all
 * five values into the bundle that BaseDialog.onCreate reads back. onCreateView inflates
 * dialog_default and fills the title, message and button labels. It then wires each button to
 * dismiss the dialog and report to the optional ButtonListener. An empty title hides the title
 * view and enlarges the message to 17sp.
 */
package tv.miritia.csclient.mvp.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import tv.miritia.csclient.R;

/**
 * 描述: 创建通用的dialog, 确认和取消按钮.
 */
public class DefaultDialog extends BaseDialog {
    /**
     * The canceled flag becomes the fragment's cancelable setting, so passing false keeps back
     * presses and outside touches from closing the dialog. Null strings fall back to BaseDialog's
     * resource defaults, because getString with a default treats a stored null as absent.
     */
    public static DefaultDialog newInstance(String title, String message, String positiveText, String negativeText, boolean canceled) {
        Bundle dialogArguments = new Bundle();
        dialogArguments.putString("dialog_title", title);
        dialogArguments.putString("dialog_message", message);
        dialogArguments.putString("dialog_positive", positiveText);
        dialogArguments.putString("dialog_negative", negativeText);
        dialogArguments.putBoolean("dialog_cancel_able", canceled);
        DefaultDialog dialog = new DefaultDialog();
        dialog.setArguments(dialogArguments);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The feature request must come before the dialog's content view is set, which happens
        // after onCreateView returns. It removes the system title bar, leaving only the layout's
        // own title view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_default, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView messageView = (TextView) view.findViewById(R.id.tv_dialog_message);
        Button cancelButton = (Button) view.findViewById(R.id.btn_dialog_cancel);
        Button confirmButton = (Button) view.findViewById(R.id.btn_dialog_confirm);

        // 标题为空则隐藏, 并且修改文字大小
        if (title.isEmpty()) {
            titleView.setVisibility(View.GONE);
            messageView.setTextSize(17.0F);
        }

        // The text is still assigned when the title view is GONE; it just has no visible effect
        // there.
        titleView.setText(title);
        messageView.setText(message);
        confirmButton.setText(positiveText);
        cancelButton.setText(negativeText);

        // Both handlers call dismiss() before the optional listener. They pass the inflated root
        // view, not the clicked button.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != buttonListener) {
                    buttonListener.onCancel(view);
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != buttonListener) {
                    buttonListener.onConfirm(view);
                }
            }
        });
        return view;
    }
}
