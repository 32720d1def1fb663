/*
 * Four directions an arrow can point, one constant per side.
 */
package th.co.jalnevia.bullvpn.ui.component

enum class ArrowDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT
}
