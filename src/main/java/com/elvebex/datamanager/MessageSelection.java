/*
 * Checks whether two messaging apps are installed and sends a message body out as plain text.
 * Every sending path builds the same ACTION_SEND intent through textIntent. The generic path wraps
 * that intent in a chooser. The app-specific paths pin it to one package name, the same name the
 * install checks look up.
 */
package com.elvebex.datamanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Sends a message's body to other apps, and tells which of the apps it can go to are installed.
 */
public class MessageSelection {
    static final String FACEBOOK = "com.facebook.katana";
    static final String WHATSAPP = "com.whatsapp";

    public static boolean isFacebookInstalled(Context c) {
        return isInstalled(c, FACEBOOK);
    }

    public static boolean isWhatsappInstalled(Context c) {
        return isInstalled(c, WHATSAPP);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that is turned
     * into false. Flags 0 request no extra package details.
     */
    static boolean isInstalled(Context c, String packageName) {
        try {
            c.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A new intent is built on every call, so a package set by one share never carries over to the
     * next one.
     */
    static Intent textIntent(Message message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message.getBody());
        return intent;
    }

    public static void share(Message message, Activity activity) {
        activity.startActivity(Intent.createChooser(textIntent(message), "Share via"));
    }

    /**
     * setPackage limits delivery to that app. If nothing in the package handles ACTION_SEND,
     * startActivity throws ActivityNotFoundException, which is why the install check exists.
     */
    public static void shareViaFacebook(Message message, Activity activity) {
        activity.startActivity(textIntent(message).setPackage(FACEBOOK));
    }

    public static void shareViaWhatsapp(Message message, Activity activity) {
        activity.startActivity(textIntent(message).setPackage(WHATSAPP));
    }
}
