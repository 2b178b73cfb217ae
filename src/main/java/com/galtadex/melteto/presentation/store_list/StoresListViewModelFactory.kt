/*
 * Answers every ViewModelProvider request with a new StoresListViewModel, whatever class is asked
 * for, through an unchecked cast.
 */
package com.galtadex.melteto.presentation.store_list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StoresListViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = StoresListViewModel() as T
}
