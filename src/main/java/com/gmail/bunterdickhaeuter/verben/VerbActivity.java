/*
 * Displays one verb's conjugation, which the caller passes as HTML in the intent extras, inside a
 * WebView with JavaScript enabled. The menu toggles the verb's favorite flag in the
 * FINAL_INFINITIVOS table and changes a font size pref that is applied through the page's
 * escalaLetra function. Tapped words come back through the Android JavaScript interface to be
 * spoken with MainActivity.tts and shown as a toast. MainActivity's static fields share an
 * adaptive banner request, an interstitial and an open counter across screens. Back or home
 * returns the current favorite state to the caller.
 */
package com.gmail.bunterdickhaeuter.verben;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Locale;

import helpers.DatabaseHelper;

public class VerbActivity extends AppCompatActivity {
	
	String verbName;
	int sortKey;
	int favorite;
	int verbId;
	String searchQuery;
	WebView webView;
	boolean showSpeechHint = true;
	SharedPreferences prefs;
	private ActionMode actionMode = null;

	private String language;

	/**
	 * Stores the flag as text in the favorito column of the row with this id. Returns the updated
	 * row count, which is 0 when no row matches. DatabaseHelper.database must already be open.
	 */
	private int setFavorite(int id, int favoriteInfo) {
		ContentValues nuevoValor = new ContentValues();
		nuevoValor.put("favorito", String.valueOf(favoriteInfo));

		return DatabaseHelper.database.update("FINAL_INFINITIVOS", nuevoValor, "id = ?", new String[]{String.valueOf(id)});
	}

	private FrameLayout adContainer;

	private AdView adView;


	/**
	 * Converts the screen width from pixels to dp. For example, 1080 px at density 2.75 gives 392
	 * dp after int truncation, which is the width the anchored adaptive banner is sized for.
	 */
	private AdSize createAdSize() {
		Display diplay = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		diplay.getMetrics(outMetrics);
		float density = outMetrics.density;

		float adWidthPixels = outMetrics.widthPixels;

		int adWidth = (int) (adWidthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	/**
	 * Loads only when no interstitial is cached in MainActivity. The callbacks clear the cache
	 * after dismissal, a failed show or a failed load, so a later screen requests a fresh ad.
	 */
	private void loadInterstitialAd() {
		if (MainActivity.interstitialAd == null) {
			// Inicializar publicidad intersticial
			InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
					new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(InterstitialAd interstitialAd) {
							MainActivity.interstitialAd = interstitialAd;
							interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
								@Override
								public void onAdClicked() {
									// Called when a click is recorded for an ad.

								}

								@Override
								public void onAdDismissedFullScreenContent() {
									// Called when ad is dismissed.
									// Set the ad reference to null so you don't show the ad a second time.

									MainActivity.interstitialAd = null;

								}

								@Override
								public void onAdFailedToShowFullScreenContent(AdError adError) {
									// Called when ad fails to show.
									MainActivity.interstitialAd = null;

								}

								@Override
								public void onAdImpression() {
									// Called when an impression is recorded for an ad.


								}

								@Override
								public void onAdShowedFullScreenContent() {
									// Called when ad is shown.

								}
							});
						}

						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							MainActivity.interstitialAd = null;
						}
					});

		}

	}
