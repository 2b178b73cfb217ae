/*
 * Returns the application-wide analyticsUtility from MelteToApplication each time it is invoked.
 */
package com.galtadex.melteto.ui.activities.cart

import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.firebace.AnalyticsUtility

internal object CartActivityNew_analyticsUtilityClosure2 : () -> AnalyticsUtility {
    override fun invoke(): AnalyticsUtility {
        return MelteToApplication.analyticsUtility
    }
}
