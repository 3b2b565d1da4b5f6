/*
 * Request body of country code and timestamp; each stays null until its setter runs.
 */
package sw.wallet.server.params;

public class RedeemListParams {
    private String countrycode;
    private String timestamp;

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
