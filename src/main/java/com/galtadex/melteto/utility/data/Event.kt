package com.galtadex.melteto.utility.data

/** Data handed to the screen once: a message or a result that must not be shown again on a configuration change. */
class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /**
     * The first caller gets the content and marks it handled; every later caller gets null.
     */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }

    /**
     * Returns the content whether or not it was handled, and does not mark it.
     */
    fun peekContent(): T = content

    companion object {
        fun <T> dataEvent(data: T?): Event<T>? = data?.let { Event(it) }

        fun messageEvent(message: String?): Event<String>? = message?.let { Event(it) }
    }
}
