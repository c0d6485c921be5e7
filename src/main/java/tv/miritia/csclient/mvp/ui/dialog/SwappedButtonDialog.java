/*
 * Shows a two-button dialog on the same dialog_default layout, taking the same five arguments as
 * DefaultDialog. The title text is always set, and the title view keeps whatever visibility the
 * layout gives it. Each button dismisses the dialog first. It then reports to the optional
 * ButtonListener, passing the inflated root view. The arguments travel through the bundle read by
 * BaseDialog.onCreate.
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
 * 描述: 与DefaultDialog类似, 但标题为空时不隐藏.
 */
public class SwappedButtonDialog extends BaseDialog {
    /**
     * The keys must match those read in BaseDialog.readArguments; a mismatched key would quietly
     * produce the resource default instead of the passed value.
     */
    public static SwappedButtonDialog newInstance(String title, String message, String positiveText, String negativeText, boolean canceled) {
        Bundle dialogArguments = new Bundle();
        dialogArguments.putString("dialog_title", title);
        dialogArguments.putString("dialog_message", message);
        dialogArguments.putString("dialog_positive", positiveText);
        dialogArguments.putString("dialog_negative", negativeText);
        dialogArguments.putBoolean("dialog_cancel_able", canceled);

        SwappedButtonDialog dialog = new SwappedButtonDialog();
        dialog.setArguments(dialogArguments);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed before the content is attached, so only the layout's title view
        // can show a title.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_default, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView messageView = (TextView) view.findViewById(R.id.tv_dialog_message);
        Button cancelButton = (Button) view.findViewById(R.id.btn_dialog_cancel);
        Button confirmButton = (Button) view.findViewById(R.id.btn_dialog_confirm);

        // An empty title leaves a blank title row rather than hiding it, and the message keeps the
        // layout's own text size.
        titleView.setText(title);
        messageView.setText(message);

        // Each label goes to the button whose id names it: negativeText on btn_dialog_cancel and
        // positiveText on btn_dialog_confirm.
        cancelButton.setText(negativeText);
        confirmButton.setText(positiveText);

        // onConfirm stays tied to btn_dialog_confirm and onCancel to btn_dialog_cancel. Each calls
        // dismiss() first, then passes the root view to the optional listener.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != buttonListener) {
                    buttonListener.onConfirm(view);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != buttonListener) {
                    buttonListener.onCancel(view);
                }
            }
        });

        return view;
    }
}
