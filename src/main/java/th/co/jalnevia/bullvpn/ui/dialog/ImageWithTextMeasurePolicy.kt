/*
 * Draws a background child behind a content child. The background is made 2.2 times the content's
 * height, and both share a bottom edge, so the extra background shows above the content.
 */
package th.co.jalnevia.bullvpn.ui.dialog

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object ImageWithTextMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val textPlaceable = measurables[1].measure(constraints)
        // Child 1 is the content and is measured first; child 0 is the background. For content
        // 400px tall, the background is 880px unless the constraints clamp it. The content is then
        // placed at y = 480 so both bottoms meet.
        val imageHeight = (textPlaceable.height * 2.2f)
            .toInt()
            .coerceIn(constraints.minHeight, constraints.maxHeight)
        val imagePlaceable = measurables[0].measure(
            Constraints.fixed(
                width = textPlaceable.width,
                height = imageHeight,
            )
        )
        return layout(textPlaceable.width, imageHeight) {
            imagePlaceable.placeRelative(0, 0)
            textPlaceable.placeRelative(0, imageHeight - textPlaceable.height)
        }
    }
}
