/*
 * Sets up process-wide services before any screen runs: crash reporting, the MMKV storage that
 * this package's stores open, the default Calligraphy font that WoSoActivity applies by wrapping
 * its context, and the install tracker.
 */
package sw.wallet;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.kochava.base.Tracker;
import com.tencent.mmkv.MMKV;

import io.fabric.sdk.android.Fabric;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // MMKV has to be initialized before any mmkvWithID call, and the stores make those calls
        // later, from screens.
        MMKV.initialize(this);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Avenir-Roman.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        Tracker.configure(new Tracker.Configuration(getApplicationContext())
                .setAppGuid("YOUR_KOCHAVA_APP_GUID")
        );
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing multidex here, before onCreate runs, lets classes in secondary dex files load
        // when they are needed.
        MultiDex.install(this);
    }
}
