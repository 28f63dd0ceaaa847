/*
 * Groups unrelated helpers that share only the lazily created ConfigHolder in cachedInstance. The
 * attribute id arrays list custom-view attributes in a fixed order. dispatchResume turns a
 * finished task's state into a Result and resumes a continuation, optionally under a swapped
 * thread context. The geometry helpers feed one another: pxToDp converts pixel values that
 * screenRectJson and getWebViewRectJson then pass to rectToJson. The rest report analytics events
 * through MobclickAgent, compute color luminance, and parse JSON strings into HotWordInfo and
 * SiteInfo lists, returning whatever was parsed before the first error.
 */
package app.util

import action.ActionBuilder
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewParent
import android.webkit.WebView
import com.example.search.model.HotWordInfo
import com.launcher.oreo.R
import com.taboola.android.utils.d
import com.umeng.analytics.MobclickAgent
import config.ConfigHolder
import dispatch.DispatchedContinuation
import dispatch.ThreadContextUtils
import factory.ObjectFactory
import java.io.Closeable
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject
import platform.PlatformSupport
import sites.SiteInfo
import suspension.Continuation
import vector.TranslationVector

object ViewUtils {
    /**
     * When an array like this is passed to obtainStyledAttributes, the returned TypedArray is
     * indexed by position in the array, so reordering entries changes every index used to read it.
     */
    @JvmField
    val borderShadowStyleable = intArrayOf(R.attr.borderHeight, R.attr.shadowBottom, R.attr.shadowTop)
    @JvmField
    val fabStyleable = intArrayOf(
        android.R.attr.enabled, R.attr.backgroundTint, R.attr.backgroundTintMode,
        R.attr.borderWidth, R.attr.elevation, R.attr.ensureMinTouchTargetSize,
        R.attr.fabCustomSize, R.attr.fabSize, R.attr.fab_animDuration,
        R.attr.fab_backgroundAnimDuration, R.attr.fab_backgroundColor, R.attr.fab_elevation,
        R.attr.fab_iconLineMorphing, R.attr.fab_iconSize, R.attr.fab_iconSrc,
        R.attr.fab_interpolator, R.attr.fab_radius, R.attr.hideMotionSpec,
        R.attr.hoveredFocusedTranslationZ, R.attr.maxImageSize, R.attr.pressedTranslationZ,
        R.attr.rippleColor, R.attr.shapeAppearance, R.attr.shapeAppearanceOverlay,
        R.attr.showMotionSpec, R.attr.useCompatPadding)
    @JvmField
    val fabMenuStyleable = intArrayOf(
        R.attr.fabMenuCloseIconAngle, R.attr.fabMenuCloseIconSrc, R.attr.fabMenuExpandDirection,
        R.attr.fabMenuLabelPosition, R.attr.fabMenuLabelStyle, R.attr.fabMenuSpacing)
    @JvmField
    val lmdStyleable = intArrayOf(
        R.attr.lmd_animDuration, R.attr.lmd_clockwise, R.attr.lmd_curState,
        R.attr.lmd_interpolator, R.attr.lmd_layoutDirection, R.attr.lmd_padding,
        R.attr.lmd_paddingBottom, R.attr.lmd_paddingLeft, R.attr.lmd_paddingRight,
        R.attr.lmd_paddingTop, R.attr.lmd_state, R.attr.lmd_strokeCap,
        R.attr.lmd_strokeColor, R.attr.lmd_strokeJoin, R.attr.lmd_strokeSize)
    @JvmField
    val materialDialogStyleable = intArrayOf(
        R.attr.materialAlertDialogBodyTextStyle, R.attr.materialAlertDialogTheme,
        R.attr.materialAlertDialogTitleIconStyle, R.attr.materialAlertDialogTitlePanelStyle,
        R.attr.materialAlertDialogTitleTextStyle)
    const val NONE = 0
    @JvmField
    val rippleStyleable = intArrayOf(
        R.attr.rd_backgroundAnimDuration, R.attr.rd_backgroundColor, R.attr.rd_bottomLeftCornerRadius,
        R.attr.rd_bottomPadding, R.attr.rd_bottomRightCornerRadius, R.attr.rd_cornerRadius,
        R.attr.rd_delayClick, R.attr.rd_delayRipple, R.attr.rd_inInterpolator,
        R.attr.rd_leftPadding, R.attr.rd_maskType, R.attr.rd_maxRippleRadius,
        R.attr.rd_outInterpolator, R.attr.rd_padding, R.attr.rd_rightPadding,
        R.attr.rd_rippleAnimDuration, R.attr.rd_rippleColor, R.attr.rd_rippleType,
        R.attr.rd_topLeftCornerRadius, R.attr.rd_topPadding, R.attr.rd_topRightCornerRadius)
    @JvmField
    val rippleViewStyleable = intArrayOf(
        R.attr.rd_enable, R.attr.rd_style, R.attr.rv_alpha,
        R.attr.rv_centered, R.attr.rv_color, R.attr.rv_framerate,
        R.attr.rv_longClick, R.attr.rv_rippleDuration, R.attr.rv_ripplePadding,
        R.attr.rv_type, R.attr.rv_zoom, R.attr.rv_zoomDuration, R.attr.rv_zoomScale)
    @JvmField
    val listPreferenceStyleable = intArrayOf(
        R.attr.entries, R.attr.entryIconCenter, R.attr.entryIcons, R.attr.entrySummaries,
        R.attr.entryValues, R.attr.rowLayout)
    @JvmField
    val switchStyleable = intArrayOf(
        android.R.attr.enabled, android.R.attr.gravity, android.R.attr.checked,
        R.attr.sw_animDuration, R.attr.sw_interpolator, R.attr.sw_thumbColor,
        R.attr.sw_thumbElevation, R.attr.sw_thumbRadius, R.attr.sw_trackCap,
        R.attr.sw_trackColor, R.attr.sw_trackSize)
    @JvmField
    val viewStyleable = intArrayOf(R.attr.v_styleId)
    /**
     * Framework attributes come first, followed by the app's own paddingEnd, paddingStart and
     * theme, so both namespaces can be read from one lookup.
     */
    @JvmField
    val viewDefaultStyleable = intArrayOf(
        android.R.attr.theme, android.R.attr.scrollbarSize, android.R.attr.scrollbarStyle,
        android.R.attr.background, android.R.attr.padding, android.R.attr.paddingLeft,
        android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom,
        android.R.attr.focusable, android.R.attr.visibility, android.R.attr.fadingEdgeLength,
        android.R.attr.src, android.R.attr.minWidth, android.R.attr.minHeight,
        android.R.attr.soundEffectsEnabled, android.R.attr.scrollbarFadeDuration,
        android.R.attr.scrollbarDefaultDelayBeforeFade, android.R.attr.fadeScrollbars,
        android.R.attr.requiresFadingEdge, android.R.attr.textDirection,
        android.R.attr.textAlignment, android.R.attr.layoutDirection, android.R.attr.paddingStart,
        android.R.attr.paddingEnd, android.R.attr.elevation, android.R.attr.backgroundTint,
        android.R.attr.backgroundTintMode, R.attr.paddingEnd, R.attr.paddingStart, R.attr.theme)
    @JvmField
    val dialogPreferenceStyleable = intArrayOf(
        R.attr.android_dialogIcon, R.attr.android_dialogLayout, R.attr.android_dialogMessage,
        R.attr.android_dialogTitle, R.attr.android_negativeButtonText,
        R.attr.android_positiveButtonText, R.attr.dialogContentContext)
    /**
     * Stays null until the instance getter first runs; after that, every access returns the same
     * holder.
     */
    private var cachedInstance: ConfigHolder? = null

