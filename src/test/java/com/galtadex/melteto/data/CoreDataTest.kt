/*
 * Exercises the data layer with no screen involved. Repositories are read through their ResultOf
 * results, a coroutine service reports a server error through a RequestState LiveData,
 * RetrofitConfig.subscribe is given a failing Observable, and MelteToApiServices is called with
 * and without a token in MelteToPrefs. The main looper and RxJavaPlugins are driven by hand
 * wherever work crosses threads.
 */
package com.galtadex.melteto.data

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.partner_settings.PartnerSettingsRepository
import com.galtadex.melteto.data.data_source.store.StoreRepository
import com.galtadex.melteto.data.data_source.store_list.StoreListRepository
import com.galtadex.melteto.shared.providers.UserServiceProvider
import com.galtadex.melteto.testing.ShopServer
import io.melteto.models.models.RequestState
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoreDataTest {
    /**
     * Delegated property: each read goes through UserServiceProvider's getValue.
     */
    private val service by UserServiceProvider

    @Before
    fun server() = ShopServer.start()

    @Test
    fun `partner settings and stores arrive through their repositories`() = runBlocking {
        // The cast throws if a Failure comes back, so a failing repository stops the test here
        // instead of at the assert.
        val settings = (PartnerSettingsRepository.getPartnerSettings() as ResultOf.Success).value
        assertEquals("#2E7D32", settings.appearanceTheme?.mainColor)
        val stores = (StoreListRepository.getStoreData(null, null, null, 1, 2) as ResultOf.Success).value
        // Compares an ordered list, so the repository must keep the server's store order and
        // return exactly these two titles.
        assertEquals(listOf("MelteTo Market Downtown", "MelteTo Express Brooklyn"), stores.stores.map { it.title })
    }

    @Test
    fun `an error answer of the server reaches the caller`() {
        // Cast the other way round: here a Success would throw, which fails the test.
        val failure = runBlocking { StoreRepository().getStore("999") } as ResultOf.Failure
        assertEquals(listOf("Store not found"), failure.errors)

        // the coroutine services report it through the request state the screens observe
        val state = MutableLiveData<RequestState>()
        // Starts as Unit, not null, so the later assertNull shows that getStore really returned
        // null rather than never assigning.
        var store: Any? = Unit
        // Dispatchers.Main runs on Robolectric's main looper, so the coroutine only makes progress
        // while the loop below idles that looper.
        val job = GlobalScope.launch(Dispatchers.Main) {
            store = service.getStore(
                mapOf("action" to "get-store", "applicationKey" to "melteto-local", "params[storeId]" to "999"), state
            )
        }
        // Advances the main looper in 10 ms steps until the job has finished.
        while (job.isActive) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        assertNull(store)
        assertEquals(RequestState.Status.API_ERROR to "Store not found", state.value?.status to state.value?.msg)

        // a request that no screen follows (the splash's partner socials) ends quietly when the network fails
        val unhandled = mutableListOf<Throwable>()
        // RxJavaPlugins collects errors that reach no onError handler; the test expects none to
        // arrive here.
        RxJavaPlugins.setErrorHandler { unhandled += it }
        // Only an onNext Consumer is passed, so the IOException must be handled inside
        // RetrofitConfig.subscribe for the list to stay empty.
        RetrofitConfig.subscribe(Observable.error(IOException("offline")), Consumer {})
        // Sleeping and then idling ten times gives background work about 200 ms to post back onto
        // the main thread.
        repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        // The plugin state is global, so it is reset before the assert, which could otherwise
        // throw and leave the handler in place.
        RxJavaPlugins.reset()
        assertEquals(emptyList<Throwable>(), unhandled)
    }

    @Test
    fun `a request carries the token that the preferences hold`() = runBlocking {
        // blockingFirst waits for the first emission, so the token is ready before the next line.
        val login = MelteToApiServices.createLoginApiObservable("jane@example.com", "secret123", "1.7.0", "melteto", "35")
            .blockingFirst()
        MelteToPrefs.accessToken = (login.data as Map<*, *>)["token"] as String
        assertEquals("jane@example.com", (MelteToApiServices.createGetProfileApiSuspend(emptyMap()).data as Map<*, *>)["email"])
        MelteToPrefs.accessToken = null
        // Once the token is cleared, the same call is expected to answer with result 0 instead of
        // the profile.
        assertEquals(0, MelteToApiServices.createGetProfileApiSuspend(emptyMap()).result)
    }
}
