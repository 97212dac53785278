/*
 * Shows every stored Lingua row in a list, with a summary line giving the number of rows and the
 * summed up and down counters. The menu item deletes all rows from the database and empties the
 * adapter, replacing the summary with an empty-list message.
 */
package com.garlano.gulp;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.garlano.gulp.adapter.LingueAdapter;
import com.garlano.gulp.database.DatabaseAdapter;
import com.garlano.gulp.entity.Lingua;

import java.util.ArrayList;

public class LinguaHistoryActivity extends ActionBarActivity {

    /**
     * Replaced by the result of db.getLingua() in onCreate, and the adapter is built on that
     * result.
     */
    ArrayList<Lingua> lingue = new ArrayList<Lingua>();
    ListView listView;
    LingueAdapter linAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lingua_history);

        DatabaseAdapter db = new DatabaseAdapter(this);
        db.open();

        lingue = db.getLingua();
        db.close();

        linAdapter = new LingueAdapter(this, R.layout.cell_lin, lingue);

        listView = (ListView) findViewById(R.id.list_view);

        listView.setAdapter(linAdapter);

        // Rows written by LinguaActivity hold 1 in exactly one counter, so the totals count taps.
        // Example: rows (1,0), (1,0), (0,1) give 2 up and 1 down, and the message reports 3 as the
        // day count.
        int totalUp=0, totalDown=0;

        for(Lingua lin : lingue){
            totalUp+=lin.up;
            totalDown+=lin.down;
        }

        ((TextView) findViewById(R.id.conteggio_totale)).setText("In " + lingue.size()+ " giorni: "+totalUp+ " Lingua su e "+totalDown+" Lingua giu");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lingua_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.lingua:
                // A fresh DatabaseAdapter is opened here because the one from onCreate was local
                // and is not kept.
                DatabaseAdapter db = new DatabaseAdapter(this);
                db.open();
                db.deleteLingue();
                db.close();
                // The database and the on-screen list are cleared separately. Deleting the rows
                // alone would leave the old entries visible until the screen is recreated.
                linAdapter.clear();
                linAdapter.notifyDataSetChanged();
                ((TextView) findViewById(R.id.conteggio_totale)).setText("Lista vuota");
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
