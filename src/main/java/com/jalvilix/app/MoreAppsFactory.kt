/*
 * Builds objects for MoreAppsActivity. Mode 0 creates its list adapter, and any other mode
 * inflates its view binding from the host's layout inflater.
 */
package com.jalvilix.app

import com.jalvilix.app.databinding.ActivityMoreAppsBinding

class MoreAppsFactory(
    val host: MoreAppsActivity,
    val mode: Int
) : () -> Any {
    override fun invoke(): Any {
        when(mode) {
            0 -> {
                return RecyclerAppsAdapter(host)
            }
            else -> {
                return ActivityMoreAppsBinding.inflate(host.layoutInflater)
            }
        }
    }
}
