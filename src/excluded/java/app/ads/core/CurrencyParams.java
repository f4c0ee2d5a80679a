/*
 * Builds currency settings from a JSON array stored in LocalStorage under "server_currency_ids":
 * given a non-null context, it collects each entry's currency_id into currencyIds and sets
 * selfManaged from currency_type. With no context or no stored key, currencyIds stays empty and
 * selfManaged stays false.
 */
package app.ads.core;

import android.content.Context;

import a7.LocalStorage;
import s7.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CurrencyParams {
  public int index = -1;
  public boolean selfManaged;
  public ArrayList<String> currencyIds;
  public Context context;

  public CurrencyParams(Context context)
  {
    this.selfManaged = false;
    new HashMap<>();
    new HashMap<>();
    this.currencyIds = new ArrayList<>();

    if (context != null && this.context == null) {
      this.context = context;
    }

    if( this.context != null ) {
      new LocalStorage(this.context);
      if (LocalStorage.contains("server_currency_ids")) {
        String categoriesJson = LocalStorage.preferences.getString("server_currency_ids", "[]");
        ArrayList<String> ids = new ArrayList<>();

        try {
          JSONArray jsonArray = new JSONArray(categoriesJson);
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject categoryObj = jsonArray.getJSONObject(i);
            String currencyId = categoryObj.optString("currency_id");
            String currencyType = categoryObj.optString("currency_type");
            // Each entry overwrites the flag, so it ends as the last parsed entry's type: one
            // self_managed entry followed by another type leaves it false.
            this.selfManaged = currencyType.equals("self_managed");

            ids.add(currencyId);
          }
        } catch ( JSONException e) {
          LogUtil.log("CurrencyParams", "Failed to parse currency id list");
        }

        // If parsing fails midway, the entries read before the failure are kept. An empty result
        // keeps the initial empty list.
        if (!ids.isEmpty()) {
          this.currencyIds = ids;
        }
      }
    }
  }

}
