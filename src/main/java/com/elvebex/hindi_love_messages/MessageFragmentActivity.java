/*
 * Pager screen that shows the shared MessageHolder's messages one per page, starting at the
 * "MESSAGE_INDEX_INTENT" index. A bottom bar shares, copies, moves between pages, opens a store
 * search, goes home and toggles the favourite mark. The Facebook and WhatsApp buttons are removed
 * from the bar when those apps are missing. currentIndex follows the pager through onPageSelected,
 * and every action that acts on a message uses it. When the label is "Favourite", the favourite
 * button removes the current message from the list instead of toggling its flag.
 */
package com.elvebex.hindi_love_messages;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvebex.ads.AdManager;
import com.elvebex.ads.AdStateTracker;
import com.elvebex.datamanager.Message;
import com.elvebex.datamanager.MessageRepository;
import com.elvebex.datamanager.MessageSelection;

import java.util.List;

public class MessageFragmentActivity extends FragmentActivity implements View.OnClickListener {

    MessagePagerAdapter pagerAdapter;
    ViewPager pager;
    /**
     * Index into messages of the visible page. It is set from the intent in onCreate and then from
     * onPageSelected.
     */
    int currentIndex = 0;
    ImageView btnShare;
    ImageView btnCopy;
    ImageView btnMoreApp;
    ImageView btnNext;
    ImageView btnPrev;
    ImageView btnHome;
    ImageView btnFav;
    ImageView btnFacebook;
    ImageView btnWhatsapp;
    private Drawable favIcon;
    private Drawable favIconOff;
    private Drawable discardIcon;
    int getCurrentIndex() {
        return this.currentIndex;
    }

    void initViews() {
        // btnShare serves as the marker that views were already looked up, so the lookups and
        // listener setup run only once.
        if (this.btnShare == null) {
            LinearLayout llButtons = (LinearLayout) this.findViewById(R.id.ll_bottom_actionbar);
            this.btnShare = (ImageView) this.findViewById(R.id.btn_share);
            this.btnPrev = (ImageView) this.findViewById(R.id.btn_prev);
            this.btnNext = (ImageView) this.findViewById(R.id.btn_next);
            this.btnCopy = (ImageView) this.findViewById(R.id.btn_copy);
            this.btnMoreApp = (ImageView) this.findViewById(R.id.btn_moreapp);
            this.btnHome = (ImageView) this.findViewById(R.id.btn_home);
            this.btnFav = (ImageView) this.findViewById(R.id.btn_fav);
            this.btnFacebook = (ImageView) this.findViewById(R.id.btn_facebook);
            this.btnWhatsapp = (ImageView) this.findViewById(R.id.btn_whatsapp);
            // Removed buttons keep their click listener but are no longer in the bar.
            if (!MessageSelection.isFacebookInstalled(this)) {
                llButtons.removeView(this.btnFacebook);
            }
            if (!MessageSelection.isWhatsappInstalled(this)) {
                llButtons.removeView(this.btnWhatsapp);
            }
            this.favIcon = this.getResources().getDrawable(R.drawable.ic_favorite);
            this.favIconOff = this.getResources().getDrawable(R.drawable.ic_favorite_non);
            this.discardIcon = this.getResources().getDrawable(R.drawable.ic_action_discard);
            this.btnShare.setOnClickListener(this);
            this.btnPrev.setOnClickListener(this);
            this.btnNext.setOnClickListener(this);
            this.btnMoreApp.setOnClickListener(this);
            this.btnCopy.setOnClickListener(this);
            this.btnHome.setOnClickListener(this);
            this.btnFav.setOnClickListener(this);
            this.btnFacebook.setOnClickListener(this);
            this.btnWhatsapp.setOnClickListener(this);
        }
    }

    /**
     * List taken from the shared MessageHolder in onCreate. The pager adapter is handed this same
     * reference, so removals here change what the pager shows after notifyDataSetChanged.
     */
    private List<Message> messages = null;
    final String tag = "FinalActivity";

    MessageHolder selection = MessageHolder.getInstance();
    MessageRepository repository = MessageRepository.getInstance();

    public MessageFragmentActivity() {
    }

    /**
     * Clamps at the last page. With 5 pages at index 4 the target stays 4, so nothing moves.
     */
    void goToNext() {
        int index = this.pager.getCurrentItem();
        int target = index < this.pagerAdapter.getCount() - 1 ? index + 1 : index;
        this.pager.setCurrentItem(target, true);
    }

    /**
     * Clamps at page 0. At index 0 the pager stays put.
     */
    void goToPrevious() {
        int index = this.pager.getCurrentItem();
        int target = index > 0 ? index - 1 : index;
        this.pager.setCurrentItem(target, true);
    }


