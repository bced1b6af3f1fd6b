/*
 * Puts the news item from the intent into the arguments of a GanYunNewsSpecialFragment and adds
 * that fragment as the whole content.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drabetro.cloud.ganyun.special.GanYunNewsSpecialFragment;

/**
 * 专题页：显示extra "newItem"（专题这一条资讯）的GanYunNewsSpecialFragment
 */
public class SpecialItemActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment with its arguments; adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // Stored under "entity", a different key from the intent's "newItem".
            arguments.putSerializable("entity", getIntent().getSerializableExtra("newItem"));
            GanYunNewsSpecialFragment fragment = new GanYunNewsSpecialFragment();
            fragment.setArguments(arguments);
            // android.R.id.content is the container, so no layout file is needed.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
