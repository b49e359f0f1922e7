package app.address.countries

/** A host that can go back to the root of its navigation once a pick is done. */
interface CountryPickerListener {
    fun openNavigationRoot()
}
