/*
 * Shows a game page bundled with the app in a WebView, with a banner ad above or beside it and a
 * close button. onCreate sets the layout and calls setupViews, which starts the ad load, wires the
 * close click and loads the page. A chrome client hides the progress bar once loading reaches 100,
 * the click handler ends the activity, and onDestroy releases the WebView and the ad view.
 */
package sw.wallet.game;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import sw.wallet.R;

public class FishGameActivity extends AppCompatActivity implements View.OnClickListener {
    private WebView webView;
    private ProgressBar progressBar;
    private ImageView closeButton;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_game);
        setupViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews() {
        progressBar = findViewById(R.id.progressBar);
        closeButton = findViewById(R.id.iv_close);
        adView = findViewById(R.id.adView_fishland);
        adView.loadAd(new AdRequest.Builder().build());
        closeButton.setOnClickListener(this);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets scripts in the asset page, which runs from a file URL, read content from any
        // origin.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.loadUrl("file:///android_asset/index.html");
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only the value 100 hides the bar; partial progress leaves it as it is, and
                // nothing in this class shows it again.
                if (newProgress == 100){
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before setupViews assigned these fields.
        if(webView != null){
            webView.destroy();
        }
        if(adView != null){
            adView.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // The close image is the only view given this listener, so any click here ends the
        // activity.
        finish();
    }
}
