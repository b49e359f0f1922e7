package app.ui

import java.text.DecimalFormat

/**
 * Parses English and localised numbers correct depending on the input format.
 *
 * @param englishFormat an english format (decimals, no commas)
 * @param localFormat the local formatter
 */
class LocaleNumberParser(private val englishFormat: DecimalFormat,
                         private val localFormat: DecimalFormat) {

    /**
     * Check that the supplied number can be parsed, using the specified style (see [DecimalFormat])
     */
    fun isNumber(input:String):Boolean{
        // Valid exactly when parseFloat succeeds. DecimalFormat.parse reads only a leading number,
        // so trailing text does not make it fail.
        return try{
            parseFloat(input)
            true
        } catch(e:Exception){
            false
        }
    }

    fun parseDouble(input:String):Double{
        // Any '.' selects the English format, so "1.5" is read as one and a half in every locale.
        // Otherwise the local format applies, e.g. "1,5" with a comma decimal separator.
        return if(input.contains('.')){
            englishFormat.parse(input).toDouble()
        } else {
            localFormat.parse(input).toDouble()
        }
    }

    fun parseFloat(input: String):Float{
        return if(input.contains('.')){
            return englishFormat.parse(input).toFloat()
        } else {
            return localFormat.parse(input).toFloat()
        }
    }
}
