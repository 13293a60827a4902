/*
 * Robolectric tests of the free-order and discount-order lists opened from the shop centre, with
 * server replies keyed by message id, or by message id and page as in 20002:1. They check the
 * paging fields of each request and how order fields turn into row text and colours. They also
 * check that tapping the footer appends the next page, that pulling down reloads page 1 and
 * replaces the rows, and what the screen shows after an empty page or a failed load.
 */
package com.meldelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.meldelin.common.AdapterList;
import com.meldelin.data.RequestResult;
import com.meldelin.views.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderListTest extends AppTestBase {

    /**
     * One order with the given licence, state and seat type; the other fields are fixed and are
     * checked in freeListShowsPageOne.
     */
    static String order(String licence, int state, int seatType) {
        return "{\"car_ licence\":\"" + licence + "\",\"wash_type\":1,\"order_price\":25,\"order_time\":\"12-01 08:00\","
                + "\"order_state\":" + state + ",\"user_mobile\":\"13800130000\",\"car_brand\":\"大众\","
                + "\"car_series\":\"朗逸\",\"car_model\":\"1.6L\",\"seat_type\":" + seatType + "}";
    }

    static String page(String... orders) {
        // month_quota 30 is the figure the free list's banner shows.
        return "{\"error\":0,\"month_quota\":30,\"shop_id\":7,\"order_list\":[" + String.join(",", orders) + "]}";
    }

    /** A page as long as the app asks for (10 orders), so that more may follow. */
    static String fullPage(String licence) {
        String[] orders = new String[10];
        // Ten orders become 19 rows, with one separator between each pair.
        for (int i = 0; i < orders.length; i++)
            orders[i] = order(licence + i, 1, 1);
        return page(orders);
    }

    private XListView list() {
        return (XListView) top().findViewById(R.id.ID_LIST_VIEW);
    }

    private AdapterList rows() {
        // XListView adds a header and a footer, so its adapter wraps the AdapterList; it is
        // unwrapped to count and read rows.
        return (AdapterList) ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
    }

    /** The row view of an adapter position, as the list draws it. */
    private View row(int position) {
        // Position 0 of the wrapped adapter is the pull header, so each adapter row sits one
        // position further on.
        return list().getAdapter().getView(position + 1, null, list());
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void openList(int entry, String message) {
        openCentre();
        click(entry);
        // Either the list or the empty notice shows once the first reply has been handled.
        waitFor(() -> list().isShown() || top().findViewById(R.id.ID_TXT_INFO_NULL).isShown());
        // The last request must carry the list's own message id.
        assertEquals(message, server.requests.get(server.requests.size() - 1).get("message"));
    }

    /**
     * Down at y 10, then moves to 200 and 400: XListView adds (int)(190 / 1.8) = 105 and (int)(200
     * / 1.8) = 111, a 216 px header. That is past the 50 dp trigger at densities below 4.32, so
     * the up event starts a refresh.
     */
    private void pullDown() {
        long t = SystemClock.uptimeMillis();
        XListView list = list();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 400, 0));
        idle();
    }

    private void tapFooter() {
        // Clicking the footer content runs the same load-more path as an upward drag.
        list().findViewById(R.id.xlistview_footer_content).performClick();
        idle();
    }

    @Test
    public void freeListShowsPageOne() {
        server.replies.put("20002:1", page(order("京A10001", 1, 2), order("京A10002", 2, 2)));
        openList(R.id.ID_FREE, "20002");

        assertEquals("1", server.last("20002").get("page_index"));
        // The first request asks for page 1 with 10 orders per page.
        assertEquals("10", server.last("20002").get("page_size"));
        assertEquals(str(R.string.biaotifree_1) + " 30 " + str(R.string.biaotifree_2), text(R.id.ID_TXT_INFO));
        assertEquals(3, rows().getCount());
        // Two orders give three rows, with a separator in the middle.
        assertEquals(RequestResult.ShopUsage.VIEW_TYPE_SPLITE, rows().getItem(1).getViewType());
        assertEquals("京A10001", rowText(0, R.id.ID_TXT_CAR_NUB));
        assertEquals(str(R.string.free_order_state_1), rowText(0, R.id.ID_TXT_STATE));
        // State 1 is drawn in blue, and state 2, in row 2, in grey.
        assertEquals(activity.getResources().getColor(R.color.font_blue_2),
                ((TextView) row(0).findViewById(R.id.ID_TXT_STATE)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.font_gray),
                ((TextView) row(2).findViewById(R.id.ID_TXT_STATE)).getCurrentTextColor());
        // Price line: the wash type name, the price with the yuan sign, then the order time in
        // brackets.
        assertEquals(str(R.string.wash_type_1) + ": ￥25 (12-01 08:00)", rowText(0, R.id.ID_TXT_PRICE));
        assertEquals(str(R.string.car_type_1) + "，13800130000", rowText(0, R.id.ID_TXT_CAR_TYPE));
        assertEquals("大众朗逸1.6L", rowText(0, R.id.ID_TXT_CAR_MODEL));
    }

    @Test
    public void discountListShowsPageOne() {
        server.replies.put("20003:1", page(order("京A20001", 3, 2)));
        openList(R.id.ID_PRETTY, "20003");

        assertEquals(str(R.string.prettycar), title());
        assertEquals(str(R.string.biaotipretty), text(R.id.ID_TXT_INFO));
        // The discount banner has a brown background and no quota figure.
        assertEquals(activity.getResources().getColor(R.color.font_brown),
                ((ColorDrawable) top().findViewById(R.id.ID_TXT_INFO).getBackground()).getColor());
        assertEquals(1, rows().getCount());
        assertEquals(str(R.string.zhekou_order_state_3), rowText(0, R.id.ID_TXT_STATE));
        assertEquals(str(R.string.car_type_2) + "，13800130000", rowText(0, R.id.ID_TXT_CAR_TYPE));
    }

    @Test
    public void moreAppendsAPageAndRefreshReplacesTheRows() {
        server.replies.put("20002:1", fullPage("京A1000"));
        server.replies.put("20002:2", page(order("京A10011", 1, 1)));
        openList(R.id.ID_FREE, "20002");

        tapFooter();
        // The 19 rows of page 1, plus a separator and the one order of page 2, make 21.
        waitFor(() -> rows().getCount() == 21);
        assertEquals("2", server.last("20002").get("page_index"));
        // Row 19 is the separator that joins the two pages.
        assertEquals(1, rows().getItem(19).getViewType());
        assertEquals("京A10011", rowText(20, R.id.ID_TXT_CAR_NUB));

        server.replies.put("20002:1", page(order("京A30001", 1, 1)));
        pullDown();
        // A refresh reloads page 1 and replaces all 21 rows with its single order.
        waitFor(() -> rows().getCount() == 1);
        assertEquals("1", server.last("20002").get("page_index"));
        assertEquals("京A30001", rowText(0, R.id.ID_TXT_CAR_NUB));
    }

    @Test
    public void emptyListTurnsLoadingMoreOff() {
        server.replies.put("20003", page());
        openList(R.id.ID_PRETTY, "20003");

        // An empty first page hides the footer and disables loading, so a tap sends nothing.
        assertEquals(View.GONE, list().findViewById(R.id.xlistview_footer_content).getVisibility());
        int sent = server.requests.size();
        tapFooter();
        assertEquals(sent, server.requests.size());
    }

    @Test
    public void failedLoadShowsEmptyNoticeOrKeepsTheRows() {
        server.replies.put("20002:1", "{\"error\":1001}");
        openList(R.id.ID_FREE, "20002");
        // An error on the first page shows the empty notice and toasts the error_1001 text.
        assertTrue(top().findViewById(R.id.ID_TXT_INFO_NULL).isShown());
        assertEquals(str(R.string.error_1001), ShadowToast.getTextOfLatestToast());

        server.replies.put("20002:1", fullPage("京A1000"));
        pullDown();
        // A successful refresh brings the list back with 19 rows.
        waitFor(() -> rows().getCount() == 19 && list().isShown());

        // no reply for page 2: the rows stay, the error is toasted, and the list can ask again
        tapFooter();
        waitFor(() -> str(R.string.error_100).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(19, rows().getCount());
        assertTrue(list().isShown());
        assertTrue(!top().findViewById(R.id.ID_TXT_INFO_NULL).isShown());
        int sent = server.requests.size();
        tapFooter();
        // The failed load must clear the list's busy state, or this second tap would be ignored.
        waitFor(() -> server.requests.size() == sent + 1);
    }
}
