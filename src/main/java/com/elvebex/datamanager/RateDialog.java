/*
 * Counts app launches in the shared preferences file "prefs" and shows a rate dialog once the
 * count reaches the threshold. Rate opens the app's store page and, like No, sets dont_show, so
 * counting stops; Later resets the count, so the dialog returns after another threshold of
 * launches. Texts follow the chosen language, English by default.
 */
package com.elvebex.datamanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

public class RateDialog implements DialogInterface.OnClickListener {

    public enum Language {
        ENGLISH,
        GERMAN,
        SPANISH,
        PORTGUES,
        FRENCH,
        POLISH,
        ITALIAN
    };

    private Activity activity;
    private SharedPreferences prefs;
    /**
     * Stays 0 unless setThreshold is called, and every count is at least 1, so the dialog then
     * shows on each launch.
     */
    private long threshold = 0;

    public RateDialog(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    private void showRateDialog(Language language, String appName) {
        String titleStr = "Rate " + appName;
        String rateText = "Rate our app. Thanks!!!";
        String rateBtn = "Rate it now!";

        String noBtn = "No thanks";
       String laterBtn = "Later";

        // Languages without a case keep the English strings set above; the title is the same in
        // every case.
        switch(language){
            case GERMAN:
                titleStr = "Rate " + appName;
                rateText = "Unterstützung Entwickler, indem sie 5 Sterne. Dank !!!";
                rateBtn = "Bewerten Sie jetzt!";
                laterBtn = "nicht jetzt";
                noBtn = "Nein danke";
                break;
            case SPANISH:
                titleStr = "Rate " + appName;
                rateText = "Desarrollador Apoyo al dar categoría de 5 estrellas. Gracias !!!";
                rateBtn = "¡Calificar ahora!";
                laterBtn = "ahora no";
                noBtn = "No, gracias";
                break;
            case PORTGUES:
                titleStr = "Rate " + appName;
                rateText = "Suporte ao desenvolvedor, dando 5 estrelas. Obrigado !!!";
                rateBtn = "Avalie-o agora!";
                laterBtn = "Lembrar mais tarde";
                noBtn = "não, obrigado";
                break;
            case POLISH:
            case FRENCH:
                titleStr = "Rate " + appName;
                rateText = "Développeur de soutien en donnant 5 étoiles. Merci !!!";
                rateBtn = "Évaluez-le maintenant!";
                laterBtn = "Rappelez-moi plus tard";
                noBtn = "Non merci";
                break;

        }


        // Not cancelable, so back or an outside tap cannot close it; the user must press one of
        // the three buttons, each of which reaches onClick.
        new AlertDialog.Builder(activity)
                .setTitle(titleStr)
                .setMessage(rateText)
                .setPositiveButton(rateBtn, this)
                .setNegativeButton(noBtn, this)
                .setNeutralButton(laterBtn, this)
                .setCancelable(false)
                .show();
    }

    public RateDialog setThreshold(long threshold) {
        this.threshold = threshold;
        return this;
    }

    public void recordLaunch(Language language, String appName) {

        boolean dontShow = prefs.getBoolean("dont_show", false);
        if (!dontShow) {

            SharedPreferences.Editor editor = prefs.edit();

            // Increment launch counter
            long count = prefs.getLong("count", 0) + 1;
            editor.putLong("count", count);

            // Committed before the check, so the count holds even if the dialog goes unanswered.
            // With threshold 5, launches 1 to 4 only count, and the fifth and every later launch
            // show the dialog until a button is pressed.
            editor.commit();

            // Show dialog once the launch counter reaches the threshold
            if (count >= threshold) {
                showRateDialog(language, appName);
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = prefs.edit();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                try {
                    // If no activity can handle the market: URI, the ActivityNotFoundException is
                    // caught and a toast shown; dont_show is still set below.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "No Play Store installed on device", Toast.LENGTH_SHORT).show();
                }
                editor.putBoolean("dont_show", true);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                editor.putBoolean("dont_show", true);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                // Restarting the count at 0 delays the next dialog by threshold launches.
                editor.putLong("count", 0);
                break;
        }
        // commit writes synchronously, before the dialog is dismissed.
        editor.commit();
        dialog.dismiss();
    }
}
