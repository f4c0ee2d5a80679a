/*
 * Shows a list of other apps fetched as JSON. onCreate sets the lazily built binding as the view,
 * hides the list and starts one Volley request. The reply is parsed into RecyclerAppsModel entries
 * appended to data, and each outcome is reported as a boolean to a MoreAppsDataObserver callback.
 * The static bridge methods and the two nested listener classes only carry the callback and
 * activity from Volley back into handleAdsJson or handleAdsError.
 */
package com.jalvilix.app;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.one.block.survival.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

import com.jalvilix.app.databinding.ActivityMoreAppsBinding;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonArrayRequest;

import java.nio.charset.StandardCharsets;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MoreAppsActivity extends AppCompatActivity {

  /**
   * Both lazies build on first getValue through MoreAppsFactory, whose int picks what it builds: 1
   * backs getBinding and 0 backs getAdapter, as the casts there show.
   */
  private final Lazy adapterLazy;
  private final Lazy bindingLazy;
  /**
   * Parsed entries accumulate here in reply order; this class only appends to it.
   */
  private ArrayList<RecyclerAppsModel> data;

  public MoreAppsActivity() {
    super();
    bindingLazy = LazyKt.lazy(new MoreAppsFactory(this, 1));
    data = new ArrayList<RecyclerAppsModel>();
    adapterLazy = LazyKt.lazy(new MoreAppsFactory(this, 0));
  }

  private void getAllAdsJson(Context context, Function1 callback) {
    // A new request queue is created on each call.
    RequestQueue queue = Volley.newRequestQueue(context);
    // the address of the apps list is kept Base64-encoded in the string resources
    byte[] bytes = Base64.decode(getResources().getString(R.string.more_apps), Base64.URL_SAFE);
    Intrinsics.checkNotNullExpressionValue(bytes, "decode(...)");
    // The decoded bytes are read as UTF-8 and used directly as the request URL.
    String decodedAppsData = new String(bytes, StandardCharsets.UTF_8);

    // JsonArrayRequest needs the whole body to be a JSON array, and Volley delivers either
    // listener on the main thread.
    queue.add(new JsonArrayRequest(decodedAppsData, new AdsJsonCallback(callback, this), new AdsErrorCallback(callback)));
  }

  public static void onAdsLoadFailed(Function1 callback, VolleyError error) {
    handleAdsError(callback, error);
  }

  public static void onAdsJsonReceived(Function1 callback, MoreAppsActivity activity, JSONArray response) {
    handleAdsJson(callback, activity, response);
  }

  /** Volley's answer: the JSON array of apps. */
  static final class AdsJsonCallback implements Response.Listener<JSONArray> {
    private final Function1 callback;
    private final MoreAppsActivity activity;

    AdsJsonCallback(Function1 callback, MoreAppsActivity activity) {
      this.callback = callback;
      this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
      onAdsJsonReceived(callback, activity, response);
    }
  }

  /** Volley's failure: the list could not be loaded. */
  static final class AdsErrorCallback implements Response.ErrorListener {
    private final Function1 callback;

    AdsErrorCallback(Function1 callback) {
      this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
      onAdsLoadFailed(callback, error);
    }
  }








  private static final void handleAdsJson(Function1 callback, MoreAppsActivity activity, JSONArray response) {
    Intrinsics.checkNotNullParameter(callback, "$callback");
    Intrinsics.checkNotNullParameter(activity, "this$0");
    // The callback gets false for a missing body and true for an empty array. Otherwise it gets
    // one call per element.
    if (response == null) {
      callback.invoke(false);
    } else if (response.length() == 0) {
      // An empty list shows as such and ends the loading.
      callback.invoke(true);
    } else {
      // A bad element does not stop the loop. For example, three elements where the second lacks
      // img give true, false, true, and only the first and third are added to data.
      for (int i = 0; i < response.length(); i++) {
        try {
          JSONObject jsonObject = response.getJSONObject(i);
          String name = jsonObject.getString("name");
          String url = jsonObject.getString("url");
          String image = jsonObject.getString("img");
          activity.data.add(new RecyclerAppsModel(name, url, image));
          callback.invoke(true);
        } catch (JSONException e) {
          callback.invoke(false);
          e.printStackTrace();
        }
      }
    }
  }


  private static final void handleAdsError(Function1 callback, VolleyError error) {
    Intrinsics.checkNotNullParameter(callback, "$callback");
    // Any Volley failure, including a body that is not a JSON array, reports false before logging;
    // String.valueOf turns a null message into the text null.
    callback.invoke(false);
    Log.d("error", String.valueOf(error.getMessage()));
  }

  final RecyclerAppsAdapter getAdapter() {
    // LazyKt.lazy builds the adapter on the first call and returns that same instance afterwards.
    return (RecyclerAppsAdapter) adapterLazy.getValue();
  }

  final ActivityMoreAppsBinding getBinding() {
    return (ActivityMoreAppsBinding) bindingLazy.getValue();
  }

  /**
   * Returns the live list itself, so callers see later appends.
   */
  public final ArrayList<RecyclerAppsModel> getData() {
    return data;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getBinding builds the binding on its first call, so the view set here is the same instance
    // later used to hide the list.
    setContentView(getBinding().getRoot());
    // The list starts hidden.
    getBinding().listOfApps.setVisibility(View.GONE);
    getAllAdsJson(this, new MoreAppsDataObserver(this));
  }
}
