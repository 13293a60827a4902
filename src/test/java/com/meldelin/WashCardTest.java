/*
 * Robolectric tests of the shop centre's settlement screen and its wash-card checks, run against
 * the test HTTPS server. Each test first stores replies keyed by message number: 20004 for
 * settlement, 20005 to look up a code, 20006 to mark a card used. It then drives the screens with
 * clicks. Because the requests run asynchronously, each test polls with waitFor until the screen
 * or a toast shows the reply before it asserts. The server's recorded form fields prove what the
 * app sent, and last(...) returning null proves that a request never went out.
 */
package com.meldelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WashCardTest extends AppTestBase {

    /**
     * Leaves the app on the verify screen after tapping verify but does not wait for the reply, so
     * every caller follows it with its own waitFor.
     */
    private void checkCode(String code) {
        openCentre();
        click(R.id.ID_VERIFY_WASHCARD);
        assertEquals(str(R.string.yanzheng), title());
        ((EditText) top().findViewById(R.id.ID_EDIT_YANZHENGMA)).setText(code);
        click(R.id.ID_BTN_YANZHENG);
    }

    @Test
    public void settlementShowsTheFourAmounts() {
        // The amounts arrive with zero or one decimal place, but the screen shows two: 1640.5
        // becomes "1640.50", and 360 becomes "360.00".
        server.replies.put("20004", "{\"error\":0,\"waiting_amount\":1640.5,\"ticket_waiting_amount\":1280.5,"
                + "\"free_waiting_amount\":360,\"closed_amount\":15620.75}");
        openCentre();
        click(R.id.ID_JIESUAN);

        waitFor(() -> text(R.id.ID_MAX_AMOUNT).contains("1640.50"));
        assertEquals(str(R.string.jiesuan), title());
        assertEquals(str(R.string.maxmoney) + " 1640.50" + str(R.string.yuan), text(R.id.ID_MAX_AMOUNT));
        assertEquals(str(R.string.prettymoney) + " 1280.50" + str(R.string.yuan), text(R.id.ID_PRETTY_MONEY));
        assertEquals(str(R.string.freemoney) + " 360.00" + str(R.string.yuan), text(R.id.ID_FREE_MONEY));
        assertEquals(str(R.string.historymoney) + " 15620.75" + str(R.string.yuan), text(R.id.ID_HISTORY_MONEY));
    }

    @Test
    public void settlementErrorShowsAToast() {
        server.replies.put("20004", "{\"error\":10002}");
        openCentre();
        click(R.id.ID_JIESUAN);

        // A non-zero error with no amounts shows only a toast whose text is the matching
        // error_10002 string.
        waitFor(() -> str(R.string.error_10002).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCodeLeadsToTheCardItsUseToSuccessAndDoneBackToTheCentre() {
        server.replies.put("20005", "{\"error\":0,\"order_info\":\"洗车卡 100001\"}");
        server.replies.put("20006", "{\"error\":0}");
        checkCode("100001");

        waitFor(() -> "洗车卡 100001".equals(text(R.id.ID_WASHCARD_INFORMATION)));
        // The lookup request carries the typed code as verify_code and the shop's id as shop_id,
        // here "7".
        assertEquals("100001", server.last("20005").get("verify_code"));
        assertEquals("7", server.last("20005").get("shop_id"));

        click(R.id.ID_BTN_USED);
        // Success is detected by the right-hand button changing to the done label.
        waitFor(() -> str(R.string.wancheng).equals(text(R.id.ID_BTN_RIGHT)));
        assertEquals("100001", server.last("20006").get("verify_code"));

        click(R.id.ID_BTN_RIGHT);
        waitFor(() -> str(R.string.shopcenter).equals(title()));
        // Done must bring back the shop centre with an empty back stack, not just pop one screen.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void theCardAndTheSuccessScreenOutliveARotation() {
        server.replies.put("20005", "{\"error\":0,\"order_info\":\"洗车卡 100001\"}");
        server.replies.put("20006", "{\"error\":0}");
        checkCode("100001");
        waitFor(() -> "洗车卡 100001".equals(text(R.id.ID_WASHCARD_INFORMATION)));

        // After the activity is recreated, the card text must be there at once, with no waitFor.
        rotate();
        assertEquals("洗车卡 100001", text(R.id.ID_WASHCARD_INFORMATION));
        click(R.id.ID_BTN_USED);
        waitFor(() -> str(R.string.wancheng).equals(text(R.id.ID_BTN_RIGHT)));
        assertEquals("100001", server.last("20006").get("verify_code"));

        rotate();
        // The success state, with its done button, must also survive a second rotation.
        assertEquals(str(R.string.wancheng), text(R.id.ID_BTN_RIGHT));
        click(R.id.ID_BTN_RIGHT);
        waitFor(() -> str(R.string.shopcenter).equals(title()));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void anEmptyCodeIsAskedFor() {
        checkCode("");

        // An empty code is caught on the device: an alert asks for the code and no 20005 request
        // reaches the server.
        assertEquals(str(R.string.yanzheng_01), alertMessage());
        assertTrue(server.last("20005") == null);
    }

    @Test
    public void anUnknownCodeIsRefused() {
        server.replies.put("20005", "{\"error\":1000501}");
        checkCode("999");

        waitFor(() -> str(R.string.error_1000501).equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the user on the verify screen so they can try again.
        assertEquals(str(R.string.yanzheng), title());
    }

    @Test
    public void aCardAlreadyUsedIsRefused() {
        server.replies.put("20005", "{\"error\":0,\"order_info\":\"洗车卡 100003\"}");
        server.replies.put("20006", "{\"error\":1000502}");
        checkCode("100003");
        waitFor(() -> "洗车卡 100003".equals(text(R.id.ID_WASHCARD_INFORMATION)));

        click(R.id.ID_BTN_USED);
        waitFor(() -> str(R.string.error_1000502).equals(ShadowToast.getTextOfLatestToast()));
        // When marking the card used fails, the toast shows and the card details stay on screen.
        assertEquals("洗车卡 100003", text(R.id.ID_WASHCARD_INFORMATION));
    }
}
