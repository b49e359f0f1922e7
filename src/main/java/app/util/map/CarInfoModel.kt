package app.util.map

/**
 * Marker of the stored (Room) models, the counterpart of [DTO]: `DTO.toDB()` gives one back.
 * Some models override the open members.
 */
interface CarInfoModel {
    /** The transfer form of this model, where it has one. */
    fun toDTO(): Any? = null

    /** The text a list filter (search) matches against. */
    fun getFilterByProperty(): String = toString()
}
