// Stand-in for the support library's Fragment, with the shrunk member names the code uses.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    private Bundle arguments;

    /** Makes the fragment's view (onCreateView). */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** The arguments (getArguments). */
    public final Bundle g() {
        return arguments;
    }

    /** Sets the arguments (setArguments). */
    public void g(Bundle args) {
        arguments = args;
    }

    /** Hook for saving state (onSaveInstanceState). */
    public void e(Bundle outState) {
    }
}
