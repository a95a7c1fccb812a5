import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.lanmedex.astroapp.MainActivity;
import com.lanmedex.astroapp.R;
import com.mireno.astroapp.constants.AppConstants;
import com.mireno.astroapp.db.AppPreferences;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as its launcher does, against the horoscope service stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String TODAY = "Leo: a bold plan pays off today.";
    static final String YESTERDAY = "Leo: yesterday asked for patience.";
    static final String TOMORROW = "Leo: tomorrow brings a letter.";
    static final String VIRGO_TODAY = "Virgo: sort the small things first.";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    final Context app = RuntimeEnvironment.getApplication();
    HoroscopeService service;

    @Before
    public void startService() throws Exception {
        Path file = folder.newFile().toPath();
        LocalDate today = LocalDate.now();
        Files.write(file, List.of(today + "\tleo\t" + TODAY,
                today.minusDays(1) + "\tleo\t" + YESTERDAY,
                today.plusDays(1) + "\tleo\t" + TOMORROW,
                today + "\tvirgo\t" + VIRGO_TODAY));
        service = new HoroscopeService(0, file);
        String base = "http://127.0.0.1:" + service.port() + "/horoscope1/";
        AppConstants.URL_TO_HIT = base + "get_product_details.php?name=";
        AppConstants.URL_TO_HIT_PREVIOUS_HOROSCOPE = base + "get_previous_horoscope.php?name=";
        AppConstants.URL_TO_HIT_TOMORROW_HOROSCOPE = base + "get_tomorrow_horoscope.php?name=";
        // The fetch runs on the calling thread; its result lands when the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopService() {
        service.stop();
    }

    void storeSign(String sign) {
        new AppPreferences(app).putStringData(AppConstants.KEY_SELECTED_SIGN, sign);
    }

    MainActivity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        MainActivity main = (MainActivity) Robolectric.buildActivity(activity, launcher).setup().get();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void choose(MainActivity main, int menuItem) {
        shadowOf(main).getOptionsMenu().performIdentifierAction(menuItem, 0);
        idle();
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
