package android.support.v4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.support.v4.widget.EdgeEffectCompat;

import com.elvebex.datamanager.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's own copies of two support-library helpers, which take the place of the library's. */
@RunWith(RobolectricTestRunner.class)
public class SupportHelpersTest {

    @Test
    public void creatorRebuildsAMessageFromAParcel() {
        // The loader argument goes unused, so the test passes whichever creator newCreator picks.
        Parcelable.Creator<Message> creator = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<Message>() {
            public Message createFromParcel(Parcel in, ClassLoader loader) {
                return Message.CREATOR.createFromParcel(in);
            }

            public Message[] newArray(int size) {
                return new Message[size];
            }
        });
        Message message = new Message();
        message.setMessageId(7);
        // A Hindi body checks that non-ASCII text survives the parcel round trip.
        message.setBody("प्यार");
        message.setRead(true);
        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // Reading has to start from the beginning; without this it would start past the written
        // data.
        parcel.setDataPosition(0);

        Message copy = creator.createFromParcel(parcel);
        assertEquals(7, copy.getMessageId());
        assertEquals("प्यार", copy.getBody());
        assertTrue(copy.isRead());
        // newArray only sizes the array; its slots stay null.
        assertEquals(3, creator.newArray(3).length);
    }

    @Test
    public void edgeEffectIsPulledDrawnAndFinished() {
        EdgeEffectCompat edge = new EdgeEffectCompat(RuntimeEnvironment.getApplication());
        edge.setSize(100, 100);
        // A new edge counts as finished before any pull.
        assertTrue(edge.isFinished());
        // Reaches the platform's EdgeEffect: the no-op helper answers false to the pull and the release.
        assertTrue(edge.onPull(0.5f));
        // Robolectric runs edge effects with no animation, so a pull is over at once.
        assertFalse(edge.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))));
        assertTrue(edge.onRelease());
        // finish ends the effect at once, so it reports finished again.
        edge.finish();
        assertTrue(edge.isFinished());
    }
}
