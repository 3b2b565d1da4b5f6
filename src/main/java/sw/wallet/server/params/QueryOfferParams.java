/*
 * Request body holding one timestamp string, sent under its field name.
 */
package sw.wallet.server.params;

public class QueryOfferParams {
    private String timestamp;

    public QueryOfferParams(String timestamp) {
        this.timestamp = timestamp;
    }
}
