// The identity check, the clinic info and the leader info, reached from Mine after logging in.
package com.evtavex.jinglelifeclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import com.evtavex.jinglelifeclinic.bean.HospitalInfoBean;
import com.evtavex.jinglelifeclinic.main.check.CheckActivity;
import com.evtavex.jinglelifeclinic.main.hospital.info.HospitalInfoActivity;
import com.evtavex.jinglelifeclinic.main.hospital.leader.LeaderInfoActivity;
import com.evtavex.jinglelifeclinic.main.mine.MineActivity;
import com.evtavex.jinglelifeclinic.network.RetrofitFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Each test logs in with the seed account. Edits pass an identity check, whose code the test reads
 * back from the server's record of sent messages, and saved data is then read back from the server
 * itself.
 */
public class ClinicInfoTest extends AppTestBase {
    /**
     * The mobile the identity check sends codes to; it must stay unchanged after a leader edit
     * that keeps the mobile.
     */
    private static final String LEADER = "13800138000";
    /**
     * Prefix of picture addresses the test server serves; re-uploaded documents come back under
     * this prefix plus "clinic_".
     */
    private static final String FILES = "http://127.0.0.1:8090/files/";
    /**
     * Kept by fromMine, so a test can later wait for Mine to refresh after an edit.
     */
    private Activity mine;

    /** Logs in, opens Mine and, once it shows the clinic, one of its entries (view mode). */
    private <T extends Activity> T fromMine(int entry, Class<T> screen) {
        click(login(), R.id.imageViewMine);
        mine = next(MineActivity.class);
        // waitUntil runs the main looper, where the network callback fills the name, and fails the
        // test after ten seconds.
        waitUntil(() -> text(mine, R.id.textViewName).equals("京乐社区诊所"));
        click(mine, entry);
        return next(screen);
    }

    /** "修改" on a view screen, then the identity check with the code sent to the leader; returns the editor. */
    private <T extends Activity> T check(Activity view, Class<T> editor) {
        // On a view screen this button opens the identity check instead of saving.
        click(view, R.id.textViewSave);
        Activity check = next(CheckActivity.class);
        click(check, R.id.buttonGetSMS);
        waitForToast("验证码已发送");
        // The code is read only after the toast confirms the send finished; before that the server
        // may hold no code for LEADER.
        type(check, R.id.editTextSmsCode, server.lastSmsCode(LEADER));
        click(check, R.id.buttonNext);
        return next(editor);
    }

    private static HospitalInfoBean serverInfo() throws Exception {
        // execute runs the call on this thread through the app's own API service, so no looper run
        // is needed to read the server's record.
        return RetrofitFactory.getInstance().getApiService().getHospitalInfo().execute().body().getData().getUser();
    }