    /**
     * Removes the visible message. If it is the only one, the message is removed and the screen
     * closes. Otherwise the pager moves off the page first, then the removal and refresh run.
     */
    void removeCurrentMessage() {

        if (messages.size()<2) {           //Last message: remove it and close
            messages.remove(currentIndex);
            finish();
        } else {
            // Saved before moving, because the page change listener rewrites currentIndex during
            // the move.
            int mesIndex = currentIndex;
            // Always true when currentIndex is valid, so this branch moves forward; on the last
            // page goToNext does not move, and the refresh below moves the pager back onto the new
            // last page, which resets currentIndex.
            if (messages.size() > currentIndex)
                goToNext();
            else
                goToPrevious();
            messages.remove(mesIndex);
            // getItemPosition returns POSITION_NONE, so this rebuilds every page from the
            // shortened list.
            this.pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.btn_share:
                MessageSelection.share(this.messages.get(this.getCurrentIndex()), this);
                break;

            case R.id.btn_prev:
                this.goToPrevious();
                break;

            case R.id.btn_next:
                this.goToNext();
                break;

            case R.id.btn_moreapp:
                // Opens a store search through ACTION_VIEW.
                Uri uri = Uri.parse("http://play.google.com/store/search?q=pub:Example Apps");
                Intent gotoPlayStore = new Intent(Intent.ACTION_VIEW, uri);
                this.startActivity(gotoPlayStore);
                break;

            case R.id.btn_home:
                Intent mainIntent = new Intent(this, ActivityMain.class);
                // Returns to the home screen and then closes this one.
                NavUtils.navigateUpTo(this, mainIntent);
                this.finish();
                break;

            case R.id.btn_facebook:
               MessageSelection.shareViaFacebook(this.messages.get(this.currentIndex),this);
                break;

            case R.id.btn_whatsapp:
               MessageSelection.shareViaWhatsapp(this.messages.get(this.currentIndex),this);
                break;

            case R.id.btn_copy:
                // The android.text clipboard, which stores plain text only.
                ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(this.messages.get(this.currentIndex).getBody());
                Toast.makeText(this , "Message copied!!!", Toast.LENGTH_SHORT).show();
                break;

            case R.id.btn_fav:
                // In favourites mode the button discards the message. Otherwise it flips the
                // message's read flag, which this screen uses as its favourite mark, and redraws
                // the icon.
                if(this.favouritesOnly) {
                    this.removeCurrentMessage();
                } else {
                    this.messages.get(this.currentIndex).setRead(!this.messages.get(this.currentIndex).isRead());
                    this.updateFavouriteIcon();
                }
                break;
            default:
                break;
        }
    }

    /**
     * True only when the selection label equals "Favourite". It switches the favourite button to a
     * discard action.
     */
    private boolean favouritesOnly = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.fragment_activity);
        Intent intent = this.getIntent();
        // The default is 0 when the intent carries no index.
        int startIndex = this.currentIndex = intent.getIntExtra("MESSAGE_INDEX_INTENT", 0);
        TextView tv = (TextView) this.findViewById(R.id.tv_heading);
        tv.setText(this.selection.getLabel());
        this.messages = this.selection.getMessages();
        this.favouritesOnly = this.selection.getLabel().compareTo("Favourite") == 0;

        this.initViews();

        // The pager and its listener are set up only once, when pager is still null.
        pagerAdapter = null;
        if (this.pager == null) {

            this.pager = (ViewPager) this.findViewById(R.id.pager);

            // Keeps up to 5 pages on each side of the visible one alive.
            this.pager.setOffscreenPageLimit(5);
            this.pager.setPageTransformer(true, new ZoomOutPageTransformer());
            this.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentIndex = position;
                    updateFavouriteIcon();
                }


                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        this.pagerAdapter = new MessagePagerAdapter(this.getSupportFragmentManager());
        this.pagerAdapter.setMessages(this.messages);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setCurrentItem(startIndex);
        // With a start index of 0 the page does not change, so onPageSelected is not called, and
        // the icon is set directly here.
        this.updateFavouriteIcon();
        this.adLoader = new AdManager(this);

        AdStateTracker.setAdShown("FinalActivity",true);
        this.loadAds();
    }

    /**
     * In favourites mode the icon is always the discard one. Otherwise it reads the current
     * message, so messages must be non-empty and currentIndex in range. A read flag of true shows
     * favIconOff.
     */
    protected void updateFavouriteIcon() {
        if(this.favouritesOnly) {
            this.btnFav.setImageDrawable(this.discardIcon);
        } else {
            this.btnFav.setImageDrawable(this.messages.get(this.currentIndex).isRead() ? this.favIconOff : this.favIcon);
        }
    }

    AdManager adLoader = null;

    /**
     * Puts a banner into myAdView3 and requests an interstitial. adLoader must be created before
     * this is called.
     */
    void loadAds() {
        this.adLoader.showBanner(this, this.findViewById(R.id.myAdView3));
        this.adLoader.showInterstitial(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        AdStateTracker.setAdShown("FinalActivity", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdStateTracker.setAdShown("FinalActivity", true);
    }

    @Override
    public void onStart() {
        super.onStart();
        AdStateTracker.setAdShown("FinalActivity",true);
    }

    @Override
    public void onStop() {
        super.onStop();
        AdStateTracker.setAdShown("FinalActivity",false);
    }


}
