/*
 * Checks the data rules the app depends on. Keys are derived from a name, encrypted Hindi text
 * round-trips exactly, and favourites survive a save and a reload. The XML categories are sorted,
 * the favourites store replaces, merges and retains entries, and the rate dialog counts launches
 * and reacts to each answer. Robolectric supplies the Context, the dialogs, the toasts and the
 * main looper that these classes need.
 */
package com.elvebex.datamanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.InputSource;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules that loading, storing favourites and the rate dialog rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    final Context context = RuntimeEnvironment.getApplication();

    static Message message(int id, String body) {
        Message message = new Message();
        message.setMessageId(id);
        message.setBody(body);
        return message;
    }

    /**
     * The ids are sorted so that comparisons do not depend on the order in which a list or store
     * returns its messages.
     */
    static List<Integer> ids(List<Message> messages) {
        List<Integer> ids = new ArrayList<>();
        for (Message message : messages) ids.add(message.getMessageId());
        ids.sort(null);
        return ids;
    }

    @Test
    public void keyIsDerivedFromTheNameAndWrapsForShortNames() {
        EncryptedDataLoader loader = new EncryptedDataLoader();
        assertEquals("CGKOSW[_CGKOSWIM", loader.toUpper(loader.deriveKey("x")));
        assertEquals("CEGIKMOQSUWY0246", loader.toUpper(loader.deriveKey("abcdefghijklmnopqrstuvwxyz0123456789")));
    }

    @Test
    public void hindiTextLongerThanOneReadDecryptsExactly() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 100; i++) text.append("प्रेम");
        byte[] plain = text.toString().getBytes(StandardCharsets.UTF_8);
        // The text is 100 copies of a 5-code-point word at 3 UTF-8 bytes each, 1500 bytes in all.
        // This assert keeps the input above 1024 bytes.
        assertTrue(plain.length > 1024);
        String key = "CGKOSW[_CGKOSWIM";
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        // The exact original string must come back. A split multi-byte character or leftover
        // padding would make the comparison fail.
        assertEquals(text.toString(), AesDecryptor.decrypt(new ByteArrayInputStream(cipher.doFinal(plain)), key));
    }

    @Test
    public void savedFavouritesAreReadBackAsReadByAFreshRepository() {
        MessageRepository repository = new MessageRepository();
        List<Message> shipped = repository.loadMessages(context, "3");
        // Passing false stores the first shipped message as the favourite set of asset 3, not of
        // the whole favourites list.
        repository.storeMessages("3", shipped.subList(0, 1), false);
        repository.saveFavorites(context);

        // A new repository has no cached state, so what it loads can come only from what
        // saveFavorites wrote.
        MessageRepository fresh = new MessageRepository();
        List<Message> loaded = fresh.loadMessages(context, "3");
        assertEquals(ids(shipped), ids(loaded));
        for (Message message : loaded) {
            // Exactly one loaded message should have its read flag set: the one stored as a
            // favourite.
            assertEquals(message.equals(shipped.get(0)), message.isRead());
        }
        // Saving what it loaded keeps them for its own later reads.
        fresh.saveFavorites(context);
        List<Message> favourites = fresh.getAllMessages(context);
        assertEquals(shipped.get(0).getBody(), favourites.get(0).getBody());
    }

    @Test
    public void categoriesSortWithoutCaseAndEntryNamesAreUpperCased() throws Exception {
        // The input is built so that sorting is visible. Categories beta and Alpha appear out of
        // order and differ in case, and the entries under beta appear as Zed before alpha.
        String xml = "<m><t n='beta'><b n='Zed' f='z'/><b n='alpha' f='a'/></t><t n='Alpha'><b n='x' f='x'/></t></m>";
        SortedMap<SortableKey, SortedMap<String, String>> categories =
                new XmlMessageStore().readCategories(new InputSource(new StringReader(xml)));
        Iterator<SortableKey> keys = categories.keySet().iterator();
        // compareTo returns 0 for ALPHA against the stored Alpha, so keys compare without case,
        // and Alpha sorts ahead of beta.
        assertEquals(0, keys.next().compareTo(new SortableKey("ALPHA")));
        assertEquals(0, keys.next().compareTo(new SortableKey("Beta")));
        SortedMap<String, String> beta = categories.get(new SortableKey("BETA"));
        // Entry names come back upper-cased as ALPHA and ZED and sorted. Each maps to its f
        // attribute.
        assertEquals(Arrays.asList("ALPHA", "ZED"), new ArrayList<>(beta.keySet()));
        assertEquals("z", beta.get("ZED"));
    }

    @Test
    public void favouritesStoreReplacesMergesAndRetains() {
        FavoritesStore store = new FavoritesStore();
        store.setMessages("a", Arrays.asList(message(1, "1"), message(2, "2")));
        store.setMessages("b", Arrays.asList(message(2, "2"), message(3, "3")));
        // Under * the store returns the union of all named sets. Id 2 appears in both a and b but
        // is counted once, giving 1, 2, 3.
        assertEquals(Arrays.asList(1, 2, 3), ids(store.getMessages(context, "*")));

        // Setting a again replaces its set, so a now holds only id 4.
        store.setMessages("a", Arrays.asList(message(4, "4")));
        assertEquals(Arrays.asList(4), ids(store.getMessages(context, "a")));

        // These are new objects with the same id and body, so retainOnly has to match by equality.
        // Across a = {4} and b = {2, 3}, keeping {3, 4} leaves b = {3}.
        store.retainOnly(Arrays.asList(message(3, "3"), message(4, "4")));
        assertEquals(Arrays.asList(3, 4), ids(store.getMessages(context, "*")));
        assertEquals(Arrays.asList(3), ids(store.getMessages(context, "b")));

        store.retainOnly(new ArrayList<Message>());
        assertTrue(store.getMessages(context, "*").isEmpty());
        // An empty keep list clears everything. A name that was never set also gives an empty
        // list, not a failure.
        assertTrue(store.getMessages(context, "c").isEmpty());
    }

    /**
     * The dialog that is latest before the call is compared with the one that is latest after it.
     * The result is true only when this launch created a new dialog.
     */
    boolean launchShowsDialog(RateDialog rate) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        rate.recordLaunch(RateDialog.Language.ENGLISH, "App");
        return ShadowAlertDialog.getLatestAlertDialog() != before;
    }

    static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Running the looper lets the work posted by the click finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateDialogCountsLaunchesUntilAnswered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a threshold of 2, the first launch shows nothing and the second shows the dialog.
        // The title is built from the app name passed in.
        RateDialog rate = new RateDialog(activity).setThreshold(2);
        assertFalse(launchShowsDialog(rate));
        assertTrue(launchShowsDialog(rate));
        assertEquals("Rate App", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Choosing Later restarts the count, so two more launches are needed. Choosing No thanks
        // stops the dialog for good.
        press(DialogInterface.BUTTON_NEUTRAL); // Later: counting starts again
        assertFalse(launchShowsDialog(rate));
        assertTrue(launchShowsDialog(rate));

        press(DialogInterface.BUTTON_NEGATIVE); // No thanks
        assertFalse(launchShowsDialog(rate));
        assertFalse(launchShowsDialog(rate));
    }

    @Test
    public void rateItNowOpensTheStorePageOrSaysThereIsNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This dialog appears on the first recorded launch, which the following press needs.
        new RateDialog(activity).recordLaunch(RateDialog.Language.ENGLISH, "App");
        press(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // Once Rate it now has been chosen, a new RateDialog on the same activity shows nothing.
        // The answer has been kept beyond the dialog object.
        assertFalse(launchShowsDialog(new RateDialog(activity)));

        Activity noStore = Robolectric.buildActivity(Activity.class).setup().get();
        // The prefs file is shared by the whole application. Clearing it forgets the earlier
        // answer, so the second activity gets the dialog again.
        noStore.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().clear().commit();
        // With this flag set, Robolectric makes startActivity throw ActivityNotFoundException when
        // no activity resolves the intent. That is what leads to the no-store toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        new RateDialog(noStore).recordLaunch(RateDialog.Language.ENGLISH, "App");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("No Play Store installed on device", ShadowToast.getTextOfLatestToast());
    }
}
