package th.co.jalnevia.bullvpn.models

// Define enum for tutorial keys
enum class TutorialKey {
    /**
     * Ordinals follow declaration order, so inserting or reordering constants shifts them.
     */
    ONBOARDING_TERMS_INTRO,
    PERMISSION_NOTIFICATION_SHOWN,
    HOME_USER_GUIDE,
    ACCOUNT_USER_GUIDE,
    SERVER_USER_GUIDE,
    SETTING_USER_GUIDE
}