    /**
     * Throwable.addSuppressed rejects a throwable suppressing itself with
     * IllegalArgumentException, so the identity check skips that case instead of throwing.
     */
    fun addSuppressed(throwable: Throwable, exception: Throwable) {
        if (throwable !== exception) {
            PlatformSupport.implementation.addSuppressed(throwable, exception)
        }
    }

    /**
     * Reads the task state once and resumes with a failure when exceptionOf finds an exception,
     * otherwise with valueOf. When useMode is true, the continuation must be a
     * DispatchedContinuation, or the cast throws ClassCastException.
     */
    fun dispatchResume(
        task: CoroutineResult,
        continuation: Continuation<Any>,
        useMode: Boolean
    ) {
        val state = task.takeState()
        val exception = task.exceptionOf(state)
        // createFailure wraps the exception so that resumeWith rethrows it inside the continuation
        // rather than delivering it as a value.
        @Suppress("INVISIBLE_REFERENCE")
        val result = if (exception != null) kotlin.createFailure(exception) else task.valueOf(state)

        if (useMode) {
            val dispatched = continuation as DispatchedContinuation<Any>
            val delegate = dispatched.continuation
            val context = delegate.getContext()
            val old: Any? = ThreadContextUtils.updateContext(context, dispatched.contextElement)
            var scopeFrame: ScopeFrame? = null
            // NO_CHANGE means the context element is already installed, so no scope frame is
            // entered and scopeFrame stays null.
            if (old !== ThreadContextUtils.NO_CHANGE) {
                scopeFrame = UndispatchedCoroutine.enterFrame(delegate, context, old)
            }
            try {
                dispatched.continuation.resumeWith(result)
            } finally {
                // The restore sits in finally, so a resumeWith that throws still leaves the thread
                // context as it was. An entered frame's shouldRestore decides whether to restore;
                // with no frame, the restore always runs.
                if (scopeFrame == null || scopeFrame.shouldRestore()) {
                    ThreadContextUtils.restoreContext(context, old)
                }
            }
        } else {
            continuation.resumeWith(result)
        }
    }

