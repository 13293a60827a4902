/*
 * Robolectric tests of app startup. The first test launches MainActivity and checks the login
 * screen's title, its account and password fields and its login button. It then scans the captured
 * log for the exact version line. The other two tests build no activity: one checks that the local
 * database file already exists, and one checks how KernelManager turns error codes into messages.
 */
package com.meldelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meldelin.activitys.MainActivity;
import com.meldelin.kernel.KernelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsLoginAndLogsVersion() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TextView title = activity.findViewById(R.id.ID_TXT_TITLE);
        assertEquals(activity.getString(R.string.shoplogin), title.getText().toString());
        assertNotNull((EditText) activity.findViewById(R.id.ID_EDIT_ACCOUNT));
        assertNotNull((EditText) activity.findViewById(R.id.ID_EDIT_PASSWORD));
        assertEquals(activity.getString(R.string.login), ((Button) activity.findViewById(R.id.ID_BTN_LOGIN)).getText().toString());

        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Any one matching log entry sets the flag, so extra or repeated log lines do not
            // break the check. The message must match exactly, including "channel:null" and
            // "debug:FALSE".
            logged |= item.msg.equals("version_code:1 version_name:1.0 channel:null url:"
                    + IConstants.REQUEST_SERVER_URL + " debug:FALSE");
        }
        assertTrue(logged);
    }

    @Test
    public void startOpensTheLocalDatabase() {
        // No activity is built here, so the file must already have been created by the time the
        // test runs.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("bimawen_stores.db").exists());
    }

    @Test
    public void errorWithoutItsOwnTextFallsBackToUnknownError() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // ERROR_NETWORK has a message of its own, error_100.
        assertEquals(context.getString(R.string.error_100), KernelManager.getErrorMsg(context, IConstants.ERROR_NETWORK));
        // ERROR_NO_ORDER has no message of its own, so it must resolve to the generic
        // unknown_error text.
        assertEquals(context.getString(R.string.unknown_error), KernelManager.getErrorMsg(context, IConstants.ERROR_NO_ORDER));
    }
}
