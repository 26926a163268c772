/*
 * A Dialog whose content is the dialog_load layout. Instances come only from create, and
 * setMessage can be called at any time after that.
 */
package com.weldemex.kuozhi.v3.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.weldemex.kuozhi.R;

/**
 * A small dialog with a loading message.
 */
public class LoadDialog extends Dialog {
    private final TextView mMessage;

    private LoadDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_load);
        // Looked up after setContentView, which must run first for the view to be found.
        mMessage = findViewById(R.id.tv_load_message);
    }

    public static LoadDialog create(Context context) {
        return new LoadDialog(context);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
