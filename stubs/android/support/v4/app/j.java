// Stand-in for the support library's FragmentActivity, with the shrunk member names the code uses.
package android.support.v4.app;

import android.app.Activity;

public class j extends Activity {
    private final n fragments = new n();

    /** The fragment manager (getSupportFragmentManager). */
    public n f() {
        return fragments;
    }
}
