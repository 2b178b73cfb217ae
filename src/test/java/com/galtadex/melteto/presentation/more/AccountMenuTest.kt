/*
 * Covers the account menu and the profile screen against the test server. Each test signs in, or
 * sets guest mode, before building its activity, so the screen reads that state while it is set
 * up. The checks look at the views, the intents the activity starts, the dialogs it shows, and
 * what the server or MelteToPrefs hold after an action.
 */
package com.galtadex.melteto.presentation.more

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.views.activity.ProfileActivity
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.testing.ShopApi
import com.galtadex.melteto.testing.ShopApi.waitUntil
import com.galtadex.melteto.testing.ShopServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountMenuTest {
    @Before
    fun setUp() = ShopServer.start()

    @Test
    fun `J35 the account menu greets the customer and signing out ends the session`() {
        // Signing in comes first because MoreActivity reads the session while it is set up.
        ShopApi.signIn()
        val activity = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        assertEquals("Jane Doe", activity.findViewById<TextView>(R.id.userNameTextView).text.toString())
        activity.findViewById<Button>(R.id.profileButton).performClick()
        // nextStartedActivity removes the intent from the queue, so the sign-out check below only
        // sees the intent that sign-out starts.
        assertEquals(ProfileActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        activity.findViewById<Button>(R.id.signOutTextView).performClick()
        // Checked right after the click with no wait, so the token must be cleared synchronously.
        assertNull(MelteToPrefs.accessToken)
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun `J35 a guest sees only the sign-in button and the about links`() {
        // Set before building the activity, which decides at setup which layouts to show.
        MelteToPrefs.guestMode = true
        val activity = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.userProfileLayouts).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.aboutAppLayout).visibility)
        activity.findViewById<Button>(R.id.loginButton).performClick()
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun `J34 editing the profile saves the new name on the server`() {
        val token = ShopApi.signIn()
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val firstName = activity.findViewById<EditText>(R.id.firstNameEdittext)
        assertEquals("Jane", firstName.text.toString())
        firstName.setText("Janet")
        activity.findViewById<Button>(R.id.saveProfileButton).performClick()
        // Waits for the profile kept in preferences to change, then reads the server directly to
        // confirm the name was stored there as well.
        waitUntil { MelteToPrefs.profileData?.firstName == "Janet" }
        assertEquals("Janet", ShopApi.call("get-profile", mapOf("token" to token)).getJSONObject("data").getString("firstName"))
    }

    @Test
    fun `J34 tapping the avatar picks an image and uploads it as the profile picture`() {
        val token = ShopApi.signIn()
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.userAvatarImageView).performClick()
        // The avatar tap is expected to start an activity for a result whose action is
        // ACTION_GET_CONTENT.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Writes a few bytes to a temp file with a .png name, standing in for the image the picker
        // would return.
        val image = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte())) }
        // Hands the file URI back to the activity as if the picker had returned it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // Passes only once the server reports a non-empty profile image.
        waitUntil { ShopApi.call("get-profile", mapOf("token" to token)).getJSONObject("data").getString("image").isNotEmpty() }
    }

    @Test
    fun `J34 an invalid e-mail is refused before saving`() {
        ShopApi.signIn()
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // The text has nothing after '@'.
        activity.findViewById<EditText>(R.id.emailEdittext).setText("jane@")
        activity.findViewById<Button>(R.id.saveProfileButton).performClick()
        // The dialog is read right after the click, with no wait, so the check must happen before
        // any request is sent; comparing with the string resource keeps the test independent of
        // the wording.
        assertEquals(activity.getString(R.string.invalid_email),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTextView).text.toString())
    }
}
