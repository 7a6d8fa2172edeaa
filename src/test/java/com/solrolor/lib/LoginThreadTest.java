package com.solrolor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginThreadTest {
    /**
     * As a Rule, the server's lifecycle is bound to each test.
     */
    @Rule
    public final BackendServer server = new BackendServer();

    @Before
    public void setUp() {
        DeviceInfo.initWithPhone(RuntimeEnvironment.getApplication());
    }

    @Test
    public void codeRequestGetsAServerCodeAndCountsDownItsResendWindow() throws Exception {
        MessageRecorder handler = new MessageRecorder();
        // true asks for a code for this phone number. The tests below pass false to log in with a
        // phone number and code.
        LoginThread thread = new LoginThread(RuntimeEnvironment.getApplication(), handler, true, "13800000000", "");
        thread.start();

        assertEquals(LoginThread.MSG_START, handler.next().what);
        assertEquals(LoginThread.MSG_COUNTDOWN_START, handler.next().what);
        // The server issued a six-digit code for this number.
        assertTrue(server.issuedCode("13800000000").matches("\\d{6}"));
        Message tick = handler.next();
        assertEquals(LoginThread.MSG_COUNTDOWN, tick.what);
        // The first tick carries RESEND_SECONDS - 1, and each later tick is one lower.
        assertEquals(BackendServer.RESEND_SECONDS - 1, tick.obj);
        assertEquals(BackendServer.RESEND_SECONDS - 2, handler.next().obj);
        // Without cancelling, join() would wait for the whole resend window.
        thread.cancelled = true;
        thread.join();
    }

    @Test
    public void aRefusedCodeRequestEndsInAnErrorCarryingTheServersState() throws Exception {
        MessageRecorder handler = new MessageRecorder();
        // run() is called on the test thread, so all messages are recorded before it returns.
        new LoginThread(RuntimeEnvironment.getApplication(), handler, true, "", "").run();

        assertEquals(LoginThread.MSG_START, handler.next().what);
        Message result = handler.next();
        assertEquals(LoginThread.MSG_RESULT, result.what);
        // An empty phone number is refused, and obj carries the server's state "2".
        assertEquals("2", result.obj);
    }

    @Test
    public void loginPostsToItsHiddenEmptyUrlAndEndsInAnEmptyError() throws Exception {
        MessageRecorder handler = new MessageRecorder();
        new LoginThread(RuntimeEnvironment.getApplication(), handler, false, "13800000000", "123456").run();

        assertEquals(LoginThread.MSG_START, handler.next().what);
        Message result = handler.next();
        assertEquals(LoginThread.MSG_RESULT, result.what);
        assertEquals("", result.obj);
        // A failed login caches no account.
        assertEquals(null, DataCache.getAccount(RuntimeEnvironment.getApplication()));
    }
}
