/*
 * Gathers the app's shared constants in one object: string keys, one request code and two page
 * sizes. Because they are const vals, each use site gets the value inlined, so changing one means
 * recompiling the callers.
 */
package io.melteto.models.helper

object AppConstants{
    const val LOKALISE_TOKEN="YOUR_LOKALISE_TOKEN"
    const val LOKALISE_PROJECT_ID="YOUR_LOKALISE_PROJECT_ID"
    const val URL="url"
    const val FIRST_NAME = "firstName"
    const val LAST_NAME = "lastName"
    const val EMAIL = "email"
    const val PHONE_NUMBER = "phoneNumber"
    const val UNIQUE_ID = "uniqueId"
    const val MODEL = "model"
    /**
     * Keys compare case-sensitively and their casing varies here ("IsView", "OrderId" and
     * "isFromOrder"), so a reader must use the same constant as the writer.
     */
    const val IS_VIEW = "IsView"
    const val IS_FROM_ORDER = "isFromOrder"
    const val ORDER_ID = "OrderId"
    const val PRODUCT_ID = "ProductId"
    const val DEPARTMENT_ID = "departmentId"
    const val STORE_ID = "StoreId"
    const val STORE_MODEL = "StoreModel"
    const val STORE_SETTINGS_MODEL = "StoreSettingsModel"
    const val DISPATCH_TOUCH_EVENT = "dispatchTouchEvent"
    const val KIOSK_BROADCAST = "KioskBroadcast"
    const val DATA = "data"
    const val MODE = "mode"
    const val PAYMENT_TYPE = "payment_type"
    const val LOAD_PAYMENT_DATA_REQUEST_CODE = 20
    const val ACTION_ADD_PRODUCT = "actionAddProduct"
    /**
     * PAGE_SIZE and PAGE_PRODUCT_SIZE are set separately, so lists paged with each can use
     * different sizes.
     */
    const val PAGE_SIZE = 20
    const val PAGE_PRODUCT_SIZE = 10

}
