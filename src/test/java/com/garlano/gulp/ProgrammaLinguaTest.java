/*
 * Covers the personal programme list, the tongue counter and its history. All three share one
 * DatabaseAdapter field opened on the Robolectric application. The programme test fills the
 * database through the solidi catalogue with CatalogoTest.start. The counter tests seed rows with
 * the lingua helper and read them back with getLingua, so each expected number is a sum of seeded
 * counts and taps.
 */
package com.garlano.gulp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garlano.gulp.database.DatabaseAdapter;
import com.garlano.gulp.entity.Esercizio;
import com.garlano.gulp.entity.Lingua;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** Jobs 8 to 10: my programme, the tongue tally and its history. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammaLinguaTest {

    /**
     * JUnit creates a new test instance for each test, so every test opens its own adapter.
     */
    private final DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();

    /**
     * Builds a row the way the app keys it: a day string in dd/MM/yyyy form, with separate counts
     * for up and down.
     */
    private static Lingua lingua(String day, int up, int down) {
        Lingua lingua = new Lingua();
        lingua.timestamp = day;
        lingua.up = up;
        lingua.down = down;
        return lingua;
    }

    @Test
    public void programmaListsOpensAndDeletesTheExercisesStoredFromACatalogue() {
        EserciziActivity catalogue = CatalogoTest.start(EserciziActivity.class, "solidi.xml");
        ListView catalogueList = (ListView) catalogue.findViewById(R.id.list_view);
        // Taps the checkbox on the first two solidi exercises, which stores both in the database.
        for (int i = 0; i < 2; i++)
            catalogueList.getAdapter().getView(i, null, catalogueList).findViewById(R.id.checkBoxImage).performClick();

        ProgrammaActivity activity = Robolectric.setupActivity(ProgrammaActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());

        // A tap on the row opens the detail with the Esercizio as a serializable extra. Row 1 is
        // "Masticazione alternata".
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EsercizioActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Masticazione alternata", ((Esercizio) detail.getSerializableExtra("esercizio")).titolo);

        // On this screen the row's infoImage deletes the exercise instead of opening it. The list
        // drops to one row, and the database keeps only the other exercise.
        list.getAdapter().getView(0, null, list).findViewById(R.id.infoImage).performClick();
        assertEquals(1, list.getAdapter().getCount());
        ArrayList<Esercizio> stored = db.getEsercizi();
        assertEquals(1, stored.size());
        assertEquals("Masticazione alternata", stored.get(0).titolo);

        // The menu items lingua and memo open the counter and the reminder screens.
        shadowOf(activity).clickMenuItem(R.id.lingua);
        assertEquals(LinguaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.memo);
        assertEquals(PromemoriaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapsOfOneDayAddUpInOneRowAndOtherDaysStayApart() {
        // An earlier day is seeded with 2 up and 5 down. Then up is tapped twice and down once
        // today.
        db.inserisciLingua(lingua("01/02/2026", 2, 5));
        LinguaActivity activity = Robolectric.setupActivity(LinguaActivity.class);
        activity.findViewById(R.id.up).performClick();
        activity.findViewById(R.id.up).performClick();
        activity.findViewById(R.id.down).performClick();

        ArrayList<Lingua> rows = db.getLingua();
        // The seeded row stays at 2 and 5, and a second row for today holds 2 and 1. Taps add only
        // to the row whose key is today's date.
        assertEquals(2, rows.size());
        assertEquals("01/02/2026", rows.get(0).timestamp);
        assertEquals(2, rows.get(0).up);
        assertEquals(5, rows.get(0).down);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), rows.get(1).timestamp);
        assertEquals(2, rows.get(1).up);
        assertEquals(1, rows.get(1).down);

        shadowOf(activity).clickMenuItem(R.id.history);
        assertEquals(LinguaHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyShowsTheRowsWithTotalsAndItsMenuEmptiesIt() {
        // Two seeded days, with 3 up and 1 down, then 0 up and 4 down. The summary adds them up: 3
        // + 0 = 3 up and 1 + 4 = 5 down, over 2 days.
        db.inserisciLingua(lingua("01/02/2026", 3, 1));
        db.inserisciLingua(lingua("02/02/2026", 0, 4));
        LinguaHistoryActivity activity = Robolectric.setupActivity(LinguaHistoryActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        TextView totale = (TextView) activity.findViewById(R.id.conteggio_totale);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("In 2 giorni: 3 Lingua su e 5 Lingua giu", totale.getText().toString());
        // Each row shows only its own counts, and row 0 is the first day inserted.
        TextView count = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.lin_count);
        assertEquals("Lingua su: 3, Lingua giu: 1", count.getText().toString());

        // On the history screen the lingua menu item empties the table: the summary becomes "Lista
        // vuota", and the adapter and the database are both empty.
        shadowOf(activity).clickMenuItem(R.id.lingua);
        assertEquals("Lista vuota", totale.getText().toString());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, db.getLingua().size());
    }
}
