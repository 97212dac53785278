package com.garlano.gulp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.garlano.gulp.database.DatabaseHelper.EserciziTable;
import com.garlano.gulp.database.DatabaseHelper.LinguaTable;
import com.garlano.gulp.entity.Esercizio;
import com.garlano.gulp.entity.Lingua;

import java.util.ArrayList;

/**
 * Wraps the gulp.db tables; open() must be called before any other method, because every query
 * uses the database field it sets.
 */
public class DatabaseAdapter {

	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private Context context;

	/**
	 * Constructor -takes the context to allow the database to be
	 * opened/created
	 * 
	 * @param context
	 *            the Context within which to work
	 */
	public DatabaseAdapter(Context context) {
		this.context = context;
	}

	/**
	 * open the db
	 * 
	 * @return this
	 * @throws SQLException
	 *             if the database could be neither opened or created
	 */
	public DatabaseAdapter open() throws SQLException {
		dbHelper = new DatabaseHelper(context);
		// getWritableDatabase creates the tables through DatabaseHelper.onCreate on first use.
		database = dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * close the database
	 */
	public void close() {
		// Closing the helper also closes the database returned by open(); reopen with open()
		// before further calls.
		dbHelper.close();
	}

	/**
    * inserisce nel database un nuovo esercizio
    * @param esercizio - il bean contenente i dati da inserire
    * @return long - l'id del nuovo esercizio appena inserito
    */
	public long inserisciEsercizio(Esercizio esercizio) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(EserciziTable.TITOLO, esercizio.titolo);
		initialValues.put(EserciziTable.VIDEO, esercizio.videoYoutube);
		initialValues.put(EserciziTable.FOTO, esercizio.pathFoto);
		initialValues.put(EserciziTable.DESCRIZIONE, esercizio.descrizione);
		// The flag is stored as 1 or 0 because SQLite has no boolean type; getEsercizi reads it
		// back the same way.
		if (esercizio.isImportant == true) {
			initialValues.put(EserciziTable.IMPORTANT, 1);
		} else {
			initialValues.put(EserciziTable.IMPORTANT, 0);
		}
		// Returns the new row id, or -1 if the insert fails; callers keep it as idDatabase.
		return database.insert(EserciziTable.TABLE_NAME, null, initialValues);
	}
	
	
    /**
     * Returns every stored exercise in _id order, or an empty list when the table is empty.
     */
    public ArrayList<Esercizio> getEsercizi() {
    	//costruiamo l'array che conterrà gli esercizi estratti dal database
    	ArrayList<Esercizio> esercizi = new ArrayList<Esercizio>();

    	//eseguiamo la query al database
    	Cursor c = database.query(EserciziTable.TABLE_NAME, EserciziTable.COLUMNS, 
    							null, null, null, null,  EserciziTable._ID );
    	//scorriamo il cursore e aggiungiamo i risultati all'array
    	while (c.moveToNext()){
    		Esercizio esercizio = new Esercizio();
    		// Indexes follow EserciziTable.COLUMNS: 0 _id, 1 titolo, 2 video, 3 foto, 4
    		// descrizione, 5 important; index 6, done, is not read.
    		esercizio.idDatabase = c.getInt(0);
    		esercizio.titolo = c.getString(1);
    		esercizio.videoYoutube = c.getString(2);
    		esercizio.pathFoto = c.getString(3);
    		esercizio.descrizione = c.getString(4);
    		// Any value other than 1, including a null column read as 0, becomes false.
    		if (c.getInt(5) == 1) {
    			esercizio.isImportant = true;
    		} else {
    			esercizio.isImportant = false;
    		}
    		esercizi.add(esercizio);
    	}
    	c.close();
    	return esercizi;
    }
	
    /**
     * metodo per cancellare l'esercizio dalla tabella esercizi
     * @param idEsercizio id dell'esercizio da cancellare
     * @return vero se almeno una riga è stata cancellata
     */

