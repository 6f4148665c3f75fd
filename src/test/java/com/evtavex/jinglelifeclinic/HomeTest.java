// The clinic's patients on Home (first page, end of list), a patient's health records, the entries to
// search, scan and mine. The refresh after a customer is added is in ScanTest (the way the app adds one).
package com.evtavex.jinglelifeclinic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import com.evtavex.jinglelifeclinic.bean.PatientBean;
import com.evtavex.jinglelifeclinic.main.home.HomeActivity;
import com.evtavex.jinglelifeclinic.main.mine.MineActivity;
import com.evtavex.jinglelifeclinic.main.scan.CodeScannerActivity;
import com.evtavex.jinglelifeclinic.main.search.HomeSearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class HomeTest extends AppTestBase {
    @Test
    public void patientsAndEntries() {
        HomeActivity home = login();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(list).contains("没有更多数据")); // 3 < a page of 10: the end shows
        assertEquals(Arrays.asList("张秀英", "139****0001", "李建华", "139****0002", "王芳", "139****0003", "没有更多数据"), texts(list));

        PatientBean patient = (PatientBean) openRecords(home, 1).getIntent().getSerializableExtra("patientBean");
        assertEquals(1002, patient.getGuardianId());
        assertEquals("李建华", patient.getName());

        click(home, R.id.textViewSearch);
        next(HomeSearchActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(home, R.id.imageViewScan);
        next(CodeScannerActivity.class);
        click(home, R.id.imageViewMine);
        MineActivity mine = next(MineActivity.class);
        waitUntil(() -> text(mine, R.id.textViewName).equals("京乐社区诊所"));
    }
}
