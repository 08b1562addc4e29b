/*
 * Robolectric tests of two helpers: an InputHandler whose three suspend entry points must each
 * reach a fake InputTarget in the order they are called, and a ThreadLocalRandomSource whose draws
 * must stay inside their bounds.
 */
package app.dispatch

import android.net.Uri
import android.os.SystemClock
import android.view.InputEvent
import android.view.MotionEvent
import app.random.ThreadLocalRandomSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PublicCallsTest {
    @Test
    fun threeCallsReachWindowUtils() {
        val calls = mutableListOf<String>()
        val target = object : InputTarget {
            // Returns 42, so the test can tell the click result came back through
            // ClickSuspendLambda.
            override suspend fun onClick(): Any? = 42.also { calls += "click" }
            override suspend fun onInputEvent(uri: Uri, event: InputEvent) { calls += "input $uri" }
            override suspend fun onUri(uri: Uri) { calls += "uri $uri" }
        }
        val handler = InputHandler(target)
        val uri = Uri.parse("https://example.com/a")
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0)

        // runBlocking returns its last expression, so answer is ClickSuspendLambda's result; the
        // calls list then shows the three calls ran in this order.
        val answer = runBlocking {
            handler.InputEventSuspendLambda(uri, event)
            handler.UriSuspendLambda(uri)
            handler.ClickSuspendLambda()
        }

        assertEquals(42, answer)
        assertEquals(listOf("input $uri", "uri $uri", "click"), calls)
    }

    @Test
    fun threadLocalRandomStaysWithinBounds() {
        val random = ThreadLocalRandomSource()
        repeat(1000) {
            // Upper bounds are treated as exclusive: across 1000 draws, nextInt(1, 7) must land in
            // 1..6 and nextLong(10L) in 0..9.
            assertTrue(random.nextInt(1, 7) in 1..6)
            assertTrue(random.nextDouble() in 0.0..1.0)
            assertTrue(random.nextLong(10L) in 0L..9L)
        }
    }
}
