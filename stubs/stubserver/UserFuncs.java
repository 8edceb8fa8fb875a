/*
 * These funcs change the Store's maps directly (smsCodes, users, tokens, images) and depend on the
 * order of calls. app_user_getvalidcode stores a code, and app_user_reg consumes it, creates the
 * profile if new and binds the DeviceToken header. After that, app_user_login accepts that phone
 * and token pair, and so do the "1" funcs, update and uploadlogo, which reach the profile through
 * call.user(). Failures return status strings such as 411, 406 and 303.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Funcs of the stand-in server (see StubServer) for users: SMS code, register (binds the device
 * token to the phone), login, profile update and avatar upload.
 */
final class UserFuncs {

    /** Profile keys app_user_update may change (phone, id and avatar have their own ways). */
    private static final String[] EDITABLE = {"username", "sex", "birthday", "email", "openid", "qq", "province", "city", "sign"};

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Map<String, Func> funcs) {
        funcs.put("app_user_getvalidcode", UserFuncs::getValidCode);
        funcs.put("app_user_reg", UserFuncs::reg);
        funcs.put("app_user_login", UserFuncs::login);
        funcs.put("app_user_update", UserFuncs::update);
        funcs.put("app_user_uploadlogo", UserFuncs::uploadLogo);
    }

    private static boolean validPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** Makes a new 6-digit code for the phone; "sending" it is writing it to the log. */
    private static Reply getValidCode(Call call) {
        String phone = call.param("user_number");
        if (!validPhone(phone)) {
            return Reply.fail("411");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        call.store.smsCodes.put(phone, code);
        StubServer.log("SMS to " + phone + ": 您的验证码是" + code + "，5分钟内有效");
        return Reply.ok("验证码已下发，请注意查收", new JsonObject());
    }

    /** Checks the SMS code (used once), creates the user if new and binds the DeviceToken to the phone. */
    private static Reply reg(Call call) {
        String phone = call.param("user_number");
        if (!validPhone(phone)) {
            return Reply.fail("411");
        }
        String code = call.store.smsCodes.get(phone);
        if (code == null || !code.equals(call.param("validcode"))) {
            return Reply.fail("406");
        }
        call.store.smsCodes.remove(phone);
        JsonObject user = call.store.users.get(phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userid", call.store.newId());
            user.addProperty("user_number", phone);
            user.addProperty("username", "用户" + phone.substring(7));
            user.addProperty("sex", 1);
            for (String key : new String[]{"birthday", "email", "openid", "qq", "province", "city", "sign", "logo_url"}) {
                user.addProperty(key, "");
            }
            call.store.users.put(phone, user);
        }
        String token = call.header("DeviceToken");
        if (!token.isEmpty()) {
            call.store.tokens.computeIfAbsent(phone, k -> new LinkedHashSet<>()).add(token);
        }
        return Reply.ok("注册成功", user.deepCopy());
    }

    /** A known phone with a bound DeviceToken gets its profile; anything else is 404. */
    private static Reply login(Call call) {
        String phone = call.param("user_number");
        JsonObject user = call.store.users.get(phone);
        if (user == null || !call.store.hasToken(phone, call.header("DeviceToken"))) {
            return Reply.fail("404");
        }
        return Reply.ok("登录成功", user.deepCopy());
    }

    private static Reply update(Call call) {
        JsonObject user = call.user();
        JsonObject changes = new JsonObject();
        for (String key : EDITABLE) {
            if (call.body.has(key)) {
                String value = call.param(key);
                if (value.length() > 128) {
                    return Reply.fail("302");
                }
                changes.addProperty(key, value);
            }
        }
        if (changes.has("sex") && !Store.str(changes, "sex").matches("[01]")) {
            return Reply.fail("303");
        }
        String birthday = Store.str(changes, "birthday");
        if (!birthday.isEmpty()) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                format.setLenient(false);
                if (birthday.length() < 10 || format.parse(birthday.substring(0, 10)).after(new Date())) {
                    return Reply.fail("303");
                }
            } catch (ParseException e) {
                return Reply.fail("303");
            }
        }
        for (String key : changes.keySet()) {
            if (key.equals("sex")) {
                user.addProperty(key, Integer.parseInt(Store.str(changes, key)));
            } else {
                user.addProperty(key, Store.str(changes, key));
            }
        }
        return Reply.ok("信息修改成功", user.deepCopy());
    }

    /** Keeps the uploaded JPEG/PNG (part logo_head) and points the user's logo_url at it. */
    private static Reply uploadLogo(Call call) {
        byte[] image = call.files.get("logo_head");
        if (image == null || image.length == 0) {
            return Reply.fail("305");
        }
        boolean png = image.length > 8 && image[0] == (byte) 0x89 && image[1] == 'P';
        boolean jpeg = image.length > 3 && image[0] == (byte) 0xff && image[1] == (byte) 0xd8;
        if (!png && !jpeg) {
            return Reply.fail("303");
        }
        JsonObject user = call.user();
        String name = "logo_" + Store.str(user, "userid") + "_" + System.currentTimeMillis() + (png ? ".png" : ".jpg");
        call.store.images.put(name, image);
        user.addProperty("logo_url", StubServer.BASE_URL + "/img/" + name);
        JsonObject body = new JsonObject();
        body.addProperty("logo_url", Store.str(user, "logo_url"));
        return Reply.ok("头像上传成功", body);
    }
}
