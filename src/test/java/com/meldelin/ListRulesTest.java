/*
 * Robolectric unit tests that build list widgets and parsers directly, without launching the app.
 * One checks that the index strip takes the distinct first characters of the adapter's items, and
 * that touching a letter shows it in the tip and scrolls the list to that letter's first row. The
 * others check how DataParse fills an AdapterList from order pages and how it fails.
 */
package com.meldelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldelin.common.AdapterList;
import com.meldelin.data.RequestResult;
import com.meldelin.kernel.DataParse;
import com.meldelin.kernel.KernelException;
import com.meldelin.listener.IAdapterItem;
import com.meldelin.listener.IAdapterList;
import com.meldelin.listener.IStringIndex;
import com.meldelin.views.IndexView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {

    /**
     * Smallest indexable row: the first character picks its index letter, and the whole name is
     * its text.
     */
    static class Name extends RequestResult.ListItem implements IStringIndex {
        final String name;

        Name(String name) {
            super(0, 0, 0);
            this.name = name;
        }

        @Override
        public char getFirstChar() {
            return name.charAt(0);
        }

        @Override
        public String getString() {
            return name;
        }
    }

    @Test
    public void indexStripBuildsItsLettersAndATouchSelectsTheFirstRow() {
        final ListView list = new ListView(RuntimeEnvironment.getApplication());
        final AdapterList adapter = new AdapterList(new IAdapterList() {
            @Override
            public View onItemChanged(int position, View convertView, ViewGroup parent) {
                // Fixed rows of 100 by 50 px, so a list 100 px tall shows exactly two rows and
                // positions are predictable.
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(100, 50));
                return view;
            }
        }, 1);
        // Given out of order, with one starting with a digit, to show that the adapter ends up
        // sorted as 9z, A1, B1, B2, C1.
        for (String name : new String[] {"B2", "A1", "C1", "B1", "9z"})
            adapter.addItem(new Name(name));
        list.setAdapter(adapter);
        TextView tip = new TextView(RuntimeEnvironment.getApplication());
        IndexView index = new IndexView(RuntimeEnvironment.getApplication());

        index.init(list, tip);
        // Four distinct first characters give four letters, with the digit first because 9 sorts
        // before A.
        assertEquals(4, index.getChildCount());
        assertEquals("9", ((TextView) index.getChildAt(0)).getText().toString());
        assertEquals("A", ((TextView) index.getChildAt(1)).getText().toString());
        assertEquals("B1", ((Name) adapter.getItem(2)).name);

        index.layout(0, 0, 20, 400);
        long t = SystemClock.uptimeMillis();
        // With four letters in a 400 px strip, y 250 lands on B, whose first row, B1, sits at
        // position 2.
        index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 250, 0));
        // ListView applies a pending selection only during layout, so the list is measured and
        // laid out after the touch and before the first visible row is checked.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 100);

        assertEquals("B", tip.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(2, list.getFirstVisiblePosition());
    }

    private static JSONObject reply(String json) throws JSONException {
        return new JSONObject(json);
    }

    @Test
    public void pagesJoinWithSeparatorsAndTheLastOneIsDropped() throws Exception {
        AdapterList list = new AdapterList(null, 2);
        String page = OrderListTest.page(OrderListTest.order("A", 1, 1), OrderListTest.order("B", 1, 1));

        // 30 matches the page's month_quota. Two orders give three rows: A, a separator of view
        // type 1, and B, with no separator after the last one.
        assertEquals(30, DataParse.parseShopMianFei(list, reply(page)));
        assertEquals(3, list.getCount());
        assertEquals(1, list.getItem(1).getViewType());
        assertEquals("B", ((RequestResult.ShopUsage) list.getItem(2)).bmwLicence);

        // Appending to a list that already has rows puts a separator before each new order, so 3
        // rows grow to 7: separator, A, separator, B.
        assertEquals(7, DataParse.parseShopZheKou(list, reply(page)));
        assertEquals(7, list.getCount());
        assertEquals(1, list.getItem(3).getViewType());
        assertEquals(0, list.getItem(6).getViewType());
        assertEquals(1, ((RequestResult.ZheKouOrderItem) list.getItem(6)).bmwSiteType);

        // An empty page adds nothing, not even a separator.
        DataParse.parseShopMianFei(list, reply(OrderListTest.page()));
        assertEquals(7, list.getCount());
    }

    @Test
    public void errorCodeThrowsAndAnEntryThatIsNotAnObjectIsABadReply() throws Exception {
        AdapterList list = new AdapterList(null, 2);
        try {
            // A non-zero error code surfaces as a KernelException carrying that code.
            DataParse.parseShopZheKou(list, reply("{\"error\":10002,\"order_list\":[]}"));
            fail();
        } catch (KernelException e) {
            assertEquals(10002, e.getErrCode());
        }
        try {
            // An order_list entry that is not an object raises JSONException, and no row is added.
            DataParse.parseShopMianFei(list, reply("{\"error\":0,\"order_list\":[3]}"));
            fail();
        } catch (JSONException e) {
            assertTrue(list.getCount() == 0);
        }
    }
}
