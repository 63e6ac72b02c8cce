/*
 * Paints a stylized character portrait onto a Compose canvas from a Character's type and a Look's
 * selections. CharacterView hosts a square canvas and hands off to drawCharacter. drawCharacter
 * maps fractional 0..1 coordinates into the largest centered square of the draw area and gets its
 * colors from the look. It then paints in layers from back to front: background, hair behind the
 * head, body, neck, head, ears or horns, hairstyle, eyes, nose, blush, mouth, gems, head accessory
 * and particles. Private helpers receive the coordinate mappers, or the raw origin and scale, so
 * every shape lands in the same square, and later draws cover earlier ones.
 */
package com.lordavan.mima

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

// ----- Faces built from Look selections -----

@Composable
fun CharacterView(char: Character, look: Look, modifier: Modifier = Modifier) {
    // fillMaxWidth plus aspectRatio(1f) makes the canvas square, so the centering offsets in
    // drawCharacter are zero here and only matter when it is called on a non-square scope.
    Canvas(modifier.fillMaxWidth().aspectRatio(1f)) { drawCharacter(char, look) }
}

/**
 * Multiplies each RGB channel by f and passes no alpha, so the result is fully opaque; for example
 * f = 0.55 turns a channel of 1.0 into 0.55.
 */
private fun darken(c: Color, f: Float): Color =
    Color(c.red * f, c.green * f, c.blue * f)

