import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.mireno.astroapp.constants.AppConstants;
import com.mireno.astroapp.utility.Util;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void helpersWorkAsWritten() throws Exception {
        assertEquals("ab", Util.convertInputStreamToString(new ByteArrayInputStream("a\nb".getBytes())));
        Util.logV("fetched");
        LogItem item = ShadowLog.getLogsForTag(AppConstants.TAG).get(0);
        assertEquals(Log.VERBOSE, item.type);
        assertEquals("fetched", item.msg);
    }
}
