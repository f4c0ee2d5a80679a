/*
 * Sets a view's visibility from the purchase state. The view is shown only when nothing has been
 * purchased and productInfo is present. Mode 0 reads a PurchaseResult from the value. Other modes
 * read a Boolean plus the shared purchase status.
 */
package com.jalvilix.app

import android.view.View
import app.billing.BillingManager
import app.billing.ProductInfo
import app.billing.PurchaseResult

class VisibilityUpdater(
    val productInfo: ProductInfo?,
    val view: View,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(mode) {
            0 -> {
                view.visibility = if((value as PurchaseResult != PurchaseResult.Not) || productInfo == null) {
                    View.GONE
                }
                else {
                    View.VISIBLE
                }
            }
            else -> {
                // For example, a true value, a status of Not and a non-null productInfo give
                // VISIBLE. If any one of these fails, the result is GONE.
                view.visibility = if(!(value as Boolean) || (BillingManager.purchaseStatus.
                    value != PurchaseResult.Not) || productInfo == null) {
                    View.GONE
                }
                else {
                    View.VISIBLE
                }
            }
        }
    }
}
