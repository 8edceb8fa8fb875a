package com.just.vning.util;

import java.util.UUID;

/**
 * The device identity token is made on the device: a random UUID without dashes (no ':', so it
 * can travel in Basic authorization).
 */
public class TokenUtil {

    public static String generateToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
