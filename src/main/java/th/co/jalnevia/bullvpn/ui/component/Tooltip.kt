/*
 * Draws a white tutorial bubble with a title, a description, an optional icon and a triangular
 * pointer, and places it next to a target rectangle. TutorialTooltipAt measures the rendered
 * bubble, then works out an offset from the target rect, the arrow direction and the arrow
 * alignment. It subtracts LocalTutorialParentOffset from that offset and hands the drawing to
 * TutorialTooltipUI, which puts a TooltipArrow on the side the direction names. The bubble stays
 * transparent until onSizeChanged reports a real size, because several placements depend on the
 * measured width or height.
 */
package th.co.jalnevia.bullvpn.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import th.co.jalnevia.bullvpn.ui.theme.TurquoiseBlue900

/**
 * title, description and icon are resource ids. A null tooltipWidth lets the bubble shrink to its
 * content, capped at the screen width minus 32 dp.
 */
@Composable
fun TutorialTooltipAt(
    targetRect: Rect,
    title: Int,
    description: Int,
    arrowDirection: ArrowDirection,
    modifier: Modifier = Modifier,
    tooltipWidth: Dp? = null,
    icon: Int? = null,
    arrowAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
) {
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    
    // The screen width in dp
    val screenWidth = configuration.screenWidthDp.dp
    // targetRect is expected in the same coordinate space as this offset; subtracting it turns the
    // position into one local to the Box's parent.
    val parentOffset = LocalTutorialParentOffset.current
    
    // Read inside the offset lambda, so a size change re-runs placement; it stays Zero on the
    // first pass, which keeps the bubble at alpha 0.
    var tooltipSize by remember { mutableStateOf(IntSize.Zero) }
    val gap = 1.dp


    //Effective width if not provided
    val effectiveWidth = tooltipWidth ?: (screenWidth - 32.dp)

    Box(
        modifier = modifier
            .onSizeChanged { tooltipSize = it }
            .alpha(if (tooltipSize == IntSize.Zero) 0f else 1f) // Hide until measured
            .offset {
                // Before measurement the width falls back to tooltipWidth or 210 dp in pixels,
                // which only matters while the bubble is still hidden.
                val estimatedWidth = if (tooltipSize.width > 0) tooltipSize.width.toFloat() else with(density) { (tooltipWidth ?: 210.dp).toPx() }
                val gapPx = with(density) { gap.toPx() }

                // RIGHT puts the bubble left of the target so its arrow points right; LEFT does
                // the mirror case. Example: target left 500 px, width 300 px, gap 2.625 px at
                // density 2.625 gives x = 197.375.
                val x = when (arrowDirection) {
                    ArrowDirection.RIGHT -> targetRect.left - estimatedWidth - gapPx
                    ArrowDirection.LEFT -> targetRect.right + gapPx
                    else -> {
                        when (arrowAlignment) {
                            // Start lines up the left edges and End lines up the right edges,
                            // matching the side where TutorialTooltipUI draws the arrow. Centered
                            // example: center.x 400 px and width 300 px give x = 250.
                            Alignment.Start -> targetRect.left
                            Alignment.End -> targetRect.right - estimatedWidth
                            else -> targetRect.center.x - (estimatedWidth / 2)
                        }
                    }
                }
                // No height estimate exists, so vertical placement is only right once the bubble
                // has been measured.
                val estimatedHeight = if (tooltipSize.height > 0) tooltipSize.height.toFloat() else 0f
                
                // DOWN means the arrow points down, so the bubble sits above the target. UP puts
                // it below. LEFT and RIGHT center it vertically on the target.
                val y = when (arrowDirection) {
                    ArrowDirection.DOWN -> targetRect.top - estimatedHeight - gapPx
                    ArrowDirection.UP -> targetRect.bottom + gapPx
                    else -> targetRect.center.y - (estimatedHeight / 2)
                }
                // Example: y = 400.4 px with a parent offset y of 80 px places the bubble at 320
                // px.
                IntOffset(
                    (x - parentOffset.x).roundToInt(),
                    (y - parentOffset.y).roundToInt()
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        // isFixedWidth is true only when the caller gave a width; otherwise effectiveWidth acts as
        // a maximum.
        TutorialTooltipUI(title, description, arrowDirection, arrowAlignment, effectiveWidth, icon, isFixedWidth = tooltipWidth != null)
    }
}

@Composable
fun TutorialTooltipUI(
    title: Int,
    description: Int,
    arrowDirection: ArrowDirection,
    arrowAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    width: Dp = 210.dp,
    icon: Int? = null,
    isFixedWidth: Boolean = true
) {
    // Align the container based on requested horizontal alignment
    val containerAlignment = when (arrowAlignment) {
        // Used only for the Box that holds the UP or DOWN arrow, so the arrow follows the
        // requested horizontal alignment.
        Alignment.Start -> Alignment.TopStart
        Alignment.End -> Alignment.TopEnd
        else -> Alignment.TopCenter
    }

    val horizontalAlignment = when (arrowAlignment) {
        Alignment.Start -> Alignment.Start
        Alignment.End -> Alignment.End
        else -> Alignment.CenterHorizontally
    }

    // With a fixed width the column is exactly that wide. Otherwise IntrinsicSize.Max sizes it to
    // its widest child, still capped by widthIn.
    Column(
        modifier = if (isFixedWidth) {
            Modifier.width(width)
        } else {
            Modifier
                .widthIn(max = width)
                .width(IntrinsicSize.Max)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment
    ) {
        if (arrowDirection == ArrowDirection.UP) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                contentAlignment = containerAlignment
            ) {
                TooltipArrow(ArrowDirection.UP)
            }
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // LEFT and RIGHT arrows are row siblings of the bubble, centered on it vertically.
            if (arrowDirection == ArrowDirection.LEFT) {
                TooltipArrow(ArrowDirection.LEFT)
            }

            // weight with fill = false lets the bubble take the width left after a side arrow
            // without stretching to fill it.
            Box(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (icon != null) {
                            // The 4 dp end padding sits inside the 14 dp size, so the drawn icon
                            // is 10 dp.
                            Image(
                                painter = painterResource(icon),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(14.dp)
                                    .padding(end = 4.dp)
                            )
                        }
                        Text(
                            text = stringResource(id = title),
                            style = TextStyle(
                                color = TurquoiseBlue900,
                                fontWeight = FontWeight.Bold,
                                fontSize = 12.sp,
                                lineHeight = 18.sp,
                                textAlign = TextAlign.Center
                            ),
                        )
                    }
                    Text(
                        text = stringResource(id = description),
                        style = TextStyle(
                            color = TurquoiseBlue900,
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            lineHeight = 18.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }

            if (arrowDirection == ArrowDirection.RIGHT) {
                TooltipArrow(ArrowDirection.RIGHT)
            }
        }

        if (arrowDirection == ArrowDirection.DOWN) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                contentAlignment = containerAlignment
            ) {
                TooltipArrow(ArrowDirection.DOWN)
            }
        }
    }
}

