package com.elnenex.Helper;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

/**
 * Tells the user that a request failed. OkHttp calls back on a worker thread, so the progress
 * view (null for a step that shows none) is hidden and the toast shown on the UI thread; a screen
 * already detached (null activity) gets nothing.
 */
public class RequestFailure {

    public static void show(final Activity activity, final View progress, final String message, final int length) {
        show(activity, progress, message, length, null);
    }

    /** As above, then runs andThen on the UI thread too, e.g. to show the stored copy. */
    public static void show(final Activity activity, final View progress, final String message, final int length, final Runnable andThen) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                Toast.makeText(activity, message, length).show();
                if (andThen != null) {
                    andThen.run();
                }
            }
        });
    }
}
