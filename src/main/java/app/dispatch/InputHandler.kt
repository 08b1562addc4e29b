package app.dispatch

import android.net.Uri
import android.view.InputEvent

/** What InputHandler hands its calls on to: the three members the dispatch functions call. */
interface InputTarget {
    /** Answers a plain request; the answer may be null. */
    suspend fun onClick(): Any?

    /** Receives a Uri together with the input event that caused it. */
    suspend fun onInputEvent(uri: Uri, event: InputEvent)

    /** Receives a Uri. */
    suspend fun onUri(uri: Uri)
}

/**
 * Receiver of ClickSuspendLambda, InputEventSuspendLambda and UriSuspendLambda, which hand on to
 * the [windowUtils] its caller gives it.
 */
class InputHandler(val windowUtils: InputTarget)
