/*
 * One callback class whose kind selects the behaviour. invoke casts both the value and the
 * receiver to types that depend on the kind, so a mismatched pair throws ClassCastException. Kinds
 * 0, 1 and 3 are routed through onActivity, kind 11 through applyText, and kind 19 through the
 * invoke(Throwable) overload. Kinds 15, 17, 18 and 20 return a computed value. Every other kind,
 * including unlisted ones, returns Unit.
 */
package com.jalvilix.app

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.PurchaseResult
import com.jalvilix.app.billing.BillingActivity
import com.jalvilix.app.view.SplashFragment
import kotlin.coroutines.Continuation

class ComponentCallback(
    val receiver: Any,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when(kind) {
            0 -> {
                // onActivity uses only the receiver. The activity argument is just cast.
                onActivity(value as Activity)
            }
            1 -> {
                onActivity(value as Activity)
            }
            2 -> {
                // Only a Yes result moves on to the next activity. Any other result is ignored.
                if((value as PurchaseResult) == PurchaseResult.Yes) {
                    (receiver as BillingActivity).toNextActivity()
                }
            }
            3 -> {
                onActivity(value as Activity)
            }
            11 -> {
                applyText(value as CharSequence)
            }
            14 -> {
                value as RecyclerView
                value.setRecycledViewPool(receiver as RecyclerView.RecycledViewPool)
            }
            15 -> {
                // This guards against a collection that contains itself, which would otherwise
                // make the string conversion recurse.
                return if (value === receiver) "(this Collection)" else value.toString()
            }
            17 -> {
                value as String
                // For example, receiver "ab" and value "c" give "abc".
                return (receiver as String).plus(value)
            }
            18 -> {
                value as IntRange
                // The range end is inclusive. For example, "hello" with 1..3 gives "ell".
                return (receiver as CharSequence).substring(value)
            }
            19 -> {
                // The overload returns Unit, so this branch yields Unit.
                return invoke(value as Throwable)
            }
            20 -> {
                value as Throwable
                @Suppress("UNCHECKED_CAST")
                val transform = receiver as (Throwable) -> Throwable
                val result = runCatching {
                    val throwable = transform(value)
                    // The transformed throwable is kept only if its message equals the original
                    // message or the original's toString. A mismatch, or an exception thrown by
                    // the transform, gives null.
                    if (value.message == throwable.message || throwable.message == value.toString()) throwable
                    else null
                }
                return result.getOrNull()
            }
        }
        return Unit
    }

    /**
     * The kind is not checked, so any caller sets the receiver's text.
     */
    fun applyText(text: CharSequence) {
        when(kind) {
            else -> {
                (receiver as TextView).setText(text, TextView.BufferType.NORMAL)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun invoke(throwable: Throwable) {
        when(kind) {
            // The throwable is ignored, and the continuation is resumed with success. Other kinds
            // do nothing.
            19 -> {
                (receiver as Continuation<Unit>).resumeWith(Result.success(Unit))
            }
        }
    }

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
