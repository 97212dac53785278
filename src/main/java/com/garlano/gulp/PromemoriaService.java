/*
 * Turns one reminder alarm into a notification. It reads the slot number from the extra "i", looks
 * up that slot's stored label in the "pref" preferences, and posts the label with vibration and
 * the default notification sound. Tapping the notification opens MainActivity. When the screen is
 * off, it also wakes the device for a few seconds.
 */
package com.garlano.gulp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;

public class PromemoriaService extends Service
{
	// NotificationManager - used to manage the notification
	private NotificationManager mManager;
	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		// Prendiamo l'id del alarmManager che ha rilevato la situazione
		int i = (intent.getIntExtra("i", -1));
		// Qui non possiamo usare PreferenceManager.getDefaultSharedPreferences(this); giacche non prende il file corretto
		SharedPreferences settings = getSharedPreferences("pref", MODE_PRIVATE);
		// Leggiamo la label salvata per questo promemoria
		String promemoria = settings.getString("label_" + i, null);

		// With -1 the lookup uses the key label_-1, which setPrefs never writes, so the fallback
		// text is shown.
		if(promemoria == null || promemoria.compareTo("") == 0)
			promemoria = "Etichetta non trovata";

		// Avvisiamo l'utente con una notifica
		mManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
		Notification notification = new Notification(com.garlano.gulp.R.drawable.ic_launcher,promemoria, System.currentTimeMillis());
		// CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity to the front instead
		// of stacking a new one.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(getApplicationContext(),0,notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(getApplicationContext(), "Gulp!", promemoria, pendingNotificationIntent);




		// Wakes up the screen if it is sleeping
		PowerManager pm = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		// Logs the screen state
		Log.e("screen on.................................", ""+isScreenOn);

		// If the screen is off then the code will execute
		if (!isScreenOn)
		{
			PowerManager.WakeLock wl = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "MyLock");
			// Both locks take a 10000 ms timeout, so each releases itself after ten seconds
			// without an explicit release.
			wl.acquire(10000);
			PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"MyCpuLock");

			wl_cpu.acquire(10000);

		}

		// Vibrate
		Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		// Waits half a second, then vibrates for half a second.
		SystemClock.sleep(500);

		v.vibrate(500);

		// Sound: suoneria di notifica predefinita
		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// The sound is attached before the notification is posted; every reminder is posted under
		// id 0, so a new one replaces any reminder still shown.
		notification.sound = sound;

		// Now post the notification using the NotificationManager
		mManager.notify(0, notification);
		// Its one job done, the service stops instead of staying in the background.
		stopSelf(startId);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}


}
