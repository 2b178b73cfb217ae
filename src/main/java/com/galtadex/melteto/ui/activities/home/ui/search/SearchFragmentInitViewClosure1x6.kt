/*
 * Runs a chosen search string through the search screen: fills the field, loads results for it,
 * then moves focus away and hides the keyboard.
 */
package com.galtadex.melteto.ui.activities.home.ui.search

import com.galtadex.melteto.databinding.FragmentSearchBinding
import io.melteto.models.extensions.hideSoftInput

class SearchFragmentInitViewClosure1x6(
    private val binding: FragmentSearchBinding,
    private val fragment: SearchFragment
) : (String) -> Unit {
    override fun invoke(it: String) {
        binding.search.setText(it)
        fragment.getData(it, null)
        binding.focusedView.requestFocus()
        fragment.requireActivity().hideSoftInput()
    }
}
