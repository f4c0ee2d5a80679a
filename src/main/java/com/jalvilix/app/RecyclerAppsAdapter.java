/*
 * Adapts the list of other apps for a RecyclerView. ListAdapter keeps the current list and uses
 * ItemsDiffUtil to compare submitted lists. Each row inflates recycler_more_apps_list_item and
 * shows the model's name and icon, and a tap on the icon opens that app's store page. The tap goes
 * through DispatchingClickListener with type 1, which calls back into onItemClicked.
 */
package com.jalvilix.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.one.block.survival.R;

import kotlin.jvm.internal.Intrinsics;

import com.jalvilix.app.databinding.RecyclerMoreAppsListItemBinding;
import com.squareup.picasso.Picasso;

import kotlin.text.StringsKt;

public final class RecyclerAppsAdapter extends ListAdapter<RecyclerAppsModel, RecyclerAppsAdapter.ItemsViewHoled> {
  /**
   * The context whose startActivity opens store pages when a row's icon is tapped.
   */
  private final Context context;

  public final class ItemsViewHoled extends RecyclerView.ViewHolder {

    private final RecyclerMoreAppsListItemBinding binding;

    public ItemsViewHoled(RecyclerMoreAppsListItemBinding binding) {
      super(binding.getRoot());
      Intrinsics.checkNotNullParameter(binding, "binding");
      this.binding = binding;
    }

    /**
     * Loads the row's icon through Picasso, then sets the name and the click handler. This must
     * run on the main thread.
     */
    public final void bind(int position) {
      // getItem reads the adapter's current list, so position must be in range for it.
      RecyclerAppsModel recyclerAppsModel = getItem(position);
      // This icon shows while loading, and also when there is no image. A blank or
      // whitespace-only path throws instead.
      Picasso.get().load(recyclerAppsModel.getImg()).placeholder(R.drawable.icon).into(binding.appAdImage);

      binding.appAdName.setText(recyclerAppsModel.getName());
      // Only the image takes the click, not the name. The model and this adapter are captured now,
      // so a recycled holder gets a fresh listener on each bind.
      binding.appAdImage.setOnClickListener(new DispatchingClickListener(1, recyclerAppsModel, RecyclerAppsAdapter.this));
    }

    private static final void handleItemClick(RecyclerAppsModel appsModel, RecyclerAppsAdapter adapter, View view) {
      Intrinsics.checkNotNullParameter(adapter, "this$0");

      String id = null;
      String url = appsModel.getUrl();
      if (url != null) {
        // Keeps all text after the first id=, or the whole url when id= is absent: x?id=abc&hl=en
        // gives abc&hl=en.
        id = StringsKt.substringAfter(url, "id=", url);
      }

      try {
        // The market scheme opens the store app. If no activity handles it, the same id is sent to
        // the store's web page instead.
        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
      } catch (ActivityNotFoundException anfe) {
        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
      }
    }

    public static void onItemClicked(RecyclerAppsModel appsModel, RecyclerAppsAdapter adapter, View view) {
      handleItemClick(appsModel, adapter, view);
    }
  }

  public RecyclerAppsAdapter(Context context) {
    // ItemsDiffUtil decides which rows changed when a new list is submitted.
    super(new ItemsDiffUtil());
    Intrinsics.checkNotNullParameter(context, "context");

    this.context = context;
  }

  @Override
  public RecyclerAppsAdapter.ItemsViewHoled onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false because RecyclerView adds the row view to the parent itself.
    RecyclerMoreAppsListItemBinding binding = RecyclerMoreAppsListItemBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_more_apps_list_item, parent, false));
    Intrinsics.checkNotNullExpressionValue(binding, "bind(...)");

    return new RecyclerAppsAdapter.ItemsViewHoled(binding);
  }

  @Override
  public void onBindViewHolder(RecyclerAppsAdapter.ItemsViewHoled holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    // Binding is delegated to the holder, which reads the model at this position.
    holder.bind(position);
  }
}
