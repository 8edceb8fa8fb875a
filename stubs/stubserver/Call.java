package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;

import java.util.Map;

/**
 * One request as a func of the stand-in server sees it: the body params, the uploaded files, the
 * HTTP headers and the phone of the signed-in user (null for a "0" func).
 */
final class Call {

    final JsonObject body;
    final Map<String, byte[]> files;
    final Headers headers;
    final String phone;
    final Store store;

    Call(JsonObject body, Map<String, byte[]> files, Headers headers, String phone, Store store) {
        this.body = body;
        this.files = files;
        this.headers = headers;
        this.phone = phone;
        this.store = store;
    }

    /** The first non-empty body value among the given keys (aliases), trimmed; "" if none. */
    String param(String... keys) {
        for (String key : keys) {
            String value = Store.str(body, key).trim();
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    /** An HTTP header, "" if absent. */
    String header(String name) {
        String value = headers.getFirst(name);
        return value == null ? "" : value.trim();
    }

    /** The profile of the signed-in user. */
    JsonObject user() {
        return store.users.get(phone);
    }

    /** A whole number; def for an empty text, null for a text that is not a number. */
    static Integer number(String text, int def) {
        if (text.isEmpty()) {
            return def;
        }
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A copy of a record with the given keys, "" where the record lacks one. */
    static JsonObject pick(JsonObject record, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            JsonElement value = record.get(key);
            copy.add(key, value == null || value.isJsonNull() ? new JsonPrimitive("") : value.deepCopy());
        }
        return copy;
    }
}
