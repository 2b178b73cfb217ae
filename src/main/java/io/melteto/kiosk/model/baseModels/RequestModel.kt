package io.melteto.kiosk.model.baseModels

import io.melteto.kiosk.shared.utils.AppConstants

/** The JSON body of a `POST api` action: {action, sequence, applicationKey, params}. */
class RequestModel<T> {
    var action: String? = null
    var sequence: String? = null
    var applicationKey: String? = null
    var params: T? = null
}

/** A request for [action] with [params], under the kiosk's application key unless another is given. */
fun <T> RequestModel(action: String, params: T, applicationKey: String = AppConstants.APPLICATION_KEY_VALUE) =
    RequestModel<T>().also {
        it.action = action
        // The sequence is always the action name.
        it.sequence = action
        // The default is read at each call, so a key set later in AppConstants is picked up.
        it.applicationKey = applicationKey
        it.params = params
    }
