package android.support.v4.b;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public final class b {

    static class a<T> implements Parcelable.Creator<T> {
        final c<T> a;

        public a(c<T> callbacks) {
            a = callbacks;
        }

        public T createFromParcel(Parcel parcel) {
            // The class loader argument is always null here, so callbacks must not rely on one.
            return a.a(parcel, null);
        }

        public T[] newArray(int size) {
            return a.a(size);
        }
    }


    /**
     * Create a new Parcelable.Creator instance given a source implementation.
     *
     * @param callbacks The interface of callbacks that will be used to actually
     *                  implement the new creator.
     * @param <T>       The type being created.
     * @return Returns a new Parcelable.Creator instance.
     */
    public static <T> Parcelable.Creator<T> a(c<T> callbacks) {
        // Android 13 and later use the creator built by e; older releases wrap the callbacks in
        // the plain adapter.
        if (Build.VERSION.SDK_INT >= 13) {
            return e.a(callbacks);
        } else {
            return new a<T>(callbacks);
        }
    }

}
