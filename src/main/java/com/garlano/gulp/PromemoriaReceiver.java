/*
 * Receives each reminder alarm and starts PromemoriaService, passing on the slot number in the
 * extra "i", or -1 when the alarm carried none.
 */
package com.garlano.gulp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PromemoriaReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Starting intent service  to notify to user
		Intent serviceIntent = new Intent(context, PromemoriaService.class);
		serviceIntent.putExtra("i", intent.getIntExtra("i", -1));
		context.startService(serviceIntent);
	}



}
