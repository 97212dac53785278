/*
 * Displays one exercise received as a serialized Esercizio in the "esercizio" extra: its title,
 * description, an optional image and, when it is flagged important, a warning button that opens a
 * dialog. The options menu keeps its video item only when the exercise has a videoYoutube value.
 * Selecting that item starts YoutubeVideo with the value in the "id" extra. Both menu callbacks
 * read the esercizio field, so they rely on onCreate having set it.
 */
package com.garlano.gulp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlano.gulp.entity.Esercizio;

public class EsercizioActivity extends ActionBarActivity{

    /**
     * Read from the launching intent in onCreate and used again by both menu callbacks.
     */
    Esercizio esercizio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esercizio);

        esercizio = (Esercizio) getIntent().getSerializableExtra("esercizio");

        // The warning button is shown only for exercises whose isimportant attribute was "yes".
        // Otherwise the button keeps the visibility given in the layout.
        if(esercizio.isImportant){
            ((ImageButton) findViewById(R.id.important)).setVisibility(View.VISIBLE);
            ((ImageButton) findViewById(R.id.important)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(EsercizioActivity.this);
                    builder.setTitle("Attenzione");
                    builder.setMessage("Prima di eseguire questo esercizio leggi attentamente gli accorgimenti nella sezione info! Grazie.");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Fine", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });
        }

        // HandleXml fills pathFoto through DOM getAttribute, which yields an empty string for a
        // missing attribute. That is why both null and empty mean no image.
        if(esercizio.pathFoto != null && esercizio.pathFoto.compareTo("")!=0) {
            // strip the file extension to get the drawable resource name
            String drawable = esercizio.pathFoto.substring(0, esercizio.pathFoto.length() - 4);
            // The name is resolved at runtime among the app's drawables, and getIdentifier returns
            // 0 when none matches. Example: "esercizio.png" minus its last four characters looks
            // up "esercizio".
            int drawableId = getResources().getIdentifier(drawable, "drawable", getPackageName());

            // If decoding runs out of memory, the error is swallowed and the image view keeps what
            // the layout defines.
            try{
                ((ImageView) findViewById(R.id.immagineEsercizio)).setImageDrawable(getResources().getDrawable(drawableId));
            } catch (OutOfMemoryError err){

            }
        }

        ((TextView) findViewById(R.id.titoloEsercizio)).setText(esercizio.titolo);
        ((TextView) findViewById(R.id.descrizioneEsercizio)).setText(esercizio.descrizione);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.esercizio, menu);

        // Same null-or-empty test as for the photo. With no video value the item is removed, so it
        // can never be selected.
        if(esercizio.videoYoutube == null || esercizio.videoYoutube.compareTo("")==0)
            menu.removeItem(R.id.action_watch_video);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.action_watch_video:
                String video = esercizio.videoYoutube;
                // YoutubeVideo receives the attribute value exactly as parsed, under the "id" key.
                Intent intent = new Intent(this, YoutubeVideo.class);
                intent.putExtra("id",video);
                startActivity(intent);
                break;
        }
        // Reached even after the video item is handled, so the return value always comes from the
        // superclass.
        return super.onOptionsItemSelected(item);
    }
}
