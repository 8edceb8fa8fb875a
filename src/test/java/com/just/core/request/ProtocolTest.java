/*
 * Exercises request tasks against the stubs server, which AppTestRunner reaches through the JVM's
 * proxy settings. sendSync disables a task before RequestManager sends it, and reads its response
 * as soon as send returns. Signing is checked through the authorization value, built from token
 * and userId or guest:guest, and through a 14-digit timestamp and a 16-hex-digit checkcode.
 * AppConfig.token and userId are set by hand here, and AppTestLifecycle clears them before each
 * test.
 */
package com.just.core.request;

import com.just.core.b.AppConfig;
import com.just.core.message.ResponseMessage;
import com.just.core.util.Base64Util;
import com.just.vning.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The rules every server call rests on: signing, reply parsing, transport failure, refusal. */
@RunWith(AppTestRunner.class)
public class ProtocolTest {

    private static ResponseMessage sendSync(RequestTask task) {
        // Disabled before send, and the response is read straight after send returns.
        task.setEnabled(false);
        RequestManager.getInstance().send(task);
        return task.getResponse();
    }

    @Test
    public void guestAndUserSigning() {
        RequestTask guest = new RequestTask("app_notice_list");
        // AppConfig token and userId are empty at test start, so the task signs as guest:guest.
        assertEquals(Base64Util.encodeBase64("guest:guest"), guest.getConfig().getAuthorization());
        assertTrue(guest.getRequest().header.getTimestamp().matches("\\d{14}"));
        assertTrue(guest.getRequest().header.getCheckcode().matches("[0-9a-f]{16}"));
        guest.addKeyValueParams("key", "");
        assertEquals("200", sendSync(guest).header.getStatus());

        String phone = "13800000001";
        AppConfig.token = phone;
        // userId is the token the server's store keeps for this phone, so the server can match the
        // signature.
        AppConfig.userId = AppTestRunner.server().store().token(phone);
        RequestTask user = new RequestTask("app_fav_list");
        assertEquals(Base64Util.encodeBase64(phone + ":" + AppConfig.userId), user.getConfig().getAuthorization());
        // The two tasks' checkcodes differ once the identity changes.
        assertNotEquals(guest.getRequest().header.getCheckcode(), user.getRequest().header.getCheckcode());
        user.addKeyValueParams("fav_type", "1");
        ResponseMessage list = sendSync(user);
        assertEquals("200", list.header.getStatus());
        assertEquals(1, list.header.getDataType());
        assertTrue(list.body.body.optJSONArray("list").length() > 0);

        // A userId that does not match the stored token is refused with a status other than "200".
        AppConfig.userId = "not-the-token";
        RequestTask stranger = new RequestTask("app_fav_list");
        assertNotEquals("200", sendSync(stranger).header.getStatus());
    }

    @Test
    public void recordReplyAndTransportFailure() {
        RequestTask login = new RequestTask("app_user_login");
        login.addKeyValueParams("user_number", "13800000001", "validcode", "");
        // The device token is the stored token for the phone that logs in.
        login.getConfig().setDeviceToken(AppTestRunner.server().store().token("13800000001"));
        ResponseMessage record = sendSync(login);
        assertEquals("200", record.header.getStatus());
        assertEquals("app_user_login", record.header.getFunc());
        assertEquals("13800000001", record.body.body.optString("user_number"));

        RequestTask lost = new RequestTask("app_notice_list");
        // A loopback URL at port 1, where the test expects the connection to fail; the task
        // reports status "307" with a non-empty info text.
        lost.setUrl("http://127.0.0.1:1/rmip_a015/doAction");
        ResponseMessage failed = sendSync(lost);
        assertEquals("307", failed.header.getStatus());
        assertFalse(failed.header.getInfo().isEmpty());
    }

    @Test
    public void serverRefusesWrongCheckcode() throws Exception {
        RequestTask task = new RequestTask("app_notice_list");
        // Rewrites only the serialized checkcode, leaving the rest of the signed request as built.
        String json = task.getRequest().toJson().replace(task.getRequest().header.getCheckcode(), "0000000000000000");
        // Posts straight to the server without RequestTask; setDoOutput together with
        // getOutputStream makes the request a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.serverUrl).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        String reply;
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole reply as one token.
            reply = s.useDelimiter("\\A").next();
        }
        ResponseMessage message = new ResponseMessage();
        // parseJson returns false for the refusal, and the header still carries status "400".
        assertFalse(message.parseJson(reply));
        assertEquals("400", message.header.getStatus());
    }
}
