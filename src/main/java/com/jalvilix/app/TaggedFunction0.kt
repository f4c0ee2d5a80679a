package com.jalvilix.app

import android.graphics.Bitmap
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewmodel.CreationExtras

import actions.ActionArgs

import bitmaps.Handler

import builders.createDescriptor

import com.yandex.div.core.view2.Div2View

import descriptors.Descriptor
import descriptors.Kinds

import enums.EnumDescriptorBuilder
import enums.EnumHolder

import handlers.ActionHandler

import markup.Container
import markup.Entry

import parsers.ParsedItem

import steps.Holder
import steps.Step

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Several small function bodies share this class; [i] picks the one to run.
class TaggedFunction0(val i: Int, val value: Any?, val value2: Any?) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Tag 7 returns the holder's cached descriptor, or else builds an enum descriptor sized to its
     * entries. Other tags build a string descriptor.
     */
    fun getDescriptor(): Descriptor {
        return when (i) {
            7 -> {
                val holder = value as EnumHolder
                holder.descriptor ?: run {
                    val name = value2 as String
                    val entries = holder.entries
                    val descriptor = EnumDescriptorBuilder(name, entries.size)
                    for (entry in entries) {
                        descriptor.addElement(entry.name, false)
                    }
                    descriptor
                }
            }
            else -> createDescriptor(value as String, Kinds.STRING, emptyArray(), TaggedFunction1(value2 as EnumHolder, 24))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Tags 0, 2, 4 and 5 run perform() and return Unit. Tag 7 and unknown tags return a
        // descriptor.
        return when (i) {
            0 -> {
                perform()
            }
            1 -> {
                // A non-null supplied value wins. A null supplier or a null result falls back to
                // the activity's defaults, and requireActivity throws when the fragment is
                // detached.
                val current = (value as (() -> CreationExtras?)?)?.invoke()
                if (current != null) current else {
                    (value2 as Fragment).requireActivity().defaultViewModelCreationExtras
                }
            }
            2 -> {
                perform()
            }
            3 -> {
                // The index is shared and moves forward across calls. It stops on the Entry it
                // finds, not after it. For example, items [X, Entry] starting at 0 end at 1, and
                // the result is null once items run out.
                val index = value as Ref.IntRef
                val markup = value2 as Container
                while (index.element < markup.items().size && markup.items()[index.element] !is Entry) {
                    index.element++
                }
                (markup.items().getOrNull(index.element) as? Entry)?.value
            }
            4 -> {
                perform()
            }
            5 -> {
                perform()
            }
            6 -> {
                val step = value as Step
                val holder = value2 as Holder
                // The step sees the item before its position is consumed.
                val result = step.apply(holder.item)
                holder.consume(holder.item.position)
                result
            }
            7 -> {
                getDescriptor()
            }
            else -> getDescriptor()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun perform() {
        when (i) {
            0 -> {
                // Shows page currentItem and then advances. When currentItem equals the title
                // count it goes to download instead and does not advance. Images are looked up by
                // name, for example p0 and p1.
                val activity = value as InformationActivity
                val titles = activity.titles
                if (titles != null && activity.currentItem == titles.size) {
                    activity.toDownload()
                } else {
                    activity.tvTitle?.text = activity.titles?.get(activity.currentItem)
                    activity.tvContent?.text = activity.contents?.get(activity.currentItem)
                    val identifier = activity.resources
                        .getIdentifier("p" + activity.currentItem, "drawable", activity.packageName)
                    activity.imgPreview?.setImageResource(identifier)
                    // The result is true only once the preview has a nonzero laid-out height. It
                    // is 0 when the view is absent.
                    val height = activity.imgPreview?.height ?: 0
                    (value2 as MutableLiveData<Boolean>).postValue(height > 0)
                    activity.currentItem++
                }
            }
            2 -> {
                (value as Handler).callback.invoke(value2 as Bitmap)
            }
            4 -> {
                (value as View.OnClickListener).onClick(value2 as View?)
            }
            else -> {
                // Tag 5 and unknown tags handle each action in list order on the same view.
                val actions = value as List<ParsedItem>
                val args = value2 as ActionArgs
                for (action in actions) {
                    (args.binder as ActionHandler).handle(args.view as Div2View, action, null)
                }
            }
        }
    }

}
