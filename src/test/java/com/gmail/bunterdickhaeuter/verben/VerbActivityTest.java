/*
 * Tests the conjugation screen opened with the extras MainActivity's list click sends: the verb
 * item, the HTML page, the favourite flag and an optional search string. open builds the activity
 * with those extras. finishLoading calls the WebView client's onPageFinished directly, because the
 * font-size and highlight scripts are only loaded from there. The favourite test relies on
 * DatabaseHelper.database, which the activity writes through, and the speech test on the static
 * settings and speech engine in MainActivity.
 */
package com.gmail.bunterdickhaeuter.verben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import helpers.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class VerbActivityTest {

    /**
     * Passed as the "conjugacion" extra and expected back unchanged in the activity's
     * loadDataWithBaseURL call.
     */
    private static final String PAGE = "<HTML><BODY><table><tr><td onClick=\"showAndroidToast('ich gehe')\">ich gehe</td></tr></table></BODY></HTML>";

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mispreferencias", Context.MODE_PRIVATE);
    }

    // The extras MainActivity's list click sends
    private static VerbActivity open(String verb, int favorite, String search) {
        // The verb extra is an "id-verb-sortkey" item, as in the main list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerbActivity.class)
                .putExtra("verbo", verb).putExtra("conjugacion", PAGE).putExtra("esfavorito", favorite);
        if (search != null) intent.putExtra("cadenaBuscadaBusquedaCompleta", search);
        return Robolectric.buildActivity(VerbActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    private static void finishLoading(Activity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/");
    }

    @Test
    public void showsPageWithVerbTitleThenAppliesSizeAndHighlightsOnlyASearch() {
        // The font size is stored as a string; it is applied only after the page finishes loading,
        // as escalaLetra(6).
        prefs.edit().putString("pref_sizefont_valor", "6").commit();
        VerbActivity verb = open("2-gehen-2", 0, null);

        // The title is the middle part of the item, "gehen" from "2-gehen-2".
        assertEquals("gehen", verb.getSupportActionBar().getTitle().toString());
        ShadowWebView.LoadDataWithBaseURL page = web(verb).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", page.baseUrl);
        assertEquals(PAGE, page.data);
        finishLoading(verb);
        assertEquals("javascript:escalaLetra(6)", web(verb).getLastLoadedUrl());

        // With a search string, the highlight script becomes the last loaded URL; the single quote
        // is escaped with a backslash so it cannot end the JavaScript string: o'geh becomes
        // 'o\'geh'.
        VerbActivity searched = open("2-gehen-2", 0, "o'geh");
        finishLoading(searched);
        assertEquals("javascript:MyApp_HighlightAllOccurencesOfString('o\\'geh')", web(searched).getLastLoadedUrl());
    }

    @Test
    public void fontSizeButtonsSaveAndApplyWithinOneToNine() {
        prefs.edit().putString("pref_sizefont_valor", "8").commit();
        VerbActivity verb = open("2-gehen-2", 0, null);
        // Each step is a menu item id and the size expected after it: 2 raises and 3 lowers. From
        // 8, a raise gives 9, a second raise stays at 9, and a lower gives 8.
        int[][] steps = {{2, 9}, {2, 9}, {3, 8}};
        for (int[] step : steps) {
            verb.onOptionsItemSelected(new RoboMenuItem(step[0]));
            assertEquals(String.valueOf(step[1]), prefs.getString("pref_sizefont_valor", null));
            assertEquals("javascript:escalaLetra(" + step[1] + ")", web(verb).getLastLoadedUrl());
        }
        // At 1, lowering must leave "1", the bottom of the range.
        prefs.edit().putString("pref_sizefont_valor", "1").commit();
        verb.onOptionsItemSelected(new RoboMenuItem(3));
        assertEquals("1", prefs.getString("pref_sizefont_valor", null));
    }

    /**
     * Reads one row's favourite through the shared connection the activity writes through, so its
     * writes show here at once.
     */
    private static String favorito(int id) {
        Cursor cursor = DatabaseHelper.database.rawQuery("SELECT favorito FROM FINAL_INFINITIVOS WHERE id = ?",
                new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    @Test
    public void starTogglesTheFavouriteInTheUserDatabaseAndBackOrUpHandsItBack() throws Exception {
        // As MainActivity opens the user's database
        new DatabaseHelper(RuntimeEnvironment.getApplication(), "DATA_PRO_B.003", false).openWritableDatabase();
        // The item's id part, 3, is the row the star must write.
        VerbActivity verb = open("3-sein-3", 0, null);
        MenuItem star = new RoboMenuItem(1);

        // Menu item 1 is the star: row 3 turns to "1" while row 2 stays "0", so only the open
        // verb's row is written, and the icon turns to star_big_on.
        verb.onOptionsItemSelected(star);
        assertEquals("1", favorito(3));
        assertEquals("0", favorito(2));
        assertEquals(android.R.drawable.star_big_on, shadowOf(star.getIcon()).getCreatedFromResId());
        // Back hands the new flag to the caller as RESULT_OK with esfavorito 1 and finishes.
        verb.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(verb).getResultCode());
        assertEquals(1, shadowOf(verb).getResultIntent().getIntExtra("esfavorito", -1));
        assertTrue(verb.isFinishing());

        // Opened with flag 1, the star turns it off, and the up item returns the flag as 0 the
        // same way back does.
        VerbActivity again = open("3-sein-3", 1, null);
        again.onOptionsItemSelected(star);
        assertEquals("0", favorito(3));
        assertEquals(android.R.drawable.star_big_off, shadowOf(star.getIcon()).getCreatedFromResId());
        again.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(0, shadowOf(again).getResultIntent().getIntExtra("esfavorito", -1));
        assertTrue(again.isFinishing());
    }

    @Test
    public void tappedFormIsSpokenInGermanOnlyWithSoundOnAndAlwaysShown() {
        VerbActivity verb = open("2-waschen-2", 0, null);
        // The bridge the page calls through as "Android"; the test calls it directly, as a tap in
        // the page would.
        VerbActivity.ActivitiesJavaScriptInterface android =
                (VerbActivity.ActivitiesJavaScriptInterface) web(verb).getJavascriptInterface("Android");
        // As MainActivity sets them
        MainActivity.settingsPrefs = prefs;
        // The engine's status callback does nothing here; only the text it is asked to speak is
        // checked.
        MainActivity.tts = new TextToSpeech(verb, status -> { });

        // Speech drops the brackets and turns the slash into a space, so "(sich) waschen/wusch" is
        // spoken as "sich waschen wusch", while the toast shows the form as given.
        android.showToast("(sich) waschen/wusch");
        assertEquals("sich waschen wusch", shadowOf(MainActivity.tts).getLastSpokenText());
        assertEquals("(sich) waschen/wusch", ShadowToast.getTextOfLatestToast());

        // With sound off nothing is spoken, yet the toast still shows.
        prefs.edit().putBoolean("pref_sonido_valor", false).commit();
        MainActivity.tts = new TextToSpeech(verb, status -> { });
        android.showToast("ich wasche");
        assertNull(shadowOf(MainActivity.tts).getLastSpokenText());
        assertEquals("ich wasche", ShadowToast.getTextOfLatestToast());

        prefs.edit().putBoolean("pref_sonido_valor", true).commit();
        // With sound on but no engine, the toast must still appear without an exception.
        MainActivity.tts = null;
        android.showToast("du wäschst");
        assertEquals("du wäschst", ShadowToast.getTextOfLatestToast());
    }
}
