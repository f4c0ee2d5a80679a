package com.jalvilix.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.one.block.survival.R;

import app.config.ArgChecks;

import images.CachedBitmap;
import app.image.ConnectivityLog;
import app.image.FadingBitmapDrawable;
import images.ImageLoader;
import images.ImageRequestBuilder;
import images.ImageSource;
import images.ImageViewLoadAction;
import images.LoadRequest;
import images.LoadStats;
import images.RequestData;

import com.jalvilix.app.databinding.RecyclerMoreAppsListItemBinding;
import com.onesignal.i1_2;
import com.squareup.picasso.PicassoProvider;

import text.Strings;

/**
 * A list adapter whose diffing uses ItemsDiffUtil. The Context is kept so that store links can be
 * launched on click.
 */
public final class RecyclerAppsAdapter extends ListAdapter<RecyclerAppsModel, RecyclerAppsAdapter.ItemsViewHoled> {
  private final Context context;

  public final class ItemsViewHoled extends RecyclerView.ViewHolder {

    private final RecyclerMoreAppsListItemBinding binding;

    public ItemsViewHoled(RecyclerMoreAppsListItemBinding binding) {
      super(binding.getRoot());
      ArgChecks.checkNotNullParameter(binding, "binding");
      this.binding = binding;
    }

    /**
     * Loads the row's icon through the shared image loader, then sets the name and the click
     * handler. This must run on the main thread.
     */
    public final void bind(int position) {
      RecyclerAppsModel recyclerAppsModel = getItem(position);
      // lazily create the shared image loader
      if (ImageLoader.instance == null) {
        // This is double-checked locking, so only one thread creates the loader. It fails if the
        // provider context was never set.
        synchronized (ImageLoader.class) {
          if (ImageLoader.instance == null) {
            Context providerContext = PicassoProvider.b;
            if (providerContext == null) {
              throw new IllegalStateException("context == null");
            }
            ImageLoader.instance = new i1_2(providerContext).a();
          }
        }
      }
      ImageLoader loader = ImageLoader.instance;
      String img = recyclerAppsModel.getImg();
      Drawable drawable = null;
      ImageRequestBuilder builder;
      if (img == null) {
        builder = new ImageRequestBuilder(loader, null);
      } else {
        // A null image falls through to the placeholder. A blank or whitespace-only string throws
        // instead.
        if (img.trim().length() == 0) {
          throw new IllegalArgumentException("Path must not be empty.");
        }
        Uri uri = Uri.parse(img);
        builder = new ImageRequestBuilder(loader, uri);
      }
      // This icon shows on a cache miss while loading, and also when there is no image.
      builder.placeholderResId = R.drawable.icon;
      ImageView appAdImage = binding.appAdImage;
      long startedNanos = System.nanoTime();
      StringBuilder initBuilder = ConnectivityLog.keyBuilder;
      // The check also keeps the shared keyBuilder from being used by two threads at once.
      if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
        throw new IllegalStateException("Method call should happen from the main thread.");
      }
      if (appAdImage == null) {
        throw new IllegalArgumentException("Target must not be null.");
      }
      RequestData requestData = builder.data;
      if (requestData.uri == null && requestData.resourceId == 0) {
        // nothing to load: cancel any pending request and show the placeholder
        builder.loader.cancelRequest(appAdImage);
        int placeholder = builder.placeholderResId;
        Drawable placeholderDrawable = placeholder != 0 ? builder.loader.context.getDrawable(placeholder) : drawable;
        Paint debugPaint = FadingBitmapDrawable.debugPaint;
        appAdImage.setImageDrawable(placeholderDrawable);
        if (appAdImage.getDrawable() instanceof Animatable) {
          ((Animatable) appAdImage.getDrawable()).start();
        }
      } else {
        int requestId = ImageRequestBuilder.nextId.getAndIncrement();
        RequestData sizedData = builder.data;
        // A priority of 0 means unset, so it is replaced with 2 before the request is built.
        if (sizedData.priority == 0) {
          sizedData.priority = 2;
        }
        Uri uri = sizedData.uri;
        int resourceId = sizedData.resourceId;
        LoadRequest request = new LoadRequest(uri, resourceId, 0, 0, sizedData.config, sizedData.priority);
        request.id = requestId;
        request.startedNanos = startedNanos;
        if (builder.loader.loggingEnabled) {
          ConnectivityLog.log("Main", "created", request.logId(), request.toString());
        }
        // build the memory cache key
        StringBuilder keyBuilder = ConnectivityLog.keyBuilder;
        if (uri != null) {
          String path = uri.toString();
          keyBuilder.ensureCapacity(path.length() + 50);
          keyBuilder.append(path);
        } else {
          keyBuilder.ensureCapacity(50);
          keyBuilder.append(resourceId);
        }
        keyBuilder.append('\n');
        if (request.hasSize()) {
          keyBuilder.append("resize:");
          keyBuilder.append(0);
          keyBuilder.append('x');
          keyBuilder.append(0);
          keyBuilder.append('\n');
        }
        String key = keyBuilder.toString();
        // Clearing keyBuilder for reuse matters because the builder is static and shared by every
        // bind.
        keyBuilder.setLength(0);
        ImageLoader cacheLoader = builder.loader;
        CachedBitmap cached = (CachedBitmap) ((LruCache) cacheLoader.memoryCache.cache).get(key);
        Bitmap bitmap;
        if (cached != null) {
          bitmap = cached.bitmap;
        } else {
          bitmap = null;
        }
        LoadStats stats = cacheLoader.stats;
        if (bitmap != null) {
          // Stats receive message 0 on a memory cache hit and 1 on a miss.
          stats.handler.sendEmptyMessage(0);
        } else {
          stats.handler.sendEmptyMessage(1);
        }
        if (bitmap != null) {
          // Any pending load for this recycled view is cancelled first, so it does not replace the
          // cached bitmap.
          builder.loader.cancelRequest(appAdImage);
          ImageLoader bitmapLoader = builder.loader;
          Context loaderContext = bitmapLoader.context;
          ImageSource source = ImageSource.MEMORY;
          FadingBitmapDrawable.setBitmap(appAdImage, loaderContext, bitmap, source, false, bitmapLoader.indicatorsEnabled);
          if (builder.loader.loggingEnabled) {
            ConnectivityLog.log("Main", "completed", request.logId(), "from " + source);
          }
        } else {
          int placeholder = builder.placeholderResId;
          Drawable placeholderDrawable = placeholder != 0 ? builder.loader.context.getDrawable(placeholder) : drawable;
          Paint debugPaint = FadingBitmapDrawable.debugPaint;
          appAdImage.setImageDrawable(placeholderDrawable);
          if (appAdImage.getDrawable() instanceof Animatable) {
            ((Animatable) appAdImage.getDrawable()).start();
          }
          // On a miss, the request is queued under the same key that was used for the cache
          // lookup.
          ImageViewLoadAction action = new ImageViewLoadAction(builder.loader, appAdImage, request, key);
          builder.loader.enqueue(action);
        }
      }

