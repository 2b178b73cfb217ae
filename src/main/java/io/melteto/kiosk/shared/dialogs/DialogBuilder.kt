/*
 * Shows a modal with an optional logo, title, description, text input and up to two buttons.
 * Builder setters only record values, and build() passes them to the private constructor and calls
 * show() at once, so callers get back a dialog already on screen. onCreate inflates the binding,
 * and only then does fillData() copy the stored values into views, hiding each view whose value is
 * null or empty. A button click dismisses the dialog first and then runs its stored callback; the
 * positive callback receives the input field's text.
 */
package io.melteto.kiosk.shared.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintSet
import coil.load
import io.melteto.kiosk.R
import io.melteto.kiosk.databinding.KioskDialogBuilderBinding
import io.melteto.models.extensions.convertDpToPixel
import io.melteto.models.extensions.getDisplayWeight

/**
 * Every option is nullable. Null hides the matching text or image view, and null single-button
 * flags leave both buttons in place.
 */
class DialogBuilder(
    context: Context,
    private var _drawableImage: Int?,
    private var _image: String?,
    private var _imagePercentWidth: Float?,
    private val _title: String?,
    private val _description: String?,
    private val _withInput: Boolean?,
    private val _hint: String?,
    private val _inputText: String?,
    private val _inputType: Int?,
    private val _inputMaxLength: Int?,
    private val _positiveSingleButton: Boolean?,
    private val _negativeSingleButton: Boolean?,
    private val _negativeButtonText: String?,
    private val _positiveButtonText: String?,
    private var _onNegativeButtonClick: (() -> Unit)?,
    private var _onPositiveButtonClick: ((String) -> Unit)?,
    private var _dismissListener: DialogInterface.OnDismissListener?,
) : Dialog(context) {

    /**
     * Assigned only in onCreate. fillData, setTitle and setDescription throw
     * UninitializedPropertyAccessException if they run before the dialog has been created.
     */
    private lateinit var _binding: KioskDialogBuilderBinding

    /**
     * Copies the Builder's fields one to one in the primary constructor's parameter order, so both
     * lists must stay aligned when an option is added.
     */
    private constructor(builder: Builder) : this(
        builder.context,
        builder.drawableImage,
        builder.image,
        builder.imagePercentWidth,
        builder.title,
        builder.description,
        builder.withInput,
        builder.hint,
        builder.inputText,
        builder.inputType,
        builder.inputMaxLength,
        builder.positiveSingleButton,
        builder.negativeSingleButton,
        builder.negativeButtonText,
        builder.positiveButtonText,
        builder.onNegativeButtonClick,
        builder.onPositiveButtonClick,
        builder.dismissListener
    )

    /**
     * Runs before onCreate, which matters because requestFeature must be called before
     * setContentView adds content.
     */
    init {
        this.window?.setBackgroundDrawableResource(android.R.color.transparent);
        this.window?.requestFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Apart from the input, which is made VISIBLE explicitly, each section relies on the layout's
     * default visibility and only ever switches a view to GONE.
     */
    private fun fillData() {
        //logo-image
        when {
            (_image == null && _drawableImage == null) -> _binding.logo.visibility = View.GONE
            else -> {
                // A string source wins over a drawable. If both are set, only _image is loaded
                // through Coil and the drawable resource is ignored.
                _image?.let {
                    _binding.logo.load(it)
                } ?: run {
                    _drawableImage?.let {
                        _binding.logo.setImageResource(it)
                    }
                }
                // Only reached when a logo is shown. For example, 0.5f makes the logo half the
                // width of constraintLayout, centred by the start and end links, and the 1:1 ratio
                // makes its height equal that width.
                _imagePercentWidth?.let {
                    ConstraintSet().apply {
                        constrainPercentWidth(R.id.logo, it)
                        connect(
                            R.id.logo,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START,
                            0
                        )
                        connect(
                            R.id.logo,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END,
                            0
                        )
                        setDimensionRatio(R.id.logo, "1:1")
                        applyTo(_binding.constraintLayout)
                    }
                }
            }
        }
        //title
        when {
            _title.isNullOrEmpty() -> _binding.title.visibility = View.GONE
            else -> _binding.title.text = _title
        }
        //with input
        when {
            _withInput == true -> {
                _binding.input.hint = _hint
                _binding.input.setText(_inputText)
                _inputType?.let {
                    _binding.input.inputType = it
                }
                // Always installs a length filter, replacing any filters from the layout. A null
                // _inputMaxLength caps input at 100 characters.
                _binding.input.filters = arrayOf(InputFilter.LengthFilter(_inputMaxLength ?: 100))
                _binding.input.visibility = View.VISIBLE
            }
            else -> _binding.input.visibility = View.GONE
        }
        //description
        when {
            _description.isNullOrEmpty() -> _binding.description.visibility = View.GONE
            else -> _binding.description.text = _description
        }
        //positive-button
        when {
            // An empty or null label hides the button, so a dialog given neither label shows no
            // buttons.
            _positiveButtonText.isNullOrEmpty() -> _binding.positiveButton.visibility = View.GONE
            else -> _binding.positiveButton.text = _positiveButtonText
        }
        //negative-button
        when {
            _negativeButtonText.isNullOrEmpty() -> _binding.negativeButton.visibility = View.GONE
            else -> _binding.negativeButton.text = _negativeButtonText
        }

        // dismiss() runs before the callback, so the dismiss listener registered below also fires
        // on every button press.
        _binding.negativeButton.setOnClickListener {
            this.dismiss()
            _onNegativeButtonClick?.invoke()
        }
        _binding.positiveButton.setOnClickListener {
            this.dismiss()
            // Passes the input field's current text even when withInput was not true and the field
            // is hidden, so the callback always receives a string.
            _onPositiveButtonClick?.invoke(_binding.input.text.toString())
        }
        // Registered inside fillData, so a listener given to the Builder takes effect only once
        // onCreate has run. A null _dismissListener clears any listener.
        setOnDismissListener(_dismissListener)

        // Hides the other button and pads the remaining one by 50 dp horizontally and 10 dp
        // vertically, converted to pixels. If both single flags are true, this block and the next
        // one together leave no button visible.
        _positiveSingleButton?.let {
            if (it) {
                _binding.negativeButton.visibility = View.GONE
                val horizontalPadding = convertDpToPixel(context, 50)
                val verticalPadding = convertDpToPixel(context, 10)
                _binding.positiveButton.setPadding(
                    horizontalPadding,
                    verticalPadding,
                    horizontalPadding,
                    verticalPadding
                )
            }
        }
        _negativeSingleButton?.let {
            if (it) {
                _binding.positiveButton.visibility = View.GONE
                val horizontalPadding = convertDpToPixel(context, 50)
                val verticalPadding = convertDpToPixel(context, 10)
                _binding.negativeButton.setPadding(
                    horizontalPadding,
                    verticalPadding,
                    horizontalPadding,
                    verticalPadding
                )
            }
        }
    }

    /**
     * Both setters write straight to the view and leave its visibility alone. Text set here stays
     * hidden if fillData hid the view because the builder value was null or empty, and both
     * setters require onCreate to have run.
     */
    fun setDescription(description: String) {
        _binding.description.text = description
    }
    fun setTitle(title: String) {
        _binding.title.text = title
    }

    /**
     * Sets the content first and then sizes the window: the width comes from getDisplayWeight with
     * the isTablet resource flag, and the height wraps the content. fillData runs last because it
     * reads _binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = KioskDialogBuilderBinding.inflate(layoutInflater)
        setContentView(_binding.root)
        window?.setLayout(getDisplayWeight(context, context.resources.getBoolean(R.bool.isTablet)), ViewGroup.LayoutParams.WRAP_CONTENT)
        fillData()
    }

    /**
     * Mutable holder for every option, each null by default. The setters return the builder for
     * chaining, and the public vars can also be assigned directly inside the companion build
     * block.
     */
    class Builder(c: Context) {
        var context: Context = c
        var drawableImage: Int? = null
        var image: String? = null
        var imagePercentWidth: Float? = null
        var title: String? = null
        var description: String? = null
        var positiveSingleButton: Boolean? = null
        var negativeSingleButton: Boolean? = null
        var withInput: Boolean? = null
        var hint: String? = null
        var inputText: String? = null
        var inputType: Int? = null
        var inputMaxLength: Int? = null
        var negativeButtonText: String? = null
        var positiveButtonText: String? = null
        var onNegativeButtonClick: (() -> Unit)? = null
        var onPositiveButtonClick: ((String) -> Unit)? = null
        var dismissListener: DialogInterface.OnDismissListener? = null

        fun imageRes(@DrawableRes image: Int?) = apply { this.drawableImage = image }
        fun image(image: String?) = apply { this.image = image }
        fun imagePercentWidth(imagePercentWidth: Float?) =
            apply { this.imagePercentWidth = imagePercentWidth }
        fun title(title: String?) = apply { this.title = title }
        fun description(description: String?) = apply { this.description = description }
        fun positiveSingleButton(positiveSingleButton: Boolean) =
            apply { this.positiveSingleButton = positiveSingleButton }
        fun negativeSingleButton(negativeSingleButton: Boolean) =
            apply { this.negativeSingleButton = negativeSingleButton }
        fun withInput(withInput: Boolean) =
            apply { this.withInput = withInput }
        fun inputHint(hint: String) =
            apply { this.hint = hint }
        fun inputText(text: String) =
            apply { this.inputText = text }
        fun inputType(type: Int) =
            apply { this.inputType = type }
        fun inputMaxLength(size: Int) =
            apply { this.inputMaxLength = size }
        fun negativeButtonText(negativeButtonText: String) =
            apply { this.negativeButtonText = negativeButtonText }
        fun positiveButtonText(positiveButtonText: String) =
            apply { this.positiveButtonText = positiveButtonText }
        fun negativeButtonClick(onNegativeButtonClick: (() -> Unit)?) =
            apply { this.onNegativeButtonClick = onNegativeButtonClick }
        fun positiveButtonClick(onPositiveButtonClick: ((String) -> Unit)?) =
            apply { this.onPositiveButtonClick = onPositiveButtonClick }
        fun dismissListener(listener: DialogInterface.OnDismissListener) =
            apply { this.dismissListener = listener }

        /**
         * show() creates the dialog if needed, which runs onCreate and fillData, so the returned
         * dialog already displays the configured content.
         */
        fun build() : DialogBuilder {
            return DialogBuilder(this).apply {
                show()
            }
        }
    }

    companion object {
        /**
         * Applies the caller's lambda to a fresh Builder, for example build(ctx) { title = t;
         * positiveButtonText(ok) }, then builds and shows the dialog in one call.
         */
        fun build(
            required: Context,
            block: Builder.() -> Unit
        ): DialogBuilder {
            return Builder(required).apply(block).build()
        }
    }
}
