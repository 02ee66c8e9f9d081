/*
 * A screen built from the "inns" preferences with a primary button, a continue button, a finish
 * button and a rating bar. onCreate loads preference defaults, reads state strings and counters,
 * and marks "slashdot" with homeState. Using AdManager counters and formulate parsed from
 * "vintage", it then chooses between showing a rating prompt and loading an interstitial.
 * "slashdot" is a shared marker: this class, arabian and meeting write it before control leaves,
 * and from the second resume on, onResume reads it to decide whether to stay. The primary button
 * opens the app's own store page once, then opens arabian or an app link. The continue button
 * shows a preloaded ad or closes.
 */
package com.hd.creativewallpaper.creative.images;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class copied extends Activity {
    Button primaryButton, secondaryButton;
    /**
     * Parsed from "taken", with visorValue as the fallback when "taken" is absent.
     * Integer.parseInt throws NumberFormatException if the chosen string is not a decimal integer.
     */
    int intentFlags;
    /**
     * Snapshots of long preferences taken in onCreate. lutherCount and designersCount are also
     * raised in memory when their stored values are incremented.
     */
    long pillowsCount, lyingCount, sternCount, vaioCount, plannerCount, lutherCount, designersCount, resumeCount;
    String openAdKey, emptyString, continueAdKey, allAdsKey, kaviValue, waitingState;
    String linkState, homeState, adShownState, embroideryValue, friedmanValue, miceValue;
    String heavenlyValue, surgeonsValue, chaptersValue, algebraValue, stuartValue, seahawksValue;
    String marketPrefix, visorValue, webPrefix, appLinkPrefix, targetPackage, concise;
    /**
     * onCreate sets this to an empty formulate but parses "vintage" into a local of the same name,
     * so this field keeps the empty instance.
     */
    formulate appConfig;
    private InterstitialAd interstitialAd;
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads defaults from R.xml.inns into "inns" before any key is read. With readAgain false
        // the defaults are applied only the first time.
        PreferenceManager.setDefaultValues(this, "inns", MODE_PRIVATE, R.xml.inns, false);
        // Reset on every creation, so the first onResume after onCreate is not counted as a
        // return.
        resumeCount = 0;
        appConfig = new formulate();
        prefs = getSharedPreferences("inns", MODE_PRIVATE);
        homeState = prefs.getString("worship", "");
        openAdKey = prefs.getString("advancing", "");
        continueAdKey = prefs.getString("contracts", "");
        waitingState = prefs.getString("equestrian", "");
        adShownState = prefs.getString("sutherland", "");
        linkState = prefs.getString("pike", "");
        allAdsKey = prefs.getString("bilva", "");
        embroideryValue = prefs.getString("embroidery", "");
        stuartValue = prefs.getString("stuart", "");
        targetPackage = prefs.getString("shell", "");
        emptyString = "";
        concise = prefs.getString("concise", "");
        chaptersValue = prefs.getString("chapters", "");
        seahawksValue = prefs.getString("seahawks", "");
        algebraValue = prefs.getString("algebra", "");
        heavenlyValue = prefs.getString("heavenly", "");
        miceValue = prefs.getString("mice", "");
        friedmanValue = prefs.getString("friedman", "");
        marketPrefix = prefs.getString("keygen", "");
        webPrefix = prefs.getString("featured", "");
        appLinkPrefix = prefs.getString("dhwani", "");
        kaviValue = prefs.getString("kavi", "");
        visorValue = prefs.getString("visor", "");
        surgeonsValue = prefs.getString("surgeons", "");
        intentFlags = Integer.parseInt(prefs.getString("taken", visorValue));
        // Marks the screen as home. Other screens overwrite "slashdot", and onResume compares it
        // on return.
        getSharedPreferences("inns", MODE_PRIVATE).edit().putString("slashdot", homeState).apply();
        String jContent = prefs.getString("vintage", "");
        Gson gson = new Gson();
        formulate appConfig = gson.fromJson(jContent, formulate.class);
        sternCount = prefs.getLong("stern", 0);
        vaioCount = prefs.getLong("vaio", 0);
        pillowsCount = prefs.getLong("pillows", 0);
        lyingCount = prefs.getLong("lying", 0);
        plannerCount = prefs.getLong("planner", 0);
        lutherCount = prefs.getLong("luther", 0);
        designersCount = prefs.getLong("designers", 0);
        // Set only when the boost31 gate and checkFrequency both pass. It later keeps the rating
        // prompt hidden.
        boolean adtoShow = false;
        setContentView(R.layout.ramnath);
        primaryButton = findViewById(R.id.rubber);

        primaryButton.setText(prefs.getString("kicking", emptyString));
        secondaryButton = findViewById(R.id.selecting);
        secondaryButton.setText(prefs.getString("subscribed", emptyString));
        primaryButton.setOnClickListener(new PrimaryClickListener(this));
        secondaryButton.setOnClickListener(new ContinueClickListener(this));
        Button finishButton = findViewById(R.id.growing);
        RatingBar rbar = findViewById(R.id.xxxx);
        // Hidden by default and shown only by the rating branch below.
        rbar.setVisibility(View.GONE);
        finishButton.setOnClickListener(new FinishClickListener(this));
        if (appConfig.boost31 == null)
            appConfig.boost31 = "";
        AdManager.init(this);
        AdConfig adConfig = new AdConfig(appConfig.boost31);
        // Same gate as in arabian, here with the boost31 settings and openAdKey.
        if ((AdManager.getShowCount(this, openAdKey) < adConfig.maxShows)
                && (AdManager.getClickCount(this, openAdKey) < adConfig.maxClicks)
                && (prefs.getLong("luther", 0) < 1L)
                &&   (prefs.getBoolean("inaugural",false) )) {
            if (AdManager.checkFrequency(this, openAdKey,
                    adConfig.skipCount, adConfig.interval,adConfig.maxDenials)) {
                adtoShow = true;
            }
        }
        // The rating bar shows only while getShowCount for allAdsKey is 0, no ad is pending,
        // "luther" is 0 and "designers" is below 5.
        if (AdManager.getShowCount(this, allAdsKey) == 0 && !adtoShow && lutherCount < 1L && designersCount < 5L) {
            TextView tv = findViewById(R.id.shoe);
            tv.setText(prefs.getString("authoring", emptyString));
            rbar.setVisibility(View.VISIBLE);
            // Re-parsed into the local appConfig. From here on boost32 drives adConfig.
            jContent = prefs.getString("vintage", "");
            gson = new Gson();
            appConfig = gson.fromJson(jContent, formulate.class);
            if (appConfig.boost32 == null)
                appConfig.boost32 = "";
            adConfig = new AdConfig(appConfig.boost32);
            // && binds tighter than ||, so this is either the three-part group or the pair after
            // ||. For example, with pillows 10, lying 6, stern 1 and vaio 1, 16 > 15 and 2 > 1, so
            // the condition holds whatever the first group gives.
            if (((!prefs.getBoolean("inaugural", false)) || (AdManager.getShowCount(this, allAdsKey) == 0))
                    && (sternCount + vaioCount) > appConfig.merely
                    && (appConfig.financial.equals(surgeonsValue))
                    || ((pillowsCount + lyingCount) > 15L && (sternCount + vaioCount) > 1L)) {
                // With the continue button gone, the primary button is the only action and is
                // moved to the centre.
                secondaryButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        primaryButton.getLayoutParams();
                // A value of 0 removes the ALIGN_PARENT_RIGHT rule so that CENTER_IN_PARENT can
                // place the button.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                primaryButton.setLayoutParams(params);
                editor = prefs.edit();
                // The increment starts from the stored value, not the in-memory field. Once
                // "designers" reaches 5, the rating branch no longer runs.
                editor.putLong("designers", prefs.getLong("designers", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("inns", MODE_PRIVATE);
                designersCount = designersCount + 1;
            }
        } else {
            // Without the rating prompt, the text comes from "imagery".
            TextView tv = findViewById(R.id.shoe);
            tv.setText(prefs.getString("imagery", emptyString));
        }
        TextView tv = findViewById(R.id.organisms);
        tv.setText(prefs.getString("thank", emptyString));
        tv = findViewById(R.id.swap);
        tv.setText(prefs.getString("notable", emptyString));
        // The rating branch requires !adtoShow, so here adConfig still holds boost31.
        if (adtoShow) {
            AdManager.setAdNetwork(adConfig.network);
            AdManager.loadInterstitial(adConfig.adUnitId, this, adConfig.waitMillis, openAdKey);
        }
        if (appConfig.boost32 == null)
            appConfig.boost32 = "";
        // Rebuilt from boost32 for the continueAdKey gate, whichever branch ran above.
        adConfig = new AdConfig(appConfig.boost32);
        // Preloads the continue ad in advance so that ContinueClickListener can show it without
        // waiting.
        if((AdManager.getShowCount(this, continueAdKey) < adConfig.maxShows) && (AdManager.getClickCount(this, continueAdKey) < adConfig.maxClicks)
                && ( prefs.getLong("luther",0)< 1L )
                &&   (prefs.getBoolean("inaugural",false)) ) {
            AdManager.setAdNetwork(adConfig.network);
            AdManager.preloadAd(adConfig.adUnitId, this, continueAdKey);
        }

    }

    @Override
    protected void onDestroy() {
        // Marks the screen as home again on the way out, so a stale marker does not carry over to
        // the next creation.
        getSharedPreferences("inns", MODE_PRIVATE).edit().putString("slashdot", homeState).apply();
        AdManager.releaseActivity(this);
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The first call follows onCreate. From the second call on, the screen is returning from
        // something it launched.
        resumeCount = resumeCount + 1;
        if (resumeCount > 1L) {
            boolean allowtoStay = false;
            if (resumeCount > 1L) {
                // Stays for waitingState or homeState. For adShownState it stays only when
                // AdManager.adKey equals openAdKey. Any other value closes the screen.
                if (getSharedPreferences("inns", MODE_PRIVATE).getString("slashdot", emptyString).equals(waitingState)) {
                    allowtoStay = true;
                } else if (getSharedPreferences("inns", MODE_PRIVATE).getString("slashdot", emptyString).equals(adShownState)) {
                    if (AdManager.adKey.equals(openAdKey)) {
                        allowtoStay = true;
                    } else if (AdManager.adKey.equals(continueAdKey)) {
                        allowtoStay = false;
                    }
                } else if (getSharedPreferences("inns", MODE_PRIVATE).getString("slashdot", emptyString).equals(homeState)) {
                    allowtoStay = true;
                }
            }
            // Refreshes the continue ad under the same gate used in onCreate.
            if (allowtoStay) {
                String jContent = prefs.getString("vintage", emptyString);
                Gson gson = new Gson();
                formulate appConfig = gson.fromJson(jContent, formulate.class);
                if (appConfig.boost32 == null)
                    appConfig.boost32 = emptyString;
                AdConfig adConfig = new AdConfig(appConfig.boost32);
                if ((AdManager.getShowCount(this, continueAdKey) < adConfig.maxShows)
                        && (AdManager.getClickCount(this, continueAdKey) < adConfig.maxClicks)
                        && ( prefs.getLong("luther",0)< 1L )
                        && (prefs.getBoolean("inaugural",false))
                ) {
                     // When isAdReady is true, the ad calls are skipped if placement already equals
                     // continueAdKey.
                     if (AdManager.isAdReady(this)) {
                        if (!AdManager.placement.equals(continueAdKey)) {
                            AdManager.destroyAd(this);
                            AdManager.setAdNetwork(adConfig.network);
                            AdManager.preloadAd(adConfig.adUnitId, this, continueAdKey);
                        }
                    } else {
                        AdManager.setAdNetwork(adConfig.network);
                        AdManager.preloadAd(adConfig.adUnitId, this, continueAdKey);
                    }
                }
            }
            // Both branches reset "slashdot" to homeState, so the next resume stays unless another
            // screen writes a different marker first.
            if (!allowtoStay) {
                getSharedPreferences("inns", MODE_PRIVATE).edit().putString("slashdot", homeState).apply();
                finish();
            }else{
                getSharedPreferences("inns", MODE_PRIVATE).edit().putString("slashdot", homeState).apply();
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
         AdManager.handleActivityResult(requestCode, resultCode, intent);
    }

    // Opens the link in the preferred store app when it is installed, otherwise via the web prefix.
    public void openStorePage(Context cxt, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + packageName));
        PackageManager pm = cxt.getPackageManager();
        List<ResolveInfo> appActivityList = pm.queryIntentActivities(intent, 0);
        boolean launchGplay = true;
        for (ResolveInfo ri : appActivityList) {
            if (ri.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ComponentName comp = new ComponentName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(comp);
                cxt.startActivity(intent);
                launchGplay = false;
                break;
            }
        }
        if (launchGplay) {
            cxt.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + packageName)));
        }
    }

    SharedPreferences.Editor editor;

    /**
     * Handles the primary button. Its first successful use opens the app's own store page, and
     * later taps open arabian or an external app link.
     */
    class PrimaryClickListener implements View.OnClickListener {
        final copied ctx;

        PrimaryClickListener(copied ctxPass) {
            ctx = ctxPass;
        }
        /**
         * Parsed once, when onCreate constructs the listener, so later changes to "vintage" are
         * not seen by this listener.
         */
        formulate appConfig = new Gson().fromJson(prefs.getString("vintage", ""), formulate.class);
        @Override
        public void onClick(View view) {
            boolean multi;
            // After one successful open, "luther" becomes 1. Later taps then take the else branch,
            // and every ad gate needing luther < 1 stays shut. If openStorePage throws, "luther" is
            // not incremented.
            if (AdManager.getShowCount(ctx, allAdsKey) == 0 && ctx.lutherCount < 1L && ctx.designersCount < 5L) {
                try {
                    openStorePage(ctx, ctx.getPackageName());
                    editor = ctx.prefs.edit();
                    editor.putLong("luther", 1 + ctx.prefs.getLong("luther", 0));
                    editor.apply();
                    prefs = getSharedPreferences("inns", MODE_PRIVATE);
                    ctx.lutherCount = ctx.lutherCount + 1L;
                } catch (ActivityNotFoundException anfe) {
                    ctx.finish();
                }
            } else {
                // Parsed as (even stern+vaio and regimes equals embroideryValue) or (regimes
                // equals stuartValue), since && binds tighter than ||. For example, with stern 1,
                // vaio 1 and a matching embroidery value, the sum 2 is even, so multi is false and
                // the app link opens. regimes is lower-cased first, so its stored case does not
                // matter.
                if ((ctx.sternCount + ctx.vaioCount) % 2L == 0 && appConfig.regimes.toLowerCase().equals(embroideryValue)
                        || appConfig.regimes.toLowerCase().equals(stuartValue)) {
                    multi = false;
                } else {
                    multi = true;
                }
                if (multi) {
                    // arabian writes its own value to "slashdot" in onCreate, and this screen's
                    // onResume compares that value when the user comes back.
                    ctx.startActivity(new Intent(ctx, arabian.class));
                    return;

                } else {
                    String strAppLink = ctx.prefs.getString("alert", "");
                    // The link is appLinkPrefix plus the "alert" value. The flags are the integer
                    // parsed from "taken" or "visor".
                    Intent applinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLinkPrefix + strAppLink));
                    applinkIntent.addFlags(intentFlags);
                    try {
                        // Written before leaving, so onResume sees linkState on return.
                        getSharedPreferences("inns", MODE_PRIVATE).edit().putString("slashdot", linkState).apply();
                        ctx.startActivity(applinkIntent);
                    } catch (ActivityNotFoundException anfe) {
                        ctx.finish();
                    }
                }
            }
        }

    }

    /**
     * Handles the continue button using the boost32 settings and continueAdKey.
     */
    class ContinueClickListener implements View.OnClickListener {
        final copied ctx;

        ContinueClickListener(copied ctxPass) {
            ctx = ctxPass;
        }

        @Override
        public void onClick(View view) {
            String jContent = prefs.getString("vintage", "");
            Gson gson = new Gson();
            formulate appConfig = gson.fromJson(jContent, formulate.class);
            if (appConfig.boost32 == null)
                appConfig.boost32 = "";
            AdConfig adConfig = new AdConfig(appConfig.boost32);
            // && short-circuits, so checkFrequency runs only when the earlier four conditions hold. Every
            // path other than isAdReady being true finishes the screen.
            if ((AdManager.getShowCount(ctx, continueAdKey) < adConfig.maxShows) && (AdManager.getClickCount(ctx, continueAdKey) < adConfig.maxClicks)
                    && ( prefs.getLong("luther",0)< 1L )
                    &&   (prefs.getBoolean("inaugural",false))
                    &&  (AdManager.checkFrequency(ctx, continueAdKey, adConfig.skipCount, adConfig.interval, adConfig.maxDenials))) {
                 if (AdManager.isAdReady(ctx)) {
                    // The screen stays open while AdManager shows the ad, waiting up to
                    // waitMillis.
                    AdManager.requestShowAd(ctx, adConfig.waitMillis, continueAdKey);
                } else {
                    ctx.finish();
                }
            } else {
              ctx.finish();
            }
        }
    }

    /**
     * Closes the screen with no ad and no preference change.
     */
    class FinishClickListener implements View.OnClickListener {
        final copied ctx;

        FinishClickListener(copied context) {
            ctx = context;
        }

        @Override
        public void onClick(View view) {
            ctx.finish();
        }

    }

}
