/*
 * Re-registers the daily reminder alarms from the "pref" preferences when this receiver fires,
 * because alarms set through AlarmManager do not survive a reboot. It walks the slots from 0 to
 * count-1 and rebuilds each alarm exactly as PromemoriaActivity does, with the same intent and
 * request code, so the activity can still cancel them later.
 */
package com.garlano.gulp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Le memorie vendono tenute in sospeso con l'allarm manager.
 * Problema: quando spegniamo il cellulare, l'alarm viene spento e quindi non suona nix del tipo.
 * Quindi all'avvio bisogna ricontrollare le memorie che sono memorizzate nas shared preferences
 * e creare un alarm apposta per loro che avviserà l'utente quando l'ora arriva.
 */
public class PromemoriaAtBootReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Here check preferences and all the alarms which was set

		SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		// The default of -1 makes the loop run zero times when no reminder was ever saved.
		int count = settings.getInt("count", -1);
		for(int i = 0; i < count; i++)
		{
			Integer hour = settings.getInt("hour_" + i, 0);
			Integer minute = settings.getInt("minute_" + i, 0);
			setAlarm(context, hour, minute, i);
		}



	}




	private void setAlarm(Context context, Integer hour, Integer minute,Integer i)
	{
		Calendar cal =  Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, hour) ;
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, 0);
		// A time of day that has already passed today is first raised tomorrow.
		if(cal.before(Calendar.getInstance()))
			cal.add(Calendar.DAY_OF_MONTH, 1);


		Intent myIntent = new Intent(context, PromemoriaReceiver.class);
		// Dobbiamo passare con il bundle a promemoriaReceiver, ossia un log che ci dice se è il promemoria 1, 2 3 o 4
		// Questi dati vengono raccolti da alarm manager e riforniti a promemoriaReceiver
		myIntent.putExtra("i", i);
		// Request code i and the PromemoriaReceiver target must match those the activity uses, or
		// a deletion there would leave this alarm running.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, i, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
	}
}
