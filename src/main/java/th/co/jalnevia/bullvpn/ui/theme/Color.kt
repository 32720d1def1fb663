/*
 * Holds the app's fixed colours as 0xAARRGGBB values, all fully opaque; the theme's light colour
 * scheme assigns them to roles.
 */
package th.co.jalnevia.bullvpn.ui.theme

import androidx.compose.ui.graphics.Color

val RobinEggBlue100 = Color(0xFFB2F0F0)
val RobinEggBlue200 = Color(0xFF80E5E5)
val RobinEggBlue400 = Color(0xFF1AC7C7)
val RobinEggBlue900 = Color(0xFF005A5A)
val TurquoiseBlue700 = Color(0xFF0097A7)
val TurquoiseBlue900 = Color(0xFF006064)
val Orange400 = Color(0xFFFFA726)
val Gallery50 = Color(0xFFF7F7F7)
