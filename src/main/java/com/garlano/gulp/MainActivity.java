/*
 * The app's start: pages through the four tutorial images with TutorialAdapter and opens
 * DeglutizioneActivity or ProgrammaActivity from its two buttons. A reminder's notification opens
 * it too.
 */
package com.garlano.gulp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.garlano.gulp.adapter.TutorialAdapter;

public class MainActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ((ViewPager) findViewById(R.id.pager)).setAdapter(new TutorialAdapter(this));

        findViewById(R.id.deglutizione).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, DeglutizioneActivity.class));
            }
        });

        findViewById(R.id.programma).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ProgrammaActivity.class));
            }
        });
    }
}
