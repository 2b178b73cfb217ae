/*
 * Drives a WidgetAdapter end to end under Robolectric: a JSON store page is parsed into
 * LayoutModel items, submitted to an adapter inside a real RecyclerView, and each widget row is
 * inspected through its data binding. The listener objects given to the adapter record what it
 * reports into three lists, so the assertions check both what is drawn and what the adapter asks
 * for or forwards. Product rows fill in two steps: the adapter first sends a filter request, then
 * the test answers by publishing products into the LiveData the adapter holds and rebinding that
 * row.
 */
package io.melteto.layoutview

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.melteto.layoutview.databinding.AdapterBannerItemBinding
import io.melteto.layoutview.databinding.AdapterTextItemBinding
import io.melteto.layoutview.databinding.AdapterWidgetCategoryItemBinding
import io.melteto.layoutview.databinding.AdapterWidgetDepartmentItemBinding
import io.melteto.layoutview.databinding.AdapterWidgetItemBinding
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.models.bannerModels.ActionModel
import io.melteto.models.models.departmentModels.DepartmentModel
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.FilterModel
import io.melteto.models.models.homePageModels.LayoutModel
import io.melteto.models.models.homePageModels.WidgetBaseProductsModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.LEProductApplication
import io.melteto.product.ProductCountingHelper
import io.melteto.product.ProductPagingAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = LEProductApplication::class)
class WidgetAdapterTest {
    // A store page as the shop server sends it: slider, grid banners, products, departments, categories, text
    private val page = """[
      {"widget":"bannerGroup","layout":{"type":"slide","columns":"1"},"display_timeout":5,"container_width":"full",
       "banners":[{"slides":[{"title":{"content":"Fresh deals"}},{"title":{"content":"Warm bread"}}]}]},
      {"widget":"bannerGroup","layout":{"type":"grid","columns":"2"},"banners":[
       {"slides":[{"title":{"content":"Dairy"}}]},{"slides":[{"title":{"content":"Terms"}}]}]},
      {"widget":"products","title":{"content":"Featured"},"total":1,"filter":{"type":"tag","tag_id":"featured"}},
      {"widget":"departments","style":"circle","layout":{"type":"slide"},
       "departments":[{"id":"d1","title":"Produce"},{"id":"d2","title":"Bakery"}]},
      {"widget":"objectList","objects":[{"id":"c11","title":"Fruit"},{"id":"c21","title":"Bread"}]},
      {"widget":"text","title":"<b>Why shop with us</b>","columns":[{"format":"html","content":"Free delivery"},
       {"format":"html","content":"Fast pickup"}],"button":{"title":"Visit the bakery","type":"primary",
       "action":{"type":"filter","filter":{"department_id":"d2"}}}}]"""

    /**
     * Filter selections the adapter passes to bulkProductsByDepartmentRequest; the product row's
     * request is checked by its key and tag.
     */
    private val requests = mutableListOf<FilterBaseModel>()
    /**
     * Titles of departments whose tiles were clicked, filled by the DepartmentAdapter listener.
     */
    private val departments = mutableListOf<String?>()
    /**
     * Actions reported through the banner click listener; the text widget's button is expected to
     * land here, and nothing else.
     */
    private val actions = mutableListOf<ActionModel?>()

