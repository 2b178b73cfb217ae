/*
 * Serves partner settings from an in-memory copy shared by all callers, and falls back to the
 * remote call otherwise; it caches only successes, so after a failure the next call tries the
 * remote fetch again.
 */
package com.galtadex.melteto.data.data_source.partner_settings

import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.parnter_settings.PartnerSettings

object PartnerSettingsRepository {
    private val remoteDataSource = PartnerSettingRemoteDataSource()
    private val localeDataSource = PartnerSettingLocaleDataSource()

    suspend fun getPartnerSettings(): ResultOf<PartnerSettings> =
        localeDataSource.partnerSettings?.let { ResultOf.Success(it) } ?: remoteDataSource.getPartnerSettings().apply { if (this is ResultOf.Success) localeDataSource.partnerSettings = value }
}
