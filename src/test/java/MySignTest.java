import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmedex.astroapp.MainActivity;
import com.lanmedex.astroapp.R;
import com.mireno.astroapp.constants.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My Sign: today's, tomorrow's and yesterday's horoscope, offline, and share. */
public class MySignTest extends AppTest {
    private MainActivity openMySign(String sign) throws Exception {
        storeSign(sign);
        return launch();
    }

    private static void tap(MainActivity main, int button) {
        main.findViewById(button).performClick();
        idle();
    }

    @Test
    public void todayShowsTheSignWithItsTextAndTheTodayTabShowsItAgainWithoutFetching() throws Exception {
        MainActivity main = openMySign("leo");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("fetching data", shadowOf(progress).getMessage());
        assertFalse(progress.isShowing());
        assertEquals("Leo", text(main, R.id.textView_mysign_name));
        ImageView image = main.findViewById(R.id.mysignimage);
        assertEquals(R.drawable.ic_leo, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(TODAY, text(main, R.id.content_text));

        tap(main, R.id.button_yesterday);
        tap(main, R.id.button_today);
        assertEquals(TODAY, text(main, R.id.content_text));
        assertEquals(2, service.requests.get());
    }

    @Test
    public void tomorrowTabShowsTomorrowsTextInOpenSans() throws Exception {
        MainActivity main = openMySign("leo");
        TextView content = main.findViewById(R.id.content_text);
        Typeface before = content.getTypeface();
        tap(main, R.id.button_tomorrow);
        assertEquals(TOMORROW, text(main, R.id.content_text));
        assertNotNull(content.getTypeface());
        assertNotEquals(before, content.getTypeface());
    }

    @Test
    public void yesterdayTabShowsYesterdaysText() throws Exception {
        MainActivity main = openMySign("leo");
        tap(main, R.id.button_yesterday);
        assertEquals(YESTERDAY, text(main, R.id.content_text));
    }

    @Test
    public void offlineATabToastsFetchesNothingAndKeepsItsHighlight() throws Exception {
        MainActivity main = openMySign("leo");
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        tap(main, R.id.button_tomorrow);
        assertEquals("Check Internet Connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, service.requests.get());
        assertEquals(TODAY, text(main, R.id.content_text));
        ColorDrawable today = (ColorDrawable) main.findViewById(R.id.button_today).getBackground();
        assertEquals(Color.parseColor("#ff9b00"), today.getColor());
    }

    @Test
    public void todayFetchesAgainAfterItsFirstFetchFoundNoNetwork() throws Exception {
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        shadowOf(network).setDefaultNetworkActive(false);
        MainActivity main = openMySign("leo");
        shadowOf(network).setDefaultNetworkActive(true);
        tap(main, R.id.button_tomorrow);
        tap(main, R.id.button_today);
        assertEquals(TODAY, text(main, R.id.content_text));
    }

    @Test
    public void aTabFetchThatEndsAfterTheScreenIsGoneIsDropped() throws Exception {
        storeSign("leo");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        screen.get().findViewById(R.id.button_tomorrow).performClick();
        // The device turns while the fetch runs; its answer arrives for the old screen.
        screen.recreate();
        idle();
        assertEquals(TODAY, text(screen.get(), R.id.content_text));
    }

    @Test
    public void shareOffersTheTextOnScreen() throws Exception {
        MainActivity main = openMySign("leo");
        tap(main, R.id.button_yesterday);
        tap(main, R.id.button_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(YESTERDAY, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void answersWithoutATextLeaveTheScreenAsItWas() throws Exception {
        MainActivity main = openMySign("virgo");
        assertEquals(VIRGO_TODAY, text(main, R.id.content_text));
        // No text for virgo yesterday: the service answers an empty product list.
        tap(main, R.id.button_yesterday);
        assertEquals(VIRGO_TODAY, text(main, R.id.content_text));
        // A page the service doesn't have: not 200.
        AppConstants.URL_TO_HIT_TOMORROW_HOROSCOPE = AppConstants.URL_TO_HIT.replace("get_product_details", "missing");
        tap(main, R.id.button_tomorrow);
        assertEquals(VIRGO_TODAY, text(main, R.id.content_text));
        assertEquals(3, service.requests.get());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
