/*
 * Holds partner settings in memory; the field is null until something assigns it.
 */
package com.galtadex.melteto.data.data_source.partner_settings

import com.galtadex.melteto.data.parnter_settings.PartnerSettings

class PartnerSettingLocaleDataSource {
    var partnerSettings: PartnerSettings? = null
}
