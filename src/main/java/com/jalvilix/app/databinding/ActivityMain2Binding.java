/*
 * Wraps the inflated activity_main2 layout, whose root is a FragmentContainerView, so callers get
 * it typed through getRoot(). Both inflate overloads end in bind, which only casts the root and
 * looks up no children.
 */
package com.jalvilix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.one.block.survival.R;

/**
 * Binding for activity_main2, whose root is the container that hosts SplashFragment.
 */
public final class ActivityMain2Binding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since attach is false; attaching happens by
    // hand below, so a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  private ActivityMain2Binding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    return new ActivityMain2Binding((FragmentContainerView) rootView);
  }
}
