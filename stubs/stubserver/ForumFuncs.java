package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Funcs of the stand-in server (see StubServer) for the forum: directories with live post counts,
 * paged post lists, post detail and one praise per user and post.
 * Also renders the web page of a post that has a content_url.
 */
final class ForumFuncs {

    static void register(Map<String, Func> funcs) {
        funcs.put("app_postdir_list", ForumFuncs::dirList);
        funcs.put("app_post_list", ForumFuncs::postList);
        funcs.put("app_post_detail", ForumFuncs::detail);
        funcs.put("app_post_praise", ForumFuncs::praise);
    }

    /** The post as PostBean reads it, with its author's current name and avatar. */
    static JsonObject postRecord(Store store, JsonObject post) {
        JsonObject record = post.deepCopy();
        JsonObject author = author(store, Store.str(post, "userid"));
        record.addProperty("username", Store.str(author, "username"));
        record.addProperty("logo_url", Store.str(author, "logo_url"));
        record.addProperty("summary", summary(post));
        return record;
    }

    static String summary(JsonObject post) {
        String content = Store.str(post, "content");
        return content.length() > 30 ? content.substring(0, 30) + "…" : content;
    }

    /** The HTML page of a post, or null for an unknown post. */
    static String page(Store store, String postid) {
        JsonObject post = store.posts.get(postid);
        if (post == null) {
            return null;
        }
        String title = escape(Store.str(post, "title"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + escape(Store.str(post, "create_time")) + "</p><p>" + escape(Store.str(post, "content"))
                + "</p></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject author(Store store, String userid) {
        return Store.find(store.users.values(), "userid", userid);
    }

    /** The stored posts of the directory. */
    private static List<JsonObject> postsOf(Store store, String dirid) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : store.posts.values()) {
            if (Store.str(post, "dirid").equals(dirid)) {
                posts.add(post);
            }
        }
        return posts;
    }

    private static Reply dirList(Call call) {
        List<JsonObject> dirs = new ArrayList<>();
        for (JsonObject dir : call.store.postdirs.values()) {
            JsonObject item = dir.deepCopy();
            item.addProperty("post_count", String.valueOf(postsOf(call.store, Store.str(dir, "dirid")).size()));
            dirs.add(item);
        }
        return Reply.list(dirs);
    }

    private static Reply postList(Call call) {
        String dirid = call.param("dirid");
        Integer pageNo = Call.number(call.param("pageno"), 1);
        Integer pageSize = Call.number(call.param("pagesize"), 10);
        if (!call.store.postdirs.containsKey(dirid)) {
            return Reply.fail("309", "该论坛栏目不存在");
        }
        if (pageNo == null || pageSize == null || pageNo < 1 || pageSize < 1) {
            return Reply.fail("303");
        }
        List<JsonObject> posts = Store.newestFirst(postsOf(call.store, dirid), "create_time");
        posts.replaceAll(post -> postRecord(call.store, post));
        int from = Math.min((pageNo - 1) * pageSize, posts.size());
        int to = Math.min(from + pageSize, posts.size());
        return Reply.list(posts.subList(from, to), pageNo, pageSize, posts.size());
    }

    private static Reply detail(Call call) {
        JsonObject post = call.store.posts.get(call.param("postid"));
        return post == null ? Reply.fail("309", "该帖子不存在或已删除") : Reply.ok(postRecord(call.store, post));
    }

    private static Reply praise(Call call) {
        String postid = call.param("postid");
        JsonObject post = call.store.posts.get(postid);
        if (post == null) {
            return Reply.fail("309", "该帖子不存在或已删除");
        }
        if (!call.store.praises.computeIfAbsent(postid, k -> new HashSet<>()).add(call.phone)) {
            return Reply.fail("301", "您已经赞过了");
        }
        post.addProperty("praise_count", String.valueOf(Integer.parseInt(Store.str(post, "praise_count")) + 1));
        return Reply.ok("点赞成功", Call.pick(post, "postid", "praise_count"));
    }
}
