/*
 * Shows a second promotional screen with four localized text lines instead of three. The close
 * button finishes the activity. Tapping the store layout opens the developer's store page, first
 * through the market URI and, if that intent fails to start, through the web URL.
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

public class MoreAppsActivity extends AppCompatActivity {

    private TextView line1Text, line2Text,line3Text, line4Text;

    private RelativeLayout storeLayout;

    private ImageButton closeButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The close button id and store layout id are the same ones the single-offer screen uses,
        // so this layout must define both of them alongside the four PUBLICIDADOTRAS text ids.
        setContentView(R.layout.activity_publicidad2);

        closeButton = findViewById(R.id.BOTONCERRARPUBLICIDAD);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        line1Text = findViewById(R.id.PUBLICIDADOTRAS_APP1);
        line1Text.setText(R.string.publicidadotras_app1);

        line2Text = findViewById(R.id.PUBLICIDADOTRAS_APP2);
        line2Text.setText(R.string.publicidadotras_app2);

        line3Text = findViewById(R.id.PUBLICIDADOTRAS_APP3);
        line3Text.setText(R.string.publicidadotras_app3);

        line4Text = findViewById(R.id.PUBLICIDADOTRAS_APP4);
        line4Text.setText(R.string.publicidadotras_app4);

        storeLayout = findViewById(R.id.RELATIVELAYOUTPUBLICIDAD);

        // The whole layout is the click target, so a tap anywhere outside the close button leads
        // to the store.
        storeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent MiIntent = new Intent(Intent.ACTION_VIEW);
                // When no installed app handles the market scheme, startActivity throws
                // ActivityNotFoundException, and the catch falls back to the browser link.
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
