package app.ads

import android.text.Editable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import binders.BaseBinder
import binders.ItemBinder
import binders.SelectBinder
import binders.TextBinder
import com.google.android.gms.ads.AdView
import com.yandex.div.core.view2.divs.widgets.DivInputView
import com.yandex.div.core.view2.divs.widgets.DivLineHeightTextView
import com.yandex.div.core.view2.divs.widgets.DivSelectView
import com.yandex.div.internal.widget.tabs.TabView
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import expressions.Expression
import expressions.ExpressionResolver
import kotlin.jvm.internal.Ref
import layouts.ItemLayout
import layouts.WrapLayout
import mask.InputMask
import model.AlignmentHorizontal
import model.AlignmentVertical
import model.BaseDiv
import model.ContainerDiv
import model.ContentAlignmentHorizontal
import model.ContentAlignmentVertical
import model.EdgeInsets
import model.FontFamily
import model.FontWeight
import model.ItemDiv
import model.SelectDiv
import model.SizeUnit
import model.TabsDiv
import model.TextDiv
import tabbinding.TabsBinder
import tablayouts.TabsLayout
import util.applyAlignment
import util.applyLineHeight
import util.dpToPx
import util.evaluateGravity
import util.ignoresContentAlignment
import util.sizeToPx

/**
 * One callback type shared by several bindings: [kind] selects the binding and the four
 * captured values are its inputs.
 */
