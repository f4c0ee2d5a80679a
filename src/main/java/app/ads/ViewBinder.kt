package app.ads

import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest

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
     * Kind 0 is the banner's result; the other kinds were DivKit bindings and are not built here.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            // value must be a non-null Boolean. ViewGroup.addView throws if this AdView already has a
            // parent, so it can be added only once.
            0 -> if (value as Boolean) {
                val container = first as ViewGroup
                container.visibility = View.VISIBLE
                container.addView(second as AdView)
            } else {
                (third as BannerAdView).loadAd(fourth as AdRequest)
            }
        }
    }
}
