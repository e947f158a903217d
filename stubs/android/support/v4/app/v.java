// Stand-in for the support library's NavUtils, under the shrunk name the code uses.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public class v {

    /** Goes up to the intent's activity (navigateUpTo), clearing what stands above it, and ends this one. */
    public static void a(Activity activity, Intent upIntent) {
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(upIntent);
        activity.finish();
    }
}