//--
	private void loadBannerAd()
	{
		// Get an ad request

		adView = new AdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		// Clearing first leaves this new banner as the container's only child.
		adContainer.removeAllViews();
		adContainer.addView(adView);
		AdSize adSize = createAdSize();
		adView.setAdSize(adSize);
		// The request is built once and then reused by every screen through the shared static.
		if (MainActivity.adRequest == null) MainActivity.adRequest = new AdRequest.Builder().build();
		adView.loadAd(MainActivity.adRequest);
	}

	/**
	 * An empty code leaves the locale alone. Otherwise the default locale and the base resources
	 * change, so later getString calls use that language.
	 */
	public void setLocale(String lang) {
		if (lang.equalsIgnoreCase("")) return;
		Locale myLocale = new Locale(lang);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}
	/**
	 * Falls back to "de" when no language has been saved.
	 */
	public String getSavedLanguage() {
		return getSharedPreferences("mispreferencias", MODE_PRIVATE).getString("pref_idiomamostrar_valor", "de");
	}
	// The banner that loadBannerAd made holds this screen; it goes with it.
	@Override
	protected void onDestroy() {
		// adView stays null if the screen closes before the posted banner load has run.
		if (adView != null) adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Returns the favorite flag, possibly changed here, so the caller can refresh its list.
		Intent result = new Intent();
		result.putExtra("esfavorito", favorite);
		setResult(Activity.RESULT_OK, result);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ver_verbo);
		language = this.getSavedLanguage();
		setLocale(language);
		prefs = getSharedPreferences("mispreferencias", MODE_PRIVATE);
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		adContainer = findViewById(R.id.ad_view_container);


		// Cargar el banner cuando el contenedor esté colocado
		adContainer.post(new Runnable() {
			@Override
			public void run() {
				loadBannerAd();
			}
		});

		////*****************   MOSTRAR EL AVISO SOLO LAS PRIMERAS 5 VECES ///////////////////////
		SharedPreferences miSharePreferences = getSharedPreferences("mispreferencias", Context.MODE_PRIVATE);
		// Only equality with 5 is tested, so the count stops at 5. Openings one to five raise it
		// from 0 to 5 and show the hint; from the sixth opening on, the hint is not shown.
		if (miSharePreferences.getInt("contadorparatoast4", 0) == 5) {
			showSpeechHint = false;
		} else {
			miSharePreferences.edit().putInt("contadorparatoast4", miSharePreferences.getInt("contadorparatoast4", 0) + 1).commit();
			showSpeechHint = true;
		}
		
		///********RECOGER EXTRA E INICIALIZAR*******************
		Bundle extras = getIntent().getExtras();
		// The "verbo" extra must be "id-name-sortkey", e.g. "12-gehen-1" gives id 12, name "gehen",
		// sort key 1. A name containing '-' would shift the parts, and a missing extra throws.
		verbId = Integer.parseInt(extras.getString("verbo").split("-")[0]);
		verbName = extras.getString("verbo").split("-")[1];
		sortKey = Integer.parseInt(extras.getString("verbo").split("-")[2]);

		// getInt yields 0 when this extra is absent, which counts as not favorite.
		favorite = extras.getInt("esfavorito");

		String conjugation = extras.getString("conjugacion");
		// This is null unless the caller passes a search string, and then nothing is highlighted.
		searchQuery = extras.getString("cadenaBuscadaBusquedaCompleta");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(verbName);
		
		//**************************************
		webView = findViewById(R.id.webView);
		// JavaScript is required for escalaLetra, the highlight function and calls into the
		// Android interface.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);

				
				// The size is kept as a string; the menu holds it between 1 and 9, and the default
				// is 4.
				int fontSize = Integer.parseInt(prefs.getString("pref_sizefont_valor", "4"));
				webView.loadUrl("javascript:escalaLetra("+fontSize+")");
				// escapar la cadena para el literal de JavaScript
				if (searchQuery != null)  webView.loadUrl("javascript:MyApp_HighlightAllOccurencesOfString('"+searchQuery.replace("\\", "\\\\").replace("'", "\\'")+"')");
			

				// mostrar el aviso solo las primeras veces
				if (showSpeechHint) Toast.makeText(VerbActivity.this, getResources().getString(R.string.ALERTA_CLICPARASPEECH), Toast.LENGTH_LONG).show();
			}
 		});
		// Makes showToast callable from the page as Android.showToast.
		webView.addJavascriptInterface(new ActivitiesJavaScriptInterface(this), "Android");
		// The asset base URL lets the HTML refer to bundled scripts and styles by relative path.
		webView.loadDataWithBaseURL("file:///android_asset/", conjugation, "text/html", "UTF-8", null);

		// Counts openings across screens and persists the count. For example, the count reaching 5
		// starts an interstitial load; the load is asynchronous, so the ad shows at count 6 or
		// later, once it is cached, and the count then resets to 0.
		MainActivity.interstitialCounter++;

		miSharePreferences.edit().putInt("interstitial_contador", MainActivity.interstitialCounter).commit();
		if (MainActivity.interstitialCounter > 4)
		{
			loadInterstitialAd();

		}

		if (MainActivity.interstitialAd != null) {
			if (MainActivity.interstitialCounter > 5) {

				MainActivity.interstitialCounter = 0;
				miSharePreferences.edit().putInt("interstitial_contador", MainActivity.interstitialCounter).commit();


				MainActivity.interstitialAd.show(this);
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		
		// Item id 1 is the star, drawn filled or empty from the flag received in the extras.
		if (favorite == 1)
		
		menu.add(0, 1, 0, "Add").setIcon(android.R.drawable.star_big_on)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		else  menu.add(0, 1, 0, "Add").setIcon(android.R.drawable.star_big_off)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		// Ids 3 and 2 are the minus and plus items handled in onOptionsItemSelected.
		menu.add(0, 3, 0, "A-").setIcon(android.R.drawable.btn_minus).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		menu.add(0, 2, 0, "A+").setIcon(android.R.drawable.btn_plus).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		int tamano;

		switch (id) {
			// The up arrow returns the same result as the back button.
			case android.R.id.home:
				Intent result = new Intent();
				result.putExtra("esfavorito", favorite);
				setResult(Activity.RESULT_OK, result);
				finish();
				return true;
			// Toggles the flag, changes the icon in place and writes the new value to the database
			// at once; the row count is ignored.
			case 1: // FAVORITO
				if (favorite == 1) {
					item.setIcon(android.R.drawable.star_big_off);
					favorite = 0;
				} else  // la palabra no es favorita
				{
					favorite = 1;
					item.setIcon(android.R.drawable.star_big_on);
				}

				setFavorite(verbId, favorite);

				return true;
			case 2: // AUMENTAR TAMANO
				tamano = Integer.parseInt(prefs.getString("pref_sizefont_valor", "4"));
				// At 9 the value stays 9 but is still saved and reapplied.
				if (tamano < 9) {
					tamano++;
				}
				prefs.edit().putString("pref_sizefont_valor", String.valueOf(tamano)).commit();

				webView.loadUrl("javascript:escalaLetra(" + tamano + ")");

				return true;
			case 3: // DISMINUIR TAMANO
				tamano = Integer.parseInt(prefs.getString("pref_sizefont_valor", "4"));
				// At 1 the value stays 1, the smallest size.
				if (tamano > 1) {
					tamano--;
				}
				prefs.edit().putString("pref_sizefont_valor", String.valueOf(tamano)).commit();

				webView.loadUrl("javascript:escalaLetra(" + tamano + ")");
				return true;



			default:
				return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Exposed to the page in onCreate. Only methods marked JavascriptInterface are reachable from
	 * JavaScript.
	 */
	public class ActivitiesJavaScriptInterface {

		Context context;

		ActivitiesJavaScriptInterface(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void showToast(String toast) {
			// Speech needs the sound pref, which defaults to true, and an existing
			// MainActivity.tts. Slashes become spaces and parentheses are dropped, so "(sich)
			// waschen/wusch" is spoken as "sich waschen wusch". QUEUE_FLUSH cuts off any earlier
			// utterance.
			if (MainActivity.settingsPrefs.getBoolean("pref_sonido_valor", true)) {
				if (MainActivity.tts != null)
				{
					MainActivity.tts.setLanguage(Locale.GERMANY);
					MainActivity.tts.speak(toast.replaceAll("/"," ").replace("(","").replace(")",""), TextToSpeech.QUEUE_FLUSH, null);

				}
			}
			// The toast shows the original text, slashes and parentheses included.
			Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
		}


	}

}
