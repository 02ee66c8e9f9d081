/*
 * Loads interstitial ads through the Google Mobile Ads, Facebook or Unity Ads SDK, picking the one
 * whose key, read from the "inns" preferences, equals adNetwork. It counts daily shows ("primer")
 * and clicks or finishes ("ellen") in the same preferences. All state is static, so init must run
 * first and then setAdNetwork, because every load, check and show calls adNetwork.equals.
 * loadInterstitial fills adMobAd, facebookAd and unityPlacement and shows each ad once it loads;
 * preloadAd fills adMobInterstitial, facebookInterstitial and unityAdPlacement, which isAdReady
 * polls and requestShowAd shows. Either route may go through meeting and resume in
 * handleActivityResult, and readyToShow tells showAd which set of ads to use.
 */
package com.hd.creativewallpaper.creative.images;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {
    /**
     * Reassigned to the "inns" file by most methods and callbacks; callbacks use whatever instance
     * it holds when they fire.
     */
    private static SharedPreferences prefs;
    /**
     * Set false by requestShowAd and true by onInterstitialReady. showAd then shows the
     * loadInterstitial ad when true and the preloadAd ad when false.
     */
    private static boolean readyToShow;
    /**
     * Activity of the most recent load. isAdReady and requestShowAd compare it by local class
     * name, and the Unity calls and onInterstitialReady use it directly.
     */
    private static Activity currentActivity;
    /**
     * Activity of the most recent requestShowAd, which starts meeting for a result.
     */
    private static Activity launchActivity;
    /**
     * facebookInterstitial belongs to preloadAd and facebookAd to loadInterstitial. The AdMob pair
     * below splits the same way.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static com.facebook.ads.InterstitialAd facebookAd;
    public static InterstitialAd adMobInterstitial;
    private static InterstitialAd adMobAd;
    /**
     * Incremented by each load call and reset only by the first init. isAdReady answers false
     * while it is zero.
     */
    private static int loadCount;
    /**
     * Lowercased by setAdNetwork and compared with the AdMob key, then the Facebook key, then the
     * Unity key. The first match wins, so the stored keys must be lowercase to match at all.
     */
    private static String adNetwork;
    /**
     * Also serves as the run-once flag in init: it is null only before the first init, because
     * getString returns empty rather than null for a missing entry.
     */
    private static String facebookKey;
    private static String adMobKey;
    private static String unityKey;
    /**
     * Request code for starting meeting. handleActivityResult shows the ad only for this code.
     */
    private static int requestCode;
    /**
     * Fallback text for requestCode when "heather" is absent. One of the two must hold an integer,
     * or Integer.parseInt throws out of init.
     */
    private static String defaultRequestCode;
    /**
     * Application context of the last load. The load callbacks use it for toasts and to reopen
     * prefs.
     */
    private static Context toastContext;
    /**
     * Set by init and replaced by each requestShowAd; used for toasts in isAdReady, requestShowAd
     * and showAd.
     */
    private static Context applicationContext;
    /**
     * Appended to logged and toasted ad errors.
     */
    private static String errorSuffix;
    /**
     * empty and dash are set only in init. The daily key builders call replace(dash, empty), which
     * throws NullPointerException before init has run.
     */
    private static String empty;
    private static String dash;
    /**
     * Rebuilt for every AdMob load.
     */
    private static AdRequest adRequest;
    /**
     * unityGameId and unityPlacement are filled by loadInterstitial, unityAppId and
     * unityAdPlacement by preloadAd. Both come from a placement id of the form gameId#placement.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    public static String unityAppId = "";
    public static String unityAdPlacement = "";

    /**
     * Last tag given to requestShowAd or onInterstitialReady.
     */
    public static String adKey;
    /**
     * Tag of the last preloadAd; its callbacks count clicks under it.
     */
    public static String placementTag;
    /**
     * Tag of the last load of either kind.
     */
    public static String placement;
    /**
     * Tag of the last loadInterstitial; its callbacks count clicks under it.
     */
    public static String interstitialTag;

    /**
     * Throws NullPointerException on a null network. The value must equal one of the keys read in
     * init, or nothing is loaded.
     */
    public static void setAdNetwork( String network ){ adNetwork = network.toLowerCase(); }

    /**
     * Runs its body once per process. Later calls, even with another activity, keep the first
     * prefs keys and contexts.
     */
    public static void init( Activity activity ){
        if ( facebookKey == null ){
            prefs = activity.getSharedPreferences("inns", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("concise", empty);
            defaultRequestCode = prefs.getString("typepad", empty);
            facebookKey = prefs.getString("jackets", empty);
            adMobKey = prefs.getString("tangible", empty);
            unityKey = prefs.getString("brings", empty);
            requestCode = Integer.parseInt(prefs.getString("heather",defaultRequestCode));
            applicationContext = activity.getApplicationContext();
            dash = "-";
        }
    }

    /**
     * The key is "primer", then today's java.sql.Date text yyyy-mm-dd with dashes removed, then
     * slotKey. The count therefore starts again from 0 each day, and an unseen key returns 0.
     * requestShowAd and onInterstitialReady write these counts.
     */
    public static long getShowCount(Activity activity, String slotKey){
        String suffix = new Date(System.currentTimeMillis()).toString().replace(dash,empty);
        String key = "primer" + suffix + slotKey;
        prefs = activity.getSharedPreferences("inns", Context.MODE_PRIVATE);
        return prefs.getLong(key,0);
    }
    /**
     * Same daily key scheme with "ellen". The click, left-application and Unity finish callbacks
     * write these counts.
     */
    public static long getClickCount(Activity activity, String slotKey){
        String suffix = new Date(System.currentTimeMillis()).toString().replace(dash,empty);
        String key = "ellen" + suffix + slotKey;
        prefs = activity.getSharedPreferences("inns", Context.MODE_PRIVATE);
        return prefs.getLong(key,0);
    }

    /**
     * Every call raises the persistent counter "alaska"+key, even when the answer is false, then
     * approves when the counter passes remainder, lands on every nth step after it, and the count
     * stored at "denied"+key is below maxCount. Example with remainder 2 and n 3: calls 1 and 2
     * refuse, call 3 gives check 0 and approves, calls 4 and 5 refuse, call 6 approves. Because &&
     * short-circuits, a zero n throws ArithmeticException only once the counter exceeds remainder.
     * Null arguments throw on unboxing.
     */
    public static Boolean checkFrequency(Activity activity, String key, Long remainder, Long n, Long maxCount){
        prefs = activity.getSharedPreferences("inns", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        String index = "alaska" + key;
        Long counter = prefs.getLong(index,0);
        counter++;
        editor.putLong(index,counter);
        editor.apply();

        prefs = activity.getSharedPreferences("inns", Context.MODE_PRIVATE);
        Long qDenials = prefs.getLong("denied" + key,0);
        // Zero on the first call after remainder, so that call is the first one approved.
        Long check = counter-remainder-1;
        if ( counter > remainder && check % n == 0 && qDenials < maxCount){
            //approve the ad view
            return true;
        }
        return false;
    }

    /**
     * Creates a fresh ad for the selected network and only starts loading it. AdMob reaches
     * onInterstitialReady when loaded, Facebook shows in onAdLoaded, and Unity shows in
     * onUnityAdsReady. Any exception during setup, such as a null adNetwork, is printed and
     * toasted when "defendants" is true. An adNetwork matching no key does nothing.
     */
    public static void loadInterstitial( String placementIdVal, Activity activity, Long waitMillis, String placementTagVal) {

        prefs = activity.getSharedPreferences("inns", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity.getApplicationContext();
            // The callbacks read interstitialTag when they fire, so a later call changes the key an
            // earlier ad's views are counted under.
            interstitialTag = placementTagVal;
            placement = placementTagVal;
            loadCount++;
            // Same key order as everywhere else: AdMob, then Facebook, then Unity.
            if ( adNetwork.equals(adMobKey) ){
                adMobAd = new InterstitialAd(activity);
                adMobAd.setAdUnitId(placementIdVal);
                adRequest = new AdRequest.Builder().build();
                adMobAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // destroyAd nulls adMobAd, so a load that finishes after release does not
                        // go on to be shown.
                        if ( adMobAd != null ){
                            // Reads currentActivity when the callback fires, so a newer load's
                            // activity is used rather than the one passed in.
                            onInterstitialReady( currentActivity, waitMillis ,placementTagVal );
                        }
                    }

                    public void onAdClosed() {}

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        // "defendants" gates every toast in this class and defaults to false.
                        if ( prefs.getBoolean("defendants", false) ) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    // Adds one to two daily "ellen" counters, one under interstitialTag and one
                    // under the key stored at "bilva", through a single editor. The Facebook click
                    // and Unity finish callbacks repeat this pattern.
                    @Override
                    public void onAdLeftApplication() {
                        //recording the ellen view
                        final SharedPreferences.Editor editor = prefs.edit();
                        // Computed once so both counters use the same day.
                        String suffix = new Date(System.currentTimeMillis()).toString();
                        String key = "ellen" + suffix.replace(dash,empty) + interstitialTag;
                        long counter = prefs.getLong(key,0);
                        editor.putLong(key, counter+1);

                        key = "ellen" + suffix.replace(dash,empty) + prefs.getString("bilva",empty);
                        counter = prefs.getLong(key,0);
                        editor.putLong(key, counter+1);

                        editor.apply();
                        // Reopened from the application context, since the activity that loaded
                        // the ad may be gone.
                        prefs = toastContext.getSharedPreferences("inns", Context.MODE_PRIVATE);
                    }
                    public void onAdOpened() {}
                });

                adMobAd.loadAd(adRequest);
            }else{
                if ( adNetwork.equals(facebookKey) ){
                    facebookAd = new com.facebook.ads.InterstitialAd( activity, placementIdVal );
                    facebookAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            System.out.println(adError.getErrorMessage());
                            if ( prefs.getBoolean("defendants", false) ) {
                                Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {}
                        @Override
                        public void onInterstitialDismissed(Ad ad) {}
                        @Override
                        public void onLoggingImpression(Ad ad) {}

                        @Override
                        public void onAdClicked(Ad ad) {
                            //recording the ellen view
                            final SharedPreferences.Editor editor = prefs.edit();
                            String suffix = new Date(System.currentTimeMillis()).toString();
                            String key = "ellen" + suffix.replace(dash,empty) + interstitialTag;
                            long counter = prefs.getLong(key,0);
                            editor.putLong(key, counter+1);

                            key = "ellen" + suffix.replace(dash,empty) + prefs.getString("bilva",empty);
                            counter = prefs.getLong(key,0);
                            editor.putLong(key, counter+1);

                            editor.apply();
                            prefs = toastContext.getSharedPreferences("inns", Context.MODE_PRIVATE);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            if (facebookAd != null) {
                                facebookAd.show();
                            }
                        }

                    });

                    facebookAd.loadAd();
                }else{
                    if ( adNetwork.equals(unityKey) ){
                        // Example: "123#video" gives game id "123" and placement "video". Any
                        // other split, such as "123" or "a#b#c", leaves both empty and ends in the
                        // "decorated" toast below.
                        String[] parts = placementIdVal.split("#");
                        // Cleared first so a malformed id does not leave the previous values in
                        // place.
                        unityGameId = "";
                        unityPlacement = "";
                        if ( parts.length == 2 ) {
                            unityGameId = parts[0];
                            unityPlacement = parts[1];
                            // When the placement is already ready, initialize and its listener are
                            // skipped and this call shows nothing.
                            if ( !UnityAds.isReady(unityPlacement) ) {
                                UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                                    @Override
                                    public void onUnityAdsReady(String p) {
                                        // Ready events for any other placement are ignored.
                                        if ( p.equals(unityPlacement)) {
                                            UnityAds.show(currentActivity, unityPlacement);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsStart(String s) {
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        // COMPLETED and ERROR both add to the "ellen" counters;
                                        // SKIPPED counts nothing.
                                        if ( finishState == UnityAds.FinishState.COMPLETED){
                                            //recording the ellen view
                                            final SharedPreferences.Editor editor = prefs.edit();
                                            String suffix = new Date(System.currentTimeMillis()).toString();
                                            String key = "ellen" + suffix.replace(dash,empty) + interstitialTag;
                                            long counter = prefs.getLong(key,0);
                                            editor.putLong(key, counter+1);

                                            key = "ellen" + suffix.replace(dash,empty) + prefs.getString("bilva",empty);
                                            counter = prefs.getLong(key,0);
                                            editor.putLong(key, counter+1);

                                            editor.apply();
                                            prefs = toastContext.getSharedPreferences("inns", Context.MODE_PRIVATE);
                                        }else {
                                            if (finishState == UnityAds.FinishState.SKIPPED) {
                                                //skipped video
                                            } else if (finishState == UnityAds.FinishState.ERROR) {
                                                //recording the ellen view
                                                final SharedPreferences.Editor editor = prefs.edit();
                                                String suffix = new Date(System.currentTimeMillis()).toString();
                                                String key = "ellen" + suffix.replace(dash,empty) + interstitialTag;
                                                long counter = prefs.getLong(key,0);
                                                editor.putLong(key, counter+1);

                                                key = "ellen" + suffix.replace(dash,empty) + prefs.getString("bilva",empty);
                                                counter = prefs.getLong(key,0);
                                                editor.putLong(key, counter+1);

                                                editor.apply();
                                                prefs = toastContext.getSharedPreferences("inns", Context.MODE_PRIVATE);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                        System.out.println(s);
                                        if ( prefs.getBoolean("defendants", false) ) {
                                            Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                },prefs.getBoolean("defendants", false));
                            }
                        }else{
                            // Reached only for a placement id that does not split into two parts.
                            if ( prefs.getBoolean("defendants", false) ) {
                                Toast.makeText(toastContext, prefs.getString("decorated", empty), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
            if ( prefs.getBoolean("defendants", false) ) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Same setup as loadInterstitial, except that no load callback shows anything. The ad waits
     * for isAdReady and requestShowAd, and clicks are counted under placementTag.
     */
    public static void preloadAd( String placementIdVal, Activity activity, String placementTagVal) {
        prefs = activity.getSharedPreferences("inns", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity.getApplicationContext();
            // Kept apart from interstitialTag, so the preload callbacks count views under their own
            // tag, read when the callback fires.
            placementTag = placementTagVal;
            placement = placementTagVal;
            loadCount++;
            if ( adNetwork.equals(adMobKey) ){

                adMobInterstitial = new InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(placementIdVal);
                adRequest = new AdRequest.Builder().build();

                adMobInterstitial.setAdListener(new AdListener() {

                    // Left empty so the preloaded ad stays unshown until showAd.
                    public void onAdLoaded() { }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("smells", errorCode + errorSuffix);
                        if ( prefs.getBoolean("defendants", false) ) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() { }

                    @Override
                    public void onAdLeftApplication() {
                        //recording the ellen view
                        final SharedPreferences.Editor editor = prefs.edit();
                        String suffix = new Date(System.currentTimeMillis()).toString();
                        // Same two daily "ellen" counters as in loadInterstitial, keyed by
                        // placementTag.
                        String key = "ellen" + suffix.replace(dash,empty) + placementTag;
                        long counter = prefs.getLong(key,0);
                        editor.putLong(key, counter+1);

                        key = "ellen" + suffix.replace(dash,empty) + prefs.getString("bilva",empty);
                        counter = prefs.getLong(key,0);
                        editor.putLong(key, counter+1);

                        editor.apply();
                        prefs = toastContext.getSharedPreferences("inns", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {}
                });

                adMobInterstitial.loadAd(adRequest);
            }else{
                if ( adNetwork.equals(facebookKey) ){

                    facebookInterstitial = new com.facebook.ads.InterstitialAd( activity, placementIdVal );
                    facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Log.e("smells", adError.getErrorMessage() + errorSuffix);
                            if ( prefs.getBoolean("defendants", false) ) {
                                Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {}

                        @Override
                        public void onInterstitialDismissed(Ad ad) {}

                        @Override
                        public void onLoggingImpression(Ad ad) {}

                        @Override
                        public void onAdClicked(Ad ad) {
                            //recording the ellen view
                            final SharedPreferences.Editor editor = prefs.edit();
                            String suffix = new Date(System.currentTimeMillis()).toString();
                            String key = "ellen" + suffix.replace(dash,empty) + placementTag;
                            long counter = prefs.getLong(key,0);
                            editor.putLong(key, counter+1);

                            key = "ellen" + suffix.replace(dash,empty) + prefs.getString("bilva",empty);
                            counter = prefs.getLong(key,0);
                            editor.putLong(key, counter+1);

                            editor.apply();
                            prefs = toastContext.getSharedPreferences("inns", Context.MODE_PRIVATE);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }
                    });

                    facebookInterstitial.loadAd();
                }else{
                    if ( adNetwork.equals(unityKey) ){
                        String[] parts = placementIdVal.split("#");
                        unityAppId = "";
                        unityAdPlacement = "";
                        if ( parts.length == 2 ) {
                            unityAppId = parts[0];
                            unityAdPlacement = parts[1];
                            if ( !UnityAds.isReady(unityAdPlacement) ){
                                UnityAds.initialize(currentActivity, unityAppId, new IUnityAdsListener() {
                                    // Nothing is shown on ready; isAdReady later polls
                                    // UnityAds.isReady for unityAdPlacement.
                                    @Override
                                    public void onUnityAdsReady(String p) {
                                    }
                                    @Override
                                    public void onUnityAdsStart(String p) {}

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        // COMPLETED and ERROR add to the "ellen" counters; SKIPPED
                                        // does not.
                                        if ( finishState == UnityAds.FinishState.COMPLETED){
                                            //recording the ellen view
                                            final SharedPreferences.Editor editor = prefs.edit();
                                            String suffix = new Date(System.currentTimeMillis()).toString();
                                            String key = "ellen" + suffix.replace(dash,empty) + placementTag;
                                            long counter = prefs.getLong(key,0);
                                            editor.putLong(key, counter+1);

                                            key = "ellen" + suffix.replace(dash,empty) + prefs.getString("bilva",empty);
                                            counter = prefs.getLong(key,0);
                                            editor.putLong(key, counter+1);

                                            editor.apply();
                                            prefs = toastContext.getSharedPreferences("inns", Context.MODE_PRIVATE);
                                        }else {
                                            if (finishState == UnityAds.FinishState.SKIPPED) {
                                                //skipped video
                                            } else if (finishState == UnityAds.FinishState.ERROR) {
                                                //recording the ellen view
                                                final SharedPreferences.Editor editor = prefs.edit();
                                                String suffix = new Date(System.currentTimeMillis()).toString();
                                                String key = "ellen" + suffix.replace(dash,empty) + placementTag;
                                                long counter = prefs.getLong(key,0);
                                                editor.putLong(key, counter+1);

                                                key = "ellen" + suffix.replace(dash,empty) + prefs.getString("bilva",empty);
                                                counter = prefs.getLong(key,0);
                                                editor.putLong(key, counter+1);

                                                editor.apply();
                                                prefs = toastContext.getSharedPreferences("inns", Context.MODE_PRIVATE);
                                            }
                                        }
                                    }
                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                        System.out.println(s);
                                        if ( prefs.getBoolean("defendants", false) ) {
                                            Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                },prefs.getBoolean("defendants", false));
                            }
                        }
                    }else{
                        // Reached when adNetwork matches no key. A malformed Unity id in this
                        // method ends silently instead.
                        if ( prefs.getBoolean("defendants", false) ) {
                            Toast.makeText(toastContext, prefs.getString("decorated", empty), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }


        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("smells", e.getMessage() + errorSuffix);
            if ( prefs.getBoolean("defendants", false) ) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * True only after at least one load, when the activity has the same local class name as the
     * one that loaded, and when the preloaded ad of the selected network reports itself loaded.
     * Because class names are compared, a new instance of the same activity class also passes.
     * Errors are logged, optionally toasted, and answered with false.
     */
    public static boolean isAdReady(Activity activity){
        if (currentActivity == null){
            return false;
        }
        if ( activity == null ){
            return false;
        }
        prefs = activity.getSharedPreferences("inns", Context.MODE_PRIVATE);
        // The activity argument is null-checked above; prefs is refreshed before this comparison.
        if ( ! currentActivity.getLocalClassName().equals(activity.getLocalClassName()) ) {
            return false;
        }
        try {
            if ( loadCount == 0 ){
                return false;
            }
            if ( adNetwork.equals(adMobKey) ){
                if ( adMobInterstitial == null ){
                    return false;
                }else{
                    return adMobInterstitial.isLoaded();
                }
            }else{
                if ( adNetwork.equals(facebookKey) ){
                    if ( facebookInterstitial == null ){
                        return false;
                    }else{
                        return facebookInterstitial.isAdLoaded();
                    }
                }else{
                    if ( adNetwork.equals(unityKey) ){
                        // Clears the Unity values from loadInterstitial as a side effect; those
                        // from preloadAd stay.
                        unityGameId = "";
                        unityPlacement = "";
                        return UnityAds.isReady(unityAdPlacement);
                    }else{
                        if ( prefs.getBoolean("defendants", false) ) {
                            Toast.makeText(applicationContext, prefs.getString("decorated", empty), Toast.LENGTH_LONG).show();
                        }
                        return false;
                    }
                }
            }

        } catch (Exception e) {
            Log.e("smells",e.getMessage() + errorSuffix);
            if ( prefs.getBoolean("defendants", false) ) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Checks that the activity matches the loading one by class name, records one daily "primer"
     * show under adKeyVal and under the "bilva" key, and then either shows at once or goes through
     * meeting. On a class-name mismatch it toasts "commented" and returns without counting. A null
     * currentActivity throws inside the try and is only logged.
     */
    public static void requestShowAd( Activity activity, long waitMillis, String adKeyVal ) {
        prefs = activity.getSharedPreferences("inns", Context.MODE_PRIVATE);
        // Set before the try, so even an early return or an exception leaves showAd choosing the
        // preloaded ads.
        readyToShow = false;
        try {
            launchActivity = activity;
            applicationContext = launchActivity.getApplicationContext();

            if ( ! currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName()) ) {
                if ( prefs.getBoolean("defendants", false) ) {
                    Toast.makeText(applicationContext, prefs.getString("commented", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }

            adKey = adKeyVal;

            //recording the primer view
            final SharedPreferences.Editor editor = prefs.edit();
            // One date string for both counters, so both land on the same day.
            String suffix = new Date(System.currentTimeMillis()).toString();
            String key = "primer" + suffix.replace(dash,empty) + adKeyVal;
            long counter = prefs.getLong(key,0);
            editor.putLong(key, counter+1);

            key = "primer" + suffix.replace(dash,empty) + prefs.getString("bilva",empty);
            counter = prefs.getLong(key,0);
            editor.putLong(key, counter+1);

            editor.apply();
            prefs = activity.getSharedPreferences("inns", Context.MODE_PRIVATE);

            // A nonzero waitMillis starts meeting for a result, passing it as "mcdowell". The ad
            // is then shown only when handleActivityResult receives requestCode with RESULT_OK.
            if (waitMillis != 0) {
                Intent intent = new Intent(applicationContext, meeting.class);
                intent.putExtra("mcdowell", waitMillis);
                intent.putExtra("tungsten",prefs.getString("tungsten",empty));
                launchActivity.startActivityForResult(intent, requestCode);
            }else {
                showAd();
            }
        }catch (Exception e){
            Log.e("smells",e.getMessage() + errorSuffix);
            if ( prefs.getBoolean("defendants", false) ) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from the AdMob load callback in loadInterstitial. It counts a "primer" show as
     * requestShowAd does but sets readyToShow true, so showAd then picks adMobAd, facebookAd or
     * unityPlacement. The activity argument is used only to open prefs.
     */
    public static void onInterstitialReady(Activity activity, long waitMillis, String adKeyVal) {
        prefs = activity.getSharedPreferences("inns", Context.MODE_PRIVATE);
        readyToShow = true;
        try {
            adKey = adKeyVal;

            //recording the primer view
            final SharedPreferences.Editor editor = prefs.edit();
            String suffix = new Date(System.currentTimeMillis()).toString();
            String key = "primer" + suffix.replace(dash,empty) + adKeyVal;
            long counter = prefs.getLong(key,0);
            editor.putLong(key, counter+1);

            key = "primer" + suffix.replace(dash,empty) + prefs.getString("bilva",empty);
            counter = prefs.getLong(key,0);
            editor.putLong(key, counter+1);

            editor.apply();
            prefs = activity.getSharedPreferences("inns", Context.MODE_PRIVATE);


            if (waitMillis != 0) {
                // Before the delayed show, "slashdot" takes the "equestrian" value; showAd
                // overwrites it with "sutherland" just before showing.
                prefs.edit().putString("slashdot",prefs.getString("equestrian",empty)).apply();
                // Started from the loading activity, not from the activity argument.
                Intent intent = new Intent(toastContext, meeting.class);
                intent.putExtra("mcdowell", waitMillis);
                intent.putExtra("tungsten",prefs.getString("tungsten",empty));
                currentActivity.startActivityForResult(intent, requestCode);
            }else {
                showAd();
            }
        }catch (Exception e){
            if ( prefs.getBoolean("defendants", false) ) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * AdMob ads are only dereferenced; the Facebook ads get destroy but their fields keep the
     * references; Unity has nothing to release here. A null adNetwork skips everything.
     */
    public static void destroyAd( Activity activity ){
        try {
            if ( adNetwork != null ){
                if ( adNetwork.equals(adMobKey) ){
                    if ( adMobInterstitial != null ){
                        adMobInterstitial = null;
                    }

                    if ( adMobAd != null ){
                        adMobAd = null;
                    }
                }else{
                    if ( adNetwork.equals(facebookKey) ){
                        if ( facebookInterstitial != null ){
                            facebookInterstitial.destroy();
                        }
                        if ( facebookAd != null ){
                            facebookAd.destroy();
                        }
                    }else{
                        if ( adNetwork.equals(unityKey) ){
                        }else{
                            // Reached when adNetwork matches no key.
                            if ( prefs.getBoolean("defendants", false) ) {
                                Toast.makeText(activity, prefs.getString("decorated", empty), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        } catch ( Exception e ){
            Log.e("smells",e.getMessage());
            if ( prefs.getBoolean("defendants", false) ) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from onDestroy. Drops the static references to the destroyed activity and, when it
     * made the last load, the ads loaded for it, so that none keeps it alive or shows on it later.
     */
    public static void releaseActivity( Activity activity ){
        // Compared by identity, unlike the class-name checks, so only this exact instance is
        // cleared.
        if ( launchActivity == activity ){
            launchActivity = null;
        }
        if ( currentActivity == activity ){
            destroyAd(activity);
            currentActivity = null;
            // unityAdPlacement from preloadAd is kept.
            unityPlacement = "";
        }
    }

    /**
     * Must be fed from onActivityResult of the activity that started meeting. The parameter hides
     * the static field, hence AdManager.requestCode. Any other code or result, such as
     * RESULT_CANCELED, drops the ad without showing it.
     */
    static void handleActivityResult( int requestCode, int resultCode, Intent data ){
        if ( requestCode == AdManager.requestCode ) {
            if ( resultCode == Activity.RESULT_OK ) {
                showAd();
            }
        }
    }

    /**
     * Uses prefs as last assigned and picks the ad by network, then by readyToShow. It writes the
     * "sutherland" value to "slashdot" just before each show. A null AdMob or Facebook ad on the
     * chosen side shows nothing and raises no toast.
     */
    static void showAd(){
        try {
            String val = prefs.getString("sutherland",empty);
            if ( adNetwork.equals(adMobKey) ){
                // True picks the ad from loadInterstitial, false the one from preloadAd.
                if ( readyToShow ){
                    if ( adMobAd != null ){
                        prefs.edit().putString("slashdot",val).apply();
                        adMobAd.show();
                    }
                }else{
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("slashdot",val).apply();
                        adMobInterstitial.show();
                    }
                }
            }else{
                if ( adNetwork.equals(facebookKey) ){
                    if ( readyToShow ){
                        if ( facebookAd != null ){
                            prefs.edit().putString("slashdot",val).apply();
                            facebookAd.show();
                        }
                    }else{
                        if (facebookInterstitial != null) {
                            prefs.edit().putString("slashdot",val).apply();
                            facebookInterstitial.show();
                        }
                    }
                }else{
                    if ( adNetwork.equals(unityKey) ){
                        if ( readyToShow ){
                            prefs.edit().putString("slashdot",val).apply();
                            // Unity is always asked to show, with unityPlacement or
                            // unityAdPlacement as it stands at this moment.
                            UnityAds.show(currentActivity, unityPlacement);
                        }else{
                            prefs.edit().putString("slashdot",val).apply();
                            UnityAds.show(currentActivity, unityAdPlacement);
                        }
                    }else{
                        // Reached when adNetwork matches no key.
                        if ( prefs.getBoolean("defendants", false) ) {
                            Toast.makeText(applicationContext, prefs.getString("decorated", empty), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        } catch ( Exception e ){
            Log.e("smells",e.getMessage());
            if ( prefs.getBoolean("defendants", false) ) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
