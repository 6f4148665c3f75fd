// Search from Home: history tags (server's recent searches with a token, the local list without),
// clearing them, the empty keyword, the input filter, results with their empty view, a result's records.
package com.evtavex.jinglelifeclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evtavex.jinglelifeclinic.bean.PatientBean;
import com.evtavex.jinglelifeclinic.constants.AppConstants;
import com.evtavex.jinglelifeclinic.main.home.HomeActivity;
import com.evtavex.jinglelifeclinic.main.measuringinstrumentresult.MeasuringInstrumentResultActivity;
import com.evtavex.jinglelifeclinic.main.search.HomeSearchActivity;
import com.evtavex.jinglelifeclinic.main.search.SearchResultActivity;
import com.evtavex.jinglelifeclinic.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchTest extends AppTestBase {
    /**
     * Opens the preference file the app uses, so the test can read the SearchHistory list and
     * remove the token directly.
     */
    private PreferenceHelper prefs() {
        return new PreferenceHelper(RuntimeEnvironment.getApplication(), AppConstants.PREFS_NAME);
    }

    /**
     * Types the keyword, presses search and returns the result page that the press must have
     * opened.
     */
    private SearchResultActivity search(Activity page, String keyword) {
        type(page, R.id.editTextSearch, keyword);
        click(page, R.id.textViewSearch);
        return next(SearchResultActivity.class);
    }

    /**
     * Returns the shown tags, or an empty list when the history block isn't visible, so a hidden
     * block and an empty tag list compare the same.
     */
    private List<String> history(Activity page) {
        return page.findViewById(R.id.layoutHistory).getVisibility() == View.VISIBLE
                ? texts(page.findViewById(R.id.tagFlowLayoutHistory)) : new ArrayList<>();
    }

    private static boolean noHistory(Activity page) { // the index came without history
        return page.findViewById(R.id.layoutHistory).getVisibility() == View.GONE;
    }

    @Test
    public void searchFromHome() {
        HomeActivity home = login();
        click(home, R.id.textViewSearch);
        HomeSearchActivity page = next(HomeSearchActivity.class);
        // Right after login the server has no searches for this user, so the history block is
        // hidden.
        waitUntil(() -> noHistory(page));

        // An empty keyword gives a toast and opens no page.
        click(page, R.id.textViewSearch);
        assertEquals("搜索内容不能空", toast());
        assertNull(peekNext());
        // The space is refused by the input filter, which drops the whole entry, so the field is
        // left empty.
        type(page, R.id.editTextSearch, "王 芳");
        assertEquals("只能输入数字、中英文、标点符号", toast());
        assertEquals("", text(page, R.id.editTextSearch));

        // A keyword matching nobody shows only the empty view's 暂无数据 row.
        RecyclerView none = search(page, "无此人").findViewById(R.id.recyclerView);
        waitUntil(() -> texts(none).equals(Arrays.asList("暂无数据")));
        SearchResultActivity found = search(page, "张");
        RecyclerView list = found.findViewById(R.id.recyclerView);
        // One match: name, masked mobile, then the end-of-list row.
        waitUntil(() -> texts(list).equals(Arrays.asList("张秀英", "139****0001", "没有更多数据")));
        list.getChildAt(0).performClick();
        // The tapped row's patient reaches the records page as the serialized patientBean extra;
        // guardian id 1001 is 张秀英's.
        PatientBean patient = (PatientBean) next(MeasuringInstrumentResultActivity.class).getIntent().getSerializableExtra("patientBean");
        assertEquals(1001, patient.getGuardianId());

        // the server's recent searches, newest first; a tag searches again
        HomeSearchActivity again = open(new Intent(home, HomeSearchActivity.class));
        // With a token the tags are the server's recent searches, newest first: 张 was searched
        // after 无此人.
        waitUntil(() -> history(again).equals(Arrays.asList("张", "无此人")));
        ((ViewGroup) again.findViewById(R.id.tagFlowLayoutHistory)).getChildAt(1).performClick();
        // Tapping the second tag searches 无此人 again, which moves it to the front of the tags.
        assertEquals("无此人", next(SearchResultActivity.class).getIntent().getStringExtra("keywords"));
        assertEquals(Arrays.asList("无此人", "张"), history(again));

        // Clearing asks first; only the positive button empties the tags.
        click(again, R.id.imageViewDelete);
        assertEquals(Arrays.asList("提示", "是否清空搜索记录，清空后无法恢复", "取消", "清空"), answerDialog(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> history(again).isEmpty());
        // A fresh page shows that the clearing was kept by the server.
        HomeSearchActivity cleared = open(new Intent(home, HomeSearchActivity.class));
        waitUntil(() -> noHistory(cleared));

        // without a token: the local list, cleared locally
        assertEquals(Arrays.asList("无此人", "张"), prefs().getList("SearchHistory"));
        // Without the token the page falls back to the local list, which still holds both keywords
        // although the server's list was cleared.
        prefs().remove(AppConstants.PREF_KEY_TOKEN);
        HomeSearchActivity local = open(new Intent(home, HomeSearchActivity.class));
        waitUntil(() -> history(local).equals(Arrays.asList("无此人", "张")));
        click(local, R.id.imageViewDelete);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // Local clearing takes effect at once, with no wait, and removes the preference key
        // instead of storing an empty list.
        assertTrue(history(local).isEmpty());
        assertNull(prefs().getList("SearchHistory"));
    }

    @Test
    public void historyNewestFirstRepeatsMovedUpAtMostTen() {
        HomeSearchActivity page = open(new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class));
        waitUntil(() -> noHistory(page));
        List<String> expected = new ArrayList<>();
        // Eleven searches, each inserted at the front of expected to match the newest-first order
        // of the tags.
        for (int i = 1; i <= 11; i++) {
            type(page, R.id.editTextSearch, "k" + i);
            click(page, R.id.textViewSearch);
            expected.add(0, "k" + i);
        }
        // At most ten are kept: index 10 holds k1, the oldest, which drops off.
        expected.remove(10); // k1 dropped
        assertEquals(expected, history(page));
        // Repeating k5 moves it to the front instead of adding a duplicate, so the count stays
        // ten.
        type(page, R.id.editTextSearch, "k5");
        click(page, R.id.textViewSearch);
        expected.remove("k5");
        expected.add(0, "k5");
        assertEquals(expected, history(page));
        // The stored list matches the shown tags, order included.
        assertEquals(expected, prefs().getList("SearchHistory"));

        List<String> twelve = new ArrayList<>(); // a longer list kept from before: cut to ten on the next search
        for (int i = 1; i <= 12; i++) twelve.add("h" + i);
        prefs().putList("SearchHistory", twelve);
        HomeSearchActivity longer = open(new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class));
        // A stored list of twelve is shown in full; the limit is applied only when a search is
        // saved.
        waitUntil(() -> history(longer).equals(twelve));
        type(longer, R.id.editTextSearch, "k12");
        click(longer, R.id.textViewSearch);
        twelve.add(0, "k12");
        // After k12 the list would be thirteen long; only the first ten remain, k12 then h1 to h9.
        assertEquals(twelve.subList(0, 10), history(longer));
    }
}
