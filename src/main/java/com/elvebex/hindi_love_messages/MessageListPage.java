/*
 * List screen for one message file or for all favourites. onCreate loads the messages into the
 * shared MessageHolder, copies them into items and inserts an ad view at every 7th index. After
 * layout it sizes the ads and loads them one after another. Tapping a message row opens
 * MessageFragmentActivity at that message's index in the holder. onResume rebuilds the rows from
 * the holder, and onDestroy hands the holder back to the repository and destroys the ad views.
 */
package com.elvebex.hindi_love_messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.elvebex.ads.AdMobController;
import com.elvebex.ads.AdStateTracker;
import com.elvebex.datamanager.MessageRepository;

import java.util.ArrayList;
import java.util.List;

public class MessageListPage extends Activity {

    MessageHolder selection = MessageHolder.getInstance();
    MessageRepository repository = MessageRepository.getInstance();

    MessageListAdapter adapter;
    ListView listView;
    final String tag = "ListPage";
    AdMobController adFactory;
    VideoController videoController;

    /**
     * Shows a toast and closes the screen when the selection is empty. finish only schedules the
     * close, so the caller goes on running after it.
     */
    void checkEmpty() {
        if (this.selection.getMessages().size() < 1) {
            String msg = "No messages in " + this.selection.getLabel() + "!!!";
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            this.finish();
        }
    }

    boolean favouritesOnly = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * Rows shown by the adapter: ad views at indices 0, 7, 14 … and messages everywhere else.
     */
    private List<Object> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adapter = null;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.select_sms);
        this.listView = (ListView) this.findViewById(R.id.list_1);
        Intent intent = this.getIntent();
        String fname = intent.getStringExtra("FILE_NAME_INTENT");
        String bname = intent.getStringExtra("BUTTON_NAME_INTENT");
        TextView title_bar = (TextView) this.findViewById(R.id.title_bar);
        title_bar.setText(bname);
        // compareTo returning 0 means an exact match with "Favourite".
        this.favouritesOnly = bname.compareTo("Favourite") == 0;
        if (this.favouritesOnly) {
            this.selection.setMessages(this.repository.getAllMessages(getApplicationContext()));
        } else {
            this.selection.setMessages(this.repository.loadMessages(getApplicationContext(), fname));
        }
        this.selection.setLabel(bname);
        this.selection.setTarget(fname);
        this.checkEmpty();
        this.adFactory = new AdMobController(this);
        this.items.addAll(this.selection.getMessages());

        this.insertAds();

        this.resizeAds();

        this.adapter = new MessageListAdapter(this, this.items);
        this.listView.setAdapter(this.adapter);


        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                if (position != 0 && position % 7 != 0) {

                    // Converts a row to a holder index by subtracting the ad rows before it. Row 1
                    // → 1-0-1 = 0. Row 8 → 8-1-1 = 6, since rows 0 and 7 are ads and rows 1–6 hold
                    // messages 0–5.
                    int messageIndex = position - (position / 7) - 1;
                    adFactory.load();
                    Intent intent = new Intent(getApplicationContext(), MessageFragmentActivity.class);
                    intent.putExtra("MESSAGE_INDEX_INTENT", messageIndex);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });


        AdStateTracker.setAdShown("ListPage", true);
    }

    /**
     * The loop bound re-reads size, which grows with each insert. With 6 messages: an ad at 0
     * gives size 7; 7 ≤ 7, so an ad goes at 7 after the last message; 14 > 8 stops the loop. With
     * no messages, a single ad is inserted.
     */
    private void insertAds() {

        for (int i = 0; i <= this.items.size(); i += 7) {
            this.items.add(i, this.adFactory.createNativeAd(this));
        }
    }

    /**
     * Loads the ad at index. Success or failure both call loadAd(index + 7), so ads load one at a
     * time down the list until index reaches the list size.
     */
    private void loadAd(final int index) {

        if (index < items.size()) {
            Object item = items.get(index);
            // Every index this chain visits must hold an ad view, or this exception is thrown.
            if (!(item instanceof NativeExpressAdView)) {
                throw new ClassCastException("Expected item at index " + index + " to be a Native"
                        + " Express ad.");
            }

            final NativeExpressAdView adView = (NativeExpressAdView) item;
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            adView.setVideoOptions(videoOptions);

            videoController = adView.getVideoController();
            videoController.setVideoLifecycleCallbacks(
                    new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                            Log.d("MessageListPage", "Video playback is finished.");
                            super.onVideoEnd();
                        }
                    });

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    if (videoController.hasVideoContent()) {
                        Log.d("MessageListPage", "Received an ad that contains a video asset.");
                    } else {
                        Log.d("MessageListPage", "Received an ad that does not contain a video asset.");
                    }
                }
            });

            // This listener replaces the one set just above. It is the one that continues the
            // chain.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("MessageListPage", "The previous Native Express ad failed to load. Attempting to"
                            + " load the next Native Express ad in the items list.");
                    loadAd(index + 7);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("MessageListPage", "The  Native Express ad  loaded.");
                    // Redraws the rows so the loaded ad appears.
                    adapter.notifyDataSetChanged();

                    loadAd(index + 7);
                }
            });


            adView.loadAd(this.adFactory.buildRequest());
        }
    }

    /**
     * Posted to the list so it runs after layout, when ad_ll_view has a real width. The width in
     * pixels is divided by density to get dp: 1080 px with no padding at density 3 gives an ad 360
     * dp wide and 100 dp high.
     */
    private void resizeAds() {

        this.listView.post(new Runnable() {
            @Override
            public void run() {

                float scale = getResources().getDisplayMetrics().density;
                LinearLayout ad_ll_view = (LinearLayout) findViewById(R.id.ad_ll_view);

                int adWidth = ad_ll_view.getWidth() - ad_ll_view.getPaddingLeft()
                        - ad_ll_view.getPaddingRight();

                // insertAds leaves an ad at every multiple of 7 that is not past the list's end,
                // so each cast here holds.
                for (int i = 0; i <= items.size(); i += 7) {
                    NativeExpressAdView adView = (NativeExpressAdView) items.get(i);

                    AdSize adSize = new AdSize((int) (adWidth / scale), 100);

                    adView.setAdSize(adSize);
                }

                // Sizes are set on all ads before the first load starts the chain.
                loadAd(0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hands the selection back to the repository before the ad views are destroyed.
        this.selection.send(this.repository, this.favouritesOnly);
        for (Object item : this.items) {
            if (item instanceof NativeExpressAdView) ((NativeExpressAdView) item).destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AdStateTracker.setAdShown("ListPage", false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilds the rows from the shared list, which the pager screen may have shortened, with
        // the ad views put back at every 7th row.
        List<Object> ads = new ArrayList<>();
        for (Object item : this.items) {
            if (item instanceof NativeExpressAdView) ads.add(item);
        }
        this.items.clear();
        this.items.addAll(this.selection.getMessages());
        for (int i = 0; i <= this.items.size(); i += 7) {
            // Ads are reused in their old order. A list with the same number of messages or fewer
            // needs no more ad slots than insertAds created, so ads still has one for each slot.
            this.items.add(i, ads.remove(0));
        }

        this.adapter.notifyDataSetChanged();


        // Closes the screen if the pager screen removed the last message.
        this.checkEmpty();


        this.listView.setAdapter(this.adapter);

        AdStateTracker.setAdShown("ListPage", true);

    }


    @Override
    public void onStart() {
        super.onStart();
        AdStateTracker.setAdShown("ListPage", true);
    }

    @Override
    public void onStop() {
        super.onStop();
        AdStateTracker.setAdShown("ListPage", false);
    }

}
