/*
 * Holds the body of the profile update request: the contact email from the app config and, in pp,
 * the PayPal email given to ServerHelper.updateProfile.
 */
package sw.wallet.server.params;

public class UpdateProfileParams {
    private String contact_email;
    private String pp;

    public String getContact_email() {
        return contact_email;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    /**
     * ServerHelper.updateProfile passes the contact email first and the PayPal email second.
     */
    public UpdateProfileParams(String contact_email, String pp) {
        this.contact_email = contact_email;
        this.pp = pp;
    }
}
