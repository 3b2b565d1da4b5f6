// Stand-in for the youth Banner library's ImageLoader (not served here), written for this app's
// calls. The app fills each banner page with its own image loading.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, View imageView);

    /**
     * Returns the view for one page, or null to let the banner use a plain ImageView.
     */
    public View createImageView(Context context) {
        return null;
    }
}
