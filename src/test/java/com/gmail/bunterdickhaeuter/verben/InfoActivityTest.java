/*
 * Tests the settings screen against the shared preferences file "mispreferencias", which setUp
 * opens from the Robolectric application before each test. open builds the activity through
 * create, start and resume. choose selects a spinner entry and idles the main looper so the
 * selection listener has run before the asserts. Each test checks that a control writes its
 * preference key and that a newly opened screen reads it back. Clicks that start other apps are
 * checked through the intents the activity started, taken one at a time from its shadow.
 */
package com.gmail.bunterdickhaeuter.verben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import common.AppState;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    private Application application;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        prefs = application.getSharedPreferences("mispreferencias", Context.MODE_PRIVATE);
    }

    // As MainActivity's menu 3 starts it
    private static InfoActivity open() {
        return Robolectric.buildActivity(InfoActivity.class).setup().get();
    }

    private static String text(InfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dictionaryLanguageOpensOnStoredPositionAndSavesTheChosenOne() {
        // Stored before open so that onCreate reads it; position 4 of the 12 entries must come
        // back selected.
        prefs.edit().putInt("idiomadiccionarioposicion", 4).commit();
        InfoActivity info = open();
        Spinner spinner = info.findViewById(R.id.SELECTIDIOMADICCIONARIO);
        assertEquals(4, spinner.getSelectedItemPosition());
        assertEquals(12, spinner.getCount());

        // Choosing 7 must reach both the stored preference and the static
        // AppState.dictionaryLanguagePosition.
        choose(spinner, 7);
        assertEquals(7, prefs.getInt("idiomadiccionarioposicion", -1));
        assertEquals(7, AppState.dictionaryLanguagePosition);
    }

    @Test
    public void choosingEnglishSavesItAndSetsEveryTextAgainInEnglish() {
        InfoActivity info = open();
        assertEquals("\u00a0\u00a0Einstellungen", info.getSupportActionBar().getTitle().toString());
        assertEquals("Sprache des Wörterbuchs", text(info, R.id.IDIOMADICCIONARIOTITULO));
        Spinner spinner = info.findViewById(R.id.SELECTIDIOMAINTERFAZ);
        // With nothing stored, the interface spinner starts on position 2, the entry whose texts
        // are the German ones asserted above.
        assertEquals(2, spinner.getSelectedItemPosition());

        // Position 1 saves "en", and every label is set again at once in English without the
        // activity being recreated.
        choose(spinner, 1);
        assertEquals("en", prefs.getString("pref_idiomamostrar_valor", null));
        assertEquals("\u00a0\u00a0Settings", info.getSupportActionBar().getTitle().toString());
        assertEquals("Dictionary language", text(info, R.id.IDIOMADICCIONARIOTITULO));
        assertEquals("Show", text(info, R.id.MOSTRAR));
        assertEquals("Examples", text(info, R.id.PREF_EJEMPLOS));
        assertEquals("Greek", text(info, R.id.PREF_IDIOMASMOSTRAR_EL));
        assertEquals("FAQ", text(info, R.id.FAQ));

        // The language already saved: nothing is set again
        ((TextView) info.findViewById(R.id.MOSTRAR)).setText("unchanged");
        // Calls the listener directly with the position already saved; the label changed by hand
        // must stay, so texts are only set again when the language really changes.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
        assertEquals("unchanged", text(info, R.id.MOSTRAR));

        // A splash built afterwards must also show the saved language, so the choice reaches
        // screens other than this one.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("© 14000 Deutsche Verben. All rights reserved.", ((TextView) splash.findViewById(R.id.DERECHOS)).getText().toString());
        assertEquals("Loading …", ((TextView) splash.findViewById(R.id.LOADING)).getText().toString());

        // Position 0 saves "es" and switches the texts back to Spanish.
        choose(spinner, 0);
        assertEquals("es", prefs.getString("pref_idiomamostrar_valor", null));
        assertEquals("Idioma del diccionario", text(info, R.id.IDIOMADICCIONARIOTITULO));
    }

    @Test
    public void checkboxClicksStoreTheirPreferencesAndTheScreenShowsThem() {
        // ids and keys run in parallel: the checkbox at index i writes the boolean key at index i.
        int[] ids = {R.id.VORLESENBEIKLICK, R.id.PREF_IDIOMASMOSTRAR_FR, R.id.PREF_TIEMPO_12};
        String[] keys = {"pref_sonido_valor", "pref_idiomasmostrar_fr", "pref_tiempo_12"};
        InfoActivity info = open();
        // Each box starts checked with nothing stored, and one click must store false.
        for (int i = 0; i < ids.length; i++) {
            CheckBox box = info.findViewById(ids[i]);
            assertTrue(box.isChecked());
            box.performClick();
            assertFalse(prefs.getBoolean(keys[i], true));
        }
        ((CheckBox) info.findViewById(R.id.PREF_TIEMPO_12)).performClick();
        assertTrue(prefs.getBoolean("pref_tiempo_12", false));

        // A fresh activity must show the stored values, while the Italian box, never clicked,
        // stays checked.
        InfoActivity again = open();
        assertFalse(((CheckBox) again.findViewById(R.id.VORLESENBEIKLICK)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.PREF_IDIOMASMOSTRAR_FR)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.PREF_TIEMPO_12)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.PREF_IDIOMASMOSTRAR_IT)).isChecked());
    }

    /**
     * Clicks a view and returns the data of the intent it started; because getNextStartedActivity
     * consumes that intent, each call sees only its own click.
     */
    private String clickAndFollow(InfoActivity info, int id) {
        info.findViewById(id).performClick();
        return shadowOf(info).getNextStartedActivity().getDataString();
    }

    @Test
    public void buttonsAndLinksOpenStoreFaqMailAndPrivacyPagesAndUpCloses() {
        String store = "market://details?id=com.gmail.bunterdickhaeuter.verben";
        String developer = "market://dev?id=Sample%20Studio";
        InfoActivity info = open();
        // Without activity checking, the store links keep the market scheme: rating opens the
        // app's own page, and both other buttons open the developer's page.
        assertEquals(store, clickAndFollow(info, R.id.VOTAR));
        assertEquals(developer, clickAndFollow(info, R.id.TODASMISAPPS));
        assertEquals(developer, clickAndFollow(info, R.id.VERSIONPRO));

        // No store app: only a browser handles the links
        shadowOf(application).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, https);
        assertEquals("https://play.google.com/store/apps/details?id=com.gmail.bunterdickhaeuter.verben",
                clickAndFollow(info, R.id.VOTAR));
        assertEquals("https://play.google.com/store/apps/developer?id=Sample%20Studio", clickAndFollow(info, R.id.TODASMISAPPS));
        assertEquals("https://play.google.com/store/apps/developer?id=Sample%20Studio", clickAndFollow(info, R.id.VERSIONPRO));

        // Each pair is an interface language code and its FAQ page name; the FAQ link must follow
        // the language stored at click time, not the one stored at creation.
        String[][] faqs = {{"es", "android-preguntas-frecuentes"}, {"en", "android-faq"}, {"de", "android-haufig-gestellte-fragen"}};
        for (String[] faq : faqs) {
            prefs.edit().putString("pref_idiomamostrar_valor", faq[0]).commit();
            assertEquals("https://www.vendor.example/p/" + faq[1] + ".html", clickAndFollow(info, R.id.FAQ));
        }
        assertEquals("https://www.vendor.example/p/privacy-policy.html", clickAndFollow(info, R.id.PRIVACYPOLICY));

        // Turned off again so the mail chooser can start without an activity that resolves it.
        shadowOf(application).checkActivities(false);
        info.findViewById(R.id.CONTACTAR).performClick();
        // Contact starts a chooser that wraps a SENDTO intent with a mailto address, not the mail
        // intent itself.
        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@vendor.example", mail.getData().getSchemeSpecificPart());

        // The action bar's up item must finish the screen.
        info.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(info.isFinishing());
    }
}
