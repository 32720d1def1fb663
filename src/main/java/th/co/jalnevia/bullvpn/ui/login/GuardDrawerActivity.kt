package th.co.jalnevia.bullvpn.ui.login

import androidx.appcompat.app.AppCompatActivity

/**
 * The AppCompat base of LoginActivity (through Hilt_LoginActivity); LoginActivity uses only what
 * AppCompatActivity gives it.
 */
open class GuardDrawerActivity : AppCompatActivity()
