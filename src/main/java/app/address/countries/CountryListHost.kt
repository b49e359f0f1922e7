package app.address.countries

import countries.OnAddressLinkListener

/** The activity hosting the address step; told when the address is saved. */
interface CountryListHost : OnAddressLinkListener {
    fun onNextStep()

    /** The address form (AddressFragment) says so through its own name. */
    override fun onContinueClicked() = onNextStep()
}
