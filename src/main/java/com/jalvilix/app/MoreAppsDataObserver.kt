/*
 * Observes a Boolean load result for MoreAppsActivity. An error toast appears only when loading
 * failed and no data is held. Otherwise the loader is hidden and the current data is shown in the
 * list.
 */
package com.jalvilix.app

import android.widget.Toast
import app.one.block.survival.R
import android.view.View

class MoreAppsDataObserver(
    val activity: MoreAppsActivity
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A false result with data already held still shows the existing list.
        if (!(value as Boolean) && activity.data.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.an_error_has_occur), Toast.LENGTH_SHORT).show()
        } else {
            with(activity) {
                binding.loadingRecyc.visibility = View.GONE
                binding.listOfApps.visibility = View.VISIBLE
                binding.listOfApps.setAdapter(adapter)
                adapter.submitList(data)
            }
        }
    }
}
