/*
 * Binds a StateLayout and a LoadingButton to a MutableLiveData of RequestState and checks what
 * each shows as the value changes. Values are set on the test thread, which Robolectric treats as
 * the main thread, and the assertions that follow each one run without idling the looper.
 */
package com.galtadex.melteto.shared.wigets

import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.galtadex.melteto.R
import com.galtadex.melteto.shared.wigets.loadingButton.LoadingButton
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout
import io.melteto.models.models.RequestState
import io.melteto.product.LEProductApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LEProductApplication::class)
class StateLayoutTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own fully
     * set-up activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun `the state layout shows the view of each request state`() {
        val content = TextView(activity)
        // This TextView is the layout's own content, which must come back once the request
        // succeeds.
        val layout = StateLayout(activity).apply { addView(content) }
        val state = MutableLiveData<RequestState>()
        layout.setStateHandler(state)

        state.value = RequestState.LOADING
        // While loading, the content is replaced by a single child view group whose first child is
        // a ProgressBar.
        assertEquals(1, layout.childCount)
        assertTrue((layout.getChildAt(0) as ViewGroup).getChildAt(0) is ProgressBar)

        // A network error shows the no-connection text in the error view's subtitle.
        state.value = RequestState.NETWORK_ERROR
        assertEquals(activity.getString(R.string.no_internet_connection),
            layout.getChildAt(0).findViewById<TextView>(R.id.subtitle).text.toString())

        // an error the server names shows the general error view
        state.value = RequestState.error("Out of stock")
        assertEquals(activity.getString(R.string.error_while_processing),
            layout.getChildAt(0).findViewById<TextView>(R.id.subtitle).text.toString())

        // assertSame checks that success puts back the same content instance, not a copy or a new
        // view.
        state.value = RequestState.SUCCESS
        assertSame(content, layout.getChildAt(0))
    }

    @Test
    fun `the loading button is disabled and shows its progress while its request runs`() {
        val button = LoadingButton(activity).apply { setText("Pay"); setProgressText("Paying") }
        val state = MutableLiveData<RequestState>()
        // No value has been set yet, yet the button is already disabled, shows its progress text
        // and shows its progress bar.
        button.setStateHandler(state)
        val text = button.findViewById<TextView>(R.id.button)
        assertFalse(button.isEnabled)
        assertEquals("Paying", text.text.toString())
        // Visibility 0 is View.VISIBLE.
        assertEquals(0, button.findViewById<ProgressBar>(R.id.progress).visibility)

        // Success enables the button again and restores its label.
        state.value = RequestState.SUCCESS
        assertTrue(button.isEnabled)
        assertEquals("Pay", text.text.toString())
    }
}