@Composable
fun TooltipArrow(direction: ArrowDirection) {
    // Each shape is a filled triangle whose tip touches the middle of the side named by the
    // direction; the base spans the opposite side.
    val shape = when (direction) {
        ArrowDirection.UP -> GenericShape { size, _ ->
            moveTo(size.width / 2, 0f)
            lineTo(size.width, size.height)
            lineTo(0f, size.height)
        }

        ArrowDirection.DOWN -> GenericShape { size, _ ->
            moveTo(0f, 0f)
            lineTo(size.width, 0f)
            lineTo(size.width / 2, size.height)
        }

        ArrowDirection.LEFT -> GenericShape { size, _ ->
            moveTo(size.width, 0f)
            lineTo(size.width, size.height)
            lineTo(0f, size.height / 2)
        }

        ArrowDirection.RIGHT -> GenericShape { size, _ ->
            moveTo(0f, 0f)
            lineTo(size.width, size.height / 2)
            lineTo(0f, size.height)
        }
    }

    // UP and DOWN arrows are 16 by 10 dp and side arrows are 10 by 10 dp. They are filled white to
    // match the bubble background.
    Box(
        modifier = Modifier
            .size(
                width = if (direction == ArrowDirection.UP || direction == ArrowDirection.DOWN) 16.dp else 10.dp,
                height = 10.dp
            )
            .background(Color.White, shape)
    )
}
