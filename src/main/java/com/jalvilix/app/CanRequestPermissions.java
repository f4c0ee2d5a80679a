/*
 * Base activity that registers one permission-request launcher when the activity is constructed
 * and exposes it through getRequestLauncher; each result is passed as a grant flag to the static
 * onPermissionResult.
 */
package com.jalvilix.app;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

public abstract class CanRequestPermissions extends AppCompatActivity {

    private final ActivityResultLauncher<String> requestLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> onPermissionResult(isGranted)
    );

    private static void onPermissionResult(Boolean isGranted) {
    }

    public final ActivityResultLauncher<String> getRequestLauncher() {
        return this.requestLauncher;
    }

}
