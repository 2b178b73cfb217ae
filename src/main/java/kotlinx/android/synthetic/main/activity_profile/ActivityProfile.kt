// The accessors kotlin-android-extensions generated for layout activity_profile: each looks its view up by id
package kotlinx.android.synthetic.main.activity_profile

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.galtadex.melteto.R

/**
 * Each accessor repeats the lookup on every read and reaches any Activity once this package is
 * imported. It finds a view only in a layout that holds the id.
 */
val Activity.accountNumberTextView: TextView get() = findViewById(R.id.accountNumberTextView)
val Activity.agreeCheckBox: CheckBox get() = findViewById(R.id.agreeCheckBox)
/**
 * confirmPasswordEdittext, emailEdittext and several other names here also exist as View accessors
 * for fragment_registration in another package, so the import decides which receiver is used.
 */
val Activity.confirmPasswordEdittext: EditText get() = findViewById(R.id.confirmPasswordEdittext)
val Activity.confirmPasswordEdittextIcon: ImageView get() = findViewById(R.id.confirmPasswordEdittextIcon)
val Activity.emailEdittext: EditText get() = findViewById(R.id.emailEdittext)
val Activity.emailEdittextIcon: ImageView get() = findViewById(R.id.emailEdittextIcon)
val Activity.firstNameEdittext: EditText get() = findViewById(R.id.firstNameEdittext)
val Activity.firstNameEdittextIcon: ImageView get() = findViewById(R.id.firstNameEdittextIcon)
val Activity.lastNameEdittext: EditText get() = findViewById(R.id.lastNameEdittext)
val Activity.lastNameEdittextIcon: ImageView get() = findViewById(R.id.lastNameEdittextIcon)
val Activity.membershipIdEditText: EditText get() = findViewById(R.id.membershipIdEditText)
val Activity.membershipIdEditTextIcon: ImageView get() = findViewById(R.id.membershipIdEditTextIcon)
val Activity.mrRadioButton: RadioButton get() = findViewById(R.id.mrRadioButton)
val Activity.mrsRadioButton: RadioButton get() = findViewById(R.id.mrsRadioButton)
val Activity.msRadioButton: RadioButton get() = findViewById(R.id.msRadioButton)
/**
 * passwordEditTextIcon has a capital T while passwordEdittext does not. Each name must match its
 * R.id exactly, so renaming one without the other breaks the build.
 */
val Activity.passwordEditTextIcon: ImageView get() = findViewById(R.id.passwordEditTextIcon)
val Activity.passwordEdittext: EditText get() = findViewById(R.id.passwordEdittext)
val Activity.phoneEdittext: EditText get() = findViewById(R.id.phoneEdittext)
val Activity.phoneEdittextIcon: ImageView get() = findViewById(R.id.phoneEdittextIcon)
val Activity.pushCheckBox: CheckBox get() = findViewById(R.id.pushCheckBox)
val Activity.radioGroup: RadioGroup get() = findViewById(R.id.radioGroup)
/**
 * The result is cast to the declared type at the call site, so if the view under this id were of
 * another class, the read would fail with a ClassCastException.
 */
val Activity.saveProfileButton: Button get() = findViewById(R.id.saveProfileButton)
val Activity.smsCheckBox: CheckBox get() = findViewById(R.id.smsCheckBox)
val Activity.unknownRadioButton: RadioButton get() = findViewById(R.id.unknownRadioButton)
val Activity.userAvatarImageView: ImageView get() = findViewById(R.id.userAvatarImageView)
