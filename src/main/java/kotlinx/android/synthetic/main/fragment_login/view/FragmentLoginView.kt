// The accessors kotlin-android-extensions generated for layout fragment_login (View form): each looks its view up by id
package kotlinx.android.synthetic.main.fragment_login.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galtadex.melteto.R

/**
 * These extend View rather than Activity. They search the receiver and its descendants, so they
 * are called on the fragment's inflated root, and each read repeats the search.
 */
val View.closeImageView: ImageView get() = findViewById(R.id.closeImageView)
val View.continueGuestTextView: TextView get() = findViewById(R.id.continueGuestTextView)
val View.forgotPasswordTextView: TextView get() = findViewById(R.id.forgotPasswordTextView)
val View.loginButton: Button get() = findViewById(R.id.loginButton)
/**
 * passwordEdittext also exists for Activity in activity_profile and for View in
 * fragment_registration. The two View versions share this receiver type, so a file can import only
 * one of them under this name.
 */
val View.passwordEdittext: EditText get() = findViewById(R.id.passwordEdittext)
val View.passwordEdittextIcon: ImageView get() = findViewById(R.id.passwordEdittextIcon)
val View.signInViaFbImageView: ImageView get() = findViewById(R.id.signInViaFbImageView)
val View.signInViaGoogleImageView: ImageView get() = findViewById(R.id.signInViaGoogleImageView)
val View.signUpTextView: TextView get() = findViewById(R.id.signUpTextView)
val View.userNameEdittext: EditText get() = findViewById(R.id.userNameEdittext)
val View.userNameEdittextIcon: ImageView get() = findViewById(R.id.userNameEdittextIcon)
