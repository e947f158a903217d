// Stand-in for the support library's ParcelableCompatCreatorCallbacks, under the shrunk name the code uses.
package android.support.v4.b;

import android.os.Parcel;

public interface c<T> {
    T a(Parcel in, ClassLoader loader);

    T[] a(int size);
}
