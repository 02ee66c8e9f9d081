/*
 * Checks the more-apps screen (arabian), opened after the prompt as the app does: its heading and
 * eight app tiles, the share menu item, and the two ways to close it. Tiles are checked through
 * three parallel id arrays indexed together with the names array.
 */
package com.hd.creativewallpaper.creative.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest extends AppTestSupport {
    @Test
    public void showsItsHeadingAndEightTilesAndATileOpensItsStorePage() {
        inns().edit().putBoolean("inaugural", false).commit();
        arabian moreApps = openMoreApps();
        // Opening more apps records moreapps in slashdot.
        assertEquals("moreapps", inns().getString("slashdot", ""));
        assertEquals("More apps", ((TextView) moreApps.findViewById(R.id.interact)).getText());
        int[] titles = {R.id.gears, R.id.decisive, R.id.enjoys, R.id.degree, R.id.integral, R.id.grounds, R.id.fareed, R.id.mahtab};
        int[] images = {R.id.horrible, R.id.timers, R.id.disorder, R.id.dare, R.id.jams, R.id.produced, R.id.phosphate, R.id.tapped};
        int[] labels = {R.id.prabhakar, R.id.owning, R.id.aloke, R.id.myth, R.id.suffix, R.id.home, R.id.proportion, R.id.demons};
        String[] names = {"one", "two", "three", "four", "five", "six", "seven", "eight"};
        for (int i = 0; i < titles.length; i++) {
            // Tile i shows "App" plus its name and a Free label. Clicking its image, not its
            // title, starts a view of the web store page for com.example plus that name.
            assertEquals("App " + names[i], ((TextView) moreApps.findViewById(titles[i])).getText());
            assertEquals("Free", ((TextView) moreApps.findViewById(labels[i])).getText());
            moreApps.findViewById(images[i]).performClick();
            assertEquals(Uri.parse(WEB + "com.example." + names[i]), shadowOf(moreApps).getNextStartedActivity().getData());
        }
    }

    @Test
    public void shareSendsTheWebLinkWithTheAppsPackage() {
        arabian moreApps = openMoreApps();
        MenuItem share = shadowOf(moreApps).getOptionsMenu().findItem(R.id.action_share);
        assertEquals("Share", share.getTitle());
        // Selecting the item sends plain text holding the web store link for this app's own
        // package.
        moreApps.onOptionsItemSelected(share);
        Intent sent = shadowOf(moreApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(WEB + moreApps.getPackageName(), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backButtonAndHeadingCloseMoreApps() {
        int[] closers = {R.id.cascade, R.id.interact};
        for (int id : closers) {
            arabian moreApps = openMoreApps();
            // Both the cascade back button and the interact heading finish the screen.
            moreApps.findViewById(id).performClick();
            assertTrue(moreApps.isFinishing());
        }
    }
}
