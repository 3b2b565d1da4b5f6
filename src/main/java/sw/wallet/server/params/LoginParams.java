/*
 * Holds the login request body that ServerHelper.login fills from the stored user info and
 * serialises to JSON with the shared Gson instance.
 */
package sw.wallet.server.params;

import sw.wallet.bean.GoogleUserInfo;

public class LoginParams {
    /**
     * The constructor never sets this, so it stays null unless setLocation is called before
     * serialising.
     */
    private String location;
    private String username;
    private String tpLoginType;
    private String tpLoginToken;
    /**
     * The whole Google account object is nested in the body, as well as the name, token, email and
     * avatar copied out of it into their own fields.
     */
    private GoogleUserInfo googleUserInfo;
    private String email;
    /**
     * The constructor always sets this to 1; only setPlatform changes it.
     */
    private int platform;
    private String uuid;
    private String deviceId;
    private String imei;
    private String sessionToken;
    private String avaterUrl;

    /**
     * Parameter names differ from the fields they fill: displayName goes to username, type to
     * tpLoginType and idToken to tpLoginToken. ServerHelper.login passes its arguments in exactly
     * this order, so reordering parameters here means changing that call too.
     */
    public LoginParams(String displayName,
                       String type,
                       String idToken,
                       GoogleUserInfo userInfo,
                       String email,
                       String uuid,
                       String deviceId,
                       String imei,
                       String sessionToken,
                       String avaterUrl
    ) {
        this.username = displayName;
        this.tpLoginType = type;
        this.tpLoginToken = idToken;
        this.googleUserInfo = userInfo;
        this.email = email;
        this.platform = 1;
        this.uuid = uuid;
        this.deviceId = deviceId;
        this.imei = imei;
        this.sessionToken = sessionToken;
        this.avaterUrl = avaterUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTpLoginType() {
        return tpLoginType;
    }

    public void setTpLoginType(String tpLoginType) {
        this.tpLoginType = tpLoginType;
    }

    public String getTpLoginToken() {
        return tpLoginToken;
    }

    public void setTpLoginToken(String tpLoginToken) {
        this.tpLoginToken = tpLoginToken;
    }

    public GoogleUserInfo getGoogleUserInfo() {
        return googleUserInfo;
    }

    public void setGoogleUserInfo(GoogleUserInfo googleUserInfo) {
        this.googleUserInfo = googleUserInfo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getAvaterUrl() {
        return avaterUrl;
    }

    public void setAvaterUrl(String avaterUrl) {
        this.avaterUrl = avaterUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
