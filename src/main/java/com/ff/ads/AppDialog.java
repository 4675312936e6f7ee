/*
 * Wraps AlertDialog in a builder that creates its single dialog up front. Each setter changes that
 * dialog at once, and create returns the same object.
 */
package com.ff.ads;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's message dialog: a title, a message and one positive button.
 */
public class AppDialog extends AlertDialog {

    public AppDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * Made in the constructor, so calling create twice hands back the same dialog, not a fresh
         * one.
         */
        private final AppDialog dialog;

        public Builder(Context context) {
            dialog = new AppDialog(context);
        }

        public Builder setTitle(int titleId) {
            dialog.setTitle(titleId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // The text resource is resolved through the dialog's own context before the button is
            // set.
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getText(textId), listener);
            return this;
        }

        public AppDialog create() {
            return dialog;
        }
    }
}