fun DrawScope.drawCharacter(char: Character, look: Look) {
    // s is the side of the largest square that fits, and ox/oy center it; a 400x300 area gives s =
    // 300, ox = 50, oy = 0.
    val s = minOf(size.width, size.height)
    val ox = (size.width - s) / 2f
    val oy = (size.height - s) / 2f
    // pt turns fractions of the square into pixels and u scales lengths; with s = 300 and ox = 50,
    // pt(.5f, .42f) is (200, 126) and u(.42f) is 126.
    fun pt(fx: Float, fy: Float) = Offset(ox + fx * s, oy + fy * s)
    fun u(v: Float) = v * s

    val t = char.type
    val skin = skinColor(look)
    val hair = hairColor(look)
    val outfit = outfitColor(look)
    val eye = eyeColorOf(look)
    // Cats paint the whole head in the hair color so the face matches the fur ears drawn later.
    val headCol = if (t == CharType.CAT) hair else skin
    val brow = darken(hair, 0.55f)
    // look.background is used directly as an index, so it must be a valid position in backgrounds.
    val bg = backgrounds[look.background]

    // background gradient
    drawRect(
        brush = Brush.verticalGradient(listOf(bg.top, bg.bottom), startY = oy, endY = oy + s),
        topLeft = Offset(ox, oy), size = androidx.compose.ui.geometry.Size(s, s)
    )
    // A faint white disc behind the head position lifts the middle of the gradient.
    drawCircle(Color.White.copy(alpha = 0.06f), radius = u(.42f), center = pt(.5f, .42f))

    // long hair / mane BEHIND the head
    when (t) {
        // Drawn before the head so only the sides and bottom of this oval stay visible; the
        // mermaid oval is taller (.78 against .66) so her hair reaches further down.
        CharType.GIRL, CharType.MERMAID -> {
            drawOval(hair, pt(.22f, .20f), androidx.compose.ui.geometry.Size(u(.56f), u(if (t == CharType.MERMAID) .78f else .66f)))
        }
        CharType.UNICORN -> {
            // The mane runs from the upper left of the head, curves out to the left, ends low at
            // .80 and returns to .46,.50 inside the head area.
            val mane = Path().apply {
                moveTo(pt(.30f, .30f).x, pt(.30f, .30f).y)
                cubicTo(pt(.14f, .42f).x, pt(.14f, .42f).y, pt(.20f, .72f).x, pt(.20f, .72f).y, pt(.36f, .80f).x, pt(.36f, .80f).y)
                lineTo(pt(.46f, .50f).x, pt(.46f, .50f).y); close()
            }
            drawPath(mane, hair)
        }
        else -> {}
    }

    // body + outfit
    val body = Path().apply {
        // A trapezoid from the bottom edge up to shoulders at .70, with a curved neckline dipping
        // to .62 between them.
        moveTo(pt(.30f, 1.00f).x, pt(.30f, 1.00f).y); lineTo(pt(.34f, .70f).x, pt(.34f, .70f).y)
        cubicTo(pt(.40f, .62f).x, pt(.40f, .62f).y, pt(.60f, .62f).x, pt(.60f, .62f).y, pt(.66f, .70f).x, pt(.66f, .70f).y)
        lineTo(pt(.70f, 1.00f).x, pt(.70f, 1.00f).y); close()
    }
    drawPath(body, outfit)

    // neck
    drawRect(skin, pt(.455f, .58f), androidx.compose.ui.geometry.Size(u(.09f), u(.08f)))

    // head
    drawOval(headCol, pt(.30f, .22f), androidx.compose.ui.geometry.Size(u(.40f), u(.44f)))

    // head accessories / ears over the top
    when (t) {
        // Ears come after the head so they overlap its top edge; with a width of .12 each, the
        // ears span .26 to .38 and .62 to .74.
        CharType.CAT -> {
            // pointy ears
            drawEar(hair, ox, s, oy, .26f); drawEar(hair, ox, s, oy, .62f)
        }
        CharType.UNICORN -> {
            // Unicorn ears are small triangles in the head color, placed on either side of the
            // horn.
            val eL = Path().apply { moveTo(pt(.40f, .26f).x, pt(.40f, .26f).y); lineTo(pt(.43f, .16f).x, pt(.43f, .16f).y); lineTo(pt(.47f, .25f).x, pt(.47f, .25f).y); close() }
            drawPath(eL, headCol)
            val eR = Path().apply { moveTo(pt(.53f, .25f).x, pt(.53f, .25f).y); lineTo(pt(.57f, .16f).x, pt(.57f, .16f).y); lineTo(pt(.60f, .26f).x, pt(.60f, .26f).y); close() }
            drawPath(eR, headCol)
            // horn + glow
            val horn = Path().apply { moveTo(pt(.47f, .22f).x, pt(.47f, .22f).y); lineTo(pt(.50f, .04f).x, pt(.50f, .04f).y); lineTo(pt(.53f, .22f).x, pt(.53f, .22f).y); close() }
            // The gold horn rises from .22 to a tip at .04, above every other shape on the head.
            drawPath(horn, accentGold)
            // Two short, slightly slanted white strokes across the horn give it a highlight.
            drawLine(Color.White.copy(alpha = .5f), pt(.485f, .18f), pt(.515f, .16f), u(.006f))
            drawLine(Color.White.copy(alpha = .5f), pt(.490f, .13f), pt(.515f, .11f), u(.006f))
        }
        else -> {
            // ears
            drawCircle(skin, u(.035f), pt(.31f, .45f)); drawCircle(skin, u(.035f), pt(.69f, .45f))
        }
    }

    // hairstyles vary by type
    when (t) {
        // The cap is closed between an outer curve peaking near .20 and an inner curve at .30,
        // which leaves the forehead showing below.
        CharType.GIRL -> {
            // hair cap
            val cap = Path().apply {
                moveTo(pt(.30f, .40f).x, pt(.30f, .40f).y); cubicTo(pt(.32f, .20f).x, pt(.32f, .20f).y, pt(.68f, .20f).x, pt(.68f, .20f).y, pt(.70f, .40f).x, pt(.70f, .40f).y)
                cubicTo(pt(.62f, .30f).x, pt(.62f, .30f).y, pt(.38f, .30f).x, pt(.38f, .30f).y, pt(.30f, .40f).x, pt(.30f, .40f).y); close()
            }
            drawPath(cap, hair)
        }
        CharType.BOY -> {
            val top = Path().apply {
                // The outer curve is followed by a zigzag back across the forehead, alternating
                // between .36 and about .31, which gives a spiky fringe.
                moveTo(pt(.30f, .38f).x, pt(.30f, .38f).y); cubicTo(pt(.30f, .18f).x, pt(.30f, .18f).y, pt(.70f, .18f).x, pt(.70f, .18f).y, pt(.70f, .40f).x, pt(.70f, .40f).y)
                lineTo(pt(.60f, .32f).x, pt(.60f, .32f).y); lineTo(pt(.52f, .36f).x, pt(.52f, .36f).y); lineTo(pt(.44f, .31f).x, pt(.44f, .31f).y)
                lineTo(pt(.36f, .36f).x, pt(.36f, .36f).y); close()
            }
            drawPath(top, hair)
        }
        // Same cap shape as the girl's but slightly lower and narrower; the small white dot at .70
        // sits on the chest as a shell.
        CharType.MERMAID -> {
            val top = Path().apply {
                moveTo(pt(.31f, .42f).x, pt(.31f, .42f).y); cubicTo(pt(.34f, .22f).x, pt(.34f, .22f).y, pt(.66f, .22f).x, pt(.66f, .22f).y, pt(.69f, .42f).x, pt(.69f, .42f).y)
                cubicTo(pt(.60f, .32f).x, pt(.60f, .32f).y, pt(.40f, .32f).x, pt(.40f, .32f).y, pt(.31f, .42f).x, pt(.31f, .42f).y); close()
            }
            drawPath(top, hair)
            // shell accessory
            drawCircle(Color.White.copy(alpha = .85f), u(.02f), pt(.5f, .70f))
        }
        else -> {}
    }

    // eyes (look-driven glam)
    drawEye(pt(.42f, .46f), look, eye, brow, left = true, u = ::u, type = t)
    // Both eyes share one helper, and the left flag mirrors the wing and lash direction outward.
    drawEye(pt(.58f, .46f), look, eye, brow, left = false, u = ::u, type = t)

    // nose
    if (t == CharType.CAT) {
        // The cat gets a pink triangle nose plus two whiskers per side, each running from the
        // cheek edge toward the nose.
        val nose = Path().apply { moveTo(pt(.485f, .52f).x, pt(.485f, .52f).y); lineTo(pt(.515f, .52f).x, pt(.515f, .52f).y); lineTo(pt(.50f, .545f).x, pt(.50f, .545f).y); close() }
        drawPath(nose, Color(0xFFE8678F))
        val whiskerColor = darken(hair, 0.5f).copy(alpha = .6f)
        drawLine(whiskerColor, pt(.34f, .53f), pt(.44f, .55f), u(.006f), cap = StrokeCap.Round)
        drawLine(whiskerColor, pt(.34f, .57f), pt(.44f, .575f), u(.006f), cap = StrokeCap.Round)
        drawLine(whiskerColor, pt(.66f, .53f), pt(.56f, .55f), u(.006f), cap = StrokeCap.Round)
        drawLine(whiskerColor, pt(.66f, .57f), pt(.56f, .575f), u(.006f), cap = StrokeCap.Round)
    } else {
        // Other types get a single short diagonal stroke in a darker skin tone.
        drawLine(darken(skin, .82f), pt(.50f, .51f), pt(.515f, .55f), u(.008f), cap = StrokeCap.Round)
    }

    // blush
    blushColor(look)?.let {
        // Blush is drawn only when blushColor returns a color, as two half-transparent ovals on
        // the cheeks.
        drawOval(it.copy(alpha = .5f), pt(.34f, .53f), androidx.compose.ui.geometry.Size(u(.08f), u(.05f)))
        drawOval(it.copy(alpha = .5f), pt(.58f, .53f), androidx.compose.ui.geometry.Size(u(.08f), u(.05f)))
    }

    // mouth — driven by lipstick + finish
    val lip = lipColor(look)
    // Cats ignore lipstick and always get two small side-by-side arcs, which form the mouth below
    // the nose.
    if (t == CharType.CAT) {
        drawArc(darken(hair, .4f), 20f, 130f, false, topLeft = pt(.45f, .55f), size = androidx.compose.ui.geometry.Size(u(.05f), u(.04f)), style = Stroke(width = u(.008f)))
        drawArc(darken(hair, .4f), 30f, 130f, false, topLeft = pt(.50f, .55f), size = androidx.compose.ui.geometry.Size(u(.05f), u(.04f)), style = Stroke(width = u(.008f)))
    } else if (lip != null) {
        // Two curves between the same corner points make the upper and lower lip; the lower curve
        // dips to .610.
        val mouth = Path().apply {
            moveTo(pt(.455f, .585f).x, pt(.455f, .585f).y)
            cubicTo(pt(.48f, .575f).x, pt(.48f, .575f).y, pt(.52f, .575f).x, pt(.52f, .575f).y, pt(.545f, .585f).x, pt(.545f, .585f).y)
            cubicTo(pt(.52f, .610f).x, pt(.52f, .610f).y, pt(.48f, .610f).x, pt(.48f, .610f).y, pt(.455f, .585f).x, pt(.455f, .585f).y); close()
        }
        drawPath(mouth, lip)
        // Finish 1 adds one gloss oval and finish 2 adds four sparkle dots at x = .47, .49, .51
        // and .53; other values add nothing.
        if (look.lipFinish == 1) drawOval(Color.White.copy(alpha = .4f), pt(.49f, .585f), androidx.compose.ui.geometry.Size(u(.02f), u(.01f)))
        if (look.lipFinish == 2) for (i in 0..3) drawCircle(Color.White.copy(alpha = .6f), u(.004f), pt(.47f + i * .02f, .59f))
    } else {
        // Without lipstick the mouth is a flat line in a darker skin tone.
        drawLine(darken(skin, .7f), pt(.47f, .59f), pt(.53f, .59f), u(.008f), cap = StrokeCap.Round)
    }

    // individual gems on accessory points
    if (look.gems > 0) {
        // Gems go on both cheeks and the forehead; a value of 1 draws hearts, 2 draws stars, and
        // any higher value draws plain gemColor dots.
        val pts = listOf(pt(.36f, .50f), pt(.64f, .50f), pt(.50f, .38f))
        pts.forEach { p ->
            when (look.gems) {
                1 -> drawHeart(p, u(.018f), Brand.pink)
                2 -> drawStar(p, u(.018f), accentGold)
                else -> drawCircle(gemColor, u(.012f), p)
            }
        }
    }

    // head accessory
    drawHeadAccessory(look.headAcc, ::pt, ::u, outfit)

    // effect particles
    drawEffects(look.effect, ::pt, ::u)
}

