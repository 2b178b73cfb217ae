/*
 * Turns an EditText's edits into a cold Flow: each collection registers a TextWatcher that
 * forwards every onTextChanged sequence, and onStart emits the current text first. When the
 * collector is cancelled, awaitClose removes that watcher.
 */
package com.galtadex.melteto.presentation

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

object EditTextExtensions {
    fun EditText.textChanges(): Flow<CharSequence?> {
        return callbackFlow<CharSequence?> {
            val listener = object : TextWatcher {
                override fun afterTextChanged(s: Editable) = Unit
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // trySend never suspends the UI callback; if the channel buffer is full the
                    // value is dropped.
                    trySend(s)
                }
            }
            addTextChangedListener(listener)
            awaitClose { removeTextChangedListener(listener) }
        }.onStart { emit(text) }
    }
}
