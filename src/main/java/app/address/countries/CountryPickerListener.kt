package app.address.countries

import countries.OnAddressLinkListener

/** A host that can go back to the root of its navigation once a pick is done. */
interface CountryPickerListener : OnAddressLinkListener {
    fun openNavigationRoot()

    /** The address form (AddressFragment) is done once its address is saved. */
    override fun onContinueClicked() = openNavigationRoot()
}
