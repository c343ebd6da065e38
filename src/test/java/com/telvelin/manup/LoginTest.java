/*
 * Drives the login, registration and password-reset screens through Robolectric by typing into
 * fields and clicking views, then checks what each screen toasts, stores and starts next.
 * passwordLogin fills the phone and password, ticks the agreement box and taps login.
 * assertLoggedIn is the shared success check that the password, code, registration and reset tests
 * end with. Logged-in state is read from SPStaticUtils preferences under MOBILE, TOKEN and CODE,
 * and navigation from the intents the screen started.
 */
package com.telvelin.manup;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.telvelin.manup.view.ForgetPwdActivity;
import com.telvelin.manup.view.LogActivity;
import com.telvelin.manup.view.MainActivity;
import com.telvelin.manup.view.RegActivity;
import com.telvelin.manup.view.X5WebViewActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class LoginTest extends AppTest {
    private LogActivity open() {
        return Robolectric.buildActivity(LogActivity.class).setup().get();
    }

    private void assertLoggedIn(android.app.Activity a, String mobile) {
        // The login answer arrives asynchronously, so this waits for the screen to finish before
        // reading the intent it started; reading it earlier could find none.
        waitFor("the screen to close", a::isFinishing);
        Intent main = nextStarted(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing FLAG fails instead of matching.
        assertEquals(1, main.getIntExtra("FLAG", 0));
        assertEquals(mobile, SPStaticUtils.getString("MOBILE"));
        // A key that was never stored reads as an empty string, as the wrong-password test also
        // assumes, so these checks catch a missing token or code.
        assertFalse(SPStaticUtils.getString("TOKEN").isEmpty());
        assertFalse(SPStaticUtils.getString("CODE").isEmpty());
    }

    private void passwordLogin(LogActivity a, String mobile, String password) {
        type(a, R.id.etPhone, mobile);
        type(a, R.id.etPwdOrCode, password);
        // Ticks the agreement box; without it the login button only shows the agreement toast.
        click(a, R.id.imgLogChoice);
        click(a, R.id.tvLogBtn);
    }

    @Test
    public void passwordLogin() {
        LogActivity a = open();
        passwordLogin(a, "13800000000", "123456");
        assertLoggedIn(a, "13800000000");
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LogActivity a = open();
        passwordLogin(a, "13800000000", "wrong1");
        waitForToast("密码错误");
        assertFalse(a.isFinishing());
        assertEquals("", SPStaticUtils.getString("TOKEN"));
    }

    @Test
    public void codeLogin() {
        LogActivity a = open();
        click(a, R.id.tvCodeBtn);
        type(a, R.id.etPhone, "13900000000");
        click(a, R.id.tvGetCode);
        waitForToast("验证码已发送，可能会有延后请耐心等待");
        // Right after a code request the button must no longer take taps.
        assertFalse(a.findViewById(R.id.tvGetCode).isClickable());
        // The first argument picks which issued code to read and matches the screen: login here,
        // register and passwd in the other tests.
        type(a, R.id.etPwdOrCode, smsCode("login", "13900000000"));
        click(a, R.id.imgLogChoice);
        click(a, R.id.tvLogBtn);
        assertLoggedIn(a, "13900000000");
    }

    @Test
    public void loginChecksFieldsAndAgreementFirst() {
        LogActivity a = open();
        type(a, R.id.etPhone, "13800000000");
        type(a, R.id.etPwdOrCode, "123456");
        // Order of checks traced here: the agreement comes first even with both fields filled,
        // then the password, then the phone, since with both fields empty the phone message wins;
        // in code mode an empty field names the code.
        click(a, R.id.tvLogBtn);
        assertEquals("请先阅读并勾选隐私政策及服务协议", toastText());
        click(a, R.id.imgLogChoice);
        type(a, R.id.etPwdOrCode, "");
        click(a, R.id.tvLogBtn);
        assertEquals("密码不能为空", toastText());
        type(a, R.id.etPhone, "");
        click(a, R.id.tvLogBtn);
        assertEquals("手机号不能为空", toastText());
        click(a, R.id.tvCodeBtn);
        type(a, R.id.etPhone, "13800000000");
        click(a, R.id.tvLogBtn);
        assertEquals("验证码不能为空", toastText());
        // No failed check may start another screen.
        assertNull(nextStarted(a));
    }

    @Test
    public void agreementTitlesOpenTheirPages() {
        LogActivity a = open();
        TextView tip = a.findViewById(R.id.tvLogXy);
        ClickableSpan[] spans = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class);
        String[] pages = {a.getString(R.string.privacy_url), a.getString(R.string.service_url)};
        // Assumes the first span opens the privacy page and the second the service page.
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(tip);
            Intent web = nextStarted(a);
            assertEquals(X5WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(pages[i], web.getStringExtra("URL"));
        }
    }

    @Test
    public void registrationChecksTheSmsCode() {
        LogActivity login = open();
        click(login, R.id.tvGoReg);
        assertEquals(RegActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        RegActivity a = Robolectric.buildActivity(RegActivity.class).setup().get();
        // A fresh number each run, so registration does not hit an existing account.
        String mobile = "136" + System.nanoTime() % 100000000;
        type(a, R.id.etPhone, mobile);
        click(a, R.id.tvGetCode);
        String code = smsCode("register", mobile);
        // Picks a code sure to differ from the issued one, so the first submit must fail.
        type(a, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.etPwd, "pass01");
        click(a, R.id.tvSubmit);
        waitForToast("验证码错误");
        assertFalse(a.isFinishing());
        type(a, R.id.etCode, code);
        click(a, R.id.tvSubmit);
        assertLoggedIn(a, mobile);
    }

    @Test
    public void passwordResetThenLoginWithTheNewPassword() throws Exception {
        String mobile = newAccount("old001");
        LogActivity login = open();
        click(login, R.id.tvForgetPwd);
        assertEquals(ForgetPwdActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(a, R.id.etPhone, mobile);
        click(a, R.id.tvGetCode);
        type(a, R.id.etCode, smsCode("passwd", mobile));
        type(a, R.id.etPwd, "new002");
        click(a, R.id.tvSubmit);
        waitFor("the reset screen to close", a::isFinishing);
        // The same login screen that opened the reset screen is reused to log in with the new
        // password.
        passwordLogin(login, mobile, "new002");
        assertLoggedIn(login, mobile);
    }
}
