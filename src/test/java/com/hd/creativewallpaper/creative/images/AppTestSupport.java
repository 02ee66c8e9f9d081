package com.hd.creativewallpaper.creative.images;

import android.content.Context;
import android.content.SharedPreferences;

import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/** Shared set-up: AdManager keeps its state in statics, which outlive one test in the sandbox. */
abstract class AppTestSupport {
    static final String WEB = "https://play.google.com/store/apps/details?id=";

    @Before
    public void resetAdState() throws Exception {
        for (Class<?> type : new Class<?>[] {AdManager.class, UnityAds.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (field.getType() == int.class) {
                    field.setInt(null, 0);
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(null, false);
                } else if (!Modifier.isFinal(field.getModifiers())) {
                    field.set(null, null);
                }
            }
        }
    }

    /** Empties "inns" and the mark that its defaults were set, as on a new install. */
    void freshInstall() throws Exception {
        inns().edit().clear().commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("_has_set_default_values", Context.MODE_PRIVATE)
                .edit().clear().commit();
        resetAdState();
    }

    /** Opens more apps the way the app does: the prompt first, which sets the defaults. */
    static arabian openMoreApps() {
        Robolectric.buildActivity(copied.class).setup();
        return Robolectric.buildActivity(arabian.class).setup().get();
    }

    static SharedPreferences inns() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("inns", Context.MODE_PRIVATE);
    }

    /** Today's counter key, as AdManager builds it for prefix "primer" or "ellen". */
    static String dayKey(String prefix, String tag) {
        return prefix + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "") + tag;
    }

    /** The default "vintage" settings with the given entries in place of boost31, boost32 and boost41. */
    static String vintage(String boost31, String boost32, String boost41, String regimes) {
        return "{\"merely\":2,\"financial\":\"rated\",\"regimes\":\"" + regimes + "\",\"boost31\":\"" + boost31
                + "\",\"boost32\":\"" + boost32 + "\",\"boost41\":\"" + boost41 + "\"}";
    }

    static Object adManagerField(String name) throws Exception {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
