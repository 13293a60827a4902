package com.meldelin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelin.activitys.MainActivity;
import com.meldelin.data.RequestResult;
import com.meldelin.kernel.KernelManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** Starts the app as a launcher would, with the test's own server answering it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected TestServer server;
    protected FragmentActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server and reply table.
        server = new TestServer();
    }

    @After
    public void stopServer() {
        if (server != null)
            server.stop();
    }

    /**
     * With no server, every request fails and takes the network-error path.
     */
    protected void noServer() {
        server.stop();
        server = null;
    }

    /** A shop saved by an earlier login, so that the app opens on the shop centre. */
    protected void savedShop(String shopReply) {
        // The shop id 7 is what the shop-centre request sends; its reply is stored under message
        // 20001.
        KernelManager._GetObject().setShopInfo(new RequestResult.ShopInfo(7));
        server.replies.put("20001", shopReply);
    }

    /** Starts on the shop centre of a saved shop and waits for its reply. */
    protected void openCentre() {
        savedShop("{\"error\":0,\"shop_name\":\"星光洗车\"}");
        launch();
        waitFor(() -> "星光洗车".equals(text(R.id.ID_TXT_SHOP_NAME)));
    }

    protected void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Destroys the activity with its state saved and makes it again, as a rotation does. */
    protected void rotate() {
        // The recreated activity gets saved state, so MainActivity adds no new screen and the
        // restored ones are used.
        activity = controller.recreate().get();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, where the server's replies arrive, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        // Replies are handled on the main looper, so it is idled in a loop; the sleep gives the
        // server thread time, up to 20 s in all.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                // A failure while reading the screen counts as "not yet", as the view may not
                // exist or may still be the previous screen.
                if (condition.getAsBoolean())
                    return;
            } catch (RuntimeException e) {
                // the screen is not there yet
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** The screen on top: the last view added to the container. */
    protected View top() {
        ViewGroup container = activity.findViewById(R.id.container);
        // Fragments added later sit above earlier ones, so the last child is the screen on top.
        return container.getChildAt(container.getChildCount() - 1);
    }

    protected String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    protected String title() {
        return text(R.id.ID_TXT_TITLE);
    }

    protected void click(int id) {
        top().findViewById(id).performClick();
        // Idling runs the work the click posted to the main thread.
        idle();
    }

    protected String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has been shown.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    protected String str(int id) {
        return activity.getString(id);
    }
}
