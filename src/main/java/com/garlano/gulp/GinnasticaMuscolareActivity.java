/*
 * Lists six categories and opens EserciziActivity with the asset file matching the tapped row.
 * Three of these assets, labbra.xml, lingua.xml and mandibola.xml, are the names EserciziActivity
 * parses into sectioned lists, so renaming them here requires the same change there. The row order
 * in cat must match the switch cases.
 */
package com.garlano.gulp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlano.gulp.adapter.CellAdapter;

import java.util.ArrayList;

public class GinnasticaMuscolareActivity extends ActionBarActivity {

    /**
     * Positions 0–5 here are the cases in the click listener. A label added without a matching
     * case gives a row that does nothing when tapped.
     */
    ArrayList<String> cat = new ArrayList<String>();

    ListView listView;
    CellAdapter cellAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ginnastica_muscolare);
        getSupportActionBar().setHomeButtonEnabled(true);

        cat.add("Guance");
        cat.add("Labbra");
        cat.add("Lingua");
        cat.add("Mandibola");
        cat.add("Mento");
        cat.add("Pavimento");

        listView = (ListView) findViewById(R.id.list_view);

        // Uses the same adapter and cell layout as DeglutizioneActivity, so both category screens
        // render rows the same way.
        cellAdapter = new CellAdapter(this, R.layout.cell_cat, cat);

        listView.setAdapter(cellAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Every case reuses this one intent and changes only the asset name.
                Intent intent = new Intent(GinnasticaMuscolareActivity.this, EserciziActivity.class);;

                // i is the tapped row's position. Values above 5 match no case.
                switch (i){
                    case 0:
                        intent.putExtra("xml","guance.xml");
                        startActivity(intent);
                        break;
                    case 1:
                        intent.putExtra("xml","labbra.xml");
                        startActivity(intent);
                        break;
                    case 2:
                        intent.putExtra("xml","lingua.xml");
                        startActivity(intent);
                        break;
                    case 3:
                        intent.putExtra("xml","mandibola.xml");
                        startActivity(intent);
                        break;
                    case 4:
                        intent.putExtra("xml","mento.xml");
                        startActivity(intent);
                        break;
                    case 5:
                        intent.putExtra("xml","pavimento.xml");
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ginnastica_muscolare, menu);
        return true;
    }
}
