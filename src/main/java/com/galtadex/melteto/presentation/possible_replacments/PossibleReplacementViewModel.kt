/*
 * Gives the replacement screen a view model whose getData launches its work on a coroutine scope
 * using the IO dispatcher.
 */
package com.galtadex.melteto.presentation.possible_replacments

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PossibleReplacementViewModel: ViewModel() {

    private val coroutineScope = CoroutineScope(Dispatchers.IO)


    fun getData() {
        coroutineScope.launch {

        }
    }
    fun subscribeToData(){}
}
