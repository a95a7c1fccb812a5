import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.mireno.astroapp.constants.AppConstants;
import com.mireno.astroapp.utility.Util;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    @Test
    public void theNotificationShowsTheMessageItIsGiven() {
        Context app = RuntimeEnvironment.getApplication();
        new Util().showNotification(app, "Your stars are in.");
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Your stars are in.", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
