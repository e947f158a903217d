/*
 * Runs the app end to end in Robolectric. Each test starts the next activity from the intent the
 * previous one fired, as the system would. Selections are shared through the MessageHolder
 * singleton, so the helpers read the shown messages from it. List rows carry an ad every seven
 * positions, so each row index is translated to a message index. The tests cover the start screen,
 * the list layout, pager navigation, favourites, and sharing or copying a message.
 */
package com.elvebex.hindi_love_messages;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elvebex.datamanager.Message;
import com.elvebex.datamanager.MessageRepository;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's jobs, through its activities as they start one another. No test destroys ActivityMain. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    ActivityMain main;

    /**
     * Both singletons are created lazily through a static instance field. Setting those fields to
     * null forces each test to build new ones, instead of inheriting messages or favourites.
     */
    @Before
    public void start() throws Exception {
        // The singletons outlive a test in Robolectric's reused sandbox.
        for (Class<?> type : new Class<?>[] {MessageRepository.class, MessageHolder.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /**
     * Every child of the button row is cast to Button. The page is built from whatever intent the
     * click left on the main activity.
     */
    ActivityController<MessageListPage> openCategory(String name) {
        ViewGroup buttons = main.findViewById(R.id.activitymain_ll);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((Button) buttons.getChildAt(i)).getText().equals(name)) buttons.getChildAt(i).performClick();
        }
        return Robolectric.buildActivity(MessageListPage.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    ActivityController<MessageListPage> openFavourites() {
        shadowOf(main).clickMenuItem(R.id.fav_home);
        return Robolectric.buildActivity(MessageListPage.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    static MessageFragmentActivity openRow(MessageListPage list, int position) {
        return openRow(list, position, MessageFragmentActivity.class);
    }

    /** Clicks a row and starts the pager it asks for, as the given pager class. */
    static <T extends MessageFragmentActivity> T openRow(MessageListPage list, int position, Class<T> pager) {
        // The position counts ad rows, so row 1 is message 0 and row 9 is message 7.
        shadowOf(list.listView).performItemClick(position);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The pager class is passed as a parameter so that a subclass such as UpRecordingPager
        // gets exactly the same intent and extras.
        return Robolectric.buildActivity(pager, intent).setup().get();
    }

    /** Clicks a button and lets the screen lay itself out again, as a device does between taps. */
    static void press(Activity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text on the pager's current page. */
    static String shown(MessageFragmentActivity pager) {
        // The adapter is asked for the page at the current position, and that page's text1 view is
        // read.
        Fragment page = (Fragment) pager.pagerAdapter.instantiateItem(pager.pager, pager.pager.getCurrentItem());
        return ((TextView) page.getView().findViewById(android.R.id.text1)).getText().toString();
    }

    static List<Message> selected() {
        return MessageHolder.getInstance().getMessages();
    }

    @Test
    public void startScreenShowsMainButtonsAndRateDialog() {
        ViewGroup buttons = main.findViewById(R.id.activitymain_ll);
        // The start screen shows three category buttons and shows the rate dialog at once.
        assertEquals(3, buttons.getChildCount());
        assertEquals("GOOD NIGHT", ((Button) buttons.getChildAt(0)).getText());
        assertEquals("ROMANTIC", ((Button) buttons.getChildAt(2)).getText());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate Hindi Love Messages", shadowOf(dialog).getTitle());
    }

    @Test
    public void categoryListsItsMessagesBetweenAdRows() {
        MessageListPage list = openCategory("ROMANTIC").get();
        assertEquals("2", list.getIntent().getStringExtra("FILE_NAME_INTENT"));
        assertEquals("ROMANTIC", ((TextView) list.findViewById(R.id.title_bar)).getText());
        ListAdapter rows = list.listView.getAdapter();
        // Nine messages plus two ad rows. Positions 0 and 7 are ads, since i % 7 is 0 only there.
        assertEquals(9 + 2, rows.getCount());
        for (int i = 0; i < rows.getCount(); i++) {
            assertEquals(i % 7 == 0, rows.getItem(i) instanceof NativeExpressAdView);
        }
        // Row 9 maps to message 7. Position 0 is an ad, rows 1 to 6 are messages 0 to 5, row 7 is
        // an ad, row 8 is message 6 and row 9 is message 7.
        assertEquals(selected().get(7), rows.getItem(9));
        // Every body is Hindi, decoded whole.
        for (Message message : selected()) {
            // Each body must be made only of Devanagari-block characters, spaces, commas and
            // hyphens. A partly decrypted body would not match.
            assertTrue(message.getBody().matches("[\\u0900-\\u097F ,\\-]+"));
        }
    }

    @Test
    public void messageRowOpensPagerWhoseButtonsStopAtTheEnds() {
        MessageFragmentActivity pager = openRow(openCategory("ROMANTIC").get(), 9);
        assertEquals(selected().get(7).getBody(), shown(pager));
        press(pager, R.id.btn_next);
        press(pager, R.id.btn_next);
        // The pager starts at index 7 of 9. The first Next moves it to 8, and the second stays at
        // 8 because Next stops at the last page.
        assertEquals(8, pager.getCurrentIndex());
        assertEquals(selected().get(8).getBody(), shown(pager));
        // Ten Prev presses from index 8 are more than needed, and the index stops at 0.
        for (int i = 0; i < 10; i++) press(pager, R.id.btn_prev);
        assertEquals(0, pager.getCurrentIndex());
        assertEquals(selected().get(0).getBody(), shown(pager));
    }

    @Test
    public void favouritesAreStoredOpenedAndDiscardedForGood() {
        ActivityController<MessageListPage> list = openCategory("MISS YOU");
        MessageFragmentActivity pager = openRow(list.get(), 1);
        // Row 1 opens message 0. Marking it, moving on and marking again selects messages 0 and 1.
        press(pager, R.id.btn_fav);
        press(pager, R.id.btn_next);
        press(pager, R.id.btn_fav);
        List<Message> marked = selected().subList(0, 2);
        // Destroying the list page is what the test relies on to store the marks before favourites
        // are opened.
        list.pause().stop().destroy();

        ActivityController<MessageListPage> favourites = openFavourites();
        assertEquals(2, selected().size());
        assertTrue(selected().containsAll(marked));
        // Discarding on the last page shows the one before it; the last discard closes the pager.
        pager = openRow(favourites.get(), 2);
        press(pager, R.id.btn_fav);
        assertEquals(1, selected().size());
        assertEquals(0, pager.getCurrentIndex());
        assertEquals(selected().get(0).getBody(), shown(pager));
        // Back on the list, its rows are the one left after its ad row.
        ListAdapter rows = favourites.pause().resume().get().listView.getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals(selected().get(0), rows.getItem(1));
        press(pager, R.id.btn_fav);
        assertTrue(pager.isFinishing());
        favourites.pause().stop().destroy();

        // With no favourites left, opening the list shows a toast and finishes it immediately.
        MessageListPage empty = openFavourites().get();
        assertEquals("No messages in Favourite!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }

    /** The pager, keeping the intent it navigates up to, which the system would act on. */
    public static class UpRecordingPager extends MessageFragmentActivity {
        /**
         * Holds the intent the pager asked to navigate up to, so the test can check its target
         * component.
         */
        Intent upIntent;

        @Override
        public boolean navigateUpTo(Intent upIntent) {
            this.upIntent = upIntent;
            return super.navigateUpTo(upIntent);
        }
    }

    @Test
    public void pagerSharesCopiesOpensTheStoreAndGoesHome() {
        UpRecordingPager pager = openRow(openCategory("GOOD NIGHT").get(), 1, UpRecordingPager.class);
        String body = selected().get(0).getBody();
        // The banner goes into myAdView3. Without the messaging apps installed, their buttons are
        // not in the layout at all.
        assertTrue(((ViewGroup) pager.findViewById(R.id.myAdView3)).getChildAt(0) instanceof AdView);
        assertNull(pager.findViewById(R.id.btn_whatsapp));
        assertNull(pager.findViewById(R.id.btn_facebook));

        press(pager, R.id.btn_share);
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and that intent carries the body
        // as EXTRA_TEXT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(body, send.getStringExtra(Intent.EXTRA_TEXT));

        press(pager, R.id.btn_copy);
        ClipboardManager clipboard = (ClipboardManager) pager.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(body, clipboard.getText().toString());
        assertEquals("Message copied!!!", ShadowToast.getTextOfLatestToast());

        press(pager, R.id.btn_moreapp);
        assertEquals("http://play.google.com/store/search?q=pub:Example Apps",
                shadowOf(pager).getNextStartedActivity().getDataString());

        press(pager, R.id.btn_home);
        // Home navigates up to ActivityMain and then finishes the pager.
        assertEquals(ActivityMain.class.getName(), pager.upIntent.getComponent().getClassName());
        assertTrue(pager.isFinishing());
    }

    @Test
    public void whatsappAndFacebookSendTheMessageWhenInstalled() {
        for (String app : new String[] {"com.whatsapp", "com.facebook.katana"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            // Installing both packages makes their install checks succeed, so the pager includes
            // both buttons.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        MessageFragmentActivity pager = openRow(openCategory("GOOD NIGHT").get(), 1);
        String body = selected().get(0).getBody();
        for (int button : new int[] {R.id.btn_whatsapp, R.id.btn_facebook}) {
            View view = pager.findViewById(button);
            view.performClick();
            Intent sent = shadowOf(pager).getNextStartedActivity();
            // Each button pins its ACTION_SEND intent to its own app's package and sends the same
            // body. The pager stays open afterwards.
            assertEquals(button == R.id.btn_whatsapp ? "com.whatsapp" : "com.facebook.katana", sent.getPackage());
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(body, sent.getStringExtra(Intent.EXTRA_TEXT));
        }
        assertFalse(pager.isFinishing());
    }
}
