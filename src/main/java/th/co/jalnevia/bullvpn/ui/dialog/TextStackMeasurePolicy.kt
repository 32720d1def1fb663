/*
 * Stacks a title above a message with an 8dp gap. The block is as wide as the title and as tall as
 * both heights plus the gap.
 */
package th.co.jalnevia.bullvpn.ui.dialog

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

internal object TextStackMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val titlePlaceable = measurables[0].measure(constraints)
        // The message gets exactly the title's width and unbounded height. It wraps inside the
        // title's width instead of widening the block.
        val messagePlaceable = measurables[1].measure(
            Constraints(
                minWidth = titlePlaceable.width,
                maxWidth = titlePlaceable.width,
            )
        )
        // At density 2.75, 8dp rounds to 22px, so a 60px title and a 40px message give a height of
        // 122px.
        val spacing = 8.dp.roundToPx()
        val totalHeight = titlePlaceable.height + spacing + messagePlaceable.height
        return layout(titlePlaceable.width, totalHeight) {
            titlePlaceable.placeRelative(0, 0)
            messagePlaceable.placeRelative(0, titlePlaceable.height + spacing)
        }
    }
}