    @Test
    fun `a store page layout becomes its widgets`() {
        // setup() runs the activity through create, start and resume, so its lifecycleScope can be
        // used by the adapter.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Starts empty; the test sets it later with products under the same key the adapter sent
        // in its request.
        val widgetProducts = MutableLiveData<Map<String, WidgetBaseProductsModel>>()
        // Only the request, department and banner listeners record anything; the other callbacks
        // are no-ops because no product is tapped here.
        val adapter = WidgetAdapter(
            activity.lifecycleScope, widgetProducts, null, null, true, 0, "delivery",
            object : WidgetAdapter.RequestListener {
                override fun bulkProductsByDepartmentRequest(storeId: String?, storeMode: String?, filterSelection: List<FilterBaseModel>) {
                    requests += filterSelection
                }
            },
            object : WidgetAdapter.OnClickListener {
                override fun onProductItemClicked(item: RecognizeProductModel) {}
                override fun onDepartmentItemClicked(filter: FilterModel?) {}
            },
            null,
            object : ProductCountingHelper.ProductItemListener {
                override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel, modifications: MutableList<String>?, isModificationItem: Boolean?) {}
                override fun discountClick(item: ProductModel) {}
            },
            object : ProductCountingHelper.OpenProductModificationPage {
                override fun openPage(storeModel: io.melteto.models.models.storeModels.StoreModel?, item: RecognizeProductModel) {}
            },
            object : ProductCountingHelper.OpenAuthenticationPage { override fun openPage() {} },
            object : ProductCountingHelper.OpenMaxValueDialog { override fun openDialog(maxValue: BigDecimal) {} },
            object : ProductCountingHelper.OnTextItemClicked {
                override fun onTextItemClicked(item: RecognizeProductModel, productCountingHelper: ProductCountingHelper) {}
            },
            object : BannerSlideAdapter.OnBannerClickListener { override fun onItemClick(item: ActionModel?) { actions += item } },
            object : DepartmentAdapter.EventListener { override fun onItemClicked(departmentModel: DepartmentModel) { departments += departmentModel.title } }
        )
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        // A 20000-pixel-tall list lets all six rows be laid out at once;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, which
        // would break the binding lookups.
        activity.setContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20000))
        // The TypeToken keeps the element type, so Gson builds LayoutModel objects instead of
        // generic maps.
        adapter.submitList(Gson().fromJson<List<LayoutModel>>(page, object : TypeToken<List<LayoutModel>>() {}.type))
        idle()

        // Expected view types by position: both banner groups are 1, products 3, departments 4,
        // the object list 5 and text 2, so slider and grid share one type.
        assertEquals(listOf(1, 1, 3, 4, 5, 2), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
        // Unchecked cast to the requested binding class; a wrong class fails only where the result
        // is used.
        fun <B> binding(position: Int) = (list.findViewHolderForAdapterPosition(position) as BaseViewHolder<*, *>).binding as B

        // a slider shows its slides one by one; a grid of two banners shows each banner
        val slider = binding<AdapterBannerItemBinding>(0).recyclerView
        // The first slider holder contains a nested list with id banner that carries the slides.
        val slides = slider.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.banner)
        assertEquals(2, slides.adapter!!.itemCount)
        assertEquals("Fresh deals", (slides.getChildAt(0).findViewById<TextView>(R.id.title)).text.toString())
        // The grid row has one entry per banner, two here.
        assertEquals(2, binding<AdapterBannerItemBinding>(1).recyclerView.adapter!!.itemCount)

        // a product widget asks for its first five products, then shows them
        val products = binding<AdapterWidgetItemBinding>(2)
        // The heading joins the title content with the total from the JSON.
        assertEquals("Featured (1 items)", products.name.text.toString())
        // Exactly one request was sent on binding, keyed by the row's position and carrying the
        // filter's tag.
        assertEquals(listOf("2" to "featured"), requests.map { it.key to it.filter?.tagId })
        // Answers that request: products published under the same key reach the row on its next
        // bind.
        widgetProducts.value = mapOf("2" to WidgetBaseProductsModel("2", mutableListOf(ProductModel(id = "1", title = "Bread", price = "2.5")), 1))
        adapter.notifyItemChanged(2)
        idle()
        // The binding is looked up again because the change may bind a different holder.
        val shown = binding<AdapterWidgetItemBinding>(2)
        // Paged items arrive asynchronously, so this polls up to 50 times, sleeping 20 ms and
        // idling between checks, until the inner adapter has items.
        repeat(50) { if (shown.recyclerView.adapter!!.itemCount == 0) { Thread.sleep(20); idle() } }
        assertEquals(1, (shown.recyclerView.adapter as ProductPagingAdapter).itemCount)

        val departmentList = binding<AdapterWidgetDepartmentItemBinding>(3).recyclerView
        assertEquals(2, departmentList.adapter!!.itemCount)
        // Clicking the second tile reports its department, Bakery.
        departmentList.getChildAt(1).performClick()
        assertEquals(listOf("Bakery"), departments)

        val categories = binding<AdapterWidgetCategoryItemBinding>(4).recyclerView
        assertEquals("Bread", categories.getChildAt(1).findViewById<TextView>(R.id.title).text.toString())

        val text = binding<AdapterTextItemBinding>(5)
        assertEquals("Why shop with us", text.title.text.toString())
        // Each of the two html columns becomes one page.
        assertEquals(2, text.viewPager.adapter!!.itemCount)
        // The button's filter action comes back through the banner click listener with the
        // department id from the JSON.
        text.button.performClick()
        assertEquals("d2", actions.single()?.filter?.departmentId)
    }

    /**
     * Runs main-looper tasks due within the next 300 ms of simulated time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
}
