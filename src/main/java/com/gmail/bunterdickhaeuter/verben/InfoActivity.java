/*
 * Builds the settings and about screen: it applies the saved interface language to the resources,
 * inflates the layout, then binds each view to a value in the "mispreferencias" preferences file
 * and writes every change back as soon as the user makes it. Checkbox listeners copy the new state
 * into a boolean field and commit it under a fixed key. The dictionary spinner stores its position
 * and also copies it into AppState. The interface spinner stores a language code, reapplies the
 * locale through setLanguage and then calls refreshTexts to resolve the labels again in place,
 * while the remaining buttons hand off to other apps through view, send-to and chooser intents.
 */
package com.gmail.bunterdickhaeuter.verben;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import common.AppState;

/**
 * Screen that reads and writes the app's display options; the preferences file is the lasting
 * store, and the fields below only hold the values loaded in onCreate plus any changes made since.
 */
public class InfoActivity extends AppCompatActivity {

	// Interface language loaded when the screen is created
	private String currentLanguage;
	
	// Define preferences
	SharedPreferences preferences;

	// Define TextViews from the resources
	TextView rightsText;
	TextView appNameText;
	TextView versionText;
	TextView dictionaryLanguageTitle;
	TextView showTitle;
	TextView interfaceLanguageTitle;
	TextView audiosText;
	TextView voteTitleText;
	TextView voteExplanationText;
	TextView supportText;
	TextView versionProTitleText;
	TextView versionProExplanationText;
	TextView privacyPolicyText;
	TextView about2Text;

	// Define Buttons from the resources
	Button voteButton;
	Button faqButton;
	Button contactButton;
	Button allAppsButton;
	Button versionProButton;

	// Define CheckBox
	CheckBox soundCheckBox;
	CheckBox caseAndPrepositionCheckBox;
	CheckBox examplesCheckBox;
	CheckBox spanishCheckBox;		
	CheckBox englishCheckBox;
	CheckBox frenchCheckBox;
	CheckBox portugueseCheckBox;
	CheckBox russianCheckBox;
	CheckBox turkishCheckBox;
	CheckBox arabicCheckBox;
	CheckBox arabicProCheckBox;
	CheckBox farsiCheckBox;
	CheckBox romanianCheckBox;
	CheckBox italianCheckBox;
	CheckBox greekCheckBox;
	CheckBox tense0CheckBox;
	CheckBox tense1CheckBox;
	CheckBox tense2CheckBox;
	CheckBox tense3CheckBox;
	CheckBox tense4CheckBox;
	CheckBox tense5CheckBox;
	CheckBox tense6CheckBox;
	CheckBox tense7CheckBox;
	CheckBox tense8CheckBox;
	CheckBox tense9CheckBox;
	CheckBox tense10CheckBox;
	CheckBox tense11CheckBox;
	CheckBox tense12CheckBox;
	CheckBox tense13CheckBox;
	CheckBox tense14CheckBox;
	CheckBox tense15CheckBox;

	// Define Spinners
	Spinner dictionaryLanguageSpinner;
	Spinner interfaceLanguageSpinner;

	/**
	 * Each boolean mirrors one checkbox: it is loaded from preferences in onCreate with a default
	 * of true and overwritten by that checkbox's click listener just before being committed back,
	 * so a key that was never written reads as enabled.
	 */
	boolean soundEnabled;
	boolean caseAndPrepositionEnabled;
	boolean examplesEnabled;
	boolean spanishShown;
	boolean englishShown;
	boolean frenchShown;
	boolean portugueseShown;
	boolean russianShown;
	boolean turkishShown;
	boolean arabicShown;
	boolean arabicProShown;
	boolean farsiShown;
	boolean romanianShown;
	boolean italianShown;
	boolean greekShown;
	boolean tense0Enabled;
	boolean tense1Enabled;
	boolean tense2Enabled;
	boolean tense3Enabled;
	boolean tense4Enabled;
	boolean tense5Enabled;
	boolean tense6Enabled;
	boolean tense7Enabled;
	boolean tense8Enabled;
	boolean tense9Enabled;
	boolean tense10Enabled;
	boolean tense11Enabled;
	boolean tense12Enabled;
	boolean tense13Enabled;
	boolean tense14Enabled;
	boolean tense15Enabled;
	
