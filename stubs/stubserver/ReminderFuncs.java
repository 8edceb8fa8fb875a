package stubserver;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * Funcs of the stand-in server (see StubServer) for the user's reminders (TimingBean records):
 * add (the server issues the taskid), update, delete and list.
 */
final class ReminderFuncs {

    private static final String[] FIELDS = {"productcode", "productname", "name", "alert_type", "content", "alert_model",
            "week_rule", "alert_timedot", "alert_count", "alert_date", "alert_days", "s_date", "status"};

    static void register(Map<String, Func> funcs) {
        funcs.put("app_alert_add", ReminderFuncs::add);
        funcs.put("app_alert_update", ReminderFuncs::update);
        funcs.put("app_alert_del", ReminderFuncs::del);
        funcs.put("app_alert_list", ReminderFuncs::list);
    }

    /** The request's reminder fields, or null when one is not in the client's format. */
    private static JsonObject read(Call call) {
        JsonObject task = new JsonObject();
        for (String key : FIELDS) {
            task.addProperty(key, call.param(key));
        }
        if (Store.str(task, "name").isEmpty() || !Store.str(task, "alert_type").matches("[012]")
                || !Store.str(task, "status").matches("[01]") || !Store.str(task, "alert_count").matches("\\d+")
                || !Store.str(task, "alert_days").matches("[1-9]\\d*")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setLenient(false);
        try {
            format.parse(Store.str(task, "alert_date"));
            for (String time : Store.str(task, "alert_timedot").split(";")) {
                format.parse(time);
            }
        } catch (ParseException e) {
            return null;
        }
        return task;
    }

    private static Reply add(Call call) {
        JsonObject task = read(call);
        if (task == null) {
            return Reply.fail("303");
        }
        task.addProperty("taskid", call.store.newId());
        Store.list(call.store.reminders, call.phone).add(task);
        return Reply.ok("添加提醒成功", task.deepCopy());
    }

    private static Reply update(Call call) {
        JsonObject task = Store.find(Store.list(call.store.reminders, call.phone), "taskid", call.param("taskid"));
        if (task == null) {
            return Reply.fail("309", "该提醒不存在");
        }
        JsonObject changed = read(call);
        if (changed == null) {
            return Reply.fail("303");
        }
        for (String key : FIELDS) {
            task.add(key, changed.get(key));
        }
        return Reply.ok("修改提醒成功", task.deepCopy());
    }

    private static Reply del(Call call) {
        return ListFuncs.remove(Store.list(call.store.reminders, call.phone), call.param("taskid"), "taskid")
                ? Reply.ok("删除成功", new JsonObject()) : Reply.fail("309", "该提醒不存在");
    }

    private static Reply list(Call call) {
        List<JsonObject> tasks = Store.copies(Store.list(call.store.reminders, call.phone));
        return Reply.list(tasks);
    }
}
