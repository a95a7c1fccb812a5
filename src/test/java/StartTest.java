import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanmedex.astroapp.MainActivity;
import com.lanmedex.astroapp.R;
import com.lanmedex.fragment.FragmentChangeSign;
import com.lanmedex.fragment.FragmentMySign;
import com.lanmedex.fragment.FragmentSettings;
import com.lanmedex.fragment.FragmentSign;

import org.junit.Test;

/** The start job; run alone it is the app's start command here. */
public class StartTest extends AppTest {
    @Test
    public void withNoSignStoredTheSignListOpens() throws Exception {
        assertTrue(shown(launch()) instanceof FragmentSign);
    }

    @Test
    public void withASignStoredItsHoroscopeOpensAndTheMenuSwapsScreens() throws Exception {
        storeSign("leo");
        MainActivity main = launch();
        assertTrue(shown(main) instanceof FragmentMySign);
        assertEquals(TODAY, text(main, R.id.content_text));

        choose(main, R.id.menu_change_sign);
        assertTrue(shown(main) instanceof FragmentChangeSign);
        choose(main, R.id.menu_settings);
        assertTrue(shown(main) instanceof FragmentSettings);
        choose(main, R.id.menu_my_sign);
        assertTrue(shown(main) instanceof FragmentMySign);
    }
}
