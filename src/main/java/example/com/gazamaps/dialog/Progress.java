/*
 * Shows and hides one app-wide modal spinner with a fixed location-check message, tracking in a
 * static flag whether it is up; hideProgress expects showProgress to have run first.
 */
package example.com.gazamaps.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

public class Progress {

    private static ProgressDialog dialog;
    private static Boolean isShow = false;

    public static void showProgress(Activity activity){
        dialog = ProgressDialog.show(activity, "",
                "checking user location ", true);
        isShow = true;
    }
    public static void hideProgress(){
        dialog.cancel();
        isShow = false;
    }

    public static boolean isShow(){
        return isShow;
    }

}