    /** "查看大图" on a document of the clinic editor: the address of the picture the preview shows. */
    private String preview(Activity edit, int document) {
        click(edit, document);
        chooseItem("查看大图");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches content descriptions, so the preview is
        // found by its description, and its tag holds the address.
        dialog.getWindow().getDecorView().findViewsWithText(found, "查看大图", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Dismissed so that it is no longer the latest dialog when the next click opens another
        // one.
        dialog.dismiss();
        return (String) found.get(0).getTag();
    }

    /** Picks the county column's row of the address picker and confirms. */
    private void pickCounty(Activity edit, int row) {
        click(edit, R.id.layoutArea);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        List<NumberPicker> columns = new ArrayList<>();
        for (View v : views) if (v instanceof NumberPicker) columns.add((NumberPicker) v);
        // Index 2 is the third column, so only the last part of the area changes.
        columns.get(2).setValue(row);
        for (View v : views) if (v instanceof Button && ((Button) v).getText().toString().equals("确定")) v.performClick();
        // Pressing the confirm button must close the picker.
        assertFalse(picker.isShowing());
    }

    /**
     * Depth-first, each parent before its children.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    @Test
    public void identityCheckOpensTheEditorOnlyWithTheCodeSentToTheLeader() {
        Activity view = fromMine(R.id.layoutLeaderInfo, LeaderInfoActivity.class);
        click(view, R.id.textViewSave);
        Activity check = next(CheckActivity.class);
        assertEquals(LEADER, text(check, R.id.textViewPhone));
        View next = check.findViewById(R.id.buttonNext);
        assertFalse(next.isEnabled());
        type(check, R.id.editTextSmsCode, "1");
        assertTrue(next.isEnabled());
        type(check, R.id.editTextSmsCode, "");
        assertFalse(next.isEnabled());

        click(check, R.id.buttonGetSMS);
        waitForToast("验证码已发送");
        String code = server.lastSmsCode(LEADER);
        assertNotNull(code);
        // Only the last digit changes, wrapping 9 to 0: 482917 becomes 482918 and 482919 becomes
        // 482910, so the length stays the same and only the value differs.
        String wrong = code.substring(0, code.length() - 1) + (char) ('0' + (code.charAt(code.length() - 1) - '0' + 1) % 10);
        type(check, R.id.editTextSmsCode, wrong);
        click(check, R.id.buttonNext);
        waitForToast("验证码错误");
        // A refused code starts no screen and leaves the check open.
        assertNull(peekNext());
        assertFalse(check.isFinishing());

        type(check, R.id.editTextSmsCode, code);
        click(check, R.id.buttonNext);
        Activity editor = next(LeaderInfoActivity.class);
        assertTrue(check.isFinishing());
        assertEquals("负责人信息修改", text(editor, R.id.textViewTitle));
        assertTrue(editor.findViewById(R.id.editTextLeaderName).isEnabled());
    }

    @Test
    public void clinicInfoEditedAfterTheCheckReachesTheServerAndRefreshesMine() throws Exception {
        Activity view = fromMine(R.id.layoutHospitalInfo, HospitalInfoActivity.class);
        assertEquals("诊所信息", text(view, R.id.textViewTitle));
        assertEquals("京乐社区诊所", text(view, R.id.editTextHospitalName));
        assertEquals("北京市北京市朝阳区", text(view, R.id.textViewArea));
        assertFalse(view.findViewById(R.id.editTextHospitalName).isEnabled());
        assertFalse(view.findViewById(R.id.editTextAddress).isEnabled());

        Activity edit = check(view, HospitalInfoActivity.class);
        assertEquals("诊所信息修改", text(edit, R.id.textViewTitle));
        type(edit, R.id.editTextHospitalName, "京乐康复诊所");
        pickCounty(edit, 3);
        assertEquals("北京市北京市海淀区", text(edit, R.id.textViewArea));
        // Before any re-upload, the preview shows the picture the server already holds.
        assertEquals(FILES + "guide1.png", preview(edit, R.id.imageViewBusinessLicense));

        click(edit, R.id.textViewSave);
        waitForToast("提交成功");
        assertTrue(edit.isFinishing());
        // Mine shows the new name after the editor finishes, without being reopened.
        waitUntil(() -> text(mine, R.id.textViewName).equals("京乐康复诊所"));
        HospitalInfoBean saved = serverInfo();
        assertEquals("京乐康复诊所", saved.getHospitalName());
        assertEquals(110108, saved.getHospitalArea());
        assertEquals("海淀区", saved.getHospitalAreaName());
    }

    @Test // each missing item named in turn; each document re-uploaded into its own field
    public void clinicEditorNamesEachMissingItemAndUploadsEachDocument() throws Exception {
        login();
        // Opening the editor directly with an empty bean and edit mode skips Mine and the check;
        // login beforehand stores the token its requests need.
        Activity edit = open(new Intent(RuntimeEnvironment.getApplication(), HospitalInfoActivity.class)
                .putExtra("hospitalInfoBean", new HospitalInfoBean()).putExtra("isEdit", true));
        int[] fields = {R.id.editTextHospitalName, R.id.editTextBusinessLicenseRegNo, R.id.editTextAddress};
        String[] asks = {"请输入机构名称", "请输入营业执照注册号", "请输入详细地址"};
        String[] values = {"京乐新诊所", "91110105MA01ABCD3Y", "花园路1号"};
        // Each save click names only the first missing item, and filling it makes the next click
        // name the next one, so the arrays must follow the editor's order of checks.
        for (int i = 0; i < fields.length; i++) {
            click(edit, R.id.textViewSave);
            assertEquals(asks[i], toast());
            type(edit, fields[i], values[i]);
        }
        click(edit, R.id.textViewSave);
        assertEquals("请选择地区", toast());
        // Row 0 of the county column; the saved area name asserted below is that county's.
        pickCounty(edit, 0);

        int[] documents = {R.id.imageViewIdCardHead, R.id.imageViewIdCardInsignia, R.id.imageViewBusinessLicense, R.id.imageViewPracticingLicense};
        String[] missing = {"缺少身份证人像面", "缺少身份证国徽面", "缺少营业执照", "缺少医疗机构执业许可证"};
        for (int i = 0; i < documents.length; i++) {
            click(edit, R.id.textViewSave);
            assertEquals(missing[i], toast());
            int document = documents[i];
            click(edit, document);
            chooseItem("重新上传");
            pickPicture(edit);
            // The upload runs in the background, so the loop waits until the preview's tag becomes
            // an uploaded address; String.valueOf turns a missing tag into "null" instead of
            // failing.
            waitUntil(() -> String.valueOf(preview(edit, document)).startsWith(FILES + "clinic_"));
        }
        click(edit, R.id.textViewSave);
        waitForToast("提交成功");
        HospitalInfoBean saved = serverInfo();
        assertEquals("京乐新诊所", saved.getHospitalName());
        assertEquals("东城区", saved.getHospitalAreaName());
        for (String url : new String[]{saved.getIdCardFront(), saved.getIdCardBack(), saved.getBusinessLicense(), saved.getPracticingLicense()}) {
            assertTrue(url, url.startsWith(FILES + "clinic_"));
        }
        // The uploaded pictures are compressed copies, so the files picked in this test must still
        // match the seed PNG.
        assertPickedPicturesUnchanged();
    }

    @Test
    public void leaderInfoShowsTheIdCardMaskedAndSavesEdits() throws Exception {
        Activity view = fromMine(R.id.layoutLeaderInfo, LeaderInfoActivity.class);
        assertEquals("负责人信息", text(view, R.id.textViewTitle));
        // The view screen masks the middle of the ID card number; the editor below shows it in
        // full.
        assertEquals("110105********0017", text(view, R.id.editTextLeaderIdCard));
        assertFalse(view.findViewById(R.id.editTextLeaderName).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.buttonUpdate).getVisibility());

        Activity edit = check(view, LeaderInfoActivity.class);
        assertEquals("110105198003150017", text(edit, R.id.editTextLeaderIdCard));
        type(edit, R.id.editTextLeaderName, "王建民");
        type(edit, R.id.editTextLeaderEmail, "wangjm@example.com");
        // The mobile is unchanged, so the code row stays hidden and no new code is needed.
        assertEquals(View.GONE, edit.findViewById(R.id.layoutSmsCode).getVisibility());
        click(edit, R.id.buttonUpdate);
        waitForToast("提交成功");
        assertTrue(edit.isFinishing());
        // Saving closes the view screen under the editor as well.
        assertTrue(view.isFinishing());
        HospitalInfoBean saved = serverInfo();
        assertEquals("王建民", saved.getLeaderName());
        assertEquals("wangjm@example.com", saved.getLeaderEmail());
        assertEquals(LEADER, saved.getLeaderMobile());
    }

    @Test // missing fields named; a new mobile needs the code sent to it
    public void leaderEditorNamesMissingFieldsAndChecksANewMobile() throws Exception {
        Activity edit = check(fromMine(R.id.layoutLeaderInfo, LeaderInfoActivity.class), LeaderInfoActivity.class);
        int[] fields = {R.id.editTextLeaderName, R.id.editTextLeaderMobile, R.id.editTextLeaderIdCard, R.id.editTextLeaderEmail};
        String[] asks = {"请输入联系人", "请输入联系电话", "请输入身份证号", "请输入邮箱"};
        for (int i = 0; i < fields.length; i++) {
            // Each field is emptied alone and then restored, so each click reports exactly that
            // field.
            String old = text(edit, fields[i]);
            type(edit, fields[i], "");
            click(edit, R.id.buttonUpdate);
            assertEquals(asks[i], toast());
            type(edit, fields[i], old);
        }

        // A number that is too short is refused on the screen itself, and the send button stays
        // enabled.
        type(edit, R.id.editTextLeaderMobile, "1391234");
        click(edit, R.id.buttonGetSMS);
        assertEquals("请输入正确的手机号", toast());
        assertTrue(edit.findViewById(R.id.buttonGetSMS).isEnabled());
        String mobile = "13912345678";
        type(edit, R.id.editTextLeaderMobile, mobile);
        // Changing the mobile shows the code row.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.layoutSmsCode).getVisibility());
        click(edit, R.id.buttonUpdate);
        assertEquals("请输入验证码", toast());
        type(edit, R.id.editTextLeaderMobile, mobile); // typed again after the refusal: still needs the code
        assertEquals(View.VISIBLE, edit.findViewById(R.id.layoutSmsCode).getVisibility());
        click(edit, R.id.buttonGetSMS);
        waitForToast("验证码已发送");
        // The code is read for the new mobile, not for LEADER.
        type(edit, R.id.editTextSmsCode, server.lastSmsCode(mobile));
        click(edit, R.id.buttonUpdate);
        waitForToast("提交成功");
        assertEquals(mobile, serverInfo().getLeaderMobile());
    }
}
