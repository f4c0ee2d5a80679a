package com.jalvilix.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.one.block.survival.R
import app.billing.PurchaseResult
import builtins.AnnotatedSerializer
import builtins.GeneratedDescriptor
import builtins.TripleSerializer
import builtins.TypeNameSerializer
import com.jalvilix.app.billing.BillingActivity
import com.jalvilix.app.view.SplashFragment
import com.yandex.div.core.view2.h0_2
import com.yandex.div.internal.widget.EllipsizedTextView
import completion.CompletionTarget
import dependency.DependencyTracker
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import descriptors.DescriptorImpl
import descriptors.ValueKind
import drawable.BitmapLayerDrawable
import encoding.DescriptorFactory
import encoding.TreeEncoder
import errors.ErrorDetailsView
import errors.ErrorModelStore
import errors.ErrorViewAction
import errors.ErrorViewBinder
import errors.ErrorViewController
import errors.ErrorViewModel
import errors.ObserverSubscription
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.v_2
import lambdas.SharedLambdas
import notifier.VariableNotifier
import observer.Disposable
import observer.ObserverListIterator
import outline.Outlines
import serializers.BaseClassSerializer
import tree.TreeNode
import util.DisplayUtils
import variable.Variable
import widget.GridContainer
import widget.InterceptTouchListener
import widget.InterceptingViewGroup

/**
 * Dispatches on kind. Each kind expects its own receiver and argument types, and a mismatch fails
 * with ClassCastException.
 */
