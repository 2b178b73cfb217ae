/*
 * Drives the sign-in, sign-up, verification and password-restore screens under Robolectric against
 * a test shop server, checking what the app stores and which screen or dialog follows. Each test
 * starts ShopServer, then types into and clicks views by id on the lazily built authentication
 * activity. It then polls with waitUntil until the expected dialog text, fragment or started
 * activity appears. ShopApi calls the test server directly to create accounts and to fetch pending
 * verification codes, so flows that would need an e-mail can be finished.
 */
package com.galtadex.melteto.authentication

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.authentication.verification.views.fragment.VerifyFragment
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.testing.ShopApi
import com.galtadex.melteto.testing.ShopApi.waitUntil
import com.galtadex.melteto.testing.ShopServer
import com.galtadex.melteto.ui.activities.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AuthenticationTest {
    /**
     * Built on first use, after setUp has started the server, and taken through setup so that the
     * layout and first fragment exist.
     */
    private val activity by lazy { Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get() }

    /**
     * Runs before each test and before the lazy activity is first touched, so the app's first
     * requests reach the running server.
     */
    @Before
    fun setUp() = ShopServer.start()

    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    private fun click(id: Int) = activity.findViewById<TextView>(id).performClick()

    /**
     * Only a dialog still showing counts. A dismissed one gives null, so a wait is not met by an
     * old message.
     */
    private fun dialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.messageTextView)?.text?.toString()

    /**
     * peekNextStartedActivity leaves the intent in place, so it can be polled repeatedly. The
     * check passes once the app has started the store list.
     */
    private fun waitForStoreList() = waitUntil {
        shadowOf(activity).peekNextStartedActivity()?.component?.className == StoresListNewActivity::class.java.name
    }

    /**
     * Opens the sign-up form, waits for its first field, then fills both password boxes with the
     * same value so that only the password rules decide the outcome.
     */
    private fun fillSignUp(password: String) {
        click(R.id.signUpTextView)
        // The nullable type lets the lookup return null until the registration fragment's views
        // are in the hierarchy.
        waitUntil { activity.findViewById<EditText?>(R.id.firstNameEdittext) != null }
        type(R.id.firstNameEdittext, "Sam")
        type(R.id.lastNameEdittext, "Lee")
        type(R.id.emailEdittext, "sam@example.com")
        type(R.id.phoneEdittext, "+12125550199")
        type(R.id.passwordEdittext, password)
        type(R.id.confirmPasswordEdittext, password)
    }

    private fun signIn(email: String, password: String) {
        type(R.id.userNameEdittext, email)
        type(R.id.passwordEdittext, password)
        click(R.id.loginButton)
    }

    @Test
    fun `J5 signing in keeps the session and the profile and opens the store list`() {
        // Relies on the test server knowing this account with this password.
        signIn("jane@example.com", "secret123")
        waitForStoreList()
        assertEquals("Jane", MelteToPrefs.profileData?.firstName)
        // Comparing with true means a null token fails as well as an empty one.
        assertEquals(MelteToPrefs.accessToken?.isNotEmpty(), true)
    }

    @Test
    fun `J5 a wrong password shows the server's message and keeps the user signed out`() {
        signIn("jane@example.com", "wrong")
        waitUntil { dialogMessage() == "Wrong e-mail or password" }
        // After the refusal, no access token has been stored.
        assertEquals(null, MelteToPrefs.accessToken)
    }

    @Test
    fun `J6 signing up sends the form and asks for the e-mailed code`() {
        fillSignUp("Secret123")
        activity.findViewById<CheckBox>(R.id.agreeCheckBox).isChecked = true
        click(R.id.signUpButton)
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.authenticationFrameLayout) is VerifyFragment }
        // Fetches the code the server generated for this e-mail and checks that it has six
        // characters.
        assertEquals(6, ShopApi.get("test/verification-code?email=sam@example.com").getString("code").length)
    }

    @Test
    fun `J6 a weak password is refused before anything is sent`() {
        fillSignUp("secret")
        click(R.id.signUpButton)
        // Finding password_requirement_1 in the latest dialog is taken as the sign that the
        // requirements dialog appeared.
        assertEquals(true, ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.password_requirement_1) != null)
        // The frame still holds the registration fragment, compared by simple name, so the app did
        // not move on.
        assertEquals(activity.supportFragmentManager.findFragmentById(R.id.authenticationFrameLayout)?.javaClass?.simpleName,
            "RegistrationFragment")
    }

    @Test
    fun `J7 an unverified account signs in once the e-mailed code is entered`() {
        // Creates the account straight through the server API without verifying it, so signing in
        // leads to the code screen.
        ShopApi.call("registration", mapOf("firstName" to "Sam", "lastName" to "Lee", "email" to "sam@example.com",
            "password" to "Secret123"))
        signIn("sam@example.com", "Secret123")
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.authenticationFrameLayout) is VerifyFragment }
        click(R.id.enterCodeManually)
        // A code other than the server's is entered first, so the refusal dialog is checked before
        // the right code.
        type(R.id.codeEdittext, "000000")
        click(R.id.verifyButton)
        waitUntil { dialogMessage() == "The code is not correct" }
        // Dismissed so the stale message is not showing while the real code is entered.
        ShadowDialog.getLatestDialog().dismiss()
        type(R.id.codeEdittext, ShopApi.get("test/verification-code?email=sam@example.com").getString("code"))
        click(R.id.verifyButton)
        waitForStoreList()
        assertEquals("Sam", MelteToPrefs.profileData?.firstName)
    }

    @Test
    fun `J7 the e-mailed verification link, opened from the start, signs the new customer in`() {
        ShopApi.call("registration", mapOf("firstName" to "Sam", "lastName" to "Lee", "email" to "sam@example.com",
            "password" to "Secret123"))
        val pending = ShopApi.get("test/verification-code?email=sam@example.com")
        // Builds the link the e-mail would hold from the pending record's token and code.
        val link = Uri.parse("http://127.0.0.1:8089/authorization/verify?h=" + pending.getString("verification_token") +
            "&code=" + pending.getString("code"))
        // Starts the splash screen with a VIEW intent carrying the link, as if the link were
        // opened from outside the app.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        var next: Intent? = null
        // nextStartedActivity removes the intent as it returns it, so the first non-null result is
        // saved in next.
        waitUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        // The store list is built with the splash screen's intent, so it receives whatever the
        // link passed along.
        Robolectric.buildActivity(StoresListNewActivity::class.java, next).setup()
        waitUntil { MelteToPrefs.profileData?.firstName == "Sam" }
        assertEquals(false, MelteToPrefs.getGuestMode())
    }

    @Test
    fun `J8 restoring a password tells where the instructions went, or that no account has the e-mail`() {
        click(R.id.forgotPasswordTextView)
        waitUntil { activity.findViewById<Button?>(R.id.restorePasswordButton) != null }
        type(R.id.emailEdittext, "nobody@example.com")
        click(R.id.restorePasswordButton)
        // An unknown e-mail must give this exact message. The dialog is dismissed before retrying
        // so the next wait sees the new message.
        waitUntil { dialogMessage() == "There is no account with this e-mail" }
        ShadowDialog.getLatestDialog().dismiss()
        type(R.id.emailEdittext, "jane@example.com")
        click(R.id.restorePasswordButton)
        // The success message names the address the instructions were sent to.
        waitUntil { dialogMessage() == "Instructions to reset your password were sent to jane@example.com" }
    }
}
