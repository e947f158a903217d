// Stand-in for the support library's ParcelableCompatCreatorHoneycombMR2, under the shrunk name the code uses.
package android.support.v4.b;

import android.os.Parcel;
import android.os.Parcelable;

class e {

    /** A creator that hands the class loader it is given on to the callbacks. */
    static <T> Parcelable.Creator<T> a(final c<T> callbacks) {
        return new Parcelable.ClassLoaderCreator<T>() {
            public T createFromParcel(Parcel in) {
                return callbacks.a(in, null);
            }

            public T createFromParcel(Parcel in, ClassLoader loader) {
                return callbacks.a(in, loader);
            }

            public T[] newArray(int size) {
                return callbacks.a(size);
            }
        };
    }
}
