// Stand-in for the support library's AlertDialog: it and its Builder hand on to android.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    private final android.app.AlertDialog dialog;

    AlertDialog(android.app.AlertDialog dialog) { this.dialog = dialog; }

    public void show() { dialog.show(); }

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) { builder = new android.app.AlertDialog.Builder(context); }

        /** setView */
        public Builder a(int layoutResId) {
            builder.setView(layoutResId);
            return this;
        }

        /** setCancelable */
        public Builder a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /** setPositiveButton */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** setNegativeButton */
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** setNeutralButton */
        public Builder c(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(text, listener);
            return this;
        }

        /** create */
        public AlertDialog b() { return new AlertDialog(builder.create()); }
    }
}
