/*
 * Checks the app's launch screen. The package's launcher intent names SplashActivity, which shows
 * the app name in a non-default typeface and a version label. After one second of main-looper time
 * it starts the lists screen and finishes itself.
 */
package com.midevel.shoppinglist.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import com.midevel.myshoppingcart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsNameAndVersionThenOpensTheListsScreenAfterOneSecond() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        TextView name = splash.findViewById(R.id.lblAppName);
        assertEquals(context.getString(R.string.app_name), name.getText().toString());
        // Only checks that the typeface is not the default one, not which one it is.
        assertNotEquals(Typeface.DEFAULT, name.getTypeface());
        assertEquals("v1.3.0", ((TextView) splash.findViewById(R.id.lblAppVersion)).getText().toString());

        // Robolectric's main-looper clock moves only when idled. At 900 ms nothing has started yet
        // and the splash is still running.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The next 100 ms reaches 1000 ms: the lists screen is started and the splash is
        // finishing.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ShoppingListsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
