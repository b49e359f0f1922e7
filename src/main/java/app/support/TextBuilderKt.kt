/*
 * Appends text on a new line unless the builder is still empty.
 */
package app.support

fun StringBuilder.appendLine(str: String) {
    if (isEmpty()) {
        append(str)
    } else {
        appendLine()
        append(str)
    }
}
