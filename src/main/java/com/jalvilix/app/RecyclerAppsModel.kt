/*
 * Mutable holder for an app entry's name, url and img strings, all nullable.
 */
package com.jalvilix.app

import androidx.annotation.Keep

@Keep
data class RecyclerAppsModel(
    var name: String? = null,
    var url: String? = null,
    var img: String? = null
)
