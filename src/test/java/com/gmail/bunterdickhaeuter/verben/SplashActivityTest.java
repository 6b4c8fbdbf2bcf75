/*
 * Tests the splash screen: its texts, that nothing starts before its delay, and that after just
 * over 3 s it starts MainActivity once and finishes.
 */
package com.gmail.bunterdickhaeuter.verben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsAppNameVersionAndLoadingThenStartsMainAfterThreeSeconds() throws Exception {
        // Left (back pressed) before its 3 s: it starts nothing
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        // The first splash has already been taken through destroy before its delay, so it must
        // leave nothing behind to start once the looper idles below.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("14000 Deutsche Verben", ((TextView) splash.findViewById(R.id.NOMBRE_APP_LARGO)).getText().toString());
        // The version line is "Ver: " plus the package's versionName, read from the package
        // manager rather than fixed.
        assertEquals("Ver: " + splash.getPackageManager().getPackageInfo(splash.getPackageName(), 0).versionName,
                ((TextView) splash.findViewById(R.id.VERSION)).getText().toString());
        assertEquals(splash.getString(R.string.INFO_DERECHOS), ((TextView) splash.findViewById(R.id.DERECHOS)).getText().toString());
        assertEquals(splash.getString(R.string.cargando), ((TextView) splash.findViewById(R.id.LOADING)).getText().toString());
        // peekNextStartedActivity does not consume, so this checks that nothing started right
        // after setup.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());

        // Sleeps past the 3 s before idling, so the delayed start is due when the looper runs.
        Thread.sleep(3300);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A second intent here would mean the start ran more than once or came from the destroyed
        // splash.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
