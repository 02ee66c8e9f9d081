/*
 * Drives the rating prompt (copied) through Robolectric: its texts and visible buttons, where the
 * rate and continue buttons lead, and how it behaves when it comes back to the foreground. State
 * flows through the "inns" preferences. Tests write counters such as luther, stern and designers,
 * or the "vintage" settings, before opening, then read slashdot and AdManager's counters
 * afterwards. Since inns survives within a test, freshInstall runs between openings whenever
 * earlier writes would change the outcome; the continue test instead builds on what the previous
 * step left.
 */
package com.hd.creativewallpaper.creative.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PromptTest extends AppTestSupport {
    /**
     * setup runs create, start and resume; returning the controller lets tests pause and resume
     * the same prompt later.
     */
    private static ActivityController<copied> open() {
        return Robolectric.buildActivity(copied.class).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensWithWordsFromSettingsAndAValueInInnsWins() {
        // A kicking string in inns replaces the rate button's text. The other words are the
        // settings' defaults, and the rating bar and continue button both show.
        inns().edit().putString("kicking", "Rate now").commit();
        copied prompt = open().get();
        assertEquals("Rate now", text(prompt, R.id.rubber));
        assertEquals("Continue", text(prompt, R.id.selecting));
        assertEquals("Do you like the app? Rate it.", text(prompt, R.id.shoe));
        assertEquals("Thank you for using the app.", text(prompt, R.id.organisms));
        assertEquals("Your rating helps us.", text(prompt, R.id.swap));
        assertTrue(shown(prompt, R.id.xxxx));
        assertTrue(shown(prompt, R.id.selecting));
    }

    @Test
    public void ratingPromptHidesAfterAnAdTodayARatingOrFiveShowings() throws Exception {
        String[] counters = {dayKey("primer", "all_ads"), "luther", "designers"};
        long[] values = {1, 1, 5};
        for (int i = 0; i < counters.length; i++) {
            freshInstall();
            // Any one of these hides the rating bar and swaps the first line for Welcome back: an
            // ad counted today in all_ads, luther at 1, or designers at 5.
            inns().edit().putLong(counters[i], values[i]).commit();
            copied prompt = open().get();
            assertFalse(counters[i], shown(prompt, R.id.xxxx));
            assertEquals("Welcome back.", text(prompt, R.id.shoe));
        }
    }

    @Test
    public void continueHidesAndDesignersCountsWhenItsConditionHolds() throws Exception {
        // stern at 2 leaves continue shown and designers untouched.
        inns().edit().putLong("stern", 2).commit();
        assertTrue(shown(open().get(), R.id.selecting));
        assertEquals(0, inns().getLong("designers", 0));

        freshInstall();
        inns().edit().putLong("stern", 3).commit();
        copied prompt = open().get();
        // At 3, continue is hidden and the rate button loses its right alignment and is centred.
        // designers goes from 0 to 1.
        assertFalse(shown(prompt, R.id.selecting));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) prompt.findViewById(R.id.rubber).getLayoutParams();
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertEquals(1, inns().getLong("designers", 0));
    }

    @Test
    public void rateOpensTheStorePageThroughTheStoreAppOrTheWebAndCountsOnce() throws Exception {
        copied prompt = open().get();
        prompt.findViewById(R.id.rubber).performClick();
        // No app resolves the market link here, so the click falls back to the web store page and
        // luther becomes 1.
        Intent web = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Uri.parse(WEB + prompt.getPackageName()), web.getData());
        assertEquals(1, inns().getLong("luther", 0));

        prompt.findViewById(R.id.rubber).performClick();
        // A second click leaves luther at 1.
        assertEquals(1, inns().getLong("luther", 0));

        freshInstall();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        copied second = open().get();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + second.getPackageName()));
        // Once a store app answers the market intent, the click targets that app's package with
        // the market link.
        shadowOf(second.getPackageManager()).addResolveInfoForIntent(market, store);
        second.findViewById(R.id.rubber).performClick();
        Intent started = shadowOf(second).getNextStartedActivity();
        assertEquals("com.android.vending", started.getComponent().getPackageName());
        assertEquals(market.getData(), started.getData());
    }

    @Test
    public void afterRatingThePrimaryButtonOpensMoreAppsOrTheAlertLinkAsRegimesDecides() throws Exception {
        // All four cases are already rated. "apps" opens more apps, and "link" opens the store
        // search and records link. "alternate" picks the link when stern is 0 and more apps when
        // it is 1.
        String[] regimes = {"apps", "link", "alternate", "alternate"};
        long[] stern = {0, 0, 0, 1};
        boolean[] toLink = {false, true, true, false};
        for (int i = 0; i < regimes.length; i++) {
            freshInstall();
            inns().edit().putLong("luther", 1).putLong("stern", stern[i])
                    .putString("vintage", vintage("", "", "", regimes[i])).commit();
            copied prompt = open().get();
            prompt.findViewById(R.id.rubber).performClick();
            Intent started = shadowOf(prompt).getNextStartedActivity();
            if (toLink[i]) {
                assertEquals(Uri.parse("https://play.google.com/store/search?q=wallpapers"), started.getData());
                assertEquals("link", inns().getString("slashdot", ""));
            } else {
                assertEquals(arabian.class.getName(), started.getComponent().getClassName());
            }
        }
    }

    @Test
    public void continueShowsThePreloadedAdThroughTheWaitScreenWhenConfiguredOrCloses() {
        copied prompt = open().get();
        // The default settings preload an AdMob interstitial for continue as soon as the prompt
        // opens.
        InterstitialAd preloaded = AdManager.adMobInterstitial;
        assertTrue(preloaded.isLoaded());
        // Clicking continue shows it at once: the prompt stays open, the ad drops its loaded flag
        // and slashdot becomes ad. prompt_continue and all_ads each count one show.
        prompt.findViewById(R.id.selecting).performClick();
        assertFalse(prompt.isFinishing());
        assertFalse(preloaded.isLoaded());
        assertEquals("ad", inns().getString("slashdot", ""));
        assertEquals(1, AdManager.getShowCount(prompt, "prompt_continue"));
        assertEquals(1, AdManager.getShowCount(prompt, "all_ads"));

        // A wait of 2000 ms sends continue to the wait screen, started for a result, instead of
        // showing the ad directly. The wait is passed in mcdowell.
        inns().edit().putString("vintage", vintage("", "5,3,2000,0,1,1,admob,unit-continue", "", "apps")).commit();
        copied waiting = open().get();
        waiting.findViewById(R.id.selecting).performClick();
        Intent wait = shadowOf(waiting).getNextStartedActivityForResult().intent;
        assertEquals(meeting.class.getName(), wait.getComponent().getClassName());
        assertEquals(2000, wait.getLongExtra("mcdowell", 0));

        // With inaugural false, continue just closes the prompt, even with the wait still set.
        inns().edit().putBoolean("inaugural", false).commit();
        copied closing = open().get();
        closing.findViewById(R.id.selecting).performClick();
        assertTrue(closing.isFinishing());
    }

    @Test
    public void closeButtonClosesThePrompt() {
        copied prompt = open().get();
        prompt.findViewById(R.id.growing).performClick();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void comingBackStaysOrClosesByTheStateAndTheAdLastShown() {
        // Each case pairs a slashdot state with the last ad key. home and waiting stay, and
        // moreapps and link close. ad stays after the opening ad but closes after the continue ad.
        String[] states = {"home", "waiting", "moreapps", "link", "ad", "ad"};
        String[] adKeys = {null, null, null, null, "prompt_open", "prompt_continue"};
        boolean[] stays = {true, true, false, false, true, false};
        for (int i = 0; i < states.length; i++) {
            ActivityController<copied> controller = open();
            inns().edit().putString("slashdot", states[i]).commit();
            AdManager.adKey = adKeys[i];
            controller.pause().resume();
            assertEquals(states[i] + " " + adKeys[i], stays[i], !controller.get().isFinishing());
            // Every resume puts slashdot back to home, whether the prompt stays or closes.
            assertEquals("home", inns().getString("slashdot", ""));
        }
    }

    @Test
    public void comingBackReloadsTheContinueAdWhenItIsGoneOrBelongsToAnotherLoad() {
        ActivityController<copied> controller = open();
        controller.get().findViewById(R.id.selecting).performClick();
        InterstitialAd shown = AdManager.adMobInterstitial;
        inns().edit().putString("slashdot", "waiting").commit();
        // Coming back in the waiting state after the ad was shown loads a fresh interstitial.
        controller.pause().resume();
        assertNotSame(shown, AdManager.adMobInterstitial);
        assertTrue(AdManager.adMobInterstitial.isLoaded());

        InterstitialAd ready = AdManager.adMobInterstitial;
        // Marking the placement as prompt_open makes the loaded ad belong to another load. Resume
        // therefore replaces it and sets the placement back to prompt_continue.
        AdManager.placement = "prompt_open";
        controller.pause().resume();
        assertNotSame(ready, AdManager.adMobInterstitial);
        assertEquals("prompt_continue", AdManager.placement);
        assertTrue(AdManager.isAdReady(controller.get()));
    }

    @Test
    public void adOnOpeningIsCountedWaitsOnTheWaitScreenThenShows() throws Exception {
        // boost31 configures an opening ad with a 3000 ms wait.
        inns().edit().putString("vintage", vintage("5,3,3000,0,1,1,admob,unit-prompt", "", "", "apps")).commit();
        ActivityController<copied> controller = open();
        copied prompt = controller.get();
        // The show is counted as soon as the prompt opens, before any wait. With an ad counted
        // today, the greeting is already Welcome back.
        assertEquals(1, AdManager.getShowCount(prompt, "prompt_open"));
        assertEquals("Welcome back.", text(prompt, R.id.shoe));
        Intent wait = shadowOf(prompt).getNextStartedActivityForResult().intent;

        // The wait screen shows Loading the ad and records waiting in slashdot.
        meeting screen = Robolectric.buildActivity(meeting.class, wait).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertEquals("Loading the ad", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText());
        assertEquals("waiting", inns().getString("slashdot", ""));
        // It finishes with RESULT_OK only after the 3000 ms wait: it is still open at 2900 ms and
        // finished by 3100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Handing the result back sets slashdot to ad and the ad key to prompt_open. The next
        // resume therefore keeps the prompt open, as in the table above.
        shadowOf(prompt).receiveResult(wait, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("ad", inns().getString("slashdot", ""));
        assertEquals("prompt_open", AdManager.adKey);
        controller.pause().resume();
        assertFalse(prompt.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the prompt leaves AdManager's currentActivity no longer pointing at it.
        assertNotSame(prompt, adManagerField("currentActivity"));
    }
}
