package app.splash.jobs

import androidx.fragment.app.Fragment
import com.jalvilix.app.ComponentCallback
import com.yandex.div.core.resources.ContextThemeWrapperWithResourceCache
import json.n_2
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Calendar
import app.config.m3_2

/**
 * Shared body of several unrelated lazy lambdas; [id] selects which one runs on [receiver].
 */
class LazyDependencyProvider(
    val receiver: Any?,
    val id: Int
) : () -> Any? {

    /**
     * The receiver must have the type its id expects, or the cast throws ClassCastException.
     */
    override fun invoke(): Any? {
        // Any id without a branch below, including 1, falls through to the certificate branch.
        return when (id) {
            0 -> (receiver as Fragment).requireActivity().viewModelStore
            2 -> {
                a3.a_2.A(receiver)
                a3.a_2.A(receiver)
                throw NullPointerException()
            }
            3 -> {
                // Resources of the wrapped context, bypassing the cached override
                val resources = ContextThemeWrapperWithResourceCache.`_access$getResources$s_1739749959`(
                    receiver as ContextThemeWrapperWithResourceCache
                )
                n4.a_2(resources)
            }
            4 -> {
                (receiver as p4.h_2).c()
                Unit
            }
            5 -> {
                // The key joins the three fields with '#', for example "x#y#z".
                val holder = receiver as com.yandex.div.core.view2.h_2
                "${holder.a}#${holder.b}#${holder.c}"
            }
            6 -> {
                val histogramConfiguration: l5.r_2 =
                    (b4.u_2.b.e(receiver as b4.f_2).a.k as b4.v_2).c.get()
                (histogramConfiguration as l5.o_2).d.get() as l5.t_2
            }
            7 -> {
                // Built with k5.b.f and then set to the stored millisecond timestamp.
                val calendar = Calendar.getInstance(k5.b.f)
                calendar.timeInMillis = (receiver as k5.b).b
                calendar
            }
            8 -> m3_2.H(receiver as Array<Any?>)
            9 -> (receiver as Iterable<*>).iterator()
            10 -> receiver
            11 -> {
                val serializer = receiver as a8.e_2
                // Polymorphic descriptor with no type parameters; the serializer's own value is
                // attached afterwards.
                val descriptor = n_2.P(
                    "kotlinx.serialization.Polymorphic",
                    b8.c_2.a,
                    arrayOf<b8.g_2>(),
                    ComponentCallback(serializer, 22)
                )
                b8.b(descriptor, serializer.a)
            }
            12 -> {
                val descriptor = receiver as b8.h_2
                s7.t_2.N(descriptor, descriptor.k)
            }
            else -> {
                // e must be non-null, and every certificate must be an X509Certificate, or the
                // casts throw.
                val certificates = (receiver as l8.k_2).e!!.a() as Iterable<Certificate>
                certificates.map { it as X509Certificate }
            }
        }
    }
}
