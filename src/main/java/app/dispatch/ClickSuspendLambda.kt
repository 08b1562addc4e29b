/*
 * Extension on InputHandler that forwards a click to windowUtils.onClick and returns its result.
 */
package app.dispatch

public suspend fun InputHandler.ClickSuspendLambda(): Any?
{
	return windowUtils.onClick()
}
