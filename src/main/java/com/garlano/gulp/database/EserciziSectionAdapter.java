package com.garlano.gulp.database;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlano.gulp.EsercizioActivity;
import com.garlano.gulp.R;
import com.garlano.gulp.entity.Esercizio;

import java.util.ArrayList;

/**
 * Shows exercise rows and section header rows; a checkbox on a row stores the exercise in the
 * database or removes it.
 */
public class EserciziSectionAdapter extends ArrayAdapter<Esercizio> {

	private int idViewGroupResult;
	private ArrayList<Esercizio> results = new ArrayList<Esercizio>();
	private LayoutInflater mInflater;
	private Context mContext;


	public EserciziSectionAdapter(Context context, int idViewGroupResult, ArrayList<Esercizio> results) {
		super(context, idViewGroupResult,results);
		this.mInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.idViewGroupResult = idViewGroupResult;
		this.results = results;
		this.mContext = context;
	}

	@Override
    public int getCount() {return results.size();}

	/**
	 * The position serves as the id, so ids change when the list changes.
	 */
	@Override
	public long getItemId(int position) {return position;}

	@Override
	public Esercizio getItem(int position) { 
		return results.get(position); 
	}
	
	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {
		View view = null;
		// Section rows only show a title and accept neither clicks nor long clicks.
		if (results.get(position).isSection) {
			view = mInflater.inflate(R.layout.cell_section, null);
			//Non si puo`cliccare la sezione o selezionarla per cancellare
			view.setOnClickListener(null);
			view.setOnLongClickListener(null);
			view.setLongClickable(false);
			//imposta il testo
			TextView sectionView = (TextView) view.findViewById(R.id.list_item_section_text);
			sectionView.setText(results.get(position).titolo);
		} else {
			
			view = mInflater.inflate(idViewGroupResult, null);
			//Gestione degli eventi sulle celle in base agli oggetti che le contengono
			
			//Settiamo il titolo
			TextView esercizio = (TextView) view.findViewById(R.id.es_name);
			esercizio.setText(results.get(position).titolo);
			
			//Agiungiamo azioni all'immagine 1 (info)
			ImageView getInfo = (ImageView) view.findViewById(R.id.infoImage);
			getInfo.setOnClickListener(new View.OnClickListener() {
				//Avviare l'activity
				
				@Override
				public void onClick(View v) {
					// The whole Esercizio goes in the extra, which is possible because it is
					// Serializable.
					Intent intent = new Intent(mContext, EsercizioActivity.class);
					//Inserire un extra specificando l'esercizio (tralaltro tutto l'oggetto) 
					intent.putExtra("esercizio",results.get(position));
					//avviare l'activity
					mContext.startActivity(intent);
				}
			});

			//Agiungiamo azioni all'immagine 2 (selected) 
			ImageView selected = (ImageView) view.findViewById(R.id.checkBoxImage);
			selected.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) { 
					//Controllare se e` selected o unselected prendendo il tag
					ImageView current = (ImageView)v; 
					// The image tag holds the state, "selected" or "unselected", and is switched
					// together with the drawable.
					String tag =current.getTag().toString(); 
					
					if (tag.compareTo("selected")==0){// se è selected eliminiamo l'esercizio
						//Possiamo rendere unselected l'immagine
						//Prendiamo il contesto dal view
						current.setImageDrawable(v.getContext().getResources().getDrawable(R.drawable.unselected));
						current.setTag("unselected");
						//Elimina quest`esercizio dalla tabella esercizi del database (utilizzare idDatabase per riferimento)
						
						DatabaseAdapter db = new DatabaseAdapter(v.getContext());
						db.open();
						// Deletion uses the idDatabase saved when the exercise was inserted.
						db.deleteEsercizio(Integer.toString(results.get(position).idDatabase)); 
						db.close();
					} else if (tag.compareTo("unselected")==0){ // se è unselected inseriamo il nuovo esercizio

						//Possiamo rendere selected l'immagine 
						current.setImageDrawable(v.getContext().getResources().getDrawable(R.drawable.selected));
						current.setTag("selected");
						//Inserisce quest`esercizio agiungendolo alla tabella esercizi del database 
						
						DatabaseAdapter db = new DatabaseAdapter(v.getContext());
						db.open();
						// Keeping the returned id lets a later tap delete this row; a failed
						// insert stores -1.
						results.get(position).idDatabase = (int) db.inserisciEsercizio(results.get(position));
						db.close();
					}
				}
			});
		}
		return view;
	}
}
