/*
 * Shows a promotional screen with three localized text lines and two controls. The close button
 * finishes the activity. Tapping the store layout opens the developer's store page through a
 * market URI. If starting that intent throws, the same page is opened through the web URL instead.
 */
package com.gmail.bunterdickhaeuter.verben;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AdActivity extends AppCompatActivity {

    private TextView line1Text, line2Text, line3Text;

    private RelativeLayout storeLayout;

    private ImageButton closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The text views, close button and store layout are all looked up in this layout, so each
        // id must exist in it; otherwise findViewById returns null and the calls below throw.
        setContentView(R.layout.activity_publicidad);

        closeButton = findViewById(R.id.BOTONCERRARPUBLICIDAD);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        line1Text = findViewById(R.id.TEXTOPUBLICIDAD1);
        line1Text.setText(R.string.publicidad_cadena1);

        line2Text = findViewById(R.id.TEXTOPUBLICIDAD2);
        line2Text.setText(R.string.publicidad_cadena2);

        line3Text = findViewById(R.id.TEXTOPUBLICIDAD3);
        line3Text.setText(R.string.publicidad_cadena3);

        storeLayout = findViewById(R.id.RELATIVELAYOUTPUBLICIDAD);

        storeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent MiIntent = new Intent(Intent.ACTION_VIEW);
                // The market scheme needs an installed store app. When no activity handles it,
                // startActivity throws ActivityNotFoundException, and the catch sends the web URL
                // instead.
                MiIntent.setData(Uri.parse("market://developer?id=Sample%20Developer"));
                try
                {
                    startActivity(MiIntent);
                }
                catch(Exception e)
                {
                    // market app could not be opened, so open the web page instead
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Developer")));
                }
            }
        });


    }
}
