/*
 * Routes many one-argument callbacks through a single function object. The integer kind picks a
 * branch of invoke, which casts the stored target and the argument to the types that branch
 * expects. Each branch returns Unit, a Boolean, an Offset or a DisposeResult. The branches cover
 * view property setters, click and tap dispatch, border drawing inside a cache draw scope,
 * recomposer shutdown, future completion, scroll relocation and alignment-line collection. Both
 * fields are fixed at construction, so each instance serves one behaviour, and any kind with no
 * branch of its own wraps the target as a HostView. A kind paired with the wrong target or
 * argument type fails with ClassCastException when invoked.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Recomposer
import com.google.android.gms.appset.AppSetIdInfo
import draw.CacheDrawScope
import drawable.LoadableBitmapDrawable
import drawscope.CanvasDrawScope
import drawscope.DrawScope
import drawscope.DrawStyle
import drawscope.Fill
import drawscope.Stroke
import effects.DisposeResult
import focus.FocusState
import foundation.BorderCache
import foundation.BorderNode
import foundation.CachedBorderDraw
import foundation.CapturingLambda
import foundation.ClickableNode
import foundation.ClickablePointerNode
import foundation.CombinedClickablePointerNode
import foundation.RoundRectBorderDraw
import foundation.StaticLambdas
import geometry.Offset
import geometry.RoundRect
import geometry.isSimple
import geometry.Sizes
import gestures.KeyHandlerNode
import gestures.OffsetTransformer
import gestures.ScrollableNode
import gestures.TapNode
import graphics.AndroidCanvas
import graphics.AndroidImageBitmap
import graphics.AndroidPaths
import graphics.BlendModeColorFilter
import graphics.CanvasHolder
import graphics.Colors
import graphics.GenericOutline
import graphics.ImageBitmapConfig
import graphics.Outline
import graphics.Paths
import graphics.RectangleOutline
import graphics.RoundedOutline
import handlers.FocusHandler
import holders.DisposableHolder
import image.ScalableImageView
import input.InputEvent
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import lambdas.RectBorderDraw
import layout.AlignmentLine
import layout.LayoutCoordinates
import model.ImageScale
import model.Orientation
import mraid.MraidController
import node.AlignmentLines
import node.AlignmentLinesOwner
import platform.HostView
import saveable.ValueRegistry
import shapes.CornerRadii
import storage.ByteArrays
import text.EllipsizingTextView
import text.TextViewBinder
import transforms.DrawTransform
import unit.Dp
import units.IntSizes
import util.KeyboardHelper
import widgets.ClippableContainer
import widgets.GridContainerView
import widgets.InputView
import widgets.InterceptListener
import widgets.InterceptingView
import widgets.LinearContainerView
import widgets.PathHolderView
import widgets.WrapContainerView

/**
 * One function object shared by many callbacks: [kind] selects the behaviour and
 * [target] holds the captured receiver.
 */
class DispatchLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Only the binder is kept, as the target; the controller argument is not stored, so the given
     * kind must be one whose branch works with a TextViewBinder target.
     */
    constructor(binder: TextViewBinder, controller: MraidController, kind: Int) : this(binder, kind)

    /**
     * Always builds the clipping setter, kind 4, with the group as target; the controller is not
     * stored.
     */
    constructor(controller: MraidController, group: ViewGroup) : this(group, 4)

    /**
     * The branches are keyed by constant kinds, so their order in the when has no effect; a kind
     * that matches no branch falls to the default HostView wrapper.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 0 ignores the argument and only marks the CacheJournal target as having errors.
            0 -> {
                ByteArrays.EMPTY
                (target as CacheJournal).hasErrors = true
                Unit
            }
            // Kind 1 ignores the argument and wraps the holder in a DisposeResult; kinds 15, 16
            // and the default follow the same pattern with their own integer codes.
            1 -> DisposeResult(target as DisposableHolder, 2)
            2 -> {
                // Kind 2 returns true for any view that is not a PathHolderView. A PathHolderView
                // returns false and, if its path is non-null, is stored in the map under that
                // path. A later view with an equal path replaces the earlier value but keeps the
                // key's original insertion position in the LinkedHashMap.
                val view = p1 as View
                if (view !is PathHolderView) {
                    true
                } else {
                    val path = view.path
                    if (path != null) {
                        @Suppress("UNCHECKED_CAST")
                        (target as LinkedHashMap<Any, View>)[path] = view
                    }
                    false
                }
            }
            3 -> {
                // Kind 3 installs the loaded bitmap, drops the placeholder and sets needsUpdate.
                // All three are done before invalidateSelf, so the redraw it schedules already
                // sees the new state.
                val drawable = target as LoadableBitmapDrawable
                drawable.bitmap = p1 as Bitmap
                drawable.placeholder = null
                drawable.needsUpdate = true
                drawable.invalidateSelf()
                Unit
            }
            4 -> {
                // Kind 4 passes the flag to the container. When clipping is switched off, it also
                // turns off clipChildren on a ViewGroup parent, so the parent does not cut off
                // what the container no longer clips. Switching clipping back on leaves the
                // parent's flag as it is.
                val needClipping = p1 as Boolean
                val group = target as ViewGroup
                (group as ClippableContainer).setNeedClipping(needClipping)
                val parent = group.parent
                if (!needClipping && parent is ViewGroup) {
                    parent.clipChildren = false
                }
                Unit
            }
            5 -> {
                // Only Horizontal maps to 0; every other orientation maps to 1.
                val orientation = when (p1 as Orientation) {
                    Orientation.Horizontal -> 0
                    else -> 1
                }
                (target as LinearContainerView).setOrientation(orientation)
                Unit
            }
            6 -> {
                // Kind 6 uses the same orientation mapping as kind 5, but applies it to the wrap
                // direction.
                val orientation = when (p1 as Orientation) {
                    Orientation.Horizontal -> 0
                    else -> 1
                }
                (target as WrapContainerView).setWrapDirection(orientation)
                Unit
            }
            7 -> {
                // Kind 7 accepts any Number; a fractional value is truncated by toLong before the
                // range check.
                val longSpans = (p1 as Number).toLong()
                // Clamp values outside the Int range
                val spans = if (longSpans shr 31 == 0L || longSpans shr 31 == -1L) {
                    longSpans.toInt()
                } else {
                    if (longSpans > 0) Int.MAX_VALUE else Int.MIN_VALUE
                }
                (target as GridContainerView).setColumnCount(spans)
                Unit
            }
            8 -> {
                // The keyboard is hidden only when a focused view is being disabled, before the
                // enabled flag changes. Enabling, or disabling an unfocused view, leaves the
                // keyboard untouched.
                val enabled = p1 as Boolean
                val view = target as InputView
                if (!enabled && view.isFocused) {
                    KeyboardHelper.hide(view)
                }
                view.`setEnabled$div_release`(enabled)
                Unit
            }
            // Kind 9 sets the ellipsis text shown by the EllipsizingTextView.
            9 -> {
                (target as EllipsizingTextView).setEllipsis(p1 as CharSequence)
                Unit
            }
            10 -> {
                // Kind 10 always sets the text with BufferType.NORMAL, whatever buffer type the
                // view used before.
                val text = p1 as CharSequence
                (target as TextView).setText(text, TextView.BufferType.NORMAL)
                Unit
            }
            // Kind 11 forwards the ImageScale to the view's setScale.
            11 -> {
                (target as ScalableImageView).setScale(p1 as ImageScale)
                Unit
            }
            14 -> {
                // Kind 14 runs onClick only while the node is enabled; a click on a disabled node
                // is dropped, and Unit is returned either way.
                val clickable: ClickableNode = target as CombinedClickablePointerNode
                if (clickable.enabled) clickable.onClick.invoke()
                Unit
            }
            13 -> {
                // Kind 13 behaves like kind 14, but for a single-click pointer node.
                val clickable: ClickableNode = target as ClickablePointerNode
                if (clickable.enabled) clickable.onClick.invoke()
                Unit
            }
            12 -> {
                // Kind 12 builds the border drawing for a BorderNode. A border is drawn only when
                // the border width in pixels is not negative and the smaller side of the cache
                // size is above zero. Otherwise only the content is drawn.
                val scope = p1 as CacheDrawScope
                val node = target as BorderNode
                val borderWidth = node.width
                if (scope.density() * borderWidth >= 0.0f && Sizes.minDimension(scope.cacheParams.size()) > 0.0f) {
                    // A width of exactly 0 dp becomes a one-pixel hairline. Any other width is
                    // density times dp, rounded up: 1.5 dp at density 2 gives 3 px, and 0.4 dp at
                    // density 2.625 gives ceil(1.05), which is 2 px.
                    val borderSize = if (Dp.areEqual(node.width, 0.0f)) {
                        1.0f
                    } else {
                        val width = node.width
                        Math.ceil((scope.density() * width).toDouble()).toFloat()
                    }
                    val minDimension = Sizes.minDimension(scope.cacheParams.size())
                    // The border is capped at half the smaller side, rounded up. For a 100 x 7
                    // size the cap is ceil(3.5), which is 4, so a requested 10 px border becomes 4
                    // px.
                    val maxBorderSize = Math.ceil((minDimension / 2f).toDouble()).toFloat()
                    val computedBorderSize = Math.min(borderSize, maxBorderSize)

                    // A stroke is centred on its line, so it is inset by half its width to keep
                    // the outer edge on the bounds. The same float's bits go into both halves of
                    // the packed Long, x in the high 32 and y in the low 32; a 4 px border gives
                    // an offset of (2, 2).
                    val topLeft = computedBorderSize / 2f
                    val topLeftOffset = topLeft.toRawBits().toLong() shl 32 or
                        (topLeft.toRawBits().toLong() and 0xFFFFFFFFL)

                    // The stroke rectangle is the cache size minus one full border on each axis.
                    // For example, 100 x 50 with a 4 px border gives 96 x 46, packed the same way
                    // as the offset.
                    val strokeRectWidth =
                        Float.fromBits((scope.cacheParams.size() shr 32).toInt()) - computedBorderSize
                    val strokeRectHeight =
                        Float.fromBits((scope.cacheParams.size() and 0xFFFFFFFFL).toInt()) - computedBorderSize
                    val borderStrokeSize = strokeRectWidth.toRawBits().toLong() shl 32 or
                        (strokeRectHeight.toRawBits().toLong() and 0xFFFFFFFFL)

                    // When twice the border exceeds the smaller side, the shape is filled instead
                    // of stroked. For example, a 4 px border on a 7 px side gives 8 > 7, so
                    // fillArea is true.
                    val strokeWidth = computedBorderSize * 2f
                    val fillArea = strokeWidth > Sizes.minDimension(scope.cacheParams.size())

                    // The outline is created at the cache size and layout direction, with the
                    // scope supplying density. Generic, rounded and rectangle outlines each take
                    // their own drawing path below.
                    val outline = node.shape.createOutline(
                        scope.cacheParams.size(),
                        scope.cacheParams.layoutDirection,
                        scope
                    )

                    when (outline) {
                        is GenericOutline -> {
                            // GenericOutline: a fill hands the outline and brush to a
                            // CapturingLambda. Otherwise the border is rendered once into an
                            // offscreen bitmap, and the draw lambda reuses that bitmap.
                            val brush = node.brush
                            if (fillArea) {
                                scope.onDrawWithContent(CapturingLambda(0, outline, brush))
                            } else {
                                val bitmapConfig: Int
                                val colorFilter: BlendModeColorFilter?
                                if (brush != null) {
                                    // With a brush, a colour filter is built from the brush colour
                                    // forced to full alpha, and bitmap config 1 is requested. With
                                    // no brush there is no filter and config 0 is requested.
                                    val opaqueColor = Colors.copyWithAlpha(brush.color, 1.0f)
                                    colorFilter = BlendModeColorFilter(opaqueColor, 5)
                                    bitmapConfig = 1
                                } else {
                                    colorFilter = null
                                    bitmapConfig = 0
                                }

                                val outlinePath = outline.path
                                // The outline path's bounds decide where the offscreen layer sits
                                // and how large it is.
                                val layoutBounds = outlinePath.getBounds()

                                // The cache and its path are created lazily and kept on the node.
                                // reset clears the previous build's geometry, so repeated cache
                                // builds do not pile shapes into the same path.
                                if (node.cache == null) {
                                    node.cache = BorderCache()
                                }
                                val cache = node.cache!!
                                var borderPath = cache.borderPath
                                if (borderPath == null) {
                                    borderPath = AndroidPaths.newPath()
                                    cache.borderPath = borderPath
                                }
                                borderPath.reset()

                                val left = layoutBounds.left
                                val bottom = layoutBounds.bottom
                                val right = layoutBounds.right
                                val top = layoutBounds.top
                                // NaN bounds are reported through AndroidPaths.fail before they
                                // can reach the platform rectangle.
                                if (left.isNaN() || top.isNaN() || right.isNaN() || bottom.isNaN()) {
                                    AndroidPaths.fail("Invalid rectangle, make sure no value is NaN")
                                }
                                // The RectF is allocated once per path and reused on later builds.
                                if (borderPath.rectF == null) {
                                    borderPath.rectF = RectF()
                                }
                                borderPath.rectF!!.set(left, top, right, bottom)
                                // borderPath is first filled with the bounds rectangle, then
                                // combined with the outline path through op, and the result is
                                // stored back in borderPath.
                                borderPath.internalPath.addRect(borderPath.rectF!!, Path.Direction.CCW)
                                borderPath.op(borderPath, outlinePath, 0)

                                val bitmapRef = Ref.ObjectRef<AndroidImageBitmap>()
                                val layerRight = layoutBounds.right
                                val layerLeft = layoutBounds.left
                                // Layer dimensions are the bounds rounded up, packed as width high
                                // and height low. For example, bounds from 0.5 to 100.2 give a
                                // width of ceil(99.7), which is 100.
                                val layerWidth = Math.ceil((layerRight - layerLeft).toDouble()).toFloat().toInt()
                                val layerBottom = layoutBounds.bottom
                                val layerTop = layoutBounds.top
                                val layerSize = layerWidth.toLong() shl 32 or
                                    (Math.ceil((layerBottom - layerTop).toDouble()).toFloat().toInt().toLong() and 0xFFFFFFFFL)

                                // Draw the border into an offscreen bitmap that is reused while it still fits
                                val layerCache = node.cache!!
                                val currentBitmap = layerCache.imageBitmap
                                val currentCanvas = layerCache.canvas
                                val currentConfig =
                                    if (currentBitmap != null) ImageBitmapConfig(currentBitmap.config()) else null
                                // With no cached bitmap this is false. A cached bitmap whose
                                // config value is 0 is always accepted. Any other cached config
                                // must equal the requested one.
                                val matchesConfig = if (currentConfig == null || currentConfig.value != 0) {
                                    val config =
                                        if (currentBitmap != null) ImageBitmapConfig(currentBitmap.config()) else null
                                    config != null && bitmapConfig == config.value
                                } else {
                                    true
                                }

                                val imageBitmap: AndroidImageBitmap
                                val canvas: AndroidCanvas
                                // The cached bitmap and canvas are reused only when both exist,
                                // the cache size fits inside the bitmap on both axes, and the
                                // config matches. Otherwise a new bitmap of the layer size is
                                // created, wrapped in a fresh canvas, and both are stored back in
                                // the cache.
                                if (currentBitmap != null && currentCanvas != null &&
                                    !(Float.fromBits((scope.cacheParams.size() shr 32).toInt()) >
                                        currentBitmap.bitmap.width.toFloat()) &&
                                    !(Float.fromBits((scope.cacheParams.size() and 0xFFFFFFFFL).toInt()) >
                                        currentBitmap.bitmap.height.toFloat()) &&
                                    matchesConfig
                                ) {
                                    imageBitmap = currentBitmap
                                    canvas = currentCanvas
                                } else {
                                    imageBitmap = Outline.createBitmap(
                                        (layerSize shr 32).toInt(),
                                        (layerSize and 0xFFFFFFFFL).toInt(),
                                        bitmapConfig
                                    )
                                    layerCache.imageBitmap = imageBitmap
                                    CanvasHolder.emptyCanvas
                                    // AndroidCanvas wraps a platform Canvas that draws straight
                                    // into the new bitmap's pixels.
                                    canvas = AndroidCanvas()
                                    canvas.internalCanvas = Canvas(imageBitmap.bitmap)
                                    layerCache.canvas = canvas
                                }

                                // The CanvasDrawScope is created lazily and kept in the cache, so
                                // its draw params are reused across builds.
                                var drawScope = layerCache.canvasDrawScope
                                if (drawScope == null) {
                                    drawScope = CanvasDrawScope()
                                    layerCache.canvasDrawScope = drawScope
                                }
                                val drawSize = IntSizes.toSize(layerSize)
                                val layoutDirection = scope.cacheParams.layoutDirection
                                val drawParams = drawScope.drawParams
                                // The scope's density, direction, canvas and size are saved, then
                                // pointed at the layer canvas and layer size. They are put back
                                // once drawing ends, so the shared scope's earlier state is kept.
                                val previousDensity = drawParams.density
                                val previousLayoutDirection = drawParams.layoutDirection
                                val previousCanvas = drawParams.canvas
                                val previousSize = drawParams.size
                                drawParams.density = scope
                                drawParams.layoutDirection = layoutDirection
                                drawParams.canvas = canvas
                                drawParams.size = drawSize
                                canvas.save()
                                // Before any border drawing, a Colors.DEFAULT rectangle is drawn
                                // over the full layer size.
                                DrawScope.drawRectDefault(drawScope, Colors.DEFAULT, drawSize, 58)
                                // Translating by the negative bounds origin moves layout-space
                                // path coordinates into bitmap space. For example, a left edge of
                                // -3 shifts everything by +3. The finally block undoes the shift
                                // even if drawing throws.
                                val translateX = -layerLeft
                                val translateY = -layerTop
                                val drawContext = drawScope.drawContext
                                (drawContext.transform as DrawTransform).translate(translateX, translateY)
                                try {
                                    val strokePath = outline.path
                                    // The outline path is stroked at twice the border width,
                                    // centred on the outline.
                                    val stroke = Stroke(0, 0, strokeWidth, 0.0f, 30)
                                    val layerScope: DrawScope = drawScope
                                    DrawScope.drawPathDefault(layerScope, strokePath, brush, 0.0f, stroke, 52)
                                    val layerScopeWidth = Float.fromBits((layerScope.size() shr 32).toInt())
                                    // borderPath is scaled about the centre by (size + 1) / size
                                    // on each axis; a 100 px wide layer scales by 1.01. The inner
                                    // save and restore, plus the reset of the saved size, keep
                                    // this scale from leaking into the rest of the drawing.
                                    val scaleX = (layerScopeWidth + 1f) /
                                        Float.fromBits((layerScope.size() shr 32).toInt())
                                    val scaleY = (Float.fromBits((layerScope.size() and 0xFFFFFFFFL).toInt()) + 1f) /
                                        Float.fromBits((layerScope.size() and 0xFFFFFFFFL).toInt())
                                    val pivot = layerScope.center()
                                    val savedSize = drawContext.size()
                                    drawContext.canvas().save()
                                    try {
                                        (drawContext.transform as DrawTransform).scale(scaleX, scaleY, pivot)
                                        DrawScope.drawPathDefault(layerScope, borderPath, brush, 0.0f, null, 28)
                                    } finally {
                                        drawContext.canvas().restore()
                                        drawContext.setSize(savedSize)
                                    }
                                } finally {
                                    (drawContext.transform as DrawTransform).translate(-translateX, -translateY)
                                }
                                canvas.restore()
                                drawParams.density = previousDensity
                                drawParams.layoutDirection = previousLayoutDirection
                                drawParams.canvas = previousCanvas
                                drawParams.size = previousSize
                                // After prepareToDraw, the bitmap is placed in a Ref.
                                // CachedBorderDraw then receives it together with the bounds, the
                                // layer size and the optional colour filter.
                                imageBitmap.bitmap.prepareToDraw()
                                bitmapRef.element = imageBitmap
                                scope.onDrawWithContent(
                                    CachedBorderDraw(layoutBounds, bitmapRef, layerSize, colorFilter)
                                )
                            }
                        }
                        is RoundedOutline -> {
                            // RoundedOutline: a simple rounded rectangle is drawn directly by
                            // RoundRectBorderDraw. It uses a stroke of the clamped border width,
                            // the top-left radius and the packed offset and size computed above,
                            // and builds no path.
                            val brush = node.brush
                            val roundRect = outline.roundRect
                            if (roundRect.isSimple) {
                                val stroke = Stroke(0, 0, computedBorderSize, 0.0f, 30)
                                scope.onDrawWithContent(
                                    RoundRectBorderDraw(
                                        fillArea,
                                        brush,
                                        roundRect.topLeftRadius,
                                        topLeft,
                                        computedBorderSize,
                                        topLeftOffset,
                                        borderStrokeSize,
                                        stroke
                                    )
                                )
                            } else {
                                // A non-simple rounded rectangle becomes a path. The outer rounded
                                // rectangle is combined with an inset copy unless the area is
                                // filled.
                                if (node.cache == null) {
                                    node.cache = BorderCache()
                                }
                                val cache = node.cache!!
                                var borderPath = cache.borderPath
                                if (borderPath == null) {
                                    borderPath = AndroidPaths.newPath()
                                    cache.borderPath = borderPath
                                }
                                borderPath.reset()
                                Paths.addRoundRect(borderPath, roundRect)
                                if (!fillArea) {
                                    val maskPath = AndroidPaths.newPath()
                                    // The inset rectangle runs from the border width to size minus
                                    // border on each side, with every corner radius shrunk by the
                                    // border. For example, 100 x 60 with a 4 px border gives 4, 4,
                                    // 96, 56.
                                    val right = roundRect.width() - computedBorderSize
                                    val bottom = roundRect.height() - computedBorderSize
                                    val topLeftRadius = CornerRadii.shrink(roundRect.topLeftRadius, computedBorderSize)
                                    val topRightRadius = CornerRadii.shrink(roundRect.topRightRadius, computedBorderSize)
                                    val bottomLeftRadius =
                                        CornerRadii.shrink(roundRect.bottomLeftRadius, computedBorderSize)
                                    val bottomRightRadius =
                                        CornerRadii.shrink(roundRect.bottomRightRadius, computedBorderSize)
                                    val insetRoundRect = RoundRect(
                                        computedBorderSize,
                                        computedBorderSize,
                                        right,
                                        bottom,
                                        topLeftRadius,
                                        topRightRadius,
                                        bottomRightRadius,
                                        bottomLeftRadius
                                    )
                                    Paths.addRoundRect(maskPath, insetRoundRect)
                                    borderPath.op(borderPath, maskPath, 0)
                                }
                                // The finished path and the brush are handed to a CapturingLambda
                                // for drawing after the content.
                                scope.onDrawWithContent(CapturingLambda(1, borderPath, brush))
                            }
                        }
                        is RectangleOutline -> {
                            val brush = node.brush
                            // RectangleOutline: a fill covers the whole size from the origin. A
                            // stroke rectangle starts at half the border and is one border
                            // smaller. For example, 100 x 50 with a 4 px border gives a 96 x 46
                            // rectangle at (2, 2), whose 4 px stroke spans 0 to 100 horizontally.
                            val offset = if (fillArea) 0L else topLeftOffset
                            val rectSize = if (fillArea) scope.cacheParams.size() else borderStrokeSize
                            val style: DrawStyle =
                                if (fillArea) Fill.INSTANCE else Stroke(0, 0, computedBorderSize, 0.0f, 30)
                            scope.onDrawWithContent(RectBorderDraw(brush, style, 1, offset, rectSize))
                        }
                    }
                } else {
                    // When the guard fails, for example because a side is zero, the content is
                    // drawn with no border.
                    scope.onDrawWithContent(StaticLambdas.drawContent)
                }
            }
            17 -> {
                // Kind 17: with no registry every value is accepted; otherwise the registry
                // decides.
                val registry = target as ValueRegistry?
                if (registry != null) registry.accepts(p1) else true
            }
            // Kinds 16 and 15 ignore the argument and wrap the target in a DisposeResult, each
            // with its own integer code.
            16 -> DisposeResult(target as androidx.compose.foundation.lazy.layout.D_2, 5)
            15 -> DisposeResult(target as androidx.compose.foundation.lazy.layout.r_2, 3)
            18 -> {
                // Kind 18 handles the end of the effect job, with the throwable as the cause of a
                // cancellation. All state changes happen under stateLock. With a runner job, the
                // state moves to ShuttingDown, the job is cancelled, the pending continuation is
                // dropped, and a completion handler receiving the recomposer and throwable is
                // attached. With no runner job, the cancellation is recorded as closeCause and the
                // state goes straight to ShutDown.
                val throwable = p1 as Throwable?
                val cancellation = kotlinx.coroutines.CancellationException("Recomposer effect job completed", throwable)
                with(target as Recomposer) {
                    synchronized(stateLock) {
                        val job = runnerJob
                        if (job != null) {
                            _state.updateState(null, Recomposer.State.ShuttingDown)
                            Recomposer.x
                            job.cancel(cancellation)
                            workContinuation = null
                            job.invokeOnCompletion(CapturingLambda(7, this, throwable))
                        } else {
                            closeCause = cancellation
                            _state.updateState(null, Recomposer.State.ShutDown)
                        }
                    }
                }
                Unit
            }
            19 -> {
                with(target as androidx.compose.runtime.t_2) {
                    x(p1)
                }
                Unit
            }
            20 -> {
                // Kind 20 mirrors a completion into the underlying future. A null error requires
                // the future to be done already, and require throws IllegalArgumentException if it
                // is not. A CancellationException, which on the JVM also covers coroutine
                // cancellation, cancels the future with interruption. Any other error is set as
                // the exception, unwrapped to its cause when one exists.
                val error = p1 as Throwable?
                with(target as androidx.work.JobListenableFuture) {
                    if (error == null) {
                        require(underlying.isDone())
                    } else if (error is CancellationException) {
                        underlying.cancel(true)
                    } else {
                        underlying.setException(error.cause ?: error)
                    }
                }
                Unit
            }
            21 -> {
                // Kind 21 returns whatever onEvent returns, cast to Boolean, so onEvent must
                // produce a Boolean.
                val event = p1 as InputEvent
                with(target as KeyHandlerNode) {
                    @Suppress("UNCHECKED_CAST")
                    (onEvent as (Any?) -> Any?).invoke(event) as Boolean
                }
            }
            22 -> {
                // Kind 22 stores the new coordinates first, so the visibility check uses them. If
                // a recheck is pending and the focused bounds exist but fall outside the viewport,
                // relocation is flagged and started. pendingRecheck is cleared in every case.
                val result = p1 as LayoutCoordinates
                with(target as ScrollableNode) {
                    val nodeCoord = contentInView
                    nodeCoord.coordinates = result
                    if (nodeCoord.pendingRecheck) {
                        val focusedBounds = nodeCoord.focusedBounds()
                        if (focusedBounds != null &&
                            !nodeCoord.isVisible(focusedBounds, nodeCoord.viewportSize)
                        ) {
                            nodeCoord.needsRelocation = true
                            nodeCoord.relocate()
                        }
                    }
                    nodeCoord.pendingRecheck = false
                }
                Unit
            }
            23 -> {
                // Kind 23 unpacks the offset, transforms it with the transformer's state and mode,
                // and wraps the packed result in a new Offset.
                val offset = (p1 as Offset).packedValue
                val transformed = with(target as OffsetTransformer) {
                    OffsetTransformer.transform(this, state, offset, mode)
                }
                Offset(transformed)
            }
            // Kind 24 passes the tap position to onTap and always reports the tap as handled by
            // returning true.
            24 -> {
                val offset = (p1 as Offset).packedValue
                with(target as TapNode) {
                    onTap.invoke(Offset(offset))
                }
                true
            }
            25 -> {
                // Kind 25: true installs the shared InterceptListener instance, and false removes
                // any listener.
                val value = p1 as Boolean
                with(target as InterceptingView) {
                    setOnInterceptTouchEventListener(
                        if (value) InterceptListener.INSTANCE else null
                    )
                }
                Unit
            }
            26 -> {
                // Kind 26: a delegate that is not placed contributes nothing. Dirty lines are
                // recomputed through layoutChildren before they are read. The delegate's own lines
                // are then added against its inner coordinator.
                val delegate = p1 as AlignmentLinesOwner
                if (delegate.isPlaced()) {
                    if (delegate.alignmentLines().dirty) {
                        delegate.layoutChildren()
                    }
                    with(target as AlignmentLines) {
                        delegate.alignmentLines().linesMap.forEach { (alignmentLine, position) ->
                            AlignmentLines.addAlignmentLine(this, alignmentLine, position, delegate.innerCoordinator())
                        }
                        // The walk goes along wrapped links from the delegate's inner coordinator
                        // until it reaches the owner's inner coordinator, adding every line each
                        // coordinator reports at its own position. If the chain ends first, the !!
                        // throws NullPointerException.
                        var nodeCoordinator = delegate.innerCoordinator().wrapped!!
                        while (nodeCoordinator != (owner as AlignmentLinesOwner).innerCoordinator()) {
                            @Suppress("UNCHECKED_CAST")
                            for (line in (linesOf(nodeCoordinator).keys as Set<AlignmentLine>)) {
                                AlignmentLines.addAlignmentLine(
                                    this,
                                    line,
                                    positionOf(nodeCoordinator, line),
                                    nodeCoordinator
                                )
                            }
                            nodeCoordinator = nodeCoordinator.wrapped!!
                        }
                    }
                }
                Unit
            }
            // Kind 27 hands the new focus state to the handler and always returns true.
            27 -> {
                (target as FocusHandler).handle(p1 as FocusState)
                true
            }
            // Kind 28 stores the id from AppSetIdInfo; a null info stores null instead of
            // throwing.
            28 -> {
                with(target as com.cleveradssolutions.internal.services.j) {
                    d = (p1 as AppSetIdInfo?)?.getId()
                }
                Unit
            }
            else -> DisposeResult(target as HostView, 6)
        }
    }
}
