/*
 * A bottom sheet listing the stores it receives in its "List" argument. Tapping one hands it to
 * the host SettingsActivity through onStoreSelected and closes the sheet.
 */
package io.melteto.kiosk.ui.activities.settings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import io.melteto.kiosk.databinding.KioskFragmentStoresBinding
import io.melteto.kiosk.ui.adapters.StoresAdapter
import io.melteto.kiosk.ui.baseView.BaseBottomSheetDialogFragment
import io.melteto.models.models.storeModels.StoreModel

/** The stores to choose from (argument "List"); the choice goes to SettingsActivity. */
class StoresFragment : BaseBottomSheetDialogFragment<KioskFragmentStoresBinding>() {
    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> KioskFragmentStoresBinding = KioskFragmentStoresBinding::inflate

    override fun initView(binding: KioskFragmentStoresBinding) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = StoresAdapter().apply {
            // A missing argument gives submitList(null), which shows an empty list.
            submitList(arguments?.getParcelableArrayList<StoreModel>("List"))
            setOnItemClickListener {
                (requireActivity() as SettingsActivity).onStoreSelected(it)
                // Dismissed right after choosing, so only one choice is made per opening.
                dismiss()
            }
        }
    }

    override fun isMatchParent() = false

    override fun isLockable() = false
}
