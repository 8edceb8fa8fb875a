package com.just.core.message;

import org.json.JSONObject;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;

/** J67: the demos run on the plain test class path and print the JSON the message classes build. */
public class JsonMessageTest {

    private static JSONObject printedBy(Runnable main) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        // Other threads (the stubs server's log of an earlier test's late request) may print meanwhile.
        for (String line : buffer.toString("UTF-8").split("\n")) {
            if (line.startsWith("{")) {
                return new JSONObject(line);
            }
        }
        throw new AssertionError("no JSON printed: " + buffer.toString("UTF-8"));
    }

    @Test
    public void demosPrintSampleMessages() throws Exception {
        JSONObject request = printedBy(() -> JsonMessage.main(new String[0]));
        assertEquals("test", request.getJSONObject("header").getString("func"));
        assertEquals("demo_user", request.getJSONObject("body").getString("username"));

        JSONObject response = printedBy(() -> ResponseMessage.main(new String[0]));
        assertEquals("user_login", response.getJSONObject("header").getString("func"));
        assertEquals(1, response.getJSONObject("body").getJSONObject("pageinfo").getInt("totalcount"));
        assertEquals("demo_password", response.getJSONObject("body").getJSONArray("list").getJSONObject(0).getString("password"));
    }
}
