package json

import jsontree.JsonElement

/**
 * Builds the recursive step that reads one JSON element, picking the reader by the
 * token that [JsonReader.lexer] peeks next.
 */
fun JsonReader.elementReader(): suspend DeepRecursiveScope<Unit, JsonElement>.(Unit) -> JsonElement = {
    when (lexer.peekToken().toInt()) {
        // Only these four token codes can start an element; any other token goes to lexer.fail.
        1 -> readLenientSuspend(consumeBoolean = true)
        0 -> readLenientSuspend(consumeBoolean = false)
        6 -> readObjectSuspend()
        8 -> readArraySuspend()
        else -> lexer.fail("Can't begin reading element, unexpected token")
    }
}
