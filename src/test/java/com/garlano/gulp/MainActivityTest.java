/*
 * Opens the launcher screen under Robolectric and checks that its pager has four pages, each an
 * ImageView with a drawable. It also checks that its two buttons start DeglutizioneActivity and
 * ProgrammaActivity.
 */
package com.garlano.gulp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the app's start, its tutorial pages and its two ways on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheFourTutorialPagesAndOpensBothScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        PagerAdapter adapter = pager.getAdapter();
        assertEquals(4, adapter.getCount());
        for (int i = 0; i < 4; i++) {
            // instantiateItem is called directly, so each page is built without layout or
            // scrolling. The returned page object is the ImageView itself.
            ImageView page = (ImageView) adapter.instantiateItem(pager, i);
            assertNotNull("tutorial" + (i + 1), page.getDrawable());
        }

        activity.findViewById(R.id.deglutizione).performClick();
        // Each read takes the intent off the shadow's queue, so the second read below sees only
        // the intent from the programme button.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeglutizioneActivity.class.getName(), next.getComponent().getClassName());

        activity.findViewById(R.id.programma).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgrammaActivity.class.getName(), next.getComponent().getClassName());
    }
}