      binding.appAdName.setText(recyclerAppsModel.getName());
      // Type 1 routes the click to ItemsViewHoled.onItemClicked with this model and adapter.
      binding.appAdImage.setOnClickListener(new DispatchingClickListener(1, recyclerAppsModel, RecyclerAppsAdapter.this));
    }

    /**
     * The package id is taken as the text after "id=" in the URL. A null URL yields the text
     * "null".
     */
    private static final void handleItemClick(RecyclerAppsModel $appsModel, RecyclerAppsAdapter this$0, View it) {
      ArgChecks.checkNotNullParameter(this$0, "this$0");

      String id = null;
      String url = $appsModel.getUrl();
      if (url != null) {
        id = Strings.substringAfter(url, "id=");
      }

      try {
        // This tries the market: scheme first and falls back to the web store page when no
        // activity handles it.
        this$0.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
      } catch (ActivityNotFoundException anfe) {
        this$0.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
      }
    }

    public static void onItemClicked(RecyclerAppsModel appsModel, RecyclerAppsAdapter adapter, View view) {
      handleItemClick(appsModel, adapter, view);
    }
  }

  public RecyclerAppsAdapter(Context context) {
    // ItemsDiffUtil decides which rows are moved, changed or kept when a new list is submitted.
    super(new ItemsDiffUtil());
    ArgChecks.checkNotNullParameter(context, "context");

    this.context = context;
  }


  @Override
  public RecyclerAppsAdapter.ItemsViewHoled onCreateViewHolder(ViewGroup parent, int viewType) {
    ArgChecks.checkNotNullParameter(parent, "parent");
    // The view is not attached to the parent here, because RecyclerView attaches it itself.
    RecyclerMoreAppsListItemBinding binding = RecyclerMoreAppsListItemBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_more_apps_list_item, parent, false));
    ArgChecks.checkNotNullExpressionValue(binding, "bind(...)");

    return new RecyclerAppsAdapter.ItemsViewHoled(binding);
  }


  @Override
  public void onBindViewHolder(RecyclerAppsAdapter.ItemsViewHoled holder, int position) {
    ArgChecks.checkNotNullParameter(holder, "holder");
    holder.bind(position);
  }
}
