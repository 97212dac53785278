/*
 * Binds a list of Esercizio objects to rows whose layout is the resource id given to the
 * constructor. With cell_es_simple, the info image deletes the exercise from the database and from
 * the list. With any other layout, the info image opens EsercizioActivity for that exercise, and a
 * checkbox image adds the exercise to the database or removes it. The row id returned on insert is
 * kept in idDatabase, which later deletions use.
 */
package com.garlano.gulp.adapter;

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
import com.garlano.gulp.database.DatabaseAdapter;
import com.garlano.gulp.entity.Esercizio;

import java.util.ArrayList;

public class EserciziAdapter extends ArrayAdapter<Esercizio>
{
	private LayoutInflater mInflater;
	private int idViewGroupResult;
	/**
	 * Replaced in the constructor by the list passed in; getView, getItem and getCount all read
	 * it.
	 */
	private ArrayList<Esercizio> results = new ArrayList<Esercizio>();
	private Context mContext;
	// Se alla creazione passiam resource completo allora generiamo il cell complete mentre se passiam simple annulla mostra il testo strettamente necessario
	public EserciziAdapter(Context context, int resource, ArrayList<Esercizio> objects)
	{
		super(context, resource, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		idViewGroupResult = resource;
		results = objects;
		mContext = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Recycled rows keep their old views, and listeners are set again on every call so they
		// refer to the current position.
		if (convertView == null)
			convertView = mInflater.inflate(idViewGroupResult, null);
		TextView esercizio = (TextView) convertView.findViewById(R.id.es_name);
		esercizio.setText(results.get(position).titolo);
		ImageView getInfo = (ImageView) convertView.findViewById(R.id.infoImage);
		// Listener sulle immagini della cella
		if(idViewGroupResult == R.layout.cell_es_simple)
		{
			getInfo.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Dobbiamo cancellare l'esercizio...
					// Cancella dal db
					DatabaseAdapter db = new DatabaseAdapter(mContext);
					db.open();
					// The row is deleted by its idDatabase, so the exercise must already carry the
					// id of its database row.
					db.deleteEsercizio(Integer.toString(results.get(position).idDatabase));
					db.close();
					// remove goes through ArrayAdapter, and notifyDataSetChanged redraws the list
					// without the row.
					remove(getItem(position));
					notifyDataSetChanged(); // refresha la view

				}
			});
		}
		else
		{
			getInfo.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Mostra la pagina esercizio activity
					Intent intent = new Intent(mContext,
							EsercizioActivity.class);
					// The whole exercise is passed, which is possible because Esercizio is
					// Serializable.
					intent.putExtra("esercizio",
							results.get(position));
					mContext.startActivity(intent);
				}
			});
			// Check box gestisce la selezionazione in my esercizi
			ImageView selected = (ImageView) convertView.findViewById(R.id.checkBoxImage);
			selected.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ImageView current = ((ImageView)v);
					// The tag, not the drawable, holds the state; it must start as "selected" or
					// "unselected", and any other value leaves the row unchanged.
					String status = current.getTag().toString();
					// Se l'esercizio adesso è selezionato, allora è chiaro che vogliamo cancellarlo dai dati salvati dell'applicaione
					if( status.compareTo("selected") == 0)
					{
						current.setImageDrawable(v.getContext().getResources().getDrawable(R.drawable.unselected));
						current.setTag("unselected");
						// Cancella elemento
						DatabaseAdapter db = new DatabaseAdapter(v.getContext());
						db.open();
						db.deleteEsercizio(Integer.toString(results.get(position).idDatabase));
						db.close();
					}
					else if( status.compareTo("unselected") == 0)
					{
						current.setImageDrawable(v.getContext().getResources().getDrawable(R.drawable.selected));
						current.setTag("selected");
						// Elemento deve essere inserito
						DatabaseAdapter db = new DatabaseAdapter(v.getContext());
						db.open();
						// The new row id is stored back in the item, so the next unselect deletes
						// that same row.
						results.get(position).idDatabase = (int)db.inserisciEsercizio(results.get(position));
						db.close();

					}

				}

			});
		}


		return convertView;
	}
	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so it changes when an earlier item is removed.
		return position;
	}
	@Override
	public Esercizio getItem(int position)
	{
		return results.get(position);
	}
	@Override
	public int getCount()
	{
		return results.size();
	}


}
