/*
 * Draws any image it is given as a circle cropped to fill the view, with an optional stroked ring
 * around it. Every image setter turns its input into a Bitmap and calls updateShader, and so does
 * a size change. updateShader builds a clamped BitmapShader whose matrix scales and centres the
 * bitmap like CENTER_CROP inside the area left inside the border, and it stores both radii. onDraw
 * only paints two circles from that stored state, so the shader and radii change only when
 * updateShader runs again.
 */
package com.renvarex.vodrama.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.renvarex.vodrama.R.styleable as StyleableIds

class CircleImageView : AppCompatImageView {
    private var bitmap: Bitmap? = null
    private var shader: BitmapShader? = null
    private var bitmapWidth = 0
    private var bitmapHeight = 0

    private var innerRadius = 0f
    private var outerRadius = 0f

    private val innerBounds = RectF()
    private val outerBounds = RectF()

    private val shaderMatrix = Matrix()
    private val imagePaint = Paint()
    private val borderPaint = Paint()

    private val borderWidth: Int
    private var borderColor = Color.BLACK

    /**
     * This is assigned only as the last step of the constructor, so a read before that point sees
     * the JVM default of false. One such read is a setter called by the superclass constructor.
     */
    private val ready: Boolean
    private var pendingSetup = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        val array = context.obtainStyledAttributes(
            attrs, StyleableIds.CircleImageView, defStyleAttr, 0
        )
        borderWidth = array.getDimensionPixelSize(
            StyleableIds.CircleImageView_border_width, 0
        )
        borderColor = array.getColor(
            StyleableIds.CircleImageView_border_color,
            Color.BLACK
        )
        array.recycle()
        ready = true
        if (pendingSetup) {
            updateShader()
            pendingSetup = false
        }
    }

    /**
     * Always reports CENTER_CROP, which matches how updateShader lays out the bitmap. setScaleType
     * throws IllegalArgumentException for any other type.
     */
    override fun getScaleType(): ScaleType {
        return ScaleType.CENTER_CROP
    }

    override fun setScaleType(scaleType: ScaleType) {
        if (scaleType != ScaleType.CENTER_CROP) {
            throw IllegalArgumentException(
                String.format("ScaleType %s not supported.", scaleType)
            )
        }
    }

    private fun updateShader() {
        // 父类构造期间触发的调用推迟到构造结束后再执行
        if (!ready) {
            pendingSetup = true
            return
        }
        val bitmap = this.bitmap ?: return

        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        this.shader = shader

        imagePaint.setAntiAlias(true)
        imagePaint.setShader(shader)

        borderPaint.style = Paint.Style.STROKE
        borderPaint.setAntiAlias(true)
        borderPaint.color = borderColor
        borderPaint.strokeWidth = borderWidth.toFloat()

        this.bitmapHeight = bitmap.height
        this.bitmapWidth = bitmap.width

        // The outer bounds are the whole view. Example: a 200x100 view with a 4px border gives
        // outerRadius min(96/2, 196/2) = 48. The stroke is centred on that radius, so it reaches
        // out to 50 and stays inside the view.
        outerBounds[0.0f, 0.0f, width.toFloat()] =
            height.toFloat()
        outerRadius = Math.min(
            (outerBounds.height() - borderWidth) / 2,
            (outerBounds.width() - borderWidth) / 2
        )


        // The inner bounds are inset by the full border on each side. For the same view they are
        // (4,4)-(196,96), which is 192x92, so innerRadius is 46, and their centre (100,50) matches
        // the centre onDraw uses.
        innerBounds[borderWidth.toFloat(), borderWidth.toFloat(), outerBounds.width() - borderWidth] =
            outerBounds.height() - borderWidth
        innerRadius = Math.min(innerBounds.height() / 2, innerBounds.width() / 2)

        shaderMatrix.set(null)

        var dx = 0f
        var dy = 0f
        var scale: Float

        // A cross-multiplied aspect test. If the bitmap is relatively wider than the inner box,
        // its height is fitted and it is centred horizontally; otherwise its width is fitted and
        // it is centred vertically, so the box is always covered. Example: a 100x100 bitmap in
        // 192x92 takes the else branch, with scale 1.92 and dy = (92 - 192) / 2 = -50.
        if (bitmapWidth * innerBounds.height() > innerBounds.width() * bitmapHeight) {
            scale = innerBounds.height() / this.bitmapHeight
            dx = (innerBounds.width() - this.bitmapWidth * scale) * 0.5f
        } else {
            scale = innerBounds.width() / this.bitmapWidth
            dy = (innerBounds.height() - this.bitmapHeight * scale) * 0.5f
        }

        shaderMatrix.setScale(scale, scale)
        // Offsets are rounded by adding 0.5 and truncating toward zero, then shifted by the border
        // so the image starts at the inner bounds. In the example, dy = -50 becomes
        // (-49.5).toInt() = -49, plus 4 gives -45.
        shaderMatrix.postTranslate(
            ((dx + 0.5f).toInt() + borderWidth).toFloat(),
            ((dy + 0.5f).toInt() + borderWidth).toFloat()
        )

        shader.setLocalMatrix(shaderMatrix)

        invalidate()
    }


    override fun onDraw(canvas: Canvas) {
        // This checks the drawable rather than the cached bitmap. Both circles are centred on the
        // view: the image fills innerRadius, and the border stroke is drawn only when its width is
        // non-zero.
        if (drawable == null) {
            return
        }
        canvas.drawCircle(width / 2.0f, height / 2.0f, innerRadius, imagePaint)
        if (borderWidth != 0) {
            canvas.drawCircle(width / 2.0f, height / 2.0f, outerRadius, borderPaint)
        }
    }

    /**
     * A resize changes both bounds and the scale, so the shader is rebuilt from the new width and
     * height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        bitmap = bm
        updateShader()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        bitmap = drawableToBitmap(drawable)
        updateShader()
    }

    /**
     * setImageResource and setImageURI hand over no bitmap, so they read back the drawable the
     * superclass has just loaded.
     */
    override fun setImageResource(@DrawableRes resId: Int) {
        super.setImageResource(resId)
        bitmap = drawableToBitmap(drawable)
        updateShader()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        bitmap = drawableToBitmap(drawable)
        updateShader()
    }

    companion object {
        /**
         * Bitmap drawables are reused as they are. Colour drawables are drawn into a 2x2 bitmap,
         * which the clamped shader stretches into a flat fill. Any other drawable is drawn at its
         * intrinsic size. A drawable with no intrinsic size (-1) makes createBitmap throw; this is
         * caught and yields null, and updateShader then returns early.
         */
        private fun drawableToBitmap(drawable: Drawable?): Bitmap? {
            if (drawable == null) {
                return null
            } else if (drawable is BitmapDrawable) {
                return drawable.bitmap
            }

            var bitmap: Bitmap? = null

            try {
                if (drawable is ColorDrawable) {
                    bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
                } else {
                    bitmap = Bitmap.createBitmap(
                        drawable.intrinsicWidth, drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                }

                val canvas = Canvas(bitmap!!)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            } catch (e: Exception) {
                e.printStackTrace()
                bitmap = null
            }

            return bitmap
        }
    }
}
