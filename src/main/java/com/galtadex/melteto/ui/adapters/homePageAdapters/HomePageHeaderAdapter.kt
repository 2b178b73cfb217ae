/*
 * Renders a single store header row with the logo, background image, title, address line and a
 * strip of order-mode tabs, all tinted with the store's main color. bindActionTo first resolves
 * _selectedMode, then sets _color and _storeModel, and then calls setViewColors, initAvailableMode
 * and setTabItems in that order. Those helpers read _color, _storeModel and _selectedMode and do
 * not take them as parameters, so they must run after those fields are set. When the user picks a
 * tab, the mode is stored, the tab styling is refreshed and the mode string goes to
 * OnClickListener.changeAvailableClick. changeTab triggers the same rebinding from outside.
 */
package com.galtadex.melteto.ui.adapters.homePageAdapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.databinding.AdapterHomeHeaderItemBinding
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.enum_.StoreMode
import io.melteto.models.models.homePageModels.HomePageHeaderAdapterModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.utils.ColorUtility.getColorOrNull
import io.melteto.models.utils.DifItem

class HomePageHeaderAdapter(private val _listener: OnClickListener) :
    BaseListAdapter<HomePageHeaderAdapterModel,AdapterHomeHeaderItemBinding>(object : DiffUtil.ItemCallback<Any>(){
    /**
     * For DifItem pairs the item's own comparison decides. Otherwise any new
     * HomePageHeaderAdapterModel counts as the same item, so the header is updated in place. Any
     * exception becomes false.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is DifItem<*> && newItem is DifItem<*>)
            try {  (oldItem).areItemsTheSame(newItem)} catch (ex : Exception) {false}
        else
            try {newItem is HomePageHeaderAdapterModel} catch (_: Exception) {false}
    }
    /**
     * If the models are not DifItem, plain equality decides. A failed cast of newItem is caught
     * and returns false, which forces a rebind.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is DifItem<*> && newItem is DifItem<*>)
            try { oldItem.areContentsTheSame(newItem)} catch (ex : Exception) { false }
        else
            try { oldItem == newItem as HomePageHeaderAdapterModel } catch ( _: Exception) { false }
    }
}) {

    //region interface
    interface OnClickListener{
        fun addressClick()
        fun storeInfoClick()
        /**
         * tag is the selected tab's tag, which holds a StoreMode value string set in
         * initAvailableMode.
         */
        fun changeAvailableClick(tag : String)
    }
    //endregion

    //region variables
    private var _color = 0
    // Set in bindActionTo before any helper uses it. Calling setTabItems or initAvailableMode
    // before the first bind throws UninitializedPropertyAccessException.
    private lateinit var _storeModel : StoreModel
    // Holds a StoreMode value that matches a tab tag. It survives across binds and is null until
    // the first bind or a changeTab call.
    private var _selectedMode:String ? = null
    //endregion

    //region functions
    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): AdapterHomeHeaderItemBinding {
        return AdapterHomeHeaderItemBinding.inflate(inflater, parent, attachToParent)
    }
    // Only item 0 is rebound. bindActionTo keeps this mode only if the store's available modes
    // still contain it, and otherwise falls back to their first entry.
    fun changeTab(mode:String){
        _selectedMode = mode
        this.notifyItemChanged(0)
    }
    @SuppressLint("SetTextI18n")
    override fun BaseViewHolder<AdapterHomeHeaderItemBinding, HomePageHeaderAdapterModel>.bindActionTo(
        data: HomePageHeaderAdapterModel
    ) {
        val holder = this
        // The availability test is a substring check on the list's text form, not a match on list
        // elements. If availableModes is null, the text is "null" and the firstOrNull fallback
        // gives null.
        _selectedMode= if (_selectedMode==null) {
            if (data.storeModel.availableModes.toString().contains(data.mode.toString())) {
                data.mode
            } else {
                data.storeModel.availableModes?.firstOrNull()
            }
        }else{
            if (data.storeModel.availableModes.toString().contains(_selectedMode.toString())) {
                _selectedMode
            }else{
                data.storeModel.availableModes?.firstOrNull()
            }
        }
        // Uses the theme's main color when it parses, otherwise app_base_color. It must be set
        // before setViewColors and setTabItems read it.
        holder.holderContext.let{ hctx ->
            _color = data.storeSettingsModel.appearanceTheme?.mainColor.getColorOrNull() ?: ContextCompat.getColor(
                holder.holderContext,
                R.color.app_base_color
            )
            _storeModel = data.storeModel
            with(holder.binding) {
                with(holder.binding){
                    layoutSelectAddress.setOnClickListener { _listener.addressClick() }
                    storeHomeInfo.setOnClickListener { _listener.storeInfoClick() }
                }

                setViewColors(this, holder, hctx)

                // Takes the first logo that is neither null nor empty, in this order: header logo,
                // list logo, generic logo.
                val logo = if(_storeModel.mobileHeaderLogo.isNullOrEmpty()) {
                    if (_storeModel.mobileListLogo.isNullOrEmpty()) _storeModel.logo else _storeModel.mobileListLogo
                } else _storeModel.mobileHeaderLogo
                // Prefers the mobile header image and falls back to card_background when that
                // image is null or empty.
                val backGroundUrl =
                    if(_storeModel.mobileHeaderBgImage.isNullOrEmpty()) _storeModel.card_background else _storeModel.mobileHeaderBgImage
                Glide.with(hctx).load(
                    Helper.getUrlWithHeaders(logo)).apply(
                    RequestOptions().circleCrop()).into(this.imageViewStoreLogo)
                Glide.with(hctx).load(
                    Helper.getUrlWithHeaders(backGroundUrl)).transform(MultiTransformation(FitCenter(),)).into(this.storeHomeBackground)
                // initAvailableMode may replace _selectedMode with the related order's mode.
                // setTabItems runs afterwards, so the tab colors follow that final mode.
                initAvailableMode(this,hctx)
                setTabItems(this,hctx)
                holder.binding.storeHomeTitle.text = _storeModel.title ?: ""
                // A mode that matches none of the branches leaves both texts as they were, which
                // on a recycled view means the old content stays.
                when (_selectedMode) {
                    StoreMode.Delivery.value -> {
                        // Delivery and shipping show the last chosen address line when there is
                        // one, otherwise the store address. Pickup always shows the store address.
                        holder.binding.storeHomeDeliveryAddressText.text =
                            MelteToPrefs.lastSelectedAddress?.addressLine ?: _storeModel.address
                        holder.binding.storeHomeTo.text = hctx.resources.getString( R.string.delivery_to )
                    }
                    StoreMode.Shipping.value -> {
                        holder.binding.storeHomeDeliveryAddressText.text =
                            MelteToPrefs.lastSelectedAddress?.addressLine ?: _storeModel.address
                        holder.binding.storeHomeTo.text = hctx.resources.getString( R.string.shipping_to_ )
                    }
                    StoreMode.Pickup.value -> {
                        holder.binding.storeHomeDeliveryAddressText.text =
                            _storeModel.address
                        holder.binding.storeHomeTo.text = hctx.resources.getString( R.string.pickup_at_ )
                    }
                }
            }
        }
    }
    //endregion

    //region privates
    private fun getAvailableModeText(context :Context ,modeName:String?):String?{
        // Known StoreMode values map to localized labels. Any other string, or null, is returned
        // unchanged.
        var result = modeName
        if (modeName == StoreMode.Pickup.value){
            result = context.getString(R.string.pickup)
        }else if( modeName == StoreMode.Shipping.value ){
            result = context.getString(R.string.shipping)
        }else if( modeName == StoreMode.Delivery.value ){
            result = context.getString(R.string.delivery)
        }
        return result
    }
    private fun setTabItems(
        binding: AdapterHomeHeaderItemBinding,
        context: Context
    ) {
        // When the cart has a related order with an id, only that order's mode counts as
        // available. A null order mode gives an empty string.
        val availableModes:String = if (MelteToPrefs.cartInfo?.relatedOrder?.id!=null) {
            MelteToPrefs.cartInfo?.relatedOrder?.mode ?: ""
        }else{
            _storeModel.availableModes.toString()
        }
        // Each tab gets a fresh TextView custom view. An available tab that is also selected gets
        // white text, other available tabs get _color, and unavailable tabs get _color at 40%
        // opacity.
        for (counter in 0 until binding.tabLayout.tabCount) {
            val layout = LayoutInflater.from(context).inflate(R.layout.tab_custom_item, null) as TextView
            val tag = binding.tabLayout.getTabAt(counter)?.tag.toString()
            if (availableModes.contains(tag)) {
                if (_selectedMode == tag) {
                    layout.setTextColor(context.resources.getColor(R.color.white))
                } else {
                    layout.setTextColor(_color)
                }
            } else {
                layout.setTextColor(_color)
                layout.alpha = 0.4f
            }

            if(binding.tabLayout.getTabAt(counter)?.customView != null){
                binding.tabLayout.getTabAt(counter)?.customView = null
            }
            binding.tabLayout.getTabAt(counter)?.customView = layout
        }
    }

    // The background casts assume the layout gives these views GradientDrawable backgrounds,
    // otherwise they throw ClassCastException. setStroke takes its width of 2 in pixels.
    private fun setViewColors(binding :AdapterHomeHeaderItemBinding ,holder : BaseViewHolder<AdapterHomeHeaderItemBinding,HomePageHeaderAdapterModel>,context: Context) {
        //Tab Layout Color Settings
        binding.tabLayout.setTabTextColors(_color,ContextCompat.getColor(holder.holderContext, R.color.white))
        (binding.layoutSelectAddress.background as GradientDrawable).setStroke(2, _color)
        (binding.tabLayoutView.background as GradientDrawable).setStroke(2, _color)
        ImageViewCompat.setImageTintList(binding.storeHomeDeliveryAddressEditImage, ColorStateList.valueOf(_color))
        binding.storeHomeTo.setTextColor(_color)
        val drawable = ContextCompat.getDrawable(context, R.drawable.tab_background_selected)
        if (drawable != null) {
            val wrappedDrawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(wrappedDrawable, _color)
        }
        binding.tabLayoutContainer.setCardBackgroundColor(_color)
    }

    // The tab listener is cleared first and only added back at the end. Because of this, removing,
    // adding and selecting tabs here never calls changeAvailableClick.
    private fun initAvailableMode(binding : AdapterHomeHeaderItemBinding ,context: Context) {
        var selectedTab : TabLayout.Tab? = null
        binding.tabLayout.clearOnTabSelectedListeners()
        val list : ArrayList<String> = ArrayList()
        var availableModes:String ? = null
        // A related order locks the mode. _selectedMode is overwritten, and a tab appears only if
        // the order's mode matches a mode whose store flag equals 1. For example, an order in
        // Pickup mode with isPickupAvailable == 1 yields a single Pickup tab.
        if (MelteToPrefs.cartInfo?.relatedOrder?.id!=null) {
            availableModes = MelteToPrefs.cartInfo?.relatedOrder?.mode ?: ""
            _selectedMode = availableModes
            if(_storeModel.isDeliveryAvailable == 1 && availableModes==StoreMode.Delivery.value){
                list.add(StoreMode.Delivery.value)
            }
            if(_storeModel.isPickupAvailable == 1 && availableModes==StoreMode.Pickup.value){
                list.add(StoreMode.Pickup.value)
            }
            if(_storeModel.isShippingAvailable == 1 && availableModes==StoreMode.Shipping.value){
                list.add(StoreMode.Shipping.value)
            }
        }else{
            // With no related order, each mode flagged 1 gets a tab, always in the order delivery,
            // pickup, shipping.
            if(_storeModel.isDeliveryAvailable == 1){
                list.add(StoreMode.Delivery.value)
            }
            if(_storeModel.isPickupAvailable == 1){
                list.add(StoreMode.Pickup.value)
            }
            if(_storeModel.isShippingAvailable == 1){
                list.add(StoreMode.Shipping.value)
            }
        }
        // Tabs are rebuilt only for a non-empty availableModes list, and an empty list hides the
        // container. A null list leaves both the existing tabs and their visibility untouched.
        _storeModel.availableModes?.let{
            if(it.size > 0){
                binding.tabLayoutContainer.isVisible = true
                binding.tabLayout.removeAllTabs()
                if (availableModes==null)
                    availableModes = _storeModel.availableModes.toString()
                list.forEach { aList ->
                    val tab = binding.tabLayout.newTab()
                    tab.text = getAvailableModeText(context , aList)
                    tab.tag = aList
                    // A tab is clickable only when its mode text appears in availableModes. That
                    // is either the order's mode or the text form of the store list.
                    tab.view.isClickable = availableModes?.contains(aList) == true
                    if (aList == _selectedMode)
                        selectedTab = tab
                    binding.tabLayout.addTab(tab)
                }
                selectedTab?.select()
                // When no mode is resolved, the first listed mode is saved to lastSelectedMode. No
                // tab is selected in that case, because selectedTab stays null.
                if (_selectedMode.isNullOrEmpty() && list.isNotEmpty())
                    MelteToPrefs.lastSelectedMode = list[0]
            }else {
                binding.tabLayoutContainer.isVisible = false
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // User selections update _selectedMode before restyling the tabs, so setTabItems
            // colors the newly picked tab white. Only after that is the listener told about the
            // new mode.
            override fun onTabSelected(tab: TabLayout.Tab) {
                _selectedMode = tab.tag.toString()
                setTabItems(binding,context)
                _listener.changeAvailableClick(tab.tag.toString())
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

    }
    //endregion
}
