// Forgotten password changed with the leader's mobile, SMS code and licence number; the new one logs in.
package com.evtavex.jinglelifeclinic.main.login;

import static org.junit.Assert.assertTrue;

import com.evtavex.jinglelifeclinic.AppTestBase;
import com.evtavex.jinglelifeclinic.R;
import com.evtavex.jinglelifeclinic.main.home.HomeActivity;
import com.evtavex.jinglelifeclinic.main.login.forgetpassword.ForgetPasswordActivity;

import org.junit.Test;

public class ForgetPasswordTest extends AppTestBase {
    /**
     * Mobile used for the SMS request and for reading the sent code back from the test server.
     */
    private static final String MOBILE = "13800138000";

    private ForgetPasswordActivity screen(LoginActivity login) {
        click(login, R.id.textViewForgetPassword);
        return next(ForgetPasswordActivity.class);
    }

    @Test
    public void smsCodeAndLicenceSetNewPasswordThatLogsIn() {
        LoginActivity login = loginScreen();
        ForgetPasswordActivity forget = screen(login);
        type(forget, R.id.editTextMobile, MOBILE);
        click(forget, R.id.buttonGetSMS);
        waitForToast("验证码已发送");
        // Reads the code the test server sent to this mobile, so the test needn't know it
        // beforehand.
        String code = server.lastSmsCode(MOBILE);
        type(forget, R.id.editTextBusinessLicenseRegNo, "91110105MA01ABCD2X");
        type(forget, R.id.editTextPassword, "654321");
        type(forget, R.id.editTextConfirmPassword, "654321");
        // A different code first: the server rejects it and the screen stays open for a second
        // submit.
        type(forget, R.id.editTextSmsCode, otherCode(code));
        click(forget, R.id.buttonSubmit);
        waitForToast("验证码错误");
        type(forget, R.id.editTextSmsCode, code);
        click(forget, R.id.buttonSubmit);
        waitForToast("密码修改成功");
        // Success finishes this screen, so the login screen below is in use again.
        assertTrue(forget.isFinishing());

        // The new password 654321 now logs clinic01 in.
        type(login, R.id.editTextAccount, "clinic01");
        type(login, R.id.editTextPassword, "654321");
        click(login, R.id.buttonLogin);
        next(HomeActivity.class);
    }

    @Test
    public void eachMissingFieldIsNamed() {
        ForgetPasswordActivity forget = screen(loginScreen());
        // Each submit names only the first missing field, in a fixed order: mobile, its format,
        // code, licence number, new password, then the match.
        clickUntilToast(forget, R.id.buttonSubmit, "请输入手机号");
        // Ten digits, one short of a valid mobile.
        type(forget, R.id.editTextMobile, "1380013800");
        clickUntilToast(forget, R.id.buttonSubmit, "请输入正确的手机号");
        // The SMS button checks the format too and stays enabled when it fails.
        clickUntilToast(forget, R.id.buttonGetSMS, "请输入正确的手机号");
        assertTrue(forget.findViewById(R.id.buttonGetSMS).isEnabled());
        type(forget, R.id.editTextMobile, MOBILE);
        clickUntilToast(forget, R.id.buttonSubmit, "请输入验证码");
        type(forget, R.id.editTextSmsCode, "123456");
        clickUntilToast(forget, R.id.buttonSubmit, "请输入营业执照注册号");
        type(forget, R.id.editTextBusinessLicenseRegNo, "91110105MA01ABCD2X");
        clickUntilToast(forget, R.id.buttonSubmit, "请输入新密码");
        type(forget, R.id.editTextPassword, "654321");
        // The confirmation differs from the password only in its last digit.
        type(forget, R.id.editTextConfirmPassword, "654320");
        clickUntilToast(forget, R.id.buttonSubmit, "两次密码必须相同");
    }
}
