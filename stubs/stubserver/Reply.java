package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.just.core.b.StatusCode;

import java.util.List;

/**
 * The answer of one func of the stand-in server: status, info text, datatype and body. A record
 * is the body itself (datatype 2); a list is body.list with body.pageinfo (datatype 1).
 */
final class Reply {

    final String status;
    final String info;
    final int datatype;
    final JsonObject body;

    private Reply(String status, String info, int datatype, JsonObject body) {
        this.status = status;
        this.info = info;
        this.datatype = datatype;
        this.body = body;
    }

    static Reply ok(String info, JsonObject record) {
        return new Reply(StatusCode.STATUS_200, info, 2, record);
    }

    static Reply ok(JsonObject record) {
        return ok(StatusCode.messageFor(StatusCode.STATUS_200), record);
    }

    /** One page of items, with the paging numbers of the whole list. */
    static Reply list(List<JsonObject> items, int pageNo, int pageSize, int total) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            list.add(item);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("pagecount", (total + pageSize - 1) / pageSize);
        pageInfo.addProperty("pagesize", pageSize);
        pageInfo.addProperty("totalcount", total);
        pageInfo.addProperty("pageno", pageNo);
        JsonObject body = new JsonObject();
        body.add("list", list);
        body.add("pageinfo", pageInfo);
        return new Reply(StatusCode.STATUS_200, StatusCode.messageFor(StatusCode.STATUS_200), 1, body);
    }

    /** The whole list as one page. */
    static Reply list(List<JsonObject> items) {
        return list(items, 1, Math.max(items.size(), 1), items.size());
    }

    /** A refusal with the client's own text for the status (com.just.core.b.StatusCode). */
    static Reply fail(String status) {
        return fail(status, StatusCode.messageFor(status));
    }

    /** A refusal; the body repeats the text, since the upload screen shows the body. */
    static Reply fail(String status, String info) {
        JsonObject body = new JsonObject();
        body.addProperty("info", info);
        return new Reply(status, info, 2, body);
    }
}
