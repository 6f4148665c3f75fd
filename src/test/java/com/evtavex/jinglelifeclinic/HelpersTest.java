// The helpers the code offers its callers, as their comments say.
package com.evtavex.jinglelifeclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;

import com.evtavex.jinglelifeclinic.adapter.base.BaseViewHolder;
import com.evtavex.jinglelifeclinic.adapter.base.loadmore.DefaultLoadMoreView;
import com.evtavex.jinglelifeclinic.adapter.base.loadmore.LoadMoreView;
import com.evtavex.jinglelifeclinic.adapter.base.util.MotionEventNames;
import com.evtavex.jinglelifeclinic.adapter.base.util.MultiTypeDelegate;
import com.evtavex.jinglelifeclinic.view.custompicker.entity.CarNumberCity;
import com.evtavex.jinglelifeclinic.view.custompicker.entity.CarNumberProvince;
import com.evtavex.jinglelifeclinic.view.custompicker.entity.JavaBean;
import com.evtavex.jinglelifeclinic.view.ecgview.HexConverter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HelpersTest extends AppTestBase {

    @Test
    public void hexConverter() {
        assertEquals("0", HexConverter.intToHex(0));
        assertEquals("A", HexConverter.intToHex(10));
        assertEquals("FF", HexConverter.intToHex(255));
        // Output is upper case with no 0x prefix and no padding, so 10 is "A" and 256 is "100".
        assertEquals("100", HexConverter.intToHex(256));
        // Each char's byte is written unpadded: newline 0x0A gives "A", 0x1F gives "1F" and 'A'
        // gives "41", joined as "A1F41".
        assertEquals("A1F41", HexConverter.stringToHex("\n\u001fA"));
        StringBuilder high = new StringBuilder();
        // The expected text uses the platform charset's bytes, masked with 0xFF so bytes above
        // 0x7F give two hex digits rather than a negative number.
        for (byte b : "é".getBytes()) high.append(Integer.toHexString(b & 0xFF).toUpperCase());
        assertEquals(high.toString(), HexConverter.stringToHex("é"));
        // Only the runs 123 and 45 come back: the single 5 is left out and the minus sign is not
        // kept; empty input gives an empty list, not null.
        assertEquals(Arrays.asList("123", "45"), HexConverter.extractNumbers("a5b-123c45"));
        assertTrue(HexConverter.extractNumbers("").isEmpty());
    }

    private static List<String> letters(String province) {
        List<String> out = new ArrayList<>();
        for (CarNumberCity c : new CarNumberProvince(province).getSeconds()) out.add(c.getName());
        return out;
    }

    @Test
    public void carNumberProvinceLetters() {
        List<String> jing = letters("京");
        // This province has 13 letters, ending at Y and skipping I.
        assertEquals(13, jing.size());
        assertEquals("Y", jing.get(12));
        assertFalse(jing.contains("I"));
        assertEquals(Arrays.asList("A", "B", "C", "D", "R"), letters("沪"));
        // A letter entry can be a range such as "A-V".
        assertEquals("A-V", letters("云").get(0));
        assertEquals(Arrays.asList("A", "B", "C", "D", "E"), letters("琼"));
        assertEquals(letters("琼"), letters("宁"));
        assertTrue(letters("港").isEmpty());
        CarNumberProvince hu = new CarNumberProvince("沪");
        // Clearing the returned list doesn't affect a later call, which still gives 5 letters.
        hu.getSeconds().clear();
        assertEquals(5, hu.getSeconds().size());
    }

    /**
     * One field of each visibility, so toString's handling of inherited fields shows.
     */
    public static class Named extends JavaBean {
        public String name = "n";
        protected int rank = 2;
        private String secret = "s";
    }

    public static class Item extends Named {
        private String code = "c";
    }

    @Test
    public void javaBeanToStringListsOwnThenVisibleInheritedFields() {
        // Item's own private field comes first, then the inherited public and protected ones; the
        // inherited private secret is left out, and each field is written as name=value and a
        // newline.
        assertEquals("code=c\nname=n\nrank=2\n", new Item().toString());
    }

    @Test
    public void multiTypeDelegate() {
        MultiTypeDelegate<String> byIndex = new MultiTypeDelegate<String>() {
            @Override
            protected int getItemType(String item) {
                return item.length();
            }
        };
        // registerLayouts maps by position: type 0 gets the first layout, type 1 the second, and
        // any unregistered type gives -404.
        byIndex.registerLayouts(R.layout.activity_about, R.layout.activity_feedback);
        assertEquals(R.layout.activity_about, byIndex.getLayoutId(0));
        assertEquals(R.layout.activity_feedback, byIndex.getLayoutId(1));
        assertEquals(-404, byIndex.getLayoutId(2));
        // getItemViewType takes the item at the position, here "bc", and returns its type, its
        // length 2.
        assertEquals(2, byIndex.getItemViewType(Arrays.asList("a", "bc"), 1));
        // Once one way of registering is used, the other throws this RuntimeException.
        try {
            byIndex.registerLayout(5, R.layout.activity_check);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Don't mess two register mode", e.getMessage());
        }

        MultiTypeDelegate<String> byPair = new MultiTypeDelegate<String>() {
            @Override
            protected int getItemType(String item) {
                return item.length();
            }
        };
        // registerLayout returns the delegate, so calls chain; only types 5 and 7 are mapped.
        byPair.registerLayout(5, R.layout.activity_check).registerLayout(7, R.layout.activity_about);
        assertEquals(R.layout.activity_check, byPair.getLayoutId(5));
        assertEquals(R.layout.activity_about, byPair.getLayoutId(7));
        assertEquals(-404, byPair.getLayoutId(0));
        try {
            byPair.registerLayouts(R.layout.activity_feedback);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Don't mess two register mode", e.getMessage());
        }
    }

    @Test
    public void loadMoreViewStates() {
        LoadMoreView loadMore = new DefaultLoadMoreView();
        View footer = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(loadMore.getLayoutId(), null);
        BaseViewHolder holder = new BaseViewHolder(footer);
        int[] views = {R.id.load_more_loading_view, R.id.load_more_load_fail_view, R.id.load_more_load_end_view};
        int[] states = {LoadMoreView.STATE_LOADING, LoadMoreView.STATE_FAIL, LoadMoreView.STATE_END, LoadMoreView.STATE_COMPLETE};
        assertEquals(LoadMoreView.STATE_COMPLETE, loadMore.getLoadMoreStatus());
        // The first three states each show only the view at the same index; STATE_COMPLETE, at
        // index 3, matches none, so all three views are gone.
        for (int s = 0; s < states.length; s++) {
            loadMore.setLoadMoreStatus(states[s]);
            loadMore.updateViews(holder);
            for (int v = 0; v < views.length; v++) {
                assertEquals("state " + states[s] + " view " + v, s == v ? View.VISIBLE : View.GONE, footer.findViewById(views[v]).getVisibility());
            }
        }
        assertFalse(loadMore.isLoadMoreEndGone());
        loadMore.setLoadMoreEndGone(true);
        assertTrue(loadMore.isLoadMoreEndGone());

        // An end view id of 0 means there is no end view, so isLoadMoreEndGone is true without
        // being set.
        LoadMoreView noEnd = new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.brvah_quick_view_load_more;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return 0;
            }
        };
        assertTrue(noEnd.isLoadMoreEndGone());
        noEnd.setLoadMoreStatus(LoadMoreView.STATE_END);
        // With no end view, STATE_END still hides the loading view.
        noEnd.updateViews(holder);
        assertEquals(View.GONE, footer.findViewById(R.id.load_more_loading_view).getVisibility());
    }

    @Test
    public void motionEventNames() {
        String[] names = {"ACTION_DOWN", "ACTION_UP", "ACTION_MOVE", "ACTION_CANCEL", "ACTION_OUTSIDE"};
        // Indices 0 to 4 are MotionEvent's ACTION_DOWN to ACTION_OUTSIDE values; 5, the next
        // value, gets the fallback text with the number.
        for (int i = 0; i < names.length; i++) assertEquals(names[i], MotionEventNames.getActionName(i));
        assertEquals("Unknow:id=5", MotionEventNames.getActionName(5));
    }
}
