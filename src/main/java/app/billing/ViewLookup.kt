package app.billing

import android.content.Intent
import android.view.View
import app.one.block.survival.R
import com.jalvilix.app.billing.BillingActivity

/**
 * BillingActivity's lazy values; [kind] picks one: 0 cancel, 1 close, 2 info text, 3 the next
 * screen's Intent from "BILLING_EXTRAS", 4 the try button.
 */
class ViewLookup(val activity: BillingActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.findViewById<View>(R.id.cancel)
            1 -> activity.findViewById<View>(R.id.close)
            2 -> activity.findViewById<View>(R.id.info)
            3 -> activity.intent.getParcelableExtra<Intent>(BillingActivity.BILLING_EXTRAS)
            else -> activity.findViewById<View>(R.id.tryButton)
        }
    }
}
