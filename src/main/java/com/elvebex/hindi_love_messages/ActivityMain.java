/*
 * Home screen that shows one button per entry of the repository's "main" asset map. A tap opens
 * MessageListPage with that button's file name and label. The menu's favourites item opens the
 * same page with "Favourite" as both values. The lifecycle callbacks switch the "ActivityMain" ad
 * flag on and off. onDestroy saves favourites and then ends the whole process.
 */
package com.elvebex.hindi_love_messages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvebex.ads.AdManager;
import com.elvebex.ads.AdStateTracker;
import com.elvebex.datamanager.MessageRepository;
import com.elvebex.datamanager.RateDialog;

import java.util.Map;

public class ActivityMain extends Activity implements View.OnClickListener {

    final String tag = "ActivityMain";
    MessageRepository repository = MessageRepository.getInstance();
    /**
     * Button label → file name. It is filled in addButtons and looked up in onClick by the
     * button's text, so the labels must equal the keys exactly.
     */
    Map<String, String> fileByButton;

    AdManager adLoader;

    private Button createButton(String s) {
        Button myButton = new Button(this);
        myButton.setText(s);
        myButton.setTextColor(Color.WHITE);
        myButton.setTypeface(null, Typeface.BOLD_ITALIC);
        myButton.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        myButton.setOnClickListener(this);
        return myButton;
    }

    /**
     * Must run after setContentView, because addButtons looks up the layout by id.
     */
    void init() {
        this.addButtons();

        // Records this launch with a threshold of zero.
        new RateDialog(this).setThreshold(0L)
                .recordLaunch(RateDialog.Language.ENGLISH, this.getString(R.string.app_name));


        adLoader = new AdManager(this);
        AdStateTracker.setAdShown("ActivityMain", true);
    }

    void addButtons() {
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.activitymain_ll);
        // The return value is not used. The call is made before getAssetMap reads the "main" map.
        repository.getKeys(this, "1");
        this.fileByButton = repository.getAssetMap("main");
        // Buttons are added in the map's key iteration order.
        String[] keys = this.fileByButton.keySet().toArray(new String[0]);
        for (String key : keys) {
            layout.addView(createButton(key));
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {

        adLoader.load();

        // The cast holds because createButton always sets the text from a String.
        String bname = (String) ((Button) v).getText();
        Intent intent = new Intent(getApplicationContext(), MessageListPage.class);
        // A label missing from the map puts a null file name into the intent.
        intent.putExtra("FILE_NAME_INTENT", this.fileByButton.get(bname));
        intent.putExtra("BUTTON_NAME_INTENT", bname);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        this.init();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Favourites are saved first, because killProcess on the next line ends the process and
        // nothing after it can be relied on to run.
        MessageRepository.getInstance().saveFavorites(this);

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bConsumed = true;


        switch (item.getItemId()) {
            case R.id.fav_home:
                Intent intent = new Intent(getApplicationContext(), MessageListPage.class);
                // MessageListPage checks for the exact button name "Favourite" to load all
                // favourites instead of one file.
                intent.putExtra("FILE_NAME_INTENT", "Favourite");
                intent.putExtra("BUTTON_NAME_INTENT", "Favourite");

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;

            default:
                bConsumed = super.onOptionsItemSelected(item);
        }

        return bConsumed;
    }

    @Override
    public void onPause() {
        super.onPause();

        AdStateTracker.setAdShown("ActivityMain", false);
    }

    @Override
    public void onResume() {
        super.onResume();

        AdStateTracker.setAdShown("ActivityMain", true);
    }

    @Override
    public void onStart() {
        AdStateTracker.setAdShown("ActivityMain", true);

        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        AdStateTracker.setAdShown("ActivityMain", false);
    }

}
