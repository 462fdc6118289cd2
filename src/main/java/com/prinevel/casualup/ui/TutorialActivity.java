/*
 * Pages through tutorial fragments. finishTutorial records help_learned and then either starts the
 * intent from the "return" extra or just closes the screen.
 */
package com.prinevel.casualup.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.prinevel.casualup.R;

public class TutorialActivity extends BaseActivity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new TutorialPagerAdapter(this, getSupportFragmentManager()));
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page and leaves the screen only from the first page.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    final void finishTutorial() {
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit().putBoolean("help_learned", true).apply();
        // SplashActivity supplies the init screen here. MainActivity's drawer sets no extra, so
        // from there the tutorial simply finishes.
        Intent returnIntent = getIntent().getParcelableExtra("return");
        if (returnIntent != null) {
            startActivity(returnIntent);
        } else {
            finish();
        }
    }
}
