/*
 * Records tally entries. Each tap on the up or down button stores a Lingua row with that button's
 * counter set to 1, the other counter set to 0, and today's date formatted as dd/MM/yyyy, through
 * DatabaseAdapter.inserisciLingua. The history menu item opens LinguaHistoryActivity, which reads
 * those rows back. The database is opened once in onCreate and then used by both listeners.
 */
package com.garlano.gulp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.garlano.gulp.database.DatabaseAdapter;
import com.garlano.gulp.entity.Lingua;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LinguaActivity extends ActionBarActivity {
    ImageButton up, down;
    /**
     * One Lingua instance is reused for every insert. Each listener overwrites all three fields
     * before inserting, so no value carries over between taps.
     */
    Lingua lingua = new Lingua();
    /**
     * Constructed during field initialization, before onCreate runs. It must be opened in onCreate
     * before either listener can insert.
     */
    DatabaseAdapter db = new DatabaseAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lingua);

        db.open();

        up = (ImageButton) findViewById(R.id.up);
        down = (ImageButton) findViewById(R.id.down);

        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lingua.up = 1;
                lingua.down = 0;
                // Only the day is kept, so several taps on one day store separate rows carrying
                // the same date string.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date date = new Date();
                lingua.timestamp = dateFormat.format(date);
                db.inserisciLingua(lingua);
            }
        });

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the up handler with the two counters swapped.
                lingua.up = 0;
                lingua.down = 1;
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date date = new Date();
                lingua.timestamp = dateFormat.format(date);
                db.inserisciLingua(lingua);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lingua, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.history:
                Intent intent = new Intent(this, LinguaHistoryActivity.class);
                startActivity(intent);
                // Returning true marks the item as handled, so the superclass is not consulted.
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
