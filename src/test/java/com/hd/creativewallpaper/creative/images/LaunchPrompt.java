package com.hd.creativewallpaper.creative.images;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does, by launching the launcher screen, and prints what it shows.
 * Run with: mvn -B test -Dtest=LaunchPrompt
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchPrompt {

    @Test
    public void launch() {
        copied prompt = Robolectric.buildActivity(copied.class).setup().get();
        int[] ids = {R.id.growing, R.id.shoe, R.id.organisms, R.id.swap, R.id.selecting, R.id.rubber};
        for (int id : ids) {
            TextView view = prompt.findViewById(id);
            if (view.getVisibility() == View.VISIBLE) {
                System.out.println(view.getText());
            }
        }
        if (prompt.findViewById(R.id.xxxx).getVisibility() == View.VISIBLE) {
            System.out.println("[rating bar: five stars]");
        }
    }
}
