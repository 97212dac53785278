/*
 * Drives the catalogue screens under Robolectric: the two category lists, the exercise lists built
 * from XML assets, the checkbox that stores an exercise in the database, and the detail screen
 * with its hand-off to the video. Screens are opened either by Robolectric.setupActivity or by the
 * start helper, which passes the asset name in the "xml" extra. Each tap is checked by popping the
 * next started intent from the activity's shadow. The helpers are static and package-visible so
 * ProgrammaLinguaTest can reuse them. The exact row counts read from the database assume it is
 * empty when each test begins.
 */
package com.garlano.gulp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlano.gulp.adapter.EserciziAdapter;
import com.garlano.gulp.database.DatabaseAdapter;
import com.garlano.gulp.database.EserciziSectionAdapter;
import com.garlano.gulp.entity.Esercizio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/** Jobs 2 to 7: categories, exercise lists, the programme checkbox, the detail and the video. */
@RunWith(RobolectricTestRunner.class)
public class CatalogoTest {

    /**
     * The intent targets the Robolectric application, not a running activity. setup() runs the
     * whole lifecycle up to resume, so the list adapter is already filled when the caller reads
     * it.
     */
    static <T extends Activity> T start(Class<T> activity, String xml) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
        return Robolectric.buildActivity(activity, intent.putExtra("xml", xml)).setup().get();
    }

    /** Taps each row of a category list and returns where each tap led. */
    static ArrayList<Intent> tapRows(Activity activity, int expectedRows) {
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // The row count is checked before the loop, so an extra or missing row fails here instead
        // of causing an index error or passing unseen.
        assertEquals(expectedRows, list.getAdapter().getCount());
        ArrayList<Intent> started = new ArrayList<Intent>();
        for (int i = 0; i < expectedRows; i++) {
            // No row view is passed; the position and the id are both i.
            list.performItemClick(null, i, i);
            // getNextStartedActivity removes the intent from the shadow's queue, so each tap's
            // intent is read exactly once and in order. A tap that starts nothing adds null, and a
            // later dereference then fails.
            started.add(shadowOf(activity).getNextStartedActivity());
        }
        return started;
    }

    @Test
    public void deglutizioneRowsOpenTheThreeAssetsAndTheMuscleTraining() {
        DeglutizioneActivity activity = Robolectric.setupActivity(DeglutizioneActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // The cast to TextView also fixes the row layout: a row that is anything other than a bare
        // TextView fails here.
        assertEquals("Liquidi", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        ArrayList<Intent> started = tapRows(activity, 4);
        // Rows 0 to 2 map, in this order, to the three food-texture assets shown by
        // EserciziActivity. Row 3 goes to a different screen and carries no asset that is checked.
        String[] xml = {"liquidi.xml", "semisolidi.xml", "solidi.xml"};
        for (int i = 0; i < 3; i++) {
            assertEquals(EserciziActivity.class.getName(), started.get(i).getComponent().getClassName());
            assertEquals(xml[i], started.get(i).getStringExtra("xml"));
        }
        assertEquals(GinnasticaMuscolareActivity.class.getName(), started.get(3).getComponent().getClassName());

        // clickMenuItem with android.R.id.home simulates the action bar's up arrow, which must
        // finish this screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ginnasticaRowsOpenTheirAssets() {
        // Six rows, with the asset order matching the row order. Only the "xml" extra is compared
        // here, not the target class.
        ArrayList<Intent> started = tapRows(Robolectric.setupActivity(GinnasticaMuscolareActivity.class), 6);
        String[] xml = {"guance.xml", "labbra.xml", "lingua.xml", "mandibola.xml", "mento.xml", "pavimento.xml"};
        for (int i = 0; i < 6; i++)
            assertEquals(xml[i], started.get(i).getStringExtra("xml"));
    }

    @Test
    public void everyAssetParsesWithinItsHeaderTable() {
        // The assets split by adapter type: these six must give the flat EserciziAdapter, and the
        // three below the sectioned one. An asset placed in the wrong group fails the instanceof
        // check.
        String[] flat = {"liquidi.xml", "semisolidi.xml", "solidi.xml", "guance.xml", "mento.xml", "pavimento.xml"};
        for (String xml : flat) {
            ListAdapter adapter = ((ListView) start(EserciziActivity.class, xml).findViewById(R.id.list_view)).getAdapter();
            assertTrue(xml, adapter instanceof EserciziAdapter);
            // Two or more rows, so a parse that ends after the first exercise is caught.
            assertTrue(xml, adapter.getCount() >= 2);
        }
        String[] sectioned = {"labbra.xml", "lingua.xml", "mandibola.xml"};
        for (String xml : sectioned) {
            ListAdapter adapter = ((ListView) start(EserciziActivity.class, xml).findViewById(R.id.list_view)).getAdapter();
            assertTrue(xml, adapter instanceof EserciziSectionAdapter);
            // In the sectioned adapter every row is an Esercizio, and headers are marked by
            // isSection. Every row, header or not, must have a title.
            int sections = 0, exercises = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                Esercizio e = (Esercizio) adapter.getItem(i);
                assertNotNull(xml + " row " + i, e.titolo);
                if (e.isSection) sections++; else exercises++;
            }
            // At least two headers and two exercises, so a list that collapsed into one group, or
            // that holds only headers, fails.
            assertTrue(xml, sections >= 2);
            assertTrue(xml, exercises >= 2);
        }
    }

    @Test
    public void sectionedListPutsATitledHeaderBeforeEachGroup() {
        ListView list = (ListView) start(EserciziActivity.class, "lingua.xml").findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        // Row 0 must be a header, and its text must be the first entry of HandleXml.lingua.
        assertTrue(((Esercizio) adapter.getItem(0)).isSection);
        View header = adapter.getView(0, null, list);
        assertEquals(HandleXml.lingua[0], ((TextView) header.findViewById(R.id.list_item_section_text)).getText().toString());
        assertFalse(((Esercizio) adapter.getItem(1)).isSection);
        // Exercise rows use a different layout from headers: the title is read from es_name, not
        // from list_item_section_text.
        assertEquals("Punta sul cucchiaino", ((TextView) adapter.getView(1, null, list).findViewById(R.id.es_name)).getText().toString());
    }

    /** Taps the checkbox of the given exercise row twice: it is stored, then deleted. */
    private void checkboxStoresThenDeletes(String xml, int row) {
        EserciziActivity activity = start(EserciziActivity.class, xml);
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // The Esercizio is read before the tap so that its title and description can be compared
        // with what the database returns.
        Esercizio esercizio = (Esercizio) list.getAdapter().getItem(row);
        ImageView check = (ImageView) list.getAdapter().getView(row, null, list).findViewById(R.id.checkBoxImage);
        // A separate DatabaseAdapter reads back what the row's click handler wrote.
        DatabaseAdapter db = new DatabaseAdapter(activity).open();

        // First tap: the tag becomes "selected", the drawable comes from R.drawable.selected
        // (checked through the shadow's source resource id), and exactly one matching row is
        // stored.
        check.performClick();
        assertEquals("selected", check.getTag());
        assertEquals(R.drawable.selected, shadowOf(check.getDrawable()).getCreatedFromResId());
        ArrayList<Esercizio> stored = db.getEsercizi();
        assertEquals(1, stored.size());
        assertEquals(esercizio.titolo, stored.get(0).titolo);
        assertEquals(esercizio.descrizione, stored.get(0).descrizione);

        // A second tap on the same view toggles back: the tag and the drawable return to
        // unselected, and the stored row is deleted.
        check.performClick();
        assertEquals("unselected", check.getTag());
        assertEquals(R.drawable.unselected, shadowOf(check.getDrawable()).getCreatedFromResId());
        assertEquals(0, db.getEsercizi().size());
    }

    @Test
    public void checkboxStoresAndDeletesInTheFlatList() {
        checkboxStoresThenDeletes("liquidi.xml", 0);
    }

    @Test
    public void checkboxStoresAndDeletesInTheSectionedList() {
        // Row 1 is used so that the tap lands on an exercise, not on a leading section header.
        checkboxStoresThenDeletes("labbra.xml", 1);
    }

    @Test
    public void infoImageOpensTheDetailWithPhotoWarningAndVideo() {
        EserciziActivity list = start(EserciziActivity.class, "liquidi.xml");
        ListView listView = (ListView) list.findViewById(R.id.list_view);
        // The info icon inside the row opens the detail, not a click on the row itself.
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.infoImage).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(EsercizioActivity.class.getName(), detail.getComponent().getClassName());

        // The captured intent is replayed into the detail screen, so the screen sees exactly the
        // extras that the list put in.
        EsercizioActivity activity = Robolectric.buildActivity(EsercizioActivity.class, detail).setup().get();
        assertEquals("Deglutizione sopraglottica", ((TextView) activity.findViewById(R.id.titoloEsercizio)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.descrizioneEsercizio)).getText().toString().startsWith("Inspira"));
        ImageView foto = (ImageView) activity.findViewById(R.id.immagineEsercizio);
        // The first liquidi exercise has a photo, a warning and a video. The plain exercise test
        // below checks the opposite case for each of them.
        assertEquals(R.drawable.sopraglottica, shadowOf(foto.getDrawable()).getCreatedFromResId());

        View important = activity.findViewById(R.id.important);
        assertEquals(View.VISIBLE, important.getVisibility());
        important.performClick();
        // getLatestDialog returns the last dialog shown in this test, which is the one opened by
        // the warning tap.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Attenzione", shadowOf(dialog).getTitle().toString());

        // A RoboMenu stands in for the action bar. onCreateOptionsMenu inflates it, and the video
        // item is then selected directly.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.action_watch_video));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeVideo.class.getName(), video.getComponent().getClassName());
        // The "id" extra carries the video id that YoutubeVideo appends to the watch address.
        assertEquals("sopraglott1", video.getStringExtra("id"));

        // During setup, YoutubeVideo's onCreate starts the VIEW intent and calls finish, which is
        // why isFinishing is already true.
        YoutubeVideo player = Robolectric.buildActivity(YoutubeVideo.class, video).setup().get();
        Intent watch = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://www.youtube.com/watch?v=sopraglott1", watch.getDataString());
        assertTrue(player.isFinishing());
    }

    @Test
    public void plainExerciseHasNoWarningPhotoOrVideoItem() {
        // An exercise built in memory with only a title, a category and a description, without the
        // attributes for a photo, a warning or a video.
        Esercizio esercizio = HandleXml.parseXmlEsercizi(new ByteArrayInputStream(
                "<e><esercizio titolo='T' categoria='1'><descrizione>D</descrizione></esercizio></e>".getBytes())).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsercizioActivity.class).putExtra("esercizio", esercizio);
        EsercizioActivity activity = Robolectric.buildActivity(EsercizioActivity.class, intent).setup().get();
        // Without those attributes, the warning is GONE, the ImageView has no drawable, and the
        // menu has no watch item at all: findItem returns null, not a hidden item.
        assertEquals(View.GONE, activity.findViewById(R.id.important).getVisibility());
        assertNull(((ImageView) activity.findViewById(R.id.immagineEsercizio)).getDrawable());
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.action_watch_video));
    }

    @Test
    public void parsingStopsAtAnExerciseWithoutCategoryKeepingTheEarlierOnes() {
        // Two exercises in subcategory 4, and the second one has no categoria. The last argument,
        // 2, takes the header title from HandleXml.mandibola at index 4. The result is that header
        // followed by A: B is dropped, but the rows before it are kept.
        ArrayList<Esercizio> esercizi = HandleXml.parseXmlEserciziSection(new ByteArrayInputStream((
                "<e><esercizio titolo='A' categoria='1' sottocategoria='4'><descrizione>x</descrizione></esercizio>"
                + "<esercizio titolo='B' sottocategoria='4'><descrizione>y</descrizione></esercizio></e>").getBytes()), 2);
        assertEquals(2, esercizi.size());
        assertEquals(HandleXml.mandibola[4], esercizi.get(0).titolo);
        assertEquals("A", esercizi.get(1).titolo);
    }
}