/**
 * Rebuilds the same fraction-to-pixel mapping from ox, s and oy; the outer triangle is .12 wide
 * with its tip at .14, and a smaller pink triangle sits inside it.
 */
private fun DrawScope.drawEar(color: Color, ox: Float, s: Float, oy: Float, fx: Float) {
    fun pt(x: Float, y: Float) = Offset(ox + x * s, oy + y * s)
    val ear = Path().apply {
        moveTo(pt(fx, .30f).x, pt(fx, .30f).y); lineTo(pt(fx + .06f, .14f).x, pt(fx + .06f, .14f).y)
        lineTo(pt(fx + .12f, .28f).x, pt(fx + .12f, .28f).y); close()
    }
    drawPath(ear, color)
    val inner = Path().apply {
        moveTo(pt(fx + .03f, .28f).x, pt(fx + .03f, .28f).y); lineTo(pt(fx + .06f, .18f).x, pt(fx + .06f, .18f).y)
        lineTo(pt(fx + .09f, .27f).x, pt(fx + .09f, .27f).y); close()
    }
    drawPath(inner, Color(0xFFF6A8C0))
}

/**
 * Draws one eye centered at c, with shadow, white, iris, pupil, sparkle, brow, liner and lashes
 * stacked in that order.
 */
private fun DrawScope.drawEye(
    c: Offset, look: Look, eye: Color, brow: Color, left: Boolean,
    u: (Float) -> Float, type: CharType,
) {
    val rx = u(.06f); val ry = u(.05f)
    // eyeshadow
    eyeshadowColor(look)?.let {
        drawOval(it.copy(alpha = .5f), Offset(c.x - rx * .9f, c.y - ry * 1.3f), androidx.compose.ui.geometry.Size(rx * 1.8f, ry * 1.4f))
    }
    // white + iris + pupil + sparkle
    drawOval(Color.White, Offset(c.x - rx, c.y - ry), androidx.compose.ui.geometry.Size(rx * 2f, ry * 2f))
    // Cats and unicorns get an iris that nearly fills the eye height (.95 against .8).
    val irisR = if (type == CharType.CAT || type == CharType.UNICORN) ry * .95f else ry * .8f
    drawCircle(eye, irisR, c)
    // The pupil is half the iris radius, and the sparkle is a quarter, set up and to the left of
    // center.
    drawCircle(Color(0xFF20141F), irisR * .5f, c)
    drawCircle(Color.White.copy(alpha = .9f), irisR * .25f, Offset(c.x - irisR * .3f, c.y - irisR * .3f))
    // eyebrow
    drawLine(brow, Offset(c.x - rx, c.y - ry * 1.8f), Offset(c.x + rx, c.y - ry * 2.0f), u(.012f), cap = StrokeCap.Round)
    // liner
    if (look.liner > 0) {
        val dark = Color(0xFF1A1018)
        // Liner 3 uses a thicker stroke; liners 2 and 4 add a wing, and 4 also adds a lower line.
        val lw = u(if (look.liner == 3) .012f else .007f)
        drawLine(dark, Offset(c.x - rx, c.y - ry * .6f), Offset(c.x + rx, c.y - ry * .8f), lw, cap = StrokeCap.Round)
        if (look.liner == 2 || look.liner == 4) {
            // The wing starts at the outer corner and points away from the face, left for the left
            // eye and right for the right.
            val tip = if (left) c.x - rx else c.x + rx
            val wing = if (left) -u(.025f) else u(.025f)
            drawLine(dark, Offset(tip, c.y - ry * .7f), Offset(tip + wing, c.y - ry * 1.3f), lw, cap = StrokeCap.Round)
        }
        if (look.liner == 4) drawLine(dark, Offset(c.x - rx * .7f, c.y + ry * .8f), Offset(c.x + rx * .7f, c.y + ry * .9f), u(.005f), cap = StrokeCap.Round)
    }
    // lashes
    if (look.lashes > 0) {
        // Lash values 1 to 3 give 3, 4 or 5 lashes with growing length; any other positive value
        // falls back to 3 short lashes.
        val lashes = when (look.lashes) {
            1 -> 3; 2 -> 4; 3 -> 5; else -> 3
        }
        val len = when (look.lashes) {
            1 -> .03f; 2 -> .035f; 3 -> .045f; else -> .03f
        }
        for (i in 0 until lashes) {
            // tx spreads the lashes evenly from 0 to 1; with 4 lashes it is 0, 1/3, 2/3 and 1, and
            // coerceAtLeast keeps the divisor at 1 or more.
            val tx = i.toFloat() / (lashes - 1).coerceAtLeast(1)
            val x = c.x - rx + tx * rx * 2f
            // The base height runs from c.y - 1.4ry at tx = 0 to c.y - 1.6ry at tx = 1, so the
            // lash line rises slightly toward the right.
            val y = c.y - ry + (1 - tx) * ry * .2f - ry * .6f
            drawLine(Color(0xFF1A1018), Offset(x, y), Offset(x + (if (left) -1 else 1) * u(.01f), y - u(len)), u(.005f), cap = StrokeCap.Round)
        }
    }
}

