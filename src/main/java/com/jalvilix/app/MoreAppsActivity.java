package com.jalvilix.app;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.one.block.survival.R;

import app.config.ArgChecks;

import com.jalvilix.app.databinding.ActivityMoreAppsBinding;

import functions.ExpressionFactory;

import lazy.LazyValue;

import network.NetworkQueue;
import network.RequestError;

import requests.JsonArrayLoader;

import text.Encodings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MoreAppsActivity extends AppCompatActivity {

  private final LazyValue adapterLazy;
  private final LazyValue bindingLazy;
  private ArrayList<RecyclerAppsModel> data;

  public MoreAppsActivity() {
    super();
    // Neither the binding nor the adapter is created here. Each is built by MoreAppsFactory on
    // first use, after the activity exists.
    bindingLazy = ArgChecks.lazy(new MoreAppsFactory(this, 1));
    data = new ArrayList<RecyclerAppsModel>();
    adapterLazy = ArgChecks.lazy(new MoreAppsFactory(this, 0));
  }

  /**
   * Starts an asynchronous fetch of the JSON list. The callback receives only true or false, never
   * the parsed rows.
   */
  private void getAllAdsJson(Context context, ExpressionFactory callback) {
    NetworkQueue queue = android.support.v4.media.e_2.z(context);
    // the address of the apps list is kept Base64-encoded in the string resources
    byte[] bytes = Base64.decode(getResources().getString(R.string.more_apps), Base64.URL_SAFE);
    ArgChecks.checkNotNullExpressionValue(bytes, "decode(...)");
    String decodedAppsData = new String(bytes, Encodings.charset);

    queue.add(new JsonArrayLoader(decodedAppsData, new AdsJsonCallback(callback, this), new AdsErrorCallback(callback)));
  }

  public static void onAdsLoadFailed(ExpressionFactory callback, RequestError error) {
    handleAdsError(callback, error);
  }

  public static void onAdsJsonReceived(ExpressionFactory callback, MoreAppsActivity activity, JSONArray response) {
    handleAdsJson(callback, activity, response);
  }








  private static final void handleAdsJson(ExpressionFactory callback, MoreAppsActivity this$0, JSONArray response) {
    ArgChecks.checkNotNullParameter(callback, "$callback");
    ArgChecks.checkNotNullParameter(this$0, "this$0");
    // A null response is reported as a failure and adds no rows.
    if (response == null) {
      callback.invoke(false);
    } else {
      for (int i = 0; i < response.length(); i++) {
        try {
          JSONObject jsonObject = response.getJSONObject(i);
          String name = jsonObject.getString("name");
          String url = jsonObject.getString("url");
          String image = jsonObject.getString("img");
          this$0.data.add(new RecyclerAppsModel(name, url, image));
          // This fires once for each element that parses, so a list of three rows calls it three
          // times with true.
          callback.invoke(true);
        } catch (JSONException e) {
          // A malformed element reports false, but the loop goes on to the next one. One callback
          // can therefore receive both true and false.
          callback.invoke(false);
          e.printStackTrace();
        }
      }
    }
  }


  /**
   * The response is not read here. A null message is logged as "null".
   */
  private static final void handleAdsError(ExpressionFactory callback, RequestError error) {
    ArgChecks.checkNotNullParameter(callback, "$callback");
    callback.invoke(false);
    Log.d("error", String.valueOf(error.getMessage()));
  }

  final RecyclerAppsAdapter getAdapter() {
    return (RecyclerAppsAdapter) adapterLazy.getValue();
  }

  final ActivityMoreAppsBinding getBinding() {
    return (ActivityMoreAppsBinding) bindingLazy.getValue();
  }

  public final ArrayList<RecyclerAppsModel> getData() {
    return data;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getBinding().getRoot());
    // The list starts hidden, because 8 is View.GONE.
    getBinding().listOfApps.setVisibility(8);
    getAllAdsJson(this, new MoreAppsDataObserver(this));
  }
}
