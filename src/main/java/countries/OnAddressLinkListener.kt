package countries

/** The activity showing the home-address form; told when the address has been saved. */
interface OnAddressLinkListener {
    fun onContinueClicked()
}
