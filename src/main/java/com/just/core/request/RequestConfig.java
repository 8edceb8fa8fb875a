/*
 * Holds per-request header values and credentials, and builds the Basic authorization token from
 * them. validate checks the required fields and, depending on authMode, Base64-encodes either the
 * shared default user or the set username and password as "user:pass". setAuthorization does the
 * reverse and splits a decoded token back into username and password. RequestManager reads the
 * getters to fill HTTP headers.
 */
package com.just.core.request;

import com.just.core.b.StatusCode;
import com.just.core.util.Base64Util;

import java.io.UnsupportedEncodingException;

public class RequestConfig {

    /**
     * Static, so one value is shared by every instance; validate uses it when authMode is "0".
     */
    public static String defaultUser = "guest";
    public static String defaultPassword = "guest";

    private String contentType = "text/json";
    private String userAgent = "android";
    private String authorization;
    private String username;
    private String password;
    /**
     * "0" makes validate use the default user; any other value needs username and password.
     */
    private String authMode = "0";
    private String imei = "1234567890";
    private String size = "320,480";
    private String clientId;
    private String deviceToken;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }


    /**
     * Returns STATUS_303 when userAgent, size or clientId is null or empty, or when a non-"0"
     * authMode lacks a username or password. Otherwise it stores the encoded token in
     * authorization and returns STATUS_200. authorization is set only here and in
     * setAuthorization.
     */
    public String validate(){
        //此处只是简单验证
        if(userAgent==null||userAgent.equals("")||size==null||size.equals("")||clientId==null||clientId.equals(""))
            return StatusCode.STATUS_303;  //不能为空

        if("0".equals(authMode)){
            authorization = Base64Util.encodeBase64(defaultUser+":"+defaultPassword);
        } else {
            if(username==null||username.length()<1)
                return StatusCode.STATUS_303;
            if(password==null||password.length()<1)
                return StatusCode.STATUS_303;
            authorization=Base64Util.encodeBase64(username+":"+password);
        }
        return StatusCode.STATUS_200;
    }


    public void setContentType(String contentType){
        this.contentType = contentType;
    }

    /**
     * @return the contentType
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * @param userAgent the userAgent to set
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * @return the userAgent
     */
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * @param authorization the authorization to set
     */
    public void setAuthorization(String authorization) {
        // Null or empty input is ignored and keeps earlier values. A value containing "Basic" is
        // cut after that word plus one character, the space in "Basic <token>".
        if(authorization!=null&&authorization.length()>=1){
            this.authorization = authorization;

            if(this.authorization.contains("Basic")){
                this.authorization = authorization.substring(authorization.indexOf("Basic")+"Basic".length()+1);
            }
            try {
                String resultInfo =new String(Base64Util.decodeBase64(this.authorization.getBytes("utf-8")));
                // split drops trailing empty parts, and only exactly two parts set username and
                // password. So "user:" with an empty password, a value with no colon, or a
                // password holding a colon all leave both unchanged.
                String[] up = resultInfo.split(":");
                if(up.length==2){
                    this.username = up[0];
                    this.password = up[1];
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * @return the authorization
     */
    public String getAuthorization() {
        return authorization;
    }

    /**
     * @param imei the imei to set
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * @return the imei
     */
    public String getImei() {
        return imei;
    }

    /**
     * @param size the size to set
     */
    public void setSize(String size) {
        this.size = size;
    }

    /**
     * @return the size
     */
    public String getSize() {
        return size;
    }

    /**
     * @param clientId the clientId to set
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * @return the clientId
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param username
     * the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param authMode the authMode to set
     */
    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    /**
     * @return the authMode
     */
    public String getAuthMode() {
        return authMode;
    }

    /**
     * Leaves authorization as it was; validate has to run afterwards to encode the new pair.
     */
    public void setCredentials(String username , String password){
        this.username = username;
        this.password = password;
    }

}
