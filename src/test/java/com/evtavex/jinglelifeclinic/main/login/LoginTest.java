// Login against the server; wrong password; show/hide password, clear account, Register and Forgot links.
package com.evtavex.jinglelifeclinic.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.widget.EditText;

import com.evtavex.jinglelifeclinic.AppTestBase;
import com.evtavex.jinglelifeclinic.R;
import com.evtavex.jinglelifeclinic.bean.UserBean;
import com.evtavex.jinglelifeclinic.constants.AppConstants;
import com.evtavex.jinglelifeclinic.main.home.HomeActivity;
import com.evtavex.jinglelifeclinic.main.login.forgetpassword.ForgetPasswordActivity;
import com.evtavex.jinglelifeclinic.main.login.register.RegisterActivity;
import com.evtavex.jinglelifeclinic.util.PreferenceHelper;

import org.junit.Test;
import org.litepal.LitePal;

import java.util.List;

public class LoginTest extends AppTestBase {

    /**
     * The stored token, or an empty string when none has been saved.
     */
    private String token(LoginActivity login) {
        return new PreferenceHelper(login, AppConstants.PREFS_NAME).getString(AppConstants.PREF_KEY_TOKEN, "");
    }

    @Test
    public void rightPasswordStoresTokenAndUserAndOpensHome() {
        LoginActivity login = loginScreen();
        type(login, R.id.editTextAccount, "clinic01");
        type(login, R.id.editTextPassword, "123456");
        click(login, R.id.buttonLogin);
        next(HomeActivity.class);
        assertTrue(login.isFinishing());
        // A successful login stores exactly one UserBean in LitePal, holding the account, the
        // clinic's name and the same token as the preferences.
        List<UserBean> users = LitePal.findAll(UserBean.class);
        assertEquals(1, users.size());
        assertEquals("clinic01", users.get(0).getAccount());
        assertEquals("京乐社区诊所", users.get(0).getName());
        assertFalse(token(login).isEmpty());
        assertEquals(token(login), users.get(0).getToken());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = loginScreen();
        type(login, R.id.editTextAccount, "clinic01");
        // 654321 is not clinic01's password on the test server.
        type(login, R.id.editTextPassword, "654321");
        click(login, R.id.buttonLogin);
        // The toast shows the message from the server's reply.
        waitForToast("账号或密码错误");
        // A failed login opens nothing, keeps the screen and stores neither a token nor a user.
        assertNull(peekNext());
        assertFalse(login.isFinishing());
        assertEquals("", token(login));
        assertTrue(LitePal.findAll(UserBean.class).isEmpty());
    }

    @Test
    public void passwordToggleClearAccountAndLinks() {
        LoginActivity login = loginScreen();
        EditText password = login.findViewById(R.id.editTextPassword);
        // The first click shows the password: the input type is the visible-password variation
        // alone.
        click(login, R.id.imageViewShowOrHide);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        // The second click puts back the text class with the password variation, hiding the text
        // again.
        click(login, R.id.imageViewShowOrHide);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        type(login, R.id.editTextAccount, "clinic01");
        // The delete icon empties the account field.
        click(login, R.id.imageViewDelete);
        assertEquals("", text(login, R.id.editTextAccount));

        // Both links open their screens from the same login screen, one after the other.
        click(login, R.id.buttonRegister);
        next(RegisterActivity.class);
        click(login, R.id.textViewForgetPassword);
        next(ForgetPasswordActivity.class);
    }
}
