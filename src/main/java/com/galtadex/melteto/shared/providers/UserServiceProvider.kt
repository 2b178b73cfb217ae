/*
 * Lazily wraps a Retrofit-created IUserService in one UserService, which getValue returns so that
 * properties can delegate with "by UserServiceProvider".
 */
package com.galtadex.melteto.shared.providers

import com.galtadex.melteto.shared.data.api.IUserService
import com.galtadex.melteto.shared.data.services.UserService
import kotlin.reflect.KProperty

object UserServiceProvider {
    private val mService by lazy {
        val service = RetrofitProvider.instance.create(IUserService::class.java)
        UserService(service)
    }

    operator fun getValue(loginViewModel: Any, property: KProperty<*>) = mService
}
