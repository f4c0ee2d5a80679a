/*
 * Binds one row of the apps list layout, exposing its image and name views to whatever code fills
 * the row. Both inflate overloads create the row and hand it to bind, which resolves the two
 * children and fails fast if either is absent, so a holder exists only for a complete row.
 */
package com.jalvilix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.one.block.survival.R;

public final class RecyclerAppsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appAdImage;

  @NonNull
  public final TextView appAdName;

  @NonNull
  public static RecyclerAppsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerAppsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the row take its layout parameters from the list even though it is
    // not attached here; inside a RecyclerView adapter attachToParent must stay false, because the
    // RecyclerView adds rows itself.
    View root = inflater.inflate(R.layout.recycler_apps_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private RecyclerAppsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appAdImage, @NonNull TextView appAdName) {
    this.rootView = rootView;
    this.appAdImage = appAdImage;
    this.appAdName = appAdName;
  }

  @NonNull
  public static RecyclerAppsListItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // The image is looked up first, so when both children are missing the message names the
      // image id.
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

      // The cast needs a LinearLayout root; RecyclerMoreAppsListItemBinding looks up the same
      // child ids but expects a ConstraintLayout root.
      return new RecyclerAppsListItemBinding((LinearLayout) rootView, appAdImage, appAdName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
