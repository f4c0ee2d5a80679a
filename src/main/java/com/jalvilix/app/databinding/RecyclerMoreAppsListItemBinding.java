/*
 * Binds one row of the more-apps list layout, whose root is a ConstraintLayout, and exposes its
 * image and name views. Control runs from either inflate overload into bind, which finds the two
 * children by id and either builds the holder or throws naming the first child it could not find.
 */
package com.jalvilix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.one.block.survival.R;

public final class RecyclerMoreAppsListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appAdImage;

  @NonNull
  public final TextView appAdName;

  @NonNull
  public static RecyclerMoreAppsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerMoreAppsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is the form list adapters need, since the list attaches rows itself;
    // true adds the row to parent immediately and requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_more_apps_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private RecyclerMoreAppsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appAdImage, @NonNull TextView appAdName) {
    this.rootView = rootView;
    this.appAdImage = appAdImage;
    this.appAdName = appAdName;
  }

  @NonNull
  public static RecyclerMoreAppsListItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // A break from this block skips the return, so reaching the throw means id holds the view that
    // was not found.
    missingId: {
      id = R.id.app_ad_image;
      ImageView appAdImage = ViewBindings.findChildViewById(rootView, id);
      if (appAdImage == null) {
        break missingId;
      }

      id = R.id.app_ad_name;
      TextView appAdName = ViewBindings.findChildViewById(rootView, id);
      if (appAdName == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; binding a view with another root type throws
      // ClassCastException here, not the missing-view error.
      return new RecyclerMoreAppsListItemBinding((ConstraintLayout) rootView, appAdImage,
          appAdName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, not the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
