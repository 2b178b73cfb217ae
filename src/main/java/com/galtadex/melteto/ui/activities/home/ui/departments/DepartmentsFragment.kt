/*
 * Shows the current store's departments as a grid and routes taps to the sale screen or to a
 * department's product list. The store and its settings come from the hosting HomeActivity. The
 * mode comes from a view model shared across the activity, or from the last saved mode. Data is
 * requested in initView, and each result from the view model gets a "today's deals" entry added in
 * front when the settings call for it. While the fragment is resumed, cart events refresh the
 * toolbar's product count.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.databinding.FragmentDepartmentsBinding
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout
import com.galtadex.melteto.ui.activities.home.HomeActivity
import com.galtadex.melteto.ui.base.BaseRequestFragment
import io.melteto.layoutview.DepartmentAdapter
import io.melteto.models.enum_.BannerColumnsType
import io.melteto.models.enum_.StoreMode
import io.melteto.models.enum_.WidgetStyleType
import io.melteto.models.models.departmentModels.BaseDepartmentModel
import io.melteto.models.models.departmentModels.DepartmentModel
import io.melteto.models.models.homePageModels.FilterModel
import io.melteto.models.utils.ColorUtility
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DepartmentsFragment :
    BaseRequestFragment<FragmentDepartmentsBinding, DepartmentViewModel>() {

    /**
     * Scoped to the activity rather than this fragment, so it holds the same instance and state as
     * other fragments in HomeActivity.
     */
    private val viewModelStoreTabState: StoreDetailsMainTabsViewModel by lazy {
        ViewModelProvider(requireActivity() as ViewModelStoreOwner)[StoreDetailsMainTabsViewModel::class.java]
    }

    private val storeSettingsModel by lazy {
        (requireActivity() as HomeActivity).storeSettingsModel
    }
    private val storeModel by lazy {
        (requireActivity() as HomeActivity).storeModel
    }
    /**
     * Re-evaluated on every read, and peekContent reads the selected mode without consuming the
     * event. If no store data state exists yet, the value saved in MelteToPrefs is used instead.
     */
    private val mode: StoreMode?
        get() = StoreMode.findByValue(
            viewModelStoreTabState.subscribeToStoreDataState().value?.data?.peekContent()?.selectedMode
                ?: MelteToPrefs.lastSelectedMode
        )

    /**
     * The widget style is read once, on first access from initView, so later theme changes do not
     * restyle this adapter.
     */
    private val adapter: DepartmentAdapter by lazy {
        val style = WidgetStyleType.findByValue(
            storeSettingsModel?.appearanceTheme?.departmentsWidgetStyle
        )
        DepartmentAdapter(
            style,
            BannerColumnsType.GRID,
            departmentClick
        )
    }

    override val viewModelType = DepartmentViewModel::class.java

    /**
     * Unlike the tab state above, the department view model lives with this fragment.
     */
    override val viewModelStoreOwner: ViewModelStoreOwner
        get() = this

    override val stateLayout: StateLayout
        get() = binding.stateLayout

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDepartmentsBinding
        get() = { lI, vG, b -> FragmentDepartmentsBinding.inflate(lI, vG, b) }

    override fun initView(binding: FragmentDepartmentsBinding, viewModel: DepartmentViewModel) {
        with(binding) {
            toolbarDepartments.textViewBack.setDarkMode(storeSettingsModel?.appearanceTheme?.getDarkHeader() ?: false)
            toolbarDepartments.textViewBack.setViewBackgroundColor(
                storeSettingsModel?.appearanceTheme?.mainColor ?: "")
            toolbarDepartments.toolbarCartView.setIconColor(
                storeSettingsModel?.appearanceTheme?.getDarkHeader() ?: false)
            toolbarDepartments.toolbarCartView.setBackgroundColor(
                storeSettingsModel?.appearanceTheme?.mainColor ?: "")
            toolbarDepartments.toolbarTitle.text =
                getString(R.string.departments)

            recyclerView.apply {
                adapter = this@DepartmentsFragment.adapter
                // Four columns on tablets, two otherwise.
                layoutManager = GridLayoutManager(
                    requireContext(),
                    if (context.resources.getBoolean(R.bool.isTablet)) 4 else 2
                )
                setHasFixedSize(true)
            }
            // A missing store id or mode is sent as an empty string rather than skipping the
            // request.
            viewModel.getData(storeModel?.id.orEmpty(), mode?.value.orEmpty())
        }
    }

    private val departmentClick = object : DepartmentAdapter.EventListener {
        override fun onItemClicked(model: DepartmentModel) {
            // "todayDealsId" matches the synthetic entry that initLiveData puts at the top of the
            // list.
            if (model.id.equals("todayDealsId", ignoreCase = true)) {
                findNavController().navigate(DepartmentsFragmentDirections.actionNavDepartmentsToNavSale(storeModel!!))
            } else {
                findNavController().navigate(
                    DepartmentsFragmentDirections.actionNavDepartmentsToNavDepartmentProducts(
                        storeModel!!, FilterModel(departmentId = model.id)
                    ))
            }
        }
    }

    override fun initLiveData(viewModel: DepartmentViewModel) {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and resume with
        // a new view.
        viewModel.liveData.observe(viewLifecycleOwner) { dm: BaseDepartmentModel ->
            val departments = dm.departments?.toMutableList()
            val todaysDealsModel = storeSettingsModel?.appearanceTodaysDeals
            val firstDepartment = departments?.getOrNull(0)
            // Prepend the today's deals entry unless it is already at the top
            if (todaysDealsModel != null && !todaysDealsModel.getHidden() && (firstDepartment?.id != "todayDealsId")
            ) {
                departments?.add(
                    0, DepartmentModel(
                        id = "todayDealsId",
                        title = todaysDealsModel.title?.takeIf { it.isNotEmpty() }
                            ?: getString(R.string.today_s_deals),
                        image = todaysDealsModel.image
                    )
                )
            }
            adapter.submitList(departments)
        }
    }

    private var cartChangesJob: Job? = null

    override fun onResume() {
        super.onResume()
        setupToolbarColors(ColorUtility.getColorOrBlack(storeSettingsModel?.appearanceHeader?.color),
            ColorUtility.getColorOrBlack(storeModel?.appearanceTheme?.linkColor))
        // Cancels the previous collector so each resume leaves exactly one job listening. Without
        // this, a job started on an earlier resume could keep running alongside the new one.
        cartChangesJob?.cancel()
        cartChangesJob = viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops unfinished handling of an older event when a newer one arrives.
            CartRepository.listenChanges().collectLatest { event ->
                if (event is CartEvent.CartInfoChanged) {
                    // The count comes from the cart saved in MelteToPrefs, not from the event
                    // itself, which only signals that it changed.
                    binding.toolbarDepartments.toolbarCartView.setProductCount(MelteToPrefs.cartInfo?.temporaryProducts?.size)
                }
            }
        }
    }
}
