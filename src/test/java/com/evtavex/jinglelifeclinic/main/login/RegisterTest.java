// Registration in three steps from the login screen, against the server; cancel; the new account logs in.
package com.evtavex.jinglelifeclinic.main.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import com.evtavex.jinglelifeclinic.AppTestBase;
import com.evtavex.jinglelifeclinic.R;
import com.evtavex.jinglelifeclinic.bean.RegisterBean;
import com.evtavex.jinglelifeclinic.bean.UserBean;
import com.evtavex.jinglelifeclinic.main.home.HomeActivity;
import com.evtavex.jinglelifeclinic.main.login.register.RegisterActivity;
import com.evtavex.jinglelifeclinic.main.login.registersecond.RegisterSecondActivity;
import com.evtavex.jinglelifeclinic.main.login.registerthird.RegisterThirdActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest extends AppTestBase {
    /**
     * Leader's mobile, used for the SMS code and later compared with the logged-in user's mobile.
     */
    private static final String MOBILE = "13700000001";
    /**
     * The step screens are kept in fields so the tests can check that cancel or submit finishes
     * all of them.
     */
    private LoginActivity login;
    private RegisterActivity first;
    private RegisterSecondActivity second;

    /**
     * Opens step 1 from login and keeps both screens in the fields.
     */
    private RegisterActivity firstStep() {
        login = loginScreen();
        click(login, R.id.buttonRegister);
        return first = next(RegisterActivity.class);
    }

    /**
     * Walks the view tree depth first and collects pickers and buttons in layout order, so the
     * columns come out as province, city, area; a picker's own children are not searched.
     */
    private static void pickers(View view, List<NumberPicker> out, List<Button> buttons) {
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof Button) buttons.add((Button) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) pickers(((ViewGroup) view).getChildAt(i), out, buttons);
    }

    /** Turns a picker column to a row as a swipe does (the change listener runs). */
    private static void turn(NumberPicker picker, int row) {
        // Calls the private setter with its notify flag set, which runs the change listener as a
        // swipe would, so dependent columns are refilled.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal", ClassParameter.from(int.class, row), ClassParameter.from(boolean.class, true));
    }

    /** Steps 1 and 2 with good input, checking step 2's messages on the way. */
    private RegisterThirdActivity toThirdStep() {
        firstStep();
        type(first, R.id.editTextAccount, "clinic99");
        type(first, R.id.editTextPassword, "abc123");
        type(first, R.id.editTextConfirmPassword, "abc123");
        click(first, R.id.buttonNext);
        second = next(RegisterSecondActivity.class);

        // Step 2 names one missing field per click, in order, starting with the logo.
        clickUntilToast(second, R.id.buttonNext, "请拍摄诊所LOGO／门头照");
        pickPicture(second, R.id.imageViewLogo);
        clickUntilToast(second, R.id.buttonNext, "缺少门店名称"); // the logo is uploaded
        type(second, R.id.editTextName, "康宁诊所");
        clickUntilToast(second, R.id.buttonNext, "缺少营业执照注册号");
        type(second, R.id.editTextBusinessLicenseRegNo, "91440300MA5FXYZ123");
        clickUntilToast(second, R.id.buttonNext, "缺少地区信息");

        // The area dialog has three picker columns: province, city and area.
        click(second, R.id.layoutArea);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        List<Button> buttons = new ArrayList<>();
        pickers(dialog.getWindow().getDecorView(), columns, buttons);
        turn(columns.get(0), 2); // 广东省
        // Turning the province refills the city column with that province's cities.
        assertArrayEquals(new String[]{"广州市", "深圳市"}, columns.get(1).getDisplayedValues());
        // City row 1 is 深圳市; row 2 of the refilled area column is 南山区, as the area text shows
        // afterwards.
        turn(columns.get(1), 1);
        turn(columns.get(2), 2);
        // Finds the confirm button among the collected buttons by its label.
        buttons.stream().filter(b -> b.getText().toString().equals("确定")).findFirst().get().performClick();
        assertEquals("广东省深圳市南山区", text(second, R.id.textViewArea));
        // Confirming writes province, city and area into one text and closes the dialog.
        assertFalse(dialog.isShowing());

        clickUntilToast(second, R.id.buttonNext, "缺少详细地址");
        type(second, R.id.editTextAddress, "科技园1号");
        type(second, R.id.editTextLeaderName, "李明");
        // Seven digits fail the format check.
        type(second, R.id.editTextLeaderMobile, "1370000");
        clickUntilToast(second, R.id.buttonGetSMS, "请输入正确的手机号");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the button's count-down runs out
        assertTrue(second.findViewById(R.id.buttonGetSMS).isEnabled());
        type(second, R.id.editTextLeaderMobile, MOBILE);
        click(second, R.id.buttonGetSMS);
        waitForToast("验证码已发送");
        // Reads the code the test server sent to the leader's mobile.
        String code = server.lastSmsCode(MOBILE);
        type(second, R.id.editTextLeaderIdCard, "440305199001010011");
        type(second, R.id.editTextSmsCode, code);
        // With the code typed, the leader's email is the last field the screen checks itself.
        clickUntilToast(second, R.id.buttonNext, "缺少负责人邮箱");
        type(second, R.id.editTextLeaderEmail, "liming@example.com");
        // A wrong code passes the screen's own checks but the server refuses it, so step 3 does
        // not open.
        type(second, R.id.editTextSmsCode, otherCode(code));
        click(second, R.id.buttonNext);
        waitForToast("验证码错误"); // the server's check
        assertNull(peekNext());
        type(second, R.id.editTextSmsCode, code);
        click(second, R.id.buttonNext);
        return next(RegisterThirdActivity.class);
    }

    @Test
    public void firstStepChecksAccountAndPasswords() {
        firstStep();
        // Five characters, below the six-character minimum.
        type(first, R.id.editTextAccount, "clini");
        clickUntilToast(first, R.id.buttonNext, "用户名不能小于6位");
        type(first, R.id.editTextAccount, "clinic99");
        clickUntilToast(first, R.id.buttonNext, "密码不能为空");
        type(first, R.id.editTextPassword, "abc123");
        // An empty confirmation gives the same message as an empty password.
        clickUntilToast(first, R.id.buttonNext, "密码不能为空");
        type(first, R.id.editTextConfirmPassword, "abc124");
        clickUntilToast(first, R.id.buttonNext, "两次密码必须相同");
        // Step 2 doesn't open while the passwords differ.
        assertNull(peekNext());
        type(first, R.id.editTextConfirmPassword, "abc123");
        click(first, R.id.buttonNext);
        // Account and password reach step 2 in the serialized registerBean extra.
        RegisterBean bean = (RegisterBean) peekNext().getSerializableExtra("registerBean");
        assertEquals("clinic99", bean.getAccount());
        assertEquals("abc123", bean.getPassword());
        next(RegisterSecondActivity.class);
    }

    @Test
    public void secondStepNamesMissingFieldsServerChecksAndCancelClosesAll() {
        RegisterThirdActivity third = toThirdStep();
        // Cancel on step 2 finishes step 1, step 2 and the step 3 already opened above it.
        click(second, R.id.textViewSave); // 取消
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertTrue(third.isFinishing());
    }

    @Test
    public void thirdStepUploadsDocumentsCreatesAccountThatLogsIn() throws Exception {
        RegisterThirdActivity third = toThirdStep();
        // The four documents are required in this order, each named when it is missing.
        clickUntilToast(third, R.id.buttonSubmit, "请上传身份证人像面");
        pickPicture(third, R.id.imageViewIdCardHead);
        clickUntilToast(third, R.id.buttonSubmit, "请上传身份证国徽面");
        pickPicture(third, R.id.imageViewIdCardInsignia);
        clickUntilToast(third, R.id.buttonSubmit, "请上传营业执照");
        pickPicture(third, R.id.imageViewBusinessLicense);
        clickUntilToast(third, R.id.buttonSubmit, "请上传医疗机构执业许可证");
        pickPicture(third, R.id.imageViewPracticingLicense);
        clickUntilToast(third, R.id.buttonSubmit, null); // all uploaded: submitted
        waitForToast("注册成功，请等待审核"); // shown by the login screen
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertTrue(third.isFinishing());

        // The new account logs in at once, and the user stored at login carries the name, mobile
        // and area from step 2.
        type(login, R.id.editTextAccount, "clinic99");
        type(login, R.id.editTextPassword, "abc123");
        click(login, R.id.buttonLogin);
        next(HomeActivity.class);
        UserBean user = LitePal.findAll(UserBean.class).get(0);
        assertEquals("康宁诊所", user.getName());
        assertEquals(MOBILE, user.getMobile());
        assertEquals("广东省深圳市南山区", user.getProvName() + user.getCityName() + user.getAreaName());
        try (InputStream logo = new URL(user.getAvatar()).openStream()) { // the uploaded logo, re-encoded as JPEG
            // FF D8 is the start-of-image marker that begins every JPEG file.
            byte[] head = logo.readNBytes(2);
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
        }
        assertPickedPicturesUnchanged(); // the logo and the four documents
    }
}
