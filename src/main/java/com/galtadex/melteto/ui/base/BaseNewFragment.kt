/*
 * Fragment base that takes its host as an EventListener on attach, letting subclasses report
 * product count changes through baseListener, and drops that reference on detach.
 */
package com.galtadex.melteto.ui.base

import android.content.Context
import androidx.fragment.app.Fragment
import io.melteto.models.models.productModels.RecognizeProductModel
import java.math.BigDecimal

abstract class BaseNewFragment : Fragment() {

    var baseListener: EventListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement EventListener, otherwise attaching throws ClassCastException.
        baseListener = context as EventListener
    }

    override fun onDetach() {
        super.onDetach()
        baseListener = null
    }

    interface EventListener {
        fun addOrDeleteProduct(count: BigDecimal,item: RecognizeProductModel)
    }

}
