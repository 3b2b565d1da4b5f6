// Part of the ad stand-ins (the ad services can't be had here): the plain placeholder that the
// AdMob and AppLovin banner stand-ins show once an ad has "loaded".
package standin.ads;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlaceholderBanner {

    private PlaceholderBanner() {
    }

    /** Replaces the banner's content with a grey box that says "Ad". */
    public static void show(FrameLayout banner) {
        banner.removeAllViews();
        banner.setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(banner.getContext());
        label.setText("Ad");
        label.setTextColor(Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        banner.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
