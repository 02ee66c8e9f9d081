/*
 * Exercises AdManager through the screens that use it. Each test writes ad entries into the
 * "vintage" settings, opens the prompt and then more apps, and reads back AdManager's day counters
 * or the toasts it shows. The ad classes under stubs load at once and show without display, so a
 * whole load-and-show cycle completes inside one activity setup.
 */
package com.hd.creativewallpaper.creative.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest extends AppTestSupport {

    /** Opens the prompt (which sets the defaults and preloads its continue ad), then more apps. */
    private static arabian openMoreApps(String boost32, String boost41) {
        // boost31, which PromptTest uses for the prompt's opening ad, stays empty here.
        inns().edit().putString("vintage", vintage("", boost32, boost41, "apps")).commit();
        return openMoreApps();
    }

    @Test
    public void facebookAdOnOpeningIsShownAsSoonAsItLoads() throws Exception {
        openMoreApps("", "5,3,0,0,1,1,facebook,unit-more");
        // InterstitialAd.show under stubs clears the loaded flag, so false here means the ad
        // loaded and was shown at once. No toast means no error was reported.
        com.facebook.ads.InterstitialAd ad = (com.facebook.ads.InterstitialAd) adManagerField("facebookAd");
        assertFalse(ad.isAdLoaded());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void unityAdOnOpeningIsShownWhenReadyAndItsFinishCountedWithinTheDayCapsAndGate() throws Exception {
        arabian moreApps = openMoreApps("", "5,3,0,0,1,1,unity,game-1#more");
        // Show under stubs reports a completed finish, and that finish is counted as a click under
        // both more_open and all_ads.
        assertEquals(1, AdManager.getClickCount(moreApps, "more_open"));
        assertEquals(1, AdManager.getClickCount(moreApps, "all_ads"));

        // Each case fills one limit before opening: five shows today against maxShows 5, three
        // clicks today against maxClicks 3, or luther at 1. Any one of them leaves all_ads at 0.
        String[] shut = {dayKey("primer", "more_open"), dayKey("ellen", "more_open"), "luther"};
        long[] values = {5, 3, 1};
        for (int i = 0; i < shut.length; i++) {
            freshInstall();
            inns().edit().putLong(shut[i], values[i]).commit();
            moreApps = openMoreApps("", "5,3,0,0,1,1,unity,game-1#more");
            assertEquals(shut[i], 0, AdManager.getClickCount(moreApps, "all_ads"));
        }

        freshInstall();
        // With skipCount 1 and no reset between the two openings, the first opening is skipped and
        // the second counts.
        assertEquals(0, AdManager.getClickCount(openMoreApps("", "5,3,0,1,1,1,unity,game-1#more"), "all_ads"));
        assertEquals(1, AdManager.getClickCount(openMoreApps("", "5,3,0,1,1,1,unity,game-1#more"), "all_ads"));
    }

    @Test
    public void continueShowsThePreloadedFacebookOrUnityAd() throws Exception {
        String[] entries = {"5,3,0,0,1,1,facebook,unit-continue", "5,3,0,0,1,1,unity,game-1#continue"};
        for (String entry : entries) {
            freshInstall();
            inns().edit().putString("vintage", vintage("", entry, "", "apps")).commit();
            copied prompt = Robolectric.buildActivity(copied.class).setup().get();
            assertTrue(entry, AdManager.isAdReady(prompt));
            prompt.findViewById(R.id.selecting).performClick();
            assertEquals(entry, "ad", inns().getString("slashdot", ""));
            assertEquals(entry, 1, AdManager.getShowCount(prompt, "prompt_continue"));
        }
        // The 1 comes from the unity run's finish; freshInstall at the start of that run wiped
        // whatever the facebook run stored.
        assertEquals(1, AdManager.getClickCount(Robolectric.buildActivity(Activity.class).get(), "prompt_continue"));
    }

    @Test
    public void dayCountersReadTodayAndCheckFrequencyApprovesEveryNthCallUnderTheDenialCap() {
        Activity activity = Robolectric.buildActivity(copied.class).setup().get();
        // java.sql.Date prints yyyy-mm-dd, so stripping the dashes gives yesterday's day part, as
        // dayKey does for today. getShowCount then ignores yesterday's 7.
        String yesterday = new java.sql.Date(System.currentTimeMillis() - 86_400_000L).toString().replace("-", "");
        inns().edit().putLong("primer" + yesterday + "tag", 7).putLong(dayKey("primer", "tag"), 2).commit();
        assertEquals(2, AdManager.getShowCount(activity, "tag"));

        StringBuilder approved = new StringBuilder();
        for (int call = 1; call <= 9; call++) {
            approved.append(AdManager.checkFrequency(activity, "tag", 2L, 3L, 1L) ? "y" : "n");
        }
        // With arguments 2, 3 and 1, the 3rd, 6th and 9th of nine calls are approved. alaskatag
        // counts every call.
        assertEquals("nnynnynny", approved.toString());
        assertEquals(9, inns().getLong("alaskatag", 0));

        inns().edit().putLong("deniedtag", 1).commit();
        // One stored denial against a last argument of 1 refuses even with 0 and 1 in front;
        // raising that argument to 2 approves.
        assertFalse(AdManager.checkFrequency(activity, "tag", 0L, 1L, 1L));
        assertTrue(AdManager.checkFrequency(activity, "tag", 0L, 1L, 2L));
    }

    @Test
    public void unknownNetworksAndFailedLoadsToastOnlyWhileErrorReportsAreOn() throws Exception {
        // The prompt preloads boost32, more apps loads boost41.
        String[][] entries = {{"5,3,0,0,1,1,nonsense,unit", ""}, {"", "5,3,0,0,1,1,admob, "}, {"", "5,3,0,0,1,1,facebook, "}};
        String[] toasts = {"Unknown ad network", "1 (ad error)", "No placement id"};
        for (int i = 0; i < entries.length; i++) {
            freshInstall();
            ShadowToast.reset();
            openMoreApps(entries[i][0], entries[i][1]);
            // With defendants unset after freshInstall, a failure shows no toast. Setting it true
            // shows the failure's text, such as AdMob's error code 1 or Facebook's blank-id
            // message.
            assertEquals(toasts[i], 0, ShadowToast.shownToastCount());

            freshInstall();
            inns().edit().putBoolean("defendants", true).commit();
            openMoreApps(entries[i][0], entries[i][1]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
