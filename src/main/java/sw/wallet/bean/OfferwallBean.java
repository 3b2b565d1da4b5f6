package sw.wallet.bean;

/**
 * An ad network or offerwall the server enables; its title names the platform.
 */
public class OfferwallBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