/**
 * Only values 1 to 5 draw anything; the bow and headband take the outfit color and the others use
 * fixed colors.
 */
private fun DrawScope.drawHeadAccessory(acc: Int, pt: (Float, Float) -> Offset, u: (Float) -> Float, outfit: Color) {
    when (acc) {
        1 -> { // crown
            val crown = Path().apply {
                moveTo(pt(.36f, .26f).x, pt(.36f, .26f).y); lineTo(pt(.40f, .16f).x, pt(.40f, .16f).y)
                lineTo(pt(.45f, .24f).x, pt(.45f, .24f).y); lineTo(pt(.50f, .14f).x, pt(.50f, .14f).y)
                lineTo(pt(.55f, .24f).x, pt(.55f, .24f).y); lineTo(pt(.60f, .16f).x, pt(.60f, .16f).y)
                lineTo(pt(.64f, .26f).x, pt(.64f, .26f).y); close()
            }
            drawPath(crown, accentGold); drawCircle(Brand.pink, u(.014f), pt(.50f, .205f))
        }
        2 -> { // tiara
            drawArc(accentGold, 200f, 140f, false, topLeft = pt(.36f, .18f), size = androidx.compose.ui.geometry.Size(u(.28f), u(.18f)), style = Stroke(width = u(.012f)))
            drawCircle(Brand.blue, u(.012f), pt(.5f, .205f))
        }
        3 -> { // flower
            val c = pt(.34f, .26f)
            for (i in 0 until 5) {
                // Five pink petals sit 72 degrees apart on a ring of radius .02 around the gold
                // center.
                val a = Math.toRadians(i * 72.0)
                drawCircle(Brand.pink, u(.018f), Offset(c.x + u(.02f) * kotlin.math.cos(a).toFloat(), c.y + u(.02f) * kotlin.math.sin(a).toFloat()))
            }
            drawCircle(accentGold, u(.014f), c)
        }
        4 -> { // bow
            val lBow = Path().apply { moveTo(pt(.50f, .25f).x, pt(.50f, .25f).y); lineTo(pt(.42f, .20f).x, pt(.42f, .20f).y); lineTo(pt(.42f, .30f).x, pt(.42f, .30f).y); close() }
            drawPath(lBow, outfit)
            val rBow = Path().apply { moveTo(pt(.50f, .25f).x, pt(.50f, .25f).y); lineTo(pt(.58f, .20f).x, pt(.58f, .20f).y); lineTo(pt(.58f, .30f).x, pt(.58f, .30f).y); close() }
            drawPath(rBow, outfit)
            drawCircle(darken(outfit, .8f), u(.014f), pt(.50f, .25f))
        }
        5 -> { // headband
            drawArc(outfit, 200f, 140f, false, topLeft = pt(.30f, .20f), size = androidx.compose.ui.geometry.Size(u(.40f), u(.30f)), style = Stroke(width = u(.018f)))
        }
    }
}

