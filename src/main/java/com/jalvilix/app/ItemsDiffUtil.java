/*
 * Tells the list adapter's diffing how to match rows. Two models are the same item when their urls
 * are equal, and unchanged when the models themselves are equal.
 */
package com.jalvilix.app;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ItemsDiffUtil extends DiffUtil.ItemCallback<RecyclerAppsModel> {
  @Override
  public boolean areItemsTheSame(RecyclerAppsModel oldItem, RecyclerAppsModel newItem) {
    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
    Intrinsics.checkNotNullParameter(newItem, "newItem");
    // The url is the identity key, so two entries with equal urls count as one item that moved or
    // changed; areEqual treats two null urls as equal.
    return Intrinsics.areEqual(oldItem.getUrl(), newItem.getUrl());
  }


  @Override
  public boolean areContentsTheSame(RecyclerAppsModel oldItem, RecyclerAppsModel newItem) {
    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
    Intrinsics.checkNotNullParameter(newItem, "newItem");
    // areEqual relies on the model's own equals, returning true for two nulls.
    return Intrinsics.areEqual(oldItem, newItem);
  }
}
