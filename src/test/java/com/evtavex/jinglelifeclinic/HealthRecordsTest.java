// A patient's health records from Home: five tabs, each paged from the server; calling the patient
// (dial when allowed, the app's settings when denied); the five result adapters' branches.
package com.evtavex.jinglelifeclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtavex.jinglelifeclinic.adapter.BloodOxygenResultAdapter;
import com.evtavex.jinglelifeclinic.adapter.BloodPressureResultAdapter;
import com.evtavex.jinglelifeclinic.adapter.BloodSugarResultAdapter;
import com.evtavex.jinglelifeclinic.adapter.ElectrocardioResultAdapter;
import com.evtavex.jinglelifeclinic.adapter.TemperatureResultAdapter;
import com.evtavex.jinglelifeclinic.adapter.base.BaseQuickAdapter;
import com.evtavex.jinglelifeclinic.adapter.base.BaseViewHolder;
import com.evtavex.jinglelifeclinic.bean.BloodOxygenBean;
import com.evtavex.jinglelifeclinic.bean.BloodPressureBean;
import com.evtavex.jinglelifeclinic.bean.BloodSugarBean;
import com.evtavex.jinglelifeclinic.bean.ECGBean;
import com.evtavex.jinglelifeclinic.bean.TemperatureBean;
import com.evtavex.jinglelifeclinic.main.measuringinstrumentresult.MeasuringInstrumentResultActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HealthRecordsTest extends AppTestBase {
    @Test
    public void fiveTabsPagedFromServer() {
        MeasuringInstrumentResultActivity records = openRecords(login(), 0); // 张秀英, 1001
        TabLayout tabs = records.findViewById(R.id.tabLayout_sliding_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        // Tab order matters: the pages below are taken by the same index, so entry i of sizes and
        // newest belongs to tab i.
        assertEquals(Arrays.asList("血压", "血糖", "体温", "心电", "血氧"), titles);

        ViewPager pager = records.findViewById(R.id.viewPager);
        RecyclerView[] lists = new RecyclerView[5];
        // getItem(i).getView() needs each fragment's view to exist already, else it is null and
        // findViewById fails.
        for (int i = 0; i < 5; i++) lists[i] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.recyclerView);
        // First-page sizes per tab; blood pressure's 10 is a full page, which is why it alone is
        // paged further below.
        int[] sizes = {10, 4, 3, 2, 3};
        String[] newest = {"重度高血压", "5.3", "偏高", "心动过速", "0.9"}; // newest first
        for (int i = 0; i < 5; i++) {
            RecyclerView list = lists[i];
            int size = sizes[i];
            // getItemCount can include the load-more footer row, so it only has to reach size
            // here, while the data list is then checked for exactly size items.
            waitUntil(() -> list.getAdapter().getItemCount() >= size && list.getChildCount() > 0);
            assertEquals(size, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
            // Child 0 holding the newest value shows each list is ordered newest first.
            assertTrue(texts(list.getChildAt(0)).contains(newest[i]));
        }
        RecyclerView pressure = lists[0];
        pressure.scrollToPosition(10); // the footer asks for page 2
        // 10 + 2 = 12: the second page brought only 2 items, fewer than a page.
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) pressure.getAdapter()).getData().size() == 12);
        // Position 12 is the footer row after the 12 items; once shown it must read the end text,
        // and the oldest record must be listed.
        pressure.scrollToPosition(12);
        waitUntil(() -> texts(pressure).contains("没有更多数据"));
        assertTrue(texts(pressure).contains("理想血压")); // the oldest, 2024-05-01
    }

    @Test
    public void callPatient() {
        MeasuringInstrumentResultActivity records = openRecords(login(), 0); // 张秀英, 1001
        click(records, R.id.imageViewAdd);
        // The request code the activity used is read back so onRequestPermissionsResult matches
        // its own request.
        int code = shadowOf(records).getLastRequestedPermission().requestCode;
        records.onRequestPermissionsResult(code, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial the dialog's positive button must lead to this app's details page in
        // system settings rather than a call.
        assertEquals(Arrays.asList("提示", "拨打电话必须获取使用电话权限，是否去开启?", "取消", "去开启"), answerDialog(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(records).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.evtavex.jinglelifeclinic", settings.getDataString());

        // With the permission granted the same click skips the request and goes straight to the
        // confirm dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(records, R.id.imageViewAdd);
        assertEquals(Arrays.asList("呼叫", "13900000001", "取消", "拨打"), answerDialog(AlertDialog.BUTTON_POSITIVE));
        Intent dial = shadowOf(records).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the number rather than placing the
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    /** Binds each item (JSON as the server sends it) in a RecyclerView of an activity; the item views. */
    private <T> List<View> bind(BaseQuickAdapter<T, BaseViewHolder> adapter, Class<T> type, String... json) {
        // A real activity hosting a RecyclerView with a LinearLayoutManager gives the inflated
        // item views a proper parent.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(parent);
        List<T> items = new ArrayList<>();
        // Gson's fromJson reads leniently, which is why the single-quoted JSON in these tests
        // parses.
        for (String j : json) items.add(new Gson().fromJson(j, type));
        adapter.setNewData(items);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Creating and binding holders directly bypasses RecyclerView's layout, so every item
            // is bound even if it would be off screen.
            BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            views.add(holder.itemView);
        }
        return views;
    }

    /** The texts of these ids in each item, in order. */
    private static List<String> values(List<View> items, int... ids) {
        List<String> out = new ArrayList<>();
        // Output goes item by item, ids in order within each: two items and ids (1, 2) give [item0
        // id1, item0 id2, item1 id1, item1 id2]; an id that isn't a TextView throws
        // ClassCastException.
        for (View item : items) for (int id : ids) out.add(((TextView) item.findViewById(id)).getText().toString());
        return out;
    }

    private static List<Integer> backgrounds(List<View> items) {
        List<Integer> out = new ArrayList<>();
        // getCreatedFromResId gives the drawable resource the background came from, so grades are
        // checked by resource, not by pixels.
        for (View item : items) out.add(shadowOf(item.findViewById(R.id.textViewGrade).getBackground()).getCreatedFromResId());
        return out;
    }

    @Test
    public void bloodPressureGrades() {
        String[] json = new String[8];
        // Only Grade changes across the eight items; grades 1 to 6 get their own label and shape,
        // while 0 and 7 both show the failure label and shape.
        for (int g = 0; g <= 7; g++) json[g] = "{'Time':'2024-05-01 08:00:00','Systole':120,'Diastole':80,'PR':70,'Grade':" + g + "}";
        List<View> items = bind(new BloodPressureResultAdapter(), BloodPressureBean.class, json);
        assertEquals(Arrays.asList("失败", "理想血压", "正常血压", "正常高值", "轻度高血压", "中度高血压", "重度高血压", "失败"),
                values(items, R.id.textViewGrade)); // grades 0..7
        assertEquals(Arrays.asList(R.drawable.shape_grade_failed, R.drawable.shape_grade1, R.drawable.shape_grade2, R.drawable.shape_grade3,
                R.drawable.shape_grade4, R.drawable.shape_grade5, R.drawable.shape_grade6, R.drawable.shape_grade_failed), backgrounds(items));
        // Item 1 shows Time split at its space into date and time, and the three readings
        // unchanged.
        assertEquals(Arrays.asList("2024-05-01", "08:00:00", "120", "80", "70"),
                values(items.subList(1, 2), R.id.textViewDate, R.id.textViewTime, R.id.textView1, R.id.textView2, R.id.textView3));
    }

    @Test
    public void bloodSugarUnitsAndStates() {
        List<View> items = bind(new BloodSugarResultAdapter(), BloodSugarBean.class,
                "{'Time':'2024-05-02 07:30:00','Value':5.2,'Unit':'mmol/L','State':0}",
                "{'Time':'a b','Value':126.0,'Unit':'mg/dl','State':2}", "{'Time':'a b','Value':3.4,'Unit':'mmol/L','State':1}",
                "{'Time':'a b','Value':3.4,'Unit':'mmol/L','State':3}");
        // Each item shows mmol/L in textView1 and mg/dL in textView2 whatever its unit, converting
        // by 18: 5.2 mmol/L gives 5.2 × 18 = 93.6, and 126.0 mg/dl gives 126.0 / 18 = 7.0.
        assertEquals(Arrays.asList("5.2", "93.6", "7.0", "126.0"), values(items.subList(0, 2), R.id.textView1, R.id.textView2)); // mmol/L, mg/dL
        // States 0, 2, 1 and 3 map to normal, high, low and failed; a Time of 'a b' is just enough
        // for the date and time split.
        assertEquals(Arrays.asList("正常", "偏高", "偏低", "失败"), values(items, R.id.textViewGrade));
        assertEquals(Arrays.asList(R.drawable.shape_grade2, R.drawable.shape_grade6, R.drawable.shape_grade_low, R.drawable.shape_grade_failed),
                backgrounds(items));
    }

    @Test
    public void temperatureStatesEcgResultsOxygenValues() {
        List<View> t = bind(new TemperatureResultAdapter(), TemperatureBean.class, "{'Time':'a b','Value':36.5,'State':0}",
                "{'Time':'a b','Value':35.6,'State':1}", "{'Time':'a b','Value':38.2,'State':2}", "{'Time':'a b','Value':0,'State':9}");
        // Temperature states 0, 1 and 2 map to normal, low and high, and state 9, outside these,
        // to the failure label and shape.
        assertEquals(Arrays.asList("正常", "偏低", "偏高", "失败"), values(t, R.id.textViewGrade));
        assertEquals(Arrays.asList("38.2"), values(t.subList(2, 3), R.id.textView1));
        assertEquals(Arrays.asList(R.drawable.shape_grade2, R.drawable.shape_grade_low, R.drawable.shape_grade6, R.drawable.shape_grade_failed),
                backgrounds(t));

        List<View> e = bind(new ElectrocardioResultAdapter(), ECGBean.class, "{'Time':'a b','Result':0}", "{'Time':'a b','Result':1}",
                "{'Time':'a b','Result':9}");
        // ECG results 0 and 1 get their own text and 9 the failure text.
        assertEquals(Arrays.asList("正常心电图", "心动过速", "测量失败"), values(e, R.id.textViewResult));

        List<View> o = bind(new BloodOxygenResultAdapter(), BloodOxygenBean.class, "{'Time':'a b','SpO2':91,'PR':88,'PI':0.9}");
        // SpO2, PR and PI are shown as given, PI keeping its decimal.
        assertEquals(Arrays.asList("91", "88", "0.9"), values(o, R.id.textView1, R.id.textView2, R.id.textView3));
    }
}
