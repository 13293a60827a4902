/*
 * Robolectric tests that start the app from MainActivity against the test server, whose replies
 * are keyed by message id: 10001 answers the login and 20001 the shop details. They cover a good
 * login, the shop centre's display and its error, logout, restoring a saved shop, a rotation while
 * logging in, empty fields, an error reply and an unreachable server.
 */
package com.meldelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RatingBar;

import com.meldelin.data.RequestResult;
import com.meldelin.kernel.KernelManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class LoginTest extends AppTestBase {

    /**
     * Shop details reply whose name, address, rank and order count the centre test checks.
     */
    private static final String SHOP = "{\"error\":0,\"shop_img\":\"https://api.storefront.example/img/shop.png\","
            + "\"shop_name\":\"星光洗车\",\"shop_rank\":4.5,\"shop_order_count\":12,\"shop_address\":\"建国路88号\"}";

    /**
     * click idles the main looper once, but the reply comes later, so callers wait for the result.
     */
    private void login(String account, String password) {
        ((EditText) top().findViewById(R.id.ID_EDIT_ACCOUNT)).setText(account);
        ((EditText) top().findViewById(R.id.ID_EDIT_PASSWORD)).setText(password);
        click(R.id.ID_BTN_LOGIN);
    }

    @Test
    public void goodLoginOpensTheShopCentre() {
        server.replies.put("10001", "{\"error\":0,\"shop_id\":7}");
        server.replies.put("20001", SHOP);
        launch();
        login("shop01", "123456");

        waitFor(() -> str(R.string.shopcenter).equals(title()));
        Map<String, String> sent = server.last("10001");
        assertEquals("shop01", sent.get("account"));
        assertEquals("123456", sent.get("password"));
        // The login carries the per-install token from KernelManager, and the details request
        // reuses the shop_id from the login reply.
        assertEquals(KernelManager._GetObject().getNoLoginedToken(), sent.get("token"));
        assertEquals("7", server.last("20001").get("shop_id"));
        assertEquals(7, RequestResult.ShopInfo.getLocalShop().bmwshopId);
    }

    @Test
    public void shopCentreShowsTheShop() {
        savedShop(SHOP);
        launch();

        waitFor(() -> "星光洗车".equals(text(R.id.ID_TXT_SHOP_NAME)));
        assertEquals("建国路88号", text(R.id.ID_TXT_SITE));
        // The score line is the rank followed by the order count and the dan suffix in brackets.
        assertEquals("4.5 (12" + str(R.string.dan) + ")", text(R.id.ID_TXT_SCORE));
        assertEquals(4.5f, ((RatingBar) top().findViewById(R.id.ID_RATING_SCORE)).getRating(), 0.01f);
    }

    @Test
    public void shopCentreErrorShowsAToast() {
        savedShop("{\"error\":10002}");
        launch();

        // Error 10002 is shown as a toast with the error_10002 text.
        waitFor(() -> str(R.string.error_10002).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutClearsTheSavedShopAndShowsLogin() {
        savedShop(SHOP);
        launch();
        click(R.id.ID_BTN_RIGHT);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.login_out_hint), alertMessage());
        // Logout asks first; only the positive button clears the shop in memory and on disk and
        // returns to the login screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(str(R.string.shoplogin), title());
        assertNull(KernelManager._GetObject().getShopInfo());
        assertNull(RequestResult.ShopInfo.getLocalShop());
    }

    @Test
    public void savedShopOpensTheCentreOnTheNextStart() {
        savedShop(SHOP);
        // a new start: the shop in memory is gone, the saved one is restored
        KernelManager._GetObject().setShopInfo(null);
        // init reads the saved shop back, since setShopInfo(null) left the saved copy in place.
        KernelManager._GetObject().init(RuntimeEnvironment.getApplication());
        launch();

        assertEquals(str(R.string.shopcenter), title());
        assertEquals(7, KernelManager._GetObject().getShopInfo().bmwshopId);
    }

    @Test
    public void aRotationDuringLoginCancelsItAndLoginWorksAfter() {
        server.replies.put("10001", "{\"error\":0,\"shop_id\":7}");
        server.replies.put("20001", SHOP);
        // The latch keeps the server from answering, so the login is still pending when the screen
        // rotates.
        server.hold = new CountDownLatch(1);
        launch();
        login("shop01", "123456");
        waitFor(() -> server.last("10001") != null);
        Dialog progress = ShadowDialog.getLatestDialog();

        rotate();
        // The recreation must close the progress dialog, and the reply released afterwards must
        // not move the app off the login screen.
        assertFalse(progress.isShowing());
        server.hold.countDown();
        assertEquals(str(R.string.shoplogin), title());

        // A fresh login after the rotation must still reach the centre.
        login("shop01", "123456");
        waitFor(() -> str(R.string.shopcenter).equals(title()));
    }

    @Test
    public void emptyFieldsAreAskedFor() {
        launch();
        login("", "123456");
        assertEquals(str(R.string.login_01), alertMessage());

        login("shop01", "");
        assertEquals(str(R.string.login_02), alertMessage());
        // Neither empty field sends a request.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void replyErrorCodeShowsItsText() {
        server.replies.put("10001", "{\"error\":10001}");
        launch();
        login("shop01", "wrong");

        // A login error code is shown in an alert, not a toast, and the login screen stays.
        waitFor(() -> str(R.string.error_10001).equals(alertMessage()));
        assertEquals(str(R.string.shoplogin), title());
    }

    @Test
    public void noServerShowsTheNetworkError() {
        noServer();
        launch();
        login("shop01", "123456");

        // With no server, the failure maps to the error_100 text.
        waitFor(() -> str(R.string.error_100).equals(alertMessage()));
    }
}
