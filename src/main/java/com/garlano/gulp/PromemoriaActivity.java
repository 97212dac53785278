/*
 * Lets the user keep up to four daily reminders in the "pref" shared preferences. Each reminder is
 * a slot stored under the keys label_N, hour_N and minute_N, for N from 0 to count-1, and a count
 * key holds the number of slots. Saving writes the next free slot and registers a repeating daily
 * alarm whose PendingIntent uses the slot number as its request code, so deleteAlarm can rebuild
 * that PendingIntent and cancel the alarm. Deleting a slot cancels its alarm, shifts every later
 * slot down by one so the slots stay contiguous, and lowers count. refreshPromemoria must run
 * after every change, because it alone shows the first count rows and hides the rest.
 */
package com.garlano.gulp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class PromemoriaActivity extends ActionBarActivity
{
	public static final String PREFS_NAME = "pref";
	/**
	 * Opened in onCreate before any listener can run; every helper reads and commits through it.
	 */
	SharedPreferences settings;
	public static final String NO_MEMO		= "Nessuna memo impostata";


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promemoria);

		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		refreshPromemoria();
		findViewById(R.id.salvaPromemoria).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Context context = getApplicationContext();

				SharedPreferences.Editor editor = settings.edit();
				// Prendiamo il valore scrito nella editbox
				String label = ((EditText)findViewById(R.id.promemoriaLabel)).getText().toString();
				// Se la label è null oppure è una stringa vuota nn lo accettiamo
				if(label == null || label.compareTo("") == 0 )
				{
					CharSequence text = "Devi inserire un'etichetta se vuoi salvare un promemoria!";
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
					return;
				}
				TimePicker timePicker = (TimePicker)findViewById(R.id.promemoriaTP);

				Integer hour = timePicker.getCurrentHour();
				Integer minute = timePicker.getCurrentMinute();
				// The number of reminders already saved is also the slot the new one takes: with
				// two saved, the new reminder goes to slot 2 and count becomes 3.
				Integer count = settings.getInt("count", 0);
				// Four is the number of rows and delete buttons wired in this class, so a fifth
				// slot would have no row to appear in.
				if(count == 4)
				{
					CharSequence text = "Non puoi attivare più di 4 promemoria alla volta!";
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
					return;
				}
				setPrefs(label, hour, minute, count);
				setAlarm(hour, minute, count);
				// count is raised only after setPrefs and setAlarm have written the slot, so the
				// refresh that follows finds a complete row.
				editor.putInt("count", count + 1);
				editor.commit();
				refreshPromemoria();
			}
		});

		setOnClickListenerDeletePromemoria();
	}


	/**
	 * Questa funzione setta i listener on click per tutti e 4 i button delete.
	 * Quando si clicca, bisogna cancellare il promemoria e riordinare quelli successivi.
	 */
	private void setOnClickListenerDeletePromemoria()
	{

		// Usiamo il resources perche prende il resources della classe passata..
		Resources res = getResources();
		for(int i = 0;  i < 4; i++)
		{
			// Prendiamo i buttons con un click listener
			final int currentI = i;
			// Buttons are found by name, canc_memo_0 to canc_memo_3, so the layout must define all
			// four ids.
			int idButton = res.getIdentifier("canc_memo_" + i, "id", getApplicationContext().getPackageName());
			Button button = (Button)findViewById(idButton);
			button.setOnClickListener(new View.OnClickListener()
			{
					@Override
					public void onClick(View v)
					{
						// Order matters: the slot's alarm and prefs go first, reArrangePromemorias
						// still reads the old count to shift the later slots, and only then is the
						// list redrawn.
						deleteAlarm(currentI);

						deletePrefs(currentI);

						reArrangePromemorias(currentI);

						refreshPromemoria();
					}
			});


		}

	}

	private void deleteAlarm(int currentI)
	{
		// Annulla l'alarm number for this promemoria though pending intents
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The intent and request code must match those built in setAlarm, because AlarmManager
		// cancels only a matching PendingIntent; the request code counts in that match, the extras
		// do not.
		Intent myIntent = new Intent(this, PromemoriaReceiver.class);
		myIntent.putExtra("i", currentI);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, currentI, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(pendingIntent);

	}

	private void deletePrefs(int currentI)
	{

		// Toglie i pref relative a quella memo perche sarà sostituita da quella successiva
		SharedPreferences.Editor editor = settings.edit();
		editor.remove("label_" + currentI);
		editor.remove("hour_" + currentI);
		editor.remove("minute_" + currentI);
		editor.commit();

	}

	private void reArrangePromemorias(int currentI)
	{

		int count = settings.getInt("count", 0);
		// Example: with count 3 and slot 0 deleted, slot 1 moves to 0 and slot 2 moves to 1, then
		// count drops to 2; deleting the last slot runs no iteration and only lowers count.
		for(int i = currentI +1;  i < count; i++)
		{
			String currentLabel = settings.getString("label_" + i, null);
			Integer currentHour = settings.getInt("hour_" + i, 0);
			Integer currentMinute = settings.getInt("minute_" + i, 0);
			// La label salvata contiene gia l'orario, lo togliamo prima di risalvarla
			String suffix = " ore:" + currentHour + ":" + currentMinute;
			// Without this stripping, re-saving through setPrefs would append the time a second
			// time, as in "Bere ore:8:30 ore:8:30".
			if(currentLabel != null && currentLabel.endsWith(suffix))
				currentLabel = currentLabel.substring(0, currentLabel.length() - suffix.length());
			// Toglie per permettere nuovi aggiornamenti
			deleteAlarm(i);
			deletePrefs(i);
			// Setta i nuovi promemorie
			setPrefs(currentLabel, currentHour, currentMinute, i-1);
			setAlarm(currentHour, currentMinute, i-1);


		}
		count--;
		// Setta il count pref con il riordino
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("count", count);
		editor.commit();


	}

	/**
	 * Crea e setta nelle preferences una stringa che non e altro la label + alle ore ecc esempio: Bere ore:8:30
	 */
	private void setPrefs(String label, Integer hour, Integer minute, Integer i)
	{
		SharedPreferences.Editor editor = settings.edit();
		// The stored text is the label, then " ore:", then the hour and minute without padding, so
		// 8 and 5 give "Bere ore:8:5"; hour and minute are also kept as numbers so alarms can be
		// rebuilt.
		editor.putString("label_" + i.toString(),
				label + " ore:" + hour + ":" + minute);

		editor.putInt("hour_" + i.toString(), hour);
		editor.putInt("minute_" + i.toString(), minute);

		editor.commit();

	}

	/**
	 * Quando viene creatto un nuovo promemoria, si registra un nuovo alarm giornaliero nell'alarm manager di android.
	 * Le info vengono raccolte dalle impostazioni del timer picker
	 * e dal countPromemoria che indica quale sarà il numero del promemoria.
	 * @param i personal id of promemorias
	 */
	private void setAlarm(Integer hour, Integer minute,Integer i)
	{
		// The first trigger is the next chosen hour and minute with seconds set to zero, today or,
		// once that time has passed, tomorrow; RTC_WAKEUP wakes the device, and the alarm repeats
		// every INTERVAL_DAY.
		Calendar cal =  Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, hour) ;
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, 0);
		if(cal.before(Calendar.getInstance()))
			cal.add(Calendar.DAY_OF_MONTH, 1);

		Intent myIntent = new Intent(this, PromemoriaReceiver.class);
		// Dobbiamo passare con il bundle a promemoriaReceiver, ossia un log che ci dice se è il promemoria 1, 2 3 o 4
		myIntent.putExtra("i", i);
		// Request code i keeps each slot's alarm separate; FLAG_UPDATE_CURRENT makes a later alarm
		// for the same slot reuse the PendingIntent with the new extra.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, i,myIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

	}


	/**
	 * In questo metodo viene refreshato il layout di promemoria che fornisce il resoconto delle 4 memorias ancora impostate .
	 * Per fare ciò dobbiamo analizzare le preferences.
	 * Vengono mostrate solo le prime count memo, le altre sono nascoste.
	 */
	private void refreshPromemoria()
	{
		// Usiamo il resources perche prende il resources dla classe passata..
		Resources res = getResources();
		// Mantiene il numero di promemoria
		Integer count = settings.getInt("count", 0);

		// All four rows are visited every time, so rows beyond count are hidden again after a
		// deletion.
		for(int i = 0;  i < 4; i++)
		{
			// Prendiamo il bottone e la view text del relativo memo
			int idText = res.getIdentifier("memo_" + i, "id", getApplicationContext().getPackageName());
			int idButton = res.getIdentifier("canc_memo_"+ i, "id", getApplicationContext().getPackageName());

			TextView textV = (TextView)findViewById(idText);
			Button button = (Button)findViewById(idButton);
			// Se non è settato un alarm, viene ignorato. Altrimenti settato con il prefs promem
			if(i < count)
			{
				// Prendiamo il pref
				String prefs = settings.getString("label_"+ i, "Nessuna Memo Impostata");
				textV.setText(prefs);
				textV.setVisibility(View.VISIBLE);
				button.setVisibility(View.VISIBLE);
			}
			else
			{
				textV.setVisibility(View.GONE);
				button.setVisibility(View.GONE);
			}



		}

	}
}
