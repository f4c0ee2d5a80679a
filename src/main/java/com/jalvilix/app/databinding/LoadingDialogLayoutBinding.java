/*
 * Holds typed references to the loading dialog layout's button, description text, progress bar and
 * title. Inflation goes through bind, which looks up each child by id in a fixed order and throws
 * on the first one absent, naming it, before building the holder. Once built, every field is
 * non-null and final, so the views cannot be swapped afterwards.
 */
package com.jalvilix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.one.block.survival.R;

public final class LoadingDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogButton;

  @NonNull
  public final TextView dialogDesc;

  @NonNull
  public final ProgressBar dialogProgressBar;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public static LoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind runs on the new root whatever attachToParent says; the
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.loading_dialog_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private LoadingDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button dialogButton,
      @NonNull TextView dialogDesc, @NonNull ProgressBar dialogProgressBar,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogButton = dialogButton;
    this.dialogDesc = dialogDesc;
    this.dialogProgressBar = dialogProgressBar;
    this.dialogTitle = dialogTitle;
  }

  @NonNull
  public static LoadingDialogLayoutBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run button, description, progress bar, then title; if several are missing, only
      // the first in this order is reported.
      id = R.id.dialog_button;
      Button dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.dialog_desc;
      TextView dialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogDesc == null) {
        break missingId;
      }

      id = R.id.dialog_progressBar;
      ProgressBar dialogProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressBar == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; another root type throws
      // ClassCastException rather than the missing-view error.
      return new LoadingDialogLayoutBinding((LinearLayout) rootView, dialogButton, dialogDesc,
          dialogProgressBar, dialogTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
