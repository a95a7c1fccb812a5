import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lanmedex.astroapp.MainActivity;
import com.mireno.astroapp.constants.AppConstants;
import com.mireno.astroapp.db.AppPreferences;
import com.mireno.astroapp.utility.MyReceiver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The midnight alarm chain and the notification it posts. */
public class DailyUpdateTest extends AppTest {
    private final TimeZone zone = TimeZone.getDefault();
    private final AppPreferences prefs = new AppPreferences(app);

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private ScheduledAlarm nextAlarm() {
        return shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
    }

    private static void assertArmsNextMidnight(ScheduledAlarm alarm) {
        long midnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(AlarmManager.RTC, alarm.type);
        assertTrue(alarm.triggerAtTime + " vs " + midnight,
                alarm.triggerAtTime >= midnight && alarm.triggerAtTime < midnight + 1000);
        assertEquals(MyReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    private Notification deliver(ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        idle();
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
    }

    @Test
    public void mySignArmsMidnightWhoseBroadcastArmsTheNextAndPostsTheUpdate() throws Exception {
        prefs.putBooleanData(AppConstants.SETTING_NOTIFICATION, true);
        prefs.putBooleanData(AppConstants.SETTING_NOTIFICATION_RINGTONE, true);
        prefs.putStringData(AppConstants.SETTING_NOTIFICATION_RINGTONE_URI, "content://media/internal/audio/media/7");
        prefs.putBooleanData(AppConstants.SETTING_NOTIFICATION_VIBRATE, true);
        storeSign("leo");
        launch();
        ScheduledAlarm alarm = nextAlarm();
        assertArmsNextMidnight(alarm);

        Notification update = deliver(alarm);
        assertEquals("Astro App", update.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Horoscope update for you!", update.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Uri.parse("content://media/internal/audio/media/7"), update.sound);
        assertArrayEquals(new long[] {0, 100, 200, 300}, update.vibrate);
        assertEquals(MainActivity.class.getName(),
                shadowOf(update.contentIntent).getSavedIntent().getComponent().getClassName());
        assertArmsNextMidnight(nextAlarm());
    }

    @Test
    public void aBroadcastHandledInTheAfternoonArmsTheNextMidnight() {
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((15 - utcHour + 36) % 24 - 12)));
        app.sendBroadcast(new Intent(app, MyReceiver.class));
        idle();
        assertArmsNextMidnight(nextAlarm());
    }

    @Test
    public void withNoStoredToneTheDefaultSoundPlaysAndWithNotificationsOffNothingIsPosted() throws Exception {
        prefs.putBooleanData(AppConstants.SETTING_NOTIFICATION, true);
        prefs.putBooleanData(AppConstants.SETTING_NOTIFICATION_RINGTONE, true);
        storeSign("leo");
        launch();
        ScheduledAlarm alarm = nextAlarm();
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, deliver(alarm).sound);

        app.getSystemService(NotificationManager.class).cancelAll();
        prefs.putBooleanData(AppConstants.SETTING_NOTIFICATION, false);
        assertNull(deliver(nextAlarm()));
    }
}
