/*
 * Suspending InputHandler extension that passes a Uri on to windowUtils.onUri and returns nothing.
 */
package app.dispatch

import android.net.Uri

public suspend fun InputHandler.UriSuspendLambda(cursor: Uri)
{
	windowUtils.onUri(cursor)
}
