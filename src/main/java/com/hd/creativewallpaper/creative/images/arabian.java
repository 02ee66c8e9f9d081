/*
 * Fills a fixed layout entirely from the private "inns" preference file: label texts, each tile's
 * link, the store and web prefixes, the share MIME type and the ad settings all come from stored
 * string keys. onCreate reads the prefixes once and wires each tile to openStorePage. It then
 * parses the JSON under "vintage" into formulate and loads an interstitial if the AdManager gate
 * allows one. The share item and openStorePage use the prefix fields captured in onCreate. Ad
 * state is owned by AdManager, which receives activity results and is released in onDestroy.
 */
package com.hd.creativewallpaper.creative.images;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Screen of eight image tiles. Each tile shows a title from its own preference key and a shared
 * "kamat" label, and a tap opens a link through openStorePage.
 */
public class arabian extends Activity {
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    /**
     * Takes a View argument, the signature a layout's android:onClick handler needs, and closes
     * the screen the same way the back button does.
     */
    public void exits(View view) {
        finish();
    }
    /**
     * Filled once in onCreate, so a later change to these preference keys is only seen after the
     * activity is created again.
     */
    String emptyString, openAdKey;
    String moreAppsState, marketPrefix, webPrefix, appLinkPrefix, targetPackage, shareType, legitimacyValue, kaviValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nischal);
        Button backButton = findViewById(R.id.cascade);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every key below is read with emptyString as the default, so an absent key yields ""
        // rather than null.
        prefs = getSharedPreferences("inns", MODE_PRIVATE);
        emptyString = "";
        moreAppsState = prefs.getString("nanny", emptyString);
        openAdKey = prefs.getString("abhiraj", emptyString);
        // openStorePage builds the store URI as marketPrefix plus the tile's link. The share item
        // and the store fallback use webPrefix plus a package name.
        marketPrefix = prefs.getString("keygen", emptyString);
        webPrefix = prefs.getString("featured", emptyString);
        appLinkPrefix = prefs.getString("dhwani", emptyString);
        kaviValue = prefs.getString("kavi", emptyString);
        targetPackage = prefs.getString("shell", emptyString);
        shareType = prefs.getString("barn", emptyString);
        legitimacyValue = prefs.getString("legitimacy", emptyString);

        // copied.onResume compares "slashdot" with its stored state strings to decide whether to
        // stay open. Writing moreAppsState here, before any tile is tapped, sets what that
        // comparison sees.
        getSharedPreferences("inns", MODE_PRIVATE).edit().putString("slashdot", moreAppsState).apply();
        // Each tile follows the same pattern: a title from its own key, an image, and a label from
        // the shared "kamat" key.
        TextView tv = findViewById(R.id.interact);
        tv.setText(prefs.getString("they", emptyString));
        tv = findViewById(R.id.gears);
        tv.setText(prefs.getString("hector", emptyString));
        ImageView nowImg = findViewById(R.id.horrible);
        tv = findViewById(R.id.prabhakar);
        tv.setText(prefs.getString("kamat", emptyString));
        // The link key is read when the tile is tapped, not here, so a link changed in preferences
        // after onCreate still takes effect.
        nowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStorePage(arabian.this, prefs.getString("diets", emptyString));
            }
        });
        tv = findViewById(R.id.decisive);
        tv.setText(prefs.getString("ferries", emptyString));
        nowImg = findViewById(R.id.timers);
        tv = findViewById(R.id.owning);
        tv.setText(prefs.getString("kamat", emptyString));
        nowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStorePage(arabian.this, prefs.getString("zoom", emptyString));
            }
        });
        tv = findViewById(R.id.enjoys);
        tv.setText(prefs.getString("georg", emptyString));
        nowImg = findViewById(R.id.disorder);
        tv = findViewById(R.id.aloke);
        tv.setText(prefs.getString("kamat", emptyString));
        nowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStorePage(arabian.this, prefs.getString("temps", emptyString));
            }
        });
        tv = findViewById(R.id.degree);
        tv.setText(prefs.getString("edited", emptyString));
        nowImg = findViewById(R.id.dare);
        tv = findViewById(R.id.myth);
        tv.setText(prefs.getString("kamat", emptyString));
        nowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStorePage(arabian.this, prefs.getString("locking", emptyString));
            }
        });
        tv = findViewById(R.id.integral);
        tv.setText(prefs.getString("udit", emptyString));
        nowImg = findViewById(R.id.jams);
        tv = findViewById(R.id.suffix);
        tv.setText(prefs.getString("kamat", emptyString));
        nowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStorePage(arabian.this, prefs.getString("herd", emptyString));
            }
        });
        tv = findViewById(R.id.grounds);
        tv.setText(prefs.getString("statements", emptyString));
        nowImg = findViewById(R.id.produced);
        tv = findViewById(R.id.home);
        tv.setText(prefs.getString("kamat", emptyString));
        nowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStorePage(arabian.this, prefs.getString("emulation", emptyString));
            }
        });
        tv = findViewById(R.id.fareed);
        tv.setText(prefs.getString("rukma", emptyString));
        nowImg = findViewById(R.id.phosphate);
        tv = findViewById(R.id.proportion);
        tv.setText(prefs.getString("kamat", emptyString));
        nowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStorePage(arabian.this, prefs.getString("training", emptyString));
            }
        });
        tv = findViewById(R.id.mahtab);
        tv.setText(prefs.getString("prachur", emptyString));
        nowImg = findViewById(R.id.tapped);
        tv = findViewById(R.id.demons);
        tv.setText(prefs.getString("kamat", emptyString));
        nowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStorePage(arabian.this, prefs.getString("shivlal", emptyString));
            }
        });
        // The root layout is forced to black whatever the layout file sets.
        RelativeLayout backLL = findViewById(R.id.mainLL);
        backLL.setBackgroundColor(Color.BLACK);
        // The stored value must be a JSON object whose keys match formulate's fields. Keys it
        // lacks stay null or 0.
        String jContent = prefs.getString("vintage", "");
        Gson gson = new Gson();
        formulate appConfig = gson.fromJson(jContent, formulate.class);
        // AdConfig always receives a non-null string: "" when boost41 is absent.
        if (appConfig.boost41 == null)
            appConfig.boost41 = "";
        // init runs before any of the counter or frequency queries below.
        AdManager.init(this);
        AdConfig adConfig = new AdConfig(appConfig.boost41);
        // All four conditions must hold. For example, with maxShows 3 and a show count of 2 the
        // first passes. "luther" must still be 0, and copied sets it to 1 after its first
        // store-page open, so from then on no interstitial loads here. "inaugural" must also be
        // true.
        if((AdManager.getShowCount(this , openAdKey) < adConfig.maxShows)
                && (AdManager.getClickCount(this , openAdKey) < adConfig.maxClicks)
                && (prefs.getLong("luther",0) < 1L)
                &&prefs.getBoolean("inaugural",false)) {
            // setAdNetwork and loadInterstitial run only when checkFrequency returns true.
            if (AdManager.checkFrequency(this, openAdKey,adConfig.skipCount, adConfig.interval,adConfig.maxDenials)) {
                AdManager.setAdNetwork(adConfig.network);
                AdManager.loadInterstitial(adConfig.adUnitId, this, adConfig.waitMillis, openAdKey);

            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.compensate, menu);
        // Returns the superclass result after inflating, so the menu shows whenever the base
        // Activity allows it.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The shared text is webPrefix followed by this app's own package name. The MIME type
        // comes from "barn".
        if (id == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, webPrefix + getPackageName());
            sendIntent.setType(shareType);
            startActivity(sendIntent);
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Results are handed to AdManager.handleActivityResult without calling super.
        AdManager.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, so AdManager drops this activity while it is still
        // valid.
        AdManager.releaseActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Opens the link in the preferred store app when it is installed, otherwise via the web prefix.
    public void openStorePage(Context cxt, String packageName) {
        // The URI is marketPrefix plus packageName. queryIntentActivities lists every activity
        // able to view it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + packageName));
        PackageManager pm = cxt.getPackageManager();
        List<ResolveInfo> appActivityList = pm.queryIntentActivities(intent, 0);
        boolean launchGplay = true;
        // Only a handler whose package equals targetPackage is used. With two handlers, say a
        // browser and targetPackage, the targetPackage one is chosen and the loop stops.
        for (ResolveInfo ri : appActivityList) {
            if (ri.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                // Setting an explicit component makes the intent go straight to that activity, so
                // the system chooser never appears.
                ComponentName comp = new ComponentName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name);
                // cxt may be any Context, and NEW_TASK lets startActivity work from one that is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(comp);
                cxt.startActivity(intent);
                launchGplay = false;
                break;
            }
        }
        // Reached when the list is empty or no entry matches targetPackage. The same link then
        // opens through the web prefix.
        if (launchGplay) {
            cxt.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + packageName)));
        }
    }
}
