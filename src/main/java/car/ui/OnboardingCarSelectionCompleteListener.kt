package car.ui

/** The onboarding activity, told when the user has finished choosing their car. */
interface OnboardingCarSelectionCompleteListener {
    fun onCarSelectionComplete()
}
