package com.gmail.bunterdickhaeuter.verben;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {

    TextView copyrightText, appNameText, versionText,loadingText;
    ValueAnimator anim;
    Timer timer;

    /**
     * An empty code leaves the locale unchanged. Otherwise both the JVM default and the base
     * context's resources switch, so strings read afterwards use the new language.
     */
    public void setLocale(String lang)
    {
        if (lang.equalsIgnoreCase("")) return;
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    /**
     * Defaults to "de" when no language was saved. It reads the same file and key as VerbActivity.
     */
    public String getSavedLanguage()
    {
        return getSharedPreferences("mispreferencias", MODE_PRIVATE).getString("pref_idiomamostrar_valor", "de") ;
    }
    //--------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fijar vertical

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);



        // Runs after setContentView. Text set from code below uses the saved language, but text
        // inflated from the layout was resolved before the switch.
        setLocale(getSavedLanguage());
        copyrightText = findViewById(R.id.DERECHOS);
        appNameText = findViewById(R.id.NOMBRE_APP_LARGO);
        versionText = findViewById(R.id.VERSION);
        loadingText = findViewById(R.id.LOADING);

        copyrightText.setText(getResources().getString(R.string.INFO_DERECHOS));
        appNameText.setText("14000 Deutsche Verben");
        try {
            // getPackageInfo can throw NameNotFoundException, hence the fallback label.
            PackageInfo pckInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionText.setText("Ver: "+pckInfo.versionName);
        } catch (Exception e) {
           versionText.setText("Ver: unkown");
        }

        loadingText.setText(getResources().getString(R.string.cargando));

        // Text fades grey to red in 1000 ms, then back, until onDestroy. ArgbEvaluator blends each colour
        // channel; plain int interpolation would pass through unrelated colours.
        anim = ObjectAnimator.ofInt(loadingText, "textColor", 0xFFACACAC, 0xFFFF4040);
        anim.setDuration(1000);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.start();

        //Timer/Task and Intent are used to fire the MainActivity.class

        /*--------------------------------------------------------------------------------------*/
        /*-------------------- TIEMPO VISUALIZACION SPLASH  ------------------------------------*/
        /*--------------------------------------------------------------------------------------*/

        TimerTask closingActivty = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent() .setClass(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
        // Timer runs the task on its own background thread after 3000 ms, starting MainActivity
        // and closing the splash, unless onDestroy cancels it first.
        timer = new Timer();
        //set how long before to start calling the TimerTask (in milliseconds)
        timer.schedule(closingActivty, 3000);

    }

    // Left or recreated before the 3 s: no MainActivity from this instance, and no more blinking.
    @Override
    protected void onDestroy() {
        timer.cancel();
        anim.cancel();
        super.onDestroy();
    }
}
