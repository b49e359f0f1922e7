package app.util.map

/** Reads typed fields (enum names) from push-message data. */
object MapFieldReader {

    /** The field must be present; [parse] decides what a value means (and may throw). */
    fun <T> read(map: Map<String, *>, key: String, parse: (String) -> T): T =
        parse(requireNotNull(map[key]) { "missing field $key" }.toString())

    fun <T> readEnum(map: Map<String, *>, key: String, parse: (String) -> T): T = read(map, key, parse)

    /** A missing field gives [defaultValue]. */
    fun <T> readEnumOr(map: Map<String, *>, key: String, parse: (String) -> T, defaultValue: T?): T? =
        map[key]?.toString()?.let(parse) ?: defaultValue
}
