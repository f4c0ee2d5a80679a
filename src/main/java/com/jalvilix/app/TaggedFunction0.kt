/*
 * Runs one of several small no-argument bodies chosen by kind, casting value and value2
 * differently for each kind. Kind 1 returns CreationExtras from an optional producer, falling back
 * to the fragment's activity defaults. Kind 0 steps an InformationActivity through its pages. Kind
 * 4 forwards a click to a listener. Any other kind does nothing.
 */
package com.jalvilix.app

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.internal.Lambda

// Several small function bodies share this class; [kind] picks the one to run.
class TaggedFunction0(val kind: Int, val value: Any?, val value2: Any?) : Lambda<Any?>(0), Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Tag 1 returns the creation extras; every other tag runs perform() and returns Unit.
        return when (kind) {
            0 -> {
                perform()
            }
            1 -> {
                val current = (value as (() -> CreationExtras?)?)?.invoke()
                if (current != null) current else {
                    (value2 as Fragment).requireActivity().defaultViewModelCreationExtras
                }
            }
            else -> {
                perform()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun perform() {
        when (kind) {
            0 -> {
                val activity = value as InformationActivity
                val titles = activity.titles
                // When currentItem equals titles.size every page has been shown, so it moves on to
                // download instead of indexing past the end; null titles always take the else
                // branch.
                if (titles != null && activity.currentItem == titles.size) {
                    activity.toDownload()
                } else {
                    activity.tvTitle?.text = activity.titles?.get(activity.currentItem)
                    activity.tvContent?.text = activity.contents?.get(activity.currentItem)
                    val identifier = activity.resources
                        .getIdentifier("p" + activity.currentItem, "drawable", activity.packageName)
                    activity.imgPreview?.setImageResource(identifier)
                    // A missing preview view counts as height 0, so the posted value is false.
                    val height = activity.imgPreview?.height ?: 0
                    (value2 as MutableLiveData<Boolean>).postValue(height > 0)
                    // Incremented after display, so the next call shows the following page or
                    // reaches the download step.
                    activity.currentItem++
                }
            }
            4 -> {
                (value as View.OnClickListener).onClick(value2 as View?)
            }
        }
    }

}
