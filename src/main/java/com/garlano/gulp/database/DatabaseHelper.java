package com.garlano.gulp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.text.MessageFormat;

/**
 * Creates the esercizi and preferiti tables the first time gulp.db is opened.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "gulp.db";
	/**
	 * onUpgrade does nothing, so raising this number leaves existing tables as they are.
	 */
	private static final int DATABASE_VERSION = 1;
	
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME,null,DATABASE_VERSION);
	}
	
	
	
	public interface EserciziTable extends BaseColumns {
		String TABLE_NAME = "esercizi";

		String TITOLO 		= "titolo"; //TIPO: TEXT
		String VIDEO 		= "video";
		String FOTO         = "foto";
		String DESCRIZIONE  = "descrizione";
		String IMPORTANT    = "important";
		String DONE			= "done";
		
		/**
		 * The order of this array fixes the column indexes read in DatabaseAdapter.getEsercizi.
		 */
		String[] COLUMNS = new String[] {_ID, TITOLO, VIDEO, FOTO, DESCRIZIONE, IMPORTANT, DONE};
	}
	
	public interface LinguaTable extends BaseColumns {
		/**
		 * This table name differs from the interface name; queries must use TABLE_NAME.
		 */
		String TABLE_NAME = "preferiti";
		
		String DATAESERCIZIO		= "dataesercizio";
		String UP = "up";
		String DOWN = "down";
		
		/**
		 * down comes before up here, so cursor index 2 is down and index 3 is up.
		 */
		String[] COLUMNS = new String[] {_ID, DATAESERCIZIO, DOWN, UP};
	}
	
	
	/**
    * E' il comando con il quale creiamo la tabella esercizi
    */
	private static final String DATABASE_CREATE = "CREATE TABLE {0} ({1} INTEGER PRIMARY KEY AUTOINCREMENT, {2} TEXT NOT NULL, {3} TEXT , {4} TEXT , {5} TEXT, {6} INTEGER, {7} INTEGER);";
	
	
	
	/**
	 * Placeholders {0} to {4} are filled in this order: table name, _id, dataesercizio, up, down.
	 */
	private static final String DATABASE_LINGUA_CREATE = "CREATE TABLE {0} ({1} INTEGER PRIMARY KEY AUTOINCREMENT, {2} TEXT NOT NULL, {3} INTEGER , {4} INTEGER);";
	

	/**
	 * The MessageFormat arguments must follow the placeholder order of each CREATE string.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//creaiamo la nuova tabella ESERCIZI
		db.execSQL(MessageFormat.format(DATABASE_CREATE,
				EserciziTable.TABLE_NAME,
				EserciziTable._ID,
				EserciziTable.TITOLO,
				EserciziTable.VIDEO,
				EserciziTable.FOTO,
				EserciziTable.DESCRIZIONE,
				EserciziTable.IMPORTANT,
				EserciziTable.DONE));
		
		//creiamo la nuova tabella PREFERITI
		db.execSQL(MessageFormat.format(DATABASE_LINGUA_CREATE,
				LinguaTable.TABLE_NAME,
				LinguaTable._ID, 
				LinguaTable.DATAESERCIZIO, 
				LinguaTable.UP,
				LinguaTable.DOWN));
	}

	/**
	 * Non esegue alcun aggiornamento del database
	 * 
	 * @param db the Database on which to work
	 * @param oldVersion the old database version
	 * @param newVersion the new database version
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
