/*
 * Suspending InputHandler extension that passes a Uri and an InputEvent on to
 * windowUtils.onInputEvent.
 */
package app.dispatch

import android.net.Uri
import android.view.InputEvent

public suspend fun InputHandler.InputEventSuspendLambda(cursor: Uri, keyEvent: InputEvent)
{
	windowUtils.onInputEvent(cursor,keyEvent)
	}
