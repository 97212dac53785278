/*
 * Opens the XML asset named by the "xml" extra, parses it into Esercizio objects through HandleXml
 * and shows them in a list. lingua.xml, labbra.xml and mandibola.xml go through
 * parseXmlEserciziSection, which inserts section header rows, and are shown with
 * EserciziSectionAdapter. Every other asset is parsed flat and shown with EserciziAdapter. The
 * same three-name test appears in both places and the two must stay in step.
 */
package com.garlano.gulp;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.garlano.gulp.adapter.EserciziAdapter;
import com.garlano.gulp.database.EserciziSectionAdapter;
import com.garlano.gulp.entity.Esercizio;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class EserciziActivity extends Activity {

    ArrayList<Esercizio> esercizi;

    ListView listView;
    EserciziAdapter cellAdapter;
    EserciziSectionAdapter cellSectionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esercizi);

        // Set by DeglutizioneActivity or GinnasticaMuscolareActivity to an asset file name.
        String xml = getIntent().getStringExtra("xml");

        AssetManager assetManager = getAssets();

        try {
            InputStream is = assetManager.open(xml);
            // The int argument selects which title table HandleXml uses for headers: 0 for labbra,
            // 1 for lingua, 2 for mandibola, regardless of the order of these branches.
            if(xml.equals("lingua.xml"))
                esercizi = HandleXml.parseXmlEserciziSection(is,1);
            else if(xml.equals("labbra.xml"))
                esercizi = HandleXml.parseXmlEserciziSection(is,0);
            else if(xml.equals("mandibola.xml"))
                esercizi = HandleXml.parseXmlEserciziSection(is,2);
            else
                esercizi = HandleXml.parseXmlEsercizi(is);
        } catch (IOException e) {
            // An asset that cannot be opened is only logged, and execution continues to the
            // adapter setup below.
            e.printStackTrace();
        }

        listView = (ListView) findViewById(R.id.list_view);

        // This must list the same three names as the parsing branch, or a list containing section
        // header rows would be handed to the plain adapter.
        if(xml.equals("lingua.xml") || xml.equals("labbra.xml") || xml.equals("mandibola.xml")){
            cellSectionAdapter = new EserciziSectionAdapter(this,R.layout.cell_es, esercizi);
            listView.setAdapter(cellSectionAdapter);
        } else {
            cellAdapter = new EserciziAdapter(this, R.layout.cell_es, esercizi);
            listView.setAdapter(cellAdapter);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.esercizi, menu);
        return true;
    }
}
