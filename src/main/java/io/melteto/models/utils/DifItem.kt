package io.melteto.models.utils

/**
 * Implemented by list models so that the adapters' DiffUtil callbacks can compare items.
 * Covariant so that a star-projected item (`oldItem as DifItem<*>`) still accepts the other item.
 */
interface DifItem<out T> {
    /**
     * DiffUtil asks this first, and compares contents only for items that match here.
     */
    fun areItemsTheSame(second: @UnsafeVariance T): Boolean

    fun areContentsTheSame(second: @UnsafeVariance T): Boolean
}
