// Stand-in for the support library's FragmentPagerAdapter, with the shrunk member names the code uses.
package android.support.v4.app;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class q {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    private final DataSetObservable observers = new DataSetObservable();

    public q(n fragmentManager) {
    }

    /** The fragment of the page at a position (getItem). */
    public abstract Fragment a(int position);

    /** The number of pages (getCount). */
    public abstract int b();

    /** An item's new position (getItemPosition); POSITION_NONE has the page rebuilt. */
    public int a(Object item) {
        return POSITION_UNCHANGED;
    }

    /** The data changed (notifyDataSetChanged): the pager rebuilds its pages. */
    public void c() {
        observers.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }
}
