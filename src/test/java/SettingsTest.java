import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.lanmedex.astroapp.MainActivity;
import com.lanmedex.astroapp.R;
import com.mireno.astroapp.constants.AppConstants;
import com.mireno.astroapp.db.AppPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The settings screen: its first-open defaults, its four toggles and the tone picker. */
public class SettingsTest extends AppTest {
    private MainActivity openSettings() throws Exception {
        storeSign("leo");
        MainActivity main = launch();
        choose(main, R.id.menu_settings);
        return main;
    }

    @Test
    public void firstOpenTurnsNotificationAndAutoUpdateOnAndEachToggleStoresAndRelabels() throws Exception {
        MainActivity main = openSettings();
        AppPreferences prefs = new AppPreferences(app);
        Object[][] toggles = {
                {R.id.toggleButton_enable_notification, R.id.textview_notification_active,
                        AppConstants.SETTING_NOTIFICATION, true, "Show Notification"},
                {R.id.toggleButton_notification_autoupdate, R.id.textView_autoupdate_active,
                        AppConstants.SETTING_NOTIFICATION_AUTOUPDATE, true, "Automatically update daily astro everyday"},
                {R.id.toggleButton_notification_ringtone, R.id.textView_ringtone_active,
                        AppConstants.SETTING_NOTIFICATION_RINGTONE, false, "Ring on incoming notification"},
                {R.id.toggleButton_notification_vibrate, R.id.textView_vibrate_active,
                        AppConstants.SETTING_NOTIFICATION_VIBRATE, false, "Vibration on incoming notification"}};
        for (Object[] toggle : toggles) {
            String key = (String) toggle[2];
            String hint = (String) toggle[4];
            boolean on = (Boolean) toggle[3];
            assertEquals(key, on, prefs.getBooleanData(key));
            assertEquals(on ? "Active" : hint, text(main, (Integer) toggle[1]));
            main.findViewById((Integer) toggle[0]).performClick();
            assertEquals(key, !on, prefs.getBooleanData(key));
            assertEquals(on ? hint : "Active", text(main, (Integer) toggle[1]));
        }
    }

    @Test
    public void theToneRowOpensThePickerWhosePickIsStoredAndAnEmptyResultKeepsIt() throws Exception {
        MainActivity main = openSettings();
        main.findViewById(R.id.layout_choose_ringtone).performClick();
        IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        assertEquals(5, picker.requestCode & 0xffff);
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        AppPreferences prefs = new AppPreferences(app);
        assertEquals(tone.toString(), prefs.getStringData(AppConstants.SETTING_NOTIFICATION_RINGTONE_URI));

        main.findViewById(R.id.layout_choose_ringtone).performClick();
        picker = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        assertEquals(tone.toString(), prefs.getStringData(AppConstants.SETTING_NOTIFICATION_RINGTONE_URI));
    }
}
