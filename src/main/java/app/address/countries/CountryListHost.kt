package app.address.countries

/** The activity hosting the address step; told when the address is saved. */
interface CountryListHost {
    fun onNextStep()
}
