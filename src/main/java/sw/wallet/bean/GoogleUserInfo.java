/*
 * Holds six strings filled through setters; id and serverAuthCode have setters but no getters, so
 * they leave the object only when it is serialized as a whole, as Gson does by reading fields.
 */
package sw.wallet.bean;

/**
 * The Google account the user signed in with, as sent to the server at login.
 */
public class GoogleUserInfo {
    private String displayName;
    private String email;
    private String id;
    private String idToken;
    private String serverAuthCode;
    /**
     * The key Gson writes for this field is the name exactly as spelled here.
     */
    private String avater;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setServerAuthCode(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }
}
