/*
 * Shows and hides one progress dialog and short toasts for a single activity, posting every call
 * through runOnUiThread so that callers off the main thread can use it. The progressDialog field
 * is shared: show creates a dialog only when the field is null, and hide dismisses the dialog and
 * clears the field, so a second show adds no second dialog.
 */
package com.ixriren.messages.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * Progress dialog and short messages for one activity. @Background methods call these too, so
 * each posts its work to the UI thread.
 */
public class MessageUtil {
    private final Activity activity;
    private ProgressDialog progressDialog;

    public MessageUtil(Activity activity) {
        this.activity = activity;
    }

    public void showProgressDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(activity, null, "Please wait...");
                }
            }
        });
    }

    public void hideProgressDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // Clearing the field lets the next show create a fresh dialog, and it makes a
                    // second hide do nothing.
                    progressDialog = null;
                }
            }
        });
    }

    public void showMessage(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
