package com.jalvilix.app;

import androidx.recyclerview.widget.DiffUtil;

import app.config.ArgChecks;

/**
 * Rows count as the same item when their URLs match, and their contents are unchanged when the
 * models are equal.
 */
public final class ItemsDiffUtil extends DiffUtil.ItemCallback<RecyclerAppsModel> {
  @Override
  public boolean areItemsTheSame(RecyclerAppsModel oldItem, RecyclerAppsModel newItem) {
    ArgChecks.checkNotNullParameter(oldItem, "oldItem");
    ArgChecks.checkNotNullParameter(newItem, "newItem");
    return ArgChecks.areEqual(oldItem.getUrl(), newItem.getUrl());
  }


  @Override
  public boolean areContentsTheSame(RecyclerAppsModel oldItem, RecyclerAppsModel newItem) {
    ArgChecks.checkNotNullParameter(oldItem, "oldItem");
    ArgChecks.checkNotNullParameter(newItem, "newItem");
    return ArgChecks.areEqual(oldItem, newItem);
  }
}