class ViewBinder(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * Kinds 0, 6 and 7 are handled here; every other kind goes to invokeKind.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            // p1 must be a non-null Boolean. ViewGroup.addView throws if this AdView already has a
            // parent, so it can be added only once.
            0 -> if (p1 as Boolean) {
                val container = first as ViewGroup
                container.visibility = View.VISIBLE
                container.addView(second as AdView)
            } else {
                (third as BannerAdView).loadAd(fourth as AdRequest)
            }
            6 -> {
                // A null Editable counts as empty text.
                val text = (p1 as Editable?)?.toString().orEmpty()
                val maskRef = first as Ref.ObjectRef<*>
                val textMask = maskRef.element as InputMask?
                if (textMask != null) {
                    val input = third as DivInputView
                    val action = fourth as (String) -> Unit
                    // Reformatting runs only when the text differs from the mask value, so a
                    // repeat call with already-masked text changes nothing.
                    if (textMask.value() != text) {
                        textMask.applyChangeFrom(input.text?.toString().orEmpty(), input.selectionStart)
                        input.setText(textMask.value())
                        input.setSelection(textMask.cursorPosition)
                        action.invoke(textMask.value())
                    }
                }

                // The mask may have been replaced meanwhile, so it is read again.
                val currentMask = maskRef.element as InputMask?
                (second as (String) -> Unit).invoke(
                    if (currentMask != null) {
                        // Collects every slot and turns commas into dots, e.g. "1,5" becomes
                        // "1.5".
                        currentMask.collectValue(0, currentMask.slots().size - 1).replace(',', '.')
                    } else {
                        text
                    }
                )
            }
            7 -> {
                // position indexes both the title list and the div options, so it must be in range
                // for both.
                val position = (p1 as Number).toInt()
                val view = first as DivSelectView
                view.text = (second as List<*>)[position] as CharSequence
                // With no valueUpdater, only the shown text changes.
                view.valueUpdater?.invoke(
                    (third as SelectDiv).options[position].value.evaluate(fourth as ExpressionResolver)
                )
            }
            else -> invokeKind(p1)
        }
    }

    fun invokeKind(p1: Any?) {
        when (kind) {
            // A null expression gives a null alignment for that axis; third is the resolver for
            // both.
            1 -> applyAlignment(
                first as View,
                (second as Expression<*>?)?.evaluate(third as ExpressionResolver) as AlignmentHorizontal?,
                (fourth as Expression<*>?)?.evaluate(third as ExpressionResolver) as AlignmentVertical?,
            )
            2 -> {
                val div = first as BaseDiv
                val resolver = second as ExpressionResolver

                // The div's own alignment wins; otherwise it follows the container's content alignment.
                val horizontalExpression = div.alignmentHorizontal()
                val horizontal = if (horizontalExpression != null) {
                    horizontalExpression.evaluate(resolver) as AlignmentHorizontal?
                } else {
                    // The container is cast only here, so third need not be a ContainerDiv when
                    // the div sets both alignments.
                    val container = third as ContainerDiv
                    if (ignoresContentAlignment(container, resolver)) {
                        null
                    } else {
                        // The mapping uses ordinal, so reordering ContentAlignmentHorizontal
                        // changes it; ordinal 0 and any above 2 give LEFT.
                        when ((container.contentAlignmentHorizontal.evaluate(resolver) as ContentAlignmentHorizontal).ordinal) {
                            1 -> AlignmentHorizontal.CENTER
                            2 -> AlignmentHorizontal.RIGHT
                            else -> AlignmentHorizontal.LEFT
                        }
                    }
                }

                val verticalExpression = div.alignmentVertical()
                val vertical = if (verticalExpression != null) {
                    verticalExpression.evaluate(resolver) as AlignmentVertical?
                } else {
                    val container = third as ContainerDiv
                    if (ignoresContentAlignment(container, resolver)) {
                        null
                    } else {
                        // Also ordinal based: 0 and any above 3 give TOP.
                        when ((container.contentAlignmentVertical.evaluate(resolver) as ContentAlignmentVertical).ordinal) {
                            1 -> AlignmentVertical.CENTER
                            2 -> AlignmentVertical.BOTTOM
                            3 -> AlignmentVertical.BASELINE
                            else -> AlignmentVertical.TOP
                        }
                    }
                }

                applyAlignment(fourth as View, horizontal, vertical)
            }
            3 -> (first as BaseBinder).bindAlignment(second as View, third as ExpressionResolver, fourth as BaseDiv)
            // Unlike kind 1, both expressions must be non-null; a null one fails the cast.
            4 -> {
                (first as WrapLayout).setGravity(evaluateGravity(
                    (second as Expression<*>).evaluate(third as ExpressionResolver) as AlignmentHorizontal,
                    (fourth as Expression<*>).evaluate(third as ExpressionResolver) as AlignmentVertical,
                ))
            }
            5 -> (first as ItemBinder).updateLayout(second as ItemLayout, third as ExpressionResolver, fourth as ItemDiv)
            8 -> {
                val resolver = second as ExpressionResolver
                // The line height is read in the select's font size unit, and the same value and
                // unit feed both calls below.
                val lineHeight = ((first as Expression<*>).evaluate(resolver) as Number).toLong()
                val unit = (third as SelectDiv).fontSizeUnit.evaluate(resolver) as SizeUnit
                val select = fourth as DivSelectView
                val displayMetrics = select.resources.displayMetrics
                select.setLineHeight(sizeToPx(lineHeight, displayMetrics, unit))
                applyLineHeight(select, lineHeight, unit)
            }
            9 -> {
                val view = first as DivSelectView
                val typefaceResolver = (second as SelectBinder).typefaceResolver
                val div = third as SelectDiv
                val resolver = fourth as ExpressionResolver
                // Family and weight are evaluated on every call and resolved together into one
                // typeface.
                view.typeface = typefaceResolver.a(
                    div.fontFamily.evaluate(resolver) as FontFamily,
                    div.fontWeight.evaluate(resolver) as FontWeight,
                )
            }
            10 -> (first as TextBinder).updateText(second as DivLineHeightTextView, third as ExpressionResolver, fourth as TextDiv)
            11 -> (first as TabsBinder).applyTitleStyle(
                (second as TabsLayout).titleLayout,
                third as ExpressionResolver,
                fourth as TabsDiv,
            )
            else -> {
                // Any kind not matched above lands here, so first must then be a TabView.
                val view = first as TabView
                val paddings = second as EdgeInsets
                val resolver = third as ExpressionResolver
                val displayMetrics = fourth as DisplayMetrics
                // Each side is converted from dp on its own; null side values are passed to dpToPx
                // as they are.
                view.setTabPadding(
                    dpToPx((paddings.left.evaluate(resolver) as Long?), displayMetrics),
                    dpToPx((paddings.top.evaluate(resolver) as Long?), displayMetrics),
                    dpToPx((paddings.right.evaluate(resolver) as Long?), displayMetrics),
                    dpToPx((paddings.bottom.evaluate(resolver) as Long?), displayMetrics),
                )
            }
        }
    }
}
