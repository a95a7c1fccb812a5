import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lanmedex.astroapp.MainActivity;
import com.lanmedex.astroapp.R;
import com.lanmedex.fragment.FragmentMySign;
import com.mireno.astroapp.constants.AppConstants;
import com.mireno.astroapp.db.AppPreferences;

import org.junit.Test;

/** Picking a sign at first start, and changing it from the menu. */
public class SignListsTest extends AppTest {
    private String storedSign() {
        return new AppPreferences(app).getStringData(AppConstants.KEY_SELECTED_SIGN);
    }

    @Test
    public void holdingARowShowsItsHeldIconAndATapStoresTheSignAndShowsIt() throws Exception {
        MainActivity main = launch();
        View capricorn = main.findViewById(R.id.ll10);
        ImageView icon = main.findViewById(R.id.imageView_10);
        capricorn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(R.drawable.ic_hcapricorn, shadowOf(icon.getDrawable()).getCreatedFromResId());
        capricorn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(R.drawable.ic_capricorn, shadowOf(icon.getDrawable()).getCreatedFromResId());
        idle();
        assertEquals("capricorn", storedSign());
        assertTrue(shown(main) instanceof FragmentMySign);
        assertEquals("Capricorn", text(main, R.id.textView_mysign_name));
    }

    @Test
    public void changeSignStoresTheLowercaseSignAndShowsIt() throws Exception {
        storeSign("leo");
        MainActivity main = launch();
        choose(main, R.id.menu_change_sign);
        main.findViewById(R.id.ll11).performClick();
        idle();
        assertEquals("aquarius", storedSign());
        assertTrue(shown(main) instanceof FragmentMySign);
        assertEquals("Aquarius", text(main, R.id.textView_mysign_name));
    }
}
