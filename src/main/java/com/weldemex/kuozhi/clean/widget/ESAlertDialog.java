/*
 * Shows a dialog fragment built from four texts passed through the arguments Bundle. Setters
 * chained after newInstance keep the message gravity, the outside-touch behaviour and the button
 * listeners in fields, and onCreateDialog reads these when it builds the dialog. Once the dialog
 * is shown, each button gets a click handler that hands the fragment to its listener or dismisses
 * it.
 */
package com.weldemex.kuozhi.clean.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import utils.AppUtils;

/**
 * A dialog with a title, a message and up to two buttons (an empty text leaves a button out). A
 * button runs its listener, which decides whether the dialog goes; without one it only closes.
 */
public class ESAlertDialog extends DialogFragment {
    /**
     * These are the argument keys for the four texts; newInstance writes them and onCreateDialog
     * reads them back.
     */
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String CONFIRM = "confirm";
    private static final String CANCEL = "cancel";

    private int mMessageGravity = Gravity.CENTER;
    private boolean mCanceledOnTouchOutside = true;
    private DialogButtonClickListener mConfirmListener;
    private DialogButtonClickListener mCancelListener;

    public interface DialogButtonClickListener {
        void onClick(DialogFragment fragment);
    }

    public static ESAlertDialog newInstance(String title, String message, String confirm, String cancel) {
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putString(CONFIRM, confirm);
        args.putString(CANCEL, cancel);
        ESAlertDialog dialog = new ESAlertDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Like the other setters, this takes effect only if it is called before onCreateDialog runs,
     * because that is when the fields are read.
     */
    public ESAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        return this;
    }

    public ESAlertDialog setMessageGravity(int gravity) {
        mMessageGravity = gravity;
        return this;
    }

    public ESAlertDialog setConfirmListener(DialogButtonClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public ESAlertDialog setCancelListener(DialogButtonClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The message goes in its own TextView, not through setMessage, so that mMessageGravity
        // and the padding apply to it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(args.getString(TITLE));
        if (!TextUtils.isEmpty(args.getString(MESSAGE))) {
            TextView message = new TextView(getContext());
            // The padding is dp2px of 20 at the sides, half that at the top and none below; for
            // example, if dp2px returns 60, the padding is 60, 30, 60, 0.
            int padding = AppUtils.dp2px(getContext(), 20);
            message.setPadding(padding, padding / 2, padding, 0);
            message.setGravity(mMessageGravity);
            message.setText(args.getString(MESSAGE));
            builder.setView(message);
        }
        if (!TextUtils.isEmpty(args.getString(CONFIRM))) {
            // The listeners are null here and the real handlers are set on show, because a handler
            // given to the builder would also close the dialog after every click.
            builder.setPositiveButton(args.getString(CONFIRM), null);
        }
        if (!TextUtils.isEmpty(args.getString(CANCEL))) {
            builder.setNegativeButton(args.getString(CANCEL), null);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        // Buttons are bound only once the dialog is shown, when its views exist; bind still skips
        // a null button.
        dialog.setOnShowListener(d -> {
            bind(dialog.getButton(AlertDialog.BUTTON_POSITIVE), mConfirmListener);
            bind(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), mCancelListener);
        });
        return dialog;
    }

    private void bind(Button button, DialogButtonClickListener listener) {
        if (button != null) {
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(this);
                } else {
                    dismiss();
                }
            });
        }
    }
}
