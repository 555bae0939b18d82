package app.ui

// Kotlin names under which the screens use classes of this package (one class, several names).

/** The onboarding pages a landing screen shows: [OnboardingStep]. */
typealias LandingStep = OnboardingStep

/** The fragment container a screen is presented in: [Alignment] (Top, Middle, Bottom). */
typealias ContainerPosition = Alignment

/** The activity that holds the three fragment containers: [FragmentHostActivity]. */
typealias CommonActivity = FragmentHostActivity

/** The receiver of a constraint block that records which sides it connected: [ConstraintMaker]. */
typealias ConstraintFlags = ConstraintMaker
