/*
 * Runs the main screen of a German verb dictionary. It reads verbs, translations and conjugation
 * rows from two SQLCipher databases and shows one of four lists (all verbs, favourites, history,
 * search results) through one WordListAdapter. When a row is tapped it builds an HTML conjugation
 * page for VerbActivity. List entries are "id-verb-number" strings split on "-", and the main
 * list, the search index and the active translation list are matched by position. onCreate must
 * build the query strings, then open the databases, then load data; a background task later loads
 * the search index and enables the search menu item.
 */
package com.gmail.bunterdickhaeuter.verben;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import helpers.DatabaseHelper;
import helpers.WordListAdapter;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The activity is also the TextToSpeech init listener: the engine created in onActivityResult
 * calls onInit on this instance. Switching lists works by pointing currentList at another
 * ArrayList and comparing references with ==, so the four list fields must keep their object
 * identity and be cleared or refilled rather than replaced.
 */
public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener{
	
	// Datos de la infraestructura de la actividad principal
	private ArrayList mainList;
    /**
     * Holds at most 100 entries copied from mainList by the full search. The adapter is given this
     * same object when the search menu item is chosen, so onEditorAction clears and refills it
     * instead of creating a new list.
     */
    private ArrayList searchResults;
    /**
     * Entries are kept most recent first and capped at 30 by addToHistory. They are stored in
     * preferences as one comma-joined string and split on "," again in onCreate.
     */
    private ArrayList historyList;
    /**
     * Must stay in ascending order of the integer third "-" field, because findFavoriteIndex and
     * findFavoriteInsertPos binary-search on it. loadFavorites takes whatever order the query
     * returns, and onActivityResult inserts at the computed position to keep that order.
     */
    private ArrayList favoritesList;

	/**
	 * Shown while the search box holds text. Hidden again by its own click handler, by
	 * onTextChanged on empty text and by the shared tail of onOptionsItemSelected.
	 */
	private Button clearButton;
	private EditText searchInput;
	/**
	 * Its height is toggled by setHeaderCollapsed. It only opens after a full search or when
	 * switching back to a non-empty search list.
	 */
	private LinearLayout headerLayout;
    private TextView headerText;
	private ListView mainListView;
    /**
     * Number of hits from the last full search, capped at 100. A value of 100 makes the header
     * show the BUSQUEDARESULTADOS1 text instead of BUSQUEDARESULTADOS2 followed by the count.
     */
    int resultCount;
    /**
     * Lowercased copy of the search box text from the last full search. It is passed to
     * VerbActivity when a search result is tapped.
     */
    String searchQuery;
    /**
     * The list the adapter currently shows. Its reference is compared with mainList,
     * favoritesList, searchResults and historyList to decide how typing, the keyboard search
     * action, taps and onStart behave.
     */
    private ArrayList currentList;
    private WordListAdapter listAdapter;
    /**
     * Code from DataConstants.languageCodes whose word list is currently loaded. onStart compares
     * it with the stored position preference to detect a dictionary language change, and
     * refreshLanguageData uses the old value to clear the old list before overwriting it.
     */
    private String currentLanguage;
    /**
     * Cached result of getUiLanguage. onStart re-reads the preference and retitles the menu and
     * action bar when the two differ.
     */
    private String uiLanguage;
    /**
     * Set in onCreateOptionsMenu. DataLoadTask checks it for null before enabling the search item,
     * because the task may finish before the menu exists.
     */
    public Menu optionsMenu;
    /**
     * Written on the main thread by DataLoadTask.onPostExecute and read by onCreateOptionsMenu.
     * Between them, the search item ends up enabled whichever of the two runs first.
     */
    private boolean searchIndexLoaded;
    /**
     * Static, so every instance of the activity shares one engine. It is created after a
     * successful voice-data check and stopped and shut down in onDestroy.
     */
    static TextToSpeech tts;
    /**
     * Both static preference fields are assigned the same "mispreferencias" file in onCreate, so
     * reads through either see the same values.
     */
    static SharedPreferences appPrefs;
    static SharedPreferences settingsPrefs;

    // Variables para la vista de detalle del verbo
    private String cssStyles;
    /**
     * Full "id-verb-number" string of the last tapped row. onActivityResult inserts exactly this
     * string into favoritesList when the detail screen reports the verb as a new favourite.
     */
    String selectedEntry;
    /**
     * After loadConjugationData it holds 16 strings in the index order that buildVerbHtml reads.
     * It is cleared before each tap's page is built.
     */
    private ArrayList conjugationForms;
    /**
     * Integer third field of the tapped entry. Both favourite binary searches compare list keys
     * against this value.
     */
    int sortKey;
    /**
     * Reference to one of the per-language word lists, chosen by selectLanguageList. Index i holds
     * the translation for row i of mainList and searchIndex, which the full search relies on.
     */
    private ArrayList currentTranslations;
    /**
     * The meaning fields are filled by loadVerbDetails for the verb being shown. The "Pro"
     * variants replace the plain text on the detail page when they are longer than one character.
     */
    private String turkishMeaning;
    private String portugueseMeaning;
    private String russianMeaning;
    private String frenchMeaning;
    private String arabicProMeaning;
    private String persianMeaning;
    private String arabicMeaning;
    private String italianMeaning;
    private String romanianMeaning;
    private String spanishMeaning;
    private String englishMeaning;
    private String spanishProMeaning;
    private String italianProMeaning;
    private String frenchProMeaning;
    private String greekMeaning;
    private String portugueseProMeaning;
    private String usageNote1;
    private String russianProMeaning;
    private String usageNote2;
    private String turkishProMeaning;
    /**
     * A <ul> of up to five examples, or null when the first example column is blank.
     */
    private String examplesHtml;
    /**
     * Tense headings in query order. buildVerbHtml reads indices 0 to 15.
     */
    private ArrayList tenseNames;
    private String usageNote3;
    /**
     * 0 makes every compound builder use haben-based auxiliaries; any other value selects
     * sein-based ones.
     */
    private int auxiliary;
    private String presentTense;
    private String pastTense;
    /**
     * Participle part of the conjugation row, placed after the auxiliary (and reflexive pronoun)
     * by every perfect-type builder.
     */
    private String pastParticiple;
    /**
     * Second "--" part of the conjugation row. It is the non-finite part of the future forms; for
     * reflexive verbs the future builders strip "sich " from it.
     */
    private String presentTense2;

	/**
	 * Each word list is filled by loadWordsForLanguage only for the active language and emptied by
	 * clearWordList when another language is chosen, so normally only the active one holds data.
	 */
	private ArrayList spanishWords;
	private ArrayList englishWords;
	private ArrayList frenchWords;
	private ArrayList portugueseWords;
	private ArrayList russianWords;
	private ArrayList turkishWords;
	private ArrayList arabicWords;
    private ArrayList persianWords;
    private ArrayList arabicProWords;
    private ArrayList romanianWords;
    private ArrayList italianWords;
    private ArrayList greekWords;
    /**
     * "id-lowercased verb" strings in query order, filled off the main thread by DataLoadTask. The
     * full search only becomes reachable once the menu item is enabled after this load.
     */
    private ArrayList searchIndex;

	/**
	 * True when column 1 of the verb row equals 1. It makes the compound builders insert
	 * mich/dich/sich/uns/euch/sich after the auxiliary.
	 */
	private boolean reflexive;
	int verbId;
    /**
     * Favourite value of the tapped verb, read from dataDb before the detail screen opens.
     * onActivityResult compares it with the returned value to see whether favourites must change.
     */
    int favoriteFlag;

    /**
     * The query fields are filled by loadQueryStrings in onCreate. Several are completed at call
     * time by appending a numeric id directly to the text.
     */
    private String queryFavoritesList;
    /**
     * Opened read-only in onCreate. It serves verb details, CSS, tense names, word lists and the
     * search index.
     */
    private SQLiteDatabase mainDb;
    /**
     * Opened writable in onCreate. It serves the main list, the favourites list and per-verb
     * favourite values.
     */
    private SQLiteDatabase dataDb;
    private String queryFavoriteFlag;
    private String queryVerbRow;
    private String queryCssStyles;
    private String queryMainList;
    private String queryTenseNames;
    private String queryVerbDetails;
    private String queryWordsEn;
    private String querySearchIndex;
    private String queryWordsAr;
    private String queryWordsArPro;
    private String queryWordsFa;
    private String queryWordsRo;
    private String queryWordsEs;
    private String queryWordsFr;
    private String queryWordsPt;
    private String queryWordsRu;
    private String queryWordsTr;
    private String queryWordsIt;
    private String queryWordsEl;

    /**
     * Static ad bookkeeping: the counter is read from "interstitial_contador" in onCreate and the
     * shown flag is reset to false there.
     */
    static int interstitialCounter;
    static boolean interstitialShown;
    private AdView bannerAd;
    private FrameLayout adContainer;
    /**
     * Built once, on the first banner load, and reused by later loads from any instance because
     * the field is static.
     */
    static AdRequest adRequest;
    static InterstitialAd interstitialAd;

	
	// Método asignador de la lista de traducciones actual
	private void selectLanguageList(String language) {
        // Chooses a list by reference without copying, so words added to that list later are
        // visible through currentTranslations and the adapter. A code that matches none of the
        // tests, including "it", falls through to italianWords.
        currentTranslations = (language.equals("es"))?spanishWords:
                (language.equals("en"))?englishWords:
                        (language.equals("fr"))?frenchWords:
                                (language.equals("pt"))?portugueseWords:
                                        (language.equals("ru"))?russianWords:
                                                (language.equals("tr"))?turkishWords:
                                                        (language.equals("ar"))?arabicWords:
                                                                (language.equals("arpro"))?arabicProWords:
                                                                        (language.equals("fa"))?persianWords:
                                                                                (language.equals("ro"))?romanianWords:
                                                                                        (language.equals("el"))?greekWords:
                                                                                                italianWords;

    }

	// Método de decodificación de cadenas
    private byte[] xorBytes(byte[] data, byte[] key) {
        // The output has the same length as the data, and the key repeats cyclically. With a
        // 3-byte key, data bytes 0 to 4 use key bytes 0, 1, 2, 0, 1. An empty key would make i %
        // key.length throw ArithmeticException; keys from buildKey start with "zip", so they have
        // at least three bytes.
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte)(data[i] ^ key[i % key.length]);
        }
        return result;
    }
	
	// Cargar verbos a la lista principal
	private void loadMainList () {
        // Joins columns 0, 1 and 2 with "-"; the rest of the class splits these entries on "-", so
        // field positions depend on that separator. It appends without clearing and is called once
        // from onCreate. On an empty result moveToFirst fails, isAfterLast is true and nothing is
        // added.
        Cursor verben = this.dataDb.rawQuery(queryMainList, null);
        verben.moveToFirst();
        while (!verben.isAfterLast()) {
            String id = verben.getString(0);
            String verb = verben.getString(1);
            String freq = verben.getString(2);
            mainList.add(id + "-" + verb + "-" + freq);
            verben.moveToNext();

        }
        verben.close();
    }

    // Método para actualizar historia de búsqueda
    private void addToHistory (String entrada) {
        for (int i = 0; i < this.historyList.size(); i++) {
            // Duplicates are detected by the verb field (index 1), not by the whole string. This
            // way a re-tapped verb moves to the front even if its other fields differ.
            if (historyList.get(i).toString().split("-")[1].equals(entrada.split("-")[1])) {
                this.historyList.remove(i);
                break;
            }
        }
        // Trimming happens after removing any duplicate. With 30 entries and a new verb, the last
        // is dropped (29), then the insert brings it back to 30. With 30 entries and an existing
        // verb, the duplicate removal already makes room and nothing else is dropped.
        if (this.historyList.size() >= 30) this.historyList.remove(this.historyList.size()-1);
        // commit writes synchronously, so the saved history matches the list before the detail
        // activity starts.
        this.historyList.add(0, entrada);
        getSharedPreferences("mispreferencias", MODE_PRIVATE)
                .edit().putString("historial", TextUtils.join(",", historyList)).commit();
    }

    /**
     * Base64.DEFAULT tolerates line breaks in the input. A malformed string makes decode throw
     * IllegalArgumentException, which is rethrown unchecked so decryptString and loadQueryStrings
     * need no checked handling.
     */
    private byte[] base64Decode(String base64) {
        try {
            return Base64.decode(base64, Base64.DEFAULT);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Método de búsqueda binaria de la posición de un verbo en la lista de favoritos
    private int findFavoriteIndex () {
        // Standard binary search on the integer third field. Example with keys [5, 12, 40] and
        // sortKey 12: inf 0, sup 2, med 1, the key matches and 1 is returned. For 13: med 1 gives
        // 12 < 13, so inf becomes 2; med 2 gives 40 > 13, so sup becomes 1; the loop ends and -1
        // is returned. onActivityResult only calls this when the verb was a favourite before.
        int inf = 0;
        int sup = this.favoritesList.size() - 1;
        while (inf <= sup) {
            int med = (sup + inf) / 2;
            int clave = Integer.parseInt(this.favoritesList.get(med).toString().split("-")[2]);
            if (clave == this.sortKey) return med;
            else if (this.sortKey < clave) sup = med - 1;
            else inf = med + 1;
        }
        return -1;
    }

    // Método de búsqueda binaria del punto de inserción de un favorito en la lista de favoritos
    private int findFavoriteInsertPos () {
        // Same search, but it returns where the key would go. Example with keys [10, 20, 30] and
        // sortKey 25: med 1 (20) sets inf to 2; med 2 (30) sets sup to 1; the loop exits and 2 is
        // returned, so the entry lands between 20 and 30. Entries with equal third fields count as
        // the same favourite here. An empty list returns 0.
        int inf = 0;
        int sup = this.favoritesList.size() - 1;
        while (inf <= sup) {
            int med = (sup + inf) / 2;
            int clave = Integer.parseInt(this.favoritesList.get(med).toString().split("-")[2]);
            if (clave == this.sortKey) return -1; // el verbo ya está en la lista
            else if (this.sortKey < clave) sup = med - 1;
            else inf = med + 1;
        }
        return inf;
    }

    // Cargar los estilos CSS de la vista de detalle
	private void loadCssStyles (int id) {
        // The id is appended straight onto the query text; onCreate passes 3. The while loop with
        // an unconditional break reads only the first row. With no row, cssStyles keeps its
        // previous value, and a null value is later appended by StringBuilder as the text "null".
        Cursor info = this.mainDb.rawQuery(this.queryCssStyles + id, null);
        info.moveToFirst();
        while(!info.isAfterLast()) {
            // The two columns are joined with a space and inserted into the page's <style> block.
            this.cssStyles = info.getString(0) + " " + info.getString(1);
            break;
        }
        info.close();
    }

    // Cargar los valores para el resto de datos del verbo
    private void loadVerbDetails (int verbId) {
        // Only the first row is read. If the query returns no row, every field keeps the value
        // from the previously shown verb. Column layout: 0 to 10 are plain meanings, 11 to 15
        // examples, 16 to 18 usage notes, 19 to 24 Pro meanings and 25 the Greek meaning.
        Cursor details = this.mainDb.rawQuery(this.queryVerbDetails + verbId, null);
        details.moveToFirst();
        while (!details.isAfterLast()) {
            this.spanishMeaning = details.getString(0);
            this.englishMeaning = details.getString(1);
            this.frenchMeaning = details.getString(2);
            this.portugueseMeaning = details.getString(3);
            this.russianMeaning = details.getString(4);
            this.turkishMeaning = details.getString(5);
            this.arabicMeaning = details.getString(6);
            this.arabicProMeaning = details.getString(7);
            this.persianMeaning = details.getString(8);
            this.romanianMeaning = details.getString(9);
            this.italianMeaning = details.getString(10);
            this.spanishProMeaning = details.getString(19);
            this.frenchProMeaning = details.getString(20);
            this.portugueseProMeaning = details.getString(21);
            this.russianProMeaning = details.getString(22);
            this.turkishProMeaning = details.getString(23);
            this.italianProMeaning = details.getString(24);
            this.greekMeaning = details.getString(25);

            // The example list is built only when the first example is non-blank. Each later
            // example needs its own non-blank text, so with columns 11 and 13 filled the list gets
            // two items and column 12 is skipped.
            if (details.getString(11) != null && details.getString(11).trim().length() > 0) {
            	this.examplesHtml = "<ul>";
            	this.examplesHtml += "<li>" + details.getString(11) + "</li>";
            	if (details.getString(12) != null && details.getString(12).trim().length() > 0)
            		this.examplesHtml += "<li>" + details.getString(12) + "</li>";
                if (details.getString(13) != null && details.getString(13).trim().length() > 0)
                    this.examplesHtml += "<li>" + details.getString(13) + "</li>";
                if (details.getString(14) != null && details.getString(14).trim().length() > 0)
                    this.examplesHtml += "<li>" + details.getString(14) + "</li>";
                if (details.getString(15) != null && details.getString(15).trim().length() > 0)
                    this.examplesHtml += "<li>" + details.getString(15) + "</li>";
                this.examplesHtml += "</ul>";
            }
            else this.examplesHtml = null;
            this.usageNote1 = details.getString(16);
            this.usageNote2 = details.getString(17);
            this.usageNote3 = details.getString(18);
            break;
        }
        details.close();
    }

    // Cargar los nombres de los tiempos verbales
	private void loadTenseNames () {
        // Column 1 of each row is appended in query order. buildVerbHtml reads positions 0 to 15,
        // so the query must return at least 16 rows in the order of the conjugation groups.
        Cursor tenses = this.mainDb.rawQuery(this.queryTenseNames, null);
        tenses.moveToFirst();
        while (!tenses.isAfterLast()) {
            this.tenseNames.add(tenses.getString(1));
            tenses.moveToNext();
        }
        tenses.close();
    }

    // Cargar las características del tipo de verbo y los datos de las palabras usadas
    // para generar las formas compuestas
    private void loadConjugationData (int verbId) {
        // Column 3 holds "--"-separated parts, of which 0 to 9 are used. The resulting order is:
        // [0] part 0, [1] part 5, [2] part 6 (the three non-finite cards); [3] part 3, [4]
        // perfect, [5] part 4, [6] pluperfect, [7] future, [8] future perfect (indicative); [9]
        // part 7, [10] part 8, [11] to [14] the compound subjunctives; [15] part 9 (imperative).
        // Only the first row is used.
        Cursor verbRow = this.mainDb.rawQuery(this.queryVerbRow + verbId, null);
        verbRow.moveToFirst();
        while (!verbRow.isAfterLast()) {
            // Parsed from text, so a non-numeric value throws NumberFormatException.
            this.auxiliary = Integer.parseInt(verbRow.getString(0));
            this.reflexive = (verbRow.getInt(1) == 1);
            String row = verbRow.getString(3);
            // These fields must be set before the build* calls below, because each builder reads
            // presentTense2, pastParticiple, auxiliary and reflexive from the fields rather than
            // taking parameters.
            this.presentTense2 = row.split("--")[1];
            this.presentTense = row.split("--")[5];
            this.pastParticiple = row.split("--")[6];
            // Appends to conjugationForms without clearing it, so buildVerbHtml clears it first;
            // otherwise indices 0 to 15 would still point at the previous verb.
            this.conjugationForms.add(row.split("--")[0]);
            this.conjugationForms.add(row.split("--")[5]);
            this.conjugationForms.add(row.split("--")[6]);
            this.conjugationForms.add(row.split("--")[3]);
            this.conjugationForms.add(this.buildPerfectTense());
            this.conjugationForms.add(row.split("--")[4]);
            this.conjugationForms.add(this.buildPluperfectTense());
            this.conjugationForms.add(buildFutureTense());
            this.conjugationForms.add(buildFuturePerfectTense());
            this.conjugationForms.add(row.split("--")[7]);
            this.conjugationForms.add(row.split("--")[8]);
            this.conjugationForms.add(this.buildPerfectSubjunctive());
            this.conjugationForms.add(this.buildPluperfectSubjunctive());
            this.conjugationForms.add(buildFutureSubjunctive());
            this.conjugationForms.add(this.buildFuturePerfectSubjunctive());
            this.conjugationForms.add(row.split("--")[9]);
            break;
        }
        verbRow.close();
    }

    // Cargar palabras al ArrayList correspondiente
    private void loadWordsForLanguage (String language) {
        // For es, fr, pt, ru, tr and the fallback branch, column 1 is used when it is non-null and
        // non-empty, otherwise column 0. For en, ar, arpro, fa, ro and el only column 0 is read.
        // Words are appended to the list, so each list is expected to be empty when loading
        // starts. Any unmatched code runs the Italian query.
        Cursor words;
        if (language.equals("es")) {
            words = this.mainDb.rawQuery(this.queryWordsEs, null);
            words.moveToFirst();
            while (!words.isAfterLast()) {
                this.spanishWords.add(((words.getString(1) != null) && !words.getString(1).isEmpty()) ?
                        words.getString(1) :
                        words.getString(0));
                words.moveToNext();
            }
        }
        else if (language.equals("en")) {
            words = this.mainDb.rawQuery(this.queryWordsEn, null);
            words.moveToFirst();
            while (!words.isAfterLast()) {
                this.englishWords.add(words.getString(0));
                words.moveToNext();
            }
        }
        else if (language.equals("fr")) {
            words = this.mainDb.rawQuery(this.queryWordsFr, null);
            words.moveToFirst();
            while(!words.isAfterLast()) {
                this.frenchWords.add(((words.getString(1) != null) && !words.getString(1).isEmpty()) ?
                        words.getString(1) :
                        words.getString(0));
                words.moveToNext();
            }
        }
        else if (language.equals("pt")) {
            words = this.mainDb.rawQuery(this.queryWordsPt, null);
            words.moveToFirst();
            while(!words.isAfterLast()) {
                this.portugueseWords.add(((words.getString(1) != null) && !words.getString(1).isEmpty()) ?
                        words.getString(1) :
                        words.getString(0));
                words.moveToNext();
            }
        }
        else if (language.equals("ru")) {
            words = this.mainDb.rawQuery(this.queryWordsRu, null);
            words.moveToFirst();
            while(!words.isAfterLast()) {
                this.russianWords.add(((words.getString(1) != null) && !words.getString(1).isEmpty()) ?
                        words.getString(1) :
                        words.getString(0));
                words.moveToNext();
            }
        }
        else if (language.equals("tr")) {
            words = this.mainDb.rawQuery(this.queryWordsTr, null);
            words.moveToFirst();
            while(!words.isAfterLast()) {
                this.turkishWords.add(((words.getString(1) != null) && !words.getString(1).isEmpty()) ?
                        words.getString(1) :
                        words.getString(0));
                words.moveToNext();
            }
        }
        else if (language.equals("ar")) {
            words = this.mainDb.rawQuery(this.queryWordsAr, null);
            words.moveToFirst();
            while (!words.isAfterLast()) {
                this.arabicWords.add(words.getString(0));
                words.moveToNext();
            }
        }
        else if (language.equals("arpro")) {
            words = this.mainDb.rawQuery(this.queryWordsArPro, null);
            words.moveToFirst();
            while (!words.isAfterLast()) {
                this.arabicProWords.add(words.getString(0));
                words.moveToNext();
            }
        }
        else if (language.equals("fa")) {
            words = this.mainDb.rawQuery(this.queryWordsFa, null);
            words.moveToFirst();
            while (!words.isAfterLast()) {
                this.persianWords.add(words.getString(0));
                words.moveToNext();
            }
        }
        else if (language.equals("ro")) {
            words = this.mainDb.rawQuery(this.queryWordsRo, null);
            words.moveToFirst();
            while (!words.isAfterLast()) {
                this.romanianWords.add(words.getString(0));
                words.moveToNext();
            }
        }
        else if (language.equals("el")) {
            words = this.mainDb.rawQuery(this.queryWordsEl, null);
            words.moveToFirst();
            while (!words.isAfterLast()) {
                this.greekWords.add(words.getString(0));
                words.moveToNext();
            }
        }
        else {
            words = this.mainDb.rawQuery(this.queryWordsIt, null);
            words.moveToFirst();
            while(!words.isAfterLast()) {
                this.italianWords.add(((words.getString(1) != null) && !words.getString(1).isEmpty()) ?
                        words.getString(1) :
                        words.getString(0));
                words.moveToNext();
            }
        }
        // Each branch assigns words, so this single close covers whichever query ran.
        words.close();
    }

    // Cargar índice de búsqueda
    private void loadSearchIndex () {
        // Called from DataLoadTask on a background thread. Verbs are lowercased here so
        // onEditorAction can match a lowercased query with indexOf. Example: the stored "gehen"
        // matches a typed "GEH", which is lowercased to "geh". toLowerCase uses the default
        // locale, which setLocale may have changed.
        Cursor indice = this.mainDb.rawQuery(this.querySearchIndex, null);
        indice.moveToFirst();
        while (!indice.isAfterLast()) {
            String id = indice.getString(0);
            String verb = indice.getString(1);
            this.searchIndex.add(id + "-" + verb.toLowerCase());
            indice.moveToNext();
        }
        indice.close();
    }

    // Cargar verbos favoritos
	private void loadFavorites () {
        // Entries use the same "id-verb-number" shape as mainList, so the same split positions
        // work in both lists. The favourite binary searches assume the query returns rows in
        // ascending order of the third field.
        Cursor dataVerben = this.dataDb.rawQuery(this.queryFavoritesList, null);
        dataVerben.moveToFirst();
        while (!dataVerben.isAfterLast()) {
            String id = dataVerben.getString(0);
            String verb = dataVerben.getString(1);
            String freq = dataVerben.getString(2);
            this.favoritesList.add(id + "-" + verb + "-" + freq);
            dataVerben.moveToNext();

        }
        dataVerben.close();
    }
	
	// Reiniciar los datos de diccionario si se ha cambiado el idioma:
    // carga las palabras del nuevo idioma y borra las del anterior
    private void refreshLanguageData () {
        // The order matters. The new language's words are loaded and selected while
        // currentLanguage still holds the old code, so clearWordList empties the old list; only
        // then is currentLanguage updated. The preference position defaults to 1 when unset.
        loadWordsForLanguage(DataConstants.languageCodes[settingsPrefs.getInt("idiomadiccionarioposicion", 1)]);
        selectLanguageList(DataConstants.languageCodes[settingsPrefs.getInt("idiomadiccionarioposicion", 1)]);
        this.clearWordList (this.currentLanguage);
        this.currentLanguage = DataConstants.languageCodes[settingsPrefs.getInt("idiomadiccionarioposicion", 1)];
    }

    // Construir las formas compuestas de futuro
	private String buildFutureTense() {
        // Builds six forms joined by "-" in the order ich, du, er/sie/es, wir, ihr, sie. The last
        // form has no trailing "-", so splitting yields exactly six parts. Reflexive example:
        // presentTense2 "sich freuen" gives stem "freuen" and first form "ich werde mich freuen".
        // Non-reflexive verbs use presentTense2 unchanged: "machen" gives "du wirst machen".
        String auxFuture = "werde-wirst-wird-werden-werdet-werden";
        String reflPronouns = "mich-dich-sich-uns-euch-sich";
        StringBuilder futureBuilder = new StringBuilder();

		String pronouns = "ich-du-er/sie/es-wir-ihr-sie";
        String stem = this.presentTense2.replaceAll("sich ", "");

        if (this.reflexive) {
            futureBuilder.append(pronouns.split("-")[0] + " " + auxFuture.split("-")[0] + " " +
                    reflPronouns.split("-")[0] + " " + stem + "-");
            futureBuilder.append(pronouns.split("-")[1] + " " + auxFuture.split("-")[1] + " " +
                    reflPronouns.split("-")[1] + " " + stem + "-");
            futureBuilder.append(pronouns.split("-")[2] + " " + auxFuture.split("-")[2] + " " +
                    reflPronouns.split("-")[2] + " " + stem + "-");
            futureBuilder.append(pronouns.split("-")[3] + " " + auxFuture.split("-")[3] + " " +
                    reflPronouns.split("-")[3] + " " + stem + "-");
            futureBuilder.append(pronouns.split("-")[4] + " " + auxFuture.split("-")[4] + " " +
                    reflPronouns.split("-")[4] + " " + stem + "-");
            futureBuilder.append(pronouns.split("-")[5] + " " + auxFuture.split("-")[5] + " " + 
					reflPronouns.split("-")[5] + " " + stem);

			return futureBuilder.toString();
		}
		else {
            futureBuilder.append(pronouns.split("-")[0] + " " +
                    auxFuture.split("-")[0] + " " + this.presentTense2 + "-");
            futureBuilder.append(pronouns.split("-")[1] + " " +
                    auxFuture.split("-")[1] + " " + this.presentTense2 + "-");
            futureBuilder.append(pronouns.split("-")[2] + " " +
                    auxFuture.split("-")[2] + " " + this.presentTense2 + "-");
            futureBuilder.append(pronouns.split("-")[3] + " " +
                    auxFuture.split("-")[3] + " " + this.presentTense2 + "-");
            futureBuilder.append(pronouns.split("-")[4] + " " +
                    auxFuture.split("-")[4] + " " + this.presentTense2 + "-");
            futureBuilder.append(pronouns.split("-")[5] + " " +
					auxFuture.split("-")[5] + " " + this.presentTense2);

			return futureBuilder.toString();
		}
	}

    // Construir las formas compuestas de futuro perfecto
	private String buildFuturePerfectTense() {
		// The participle is followed by haben or sein according to auxiliary. Example: auxiliary 1
		// with participle "gegangen" gives "ich werde gegangen sein". Reflexive verbs put the
		// pronoun after werde: "wir werden uns gefreut haben".
		String auxFuturePerf;
		String auxFuture = "werde-wirst-wird-werden-werdet-werden";
		String reflPronouns = "mich-dich-sich-uns-euch-sich";
        StringBuilder futurePerfectBuilder = new StringBuilder();
		
		if (this.auxiliary == 0) auxFuturePerf = "haben"; else auxFuturePerf = "sein";
		String pronouns = "ich-du-er/sie/es-wir-ihr-sie";

		if (this.reflexive) {
			futurePerfectBuilder.append(pronouns.split("-")[0] + " " + auxFuture.split("-")[0] + " " +
					reflPronouns.split("-")[0] + " " + this.pastParticiple + " " + auxFuturePerf + "-");
			futurePerfectBuilder.append(pronouns.split("-")[1] + " " + auxFuture.split("-")[1] + " " +
					reflPronouns.split("-")[1] + " " + this.pastParticiple + " " + auxFuturePerf + "-");
			futurePerfectBuilder.append(pronouns.split("-")[2] + " " + auxFuture.split("-")[2] + " " +
					reflPronouns.split("-")[2] + " " + this.pastParticiple + " " + auxFuturePerf + "-");
			futurePerfectBuilder.append(pronouns.split("-")[3] + " " + auxFuture.split("-")[3] + " " +
					reflPronouns.split("-")[3] + " " + this.pastParticiple + " " + auxFuturePerf + "-");
			futurePerfectBuilder.append(pronouns.split("-")[4] + " " + auxFuture.split("-")[4] + " " +
					reflPronouns.split("-")[4] + " " + this.pastParticiple + " " + auxFuturePerf + "-");
			futurePerfectBuilder.append(pronouns.split("-")[5] + " " + auxFuture.split("-")[5] + " " +
					reflPronouns.split("-")[5] + " " + this.pastParticiple + " " + auxFuturePerf);
			return futurePerfectBuilder.toString();
		}
		else {
			futurePerfectBuilder.append(pronouns.split("-")[0] + " " + auxFuture.split("-")[0] + " " +
					this.pastParticiple + " " + auxFuturePerf + "-");
			futurePerfectBuilder.append(pronouns.split("-")[1] + " " + auxFuture.split("-")[1] + " " +
					this.pastParticiple + " " + auxFuturePerf + "-");
			futurePerfectBuilder.append(pronouns.split("-")[2] + " " + auxFuture.split("-")[2] + " " +
					this.pastParticiple + " " + auxFuturePerf + "-");
			futurePerfectBuilder.append(pronouns.split("-")[3] + " " + auxFuture.split("-")[3] + " " +
					this.pastParticiple + " " + auxFuturePerf + "-");
			futurePerfectBuilder.append(pronouns.split("-")[4] + " " + auxFuture.split("-")[4] + " " +
					this.pastParticiple + " " + auxFuturePerf + "-");
			futurePerfectBuilder.append(pronouns.split("-")[5] + " " + auxFuture.split("-")[5] + " " +
					this.pastParticiple + " " + auxFuturePerf);
			return futurePerfectBuilder.toString();
		}
	}

	// Construir las formas compuestas de pretérito perfecto
	private String buildPerfectTense() {
		// Conjugates haben or sein by person and places the participle last. Examples: "wir sind
		// gegangen" when auxiliary is non-zero, and "ich habe mich gefreut" for a reflexive verb
		// with auxiliary 0.
		String auxPerfect;
		String reflPronouns = "mich-dich-sich-uns-euch-sich";
        StringBuilder perfectBuilder = new StringBuilder();

		if (this.auxiliary == 0) auxPerfect = "habe-hast-hat-haben-habt-haben";
		else auxPerfect = "bin-bist-ist-sind-seid-sind";
		String pronouns = "ich-du-er/sie/es-wir-ihr-sie";

		if (this.reflexive) {
			perfectBuilder.append(pronouns.split("-")[0] + " " + auxPerfect.split("-")[0] + " " +
					reflPronouns.split("-")[0] + " " + this.pastParticiple + "-");
			perfectBuilder.append(pronouns.split("-")[1] + " " + auxPerfect.split("-")[1] + " " +
					reflPronouns.split("-")[1] + " " + this.pastParticiple + "-");
			perfectBuilder.append(pronouns.split("-")[2] + " " + auxPerfect.split("-")[2] + " " +
					reflPronouns.split("-")[2] + " " + this.pastParticiple + "-");
			perfectBuilder.append(pronouns.split("-")[3] + " " + auxPerfect.split("-")[3] + " " +
					reflPronouns.split("-")[3] + " " + this.pastParticiple + "-");
			perfectBuilder.append(pronouns.split("-")[4] + " " + auxPerfect.split("-")[4] + " " +
					reflPronouns.split("-")[4] + " " + this.pastParticiple + "-");
			perfectBuilder.append(pronouns.split("-")[5] + " " + auxPerfect.split("-")[5] + " " +
					reflPronouns.split("-")[5] + " " + this.pastParticiple);
			return perfectBuilder.toString();
		}
		else {
            perfectBuilder.append(pronouns.split("-")[0] + " " +
                    auxPerfect.split("-")[0] + " " + this.pastParticiple + "-");
            perfectBuilder.append(pronouns.split("-")[1] + " " +
                    auxPerfect.split("-")[1] + " " + this.pastParticiple + "-");
            perfectBuilder.append(pronouns.split("-")[2] + " " +
                    auxPerfect.split("-")[2] + " " + this.pastParticiple + "-");
            perfectBuilder.append(pronouns.split("-")[3] + " " +
                    auxPerfect.split("-")[3] + " " + this.pastParticiple + "-");
            perfectBuilder.append(pronouns.split("-")[4] + " " +
                    auxPerfect.split("-")[4] + " " + this.pastParticiple + "-");
            perfectBuilder.append(pronouns.split("-")[5] + " " +
                    auxPerfect.split("-")[5] + " " + this.pastParticiple);
			return perfectBuilder.toString();
		}
	}


	// Construir las formas compuestas de pretérito pluscuamperfecto
	private String buildPluperfectTense() {
		// Same layout as buildPerfectTense but with the past of the auxiliary. Example: auxiliary
		// 0 and "gemacht" gives "ihr hattet gemacht"; auxiliary 1 and "gegangen" gives "du warst
		// gegangen".
		String auxPluperfect;
		String reflPronouns = "mich-dich-sich-uns-euch-sich";
        StringBuilder pluperfectBuilder = new StringBuilder();

        if (this.auxiliary == 0) auxPluperfect = "hatte-hattest-hatte-hatten-hattet-hatten";
		else auxPluperfect = "war-warst-war-waren-wart-waren";
		String pronouns = "ich-du-er/sie/es-wir-ihr-sie";

		if (this.reflexive) {
			pluperfectBuilder.append(pronouns.split("-")[0] + " " + auxPluperfect.split("-")[0] + " " +
					reflPronouns.split("-")[0] + " " + this.pastParticiple + "-");
			pluperfectBuilder.append(pronouns.split("-")[1] + " " + auxPluperfect.split("-")[1] + " " +
					reflPronouns.split("-")[1] + " " + this.pastParticiple + "-");
			pluperfectBuilder.append(pronouns.split("-")[2] + " " + auxPluperfect.split("-")[2] + " " +
					reflPronouns.split("-")[2] + " " + this.pastParticiple + "-");
			pluperfectBuilder.append(pronouns.split("-")[3] + " " + auxPluperfect.split("-")[3] + " " +
					reflPronouns.split("-")[3] + " " + this.pastParticiple + "-");
			pluperfectBuilder.append(pronouns.split("-")[4] + " " + auxPluperfect.split("-")[4] + " " +
					reflPronouns.split("-")[4] + " " + this.pastParticiple + "-");
			pluperfectBuilder.append(pronouns.split("-")[5] + " " + auxPluperfect.split("-")[5] + " " +
					reflPronouns.split("-")[5] + " " + this.pastParticiple);
		}
		else {
			pluperfectBuilder.append(pronouns.split("-")[0] + " " + auxPluperfect.split("-")[0] + " " +
					this.pastParticiple + "-");
			pluperfectBuilder.append(pronouns.split("-")[1] + " " + auxPluperfect.split("-")[1] + " " +
					this.pastParticiple + "-");
			pluperfectBuilder.append(pronouns.split("-")[2] + " " + auxPluperfect.split("-")[2] + " " +
					this.pastParticiple + "-");
			pluperfectBuilder.append(pronouns.split("-")[3] + " " + auxPluperfect.split("-")[3] + " " +
					this.pastParticiple + "-");
			pluperfectBuilder.append(pronouns.split("-")[4] + " " + auxPluperfect.split("-")[4] + " " +
					this.pastParticiple + "-");
			pluperfectBuilder.append(pronouns.split("-")[5] + " " + auxPluperfect.split("-")[5] + " " +
					this.pastParticiple);
		}
        return pluperfectBuilder.toString();
	}

    // Construir las formas compuestas de futuro de subjuntivo
	private String buildFutureSubjunctive() {
		// Uses the subjunctive werde/werdest forms. Unlike buildFutureTense, it strips "sich " in
		// both branches, so a non-reflexive presentTense2 containing "sich " would still lose it
		// here. Example: "machen" gives "du werdest machen".
		String auxFuture = "werde-werdest-werde-werden-werdet-werden";
        String reflPronouns = "mich-dich-sich-uns-euch-sich";
        StringBuilder futureSubjBuilder = new StringBuilder();

		String pronouns = "ich-du-er/sie/es-wir-ihr-sie";
        String stem = this.presentTense2.replaceAll("sich ", "");

        if (this.reflexive) {
			futureSubjBuilder.append(pronouns.split("-")[0] + " " + auxFuture.split("-")[0] + " " +
					reflPronouns.split("-")[0] + " " + stem + "-");
			futureSubjBuilder.append(pronouns.split("-")[1] + " " + auxFuture.split("-")[1] + " " +
					reflPronouns.split("-")[1] + " " + stem + "-");
			futureSubjBuilder.append(pronouns.split("-")[2] + " " + auxFuture.split("-")[2] + " " +
					reflPronouns.split("-")[2] + " " + stem + "-");
			futureSubjBuilder.append(pronouns.split("-")[3] + " " + auxFuture.split("-")[3] + " " +
					reflPronouns.split("-")[3] + " " + stem + "-");
			futureSubjBuilder.append(pronouns.split("-")[4] + " " + auxFuture.split("-")[4] + " " +
					reflPronouns.split("-")[4] + " " + stem + "-");
			futureSubjBuilder.append(pronouns.split("-")[5] + " " + auxFuture.split("-")[5] + " " +
					reflPronouns.split("-")[5] + " " + stem);
		}
		else {
			futureSubjBuilder.append(pronouns.split("-")[0] + " " + auxFuture.split("-")[0] + " " +
					stem + "-");
			futureSubjBuilder.append(pronouns.split("-")[1] + " " + auxFuture.split("-")[1] + " " +
					stem + "-");
			futureSubjBuilder.append(pronouns.split("-")[2] + " " + auxFuture.split("-")[2] + " " +
					stem + "-");
			futureSubjBuilder.append(pronouns.split("-")[3] + " " + auxFuture.split("-")[3] + " " +
					stem + "-");
			futureSubjBuilder.append(pronouns.split("-")[4] + " " + auxFuture.split("-")[4] + " " +
					stem + "-");
			futureSubjBuilder.append(pronouns.split("-")[5] + " " + auxFuture.split("-")[5] + " " +
					stem);
		}
        return futureSubjBuilder.toString();
	}


    // Construir las formas compuestas de futuro perfecto de subjuntivo
	private String buildFuturePerfectSubjunctive() {
		// Subjunctive werde forms plus participle plus haben or sein. Example: auxiliary 0 and
		// "gemacht" gives "du werdest gemacht haben"; reflexive verbs get the pronoun after
		// werdest.
		String auxFuturePerfe;
		String auxFuture = "werde-werdest-werde-werden-werdet-werden";
		String reflPronouns = "mich-dich-sich-uns-euch-sich";
        StringBuilder futurePerfectSubjunctiveBuilder = new StringBuilder();
		
		if (this.auxiliary == 0) auxFuturePerfe = "haben";
		else auxFuturePerfe = "sein";
		String pronouns = "ich-du-er/sie/es-wir-ihr-sie";

		if (this.reflexive) {
            futurePerfectSubjunctiveBuilder.append(pronouns.split("-")[0] + " " + auxFuture.split("-")[0] +
					" " + reflPronouns.split("-")[0] + " " + this.pastParticiple + " " + auxFuturePerfe + "-");
            futurePerfectSubjunctiveBuilder.append(pronouns.split("-")[1] + " " + auxFuture.split("-")[1] +
					" " + reflPronouns.split("-")[1] + " " + this.pastParticiple + " " + auxFuturePerfe + "-");
            futurePerfectSubjunctiveBuilder.append(pronouns.split("-")[2] + " " + auxFuture.split("-")[2] +
					" " + reflPronouns.split("-")[2] + " " + this.pastParticiple + " " + auxFuturePerfe + "-");
            futurePerfectSubjunctiveBuilder.append(pronouns.split("-")[3] + " " + auxFuture.split("-")[3] +
					" " + reflPronouns.split("-")[3] + " " + this.pastParticiple + " " + auxFuturePerfe + "-");
            futurePerfectSubjunctiveBuilder.append(pronouns.split("-")[4] + " " + auxFuture.split("-")[4] +
					" " + reflPronouns.split("-")[4] + " " + this.pastParticiple + " " + auxFuturePerfe + "-");
            futurePerfectSubjunctiveBuilder.append(pronouns.split("-")[5] + " " + auxFuture.split("-")[5] +
					" " + reflPronouns.split("-")[5] + " " + this.pastParticiple + " " + auxFuturePerfe);
			return futurePerfectSubjunctiveBuilder.toString();
		}
		else {
            futurePerfectSubjunctiveBuilder.append(pronouns.split("-")[0] + " " + auxFuture.split("-")[0] +
					" " + this.pastParticiple + " " + auxFuturePerfe + "-");
            futurePerfectSubjunctiveBuilder.append(pronouns.split("-")[1] + " " + auxFuture.split("-")[1] +
					" " + this.pastParticiple + " " + auxFuturePerfe + "-");
            futurePerfectSubjunctiveBuilder.append(pronouns.split("-")[2] + " " + auxFuture.split("-")[2] +
					" " + this.pastParticiple + " " + auxFuturePerfe + "-");
            futurePerfectSubjunctiveBuilder.append(pronouns.split("-")[3] + " " + auxFuture.split("-")[3] +
					" " + this.pastParticiple + " " + auxFuturePerfe + "-");
            futurePerfectSubjunctiveBuilder.append(pronouns.split("-")[4] + " " + auxFuture.split("-")[4] +
					" " + this.pastParticiple + " " + auxFuturePerfe + "-");
            futurePerfectSubjunctiveBuilder.append(pronouns.split("-")[5] + " " + auxFuture.split("-")[5] +
					" " + this.pastParticiple + " " + auxFuturePerfe);
			return futurePerfectSubjunctiveBuilder.toString();
		}
	}

    // Construir las formas compuestas de pretérito perfecto de subjuntivo
	private String buildPerfectSubjunctive() {
		// Subjunctive haben/sein forms with the participle last. Example: auxiliary 1 and
		// "gegangen" gives "er/sie/es sei gegangen"; auxiliary 0 and "gemacht" gives "ihr habet
		// gemacht".
		String auxPerfeSubj;
		String reflPronouns = "mich-dich-sich-uns-euch-sich";
        StringBuilder perfectSubjunctiveBuilder = new StringBuilder();

        if (this.auxiliary == 0) auxPerfeSubj = "habe-habest-habe-haben-habet-haben";
		else auxPerfeSubj = "sei-seiest-sei-seien-seiet-seien";
		String pronouns = "ich-du-er/sie/es-wir-ihr-sie";

		if (this.reflexive) {
            perfectSubjunctiveBuilder.append(pronouns.split("-")[0] + " " + auxPerfeSubj.split("-")[0] + " " +
					reflPronouns.split("-")[0] + " " + this.pastParticiple + "-");
            perfectSubjunctiveBuilder.append(pronouns.split("-")[1] + " " + auxPerfeSubj.split("-")[1] + " " +
					reflPronouns.split("-")[1] + " " +	this.pastParticiple + "-");
            perfectSubjunctiveBuilder.append(pronouns.split("-")[2] + " " + auxPerfeSubj.split("-")[2] + " " +
					reflPronouns.split("-")[2] + " " +	this.pastParticiple + "-");
            perfectSubjunctiveBuilder.append(pronouns.split("-")[3] + " " + auxPerfeSubj.split("-")[3] + " " +
					reflPronouns.split("-")[3] + " " +	this.pastParticiple + "-");
            perfectSubjunctiveBuilder.append(pronouns.split("-")[4] + " " + auxPerfeSubj.split("-")[4] + " " +
					reflPronouns.split("-")[4] + " " + this.pastParticiple + "-");
            perfectSubjunctiveBuilder.append(pronouns.split("-")[5] + " " + auxPerfeSubj.split("-")[5] + " " +
					reflPronouns.split("-")[5] + " " + this.pastParticiple);
		} else {	// si no es reflexivo
            perfectSubjunctiveBuilder.append(pronouns.split("-")[0] + " " +	 auxPerfeSubj.split("-")[0] + " " +
					this.pastParticiple + "-");
            perfectSubjunctiveBuilder.append(pronouns.split("-")[1] + " " +	 auxPerfeSubj.split("-")[1] + " " +
					this.pastParticiple + "-");
            perfectSubjunctiveBuilder.append(pronouns.split("-")[2] + " " +	 auxPerfeSubj.split("-")[2] + " " +
					this.pastParticiple + "-");
            perfectSubjunctiveBuilder.append(pronouns.split("-")[3] + " " +	 auxPerfeSubj.split("-")[3] + " " +
					this.pastParticiple + "-");
            perfectSubjunctiveBuilder.append(pronouns.split("-")[4] + " " +	 auxPerfeSubj.split("-")[4] + " " +
					this.pastParticiple + "-");
            perfectSubjunctiveBuilder.append(pronouns.split("-")[5] + " " + auxPerfeSubj.split("-")[5] + " " +
					this.pastParticiple);
        }
        return perfectSubjunctiveBuilder.toString();
    }

    // Construir las formas compuestas de pretérito pluscuamperfecto de subjuntivo
	private String buildPluperfectSubjunctive() {
		// Uses hätte- or wäre-forms according to auxiliary. Example: auxiliary 0 and "gemacht"
		// gives "wir hätten gemacht"; a reflexive verb with auxiliary 0 gives "ich hätte mich
		// gefreut".
		String auxPluperfSubjunctive;
		String reflPronouns = "mich-dich-sich-uns-euch-sich";
        StringBuilder pluperfectSubjunctiveBuilder = new StringBuilder();

		if (this.auxiliary == 0) auxPluperfSubjunctive = "hätte-hättest-hätte-hätten-hättet-hätten";
		else auxPluperfSubjunctive = "wäre-wärest-wäre-wären-wäret-wären";
		String pronouns = "ich-du-er/sie/es-wir-ihr-sie";

		if (this.reflexive) {
            pluperfectSubjunctiveBuilder.append(pronouns.split("-")[0] + " " + auxPluperfSubjunctive.split("-")[0] +
					" " + reflPronouns.split("-")[0] + " " + this.pastParticiple + "-");
            pluperfectSubjunctiveBuilder.append(pronouns.split("-")[1] + " " + auxPluperfSubjunctive.split("-")[1] +
					" " + reflPronouns.split("-")[1] + " " + this.pastParticiple + "-");
            pluperfectSubjunctiveBuilder.append(pronouns.split("-")[2] + " " + auxPluperfSubjunctive.split("-")[2] +
					" " + reflPronouns.split("-")[2] + " " + this.pastParticiple + "-");
            pluperfectSubjunctiveBuilder.append(pronouns.split("-")[3] + " " + auxPluperfSubjunctive.split("-")[3] +
					" " + reflPronouns.split("-")[3] + " " + this.pastParticiple + "-");
            pluperfectSubjunctiveBuilder.append(pronouns.split("-")[4] + " " + auxPluperfSubjunctive.split("-")[4] +
					" " + reflPronouns.split("-")[4] + " " + this.pastParticiple + "-");
            pluperfectSubjunctiveBuilder.append(pronouns.split("-")[5] + " " + auxPluperfSubjunctive.split("-")[5] +
					" " + reflPronouns.split("-")[5] + " " + this.pastParticiple);
        } else {	// si no es reflexivo
            pluperfectSubjunctiveBuilder.append(pronouns.split("-")[0] + " " + auxPluperfSubjunctive.split("-")[0]
					+ " " + this.pastParticiple + "-");
            pluperfectSubjunctiveBuilder.append(pronouns.split("-")[1] + " " + auxPluperfSubjunctive.split("-")[1]
					+ " " + this.pastParticiple + "-");
            pluperfectSubjunctiveBuilder.append(pronouns.split("-")[2] + " " + auxPluperfSubjunctive.split("-")[2]
					+ " " + this.pastParticiple + "-");
            pluperfectSubjunctiveBuilder.append(pronouns.split("-")[3] + " " + auxPluperfSubjunctive.split("-")[3]
					+ " " + this.pastParticiple + "-");
            pluperfectSubjunctiveBuilder.append(pronouns.split("-")[4] + " " + auxPluperfSubjunctive.split("-")[4]
					+ " " + this.pastParticiple + "-");
            pluperfectSubjunctiveBuilder.append(pronouns.split("-")[5] + " " + auxPluperfSubjunctive.split("-")[5]
					+ " " + this.pastParticiple);
        }
        return pluperfectSubjunctiveBuilder.toString();
    }


    // Método para acceder a la base de datos de los favoritos
	private int getFavoriteStatus (int verbId) {
        // The verb id is appended to the query text. The method returns column 0 of the first row,
        // or 0 when dataDb has no row for that verb, so verbs never stored count as not favourite.
        int favorite;
        Cursor fav = this.dataDb.rawQuery(this.queryFavoriteFlag + verbId, null);
        fav.moveToFirst();
        if(!fav.isAfterLast()) {
            favorite = fav.getInt(0);
        }
        else favorite = 0;
        fav.close();
        return favorite;
    }

	// Construir el contenido HTML de la actividad de detalle
	private String buildVerbHtml(int verbId, String entry) {
		// Builds the page in sections. unit means miniBuilder holds cells not yet wrapped in a
		// table or row; rowUnit means unifierBuilder holds a finished block not yet appended to
		// htmlBuilder. Each section flushes both flags, so the next section starts with empty
		// builders.
		int i, j;
		boolean rowUnit = false;
		boolean unit = false;
		StringBuilder htmlBuilder = new StringBuilder();
        StringBuilder unifierBuilder = new StringBuilder();
        StringBuilder miniBuilder = new StringBuilder();

        // The list is created on first use and cleared on later taps, because loadConjugationData
        // appends its 16 forms.
        if (this.conjugationForms != null) this.conjugationForms.clear();
        else this.conjugationForms = new ArrayList();
        loadConjugationData (verbId);
		loadVerbDetails (verbId);
        // The head embeds the CSS from loadCssStyles. The inline showAndroidToast forwards to an
        // object named Android, which the page's host must provide for tap handlers to work. The
        // two scripts are referenced by relative name, so they resolve against whatever base URL
        // the page is loaded with.
        htmlBuilder.append("<HTML><HEAD>");
        htmlBuilder.append("<title>verb</title><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><style type=\"text/css\">");
        htmlBuilder.append(this.cssStyles);
        htmlBuilder.append("</style>");
        htmlBuilder.append("<script type='text/javascript'> function showAndroidToast(toast) { Android.showToast(toast); } </script>");
        htmlBuilder.append("<script src='SearchWebView.js' type='text/javascript'></script>");
        htmlBuilder.append("<script src='zoomTexto.js' type='text/javascript'></script>");
        htmlBuilder.append("</HEAD><BODY>");

        // Each language row appears unless its preference is false; every preference defaults to
        // true. For es, fr, pt, ru, tr and it, the Pro text replaces the plain meaning and adds a
        // "(PRO)" tag only when it is longer than one character. For example, a one-character Pro
        // value falls back to the plain meaning.
        if (this.settingsPrefs.getBoolean("pref_idiomasmostrar_es", true)) {
            miniBuilder.append("<tr><td>");
            miniBuilder.append("<img src='es2.png'/>");
            miniBuilder.append("<b>" + entry + " </b>");
            if (spanishProMeaning != null && spanishProMeaning.length() > 1) {
                miniBuilder.append("<br><b><small>(PRO)</small></b>");
                miniBuilder.append("</td>");
                miniBuilder.append("<td>");
                miniBuilder.append(spanishProMeaning);
                miniBuilder.append("</td></tr>");
            }
            else {
                miniBuilder.append("</td>");
                miniBuilder.append("<td>");
                miniBuilder.append(spanishMeaning);
                miniBuilder.append("</td></tr>");
            }
            unit = true;
        }
        if (this.settingsPrefs.getBoolean("pref_idiomasmostrar_en", true)) {
            miniBuilder.append("<tr><td>");
            miniBuilder.append("<img src='en2.png'/>");
            miniBuilder.append("<b>" + entry + " </b>");
            miniBuilder.append("</td>");
            miniBuilder.append("<td>");
            miniBuilder.append(englishMeaning);
            miniBuilder.append("</td></tr>");
            unit = true;
        }
        if (this.settingsPrefs.getBoolean("pref_idiomasmostrar_fr", true)) {
            miniBuilder.append("<tr><td>");
            miniBuilder.append("<img src='fr2.png'/>");
            miniBuilder.append("<b>" + entry + " </b>");
            if (frenchProMeaning != null && frenchProMeaning.length() > 1) {
                miniBuilder.append("<br><b><small>(PRO)</small></b>");
                miniBuilder.append("</td>");
                miniBuilder.append("<td>");
                miniBuilder.append(frenchProMeaning);
                miniBuilder.append("</td></tr>");
            }
            else {
                miniBuilder.append("</td>");
                miniBuilder.append("<td>");
                miniBuilder.append(frenchMeaning);
                miniBuilder.append("</td></tr>");
            }
            unit = true;
        }
        if (this.settingsPrefs.getBoolean("pref_idiomasmostrar_pt", true)) {
            miniBuilder.append("<tr><td>");
            miniBuilder.append("<img src='pt2.png'/>");
            miniBuilder.append("<b>" + entry + " </b>");
            if (portugueseProMeaning != null && portugueseProMeaning.length() > 1) {
                miniBuilder.append("<br><b><small>(PRO)</small></b>");
                miniBuilder.append("</td>");
                miniBuilder.append("<td>");
                miniBuilder.append(portugueseProMeaning);
                miniBuilder.append("</td></tr>");
            }
            else {
                miniBuilder.append("</td>");
                miniBuilder.append("<td>");
                miniBuilder.append(portugueseMeaning);
                miniBuilder.append("</td></tr>");
            }
            unit = true;
        }
        if (this.settingsPrefs.getBoolean("pref_idiomasmostrar_ru", true)) {
            miniBuilder.append("<tr><td>");
            miniBuilder.append("<img src='ru2.png'/>");
            miniBuilder.append("<b>" + entry + " </b>");
            if (russianProMeaning != null && russianProMeaning.length() > 1) {
                miniBuilder.append("<br><b><small>(PRO)</small></b>");
                miniBuilder.append("</td>");
                miniBuilder.append("<td>");
                miniBuilder.append(russianProMeaning);
                miniBuilder.append("</td></tr>");
            }
            else {
                miniBuilder.append("</td>");
                miniBuilder.append("<td>");
                miniBuilder.append(russianMeaning);
                miniBuilder.append("</td></tr>");
            }
            unit = true;
        }
        if (this.settingsPrefs.getBoolean("pref_idiomasmostrar_tr", true)) {
            miniBuilder.append("<tr><td>");
            miniBuilder.append("<img src='tr2.png'/>");
            miniBuilder.append("<b>" + entry + " </b>");
            if (turkishProMeaning != null && turkishProMeaning.length() > 1) {
                miniBuilder.append("<br><b><small>(PRO)</small></b>");
                miniBuilder.append("</td>");
                miniBuilder.append("<td>");
                miniBuilder.append(turkishProMeaning);
                miniBuilder.append("</td></tr>");
            }
            else {
                miniBuilder.append("</td>");
                miniBuilder.append("<td>");
                miniBuilder.append(turkishMeaning);
                miniBuilder.append("</td></tr>");
            }
            unit = true;
        }
        if (this.settingsPrefs.getBoolean("pref_idiomasmostrar_ar", true)) {
            miniBuilder.append("<tr><td>");
            miniBuilder.append("<img src='ar2.png'/>");
            miniBuilder.append("<b>" + entry + " </b>");
            miniBuilder.append("</td>");
            // Arabic and Persian meaning cells are set right-to-left and right-aligned so the text
            // reads in its natural direction.
            miniBuilder.append("<td dir='rtl' align='right'>");
            miniBuilder.append(arabicMeaning);
            miniBuilder.append("</td></tr>");
            unit = true;
        }
        // Unlike the languages above, the arpro, fa and el rows add the "(PRO)" tag without
        // checking any Pro field.
        if (this.settingsPrefs.getBoolean("pref_idiomasmostrar_arpro", true)) {
            miniBuilder.append("<tr><td>");
            miniBuilder.append("<img src='ar2.png'/>");
            miniBuilder.append("<b>" + entry + " </b>");
            miniBuilder.append("<br><b><small>(PRO)</small></b>");
            miniBuilder.append("</td>");
            miniBuilder.append("<td dir='rtl' align='right'>");
            miniBuilder.append(arabicProMeaning);
            miniBuilder.append("</td></tr>");
            unit = true;
        }
        if (this.settingsPrefs.getBoolean("pref_idiomasmostrar_fa", true)) {
            miniBuilder.append("<tr><td>");
            miniBuilder.append("<img src='fa2.png'/>");
            miniBuilder.append("<b>" + entry + " </b>");
            miniBuilder.append("<br><b><small>(PRO)</small></b>");
            miniBuilder.append("</td>");
            miniBuilder.append("<td dir='rtl' align='right'>");
            miniBuilder.append(persianMeaning);
            miniBuilder.append("</td></tr>");
            unit = true;
        }
        if (this.settingsPrefs.getBoolean("pref_idiomasmostrar_ro", true)) {
            miniBuilder.append("<tr><td>");
            miniBuilder.append("<img src='ro2.png'/>");
            miniBuilder.append("<b>" + entry + " </b>");
            miniBuilder.append("</td>");
            miniBuilder.append("<td>");
            miniBuilder.append(romanianMeaning);
            miniBuilder.append("</td></tr>");
            unit = true;
        }
        if (this.settingsPrefs.getBoolean("pref_idiomasmostrar_it", true)) {
            miniBuilder.append("<tr><td>");
            miniBuilder.append("<img src='it2.png'/>");
            miniBuilder.append("<b>" + entry + " </b>");
            if (italianProMeaning != null && italianProMeaning.length() > 1) {
                miniBuilder.append("<br><b><small>(PRO)</small></b>");
                miniBuilder.append("</td>");
                miniBuilder.append("<td>");
                miniBuilder.append(italianProMeaning);
                miniBuilder.append("</td></tr>");
            }
            else {
                miniBuilder.append("</td>");
                miniBuilder.append("<td>");
                miniBuilder.append(italianMeaning);
                miniBuilder.append("</td></tr>");
            }
            unit = true;
        }
        if (this.settingsPrefs.getBoolean("pref_idiomasmostrar_el", true)) {
            miniBuilder.append("<tr><td>");
            miniBuilder.append("<img src='el2.png'/>");
            miniBuilder.append("<b>" + entry + " </b>");
            miniBuilder.append("<br><b><small>(PRO)</small></b>");
            miniBuilder.append("</td>");
            miniBuilder.append("<td>");
            miniBuilder.append(greekMeaning);
            miniBuilder.append("</td></tr>");
            unit = true;
        }

        // The translation table is written only if at least one language preference was on. It is
        // then wrapped in a full-width row, so with every language disabled the page skips this
        // block entirely.
        if(unit)
        {
            unifierBuilder.append("<table class=\"definicion\">" + miniBuilder + "</table>");
            miniBuilder.setLength(0);
            unit = false;
            rowUnit = true;
        }
        if (rowUnit) {
            htmlBuilder.append("<div class=\"row\"><div class=\"col-12 col-sm-12 col-lg-12\">" + unifierBuilder + "</div></div>");
            unifierBuilder.setLength(0);
            rowUnit = false;
        }

        // Each non-blank usage note gets its own boxed div, and all boxes share one full-width
        // row. Blank or null notes add nothing, and the row is only emitted if at least one note
        // was added.
        if (this.settingsPrefs.getBoolean("pref_caso_y_preposicion_valor", true)) {
            if (usageNote1 != null && usageNote1.trim().length() > 0) {
                unifierBuilder.append("<div style=\"margin:10px;border-top:1px solid #dddddd;border-bottom:1px solid #dddddd;" +
                        "font-weight:normal;font-size:13px;color:#00;text-align:left;padding:15px;" +
                        "background-color: #f9f9f9;\">" + usageNote1 + "</div>");
                rowUnit = true;
            }
            if (usageNote2 != null && usageNote2.trim().length() > 0) {
                unifierBuilder.append("<div style=\"margin:10px;border-top:1px solid #dddddd;border-bottom:1px solid #dddddd;" +
                        "font-weight:normal;font-size:13px;color:#00;text-align:left;padding:15px;" +
                        "background-color: #f9f9f9;\">" + usageNote2 + "</div>");
                rowUnit = true;
            }
            if (usageNote3 != null && usageNote3.trim().length() > 0) {
                unifierBuilder.append("<div style=\"margin:10px;border-top:1px solid #dddddd;border-bottom:1px solid #dddddd;" +
                        "font-weight:normal;font-size:13px;color:#00;text-align:left;padding:15px;" +
                        "background-color: #f9f9f9;\">" + usageNote3 + "</div>");
                rowUnit = true;
            }
            if (rowUnit) {
                htmlBuilder.append("<div class=\"row\"><div class=\"col-12 col-sm-12 col-lg-12\">" + unifierBuilder + "</div></div>");
                unifierBuilder.setLength(0);
                rowUnit = false;
            }
        }

		// The example list from loadVerbDetails goes in a single box in its own row, shown only
		// when the preference is on and the list exists.
		if (this.settingsPrefs.getBoolean("pref_ejemplos_valor", true)) {
            if (this.examplesHtml != null && this.examplesHtml.trim().length() > 0) {
                unifierBuilder.append("<div style=\"margin:10px;border-top:1px solid #dddddd;border-bottom:1px solid #dddddd;" +
                        "font-weight:normal;font-size:13px;color:#00;text-align:left;padding:15px;" +
                        "background-color: #f9f9f9;\">" + this.examplesHtml + "</div>");
                rowUnit = true;
            }
            if (rowUnit) {
                htmlBuilder.append("<div class=\"row\"><div class=\"col-12 col-sm-12 col-lg-12\">" + unifierBuilder + "</div></div>");
                unifierBuilder.setLength(0);
                rowUnit = false;
            }
        }

		// Positions 0 to 2 form the non-finite group. Each enabled card shows its whole string in
		// a single cell without splitting on "-". A null or empty form gives an empty cell without
		// a tap handler.
		for (i = 0, j = 0; i < 3; i++) {
			if (this.settingsPrefs.getBoolean("pref_tiempo_" + i, true)) {
                miniBuilder.append("<div class=\"col-12 col-sm-4 col-lg-4\"><table class=\"table\"><thead><tr><th class=\"nopersonalestitulo\">");
				miniBuilder.append(tenseNames.get(i));
                miniBuilder.append("</th></tr></thead><tbody  class=\"nopersonaleselementos\">");
				if (this.conjugationForms.get(i)!=null && this.conjugationForms.get(i).toString().length() > 0) {
					miniBuilder.append("<tr><td onClick=\"showAndroidToast('" + this.conjugationForms.get(i).toString() + "')\">");
                    miniBuilder.append(this.conjugationForms.get(i));
				}
				else miniBuilder.append("<tr><td>");
				miniBuilder.append("</td></tr></tbody></table></div>");
                unit = true;
			}
		}
        // All enabled non-finite cards share one row. The group heading is written only when at
        // least one of preferences 0 to 2 is on.
        if(unit)
        {
            unifierBuilder.append("<div class=\"row fondoelementos\">" + miniBuilder + "</div>");
            miniBuilder.setLength(0);
            unit = false;
            rowUnit = true;
        }
        if (rowUnit) {
            htmlBuilder.append("<div class=\"row fondotitulo\"><div class=\"col-12 col-sm-12 col-lg-12\"><table class=\"table\"><thead><tr><th class=\"nopersonalestitulogrupo\">INFINITIV - PARTIZIP</th></tr></thead></table></div></div>");
            htmlBuilder.append(unifierBuilder);
            unifierBuilder.setLength(0);
            rowUnit = false;
        }

		// Indicative cards 3 to 8 are each split into six persons; a form with fewer than six "-"
		// parts would throw on split(...)[k]. j counts the cards placed, and every third card
		// closes a row.
		for (i = 3, j = 0; i < 9; i++) {
			if (this.settingsPrefs.getBoolean("pref_tiempo_" + i, true)) {
				miniBuilder.append("<div class=\"col-12 col-sm-4 col-lg-4\"><table class=\"table\"><thead><tr><th class=\"indicativotitulo\">");
				miniBuilder.append(tenseNames.get(i));
                miniBuilder.append("</th></tr></thead><tbody class=\"indicativoelementos\">");
				for (int k = 0; k < 6; k++) {
					if (conjugationForms.get(i)!=null && this.conjugationForms.get(i).toString().split("-")[k].length() > 0) {
						miniBuilder.append("<tr><td onClick=\"showAndroidToast('" + conjugationForms.get(i).toString().split("-")[k] + "')\">");
                        miniBuilder.append(conjugationForms.get(i).toString().split("-")[k]);
					}
					else miniBuilder.append("<tr><td>");
					miniBuilder.append("</td></tr>");
				}
                miniBuilder.append("</tbody></table></div>");
				j++;
				// Closing the row here makes rows of three cards. Example: with pref_tiempo_4 off,
				// cards 3, 5 and 6 fill the first row, and cards 7 and 8 stay in miniBuilder with
				// unit true until the flush after the loop.
				if (j == 3) {
                    unifierBuilder.append("<div class=\"row fondoelementos\">" + miniBuilder + "</div>");
                    miniBuilder.setLength(0);
					j = 0;
                    unit = false;
                    rowUnit = true;
				}
                else unit = true;
			}
		}
        // Flushes a partial row of one or two cards left after the loop.
        if(unit)
        {
            unifierBuilder.append("<div class=\"row fondoelementos\">" + miniBuilder + "</div>");
            miniBuilder.setLength(0);
            unit = false;
            rowUnit = true;
        }
        // The INDIKATIV heading is added only when at least one indicative card was produced,
        // because rowUnit is false after the previous group's flush.
        if (rowUnit) {
            htmlBuilder.append("<div class=\"row fondotitulo\"><div class=\"col-12 col-sm-12 col-lg-12\"><table class=\"table\"><thead><tr><th class=\"indicativotitulogrupo\">INDIKATIV</th></tr></thead></table></div></div>");
            htmlBuilder.append(unifierBuilder);
            unifierBuilder.setLength(0);
            rowUnit = false;
        }

		// The subjunctive group (positions 9 to 14) uses the same six-person split and the same
		// three-cards-per-row grouping as the indicative loop.
		for (i = 9, j=0; i < 15; i++) {
			if (this.settingsPrefs.getBoolean("pref_tiempo_"+i, true)) {
				miniBuilder.append("<div class=\"col-12 col-sm-4 col-lg-4\"><table class=\"table\"><thead><tr><th class=\"subjuntivotitulo\">");
				miniBuilder.append(tenseNames.get(i));
                miniBuilder.append("</th></tr></thead><tbody  class=\"subjuntivoelementos\">");
				for (int k=0; k < 6; k++) {
					if (conjugationForms.get(i)!=null && this.conjugationForms.get(i).toString().split("-")[k].length() > 0) {
						miniBuilder.append("<tr><td onClick=\"showAndroidToast('" + conjugationForms.get(i).toString().split("-")[k] + "')\">");
                        miniBuilder.append(conjugationForms.get(i).toString().split("-")[k]);
					}
					else miniBuilder.append("<tr><td>");
					miniBuilder.append("</td></tr>");
				}
				miniBuilder.append("</tbody></table></div>");
				j++;
				if (j == 3) {
                    unifierBuilder.append("<div class=\"row fondoelementos\">" + miniBuilder + "</div>");
                    miniBuilder.setLength(0);
					j = 0;
                    unit = false;
                    rowUnit = true;
				}
                else unit = true;
			}
		}
        if(unit)
        {
            unifierBuilder.append("<div class=\"row fondoelementos\">" + miniBuilder + "</div>");
            miniBuilder.setLength(0);
            unit = false;
            rowUnit = true;
        }
        if (rowUnit) {
            htmlBuilder.append("<div class=\"row fondotitulo\"><div class=\"col-12 col-sm-12 col-lg-12\"><table class=\"table\"><thead><tr><th class=\"subjuntivotitulogrupo\">KONJUNKTIV</th></tr></thead></table></div></div>");
            htmlBuilder.append(unifierBuilder);
            unifierBuilder.setLength(0);
            rowUnit = false;
        }

		// The imperative is split into however many "-" parts it has instead of a fixed six. For
		// example, a three-part string gives three rows. It goes into unifierBuilder directly, as
		// a single full-width card.
		if(this.settingsPrefs.getBoolean("pref_tiempo_15", true)) {
			unifierBuilder.append("<div class=\"col-12 col-sm-12 col-lg-12\"><table class=\"table\"><thead><tr><th class=\"imperativotitulo\">");
			unifierBuilder.append(tenseNames.get(15));
            unifierBuilder.append("</th></tr></thead><tbody class=\"imperativoelementos\">");
			if  (conjugationForms.get(15)!=null && this.conjugationForms.get(15).toString().length() > 0) {
				for (int k=0; k < this.conjugationForms.get(15).toString().split("-").length; k++) {
					unifierBuilder.append( "<tr><td onClick=\"showAndroidToast('" + conjugationForms.get(15).toString().split("-")[k] + "')\">");
                    unifierBuilder.append(conjugationForms.get(15).toString().split("-")[k]);
                    unifierBuilder.append("</td></tr>");
				}
			}
            unifierBuilder.append("</tbody></table></div>");
            rowUnit = true;
		}
        // rowUnit is false on entry after the subjunctive flush, so the IMPERATIV heading appears
        // only when pref_tiempo_15 is on.
        if (rowUnit) {
            htmlBuilder.append("<div class=\"row fondotitulo\"><div class=\"col-12 col-sm-12 col-lg-12\"><table class=\"table\"><thead><tr><th class=\"imperativotitulogrupo\">IMPERATIV</th></tr></thead></table></div></div>");
            htmlBuilder.append("<div class=\"row fondoelementos\">" + unifierBuilder + "</div>");
            unifierBuilder.setLength(0);
            rowUnit=false;
        }

		htmlBuilder.append("</BODY></HTML>");
		return htmlBuilder.toString();
	}

    // Tamaño del banner adaptativo según el ancho de la pantalla
    private AdSize createAdSize() {
        // Converts the screen width from pixels to density-independent units, truncating. Example:
        // 1080 px at density 2.625 gives 411. The library then returns an anchored adaptive banner
        // size for the current orientation.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // Método para borrar las entradas de la lista de un idioma en memoria
    private void clearWordList (String idioma) {
        // Uses the same code-to-list mapping as selectLanguageList, with unmatched codes also
        // mapping to italianWords. clear() empties the existing object, so references held
        // elsewhere stay valid but see an empty list until it is reloaded.
        ArrayList tempList = (idioma.equals("es"))?spanishWords:
                (idioma.equals("en"))?englishWords:
                        (idioma.equals("fr"))?frenchWords:
                                (idioma.equals("pt"))?portugueseWords:
                                        (idioma.equals("ru"))?russianWords:
                                                (idioma.equals("tr"))?turkishWords:
                                                        (idioma.equals("ar"))?arabicWords:
                                                                (idioma.equals("arpro"))?arabicProWords:
                                                                        (idioma.equals("fa"))?persianWords:
                                                                                (idioma.equals("ro"))?romanianWords:
                                                                                        (idioma.equals("el"))?greekWords:
                                                                                                italianWords;
        tempList.clear();
    }

    // Método para cargar el banner en la pantalla principal
    private void loadBannerAd() {

        // A new AdView is created on each call, and the container's views are removed first so
        // repeated calls do not stack banners. The static adRequest is built only when null and
        // reused afterwards.
        this.bannerAd = new AdView(this);
        this.bannerAd.setAdUnitId("");
        this.adContainer.removeAllViews();
        this.adContainer.addView(this.bannerAd);
        AdSize adSize = createAdSize();
        this.bannerAd.setAdSize(adSize);
        if (adRequest == null) adRequest = new AdRequest.Builder().build();
        this.bannerAd.loadAd(adRequest);
    }

    // Método para obtener el idioma de la UI
    public String getUiLanguage () {
        // Reads the preference on every call instead of caching it. "de" is returned when nothing
        // is stored, so onCreate and onStart agree on the default.
        return getSharedPreferences("mispreferencias", MODE_PRIVATE).getString("pref_idiomamostrar_valor", "de");
    }

    // Pequeñas funciones de desofuscación de las consultas
    public String buildKey(String stringKey) {
        // Starts from "zip" and appends stringKey. The loop starts with i = (int)(0.5) = 0 and j =
        // (int)(1.5) = 1, so its condition 0 < -1 is false at once. The returned key is "zip"
        // followed by stringKey.
        int i, j;
        double[] intKey = {1.80861, 1.91913, 1.96854, 1.77343, 1.94593};
        StringBuilder complexKey = new StringBuilder();
        complexKey.append("zip");
        for (i=(int)(0.1*intKey.length), j=(int)(0.3*(double)intKey.length); i < -(j); i++)
            complexKey.append((char)Math.round(Math.toDegrees(intKey[i])) + stringKey);
        complexKey.append(stringKey);
        return complexKey.toString();
    }

    /**
     * An empty code returns without changes. Otherwise the JVM default locale is set and the base
     * context's resources are updated, so getString calls made afterwards resolve in that
     * language.
     */
    public void setLocale(String lang) {

        if (lang.equalsIgnoreCase("")) return;

        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }

    // true: oculta la cabecera (altura 0); false: altura según el contenido
    public void setHeaderCollapsed (boolean collapsed) {
        // A height of 0 hides the header while keeping it in the layout, so it can be restored
        // later by switching back to WRAP_CONTENT.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
        if (collapsed) {
            params.height = 0;
            headerLayout.setLayoutParams(params);
        }
        else {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            headerLayout.setLayoutParams(params);
        }
    }

    
	// Resultado de la actividad de detalle y de la comprobación de TextToSpeech
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1 is the detail screen started from the list click. A missing extra yields -1
        // and is ignored. The update uses selectedEntry and sortKey from that click, and the
        // adapter is notified only when favourites is the list on screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int newFavoriteFlag = data.getIntExtra("esfavorito", -1);
            if (newFavoriteFlag>=0 && this.favoriteFlag != newFavoriteFlag) {	// Si cambió el valor de favorito...
                if (newFavoriteFlag == 1){
                    final int pos = findFavoriteInsertPos();
                    this.favoritesList.add (pos, this.selectedEntry); // se agrega a los favoritos
                }
                else  {
                    final int pos = findFavoriteIndex();
                    this.favoritesList.remove(pos); // se elimina de los favoritos
                }
                if (this.currentList == this.favoritesList) this.listAdapter.notifyDataSetChanged();
            }
        }

        // Request 1234 is the voice-data check started in onCreate. On a pass the engine is
        // created with this activity as the init listener. Otherwise the user is sent to install
        // voice data, and an exception (for example, no app handling the intent) is ignored.
        if (requestCode == 1234) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                tts = new TextToSpeech(this, this);
            }
            else {
                try{
                    Intent ttsIntent = new Intent();
                    ttsIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivity(ttsIntent);
                }catch(Exception ex){
                }
            }
        }
    }

    // Método de creación de la actividad
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The order in onCreate is fixed: lists are created before the load methods append to
		// them, query strings are built before any database query, the native library loads before
		// the helpers open the databases, and the data is loaded before the adapter is bound to
		// currentList and currentTranslations.
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

		//Se añade el botón Atrás en la App Bar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		//Poner icono del App:
		getSupportActionBar().setIcon(R.mipmap.ic_launcher);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("  Verben");
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);

		// Idioma de la interfaz
        uiLanguage = this.getUiLanguage();
		this.setLocale(uiLanguage);

        // Construcción de estructuras de datos
        this.spanishWords = new ArrayList();
        this.englishWords = new ArrayList();
        this.frenchWords = new ArrayList();
        this.portugueseWords = new ArrayList();
        this.russianWords = new ArrayList();
        this.turkishWords = new ArrayList();
        this.arabicWords = new ArrayList();
        this.arabicProWords = new ArrayList();
        this.persianWords = new ArrayList();
        this.romanianWords = new ArrayList();
        this.italianWords = new ArrayList();
        this.greekWords = new ArrayList();
        this.tenseNames = new ArrayList();
        // These lists must exist before loadMainList, loadFavorites, loadTenseNames and
        // loadWordsForLanguage run, because each of them appends to a list.
        this.mainList = new ArrayList();
        this.searchResults = new ArrayList();
        this.favoritesList = new ArrayList();
        this.searchIndex = new ArrayList();

        // Configurar preferencias
        this.settingsPrefs = getSharedPreferences("mispreferencias", MODE_PRIVATE);
        this.appPrefs = getSharedPreferences("mispreferencias", MODE_PRIVATE);
        // Splitting on "," reverses the TextUtils.join used in addToHistory. With no stored
        // history, an empty list is used.
        this.historyList =
				(this.appPrefs.getString("historial", null)==null)?
				new ArrayList():new ArrayList(Arrays.asList(
					this.appPrefs.getString("historial", null).split(",")));

        // Cargar las cadenas de consulta
        this.loadQueryStrings();

        // Reseteo de tablas de datos del usuario
        System.loadLibrary("sqlcipher");
        // The first helper opens the content database read-only and the second opens the user-data
        // database writable. An exception while opening is swallowed, leaving the field unset.
        DatabaseHelper helperMain = new DatabaseHelper(this, "DATA_PRO_A.017", true);
        DatabaseHelper helperData = new DatabaseHelper(this, "DATA_PRO_B.003", false);
        try {
            this.mainDb = helperMain.openReadableDatabase();
            this.dataDb = helperData.openWritableDatabase();
        } catch (Exception e) { }
        // A one-time flag: it is committed before resetTables runs, so the reset of the data file
        // tables is attempted only on the first launch that sees the flag unset.
        if (!appPrefs.getBoolean("tablas_16_borradas", false)) {
        	appPrefs.edit().putBoolean("tablas_16_borradas", true).commit();
            helperData.resetTables(DataConstants.dataFileNames);
        }

        // Cargar los estilos CSS de la vista de detalle
        this.loadCssStyles(3);

        // Cargar nombres de los tiempos verbales
        this.loadTenseNames ();

        // Cargar verbos a la lista principal
        this.loadMainList();

        // Verbos favoritos
        this.loadFavorites();

        // Último idioma de diccionario usado
        this.currentLanguage = DataConstants.languageCodes[
                this.settingsPrefs.getInt("idiomadiccionarioposicion", 1)];

        // Cargar palabras para la búsqueda completa y selección de lista
        this.selectLanguageList(this.currentLanguage);
        // Selection comes before loading, but both refer to the same list object, so
        // currentTranslations sees the words loaded here.
        this.loadWordsForLanguage(this.currentLanguage);

		// Contador de resultados de la búsqueda completa
		this.resultCount = 0;
        // The app starts on the full verb list. The adapter created below is given this reference.
        this.currentList = this.mainList;

        // Comprobar los datos de TextToSpeech
		Intent checkIntent = new Intent();
		// The result comes back in onActivityResult under request code 1234. An exception from
		// starting the check is ignored, and TTS then stays uncreated.
		try {
			checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
			startActivityForResult(checkIntent, 1234);
		} catch (Exception e) {
		}

        // Vinculación de los objetos con la interfaz de usuario
        this.headerText = findViewById(R.id.cabecera);
        this.headerLayout = findViewById(R.id.layout_cabecera);
        // The header is hidden until a full search produces a result text.
        setHeaderCollapsed(true);

        // Boton X
        this.clearButton = findViewById(R.id.cruzBorrar);
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires onTextChanged, which hides the button again and,
                // in browse lists, scrolls back to position 0.
                clearButton.setVisibility(View.INVISIBLE);
                searchInput.setText("");
            }
        });

		// Search_Bar Listener
		this.searchInput = findViewById(R.id.inputSearch);
        this.searchInput.setHint(getResources().getString(R.string.BUSQUEDASEARCHBARNORMAL));
        this.searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Si se está usando la lista de búsqueda completa...
				if (currentList == searchResults) {
					// In search mode typing does not move the list; the search runs only on the
					// keyboard's search action.
					if (s.length() > 0) clearButton.setVisibility(View.VISIBLE);
					else clearButton.setVisibility(View.INVISIBLE);
					return;
				}
				else {
					// In browse lists the text jumps the list to the first entry whose verb field
					// starts with it. This is a case-sensitive linear scan; for example, typing
					// "ab" selects the first verb beginning with "ab". With no match the position
					// is kept, and empty text leaves i at 0 and scrolls to the top.
					int i = 0;
					if (s.length() > 0) {
						clearButton.setVisibility(View.VISIBLE);
						for (i = 0; i < currentList.size(); i++) {
							String mVerb = currentList.get(i).toString().split("-")[1];
							if (mVerb.startsWith(s.toString())) break;
						}
						// Sin coincidencias: no se mueve la lista
						if (i >= currentList.size()) return;
					}
					else clearButton.setVisibility(View.INVISIBLE);
					mainListView.setSelection(i);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

        // Cuando se presiona el botón Search del teclado...
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so the default handling still happens.
                if (actionId==EditorInfo.IME_ACTION_SEARCH) {
                    // Se oculta el teclado
                    searchInput.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                    // Si se está usando la lista de búsqueda completa...
                    if (currentList == searchResults) {
                        // The query is lowercased to match the lowercased searchIndex and the
                        // lowercased translation. A hit at index i copies mainList.get(i), so
                        // searchIndex, currentTranslations and mainList must be in the same row
                        // order. An empty query leaves the previous results in place and sets the
                        // count to 0.
                        searchQuery = searchInput.getText().toString().toLowerCase();
                        int count = 0;
                        if (searchQuery.length() > 0) {
                            searchResults.clear();
                            for(int i = 0; i < searchIndex.size(); i++) {
                                if (searchIndex.get(i).toString().indexOf(searchQuery) >= 0 ||
                                        currentTranslations.get(i).toString().toLowerCase().indexOf(searchQuery) >= 0) {
                                    // The check runs before each add, so at most 100 entries are
                                    // added. Finding a further hit after 100 stops the scan and
                                    // leaves resultCount at 100.
                                    if (count == 100) break;
                                    searchResults.add(mainList.get(i));
                                    count++;
                                }
                            }
                        }
                        resultCount = count;
                        listAdapter.notifyDataSetChanged();
                        if (resultCount > 0) mainListView.setSelection(0);
                        setHeaderCollapsed(false);
                        // A count of 100 shows BUSQUEDARESULTADOS1; smaller counts show
                        // BUSQUEDARESULTADOS2 followed by the number, including 0.
                        headerText.setText((resultCount >= 100)?
                                getResources().getString(R.string.BUSQUEDARESULTADOS1):
                                (getResources().getString(R.string.BUSQUEDARESULTADOS2) + resultCount));
                    }
                    // Returning true consumes the search action, so the keyboard does not also
                    // handle it.
                    return true;
                }
                else return false;
            }
        });

        // Lista principal
		this.mainListView = findViewById(R.id.mainListView);
		// The adapter gets references to currentList and currentTranslations. Later switches use
		// setItems and setTranslations instead of a new adapter.
		this.listAdapter = new WordListAdapter (this, R.layout.layout_fila, currentList, this.currentTranslations);
		this.mainListView.setAdapter(this.listAdapter);

        // Listener de la lista principal
        this.mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In history the highlight goes to 0 because addToHistory below moves the tapped
                // entry to the front of historyList.
                if (currentList != historyList) WordListAdapter.selectedPosition = position;
                else WordListAdapter.selectedPosition = 0; // En la lista del historial
                listAdapter.notifyDataSetChanged();
                // favoriteFlag, verbId, sortKey and selectedEntry are saved here for
                // onActivityResult, which needs them after the detail screen closes.
                favoriteFlag = getFavoriteStatus(
                        Integer.parseInt (currentList.get(position).toString().split("-")[0]));
    			verbId = Integer.parseInt(currentList.get(position).toString().split("-")[0]);
				sortKey = Integer.parseInt(currentList.get(position).toString().split("-")[2]);
                selectedEntry = currentList.get(position).toString();

                // Datos al paso de actividad a Detalle
				Intent intent = new Intent(MainActivity.this, VerbActivity.class);
				intent.putExtra("verbo", currentList.get(position).toString());
				// The HTML is built synchronously on the main thread from the verb's id (field 0)
				// and verb text (field 1) before the intent starts.
				intent.putExtra("conjugacion", buildVerbHtml(
						Integer.parseInt(currentList.get(position).toString().split("-")[0]),
                        currentList.get(position).toString().split("-")[1]));
				intent.putExtra("esfavorito", favoriteFlag);

				// Si se presiona sobre un elemento de la lista de búsqueda completa...
				if (currentList == searchResults){
					// Only taps in the search list pass the query string along.
					intent.putExtra("cadenaBuscadaBusquedaCompleta", searchQuery);
				}

                // History is updated before the detail starts, so the entry is already at the
                // front when the user returns.
                addToHistory (currentList.get(position).toString());

                // Request code 1 matches the favourite handling in onActivityResult.
                startActivityForResult(intent, 1);

			}
        });

        // Aviso de otras apps
		if (appPrefs.getInt("contadorparapubliapp7",0) < 5) {
			// The counter is increased before the dialog shows, so it appears on the first five
			// launches at most. "No" sets the counter to 5, which stops it at once.
			appPrefs.edit().putInt("contadorparapubliapp7", appPrefs.getInt("contadorparapubliapp7",0)+1 ).commit();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("News")
					.setMessage("14000 DEUTSCHE VERBEN PRO: the AdFree version of '14000 DEUTSCHE VERBEN'\n\n"
							+"If you like you can try my other Apps:\n"
                            + " - BASIC DICTIONARY FOR GERMAN STUDENTS\n"
                            + " - VERBEN TRAINER \n"
                            + " - DEUTSCHE GRAMMATIK \n"
							+ " - LEARN GERMAN BASICS\n")
					.setPositiveButton("Google\nPlay", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("market://developer?id=Example%20Studio"));
							try {
								startActivity(intent);
							} catch (Exception ex) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio")));
							}
						}
					})
					.setNegativeButton("No,\nThanks", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							getSharedPreferences("mispreferencias", MODE_PRIVATE).edit().putInt("contadorparapubliapp7",5).commit();
						}
					})
					.setNeutralButton("Remind me\nlater", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					})
					.setIcon(android.R.drawable.ic_dialog_info)
					.show();
		}

		// Dialog preguntar por valoración
		if (appPrefs.getInt("contadorparavotar",0) < 10) {
			// Counter values 0 to 9 only count launches 1 to 10 silently. Launches that start with
			// values 10 to 24 show the rating dialog, up to 15 times. Both the rate and decline
			// buttons set the counter to 40, which ends the prompts.
			appPrefs.edit().putInt("contadorparavotar", appPrefs.getInt("contadorparavotar",0)+1 ).commit();
		} else if (appPrefs.getInt("contadorparavotar",0) > 9 && appPrefs.getInt("contadorparavotar",0) < 25){
			appPrefs.edit().putInt("contadorparavotar", appPrefs.getInt("contadorparavotar",0)+1 ).commit();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Rate us")
					.setMessage("Please rate and review the app if you like it!\n")
					.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							getSharedPreferences("mispreferencias", MODE_PRIVATE).edit().putInt("contadorparavotar",40).commit();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
							try {
								startActivity(intent);
							} catch (Exception ex) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
							}
						}
					})
					.setNegativeButton("No,\nThanks", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							getSharedPreferences("mispreferencias", MODE_PRIVATE).edit().putInt("contadorparavotar",40).commit();
						}
					})
					.setNeutralButton("Remind me\nlater", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					})
					.setIcon(android.R.drawable.ic_dialog_info)
					.show();
		}

        // Cargar banners
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });
        this.adContainer = findViewById(R.id.ad_view_container);
        // Posting defers loadBannerAd until the container is attached to the window, so the banner
        // is added to a view that is part of the hierarchy.
        this.adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Both interstitial fields are static, so they are shared by every instance of the
        // activity.
        interstitialCounter = appPrefs.getInt("interstitial_contador", 0);
        interstitialShown = false;

        // The string argument is not read by doInBackground.
        new DataLoadTask().execute("hola");

    }

    // Construcción de las opciones de la App Bar
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Item ids are 0, 1, 2, 3 and 5, and their order values place history (id 5, order 3)
        // between favourites and search. onOptionsItemSelected and onStart refer to items by these
        // ids.
        super.onCreateOptionsMenu(menu);
        this.optionsMenu = menu;
        this.optionsMenu.add(0, 0, 1, R.string.VerbenMenu);
		this.optionsMenu.add(0, 1, 2, R.string.LesezeichenMenu);
		this.optionsMenu.add(0, 2, 4, R.string.SucheMenu);
		this.optionsMenu.add(0, 3, 5, R.string.MenuConfiguracion);
		this.optionsMenu.add(0, 5, 3, R.string.VerlaufMenu);
        // Disabled until DataLoadTask has finished. If the task finished first, searchIndexLoaded
        // already enables the item here.
        menu.findItem(2).setEnabled(searchIndexLoaded); // "Búsqueda completa" solo con el índice cargado
        return true;
    }

    // Reseteo de motor TextToSpeech cuando se destruye esta actividad
    @Override
    public void onDestroy() {
        // Releases the static engine's resources. tts is null when the voice-data check never
        // passed.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

	// TextToSpeech.OnInitListener: el idioma solo se puede fijar con el motor ya iniciado
	@Override
    public void onInit(int status) {
        // tts is assigned in onActivityResult before the engine can call back here. German is set
        // only after a successful start.
        if (status == TextToSpeech.SUCCESS) tts.setLanguage(Locale.GERMANY);
    }

    // Acciones al seleccionar del menú de opciones de la App
	@Override
    public boolean onOptionsItemSelected (MenuItem item) {

    	// Cases 0, 1, 2 and 5 switch the shown list and fall through to the shared reset after the
    	// switch; case 3 and the default return early.
    	switch (item.getItemId()) {			//Menús en la toolbar

            case 0: {
                // Choosing the list already shown returns at once, so the typed text and highlight
                // are kept.
                if (this.currentList == this.mainList) return true;
                this.currentList = this.mainList;
                this.listAdapter.setItems (this.mainList);
                findViewById(R.id.principalcabecera).setBackgroundColor(Color.parseColor("#c9bfc4"));
                getSupportActionBar().setTitle("  Verben");
                this.searchInput.setHint(getResources().getString(R.string.BUSQUEDASEARCHBARNORMAL));
                break;
            }

			case 1: {
				if (this.currentList == this.favoritesList) return true;
				this.currentList = this.favoritesList;
				this.listAdapter.setItems(this.favoritesList);
				findViewById(R.id.principalcabecera).setBackgroundColor(Color.parseColor("#c9bfc4"));
				getSupportActionBar().setTitle(" " +
                        getResources().getString(R.string.NOMBRE_ACTIVIDAPRINCIPALFAVO));
                this.searchInput.setHint(getResources().getString(R.string.BUSQUEDASEARCHBARNORMAL));
				break;
			}

			case 2: {
                if (this.currentList == this.searchResults) return true;
                this.currentList = this.searchResults;
                this.listAdapter.setItems(this.searchResults);
                // A different header color marks search mode; the other lists share the neutral
                // color.
                findViewById(R.id.principalcabecera).setBackgroundColor(Color.parseColor("#fda9a9"));
                getSupportActionBar().setTitle("  Verben");
				this.searchInput.setHint(getResources().getString(R.string.BUSQUEDASEARCHBAREXT));
                break;
			}

			case 3: {
				// Opens the settings screen. Changes made there are picked up by onStart on
				// return.
				Intent intent = new Intent(this, InfoActivity.class);
			    startActivity(intent);
				return true;
			}

			case 5: {
				if (this.currentList == this.historyList) return true;
                this.currentList = this.historyList;
                this.listAdapter.setItems(this.historyList);
				findViewById(R.id.principalcabecera).setBackgroundColor(Color.parseColor("#c9bfc4"));
				getSupportActionBar().setTitle(" " +
                        getResources().getString(R.string.NOMBRE_ACTIVIDAPRINCIPALHIST));
                this.searchInput.setHint(getResources().getString(R.string.BUSQUEDASEARCHBARNORMAL));
				break;
			}

            // Any other id, including the action bar's Up button, is consumed without an action.
            default:
                return true;
        }

        // The shared reset clears the search text, removes the row highlight and hides the clear
        // button for the newly shown list.
        this.searchInput.setText("");
        WordListAdapter.selectedPosition = -1;
        this.clearButton.setVisibility(View.INVISIBLE);

        // Returning to a search list that still holds results reopens the header, which keeps the
        // text from that search.
        if (this.currentList == this.searchResults && this.currentList.size() > 0) {
            this.setHeaderCollapsed(false);
            this.listAdapter.notifyDataSetChanged();
        }
        else {
            this.setHeaderCollapsed(true);
            this.listAdapter.notifyDataSetChanged();
        }
        return true;
    }

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
    }

    // Reinicio de algunos datos al arrancar la actividad principal, si han sido cambiados
    @Override
	protected void onStart() {
		// onStart also runs on return from the settings or detail screens. If the stored
		// dictionary position now names another code, the words are reloaded and the adapter gets
		// the new translation list.
		super.onStart();
		if (!this.currentLanguage.equals(DataConstants.languageCodes[
                this.settingsPrefs.getInt("idiomadiccionarioposicion", 1)])) {
            this.refreshLanguageData();
            this.listAdapter.setTranslations (this.currentTranslations);
            this.listAdapter.notifyDataSetChanged();
        }
		// If the stored UI language changed, titles, the search hint and menu labels are set again
		// from resources. This uses optionsMenu, which onCreateOptionsMenu sets.
		if (!this.uiLanguage.equals(this.getUiLanguage())) {
            this.uiLanguage = this.getUiLanguage();
			if (this.currentList == this.favoritesList)
				getSupportActionBar().setTitle(" " + getResources().getString(R.string.NOMBRE_ACTIVIDAPRINCIPALFAVO));
			if (this.currentList == this.historyList)
				getSupportActionBar().setTitle(" " + getResources().getString(R.string.NOMBRE_ACTIVIDAPRINCIPALHIST));
			if (this.currentList == this.searchResults)
				this.searchInput.setHint(getResources().getString(R.string.BUSQUEDASEARCHBAREXT));
            this.optionsMenu.findItem(0).setTitle(R.string.VerbenMenu);
            this.optionsMenu.findItem(1).setTitle(R.string.LesezeichenMenu);
            this.optionsMenu.findItem(2).setTitle(R.string.SucheMenu);
            this.optionsMenu.findItem(3).setTitle(R.string.MenuConfiguracion);
            this.optionsMenu.findItem(5).setTitle(R.string.VerlaufMenu);
		}
	}

    // Métodos para obtener la cadena desofuscada
    public String decryptString(String target, String partialKey) {
        // Base64-decodes the target, XORs it with the bytes of buildKey(partialKey), and decodes
        // the result with the platform default charset, which is UTF-8 on Android.
        String key = partialKey + "";
        byte[] rawTarget = this.base64Decode (target);
        byte[] rawKey = buildKey(key).getBytes();
        return new String(xorBytes(rawTarget,rawKey));
    }
    /**
     * Must run before any load method, because every rawQuery call in this class uses one of these
     * fields. Each call pairs an encoded text with its partial key.
     */
    public void loadQueryStrings() {
        this.queryMainList = this.decryptString("",
                "");
        this.queryFavoritesList = this.decryptString("",
                "");
        this.queryFavoriteFlag = this.decryptString("",
                "");
        this.queryVerbRow = this.decryptString("",
                "");
        this.querySearchIndex = this.decryptString("",
                "");
        this.queryCssStyles = this.decryptString("",
                "");
        this.queryTenseNames = this.decryptString("",
                "");
        this.queryVerbDetails = this.decryptString("",
                "");
        this.queryWordsEn = this.decryptString("",
                "");
        this.queryWordsAr = this.decryptString("",
                "");
        this.queryWordsArPro = this.decryptString("",
                "");
        this.queryWordsFa = this.decryptString("",
                "");
        this.queryWordsRo = this.decryptString("",
                "");
        this.queryWordsEs = this.decryptString("",
                "");
        this.queryWordsFr = this.decryptString("",
                "");
        this.queryWordsPt = this.decryptString("",
                "");
        this.queryWordsRu = this.decryptString("",
                "");
        this.queryWordsTr = this.decryptString("",
                "");
        this.queryWordsIt = this.decryptString("",
                "");
        this.queryWordsEl = this.decryptString("",
                "");
    }


    // Carga el índice de búsqueda en segundo plano y habilita la búsqueda completa
    private class DataLoadTask extends AsyncTask<String, Integer, String> {
    	/**
    	 * onPostExecute runs on the main thread, so setting the flag and enabling the menu item
    	 * here does not race with onCreateOptionsMenu.
    	 */
    	@Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            searchIndexLoaded = true;
            if (optionsMenu != null) optionsMenu.findItem(2).setEnabled(true);
        }

    	@Override
    	protected String doInBackground(String... params) {
            // Fills searchIndex off the main thread. The returned text is only passed on to
            // onPostExecute, which ignores it.
            loadSearchIndex();
    		return "Executed";
    	}

    	@Override
    	protected void onProgressUpdate(Integer... values) {
    		super.onProgressUpdate(values);
    	}

    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    	}
    }
}
