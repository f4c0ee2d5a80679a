/*
 * One click listener class serves three screens. The type fixed at construction picks which static
 * handler gets the stored target and extra, each cast to the class that handler expects.
 */
package com.jalvilix.app;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.jalvilix.app.updater.NeedUpdateFragment;

public final class DispatchingClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object extra;

    public DispatchingClickListener(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 goes to InformationActivity with a MutableLiveData extra, and 1 goes to an
        // app-list row with its adapter. Any other value goes to NeedUpdateFragment with a String
        // extra. A target or extra of the wrong class throws ClassCastException only when clicked.
        switch (type) {
            case 0:
                InformationActivity.handleRatingBilling((InformationActivity) target, (MutableLiveData) extra, view);
                return;
            case 1:
                RecyclerAppsAdapter.ItemsViewHoled.onItemClicked((RecyclerAppsModel) target, (RecyclerAppsAdapter) extra, view);
                return;
            default:
                NeedUpdateFragment.dispatchUpdateClick((NeedUpdateFragment) target, (String) extra, view);
        }
    }
}
