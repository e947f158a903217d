package android.support.v4.os;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds a Parcelable.Creator from callbacks, choosing the implementation by platform level;
 * callers only see the Creator interface.
 */
public final class ParcelableCompat {

    /**
     * Adapter used below HONEYCOMB_MR2; it forwards both calls to the callbacks.
     */
    static class CompatCreator<T> implements Parcelable.Creator<T> {
        final ParcelableCompatCreatorCallbacks<T> mCallbacks;

        public CompatCreator(ParcelableCompatCreatorCallbacks<T> callbacks) {
            mCallbacks = callbacks;
        }

        public T createFromParcel(Parcel parcel) {
            // The class loader argument is always null here, so callbacks must not rely on one.
            return mCallbacks.createFromParcel(parcel, null);
        }

        public T[] newArray(int size) {
            // Passed straight through, so the callbacks decide the array's element type.
            return mCallbacks.newArray(size);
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
    public static <T> Parcelable.Creator<T> newCreator(ParcelableCompatCreatorCallbacks<T> callbacks) {
        // Android 13 and later use the creator built by ParcelableCompatCreatorHoneycombMR2Stub;
        // older releases wrap the callbacks in the plain adapter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            return ParcelableCompatCreatorHoneycombMR2Stub.instantiate(callbacks);
        } else {
            return new CompatCreator<T>(callbacks);
        }
    }

}