	/**
	 * Re-resolves the screen's labels after setLanguage has changed the resource configuration, so
	 * the visible texts switch language without the activity being created again. It dereferences
	 * view fields that onCreate assigns, so it is only valid once onCreate has run; its only
	 * caller is the interface spinner listener, which fires after that. Views not set here keep
	 * the text resolved in onCreate.
	 */
	private void refreshTexts() {
        
		// Same markup as in onCreate: a white font and two non-breaking spaces of indent around
		// the configuracion string, rebuilt so the title is looked up again in the new locale.
		getSupportActionBar().setTitle(Html.fromHtml(
				"<font color=\"" + "#ffffff" + "\">"
						+ "&nbsp;&nbsp;"
						+ getResources().getString(R.string.configuracion) + "</font>"));

		// Passing a resource id makes setText look the string up through the updated resources;
		// for example, after setLanguage("en") this shows the English idiomadiccionario value.
		dictionaryLanguageTitle.setText(R.string.idiomadiccionario);
		interfaceLanguageTitle.setText(R.string.idiomainterfaz);
		soundCheckBox.setText(R.string.VORLESENBEIKLICK);
		audiosText.setText(R.string.AUDIOS);
		showTitle.setText(R.string.mostrar);
		caseAndPrepositionCheckBox.setText(R.string.PREF_CASO_Y_PREPOSICION);
		examplesCheckBox.setText(R.string.PREF_EJEMPLOS);
		spanishCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_ES);		
		englishCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_EN);
		frenchCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_FR);
		portugueseCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_PT);
		russianCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_RU);
		turkishCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_TR);
		arabicCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_AR);
		arabicProCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_ARPRO);
		farsiCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_FA);
		romanianCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_RO);
		italianCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_IT);
		greekCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_EL);

		voteTitleText.setText(R.string.INFO_VOTAR_TITULO);
		voteExplanationText.setText(R.string.INFO_VOTAR_EXPLICACION);
		voteButton.setText(R.string.INFO_GOOGLEPLAY);
		supportText.setText(R.string.support);
		faqButton.setText(R.string.INFO_FAQ);
		contactButton.setText(R.string.INFO_PREGUNTAS);
		allAppsButton.setText(R.string.INFO_TODASMISAPPS);
		versionProTitleText.setText(R.string.INFO_VERSIONPRO_TITULO);
		versionProExplanationText.setText(R.string.INFO_VERSIONPRO_EXPLICACION);
		versionProButton.setText(R.string.INFO_TODASMISAPPS);
		rightsText.setText(R.string.INFO_DERECHOS);

	}
	
	/**
	 * Switches the interface language for this activity's resources and persists the code. An
	 * empty string returns before anything is saved or changed, so the stored language and the
	 * current resources stay as they were; a null argument throws on equalsIgnoreCase.
	 */
	public void setLanguage(String lang){
		if(lang.equalsIgnoreCase("")){
			return;
		}
		Locale locale = new Locale(lang);
		// Saved before the locale is applied, so getSavedLanguage already returns the new code
		// when refreshTexts or the spinner's guard read it next.
		saveLanguage(lang);
		Locale.setDefault(locale);
		// A fresh Configuration with only the locale set is pushed into the base context's
		// resources; later getString and setText(id) calls on this activity resolve in this
		// language.
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	/**
	 * Falls back to "de" when the key has never been written, so a first run shows German texts
	 * and the interface spinner starts at position 2.
	 */
	public String getSavedLanguage() {
		return getSharedPreferences("mispreferencias", MODE_PRIVATE).getString("pref_idiomamostrar_valor", "de");
	}

	/**
	 * Writes to the same file and key that getSavedLanguage reads; commit() writes synchronously
	 * on the calling thread and its boolean result is ignored.
	 */
	public void saveLanguage(String lang) {
		getSharedPreferences("mispreferencias", MODE_PRIVATE).edit().putString("pref_idiomamostrar_valor", lang).commit();
	}

	/**
	 * The home item is the up arrow enabled in onCreate; finishing the activity returns to the
	 * previous one, and every other item id is passed on to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch(menuItem.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById call below, otherwise each lookup
		// returns null.
		setContentView(R.layout.activity_info);

		// Every text set below from a resource id, the title too, resolves in the saved language,
		// which is why each view's text is set again here instead of keeping what the inflated
		// layout gave it.
		currentLanguage=getSavedLanguage(); 
        setLanguage(currentLanguage);

		// AppCompat ActionBar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The up arrow is what makes onOptionsItemSelected receive android.R.id.home; the title is
		// built with the same white markup that refreshTexts rebuilds after a language switch.
		getSupportActionBar().setTitle(Html.fromHtml(
				"<font color=\"" + "#ffffff" + "\">"
						+ "&nbsp;&nbsp;"
						+ getResources().getString(R.string.configuracion) + "</font>"));

		// Declare SharedPreferences
		preferences = getSharedPreferences("mispreferencias", MODE_PRIVATE);
		
		// Rights info
    	rightsText = findViewById(R.id.DERECHOS);
    	// Resolved through getResources, so it already reflects the locale that setLanguage
    	// applied above.
    	rightsText.setText(getResources().getString(R.string.INFO_DERECHOS));

    	// App name
    	appNameText = findViewById(R.id.NOMBRE_APP_LARGO);
    	// A fixed literal rather than a resource, so it reads the same in every interface language
    	// and refreshTexts leaves it alone.
    	appNameText.setText("14000 Deutsche Verben");

    	// The app version
    	versionText = findViewById(R.id.VERSION);// The value is set below.
    	// getPackageInfo throws NameNotFoundException when the package cannot be found; any
    	// exception here only falls back to a fixed text and never reaches the caller.
    	try {
			versionText.setText("Version: " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (Exception e) {
			versionText.setText("Version: unkown");
		}

		// Setting the title for the dictionary language selection
		dictionaryLanguageTitle = findViewById(R.id.IDIOMADICCIONARIOTITULO);
		// Set again after inflation so it uses the saved language; refreshTexts repeats this call
		// after a switch.
		dictionaryLanguageTitle.setText(R.string.idiomadiccionario);

		// Getting the dictionary language in order to set the spinner
		dictionaryLanguageSpinner = findViewById(R.id.SELECTIDIOMADICCIONARIO); 
		// The items come from the idiomadiccionario_spinner string array, and the index of the
		// chosen item is what gets stored, so reordering that array changes which language an
		// already saved position refers to.
		ArrayAdapter<CharSequence> dictionaryLanguageAdapter = ArrayAdapter.createFromResource(this, R.array.idiomadiccionario_spinner, 
				android.R.layout.simple_spinner_item);
		dictionaryLanguageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The adapter has to be attached before setSelection, which indexes into its items; with
		// no saved value the second item (index 1) is selected.
		dictionaryLanguageSpinner.setAdapter(dictionaryLanguageAdapter);
		// The dictionary language is being saved in terms of its position
		dictionaryLanguageSpinner.setSelection(
				preferences.getInt("idiomadiccionarioposicion", 1));
		// Nothing is stored from onNothingSelected, so the last saved position stays in effect.
		dictionaryLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position goes both into the shared AppState field, for code that reads it
				// directly, and into preferences so it survives a restart; the listener may also
				// run for the initial selection, which only writes back the loaded value.
				AppState.dictionaryLanguagePosition=position; 
				preferences.edit().putInt("idiomadiccionarioposicion", position).commit();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Setting the title for the interface language selection
		interfaceLanguageTitle = findViewById(R.id.IDIOMAINTERFAZTITULO);
		interfaceLanguageTitle.setText(R.string.idiomainterfaz);

		// Getting the interface language in order to set the spinner
		interfaceLanguageSpinner = findViewById(R.id.SELECTIDIOMAINTERFAZ); 
		// Item positions in idiomasinterfaz_spinner map to language codes in the listener below: 0
		// to "es", 1 to "en", 2 to "de".
		ArrayAdapter<CharSequence> interfaceLanguageAdapter = ArrayAdapter.createFromResource(this, R.array.idiomasinterfaz_spinner, 
				android.R.layout.simple_spinner_item);
		interfaceLanguageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		interfaceLanguageSpinner.setAdapter(interfaceLanguageAdapter);
		// The interface language is saved as a language code; the spinner position is derived from it
		if (getSavedLanguage().equals("es")) {
			// For example, a saved "en" selects position 1; any code other than "es" or "en",
			// including the default "de", selects position 2.
			interfaceLanguageSpinner.setSelection(0);
		}
		else if (getSavedLanguage().equals("en")) {
			interfaceLanguageSpinner.setSelection(1);
		}
		else {
			interfaceLanguageSpinner.setSelection(2);	
		}
		// Unlike the dictionary spinner, this one persists a language code, not a position,
		// through setLanguage.
		interfaceLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The check against the saved code skips a selection that matches the current
				// language, which also stops the initial selection callback from rebuilding texts.
				// For example, with "es" saved, position 0 does nothing and position 1 calls
				// setLanguage("en") and then refreshTexts; a position above 2 matches no branch.
				if ((position==0) && (!getSavedLanguage().equals("es"))) {
					setLanguage("es");
					// refreshTexts must come after setLanguage, because each setText(id) resolves
					// against the configuration in force at the moment of the call.
					refreshTexts();
				}	// Spanish
				else if ((position==1) && (!getSavedLanguage().equals("en"))) {
					setLanguage("en");
					refreshTexts();
				}	// English
				else if ((position==2) && (!getSavedLanguage().equals("de"))) {
					setLanguage("de");
					refreshTexts();
				}	// German
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Setting the text and value for Audios
		audiosText = findViewById(R.id.AUDIOS);
    	// Section heading only; the value it describes is held by the checkbox below.
    	audiosText.setText(R.string.AUDIOS);

		// Defaults to true, so reading aloud on click is on until the user unchecks it.
		soundEnabled = preferences.getBoolean("pref_sonido_valor", true);
		soundCheckBox = findViewById(R.id.VORLESENBEIKLICK);
		soundCheckBox.setText(R.string.VORLESENBEIKLICK);
		soundCheckBox.setChecked(soundEnabled);
		// A click listener runs after the checkbox has toggled itself, so isChecked() already
		// reports the new state.
		soundCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					soundEnabled=true;
				}
				else {
					soundEnabled=false;
				}
				// Committed on every click; the key must stay identical to the one read above, or
				// the saved choice is lost on the next start.
				preferences.edit().putBoolean("pref_sonido_valor", soundEnabled).commit();
			}
		});

		// Setting the title for the different options to be shown
		showTitle = findViewById(R.id.MOSTRAR);
		// Heading for the group of checkboxes that follows; refreshTexts resets it after a
		// language change.
		showTitle.setText(R.string.mostrar);

		// Get values of the different options to be shown
		caseAndPrepositionEnabled = preferences.getBoolean("pref_caso_y_preposicion_valor", true); // value set below based on user selection
		examplesEnabled = preferences.getBoolean("pref_ejemplos_valor", true); // value set below based on user selection
		spanishShown = preferences.getBoolean("pref_idiomasmostrar_es", true); // value set below based on user selection
		englishShown = preferences.getBoolean("pref_idiomasmostrar_en", true); // value set below based on user selection
		frenchShown = preferences.getBoolean("pref_idiomasmostrar_fr", true); // value set below based on user selection
		portugueseShown = preferences.getBoolean("pref_idiomasmostrar_pt", true); // value set below based on user selection
		russianShown = preferences.getBoolean("pref_idiomasmostrar_ru", true); // value set below based on user selection
		turkishShown = preferences.getBoolean("pref_idiomasmostrar_tr", true); // value set below based on user selection
		arabicShown = preferences.getBoolean("pref_idiomasmostrar_ar", true); // value set below based on user selection
		arabicProShown = preferences.getBoolean("pref_idiomasmostrar_arpro", true); // value set below based on user selection
		farsiShown = preferences.getBoolean("pref_idiomasmostrar_fa", true); // value set below based on user selection
		romanianShown = preferences.getBoolean("pref_idiomasmostrar_ro", true); // value set below based on user selection
		italianShown = preferences.getBoolean("pref_idiomasmostrar_it", true); // value set below based on user selection
		greekShown = preferences.getBoolean("pref_idiomasmostrar_el", true); // value set below based on user selection
		tense0Enabled = preferences.getBoolean("pref_tiempo_0", true); // value set below based on user selection
		tense1Enabled = preferences.getBoolean("pref_tiempo_1", true); // value set below based on user selection
		tense2Enabled = preferences.getBoolean("pref_tiempo_2", true); // value set below based on user selection
		tense3Enabled = preferences.getBoolean("pref_tiempo_3", true); // value set below based on user selection
		tense4Enabled = preferences.getBoolean("pref_tiempo_4", true); // value set below based on user selection
		tense5Enabled = preferences.getBoolean("pref_tiempo_5", true); // value set below based on user selection
		tense6Enabled = preferences.getBoolean("pref_tiempo_6", true); // value set below based on user selection
		tense7Enabled = preferences.getBoolean("pref_tiempo_7", true); // value set below based on user selection
		tense8Enabled = preferences.getBoolean("pref_tiempo_8", true); // value set below based on user selection
		tense9Enabled = preferences.getBoolean("pref_tiempo_9", true); // value set below based on user selection
		tense10Enabled = preferences.getBoolean("pref_tiempo_10", true); // value set below based on user selection
		tense11Enabled = preferences.getBoolean("pref_tiempo_11", true); // value set below based on user selection
		tense12Enabled = preferences.getBoolean("pref_tiempo_12", true); // value set below based on user selection
		tense13Enabled = preferences.getBoolean("pref_tiempo_13", true); // value set below based on user selection
		tense14Enabled = preferences.getBoolean("pref_tiempo_14", true); // value set below based on user selection
		tense15Enabled = preferences.getBoolean("pref_tiempo_15", true); // value set below based on user selection

		// Set text and value for the Case&Preposition option
		caseAndPrepositionCheckBox = findViewById(R.id.PREF_CASO_Y_PREPOSICION);
		// The checked state comes from the value loaded above under
		// "pref_caso_y_preposicion_valor", which its listener also writes.
		caseAndPrepositionCheckBox.setText(R.string.PREF_CASO_Y_PREPOSICION);
		caseAndPrepositionCheckBox.setChecked(caseAndPrepositionEnabled);
		caseAndPrepositionCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					caseAndPrepositionEnabled=true;
				}
				else {
					caseAndPrepositionEnabled=false;
				}
				// Same key as the read above, so the choice is restored the next time the screen
				// opens.
				preferences.edit().putBoolean("pref_caso_y_preposicion_valor", caseAndPrepositionEnabled).commit();
			}
		});

		// Set text and value for the Examples option
		examplesCheckBox = findViewById(R.id.PREF_EJEMPLOS);
		// Bound to "pref_ejemplos_valor" in both the initial read and the listener's commit.
		examplesCheckBox.setText(R.string.PREF_EJEMPLOS);
		examplesCheckBox.setChecked(examplesEnabled);
		examplesCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					examplesEnabled=true;
				}
				else {
					examplesEnabled=false;
				}
				preferences.edit().putBoolean("pref_ejemplos_valor", examplesEnabled).commit();
			}
		});

		// From here on, each "show translation" checkbox follows one pattern: the state is read
		// under a pref_idiomasmostrar_ key with a default of true, and the same key is committed
		// on click; this one uses the "es" suffix.
		spanishCheckBox = findViewById(R.id.PREF_IDIOMASMOSTRAR_ES);
		spanishCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_ES);
		spanishCheckBox.setChecked(spanishShown);
		spanishCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					spanishShown=true;
				}
				else {
					spanishShown=false;
				}
				// If this key differs from the one read in onCreate, the checkbox reopens checked
				// whatever the user chose.
				preferences.edit().putBoolean("pref_idiomasmostrar_es", spanishShown).commit();
			}
		});

		// English translations use the "en" suffix for the key, the view id and the string id
		// alike.
		englishCheckBox = findViewById(R.id.PREF_IDIOMASMOSTRAR_EN);
		englishCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_EN);
		englishCheckBox.setChecked(englishShown);
		englishCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					englishShown=true;
				}
				else {
					englishShown=false;
				}
				preferences.edit().putBoolean("pref_idiomasmostrar_en", englishShown).commit();
			}
		});

		// French translations use the "fr" suffix; unchecked only once the user has cleared it.
		frenchCheckBox = findViewById(R.id.PREF_IDIOMASMOSTRAR_FR);
		frenchCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_FR);
		frenchCheckBox.setChecked(frenchShown);
		frenchCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					frenchShown=true;
				}
				else {
					frenchShown=false;
				}
				preferences.edit().putBoolean("pref_idiomasmostrar_fr", frenchShown).commit();
			}
		});

		// Portuguese translations are stored under the "pt" suffix.
		portugueseCheckBox = findViewById(R.id.PREF_IDIOMASMOSTRAR_PT);
		portugueseCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_PT);
		portugueseCheckBox.setChecked(portugueseShown);
		portugueseCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					portugueseShown=true;
				}
				else {
					portugueseShown=false;
				}
				preferences.edit().putBoolean("pref_idiomasmostrar_pt", portugueseShown).commit();
			}
		});

		// Russian translations are stored under the "ru" suffix.
		russianCheckBox = findViewById(R.id.PREF_IDIOMASMOSTRAR_RU);
		russianCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_RU);
		russianCheckBox.setChecked(russianShown);
		russianCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					russianShown=true;
				}
				else {
					russianShown=false;
				}
				preferences.edit().putBoolean("pref_idiomasmostrar_ru", russianShown).commit();
			}
		});

		// Turkish translations are stored under the "tr" suffix.
		turkishCheckBox = findViewById(R.id.PREF_IDIOMASMOSTRAR_TR);
		turkishCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_TR);
		turkishCheckBox.setChecked(turkishShown);
		turkishCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					turkishShown=true;
				}
				else {
					turkishShown=false;
				}
				preferences.edit().putBoolean("pref_idiomasmostrar_tr", turkishShown).commit();
			}
		});

		// Arabic translations are stored under the "ar" suffix, separate from the "arpro" option
		// below.
		arabicCheckBox = findViewById(R.id.PREF_IDIOMASMOSTRAR_AR);
		arabicCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_AR);
		arabicCheckBox.setChecked(arabicShown);
		arabicCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					arabicShown=true;
				}
				else {
					arabicShown=false;
				}
				preferences.edit().putBoolean("pref_idiomasmostrar_ar", arabicShown).commit();
			}
		});

		// A second Arabic option with its own key suffix "arpro"; the two checkboxes are stored
		// independently, so both, one or neither can be set.
		arabicProCheckBox = findViewById(R.id.PREF_IDIOMASMOSTRAR_ARPRO);
		arabicProCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_ARPRO);
		arabicProCheckBox.setChecked(arabicProShown);
		arabicProCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					arabicProShown=true;
				}
				else {
					arabicProShown=false;
				}
				preferences.edit().putBoolean("pref_idiomasmostrar_arpro", arabicProShown).commit();
			}
		});

		// Farsi translations are stored under the "fa" suffix.
		farsiCheckBox = findViewById(R.id.PREF_IDIOMASMOSTRAR_FA);
		farsiCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_FA);
		farsiCheckBox.setChecked(farsiShown);
		farsiCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					farsiShown=true;
				}
				else {
					farsiShown=false;
				}
				preferences.edit().putBoolean("pref_idiomasmostrar_fa", farsiShown).commit();
			}
		});

		// Romanian translations are stored under the "ro" suffix.
		romanianCheckBox = findViewById(R.id.PREF_IDIOMASMOSTRAR_RO);
		romanianCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_RO);
		romanianCheckBox.setChecked(romanianShown);
		romanianCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					romanianShown=true;
				}
				else {
					romanianShown=false;
				}
				preferences.edit().putBoolean("pref_idiomasmostrar_ro", romanianShown).commit();
			}
		});

		// Italian translations are stored under the "it" suffix.
		italianCheckBox = findViewById(R.id.PREF_IDIOMASMOSTRAR_IT);
		italianCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_IT);
		italianCheckBox.setChecked(italianShown);
		italianCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					italianShown=true;
				}
				else {
					italianShown=false;
				}
				preferences.edit().putBoolean("pref_idiomasmostrar_it", italianShown).commit();
			}
		});

		// Greek translations are stored under the "el" suffix.
		greekCheckBox = findViewById(R.id.PREF_IDIOMASMOSTRAR_EL);
		greekCheckBox.setText(R.string.PREF_IDIOMASMOSTRAR_EL);
		greekCheckBox.setChecked(greekShown);
		greekCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					greekShown=true;
				}
				else {
					greekShown=false;
				}
				preferences.edit().putBoolean("pref_idiomasmostrar_el", greekShown).commit();
			}
		});

		// The sixteen tense checkboxes, 0 to 15, share one pattern in which the number links the
		// view id PREF_TIEMPO_n, the string PREF_TIEMPO_n and the key "pref_tiempo_n"; a new tense
		// needs all three and a field.
		tense0CheckBox = findViewById(R.id.PREF_TIEMPO_0);
		tense0CheckBox.setText(R.string.PREF_TIEMPO_0);
		tense0CheckBox.setChecked(tense0Enabled);
		tense0CheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					tense0Enabled=true;
				}
				else {
					tense0Enabled=false;
				}
				// Tense 0 is written under "pref_tiempo_0", the key its field was loaded from.
				preferences.edit().putBoolean("pref_tiempo_0", tense0Enabled).commit();
			}
		});

		// Tense 1 uses "pref_tiempo_1" and is enabled by default like every other tense.
		tense1CheckBox = findViewById(R.id.PREF_TIEMPO_1);
		tense1CheckBox.setText(R.string.PREF_TIEMPO_1);
		tense1CheckBox.setChecked(tense1Enabled);
		tense1CheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					tense1Enabled=true;
				}
				else {
					tense1Enabled=false;
				}
				preferences.edit().putBoolean("pref_tiempo_1", tense1Enabled).commit();
			}
		});

		// Tense 2 uses "pref_tiempo_2".
		tense2CheckBox = findViewById(R.id.PREF_TIEMPO_2);
		tense2CheckBox.setText(R.string.PREF_TIEMPO_2);
		tense2CheckBox.setChecked(tense2Enabled);
		tense2CheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					tense2Enabled=true;
				}
				else {
					tense2Enabled=false;
				}
				preferences.edit().putBoolean("pref_tiempo_2", tense2Enabled).commit();
			}
		});

		// Tense 3 uses "pref_tiempo_3".
		tense3CheckBox = findViewById(R.id.PREF_TIEMPO_3);
		tense3CheckBox.setText(R.string.PREF_TIEMPO_3);
		tense3CheckBox.setChecked(tense3Enabled);
		tense3CheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					tense3Enabled=true;
				}
				else {
					tense3Enabled=false;
				}
				preferences.edit().putBoolean("pref_tiempo_3", tense3Enabled).commit();
			}
		});

		// Tense 4 uses "pref_tiempo_4".
		tense4CheckBox = findViewById(R.id.PREF_TIEMPO_4);
		tense4CheckBox.setText(R.string.PREF_TIEMPO_4);
		tense4CheckBox.setChecked(tense4Enabled);
		tense4CheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					tense4Enabled=true;
				}
				else {
					tense4Enabled=false;
				}
				preferences.edit().putBoolean("pref_tiempo_4", tense4Enabled).commit();
			}
		});

		// Tense 5 uses "pref_tiempo_5".
		tense5CheckBox = findViewById(R.id.PREF_TIEMPO_5);
		tense5CheckBox.setText(R.string.PREF_TIEMPO_5);
		tense5CheckBox.setChecked(tense5Enabled);
		tense5CheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					tense5Enabled=true;
				}
				else {
					tense5Enabled=false;
				}
				preferences.edit().putBoolean("pref_tiempo_5", tense5Enabled).commit();
			}
		});

		// Tense 6 uses "pref_tiempo_6".
		tense6CheckBox = findViewById(R.id.PREF_TIEMPO_6);
		tense6CheckBox.setText(R.string.PREF_TIEMPO_6);
		tense6CheckBox.setChecked(tense6Enabled);
		tense6CheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					tense6Enabled=true;
				}
				else {
					tense6Enabled=false;
				}
				preferences.edit().putBoolean("pref_tiempo_6", tense6Enabled).commit();
			}
		});

		// Tense 7 uses "pref_tiempo_7".
		tense7CheckBox = findViewById(R.id.PREF_TIEMPO_7);
		tense7CheckBox.setText(R.string.PREF_TIEMPO_7);
		tense7CheckBox.setChecked(tense7Enabled);
		tense7CheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					tense7Enabled=true;
				}
				else {
					tense7Enabled=false;
				}
				preferences.edit().putBoolean("pref_tiempo_7", tense7Enabled).commit();
			}
		});

		// Tense 8 uses "pref_tiempo_8".
		tense8CheckBox = findViewById(R.id.PREF_TIEMPO_8);
		tense8CheckBox.setText(R.string.PREF_TIEMPO_8);
		tense8CheckBox.setChecked(tense8Enabled);
		tense8CheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					tense8Enabled=true;
				}
				else {
					tense8Enabled=false;
				}
				preferences.edit().putBoolean("pref_tiempo_8", tense8Enabled).commit();
			}
		});

		// Tense 9 uses "pref_tiempo_9".
		tense9CheckBox = findViewById(R.id.PREF_TIEMPO_9);
		tense9CheckBox.setText(R.string.PREF_TIEMPO_9);
		tense9CheckBox.setChecked(tense9Enabled);
		tense9CheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					tense9Enabled=true;
				}
				else {
					tense9Enabled=false;
				}
				preferences.edit().putBoolean("pref_tiempo_9", tense9Enabled).commit();
			}
		});

		// Tense 10 uses "pref_tiempo_10"; two-digit suffixes are written the same way as
		// single-digit ones.
		tense10CheckBox = findViewById(R.id.PREF_TIEMPO_10);
		tense10CheckBox.setText(R.string.PREF_TIEMPO_10);
		tense10CheckBox.setChecked(tense10Enabled);
		tense10CheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					tense10Enabled=true;
				}
				else {
					tense10Enabled=false;
				}
				preferences.edit().putBoolean("pref_tiempo_10", tense10Enabled).commit();
			}
		});

		// Tense 11 uses "pref_tiempo_11".
		tense11CheckBox = findViewById(R.id.PREF_TIEMPO_11);
		tense11CheckBox.setText(R.string.PREF_TIEMPO_11);
		tense11CheckBox.setChecked(tense11Enabled);
		tense11CheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					tense11Enabled=true;
				}
				else {
					tense11Enabled=false;
				}
				preferences.edit().putBoolean("pref_tiempo_11", tense11Enabled).commit();
			}
		});

		// Tense 12 uses "pref_tiempo_12".
		tense12CheckBox = findViewById(R.id.PREF_TIEMPO_12);
		tense12CheckBox.setText(R.string.PREF_TIEMPO_12);
		tense12CheckBox.setChecked(tense12Enabled);
		tense12CheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					tense12Enabled=true;
				}
				else {
					tense12Enabled=false;
				}
				preferences.edit().putBoolean("pref_tiempo_12", tense12Enabled).commit();
			}
		});

		// Tense 13 uses "pref_tiempo_13".
		tense13CheckBox = findViewById(R.id.PREF_TIEMPO_13);
		tense13CheckBox.setText(R.string.PREF_TIEMPO_13);
		tense13CheckBox.setChecked(tense13Enabled);
		tense13CheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					tense13Enabled=true;
				}
				else {
					tense13Enabled=false;
				}
				preferences.edit().putBoolean("pref_tiempo_13", tense13Enabled).commit();
			}
		});

		// Tense 14 uses "pref_tiempo_14".
		tense14CheckBox = findViewById(R.id.PREF_TIEMPO_14);
		tense14CheckBox.setText(R.string.PREF_TIEMPO_14);
		tense14CheckBox.setChecked(tense14Enabled);
		tense14CheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					tense14Enabled=true;
				}
				else {
					tense14Enabled=false;
				}
				preferences.edit().putBoolean("pref_tiempo_14", tense14Enabled).commit();
			}
		});

		// Tense 15 uses "pref_tiempo_15", the last of the group.
		tense15CheckBox = findViewById(R.id.PREF_TIEMPO_15);
		tense15CheckBox.setText(R.string.PREF_TIEMPO_15);
		tense15CheckBox.setChecked(tense15Enabled);
		tense15CheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked){
					tense15Enabled=true;
				}
				else {
					tense15Enabled=false;
				}
				preferences.edit().putBoolean("pref_tiempo_15", tense15Enabled).commit();
			}
		});

		// Vote for the app
		voteTitleText = findViewById(R.id.VOTAR_TITULO);
		// The vote, support and pro texts are looked up with getString here, and refreshTexts sets
		// the same ids again after a language switch.
		voteTitleText.setText(getResources().getString(R.string.INFO_VOTAR_TITULO));

		voteExplanationText = findViewById(R.id.VOTAR_EXPLICACION);
		voteExplanationText.setText(getResources().getString(R.string.INFO_VOTAR_EXPLICACION));

		voteButton = findViewById(R.id.VOTAR);
		voteButton.setText(getResources().getString(R.string.INFO_GOOGLEPLAY));
		// Tries the Play Store app first and falls back to the store's web page for the same
		// package.
		voteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The market scheme is only handled when a store app is installed; without one
				// startActivity throws ActivityNotFoundException, which the catch below turns into
				// the web fallback.
				intent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
				try {
					startActivity(intent);
				} catch (Exception e) {
					// The fallback call is outside the try, so an exception here propagates to the
					// caller.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
				}
			}
		});

		// FAQ
		faqButton = findViewById(R.id.FAQ);
		faqButton.setText(getResources().getString(R.string.INFO_FAQ));
		// The page is chosen from the saved interface language at click time, so it follows a
		// switch made earlier on this screen.
		faqButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (getSavedLanguage().equals("es")) {	// Spanish
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/p/android-preguntas-frecuentes.html")));
				}
				else if (getSavedLanguage().equals("en")) {	// English
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/p/android-faq.html")));	
				}
				else {	// German
					// Any saved code other than "es" or "en" ends up here, which matches the
					// spinner's mapping of all other codes to position 2.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/p/android-haufig-gestellte-fragen.html")));	
				}
			}
		});

		// Support
		supportText = findViewById(R.id.SUPPORT);
		// Heading for the contact and app-list buttons below.
		supportText.setText(R.string.support);

		// Contact 
		contactButton = findViewById(R.id.CONTACTAR);
		contactButton.setText(getResources().getString(R.string.INFO_PREGUNTAS));
		contactButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ACTION_SENDTO with a mailto URI limits the handlers to apps that send email; the
				// subject is prefilled and the body is empty.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@vendor.example", null));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "14000 Deutsche Verben");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				// The chooser lets the user pick among email apps each time instead of a
				// remembered default.
				startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
			}
		});

		// All apps 
		allAppsButton = findViewById(R.id.TODASMISAPPS);
		allAppsButton.setText(getResources().getString(R.string.INFO_TODASMISAPPS));
		// Opens the developer's app listing, again trying the store app first and the web page
		// second.
		allAppsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The space in the developer name is already percent-encoded, so Uri.parse
				// receives a valid URI in both links.
				String filter = "Sample%20Studio";
				String url = "market://dev?id=" + filter;
				// Desired link in case no Google Play Store application is installed.
				String backupLink = "https://play.google.com/store/apps/developer?id=Sample%20Studio";

				// Creating a new intent for viewing the defined link.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				try {
					// Without a store app this throws ActivityNotFoundException and control passes
					// to the web link.
					startActivity(intent);
				} catch (Exception e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(backupLink)));
				}
			}
		});

		// Version PRO message
		versionProTitleText = findViewById(R.id.VERSIONPRO_TITULO);
		versionProTitleText.setText(getResources().getString(R.string.INFO_VERSIONPRO_TITULO));

		versionProExplanationText = findViewById(R.id.VERSIONPRO_EXPLICACION);
		versionProExplanationText.setText(getResources().getString(R.string.INFO_VERSIONPRO_EXPLICACION));

		versionProButton = findViewById(R.id.VERSIONPRO);
		// This button shows the same string and opens the same developer listing as the all-apps
		// button above.
		versionProButton.setText(getResources().getString(R.string.INFO_TODASMISAPPS));
		// Same intent and fallback as the all-apps listener; a change to one listener is not
		// picked up by the other.
		versionProButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String filter = "Sample%20Studio";
				String url = "market://dev?id=" + filter;
				// Desired link in case no Google Play Store application is installed.
				String backupLink = "https://play.google.com/store/apps/developer?id=Sample%20Studio";

				// Creating a new intent for viewing the defined link.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				try {
					startActivity(intent);
				} catch (Exception e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(backupLink)));
				}
			}
		});

		// Privacy policy
		privacyPolicyText = findViewById(R.id.PRIVACYPOLICY);
		// The underline comes from the <u> tag turned into a span by Html.fromHtml, and the
		// English text is fixed, so it does not change with the interface language.
		privacyPolicyText.setText(Html.fromHtml("<u>" + "Privacy Policy" + "</u>"));
		// The text view itself is clickable, so a tap anywhere on it opens the policy page in a
		// browser.
		privacyPolicyText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/p/privacy-policy.html")));	
			}
		});

		// Additional message
		about2Text = findViewById(R.id.ABOUT2);
		// Set from a resource once in onCreate; refreshTexts does not touch it, so it keeps the
		// language the screen opened with.
		about2Text.setText(R.string.about2);
	}
}
