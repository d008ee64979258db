/*
 * Builds and shows an alert with the given title and message and a single OK button that only
 * dismisses it.
 */
package example.com.gazamaps.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows the list screens' network and server error messages.
 */
public class AlertDialogManager {

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Builder.show() creates and displays the dialog in one step, so callers keep no reference
        // to it.
        builder.show();
    }
}