class ComponentCallback(
    val receiver: Any,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when(kind) {
            0 -> {
                onActivity(p1 as Activity)
            }
            1 -> {
                onActivity(p1 as Activity)
            }
            2 -> {
                if((p1 as PurchaseResult) == PurchaseResult.Yes) {
                    (receiver as BillingActivity).toNextActivity()
                }
            }
            3 -> {
                onActivity(p1 as Activity)
            }
            4 -> {
                // For each dependent of the changed variable, the cached entry is removed before
                // its observers run. An observer reading the cache therefore finds no old entry.
                p1 as Variable; receiver as DependencyTracker; val listeners = receiver.dependents[p1.name]
                if(listeners != null) {
                    for(listener in listeners) {
                        receiver.cache.remove(listener)
                        // A dependent with no observers still loses its cached entry.
                        val observers = receiver.observers[listener] ?: continue
                        val iterator = ObserverListIterator(observers)
                        while (iterator.hasNext()) {
                            (iterator.next() as Function0<*>).invoke()
                        }
                    }
                }
            }
            5 -> {
                p1 as String; receiver as VariableNotifier
                // The list is copied under its lock and called outside it. A listener can then add
                // or remove listeners without a ConcurrentModificationException, and without
                // holding the lock.
                for(listener in synchronized(receiver.listenerList.listeners) {
                    receiver.listenerList.listeners.toList()
                }) {
                    listener(p1)
                }
            }
            6 -> {
                // Removes only the callbacks and messages posted with this map as their token.
                p1 as Map<*, *>; receiver as h0_2; receiver.c.removeCallbacksAndMessages(p1)
            }
            7 -> {
                p1 as Bitmap; receiver as BitmapLayerDrawable
                receiver.bitmap = p1
                // The flag is set before invalidating so the next draw knows the bitmap changed.
                receiver.bitmapChanged = true; receiver.invalidateSelf()
            }
            8 -> {
                // A long fits in an Int when its top 33 bits are all equal. For example,
                // 3_000_000_000 becomes Int.MAX_VALUE and -3_000_000_000 becomes Int.MIN_VALUE.
                val value = (p1 as Number).toLong(); receiver as GridContainer
                // Clamp the long to the Int range
                receiver.setColumnCount(
                    if (value shr 31 == 0L || value shr 31 == -1L) value.toInt()
                    else if (value > 0) Int.MAX_VALUE else Int.MIN_VALUE
                )
            }
            9 -> {
                receiver as InterceptingViewGroup
                // True installs an intercepting listener; false clears it.
                receiver.setOnInterceptTouchEventListener(
                    if(p1 as Boolean) {
                        InterceptTouchListener(1)
                    }
                    else null
                )
            }
            10 -> {
                applyText(p1 as CharSequence)
            }
            11 -> {
                applyText(p1 as CharSequence)
            }
            12 -> {
                p1 as ErrorViewModel; receiver as ErrorViewController

                val currentInfo = receiver.lastModel
                val hasError = p1.showDetails
                val container = receiver.root

                // On the first model, or when switching between details and counter mode, both
                // views are removed so the matching one is rebuilt below.
                if (currentInfo == null || currentInfo.showDetails != hasError) {
                    receiver.counterContainer?.let {
                        container.removeView(
                            it
                        )
                    }
                    receiver.counterContainer = null

                    receiver.detailsView?.let {
                        container.removeView(
                            it
                        )
                    }
                    receiver.detailsView = null
                }

                val warningsCount = p1.warningCount
                val errorsCount = p1.errorCount

                if (hasError) {
                    if (receiver.detailsView == null) {
                        val errorLayout = ErrorDetailsView(container.context, ErrorViewAction(receiver, 0), ErrorViewAction(receiver, 1))

                        // -1 is MATCH_PARENT for both sides.
                        receiver.root.addView(errorLayout, ViewGroup.LayoutParams(-1, -1))
                        receiver.detailsView = errorLayout
                    }

                    receiver.detailsView?.let { errorLayout ->
                        val startText = p1.errorDetails
                        val endText = p1.warningDetails

                        // With both counts positive, errors and warnings are joined by a blank
                        // line. With no warnings only the error text shows; otherwise only the
                        // warning text.
                        val errorText = if (warningsCount > 0 && errorsCount > 0) {
                            startText + "\n\n" + endText
                        } else if (warningsCount <= 0) {
                            startText
                        } else {
                            endText
                        }

                        errorLayout.detailsText.text = errorText
                    }
                } else {
                    // An empty counter text removes the counter view entirely.
                    val hasCounterText = p1.counterText.isNotEmpty()

                    if (hasCounterText) {
                        if (receiver.counterContainer == null) {
                            val counterWrapper = AppCompatTextView(receiver.root.context).apply {
                                setBackgroundResource(R.drawable.error_counter_background)
                                textSize = 12f
                                setTextColor(Color.BLACK)
                                gravity = Gravity.CENTER
                                elevation = resources.getDimension(R.dimen.div_shadow_elevation)
                                setOnClickListener(androidx.navigation.b(receiver, 7))
                            }

                            // A 24dp badge with an 8dp margin on every side.
                            val iconSize = DisplayUtils.dpToPx(24)
                            val textLayoutParams = ViewGroup.MarginLayoutParams(iconSize, iconSize).apply {
                                val padding = DisplayUtils.dpToPx(8)
                                topMargin = padding
                                leftMargin = padding
                                rightMargin = padding
                                bottomMargin = padding
                            }

                            val wrapperLayout = com.yandex.div.internal.widget.g_2(receiver.root.context, null, 0).apply {
                                addView(counterWrapper, textLayoutParams)
                            }

                            receiver.root.addView(wrapperLayout, -1, -1)
                            receiver.counterContainer = wrapperLayout
                        }
                    } else {
                        receiver.counterContainer?.let {
                            receiver.root.removeView(
                                it
                            )
                        }
                        receiver.counterContainer = null
                    }

                    // The counter text view is the wrapper's first child, as added above.
                    val counterView = receiver.counterContainer?.getChildAt(0) as? AppCompatTextView

                    counterView?.let {
                        it.text = p1.counterText

                        // With both counts positive the combined background is used, with only
                        // warnings the warning background, and otherwise the error background.
                        val backgroundResId = when {
                            warningsCount > 0 && errorsCount > 0 -> R.drawable.warning_error_counter_background
                            warningsCount > 0 -> R.drawable.warning_counter_background
                            else -> R.drawable.error_counter_background
                        }
                        it.setBackgroundResource(backgroundResId)
                    }
                }

                // Stored last so the next call can compare showDetails against this model.
                receiver.lastModel = p1
            }
            13 -> {
                p1 as com.yandex.div.core.view2.g_2
                receiver as ErrorViewBinder

                val binding = receiver.binding
                (binding.subscription as Disposable?)?.close()

                val errorModel = (binding.store as ErrorModelStore).getOrCreate(p1.a, p1.b)
                @Suppress("UNCHECKED_CAST")
                val observer = binding.observer as (Any?, Any?) -> Any?
                errorModel.observers.add(observer)

                // Called once immediately so the view shows the current errors without waiting for
                // a change.
                observer.invoke(errorModel.errors, errorModel.warnings)

                binding.subscription = ObserverSubscription(
                    errorModel,
                    observer,
                    0
                )
            }
            14 -> {
                p1 as RecyclerView
                p1.setRecycledViewPool(receiver as RecyclerView.RecycledViewPool)
            }
            15 -> {
                // Guards against a collection that contains itself, which would otherwise recurse
                // without end while printing.
                return if (p1 === receiver) "(this Collection)" else p1.toString()
            }
            16 -> {
                Outlines.checkCast(p1)
                throw NullPointerException("Parameter specified as non-null is null: parameter it")
            }
            17 -> {
                p1 as String
                return (receiver as String).plus(p1)
            }
            18 -> {
                p1 as IntRange
                // The range end is inclusive: 0..2 yields three characters.
                return (receiver as CharSequence).substring(p1)
            }
            19 -> {
                return invoke(p1 as Throwable)
            }
            20 -> {
                p1 as Throwable
                @Suppress("UNCHECKED_CAST")
                val transform = receiver as (Throwable) -> Throwable
                // The transformed throwable is kept only if its message equals the original's
                // message or toString. Otherwise, or if the transform throws, the result is null.
                val result = runCatching {
                    val throwable = transform(p1)
                    if (p1.message == throwable.message || throwable.message == p1.toString()) throwable
                    else null
                }
                return result.getOrNull()
            }
            21 -> {
                return invoke(p1 as Throwable)
            }
            22 -> {
                // Polymorphic shape: a "type" element holding the class name, then a "value"
                // element named after the base class.
                p1 as DescriptorBuilder
                p1.addElement(
                    "type",
                    TypeNameSerializer.descriptor
                )
                receiver as BaseClassSerializer
                p1.addElement(
                    "value",
                    DescriptorFactory.build(
                        "kotlinx.serialization.Polymorphic<" + receiver.baseClass.simpleName + ">",
                        ValueKind,
                        emptyArray<Descriptor>(),
                        SharedLambdas.emptyBuilder
                    )
                )
                p1.annotations = receiver.annotations
            }
            23 -> {
                val index = (p1 as Number).toInt()
                receiver as DescriptorImpl
                // The index must be below the element count; the result reads as "element:
                // descriptorName".
                return receiver.elementNames[index] + ": " + receiver.elementDescriptors[index].name
            }
            24 -> {
                p1 as DescriptorBuilder; receiver as AnnotatedSerializer
                p1.annotations = receiver.annotations
            }
            25 -> {
                val index = (p1 as Number).toInt()
                receiver as GeneratedDescriptor
                return receiver.elementNames[index] + ": " + receiver.elementDescriptorAt(index).name
            }
            26 -> {
                p1 as DescriptorBuilder; receiver as TripleSerializer
                p1.addElement(
                    "first",
                    receiver.firstSerializer.descriptor
                )
                p1.addElement(
                    "second",
                    receiver.secondSerializer.descriptor
                )
                p1.addElement(
                    "third",
                    receiver.thirdSerializer.descriptor
                )
            }
            27 -> {
                p1 as TreeNode; receiver as TreeEncoder
                // Stores the node under the most recently pushed tag; an empty tag stack throws
                // NoSuchElementException.
                receiver.putElement(receiver.tagStack.last() as String, p1)
            }
            else -> {
                p1 as TreeNode
                (receiver as v_2).b = p1
            }
        }
        return Unit
    }

    /**
     * Typed entry point matching kinds 27 and above of invoke.
     */
    fun setNode(node: TreeNode) {
        when(kind) {
            27 -> {
                receiver as TreeEncoder
                receiver.putElement(receiver.tagStack.last() as String, node)
            }
            else -> {
                (receiver as v_2).b = node
            }
        }
    }

    /**
     * Kind 10 sets the ellipsis marker, while other kinds replace the whole text.
     */
    fun applyText(textType: CharSequence) {
        when(kind) {
            10 -> {
                receiver as EllipsizedTextView
                receiver.setEllipsis(textType)
            }
            else -> {
                (receiver as TextView).setText(textType, TextView.BufferType.NORMAL)
            }
        }
    }

    /**
     * Same formatting as kinds 23 and 25; the index must be within the element count.
     */
    fun describeItem(index: Int): String {
        return when(kind) {
            23 -> {
                receiver as DescriptorImpl
                receiver.elementNames[index] + ": " + receiver.elementDescriptors[index].name
            }
            else -> {
                receiver as GeneratedDescriptor
                receiver.elementNames[index] + ": " + receiver.elementDescriptorAt(index).name
            }
        }
    }

    /**
     * Same descriptor building as kinds 22, 24 and 26 of invoke.
     */
    fun buildDescriptor(builder: DescriptorBuilder) {
        when(kind) {
            22 -> {
                builder.addElement(
                    "type",
                    TypeNameSerializer.descriptor
                )
                receiver as BaseClassSerializer
                builder.addElement(
                    "value",
                    DescriptorFactory.build(
                        "kotlinx.serialization.Polymorphic<" + receiver.baseClass.simpleName + ">",
                        ValueKind,
                        emptyArray<Descriptor>(),
                        SharedLambdas.emptyBuilder
                    )
                )
                builder.annotations = receiver.annotations
            }
            24 -> {
                receiver as AnnotatedSerializer
                builder.annotations = receiver.annotations
            }
            else -> {
                receiver as TripleSerializer
                builder.addElement(
                    "first",
                    receiver.firstSerializer.descriptor
                )
                builder.addElement(
                    "second",
                    receiver.secondSerializer.descriptor
                )
                builder.addElement(
                    "third",
                    receiver.thirdSerializer.descriptor
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun invoke(throwable: Throwable) {
        when(kind) {
            19 -> {
                (receiver as Continuation<Unit>).resumeWith(Result.success(Unit))
            }
            else -> {
                (receiver as CompletionTarget).complete()
            }
        }
    }

    /**
     * The activity argument is unused; only the receiver decides the action.
     */
    fun onActivity(activity: Activity) {
        when(kind) {
            0 -> {
                receiver as InformationActivity
                receiver.button?.setOnClickListener(InformationActivityClickListener(receiver, 7))
            }
            1 -> {
                (receiver as Function0<*>).invoke()
            }
            else -> {
                (receiver as SplashFragment).goToNextActivity()
            }
        }
    }
}
