/*
 * A single shared zero-argument action whose invoke has an empty body.
 */
package sessions.compose

internal object NoOpAction : () -> Unit {
  override fun invoke() { }
}
