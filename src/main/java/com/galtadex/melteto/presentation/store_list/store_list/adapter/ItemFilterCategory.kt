/*
 * Data for one filter row; isSelected is mutable and controls the row's highlight.
 */
package com.galtadex.melteto.presentation.store_list.store_list.adapter

data class ItemFilterCategory(val title: String, val value: String, var isSelected: Boolean = false)
