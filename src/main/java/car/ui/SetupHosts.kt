package car.ui

/** SetupActivity as host of the setup steps' screens: each tells it that its step is done. */
interface ChargeTargets {
    /** The tariff step is done: go on to link the charger. */
    fun onNavigateNext()
}

interface CarSetupHost {
    /** A setup step is done: go on to the first step still open (charger, car, charge rule), else home. */
    fun onSetupNext()
}

interface CarRepository : OnboardingCarSelectionCompleteListener {
    /** The last step is done: finish onboarding. */
    fun onFinishFlow()

    /** The car step is done: on to the charge-rule prompt, else home (onFinishFlow). */
    override fun onCarSelectionComplete() = onFinishFlow()
}
