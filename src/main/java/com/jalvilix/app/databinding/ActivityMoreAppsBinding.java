/*
 * Inflates activity_more_apps and binds its RecyclerView list and ProgressBar under a FrameLayout
 * root, so callers reach both through typed fields. Both inflate overloads end in bind, which
 * fails at once if either child is absent.
 */
package com.jalvilix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.one.block.survival.R;

/**
 * Binding for activity_more_apps: the list and its spinner, under a FrameLayout root.
 */
public final class ActivityMoreAppsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listOfApps;

  @NonNull
  public final ProgressBar loadingRecyc;

  @NonNull
  public static ActivityMoreAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_more_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ActivityMoreAppsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView listOfApps,
      @NonNull ProgressBar loadingRecyc) {
    this.rootView = rootView;
    this.listOfApps = listOfApps;
    this.loadingRecyc = loadingRecyc;
  }

  @NonNull
  public static ActivityMoreAppsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets either failed lookup jump past the constructor to one shared error
    // path, with id still holding the resource that was not found.
    missingId: {
      id = R.id.list_of_apps;
      RecyclerView listOfApps = ViewBindings.findChildViewById(rootView, id);
      if (listOfApps == null) {
        break missingId;
      }

      id = R.id.loading_recyc;
      ProgressBar loadingRecyc = ViewBindings.findChildViewById(rootView, id);
      if (loadingRecyc == null) {
        break missingId;
      }

      // Reached only when both children exist; the cast throws ClassCastException if the layout's
      // root is not a FrameLayout.
      return new ActivityMoreAppsBinding((FrameLayout) rootView, listOfApps, loadingRecyc);
    }
    // getResourceName turns the numeric id into its package:type/name form, ending in
    // id/list_of_apps or id/loading_recyc, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
