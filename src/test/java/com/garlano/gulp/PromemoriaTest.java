/*
 * Tests the reminder screen and the alarm chain behind it. PromemoriaActivity stores up to four
 * reminders in the "pref" preferences as a count plus label_i, hour_i and minute_i for each slot.
 * For each reminder it schedules a daily RTC_WAKEUP alarm whose PendingIntent targets
 * PromemoriaReceiver, with the slot in the extra "i". When the alarm fires, the receiver starts
 * PromemoriaService with that slot. The service posts a notification carrying the slot's label,
 * and the notification opens MainActivity. A boot broadcast schedules every saved slot again.
 */
package com.garlano.gulp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Jobs 11 to 13: saving reminders, their alarms, the notification and the reboot. */
@RunWith(RobolectricTestRunner.class)
public class PromemoriaTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final SharedPreferences prefs = app.getSharedPreferences("pref", Context.MODE_PRIVATE);

    /**
     * Fills in the form as a user would, then taps save. The hour and minute are set with the
     * older TimePicker setters.
     */
    private static void save(PromemoriaActivity activity, String label, int hour, int minute) {
        ((EditText) activity.findViewById(R.id.promemoriaLabel)).setText(label);
        TimePicker picker = (TimePicker) activity.findViewById(R.id.promemoriaTP);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        activity.findViewById(R.id.salvaPromemoria).performClick();
    }

    private static TextView row(PromemoriaActivity activity, int i) {
        // The row TextViews memo_0, memo_1 and so on are looked up by name through getIdentifier.
        return (TextView) activity.findViewById(activity.getResources().getIdentifier("memo_" + i, "id", activity.getPackageName()));
    }

    /** The slot that each scheduled alarm hands to PromemoriaReceiver, in the order they were set. */
    private int[] alarmSlots() {
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        int[] slots = new int[scheduled.size()];
        for (int i = 0; i < slots.length; i++) {
            // The shadow of the PendingIntent gives back the intent that the alarm would send. The
            // default -1 makes a missing slot extra show up in the result.
            Intent intent = shadowOf(scheduled.get(i).operation).getSavedIntent();
            assertEquals(PromemoriaReceiver.class.getName(), intent.getComponent().getClassName());
            slots[i] = intent.getIntExtra("i", -1);
        }
        // The slots are sorted in ascending order, so comparisons depend only on which slots are
        // present, not on the order in which they were scheduled.
        Arrays.sort(slots);
        return slots;
    }

    /** A time of day that has passed must wait for tomorrow, not fire at once. */
    private void assertEveryAlarmIsAhead() {
        // The current time is read once, and any trigger at or before it fails.
        long now = Calendar.getInstance().getTimeInMillis();
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
            assertTrue(alarm.getTriggerAtMs() > now);
    }

    @Test
    public void savingAReminderStoresItsSlotShowsItsRowAndSetsADailyAlarm() {
        PromemoriaActivity activity = Robolectric.setupActivity(PromemoriaActivity.class);
        assertEquals(View.GONE, row(activity, 0).getVisibility());
        save(activity, "Bere", 8, 30);

        assertEquals(1, prefs.getInt("count", 0));
        // The stored label is the label plus " ore:" plus the hour, ":" and the minute, with no
        // zero padding: 8 and 30 give "Bere ore:8:30".
        assertEquals("Bere ore:8:30", prefs.getString("label_0", null));
        assertEquals(View.VISIBLE, row(activity, 0).getVisibility());
        assertEquals("Bere ore:8:30", row(activity, 0).getText().toString());
        assertEquals(View.GONE, row(activity, 1).getVisibility());

        // The alarm repeats every INTERVAL_DAY and triggers at 8:30 local time.
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(0, alarmSlots()[0]);

        // Midnight has already passed at any moment after it, so this alarm must be moved to the
        // next day. The check covers both alarms.
        save(activity, "Notte", 0, 0);
        assertEveryAlarmIsAhead();
    }

    @Test
    public void anEmptyLabelAndAFifthReminderAreRefused() {
        PromemoriaActivity activity = Robolectric.setupActivity(PromemoriaActivity.class);
        // An empty label is refused with a toast, and the count stays 0.
        save(activity, "", 9, 0);
        assertEquals("Devi inserire un'etichetta se vuoi salvare un promemoria!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs.getInt("count", 0));

        // Five saves, at 9:00 to 9:04. The fifth is refused with the limit toast, so the count
        // stays at 4, no label_4 is written, and only four alarms exist.
        for (int i = 0; i < 5; i++)
            save(activity, "M" + i, 9, i);
        assertEquals("Non puoi attivare più di 4 promemoria alla volta!", ShadowToast.getTextOfLatestToast());
        assertEquals(4, prefs.getInt("count", 0));
        assertNull(prefs.getString("label_4", null));
        assertEquals(4, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void deletingCancelsItsAlarmAndMovesTheLaterOnesDown() {
        PromemoriaActivity activity = Robolectric.setupActivity(PromemoriaActivity.class);
        save(activity, "A", 7, 0);
        save(activity, "B", 8, 15);
        save(activity, "C", 9, 45);

        // Deleting slot 0 out of three saved reminders.
        activity.findViewById(R.id.canc_memo_0).performClick();

        // B and C move down to slots 0 and 1, along with their hours and minutes. Slot 2 is
        // cleared and its row hidden. The alarms left carry slots 0 and 1, so none still points at
        // the vacated slot 2.
        assertEquals(2, prefs.getInt("count", 0));
        assertEquals("B ore:8:15", prefs.getString("label_0", null));
        assertEquals(8, prefs.getInt("hour_0", 0));
        assertEquals("C ore:9:45", prefs.getString("label_1", null));
        assertEquals(45, prefs.getInt("minute_1", 0));
        assertNull(prefs.getString("label_2", null));
        assertEquals("C ore:9:45", row(activity, 1).getText().toString());
        assertEquals(View.GONE, row(activity, 2).getVisibility());
        assertEquals("[0, 1]", Arrays.toString(alarmSlots()));
    }

    @Test
    public void theAlarmPostsTheReminderNotificationThatOpensMainActivity() throws Exception {
        PromemoriaActivity activity = Robolectric.setupActivity(PromemoriaActivity.class);
        save(activity, "Esercizi lingua", 10, 5);

        // send() fires the PendingIntent as the alarm would. Idling the main looper delivers the
        // broadcast to PromemoriaReceiver, which starts the service.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PromemoriaService.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("i", -1));

        // The service is built from the intent the receiver started, and onStartCommand is run by
        // hand.
        Robolectric.buildService(PromemoriaService.class, started).create().startCommand(0, 1);
        // The notification is posted with id 0. A sound is set, a tap opens MainActivity, and the
        // device vibrates for 500 ms.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("Gulp!", shadowOf(notification).getContentTitle().toString());
        // With no zero padding, 10 and 5 appear as "10:5".
        assertEquals("Esercizi lingua ore:10:5", shadowOf(notification).getContentText().toString());
        assertNotNull(notification.sound);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void aSlotWithNoLabelGivesTheFallbackAndWakesADarkScreen() {
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIsInteractive(false);
        // Slot 3 was never saved, so the label lookup misses and the fallback text is shown.
        // Because the screen is not interactive, the service takes a wake lock that is still held
        // after onStartCommand.
        Robolectric.buildService(PromemoriaService.class, new Intent().putExtra("i", 3)).create().startCommand(0, 1);
        assertEquals("Etichetta non trovata", shadowOf(shadowOf(notifications).getNotification(0)).getContentText().toString());
        assertTrue(shadowOf(power).getLatestWakeLock().isHeld());
    }

    @Test
    public void bootSetsEverySavedAlarmAgain() {
        // With empty preferences the count defaults to 0, so boot schedules nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        // The preferences are seeded directly, the way saving writes them. commit writes them
        // before the boot broadcast reads them. The midnight slot again checks that an alarm is
        // moved to the next day.
        prefs.edit().putInt("count", 2).putInt("hour_0", 0).putInt("minute_0", 0)
                .putInt("hour_1", 21).putInt("minute_1", 10).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[0, 1]", Arrays.toString(alarmSlots()));
        assertEveryAlarmIsAhead();
    }
}
