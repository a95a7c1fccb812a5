/*
 * Groups static helpers for logging under the app tag, applying the bundled font and reading a
 * stream into one string. It also has an instance method that posts the app's notification. The
 * notification opens MainActivity when tapped. Sound and vibration are added only when the
 * matching boolean preferences are true.
 */
package com.mireno.astroapp.utility;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.TextView;

import com.mireno.astroapp.constants.AppConstants;
import com.mireno.astroapp.db.AppPreferences;
import com.lanmedex.astroapp.MainActivity;
import com.lanmedex.astroapp.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Util {
    AppPreferences preferences;

    public static void logV(String msg){
        Log.v(AppConstants.TAG, msg);
    }
    public static void setTypeface(Context context, TextView tv){
        // Loads the font from assets on every call, with no caching between calls.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "OpenSansRegular.ttf");
        tv.setTypeface(typeface);
    }
    /**
     * readLine() strips line terminators, so "a\nb" comes back as "ab". Bytes are decoded with the
     * platform default charset, and the stream is closed after the last line or a read error.
     */
    public static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        // Builds the result by repeated concatenation, so each line copies everything read so far.
        String result = "";
        String line = "";

        try {
            while ((line = bufferedReader.readLine()) != null) {
                result += line;
            }
        } finally {
            /* Close Stream */
            inputStream.close();
        }

        return result;
    }
    public void showNotification(Context context,String msg){
        preferences=new AppPreferences(context);
        Intent intent = new Intent(context, MainActivity.class);
        // Request code 0 and flags 0 reuse any existing matching PendingIntent for MainActivity.
        PendingIntent pIntent = PendingIntent.getActivity(context,0,intent,0);
        NotificationCompat.Builder mNotification =new NotificationCompat.Builder(context);
        mNotification.setContentTitle("Astro App");
        mNotification.setContentText(msg);
        mNotification.setSmallIcon(R.drawable.ic_launcher);

        mNotification.setContentIntent(pIntent);

        // When sound is enabled, a stored ringtone URI string is used if present. Otherwise the
        // system default notification sound is used.
        if(preferences.getBooleanData(AppConstants.SETTING_NOTIFICATION_RINGTONE)){

            Uri soundUri ;
            if((preferences.getStringData(AppConstants.SETTING_NOTIFICATION_RINGTONE_URI))!=null)
            {
                soundUri = Uri.parse(preferences.getStringData(AppConstants.SETTING_NOTIFICATION_RINGTONE_URI));

            }else {

                soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            } mNotification.setSound(soundUri);
        }

        // Tapping the notification dismisses it as well as opening MainActivity.
        mNotification.setAutoCancel(true);

        if(preferences.getBooleanData(AppConstants.SETTING_NOTIFICATION_VIBRATE)){
            // Starts at once, vibrates 100 ms, pauses 200 ms, then vibrates 300 ms, with no
            // repeat.
            long[] pattern = {0, 100, 200, 300};
            mNotification.setVibrate(pattern);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed id of 0 means each call replaces the previous notification instead of stacking a
        // new one.
        notificationManager.notify(0, mNotification.build());
    }

}
