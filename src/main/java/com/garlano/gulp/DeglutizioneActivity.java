/*
 * Shows a list of four categories and routes a tap to the next screen. The first three rows open
 * EserciziActivity with the name of an XML asset in the "xml" extra. The fourth row opens
 * GinnasticaMuscolareActivity with no extra. The row position alone picks the target, so the order
 * of entries in cat must match the switch cases in the click listener. The action bar home button
 * acts as Back.
 */
package com.garlano.gulp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlano.gulp.adapter.CellAdapter;

import java.util.ArrayList;

public class DeglutizioneActivity extends ActionBarActivity {

    /**
     * Row labels. Their positions 0–3 are the values the click listener switches on, so reordering
     * labels here means reordering the cases too.
     */
    ArrayList<String> cat = new ArrayList<String>();

    ListView listView;
    CellAdapter cellAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deglutizione);
        getSupportActionBar().setHomeButtonEnabled(true);

        cat.add("Liquidi");
        cat.add("Semisolidi");
        cat.add("Solidi");
        cat.add("Ginnastica Muscolare");

        listView = (ListView) findViewById(R.id.list_view);

        // CellAdapter receives the cell_cat layout and these labels and renders one row per label.
        cellAdapter = new CellAdapter(this, R.layout.cell_cat, cat);

        listView.setAdapter(cellAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // One intent serves cases 0–2, which differ only in the asset name. Case 3 ignores
                // it and builds its own intent.
                Intent intent = new Intent(DeglutizioneActivity.this, EserciziActivity.class);;

                // i is the tapped row's position. A position outside 0–3 matches no case, and
                // nothing is started.
                switch (i){
                    case 0:
                        intent.putExtra("xml","liquidi.xml");
                        startActivity(intent);
                        break;
                    case 1:
                        intent.putExtra("xml","semisolidi.xml");
                        startActivity(intent);
                        break;
                    case 2:
                        intent.putExtra("xml","solidi.xml");
                        startActivity(intent);
                        break;
                    case 3:
                        Intent intentGinnastica = new Intent(DeglutizioneActivity.this, GinnasticaMuscolareActivity.class);
                        startActivity(intentGinnastica);
                        break;
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.deglutizione, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                // The action bar home button behaves like the Back key, finishing this screen and
                // returning to the previous one.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
