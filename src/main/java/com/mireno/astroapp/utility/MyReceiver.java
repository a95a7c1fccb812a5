/*
 * Handles a broadcast that is rescheduled daily. On each receive it re-arms a one-shot alarm for
 * the next local midnight targeting itself, then shows a notification if the notification setting
 * is true. The context field carries the receiver's Context into setAlarm.
 */
package com.mireno.astroapp.utility;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.mireno.astroapp.constants.AppConstants;
import com.mireno.astroapp.db.AppPreferences;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class MyReceiver extends BroadcastReceiver {
    Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        // This must be set before setAlarm(), which builds its Intent and reads the alarm service
        // from this field.
        this.context = context;
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);

        pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
        setAlarm();
        AppPreferences appPreferences=new AppPreferences(context);
        if(appPreferences.getBooleanData(AppConstants.SETTING_NOTIFICATION))
        new Util().showNotification(context,"Horoscope update for you!");
    }

    /**
     * Computes the coming midnight in the default time zone. For example, Jan 31 becomes day 32,
     * which a lenient Calendar rolls over to Feb 1 00:00:00.
     */
    private void setAlarm() {
        Calendar cur_cal= Calendar.getInstance();

        Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        cal.set(Calendar.MONTH, cur_cal.get(Calendar.MONTH));
        cal.set(Calendar.YEAR, cur_cal.get(Calendar.YEAR));
        cal.set(Calendar.DAY_OF_MONTH, cur_cal.get(Calendar.DAY_OF_MONTH)+1);

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        Intent myIntent = new Intent(context, MyReceiver.class);
        // Request code 0 with the same explicit Intent matches any earlier PendingIntent. Setting
        // the alarm again therefore replaces the pending alarm rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent,0);

        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device, so delivery may wait until it next wakes.
        alarmManager.set(AlarmManager.RTC, cal.getTimeInMillis(), pendingIntent);
    }
}
