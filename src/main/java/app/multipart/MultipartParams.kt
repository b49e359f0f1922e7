/*
 * Holds one named part with an optional value, file name, content type and comment, each private
 * field mapped by Gson to a same-named JSON key.
 */
package app.multipart

import com.google.gson.annotations.SerializedName as JsonName

data class MultipartParams(
    @field:JsonName("name") private var name: String,
    @field:JsonName("value") private var value: String?,
    @field:JsonName("fileName") private var fileName: String?,
    @field:JsonName("contentType") private var contentType: String?,
    @field:JsonName("comment") private var comment: String?,
) {
    /**
     * Labels the output Params rather than the class name.
     */
    override fun toString(): String {
        return "Params(name=$name, value=$value, fileName=$fileName, contentType=$contentType, comment=$comment)"
    }
}
