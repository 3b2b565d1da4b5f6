package sw.wallet.bean;

import java.util.ArrayList;

/**
 * App-wide settings from the login reply: the FAQ link and the banner gallery.
 */
public class AppInfo {
    private String faqUrl;
    private ArrayList<GalleryBean> gallery;

    public String getFaqUrl() {
        return faqUrl;
    }

    public ArrayList<GalleryBean> getGallery() {
        return gallery;
    }
}
