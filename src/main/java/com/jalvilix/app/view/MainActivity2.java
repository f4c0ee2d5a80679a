/*
 * Hosts a screen built from ActivityMain2Binding and makes the support action bar visible when the
 * theme provides one.
 */
package com.jalvilix.app.view;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvilix.app.databinding.ActivityMain2Binding;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity2 extends AppCompatActivity {


    private ActivityMain2Binding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityMain2Binding inflated = ActivityMain2Binding.inflate(getLayoutInflater());
        // Throws if inflate returned null, so binding is never set to null.
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        binding = inflated;

        setContentView(binding.getRoot());

        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                // getSupportActionBar is null when the theme has no action bar, so show is called
                // only on an existing one.
                supportActionBar.show();
            }

        }

    }

}
