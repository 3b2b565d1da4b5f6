package sw.wallet.bean;

/**
 * What the device keeps after Google sign-in: the login type, the device ids, the Google account
 * and the session token that every later request carries.
 */
public class UserInfo {
    private String type;
    private String uuid;
    private String imei;
    private String deviceId;
    private String sessionToken;
    private GoogleUserInfo googleUserInfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public GoogleUserInfo getGoogleUserInfo() {
        return googleUserInfo;
    }

    public void setGoogleUserInfo(GoogleUserInfo googleUserInfo) {
        this.googleUserInfo = googleUserInfo;
    }
}