	public boolean deleteEsercizio(String idEsercizio) {
		// The id is passed as a bound argument, so it is matched as a value and not as SQL text.
		return database.delete(EserciziTable.TABLE_NAME, DatabaseHelper.EserciziTable._ID + "=?",
				new String[] { idEsercizio }) > 0; //restituisce vero se la delete affetta almeno una riga della tabella.
	}
	
	/**
    * inserisce nel database un nuovo giudizio sull'esercizio del giorno
    * @param lingua - il bean contenente i dati da inserire
    * @return long - l'id della nuova riga inserita, oppure il numero di righe aggiornate
    */
	public long inserisciLingua(Lingua lingua) {
		// controlla che non ci sia già un oggetto esercizio del giorno con la stessa data
		Cursor mCursor =
			database.query(LinguaTable.TABLE_NAME, LinguaTable.COLUMNS, LinguaTable.DATAESERCIZIO + " LIKE ?",
					new String[] { "%" + lingua.timestamp + "%" }, null, null, null);

		// se non esiste ne creaiamo uno nuovo, altrimenti aggiorniamo quello che esite con i nuovi valori
		if (mCursor.getCount() <= 0) {
			mCursor.close();
			//creiamo il valore contenuto che verrà inserito dentro il database
			ContentValues initialValues = new ContentValues();
			initialValues.put(LinguaTable.DATAESERCIZIO, lingua.timestamp);
			initialValues.put(LinguaTable.UP, lingua.up);
			initialValues.put(LinguaTable.DOWN, lingua.down);
			//eseguiamo l'insert dei nuovi valori
			return database.insert(LinguaTable.TABLE_NAME, null, initialValues);
		} else {
			// If several rows match, the loop keeps the values of the last one, and those are the
			// values added to.
			Lingua appLingua = new Lingua();
			while(mCursor.moveToNext()){ 
				appLingua.timestamp = mCursor.getString(1);
				// LinguaTable.COLUMNS lists down before up, so index 3 is up and index 2 is down.
				appLingua.up =  mCursor.getInt(3);
				appLingua.down = mCursor.getInt(2);
			} 
			mCursor.close();
			ContentValues cv = new ContentValues();
			cv.put(LinguaTable.DATAESERCIZIO, lingua.timestamp);
			// Counts accumulate: a stored up of 4 plus an incoming up of 1 saves 5.
			cv.put(LinguaTable.UP, lingua.up + appLingua.up);
			cv.put(LinguaTable.DOWN, lingua.down +  appLingua.down);
			// The same LIKE pattern is used, so every row whose date contains the timestamp gets
			// the summed values.
			return database.update(LinguaTable.TABLE_NAME, cv, LinguaTable.DATAESERCIZIO + " LIKE ?",
					new String[] { "%" + lingua.timestamp + "%" });
		}	
	}
	
	
    /**
     * Ordering by EserciziTable._ID works here because both tables use the same _id column from
     * BaseColumns.
     */
    public ArrayList<Lingua> getLingua() {
    	//costruiamo l'array che conterrà i giudizi estratti dal database
    	ArrayList<Lingua> lingue = new ArrayList<Lingua>();

    	//eseguiamo la query al database
    	Cursor c = database.query(LinguaTable.TABLE_NAME, LinguaTable.COLUMNS, 
    							null, null, null, null,  EserciziTable._ID );
    	//scorriamo il cursore e aggiungiamo i risultati all'array
    	while (c.moveToNext()){
    		Lingua lingua = new Lingua();
    		lingua.timestamp = c.getString(1);
    		// Same index mapping as in inserisciLingua: 3 is up, 2 is down.
    		lingua.up = c.getInt(3); 
    		lingua.down = c.getInt(2);
    		lingue.add(lingua);
    	}
    	c.close();
    	return lingue;
    }
    
    //ATTENZIONE
    //METODO DA USARE SOLO SE SI VA A RESETTARE TUTTO
	public boolean deleteLingue() {
		// Removes every row of the preferiti table; returns false when it was already empty.
		return database.delete(LinguaTable.TABLE_NAME, null, null) > 0; 
	}


}
