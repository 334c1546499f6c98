package com.beldalix.tenup

import android.content.Intent
import android.graphics.Rect
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Robolectric's runner with the manifest's content providers started before the Application, as on a device
 * (Robolectric 4.18 leaves them out by default): MainApplication.onCreate relies on the Facebook SDK that
 * FacebookInitProvider initializes.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        // Paper keeps its open books, and with them the first test's files folder, in a static map: each test starts
        // with none, as a freshly installed app would, so that no cached answer passes from one test to the next.
        (sandbox.bootstrappedClass<Any>(io.paperdb.Paper::class.java).getDeclaredField("mBookMap")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun getExtraShadows(method: FrameworkMethod): Array<Class<*>> = super.getExtraShadows(method) + NoGeocoderService::class.java
}

/**
 * Geocoding as on a device without a geocoding service: each lookup answers at once, with nothing found. It takes the
 * place of Robolectric's shadow, which leaves the blocking name lookup to a location service that never answers (the
 * app waited 60 s per call); both kinds of lookup go through these two.
 */
@Implements(Geocoder::class)
class NoGeocoderService {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) = listener.onGeocode(emptyList<Address>())

    @Implementation
    fun getFromLocationName(name: String, maxResults: Int, lowerLeftLatitude: Double, lowerLeftLongitude: Double, upperRightLatitude: Double,
        upperRightLongitude: Double, listener: Geocoder.GeocodeListener) = listener.onGeocode(emptyList<Address>())
}

/** Runs the main looper until [value] gives something (for up to 20 s), for work the app hands to Rx's background threads. */
fun <T> await(value: () -> T?): T {
    repeat(800) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(25)
    }
    throw AssertionError("nothing came")
}

/**
 * Taps [v] as a user would: brings it into sight as a scroll would (requestRectangleOnScreen), then sends a down and an
 * up touch to its window's root at the view's centre (or at [x], [y] within it). A view with no size, off the screen or
 * under another is not clicked.
 */
fun touch(v: View, x: Float? = null, y: Float? = null) {
    v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
    shadowOf(Looper.getMainLooper()).idle()
    val root = v.rootView
    val at = IntArray(2).also { v.getLocationInWindow(it) }
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(time, time, action, at[0] + (x ?: v.width / 2f), at[1] + (y ?: v.height / 2f), 0)
        root.dispatchTouchEvent(event)
        event.recycle()
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Taps [date] in the month calendar [calendar] as a user would, once its month is shown (brought in as the month arrows
 * would: the framework's clock here opens a calendar with no date on January 1970).
 */
fun touchDay(calendar: android.widget.CalendarView, date: java.util.Date) {
    calendar.setDate(date.time, false, true)
    settle(calendar)
    val day = java.util.Calendar.getInstance().apply { time = date }
    fun months(v: View): List<View> = if (v is ViewGroup) (0 until v.childCount).flatMap { months(v.getChildAt(it)) } else listOf(v).filter { it.javaClass.simpleName == "SimpleMonthView" }
    fun View.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.getInt(this)
    val month = months(calendar).first { it.field("mYear") == day.get(java.util.Calendar.YEAR) && it.field("mMonth") == day.get(java.util.Calendar.MONTH) }
    val cell = Rect().also { month.javaClass.getMethod("getBoundsForDay", Int::class.java, Rect::class.java).invoke(month, day.get(java.util.Calendar.DAY_OF_MONTH), it) }
    touch(month, cell.exactCenterX(), cell.exactCenterY())
}

/**
 * Ends [v]'s smooth scroll (a pager's slide to its page, a scroll view's scroll to its bottom): Robolectric draws no frame
 * here, so the scroll (600 ms at most) never settles by itself, and a scroll view still scrolling takes a touch as a drag.
 */
fun settle(v: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    v.computeScroll()
}

/** The screens started so far (Robolectric keeps one queue for the whole app) up to the first of class [c], if any. */
private fun startedYet(a: android.app.Activity, c: Class<*>): Intent? =
    generateSequence { shadowOf(a).nextStartedActivity }.firstOrNull { it.component?.className == c.name }

/** The screens started up to the first of class [c], which it gives, once one is. */
fun started(a: android.app.Activity, c: Class<*>): Intent = await { startedYet(a, c) }

/**
 * Touches the view [v] gives until [a] has started a screen of class [c], which it gives: a touch can be taken away (a
 * search that hides the view at that moment, a list laid out by a test over it until the next frame), and a user would
 * tap again a moment later.
 */
fun touchUntilStarted(a: android.app.Activity, c: Class<*>, v: () -> View?): Intent = await {
    v()?.let(::touch)
    startedYet(a, c) ?: null.also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
}

/** The texts a view shows, its children's in order. */
fun texts(v: View): List<String> =
    if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

/** [v] measured and laid out 1080 wide and at most [height] high, so that a list binds the rows that fit. */
fun <V : View> laidOut(v: V, height: Int = 8000): V {
    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
    v.layout(0, 0, 1080, v.measuredHeight)
    return v
}

/** A list's rows, once it is laid out. */
fun rows(list: ViewGroup, height: Int = 8000): List<View> = laidOut(list, height).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }

/**
 * Signs in through the real flow: ConnectionActivity opens the sign-in page, the browser sends back
 * mat://auth_callback?code=[code], the token is fetched from the stand-in and ConnectUserUseCase runs.
 * Returns once the login screen has closed without an error, with the screen it routed to (null: none).
 */
fun logIn(code: String = "code-1001"): Intent? {
    val app = RuntimeEnvironment.getApplication()
    val login = Robolectric.buildActivity(ConnectionActivity::class.java, ConnectionActivity.createIntent(app)).setup()
    val page = shadowOf(login.get()).nextStartedActivity
    check(page.action == Intent.ACTION_VIEW && page.data!!.path!!.endsWith("openid-connect/auth")) { "no sign-in page: $page" }
    val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("mat://auth_callback?code=$code")).addCategory(Intent.CATEGORY_BROWSABLE)
    check(app.packageManager.resolveActivity(redirect, 0)?.activityInfo?.name == ConnectionActivity::class.java.name)
    login.pause().stop().newIntent(redirect).restart().resume()
    val end = System.currentTimeMillis() + 30_000 // the connection waits 5 s before reading the rankings
    while (!login.get().isFinishing && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }
    check(login.get().isFinishing && ShadowToast.shownToastCount() == 0) { "login failed: ${ShadowToast.getTextOfLatestToast()}" }
    val next = shadowOf(login.get()).nextStartedActivity
    // Robolectric also lists each started activity for nextStartedActivityForResult: the sign-in page and this one go.
    shadowOf(login.get()).clearNextStartedActivities()
    return next
}
