/*
 * Tests the two promotion screens with one shared check, assertPromo, run on each activity after
 * create, start and resume. The check compares each text view with its string resource by parallel
 * index. It then clicks the promotion area, expecting a view intent to the developer's store page,
 * and finally clicks the close button, expecting the activity to finish.
 */
package com.gmail.bunterdickhaeuter.verben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoActivitiesTest {

    /**
     * lineTexts must be at least as long as lineIds, since both are read at the same index.
     */
    private static void assertPromo(Activity promo, int[] lineIds, int[] lineTexts) {
        for (int i = 0; i < lineIds.length; i++) {
            assertEquals(promo.getString(lineTexts[i]), ((TextView) promo.findViewById(lineIds[i])).getText().toString());
        }
        // The whole promotion layout is the click target, and the intent it starts is consumed and
        // checked.
        promo.findViewById(R.id.RELATIVELAYOUTPUBLICIDAD).performClick();
        Intent store = shadowOf(promo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://developer?id=Sample%20Developer", store.getDataString());

        // Closing is checked last, after the store click, on the same activity.
        promo.findViewById(R.id.BOTONCERRARPUBLICIDAD).performClick();
        assertTrue(promo.isFinishing());
    }

    @Test
    public void adActivityShowsThreeLinesOpensStoreAndCloses() {
        assertPromo(Robolectric.buildActivity(AdActivity.class).setup().get(),
                new int[]{R.id.TEXTOPUBLICIDAD1, R.id.TEXTOPUBLICIDAD2, R.id.TEXTOPUBLICIDAD3},
                new int[]{R.string.publicidad_cadena1, R.string.publicidad_cadena2, R.string.publicidad_cadena3});
    }

    @Test
    public void moreAppsActivityShowsFourLinesOpensStoreAndCloses() {
        assertPromo(Robolectric.buildActivity(MoreAppsActivity.class).setup().get(),
                new int[]{R.id.PUBLICIDADOTRAS_APP1, R.id.PUBLICIDADOTRAS_APP2, R.id.PUBLICIDADOTRAS_APP3, R.id.PUBLICIDADOTRAS_APP4},
                new int[]{R.string.publicidadotras_app1, R.string.publicidadotras_app2, R.string.publicidadotras_app3, R.string.publicidadotras_app4});
    }
}
