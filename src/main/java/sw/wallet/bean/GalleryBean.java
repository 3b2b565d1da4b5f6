package sw.wallet.bean;

/**
 * One banner image and the link a tap on it opens.
 */
public class GalleryBean {
    private String image_url;
    private String click_url;

    public String getImage_url() {
        return image_url;
    }

    public String getClick_url() {
        return click_url;
    }
}