private fun DrawScope.drawEffects(effect: Int, pt: (Float, Float) -> Offset, u: (Float) -> Float) {
    // A value of 0 skips the particle setup entirely; any value above 3 draws faint white dots.
    if (effect == 0) return
    val pts = listOf(pt(.16f, .18f), pt(.84f, .22f), pt(.20f, .62f), pt(.82f, .58f),
        pt(.12f, .40f), pt(.88f, .42f), pt(.30f, .10f), pt(.70f, .12f))
    pts.forEachIndexed { i, p ->
        val size = u(.012f + (i % 3) * .006f)
        when (effect) {
            1 -> drawStar(p, size, accentGold.copy(alpha = .9f))
            2 -> drawHeart(p, size, Brand.pink.copy(alpha = .85f))
            3 -> drawStar(p, size, Brand.blue.copy(alpha = .85f))
            else -> drawCircle(Color.White.copy(alpha = .35f), size, p)
        }
    }
}

/**
 * Ten vertices alternate between radius r and .45r at 36-degree steps; starting at -90 degrees
 * puts the first point straight up, because y grows downward.
 */
private fun DrawScope.drawStar(c: Offset, r: Float, color: Color) {
    val path = Path()
    for (i in 0 until 10) {
        val rad = if (i % 2 == 0) r else r * .45f
        val a = Math.toRadians(-90.0 + i * 36.0)
        val x = c.x + rad * kotlin.math.cos(a).toFloat()
        val y = c.y + rad * kotlin.math.sin(a).toFloat()
        if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
    }
    path.close(); drawPath(path, color)
}

/**
 * Both curves start and end at the bottom point c.y + .6r and mirror each other, meeting at c.y -
 * .3r to form the top notch.
 */
private fun DrawScope.drawHeart(c: Offset, r: Float, color: Color) {
    val p = Path().apply {
        moveTo(c.x, c.y + r * .6f)
        cubicTo(c.x + r * 1.3f, c.y - r * .5f, c.x + r * .3f, c.y - r * 1.1f, c.x, c.y - r * .3f)
        cubicTo(c.x - r * .3f, c.y - r * 1.1f, c.x - r * 1.3f, c.y - r * .5f, c.x, c.y + r * .6f)
        close()
    }
    drawPath(p, color)
}
