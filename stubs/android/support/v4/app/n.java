// Stand-in for the support library's FragmentManager, under the shrunk name the code uses.
package android.support.v4.app;

public class n {
    n() {
    }
}
