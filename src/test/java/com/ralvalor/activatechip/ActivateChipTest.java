/*
 * Runs ActivateChip.activateChip end to end against a new local HTTPS activation server for each
 * test and checks the returned codes. The cases are a first and a repeated activation, a zero
 * handle, a card the server already counts as activated, a removed handler or stopped server, and
 * servers started from two other keystores.
 */
package com.ralvalor.activatechip;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivateChipTest {
    private final Context cxt = RuntimeEnvironment.getApplication();
    private HttpsServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back. The activated sets in
        // ActivationServer and Card are static and outlive each server, so each test uses a handle
        // of its own.
        server = ActivationServer.start(0, ActivationServer.KEYSTORE);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private int activate(long handle) {
        return new ActivateChip().activateChip(cxt, handle, url());
    }

    @Test
    public void activatesAChipOnce() {
        assertEquals(ActivateState.ACT_OK, activate(101));
        // Handle 101 is still marked activated from the first call, so the repeat with the same
        // handle reports that it was already activated.
        assertEquals(ActivateState.ACT_HAVE_ACTIVATED, activate(101));
    }

    @Test
    public void handleWithNoChipGivesGetDevInfo() {
        // For handle 0 Card gives no card id, so activation stops at reading device info.
        assertEquals(ActivateState.ACT_CHIP_GETDEVINFO, activate(0));
    }

    @Test
    public void serverRefusingACardGivesItsStatus() throws Exception {
        // Noticing the card first makes the server answer getActivateParam with status 2, which
        // activateChip returns unchanged. The response body is closed so the connection is
        // released.
        ChipApi.noticeActiveCard(cxt, url(), new Card().getCardId(102)).body().close();
        assertEquals(2, activate(102));
    }

    @Test
    public void errorStatusOrNoServerGivesServerOthers() {
        // With no handler for / the server answers 404, and after stop the connection fails; both
        // cases are expected as ACT_SERVER_OTHERS.
        server.removeContext("/");
        assertEquals(ActivateState.ACT_SERVER_OTHERS, activate(103));
        server.stop(0);
        assertEquals(ActivateState.ACT_SERVER_OTHERS, activate(103));
    }

    @Test
    public void serverNotSignedByTheRootOrForAnotherHostIsRefused() throws Exception {
        server.stop(0);
        // The two keystores are expected to give different codes, so these two certificate
        // failures stay distinguishable to callers.
        server = ActivationServer.start(0, "src/test/resources/selfsigned.p12");
        assertEquals(ActivateState.ACT_SSL_ERR, activate(104));
        server.stop(0);
        server = ActivationServer.start(0, "src/test/resources/otherhost.p12");
        assertEquals(ActivateState.ACT_SERVER_OTHERS, activate(104));
    }
}
