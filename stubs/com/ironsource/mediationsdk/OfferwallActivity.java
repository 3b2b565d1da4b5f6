// Stand-in for IronSource's offerwall screen (an ad service that can't be had here), written for
// this app's calls: a plain page the user leaves with back.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OfferwallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setText("Offer wall");
        setContentView(page);
    }
}
