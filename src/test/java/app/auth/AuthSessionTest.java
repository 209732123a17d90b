/*
 * Robolectric tests that drive AuthSession and LoginParser against StubServer, then check the
 * shared UsrInfo and HostUtil singletons. setUp resets those singletons, points the device at the
 * server's host and builds a fresh session, so no login state leaks from one test into the next.
 * Each test then logs in or parses a login answer, and reads back the flags, the server code, the
 * token expiry and the hosts.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rendara.data.Dev;
import com.rendara.data.UsrInfo;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.HostUtil;
import com.rendara.utils.OKHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import login.data.LoginParser;
import stubserver.StubServer;

/** Sign-in against the stand-in server: the billing gate, a paid login, token expiry, wiping codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthSessionTest {
    private Context ctx;
    private AuthSession session;

    @Before
    public void setUp() throws Exception {
        // Port 80 matches the inner host set below, which names no port.
        StubServer.start(80);
        ctx = RuntimeEnvironment.getApplication();
        AppAdapter.getInstance().init(ctx);
        // Singletons survive between tests in the same process, so the stored user and the cached
        // hosts are cleared first.
        UsrInfo.Ins().reset();
        HostUtil.Ins().release();
        Dev.Ins().setInnerHost("http://api.tvservice.example/api/endpoint");
        Dev.Ins().setContentTag("LuckyHK");
        Dev.Ins().setDevType(17177179);
        OKHttpUtils.getIns().initNetTools(ctx);
        session = new AuthSession();
    }

    @After
    public void tearDown() {
        // Stopping the server frees the port for the next test's start.
        StubServer.stop();
    }

    @Test
    public void unpaidLoginIsRefusedWithPayRequired() {
        // This account was never passed to payAccount, so the server treats it as unpaid and the
        // login returns false.
        assertFalse(session.login(ctx, "1-1-1", "12345678", "123456"));
        assertTrue(UsrInfo.Ins().isNeedPay());
        assertEquals(10016, UsrInfo.Ins().getSerCode());
        assertFalse(session.isLoggedIn());
        assertTrue(UsrInfo.Ins().tokenExpired());
    }

    @Test
    public void paidAccountLogsInWithTokenExpiryAndHosts() {
        // The account is marked as paid before the login, so the billing gate lets it through.
        StubServer.payAccount("23456789");
        assertTrue(session.login(ctx, "1-1-1", "23456789", "654321"));
        UsrInfo info = UsrInfo.Ins();
        assertTrue(session.isActivated());
        assertFalse(info.tokenExpired());
        // The expiry is in seconds, so the current time is divided by 1000 before the comparison.
        assertTrue(info.getExpireTimeStamp() > System.currentTimeMillis() / 1000L);
        // The data and VOD hosts are set from the login answer, because setUp released the ones
        // HostUtil held.
        assertEquals("http://data.tvservice.example", HostUtil.Ins().getCurDataHost());
        assertEquals("http://vod.tvservice.example", HostUtil.Ins().getCurVodHost());
        // getHeaders sends the stored token under X-User-Token.
        assertEquals(info.getUsrTOKEN(), session.getHeaders(ctx, false).get("X-User-Token"));
    }

    @Test
    public void tokenPastItsExpiryCountsAsExpired() {
        long now = System.currentTimeMillis() / 1000L;
        // The token carries now - 60, a minute in the past, while time is now. Parsing this answer
        // must set isNeedPs and leave the token expired.
        String answer = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"client\":{\"client_id\":\"34567890\",\"password\":\"111111\","
                + "\"token\":\"t-" + (now - 60) + "-34567890-1-ab\",\"time\":" + now + "}}}";
        LoginParser parser = new LoginParser(ctx, "34567890", "111111");
        parser.parseLogin(answer, "1-1-1");
        assertTrue(parser.isNeedPs());
        assertTrue(UsrInfo.Ins().tokenExpired());
    }

    @Test
    public void wrongPasswordWipesTheStoredUser() {
        // The first login stores the user, as the reload below shows.
        session.login(ctx, "1-1-1", "45678901", "222222");
        // Reloading from storage makes the check see the saved copy rather than the copy in
        // memory.
        UsrInfo.Ins().readUserInfo(ctx);
        assertEquals("45678901", UsrInfo.Ins().getUsrID());
        // The same id with a different password is refused.
        assertFalse(session.login(ctx, "1-1-1", "45678901", "999999"));
        assertTrue(UsrInfo.Ins().isNeedPS());
        // Reloading after the refusal shows that the stored user was erased, not just cleared in
        // memory.
        UsrInfo.Ins().readUserInfo(ctx);
        assertEquals("", UsrInfo.Ins().getUsrID());
    }
}
