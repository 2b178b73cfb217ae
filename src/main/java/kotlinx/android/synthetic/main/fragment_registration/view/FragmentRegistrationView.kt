// The accessors kotlin-android-extensions generated for layout fragment_registration (View form): each looks its view up by id
package kotlinx.android.synthetic.main.fragment_registration.view

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.galtadex.melteto.R

/**
 * Each accessor searches the receiver's subtree on every read, so callers pass the inflated
 * registration root. The test reaches the same ids through the activity, because the fragment's
 * views sit in its hierarchy.
 */
val View.agreeCheckBox: CheckBox get() = findViewById(R.id.agreeCheckBox)
val View.agreeTextView: TextView get() = findViewById(R.id.agreeTextView)
val View.backToSignIn: TextView get() = findViewById(R.id.backToSignIn)
val View.backToSignInIcon: ImageView get() = findViewById(R.id.backToSignInIcon)
/**
 * Icon names mix the EditTextIcon and EdittextIcon spellings, each following its R.id as written.
 * This id differs from activity_profile's confirmPasswordEdittextIcon, so the two layouts do not
 * share it.
 */
val View.confirmPasswordEditTextIcon: ImageView get() = findViewById(R.id.confirmPasswordEditTextIcon)
val View.confirmPasswordEdittext: EditText get() = findViewById(R.id.confirmPasswordEdittext)
val View.emailEdittext: EditText get() = findViewById(R.id.emailEdittext)
val View.emailEdittextIcon: ImageView get() = findViewById(R.id.emailEdittextIcon)
val View.firstNameEditTextIcon: ImageView get() = findViewById(R.id.firstNameEditTextIcon)
val View.firstNameEdittext: EditText get() = findViewById(R.id.firstNameEdittext)
val View.goToLoginPage: TextView get() = findViewById(R.id.goToLoginPage)
val View.lastNameEditTextIcon: ImageView get() = findViewById(R.id.lastNameEditTextIcon)
val View.lastNameEdittext: EditText get() = findViewById(R.id.lastNameEdittext)
val View.membershipEdittextIcon: ImageView get() = findViewById(R.id.membershipEdittextIcon)
val View.membershipIdEditText: EditText get() = findViewById(R.id.membershipIdEditText)
val View.mrRadioButton: RadioButton get() = findViewById(R.id.mrRadioButton)
val View.mrsRadioButton: RadioButton get() = findViewById(R.id.mrsRadioButton)
val View.msRadioButton: RadioButton get() = findViewById(R.id.msRadioButton)
/**
 * These names match the fragment_login View accessors. The ids are the same R.id values, so each
 * set finds whichever matching view sits under the root it is given.
 */
val View.passwordEdittext: EditText get() = findViewById(R.id.passwordEdittext)
val View.passwordEdittextIcon: ImageView get() = findViewById(R.id.passwordEdittextIcon)
val View.phoneEditTextIcon: ImageView get() = findViewById(R.id.phoneEditTextIcon)
val View.phoneEdittext: EditText get() = findViewById(R.id.phoneEdittext)
val View.radioGroup: RadioGroup get() = findViewById(R.id.radioGroup)
val View.signUpButton: Button get() = findViewById(R.id.signUpButton)
/**
 * The form exposes two check boxes, subscribeCheckBox and agreeCheckBox. Reading isChecked through
 * either reads the live state of that view.
 */
val View.subscribeCheckBox: CheckBox get() = findViewById(R.id.subscribeCheckBox)
val View.unknownRadioButton: RadioButton get() = findViewById(R.id.unknownRadioButton)
