/*
 * Holder for the user's profile that the profile screens read and edit through setters.
 * getUpdateParams turns the editable fields back into request parameters. user_number and logo_url
 * have only getters and are not among those parameters.
 */
package com.just.vning.bean;

/**
 * The logged-in user's profile, filled from the app_user_login body. Every text field starts as
 * "" so the profile screens can show a bean that the server has not filled yet.
 */
public class UserBean {

    private String user_number = "";

    private String username = "";

    private String logo_url = "";

    /**
     * Defaults to 0 when not filled; it is sent as its decimal text.
     */
    private int sex;

    private String birthday = "";

    private String email = "";

    private String openid = "";

    private String qq = "";

    private String province = "";

    private String city = "";

    private String sign = "";

    public String getUserNumber() {
        return user_number;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getQQ() {
        return qq;
    }

    public void setQQ(String qq) {
        this.qq = qq;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The editable profile as alternating key/value strings, the params of app_user_update.
     */
    public String[] getUpdateParams() {
        // Gives nine key/value pairs in 18 strings. For example, username "Li" with sex 1 starts
        // "username", "Li", "sex", "1". province and birthday are sent as they are, even when they
        // are empty.
        return new String[]{
                "username", username,
                "sex", String.valueOf(sex),
                "birthday", birthday,
                "email", email,
                "openid", openid,
                "qq", qq,
                "province", province,
                "city", city,
                "sign", sign
        };
    }

    @Override
    public String toString() {
        // Province and city are joined without a separator under the single "city" label.
        return "UserBean{" +
                "user_number='" + user_number + '\'' +
                ", username='" + username + '\'' +
                ", sex=" + sex +
                ", city='" + province + city + '\'' +
                '}';
    }
}