    /**
     * A new SimpleDateFormat is built on each call, using the default locale and time zone. In
     * UTC, time 0, text "x", number 3 and amount 5 give "0  (1970-01-01 00:00:00)  x  3  5\n". An
     * amount of zero or less drops the last column.
     */
    fun formatLogLine(time: Long, text: String, amount: Long, number: Int): String {
        val line: String
        if (amount > 0) {
            line = time.toString() + "  (" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(time)) + ")  " + text + "  " + number + "  " + amount + "\n"
        } else {
            line = time.toString() + "  (" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(time)) + ")  " + text + "  " + number + "\n"
        }
        return line
    }

    fun isNamedSuperType(
        viewParent: ViewParent,
        vararg names: String
    ): Boolean {
        // A name matches when an interface anywhere in the class hierarchy mentions it,
        // or when a class in the hierarchy carries exactly that name
        for (name in names) {
            // Each name is checked on its own, and the first match returns true. If the check
            // throws, that name counts as unmatched and the loop moves on. An empty names list
            // returns false.
            val found = try {
                val parentClass: Class<*> = viewParent.javaClass
                var clazz: Class<*>? = parentClass
                var interfaceFound = false
                while (clazz != null) {
                    for (iface in clazz.interfaces) {
                        // Class.toString gives "interface " followed by the full name, so this is
                        // a substring match: a short name matches any interface whose full name
                        // contains it.
                        if (iface != null && iface.toString().contains(name)) {
                            interfaceFound = true
                            break
                        }
                    }
                    if (interfaceFound) {
                        break
                    }
                    clazz = clazz.superclass
                }
                if (interfaceFound) {
                    true
                } else {
                    var current: Class<*>? = parentClass
                    var classFound = false
                    while (current != null) {
                        // Class.name is the fully qualified name, so a class match needs the full
                        // package path, unlike the interface check.
                        if (current.name == name) {
                            classFound = true
                            break
                        }
                        current = current.superclass
                    }
                    classFound
                }
            } catch (e: Exception) {
                d.c("h0", "Exception: ", e)
                false
            }
            if (found) {
                return true
            }
        }
        return false
    }

    /**
     * Copies the highest set bit of n-1 into every lower bit, then adds one. For n=5, below=4
     * (100b) spreads to 7 (111b) and gives 8. For n=8, below=7 stays 7 and gives 8, so exact
     * powers come back unchanged. The bound of 2^30 keeps the result within Int; otherwise require
     * throws IllegalArgumentException.
     */
    fun nextPowerOfTwo(n: Int): Int {
        require(n > 0 && n <= 1073741824) { "n is invalid: $n" }
        val below = n - 1
        val spread16 = below or (below shr 16)
        val spread8 = spread16 or (spread16 shr 8)
        val spread4 = spread8 or (spread8 shr 4)
        val spread2 = spread4 or (spread4 shr 2)
        return (spread2 or (spread2 shr 1)) + 1
    }

    @JvmStatic
    fun reportEventWithType(
        context: android.content.Context,
        eventId: String?,
        type: String?
    ) {
        // The map carries a single "type" entry, and a null type is stored as a null value.
        val hashMap = HashMap<String, String?>()
        hashMap.put("type", type)
        try {
            // Every Throwable from the analytics call is swallowed, so reporting can never break
            // the caller.
            MobclickAgent.onEvent(context, eventId, hashMap)
        } catch (unused: Throwable) {
        }
    }

    // Relative luminance of an sRGB color
    fun relativeLuminance(color: Int): Double {
        // Alpha is ignored. For white, each channel is 1.0 and linearizes to 1.0, so the weights
        // sum to 1.0; black gives 0.0.
        val red = Color.red(color).toDouble() / 255.0
        val redLinear =
            if (red < 0.03928) red / 12.92 else Math.pow((red + 0.055) / 1.055, 2.4)
        val green = Color.green(color).toDouble() / 255.0
        val greenLinear =
            if (green < 0.03928) green / 12.92 else Math.pow((green + 0.055) / 1.055, 2.4)
        val blue = Color.blue(color).toDouble() / 255.0
        val blueLinear =
            if (blue < 0.03928) blue / 12.92 else Math.pow((blue + 0.055) / 1.055, 2.4)
        return blueLinear * 0.0722 + (greenLinear * 0.7152 + redLinear * 0.2126)
    }

    /**
     * Null is skipped, and only IOException is swallowed; runtime exceptions from close still
     * propagate.
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (ignored: IOException) {
            }
        }
    }

    fun pxToDp(px: Int): Int {
        // Integer math multiplies before dividing and truncates the result, using system display
        // metrics rather than the app's resources. For example, 1080 px at densityDpi 480 becomes
        // 1080*160/480 = 360.
        return px * DisplayMetrics.DENSITY_DEFAULT / Resources.getSystem().displayMetrics.densityDpi
    }

    fun createObject(cls: Class<*>): ActionBuilder {
        val entry = ObjectFactory.obtain(cls)
        // A null entry from ObjectFactory throws here through !!, and a created object that is not
        // an ActionBuilder throws ClassCastException. The builder is then bound to the entry it
        // came from.
        val builder = entry!!.create() as ActionBuilder
        builder.bind(entry)
        return builder
    }

    /**
     * x and y repeat left and top, and width and height are derived from the edges. A
     * JSONException yields an empty object instead of a partial one.
     */
    private fun rectToJson(rect: Rect): JSONObject {
        return try {
            JSONObject().apply {
                put("bottom", rect.bottom)
                put("height", rect.height())
                put("left", rect.left)
                put("right", rect.right)
                put("top", rect.top)
                put("width", rect.width())
                put("x", rect.left)
                put("y", rect.top)
            }
        } catch (e: JSONException) {
            d.b("h0", "createRectJSON :: $e")
            JSONObject()
        }
    }

    fun getFirstSegment(str: String): String {
        // Trailing empty pieces are dropped before counting. "3.2.1" gives "3", while "abc" and
        // "5." each leave one piece and give "-1", and ".5" gives an empty string.
        val split = str.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (split.size > 1) split[0] else "-1"
    }

    val instance: ConfigHolder
        get() {
            // Created on first access, with no locking around the null check.
            if (cachedInstance == null) {
                cachedInstance = ConfigHolder()
            }
            return cachedInstance!!
        }

    /**
     * Returns the largest region of a width by height source that has the target's aspect ratio,
     * centered. For a 200x100 source and a 1x1 target, the ratio 2 exceeds 1, so the inset is 50
     * and the region is 50..150 across, or 0..100 with alignStart. alignStart only affects sources
     * wider than the target. A targetHeight of 0 makes targetRatio infinite, so the else branch
     * runs and produces a zero-height rect at mid-height.
     */
    fun computeCenterCropRect(
        width: Int,
        height: Int,
        targetWidth: Int,
        targetHeight: Int,
        alignStart: Boolean
    ): RectF {
        val rectF = RectF()
        val widthF = width.toFloat()
        val heightF = height.toFloat()
        val targetWidthF = targetWidth.toFloat()
        val targetHeightF = targetHeight.toFloat()
        val targetRatio = targetWidthF / targetHeightF
        val ratio = widthF / heightF
        if (ratio > targetRatio) {
            val inset = (widthF - targetRatio * heightF) / 2.0f
            rectF.top = 0.0f
            rectF.bottom = heightF
            rectF.left = inset
            rectF.right = widthF - inset
            if (alignStart) {
                rectF.right -= inset
                rectF.left = 0.0f
            }
        } else {
            // For a 100x200 source and a 1x1 target, top = (200-100)/2 = 50 and bottom = 150,
            // keeping the full width.
            rectF.left = 0.0f
            rectF.right = widthF
            rectF.top = (heightF - ((targetHeightF / targetWidthF) * widthF)) / 2.0f
            rectF.bottom = heightF - rectF.top
        }
        return rectF
    }

    val screenRectJson: JSONObject
        get() {
            // Recomputed on each access. Top and left stay 0, so x and y in the JSON are always 0.
            val heightDp =
                pxToDp(Resources.getSystem().displayMetrics.heightPixels)
            val widthDp =
                pxToDp(Resources.getSystem().displayMetrics.widthPixels)
            val rect = Rect()
            rect.bottom = heightDp
            rect.right = widthDp
            return rectToJson(rect)
        }

    fun getWebViewRectJson(webView: WebView): JSONObject {
        val rect = Rect()
        val location = intArrayOf(0, 0)
        webView.getLocationOnScreen(location)
        // Each edge is converted separately from its pixel position, so truncation can make right
        // minus left differ by one from pxToDp(webView.width).
        rect.right = pxToDp(webView.width + location[0])
        rect.left = pxToDp(location[0])
        rect.top = pxToDp(location[1])
        rect.bottom = pxToDp(webView.height + location[1])
        return rectToJson(rect)
    }

    /**
     * Returns -1 when the view is not shown or has no visible part. Otherwise it returns the
     * visible area as a truncated percentage of the full area; a 100x50 visible part of a 100x100
     * view gives 50.
     */
    fun getVisiblePercent(view: View): Int {
        if (view.isShown) {
            val rect = Rect()
            if (view.getGlobalVisibleRect(rect)) {
                val percentage =
                    ((((rect.width() * rect.height()).toDouble()) * 100.0) / ((view.width * view.height).toDouble())).toInt()
                d.a("h0", "getVisiblePercent :: $percentage")
                return percentage
            }
        }
        return -1
    }

    fun createVector2(x: Float, y: Float): TranslationVector {
        // Built through createObject, so the vector is bound to its factory entry before the
        // coordinates are set.
        val translationVector = createObject(TranslationVector::class.java) as TranslationVector
        translationVector.setX(x)
        translationVector.setY(y)
        return translationVector
    }

    fun reportEvent(context: android.content.Context?, eventId: String?) {
        // A null context sends nothing, and any Throwable from the analytics call is swallowed.
        if (context != null) {
            try {
                MobclickAgent.onEvent(context, eventId)
            } catch (unused: Throwable) {
            }
        }
    }

    /**
     * Expects a "hotword" array of objects with title, title_link and news_date keys. Malformed
     * JSON or a missing key stops parsing, and the items added so far are still returned.
     */
    fun parseHotWords(str: String): ArrayList<HotWordInfo> {
        val list = ArrayList<HotWordInfo>()
        try {
            val hotWords = JSONObject(str).getJSONArray("hotword")
            for (i in 0 until hotWords.length()) {
                val item = hotWords[i] as JSONObject
                val hotWordInfo = HotWordInfo()
                hotWordInfo.setTitle(item.getString("title"))
                hotWordInfo.setTitleLink(item.getString("title_link"))
                hotWordInfo.setNewsDate(item.getString("news_date"))
                list.add(hotWordInfo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    fun parseSiteInfos(str: String): ArrayList<SiteInfo> {
        val sites = arrayOf("facebook", "google", "twitter", "yeahoo", "youtube", "amazon", "booking", "cnn", "buzzfeed", "airbnb")
        val list = ArrayList<SiteInfo>()
        try {
            val json = JSONObject(str)
            // Reads all ten fixed keys in order. A missing key makes getString throw, which ends
            // the loop and returns only the sites read before it.
            for (i in 0..9) {
                val value = json.getString(sites[i])
                if (value != null) {
                    val siteInfo = SiteInfo()
                    siteInfo.setName(sites[i])
                    // The nested object's text has its braces stripped and is split on commas into
                    // "key":"value" parts.
                    val parts = value.replace("{", "").replace("}", "").split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (index in parts.indices) {
                        if (parts[index].replace("\"", "").split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0] == "icon") {
                            val iconPart = parts[index]
                            iconPart.substring(8, iconPart.length - 1).replace("\\/", "/").also { siteInfo.setIcon(it) }
                        } else {
                            val urlPart = parts[index]
                            urlPart.substring(7, urlPart.length - 1).replace("\\/", "/").also { siteInfo.setUrl(it) }
                        }
                    }
                    list.add(siteInfo)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }
}
