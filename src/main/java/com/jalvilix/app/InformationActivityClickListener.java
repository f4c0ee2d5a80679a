/*
 * Routes clicks from InformationActivity's views to its static handlers by an index fixed at
 * construction, so one class serves many buttons. Indexes 0 to 6 each map to one handler. Any
 * other index passes each file in the activity's filePath list to openFileInMinecraft.
 */
package com.jalvilix.app;

import android.view.View;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class InformationActivityClickListener implements View.OnClickListener {
  public final int index;
  public final InformationActivity activity;

  public InformationActivityClickListener(InformationActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    int index = this.index;
    InformationActivity informationActivity = this.activity;
    switch (index) {
      case 0:
        InformationActivity.handleCheckClick(informationActivity, view);
        return;
      case 1:
        InformationActivity.handleRunClick(informationActivity, view);
        return;
      case 2:
        InformationActivity.handleInstallClick(informationActivity, view);
        return;
      case 3:
        InformationActivity.handleHandlerDialogClick(informationActivity, view);
        return;
      case 4:
        InformationActivity.handleMoreApps(informationActivity, view);
        return;
      case 5:
        InformationActivity.handleDownloadClick(informationActivity, view);
        return;
      case 6:
        InformationActivity.handleLoadingDialogClick(informationActivity, view);
        return;
      default:
        // Any index outside 0 to 6 lands here. A null activity makes checkNotNullParameter throw
        // before the list is read.
        Intrinsics.checkNotNullParameter(informationActivity, "this$0");
        // The size is read once before the loop, so files are passed in list order, and an empty
        // list does nothing.
        int size = informationActivity.filePath.size();
        for (int i = 0; i < size; i++) {
          File file = (File) informationActivity.filePath.get(i);
          informationActivity.openFileInMinecraft(file);
        }
        return;
    }
  }
}
