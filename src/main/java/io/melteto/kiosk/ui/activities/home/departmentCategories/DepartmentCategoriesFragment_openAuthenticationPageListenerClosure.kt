/*
 * Supplies an OpenAuthenticationPage callback whose openPage call does nothing.
 */
package io.melteto.kiosk.ui.activities.home.departmentCategories

import io.melteto.product.ProductCountingHelper

class DepartmentCategoriesFragment_openAuthenticationPageListenerClosure : ProductCountingHelper.OpenAuthenticationPage {
    override fun openPage() {
    }
}
