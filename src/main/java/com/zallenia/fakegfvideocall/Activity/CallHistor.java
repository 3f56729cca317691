/*
 * Shows a Fragment3 inside this screen's container and handles the back key through a stored
 * preference. Back returns to MainMenu_Activity only when that preference holds the call-history
 * tag.
 */
package com.zallenia.fakegfvideocall.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.zallenia.fakegfvideocall.Fragment.Fragment3;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Utils.AppPrefs;

public class CallHistor extends AppCompatActivity {
    AppPrefs appPrefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_histor);
        // Created in onCreate so onBackPressed can read the stored back-activity value.
        appPrefs = new AppPrefs(CallHistor.this);
        Fragment3 mainFragment = new Fragment3();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.RL_MainContainer,mainFragment)
                .commit();

    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so any other stored value leaves the back key with
        // no effect.
        if (appPrefs.getBackActivity().equals("CallHis_Activity")) {
            finish();
            startActivity(new Intent(CallHistor.this, MainMenu_Activity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
         }
}
