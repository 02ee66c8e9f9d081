/*
 * Shows a full-screen, untitled page with a centred white message taken from the "tungsten" extra.
 * It writes the "equestrian" value into "slashdot", which is copied's waitingState, so copied
 * stays open when control returns. When the "mcdowell" extra is positive, a one-shot timer
 * finishes the screen after that many milliseconds with RESULT_OK and an extra keyed by the
 * "mukut" preference.
 */
package com.hd.creativewallpaper.creative.images;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class meeting extends Activity {
    SharedPreferences prefs;
    String resultKey;
    Bundle extras;
    String message;
    long timeoutMillis;
    CountDownTimer timer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // Without extras the timeout is 0, so no timer starts and the screen shows empty text
        // until closed.
        if (extras == null) {
            timeoutMillis = 0;
            message = "";
        } else {
             // getLong returns 0 when "mcdowell" is absent, which also leaves the timer off.
             timeoutMillis = extras.getLong("mcdowell");
            message = extras.getString("tungsten");
        }
        prefs = getSharedPreferences("inns", MODE_PRIVATE);
        resultKey = prefs.getString("mukut", "");
        getSharedPreferences("inns", MODE_PRIVATE).edit().putString("slashdot", prefs.getString("equestrian", "")).apply();
        // Must run before setContentView. Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout backLL = new RelativeLayout(this);
        TextView tv = new TextView(this);
        RelativeLayout.LayoutParams backLLParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        backLL.setLayoutParams(backLLParam);
        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        backLL.addView(tv, textParam);
        setContentView(backLL);

        if (timeoutMillis > 0) {
            // Using the full duration as the tick interval makes this a single delay. onTick does
            // nothing, and onFinish does the work.
            timer = new CountDownTimer(timeoutMillis, timeoutMillis) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    Intent timeUpIntent = new Intent();
                    // Only the key matters, since the value is always "". The caller reads the
                    // result through the key stored under "mukut".
                    timeUpIntent.putExtra(resultKey, "");
                    setResult(RESULT_OK, timeUpIntent);
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from setting a result and calling finish after the activity is
        // already destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
