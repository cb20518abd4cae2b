package ru.telvolin.paysdkuikit.banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import animation.ShakeAnimator
import com.bumptech.glide.Glide
import app.binding2.ActionButtonsBinding
import extensions.dimen
import extensions.dp
import extensions.getColor
import extensions.setOnClickListenerAutoUnlock
import gradient.brush.GradientBrush
import app.image2.DrawableImageTarget
import app.resources2.ColorIds
import app.resources2.DimenIds
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Рекламный баннер для применения в рамках Pay SDK или текущего приложения.
 *
 * Через [setBackgroundColor] или [setBackgroundColors] можно установить фон который будет выбран при отрисовке
 *
 * Через [loadImage] загружается рекламная иконка
 *
 * Значения [title], [subtitle] и [buttonActionText] устанавливаются через эквивалентные свойства.
 * Кастомизация текста [title] и [subtitle] — setTitleTextColor и setSubtitleTextColor
 *
 * Установка кликов через [setButtonActionClickListener] или [setButtonCloseClickListener].
 *
 * Анимацию пульсации баннера можно запустить с помощью [startAnimation].
 */
class ObvoVikSdkUiKitBannerAd @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    enum class BackgroundType {
        GRADIENT, COLOR, IMAGE
    }

    private val binding: ActionButtonsBinding by
        if (isInEditMode) {
            EagerViewBindingProperty<ObvoVikSdkUiKitBannerAd, ActionButtonsBinding>(ActionButtonsBinding.inflate(LayoutInflater.from(context), this))
        } else {
            LazyViewBindingProperty<ObvoVikSdkUiKitBannerAd, ActionButtonsBinding>(
                emptyVbCallback(),
            ) { _: ViewGroup -> ActionButtonsBinding.inflate(LayoutInflater.from(context), this@ObvoVikSdkUiKitBannerAd) }
        }

    private val gradientBackground = GradientBrush()
    private val colorPaint: Paint = Paint().apply { color = this@ObvoVikSdkUiKitBannerAd.getColor(ColorIds.defaultBackground) }
    private val imageTarget = object : CustomTarget<Drawable>() {
        override fun onLoadCleared(placeholder: Drawable?) {
            // When the load is cleared, the banner falls back to the plain colour background and
            // redraws.
            backgroundType = BackgroundType.COLOR
            invalidateIfVisible()
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            this@ObvoVikSdkUiKitBannerAd.background = resource
        }
    }
    private val imageLoader: DrawableImageTarget = DrawableImageTarget(binding.image)
    private val pulseAnimator: ShakeAnimator =
        ShakeAnimator(this@ObvoVikSdkUiKitBannerAd, 500L, dimen(DimenIds.pulseOffset), 2f)

    private val cornerRadius: Float = dimen(DimenIds.cornerRadius)
    private var bounds: RectF = RectF()
    /**
     * COLOR is the starting type, so the first draw uses colorPaint with the default background
     * colour.
     */
    private var backgroundType: BackgroundType = BackgroundType.COLOR

    init {
        setPadding(
            dp(DimenIds.paddingHorizontal),
            dp(DimenIds.paddingTop),
            dp(DimenIds.paddingHorizontal),
            dp(DimenIds.paddingBottom),
        )
        // Runs after binding is created. The button starts with no text, so the image begins at
        // the "without button" height.
        updateImageHeight()
    }

    /**
     * A hidden banner skips invalidation. The new state is kept in fields and is drawn on the next
     * pass after it becomes visible.
     */
    private fun invalidateIfVisible() {
        if (getVisibility() == View.VISIBLE) {
            invalidate()
        }
    }

    private fun updateImageHeight() = with(binding.image) {
        val imageLayoutParams = getLayoutParams() as ConstraintLayout.LayoutParams
        // Null or empty button text selects the taller "without button" image height. Any
        // non-empty text selects the "with button" height.
        imageLayoutParams.height =
            dp(if (buttonActionText.isNullOrEmpty()) DimenIds.imageHeightWithoutButton else DimenIds.imageHeightWithButton)
        setLayoutParams(imageLayoutParams)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Bounds are rebuilt from the measured size on every draw, so the rounded background
        // follows any resize without extra bookkeeping.
        bounds = RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())

        // Only GRADIENT and COLOR paint a rounded rect here. Any other type leaves the canvas
        // untouched before the children are drawn.
        when (backgroundType) {
            BackgroundType.GRADIENT -> {
                // The gradient is re-applied to the full measured area each frame, keeping it in
                // step with the current size.
                gradientBackground.applyBoundsFromOrigin(
                    0,
                    0,
                    measuredWidth,
                    measuredHeight,
                    0f,
                    0f,
                )
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, gradientBackground.paint)
            }

            BackgroundType.COLOR -> {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, colorPaint)
            }

            else -> {}
        }
        // The rounded background is painted before the children, so the title, image and buttons
        // are always drawn on top of it.
        super.dispatchDraw(canvas)
    }

    /**
     * Загрузка рекламной иконки по [imageUrl]
     */
    fun loadImage(imageUrl: String) {
        Glide.with(this)
            .load(imageUrl)
            .centerCrop()
            .into(imageLoader)
    }

    /**
     * Настройка начальной отрисовки баннера, по умолчанию анимация пульсации запускается c задержкой в 500 мс
     *
     * @param isNeedDelay если true анимация запускается через 500 мс, иначе сразу.
     */
    fun startAnimation(isNeedDelay: Boolean = true) {
        // Passing isNeedDelay = false starts the pulse at 0 ms. Otherwise it waits 500 ms.
        pulseAnimator
            .withDelay(if (isNeedDelay) DEFAULT_ANIMATION_DELAY_MILLS else 0L)
            .start()
    }

    var title: String?
        get() = binding.titleText.getText()?.toString()
        set(value) {
            with(binding.titleText) {
                text = value
                // Null or empty text uses GONE rather than INVISIBLE, so the ConstraintLayout
                // collapses the empty row.
                visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
            }
        }

    var subtitle: String?
        get() = binding.subtitleText.getText()?.toString()
        set(value) {
            with(binding.subtitleText) {
                text = value
                visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
            }
        }

    var buttonActionText: String?
        get() = binding.primaryButton.text
        set(value) {
            with(binding.primaryButton) {
                text = value
                visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
            }
            // Changing the button text can show or hide the button, so the image height is
            // recalculated to match.
            updateImageHeight()
        }

    /**
     * This overrides View.setBackgroundColor. The colour goes to colorPaint for the rounded rect,
     * and no background drawable is set. It also switches the type back from GRADIENT.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundType = BackgroundType.COLOR
        colorPaint.color = color
        invalidateIfVisible()
    }

    /**
     * Установка градиентного фона
     *
     * @param colors набор цветов градиента
     */
    fun setBackgroundColors(colors: IntArray) {
        // The gradient stays active until setBackgroundColor is called again.
        backgroundType = BackgroundType.GRADIENT
        gradientBackground.setColors(colors)
        invalidateIfVisible()
    }

    /**
     * Установка обработчика нажание кнопки с текстом в баннере
     *
     * @param l обработчик нажания кнопки
     */
    fun setButtonActionClickListener(l: OnClickListener) {
        binding.primaryButton.setOnClickListenerAutoUnlock(l)
    }

    /**
     * Установка цвета заголовка баннера
     *
     * @param colorResId цвет заголовка баннера
     */
    fun setTitleTextColor(colorResId: Int) {
        // The argument is a colour resource id and is resolved through getColor, not a raw ARGB
        // value.
        binding.titleText.setTextColor(getColor(colorResId))
    }

    /**
     * Установка цвета подзаголовка
     *
     * @param colorResId цвет подзаголовка
     */
    fun setSubtitleTextColor(colorResId: Int) {
        binding.subtitleText.setTextColor(getColor(colorResId))
    }

    /**
     * Установка обработчика нажатия на кнопку закрытия
     *
     * @param l обработчик нажатия на кнопку закрытия
     */
    fun setButtonCloseClickListener(l: OnClickListener) {
        binding.iconButton.setOnClickListenerAutoUnlock(l)
    }

    /**
     * Управление видимостью кнопки закрытия
     *
     * @param isVisible если true, то кнопка закрытия отображается, иначе нет
     */
    fun setButtonCloseVisibility(isVisible: Boolean) {
        binding.iconButton.visibility = if (isVisible) VISIBLE else GONE
    }

    private companion object {

        const val DEFAULT_ANIMATION_DELAY_MILLS: Long = 500L
    }

}
