/*
 * Lists exercises read through DatabaseAdapter.getEsercizi and opens EsercizioActivity for the
 * tapped one, passing the Esercizio itself in the "esercizio" extra. The menu leads to
 * LinguaActivity and PromemoriaActivity.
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

import com.garlano.gulp.adapter.EserciziAdapter;
import com.garlano.gulp.database.DatabaseAdapter;
import com.garlano.gulp.entity.Esercizio;

import java.util.ArrayList;

public class ProgrammaActivity extends ActionBarActivity {

    /**
     * The click listener also reads this list, so a ListView position must equal the index here.
     * The adapter is built on this same list.
     */
    ArrayList<Esercizio> esercizi;
    public ListView listView;

    EserciziAdapter cellAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programma);

        DatabaseAdapter db = new DatabaseAdapter(this);
        db.open();

        esercizi = db.getEsercizi();
        db.close();

        listView = (ListView) findViewById(R.id.list_view);

        // Uses cell_es_simple, unlike the cell_es layout used by EserciziActivity.
        cellAdapter = new EserciziAdapter(this, R.layout.cell_es_simple, esercizi);

        listView.setAdapter(cellAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                Intent intent = new Intent(ProgrammaActivity.this, EsercizioActivity.class);
                // The receiving screen reads this back with getSerializableExtra under the same
                // "esercizio" key.
                intent.putExtra("esercizio", esercizi.get(i));
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.programma, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            // Each screen inflates its own menu. Here R.id.lingua opens LinguaActivity, while in
            // LinguaHistoryActivity the same id deletes the history.
            case R.id.lingua:
                Intent intentLingua = new Intent(this, LinguaActivity.class);
                startActivity(intentLingua);
                return true;
            case R.id.memo:
                Intent intent = new Intent(this, PromemoriaActivity.class);
                startActivity(intent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
