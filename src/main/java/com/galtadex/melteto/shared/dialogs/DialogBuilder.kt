/*
 * Shows a configurable modal dialog with an optional image, title, description, text input and up
 * to two buttons. The nested Builder collects the settings; its build() passes them through the
 * private constructor and shows the dialog at once. All settings are applied in onCreate, which
 * inflates the binding, sizes the window, hides each view whose value is missing and wires both
 * buttons. Each button closes the dialog before running its callback, and the positive callback
 * receives the input text. setTitle and setDescription write through the binding, so they work
 * only after show() has run onCreate.
 */
package com.galtadex.melteto.shared.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintSet
import coil.load
import com.galtadex.melteto.R
import com.galtadex.melteto.databinding.DialogBuilderBinding
import io.melteto.models.extensions.convertDpToPixel
import io.melteto.models.extensions.getDisplayWeight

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
    init {
        // Runs in init, before onCreate calls setContentView, which requestFeature requires; the
        // transparent background leaves only the inflated layout visible.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * Assigned only in onCreate; setTitle or setDescription called earlier throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: DialogBuilderBinding

    /**
     * Used only by Builder.build; the arguments are positional, so their order must match the
     * primary constructor exactly.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DialogBuilderBinding.inflate(layoutInflater)
        setContentView(_binding.root)
        // Height wraps the content; the width comes from getDisplayWeight on the context.
        window?.setLayout(context.getDisplayWeight(), ViewGroup.LayoutParams.WRAP_CONTENT);

        if (_image == null && _drawableImage == null)
            _binding.logo.visibility = View.GONE
        else {
            // A non-null image string takes precedence: Coil loads it and drawableImage is
            // ignored; the resource is used only when image is null.
            _image?.let { image ->
                _binding.logo.load(image)
            } ?: _drawableImage?.let {
                _binding.logo.setImageResource(it)
            }

            // With a fraction such as 0.5f, the logo is constrained to half the parent's width,
            // centred between its start and end edges and kept square by the 1:1 ratio.
            _imagePercentWidth?.let {
                ConstraintSet().let {
                    it.constrainPercentWidth(R.id.logo, _imagePercentWidth!!)
                    it.connect(R.id.logo, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                    it.connect(R.id.logo, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                    it.setDimensionRatio(R.id.logo,"1:1")
                    it.applyTo(_binding.constraintLayout)
                }
            }
        }

        // Null and "" both hide the title instead of showing an empty line.
        if (_title.isNullOrEmpty())
            _binding.title.visibility = View.GONE
        else _binding.title.text = _title

        // Only an explicit true shows the input; null counts as false.
        if(_withInput == true) {
            _binding.input.hint = _hint
            _binding.input.setText(_inputText)
            _inputType?.let {
                _binding.input.inputType = it
            }
            // Without an inputMaxLength the length is capped at 100 characters; assigning filters
            // replaces any the layout set.
            _binding.input.filters = arrayOf(InputFilter.LengthFilter(_inputMaxLength ?: 100))
            _binding.input.visibility = View.VISIBLE
        }
        else _binding.input.visibility = View.GONE

        if (_description.isNullOrEmpty())
            _binding.description.visibility = View.GONE
        else _binding.description.text = _description

        // A button whose text is null or empty stays hidden even if a click callback was supplied.
        if (_positiveButtonText.isNullOrEmpty())
            _binding.positiveButton.visibility = View.GONE
        else _binding.positiveButton.text = _positiveButtonText

        if (_negativeButtonText.isNullOrEmpty())
            _binding.negativeButton.visibility = View.GONE
        else _binding.negativeButton.text = _negativeButtonText

        // The dialog is dismissed first, then the optional callback runs.
        _binding.negativeButton.setOnClickListener {
            dismiss()
            _onNegativeButtonClick?.invoke()
        }

        _binding.positiveButton.setOnClickListener {
            dismiss()
            // Passes the field's current text even when the input is hidden, so callers that never
            // enabled input still get a string.
            _onPositiveButtonClick?.invoke(_binding.input.text.toString())
        }
        // A null listener clears any dismiss listener.
        setOnDismissListener(_dismissListener)

        // Single-button mode hides the other button and pads this one by 50dp horizontally and
        // 10dp vertically. If both flags are true, both buttons end up hidden.
        if(_positiveSingleButton == true){
            _binding.negativeButton.visibility = View.GONE
            _binding.positiveButton.setPadding( context.convertDpToPixel(50),context.convertDpToPixel(10),context.convertDpToPixel(50),context.convertDpToPixel(10))
        }

        if(_negativeSingleButton == true){
            _binding.positiveButton.visibility = View.GONE
            _binding.negativeButton.setPadding( context.convertDpToPixel(50),context.convertDpToPixel(10),context.convertDpToPixel(50),context.convertDpToPixel(10))
        }
    }

    /**
     * Updates a dialog that is already showing.
     */
    fun setDescription(description: String){
        _binding.description.setText(description)
    }

    fun setTitle(title: String){
        _binding.title.setText(title)
    }

    /**
     * Every setter returns the same Builder for chaining. Any value left null means hidden, off or
     * default in onCreate.
     */
    class Builder(c: Context) {
        fun imageRes(image: Int?) = apply { drawableImage = image }
        fun image(image: String?) = apply { this.image = image }
        fun imagePercentWidth(imagePercentWidth: Float?) = apply { this.imagePercentWidth = imagePercentWidth }
        fun title(title: String?) = apply { this.title = title }
        fun description(description: String?) = apply { this.description = description }
        fun positiveSingleButton(positiveSingleButton: Boolean) = apply { this.positiveSingleButton = positiveSingleButton }
        fun negativeSingleButton(negativeSingleButton: Boolean) = apply { this.negativeSingleButton = negativeSingleButton }
        fun withInput(withInput: Boolean) = apply { this.withInput = withInput }
        fun inputHint(hint: String) = apply { this.hint = hint }
        fun inputText(text: String) = apply { this.inputText = text }
        fun inputType(type: Int) = apply { this.inputType = type }
        fun inputMaxLength(size: Int) = apply { this.inputMaxLength = size }
        fun negativeButtonText(negativeButtonText: String) = apply { this.negativeButtonText = negativeButtonText }
        fun positiveButtonText(positiveButtonText: String) = apply { this.positiveButtonText = positiveButtonText }
        fun negativeButtonClick(onNegativeButtonClick: (() -> Unit)?) =
            apply { this.onNegativeButtonClick = onNegativeButtonClick }

        fun positiveButtonClick(onPositiveButtonClick: ((String) -> Unit)?) =
            apply { this.onPositiveButtonClick = onPositiveButtonClick }

        fun dismissListener(listener: DialogInterface.OnDismissListener) =
            apply { this.dismissListener = listener }

        /**
         * Creates and immediately shows a new dialog, so each call opens another one.
         */
        fun build() = DialogBuilder(this).apply { this.show() }

        /**
         * The fields are public vars, so a block passed to the companion build can assign them
         * directly as well as through the setters.
         */
        var context = c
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
    }
    companion object {
        /**
         * For example, build(ctx) { title("Rename"); withInput(true); positiveButtonText("OK") }
         * configures a Builder, then creates and shows the dialog in one call.
         */
        inline fun build(required: Context, block: Builder.() -> Unit) =
            Builder(required).apply(block).build()
    }
}
