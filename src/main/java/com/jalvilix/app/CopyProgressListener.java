/*
 * Relays copy events from a TaskDispatcher to an InformationActivity. Errors are only written to
 * the debug log under the activity's tag. Progress is logged with the current file's name and then
 * handed to the activity's updateProgress.
 */
package com.jalvilix.app;

import android.util.Log;

import app.copy.TaskDispatcher;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;

public final class CopyProgressListener {
  public final InformationActivity activity;

  public CopyProgressListener(InformationActivity activity) {
    this.activity = activity;
  }

  public final void onCopyError(TaskDispatcher copyCreator, IOException exception) {
    Intrinsics.checkNotNullParameter(copyCreator, "copyCreator");
    Log.d(activity.getTag(), "error: " + exception);
  }

  public final void onCopyProgress(TaskDispatcher copyCreator, File currentFile, int progress) {
    InformationActivity informationActivity = activity;
    // currentFile must not be null, because its name is read for this log line before the progress
    // value reaches the activity.
    Log.d(informationActivity.getTag(), "progress: " + progress + "-->currentFile:" + currentFile.getName());
    informationActivity.updateProgress(progress);
  }
}
