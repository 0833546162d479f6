/*
 * Builds Compose ImageVector glyphs from SVG path strings and picks one for each AppIcon, in a
 * solid style or a line style. Callers go through outline() or filled(), and each returns a
 * property of the nested Outline or Filled object. filled() falls back to outline() for icons that
 * have no solid glyph. Every glyph is made by buildIcon with a name and a block that calls
 * fillPath or strokePath on the ImageVector.Builder, in the order the calls are written. Path
 * coordinates lie between 2 and 22, and many shapes are centred on (12, 12).
 */
package com.quanolor.aioachat.design

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Maps each AppIcon to its glyph in two styles. Every property uses `by lazy`, so a path string
 * becomes an ImageVector only when that icon is first requested. Later calls return the same
 * instance. The default lazy mode synchronizes, so the builder runs once even if two threads ask
 * at the same moment.
 */
internal object AppIconGlyphs {

    /**
     * Holds solid glyphs for fourteen icons, all built with fillPath only, and filled() maps every
     * one of them. Cut-outs such as eyes, lenses and marks are extra subpaths inside the same
     * string, passed with evenOdd = true. A second fillPath call instead adds another solid piece,
     * as in moments and group. Accessing any property here initializes the Filled object but not
     * Outline, and each glyph is still only built when its own property is first read.
     */
    object Filled {
        /**
         * The bubble uses corner arcs of radius 4.5, and its tail drops from y 18.5 to 21.6 (18.5
         * + 3.1). Outline.chat has different numbers (radius 4), so editing one path does not
         * reshape the other.
         */
        val chat: ImageVector by lazy {
            buildIcon("chat") { scope: ImageVector.Builder ->
                scope.fillPath("M7 4h10a4.5 4.5 0 0 1 4.5 4.5v5.5A4.5 4.5 0 0 1 17 18.5h-5l-4.4 3.1v-3.1H7A4.5 4.5 0 0 1 2.5 14V8.5A4.5 4.5 0 0 1 7 4z")
            }
        }
        /**
         * The head is a solid disc of radius 3.8 centred at (12, 8.7), written as two half arcs
         * from x 8.2 to 15.8. A single SVG arc cannot close a full circle, because an arc whose
         * start and end points coincide is dropped.
         */
        val contacts: ImageVector by lazy {
            buildIcon("contacts") { scope: ImageVector.Builder ->
                scope.fillPath("M8.2 8.7A3.8 3.8 0 1 0 15.8 8.7A3.8 3.8 0 1 0 8.2 8.7Z")
                // The shoulder piece starts at (12, 13.4), arcs with radius 7.5 down to (19.5,
                // 20.9), runs left along y 20.9 to x 4.5 and arcs back up to the start.
                scope.fillPath("M12 13.4a7.5 7.5 0 0 1 7.5 7.5H4.5A7.5 7.5 0 0 1 12 13.4z")
            }
        }
        /**
         * Traced from (6.4, 3.5): across to 17.6, a radius 1.7 corner, down to (19.3, 21.1), up to
         * the notch at (12, 16.5), then down to (4.7, 21.1) and back up. This gives a V-cut base
         * under a rounded top.
         */
        val favorites: ImageVector by lazy {
            buildIcon("favorites") { scope: ImageVector.Builder ->
                scope.fillPath("M6.4 3.5h11.2a1.7 1.7 0 0 1 1.7 1.7v15.9L12 16.5l-7.3 4.6V5.2a1.7 1.7 0 0 1 1.7-1.7z")
            }
        }
        /**
         * The disc is radius 9 around (12, 12), drawn from (12, 3) with two arcs; the second arc
         * reuses the a command implicitly. After z the current point returns to (12, 3), so m3.6
         * 5.4 starts the needle at (15.6, 8.4). The needle then passes (13.5, 13.5), (8.4, 15.6)
         * and (10.5, 10.5). Its tips are symmetric about (12, 12), and the even-odd rule cuts it
         * out of the disc.
         */
        val discover: ImageVector by lazy {
            buildIcon("discover") { scope: ImageVector.Builder ->
                scope.fillPath("M12 3a9 9 0 1 0 0 18 9 9 0 0 0 0-18zm3.6 5.4l-2.1 5.1-5.1 2.1 2.1-5.1z", evenOdd = true)
            }
        }
        /**
         * The first string is a ring. The outer edge has radius 9, and m0 3.6 starts an inner
         * circle of radius 5.4 at (12, 6.6), so the even-odd rule leaves a band between radius 5.4
         * and 9.
         */
        val moments: ImageVector by lazy {
            buildIcon("moments") { scope: ImageVector.Builder ->
                scope.fillPath("M12 3a9 9 0 1 0 0 18 9 9 0 0 0 0-18zm0 3.6a5.4 5.4 0 1 1 0 10.8 5.4 5.4 0 0 1 0-10.8z", evenOdd = true)
                // A separate solid dot of radius 2.6 at the centre. It is its own fillPath call,
                // so it stays filled inside the ring's hole instead of being cut out by the
                // even-odd rule.
                scope.fillPath("M9.4 12A2.6 2.6 0 1 0 14.6 12A2.6 2.6 0 1 0 9.4 12Z")
            }
        }
        /**
         * The twelve corners are symmetric about (12, 12). The four inner corners sit 1.7 from the
         * centre, at (13.7, 12), (12, 13.7), (10.3, 12) and (12, 10.3). The arm tips run
         * diagonally from (14.4, 7.9) to (16.1, 9.6) and their mirror images.
         */
        val closeCircle: ImageVector by lazy {
            // The cross is one closed twelve-corner subpath starting at (14.4, 7.9), that is (12,
            // 3) moved by m2.4 4.9, and evenOdd cuts it out of the disc.
            buildIcon("close-circle") { scope: ImageVector.Builder ->
                scope.fillPath("M12 3a9 9 0 1 0 0 18 9 9 0 0 0 0-18zm2.4 4.9l1.7 1.7-2.4 2.4 2.4 2.4-1.7 1.7-2.4-2.4-2.4 2.4-1.7-1.7 2.4-2.4-2.4-2.4 1.7-1.7 2.4 2.4z", evenOdd = true)
            }
        }
        /**
         * After the disc, m4.3 5.6 moves from (12, 3) to (16.3, 8.6). The check then visits (17.8,
         * 10.2), (10.9, 17.2), (6.9, 13.2), (8.4, 11.6) and (10.9, 14.1) before z closes it back
         * at (16.3, 8.6). The even-odd rule cuts this check out of the disc.
         */
        val checkCircle: ImageVector by lazy {
            buildIcon("check-circle") { scope: ImageVector.Builder ->
                scope.fillPath("M12 3a9 9 0 1 0 0 18 9 9 0 0 0 0-18zm4.3 5.6l1.5 1.6-6.9 7-4-4 1.5-1.6 2.5 2.5z", evenOdd = true)
            }
        }
        /**
         * The eyes are discs of radius 1.3 starting at (9.2, 8.6). m5.6 0 is relative to that
         * subpath's start, so it places the second eye at (14.8, 8.6). The mouth restarts with an
         * absolute M at (7.8, 13.4). All three are holes in the radius 9 disc under the even-odd
         * rule.
         */
        val emoji: ImageVector by lazy {
            buildIcon("emoji") { scope: ImageVector.Builder ->
                scope.fillPath(
                    "M12 3a9 9 0 1 0 0 18 9 9 0 0 0 0-18zM9.2 8.6a1.3 1.3 0 1 1 0 2.6 1.3 1.3 0 0 1 0-2.6zm5.6 0a1.3 1.3 0 1 1 0 2.6 1.3 1.3 0 0 1 0-2.6zM7.8 13.4h8.4a1 1 0 0 1 .8 1.6 6.3 6.3 0 0 1-10 0 1 1 0 0 1 .8-1.6z",
                    evenOdd = true
                )
            }
        }
        /**
         * A triangle with corners (8.8, 5.6), (18.4, 12) and (8.8, 18.4). Outline.play passes the
         * identical string, so a change to one shape should be made in both to keep the styles
         * matched.
         */
        val play: ImageVector by lazy {
            buildIcon("play") { scope: ImageVector.Builder ->
                scope.fillPath("M8.8 5.6l9.6 6.4-9.6 6.4z")
            }
        }
        /**
         * Starts at the bottom tip (12, 20.3), climbs the left lobe, and reaches the top dip at
         * (12, 5.6) via c1.6 0 3.1.7 4 1.9 from (8, 3.7). Outline.heart uses the same string.
         */
        val heart: ImageVector by lazy {
            buildIcon("heart") { scope: ImageVector.Builder ->
                scope.fillPath("M12 20.3l-1.2-1.1C6 14.9 3 12.1 3 8.7 3 5.9 5.2 3.7 8 3.7c1.6 0 3.1.7 4 1.9.9-1.2 2.4-1.9 4-1.9 2.8 0 5 2.2 5 5 0 3.4-3 6.2-7.8 10.5z")
            }
        }
        /**
         * A ten-corner star that starts at the top point (12, 3.8) and alternates outer and inner
         * corners with relative lines. Outline.star reuses this exact string.
         */
        val star: ImageVector by lazy {
            buildIcon("star") { scope: ImageVector.Builder ->
                scope.fillPath("M12 3.8l2.5 5.2 5.7.8-4.1 4 1 5.7-5.1-2.7-5.1 2.7 1-5.7-4.1-4 5.7-.8z")
            }
        }
        /**
         * The body base runs along y 15.4. The dome is an arc of radius 5.2 from (6.8, 9.4) to
         * (17.2, 9.4), centred on x 12. Outline.bell uses slightly different values, such as a
         * base at y 15.2 and radius 5.4.
         */
        val bell: ImageVector by lazy {
            buildIcon("bell") { scope: ImageVector.Builder ->
                scope.fillPath("M18.9 15.4H5.1c1.2-1.3 1.7-3 1.7-6a5.2 5.2 0 0 1 10.4 0c0 3 .5 4.7 1.7 6z")
                // The clapper is a closed half-disc. The arc of radius 2.2 joins (9.9, 17.4) and
                // (14.1, 17.4), and z seals it with a straight top edge.
                scope.fillPath("M9.9 17.4a2.2 2.2 0 0 0 4.2 0z")
            }
        }
        /**
         * The camera body is one subpath with corner arcs of radius 2. The lens, a circle of
         * radius 3.4 centred at (12, 14), starts at (12, 10.6) and is cut out by the even-odd
         * rule.
         */
        val camera: ImageVector by lazy {
            buildIcon("camera") { scope: ImageVector.Builder ->
                scope.fillPath("M16.7 8.6l-1.5-2.2H8.8L7.3 8.6H4.4a2 2 0 0 0-2 2v7a2 2 0 0 0 2 2h15.2a2 2 0 0 0 2-2v-7a2 2 0 0 0-2-2zM12 10.6a3.4 3.4 0 1 1 0 6.8 3.4 3.4 0 0 1 0-6.8z", evenOdd = true)
            }
        }
        /**
         * Builds two figures. The front head has radius 3.2 centred at (8.8, 8.8), and its body
         * base spans x 2.6 to 15 along y 19.4.
         */
        val group: ImageVector by lazy {
            buildIcon("group") { scope: ImageVector.Builder ->
                scope.fillPath("M5.6 8.8A3.2 3.2 0 1 0 12 8.8A3.2 3.2 0 1 0 5.6 8.8Z")
                scope.fillPath("M8.8 13.2a6.2 6.2 0 0 1 6.2 6.2H2.6a6.2 6.2 0 0 1 6.2-6.2z")
                // The rear figure's head has radius 2.6 centred at (16.6, 9.4). It is smaller and
                // sits to the right of the front figure.
                scope.fillPath("M14 9.4A2.6 2.6 0 1 0 19.2 9.4A2.6 2.6 0 1 0 14 9.4Z")
                // The rear shoulder runs from (16.6, 12.8) down to y 17.6 and back along a curve.
                // The piece stays right of x 15, next to the front body.
                scope.fillPath("M16.6 12.8a4.8 4.8 0 0 1 4.8 4.8h-4.6a8 8 0 0 0-1.6-4.7 5 5 0 0 1 1.4-.1z")
            }
        }
    }

    /**
     * Holds the line-style glyphs. Every strokePath call here passes the same 1.4f. Several glyphs
     * add small fillPath dots, such as emoji eyes and alert points, and ellipsis uses only
     * fillPath. Many glyphs repeat one circle string, radius 8.6 around (12, 12), literally rather
     * than sharing a value. Changing the ring therefore means editing each copy.
     */
    object Outline {
        /**
         * The bubble has corner radius 4. The tail runs from (12, 18) down to (7.5, 21.2) and
         * straight up to (7.5, 18). translate repeats this exact string, and comment mirrors the
         * tail to the right side.
         */
        val chat: ImageVector by lazy {
            buildIcon("chat") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M7 4h10a4 4 0 0 1 4 4v6a4 4 0 0 1-4 4h-5l-4.5 3.2V18H7a4 4 0 0 1-4-4V8a4 4 0 0 1 4-4z")
            }
        }
        /**
         * The head has radius 3.3 centred at (12, 9). The shoulders are an open arc of radius 6.4
         * between (5.6, 19.6) and (18.4, 19.6). That chord is 12.8, a full diameter, so the arc is
         * an exact half circle.
         */
        val contacts: ImageVector by lazy {
            buildIcon("contacts") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M8.7 9A3.3 3.3 0 1 0 15.3 9A3.3 3.3 0 1 0 8.7 9Z")
                scope.strokePath(1.4f, "M5.6 19.6a6.4 6.4 0 0 1 12.8 0")
            }
        }
        /**
         * Same bookmark outline as Filled.favorites but inset. The corners use radius 1.5, and the
         * notch sits at (12, 16.2).
         */
        val favorites: ImageVector by lazy {
            buildIcon("favorites") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M6.6 3.9h10.8a1.5 1.5 0 0 1 1.5 1.5v15.2L12 16.2l-6.9 4.4V5.4a1.5 1.5 0 0 1 1.5-1.5z")
            }
        }
        /**
         * The ring goes from x 3.4 to 20.6 along y 12 in two half arcs of radius 8.6, so its
         * centre is 3.4 + 8.6 = 12. The closed needle's tips (15.4, 8.6) and (8.6, 15.4) are
         * symmetric about that centre.
         */
        val discover: ImageVector by lazy {
            buildIcon("discover") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.4 12A8.6 8.6 0 1 0 20.6 12A8.6 8.6 0 1 0 3.4 12Z")
                scope.strokePath(1.4f, "M15.4 8.6l-1.9 4.9-4.9 1.9 1.9-4.9z")
            }
        }
        /**
         * Three spokes leave the centre for (19.4, 7.7), (4.6, 7.7) and (12, 20.6). Each is about
         * 8.6 long, since the square root of (7.4² + 4.3²) is about 8.56, so the tips touch the
         * ring.
         */
        val moments: ImageVector by lazy {
            buildIcon("moments") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.4 12A8.6 8.6 0 1 0 20.6 12A8.6 8.6 0 1 0 3.4 12Z")
                scope.strokePath(1.4f, "M12 12l7.4-4.3M12 12l-7.4-4.3M12 12v8.6")
            }
        }
        /**
         * A rounded rectangle spanning x 8 to 16 and y 2.6 to 21.4 with radius 2.4. A short line
         * from 10.8 to 13.2 at y 5.4 is centred on x 12.
         */
        val device: ImageVector by lazy {
            buildIcon("device") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M10.4 2.6H13.6A2.4 2.4 0 0 1 16 5V19A2.4 2.4 0 0 1 13.6 21.4H10.4A2.4 2.4 0 0 1 8 19V5A2.4 2.4 0 0 1 10.4 2.6Z")
                scope.strokePath(1.4f, "M10.8 5.4h2.4")
            }
        }
        /**
         * One string holds three M subpaths, at y 7, 12 and 17, each running from x 4 to 20. They
         * are passed together in a single strokePath call.
         */
        val more: ImageVector by lazy {
            buildIcon("more") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M4 7h16M4 12h16M4 17h16")
            }
        }
        /**
         * The lens has radius 6.4 centred at (10.7, 10.7). The handle starts at (15.4, 15.4),
         * which is 4.7·√2 ≈ 6.65 from the centre and so just outside the ring, and ends at (20,
         * 20).
         */
        val search: ImageVector by lazy {
            buildIcon("search") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M4.3 10.7A6.4 6.4 0 1 0 17.1 10.7A6.4 6.4 0 1 0 4.3 10.7Z")
                scope.strokePath(1.4f, "M15.4 15.4L20 20")
            }
        }
        /**
         * Reuses the search lens and handle. The sign lines run 8.2 to 13.2 (h5) and so are
         * centred on 10.7, the lens centre, on both axes.
         */
        val zoomIn: ImageVector by lazy {
            buildIcon("zoom-in") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M4.3 10.7A6.4 6.4 0 1 0 17.1 10.7A6.4 6.4 0 1 0 4.3 10.7Z")
                scope.strokePath(1.4f, "M15.4 15.4L20 20M8.2 10.7h5M10.7 8.2v5")
            }
        }
        /**
         * Identical to zoomIn except that it drops the vertical bar, leaving only the horizontal
         * one.
         */
        val zoomOut: ImageVector by lazy {
            buildIcon("zoom-out") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M4.3 10.7A6.4 6.4 0 1 0 17.1 10.7A6.4 6.4 0 1 0 4.3 10.7Z")
                scope.strokePath(1.4f, "M15.4 15.4L20 20M8.2 10.7h5")
            }
        }
        /**
         * Two lines of length 15 cross at (12, 12). minus reuses the horizontal one.
         */
        val plus: ImageVector by lazy {
            buildIcon("plus") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M12 4.5v15M4.5 12h15")
            }
        }
        /**
         * The cross inside the ring is shorter: 8 units each way, from 8 to 16.
         */
        val plusCircle: ImageVector by lazy {
            buildIcon("plus-circle") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.4 12A8.6 8.6 0 1 0 20.6 12A8.6 8.6 0 1 0 3.4 12Z")
                scope.strokePath(1.4f, "M12 8v8M8 12h8")
            }
        }
        /**
         * The diagonals span 6.4 to 17.6 on both axes and cross at (12, 12).
         */
        val close: ImageVector by lazy {
            buildIcon("close") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M6.4 6.4l11.2 11.2M17.6 6.4L6.4 17.6")
            }
        }
        /**
         * Unlike Filled.closeCircle, which cuts out a twelve-corner cross shape, this version uses
         * two thin diagonals from 9.2 to 14.8 inside the ring.
         */
        val closeCircle: ImageVector by lazy {
            buildIcon("close-circle") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.4 12A8.6 8.6 0 1 0 20.6 12A8.6 8.6 0 1 0 3.4 12Z")
                scope.strokePath(1.4f, "M9.2 9.2l5.6 5.6M14.8 9.2l-5.6 5.6")
            }
        }
        /**
         * A polyline from (4.8, 12.6) down to (9.6, 17.4) and up to (19.2, 7.2). It is left open,
         * with no z, so the two ends are not joined.
         */
        val check: ImageVector by lazy {
            buildIcon("check") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M4.8 12.6l4.8 4.8L19.2 7.2")
            }
        }
        /**
         * A smaller check inside the ring: (8.2, 12.3) to (11, 15.1) to (16, 9.3).
         */
        val checkCircle: ImageVector by lazy {
            buildIcon("check-circle") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.4 12A8.6 8.6 0 1 0 20.6 12A8.6 8.6 0 1 0 3.4 12Z")
                scope.strokePath(1.4f, "M8.2 12.3l2.8 2.8 5-5.8")
            }
        }
        /**
         * The bare ring. The same string appears first in more than a dozen other Outline glyphs
         * as literal copies, so editing it here changes only this icon.
         */
        val circle: ImageVector by lazy {
            buildIcon("circle") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.4 12A8.6 8.6 0 1 0 20.6 12A8.6 8.6 0 1 0 3.4 12Z")
            }
        }
        /**
         * One horizontal line from 8 to 16 across the centre of the ring.
         */
        val minusCircle: ImageVector by lazy {
            buildIcon("minus-circle") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.4 12A8.6 8.6 0 1 0 20.6 12A8.6 8.6 0 1 0 3.4 12Z")
                scope.strokePath(1.4f, "M8 12h8")
            }
        }
        /**
         * Three solid dots of radius 1.35 centred at x 5.6, 12 and 18.4 (for example 4.25 + 1.35 =
         * 5.6), each 6.4 apart on y 12. The glyph has no strokePath call at all.
         */
        val ellipsis: ImageVector by lazy {
            buildIcon("ellipsis") { scope: ImageVector.Builder ->
                scope.fillPath("M4.25 12A1.35 1.35 0 1 0 6.95 12A1.35 1.35 0 1 0 4.25 12Z")
                scope.fillPath("M10.65 12A1.35 1.35 0 1 0 13.35 12A1.35 1.35 0 1 0 10.65 12Z")
                scope.fillPath("M17.05 12A1.35 1.35 0 1 0 19.75 12A1.35 1.35 0 1 0 17.05 12Z")
            }
        }
        /**
         * Uses the same rows as more (y 7, 12, 17). Each row is split into a bullet dash from 4.4
         * to 6 and a line from 9.4 to 20.
         */
        val list: ImageVector by lazy {
            buildIcon("list") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M4.4 7h1.6M9.4 7H20M4.4 12h1.6M9.4 12H20M4.4 17h1.6M9.4 17H20")
            }
        }
        /**
         * An arc of radius 8 from (20, 12) with large-arc and sweep flags set, ending at (17.7,
         * 6.4), so it covers most of a circle. The second stroke is an arrow corner at (19.9, 7)
         * whose arms reach up to y 3.6 and left to x 16.5.
         */
        val refresh: ImageVector by lazy {
            buildIcon("refresh") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M20 12a8 8 0 1 1-2.3-5.6")
                scope.strokePath(1.4f, "M19.9 3.6v3.4h-3.4")
            }
        }
        /**
         * The arrowhead's tip is at (5.6, 9.4). The shaft goes right to (13.6, 9.4), curves with
         * radius 5.4 down to (13.6, 20.2), then h-3.4 ends at (10.2, 20.2).
         */
        val undo: ImageVector by lazy {
            buildIcon("undo") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M9.6 5.4L5.6 9.4l4 4")
                scope.strokePath(1.4f, "M5.6 9.4h8a5.4 5.4 0 0 1 0 10.8h-3.4")
            }
        }
        /**
         * Three strokes: the lid line along y 7.4, the handle above it, and the body. The body
         * tapers from x 6.6 and 17.4 at the top to 7.5 and 16.5 at the bottom, symmetric about x
         * 12.
         */
        val trash: ImageVector by lazy {
            buildIcon("trash") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M4.8 7.4h14.4")
                scope.strokePath(1.4f, "M9.6 7.4V5.2a1.4 1.4 0 0 1 1.4-1.4h2a1.4 1.4 0 0 1 1.4 1.4v2.2")
                scope.strokePath(1.4f, "M6.6 7.4l.9 11.6a1.6 1.6 0 0 0 1.6 1.5h5.8a1.6 1.6 0 0 0 1.6-1.5l.9-11.6")
            }
        }
        /**
         * Left and right mirror about x 12: the apex 8.3 becomes 15.7 (24 − 8.3) and the arm ends
         * 14.8 become 9.2. The arms run 6.5 each way vertically from y 12.
         */
        val chevronLeft: ImageVector by lazy {
            buildIcon("chevron-left") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M14.8 5.5L8.3 12l6.5 6.5")
            }
        }
        val chevronRight: ImageVector by lazy {
            buildIcon("chevron-right") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M9.2 5.5L15.7 12l-6.5 6.5")
            }
        }
        /**
         * Up and down reuse the left and right numbers with the axes swapped. The apex is (12,
         * 8.3) for up and (12, 15.7) for down.
         */
        val chevronUp: ImageVector by lazy {
            buildIcon("chevron-up") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M5.5 14.8L12 8.3l6.5 6.5")
            }
        }
        val chevronDown: ImageVector by lazy {
            buildIcon("chevron-down") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M5.5 9.2L12 15.7l6.5-6.5")
            }
        }
        /**
         * The shaft runs from y 4.6 to 19.4. The head's arms meet the shaft's end at the tip (12,
         * 19.4), coming from (6.4, 13.8) and (17.6, 13.8). arrowRight is the same shape turned a
         * quarter.
         */
        val arrowDown: ImageVector by lazy {
            buildIcon("arrow-down") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M12 4.6v14.8M6.4 13.8L12 19.4l5.6-5.6")
            }
        }
        val arrowRight: ImageVector by lazy {
            buildIcon("arrow-right") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M4.6 12h14.8M13.8 6.4L19.4 12l-5.6 5.6")
            }
        }
        /**
         * The smile is an arc of radius 4.6 from (8.2, 14.2) to (15.8, 14.2). The eyes are solid
         * dots of radius 1.15 centred at (9.2, 10) and (14.8, 10).
         */
        val emoji: ImageVector by lazy {
            buildIcon("emoji") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.4 12A8.6 8.6 0 1 0 20.6 12A8.6 8.6 0 1 0 3.4 12Z")
                scope.strokePath(1.4f, "M8.2 14.2a4.6 4.6 0 0 0 7.6 0")
                scope.fillPath("M8.05 10A1.15 1.15 0 1 0 10.35 10A1.15 1.15 0 1 0 8.05 10Z")
                scope.fillPath("M13.65 10A1.15 1.15 0 1 0 15.95 10A1.15 1.15 0 1 0 13.65 10Z")
            }
        }
        /**
         * One closed path. The tab rises between x 5.4 and 10.5, and the body spans y 8.6 to 19.8
         * with radius 2 corners.
         */
        val folder: ImageVector by lazy {
            buildIcon("folder") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.4 8.2a2 2 0 0 1 2-2h3.1l2 2.4h6.1a2 2 0 0 1 2 2v7.2a2 2 0 0 1-2 2H5.4a2 2 0 0 1-2-2z")
            }
        }
        /**
         * Two rings of radius 2.2 centred at (6.6, 18) and (17.4, 18). The two crossing lines
         * mirror about x 12 (8.2 with 15.8, 18.4 with 5.6) and rise from just above the rings to y
         * 4.2.
         */
        val screenshot: ImageVector by lazy {
            buildIcon("screenshot") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M4.4 18A2.2 2.2 0 1 0 8.8 18A2.2 2.2 0 1 0 4.4 18Z")
                scope.strokePath(1.4f, "M15.2 18A2.2 2.2 0 1 0 19.6 18A2.2 2.2 0 1 0 15.2 18Z")
                scope.strokePath(1.4f, "M8.2 16.2L18.4 4.2M15.8 16.2L5.6 4.2")
            }
        }
        /**
         * The capsule spans x 9 to 15 and y 3.6 to 14.6 with radius 3 ends. The stand is an arc of
         * radius 5.6 from (6.4, 11.4) to (17.6, 11.4), and a stem runs from y 17 to 20.4. micSlash
         * repeats both strings.
         */
        val mic: ImageVector by lazy {
            buildIcon("mic") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M12 3.6a3 3 0 0 1 3 3v5a3 3 0 0 1-6 0v-5a3 3 0 0 1 3-3z")
                scope.strokePath(1.4f, "M6.4 11.4a5.6 5.6 0 0 0 11.2 0M12 17v3.4")
            }
        }
        /**
         * A rounded square from 9.2 to 14.8 with radius 1.4, centred on (12, 12).
         */
        val stopCircle: ImageVector by lazy {
            buildIcon("stop-circle") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.4 12A8.6 8.6 0 1 0 20.6 12A8.6 8.6 0 1 0 3.4 12Z")
                scope.strokePath(1.4f, "M10.6 9.2H13.4A1.4 1.4 0 0 1 14.8 10.6V13.4A1.4 1.4 0 0 1 13.4 14.8H10.6A1.4 1.4 0 0 1 9.2 13.4V10.6A1.4 1.4 0 0 1 10.6 9.2Z")
            }
        }
        /**
         * Identical to the Filled.play string; here it is passed to strokePath instead of
         * fillPath.
         */
        val play: ImageVector by lazy {
            buildIcon("play") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M8.8 5.6l9.6 6.4-9.6 6.4z")
            }
        }
        /**
         * Two rounded bars spanning x 8.2 to 11 and 13 to 15.8, with radius 1.2 ends and a gap of
         * 2 between them. Both run from y 5.4 to 18.6.
         */
        val pause: ImageVector by lazy {
            buildIcon("pause") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M9.4 5.4H9.8A1.2 1.2 0 0 1 11 6.6V17.4A1.2 1.2 0 0 1 9.8 18.6H9.4A1.2 1.2 0 0 1 8.2 17.4V6.6A1.2 1.2 0 0 1 9.4 5.4Z")
                scope.strokePath(1.4f, "M14.2 5.4H14.6A1.2 1.2 0 0 1 15.8 6.6V17.4A1.2 1.2 0 0 1 14.6 18.6H14.2A1.2 1.2 0 0 1 13 17.4V6.6A1.2 1.2 0 0 1 14.2 5.4Z")
            }
        }
        /**
         * Five bars spaced 3.7 apart on x, each centred on y 12. For example, 10.4 + 3.2 / 2 = 12
         * and 7.2 + 9.6 / 2 = 12. Heights are 3.2, 9.6, 5.6, 11.2 and 2.4.
         */
        val waveform: ImageVector by lazy {
            buildIcon("waveform") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M4.6 10.4v3.2M8.3 7.2v9.6M12 9.2v5.6M15.7 6.4v11.2M19.4 10.8v2.4")
            }
        }
        /**
         * Four shorter bars about 2.5 apart inside the ring, each again centred on y 12. For
         * example, 8.8 + 6.4 / 2 = 12.
         */
        val waveformCircle: ImageVector by lazy {
            buildIcon("waveform-circle") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.4 12A8.6 8.6 0 1 0 20.6 12A8.6 8.6 0 1 0 3.4 12Z")
                scope.strokePath(1.4f, "M8.2 10.8v2.4M10.7 8.8v6.4M13.3 10.2v3.6M15.8 11.2v1.6")
            }
        }
        /**
         * The hands run from (12, 7.2) down to the centre and then l3.4 2 to (15.4, 14), as one
         * open polyline.
         */
        val clock: ImageVector by lazy {
            buildIcon("clock") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.4 12A8.6 8.6 0 1 0 20.6 12A8.6 8.6 0 1 0 3.4 12Z")
                scope.strokePath(1.4f, "M12 7.2V12l3.4 2")
            }
        }
        /**
         * Caps at y 3.8 and 20.2 span x 7.4 to 16.6. Each side holds straight for 3.1, then
         * pinches to the waist at (12, 12).
         */
        val hourglass: ImageVector by lazy {
            buildIcon("hourglass") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M7.4 3.8h9.2M7.4 20.2h9.2")
                scope.strokePath(1.4f, "M8.6 3.8v3.1L12 12l-3.4 5.1v3.1M15.4 3.8v3.1L12 12l3.4 5.1v3.1")
            }
        }
        /**
         * The stem runs from y 7.6 to 13.2. The dot has radius 1.05 and is centred at (12, 16.6).
         * infoCircle flips this layout, with the dot above the stem.
         */
        val alertCircle: ImageVector by lazy {
            buildIcon("alert-circle") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.4 12A8.6 8.6 0 1 0 20.6 12A8.6 8.6 0 1 0 3.4 12Z")
                scope.strokePath(1.4f, "M12 7.6v5.6")
                scope.fillPath("M10.95 16.6A1.05 1.05 0 1 0 13.05 16.6A1.05 1.05 0 1 0 10.95 16.6Z")
            }
        }
        /**
         * The triangle's top is an arc of radius 1.5 between (10.7, 4.2) and (13.3, 4.2), and its
         * base runs along y 19.6. The mark is placed lower than in alertCircle to fit the narrower
         * top.
         */
        val alertTriangle: ImageVector by lazy {
            buildIcon("alert-triangle") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M10.7 4.2a1.5 1.5 0 0 1 2.6 0l7.3 13.2a1.5 1.5 0 0 1-1.3 2.2H4.7a1.5 1.5 0 0 1-1.3-2.2z")
                scope.strokePath(1.4f, "M12 9.4v4.4")
                scope.fillPath("M10.95 16.9A1.05 1.05 0 1 0 13.05 16.9A1.05 1.05 0 1 0 10.95 16.9Z")
            }
        }
        /**
         * Same bubble as chat, but the tail is on the right: from (16.5, 18) straight down to
         * (16.5, 21.2), then back to (12, 18).
         */
        val comment: ImageVector by lazy {
            buildIcon("comment") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M7 4h10a4 4 0 0 1 4 4v6a4 4 0 0 1-4 4h-.5v3.2L12 18H7a4 4 0 0 1-4-4V8a4 4 0 0 1 4-4z")
            }
        }
        /**
         * The arrow tip is at (19.6, 10.8), and the head spans y 5.4 to 16.2 at x 13.4. From
         * (13.4, 12.7) a curve sweeps down to (3.6, 18.2). An implicit second c command then
         * returns to (13.4, 7.9) before z closes the shape.
         */
        val forward: ImageVector by lazy {
            buildIcon("forward") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M13.4 5.4l6.2 5.4-6.2 5.4v-3.5c-4.8-.1-8.1 1.7-9.8 5.5 0-7 4.4-10.1 9.8-10.3z")
            }
        }
        /**
         * Same string as Filled.heart.
         */
        val heart: ImageVector by lazy {
            buildIcon("heart") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M12 20.3l-1.2-1.1C6 14.9 3 12.1 3 8.7 3 5.9 5.2 3.7 8 3.7c1.6 0 3.1.7 4 1.9.9-1.2 2.4-1.9 4-1.9 2.8 0 5 2.2 5 5 0 3.4-3 6.2-7.8 10.5z")
            }
        }
        /**
         * Same string as Filled.star.
         */
        val star: ImageVector by lazy {
            buildIcon("star") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M12 3.8l2.5 5.2 5.7.8-4.1 4 1 5.7-5.1-2.7-5.1 2.7 1-5.7-4.1-4 5.7-.8z")
            }
        }
        /**
         * The body base runs along y 15.2 and the dome uses radius 5.4. The clapper here is an
         * open arc from (10.1, 18.2) to (13.9, 18.2), unlike the closed half-disc in Filled.bell.
         */
        val bell: ImageVector by lazy {
            buildIcon("bell") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M18.9 15.2H5.1c1.1-1.2 1.5-2.8 1.5-5.6a5.4 5.4 0 0 1 10.8 0c0 2.8.4 4.4 1.5 5.6z")
                scope.strokePath(1.4f, "M10.1 18.2a2.1 2.1 0 0 0 3.8 0")
            }
        }
        /**
         * Repeats both bell strings. The clapper string also carries the slash from (4.4, 4.4) to
         * (19.6, 19.6), the same slash used by networkSlash.
         */
        val bellSlash: ImageVector by lazy {
            buildIcon("bell-slash") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M18.9 15.2H5.1c1.1-1.2 1.5-2.8 1.5-5.6a5.4 5.4 0 0 1 10.8 0c0 2.8.4 4.4 1.5 5.6z")
                scope.strokePath(1.4f, "M10.1 18.2a2.1 2.1 0 0 0 3.8 0M4.4 4.4l15.2 15.2")
            }
        }
        /**
         * The body has corner radius 1.8. The lens is a ring of radius 3.1 centred at (12, 13.9),
         * just above the Filled.camera lens centre of (12, 14).
         */
        val camera: ImageVector by lazy {
            buildIcon("camera") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M6.8 8.6l1.5-2.2h7.4l1.5 2.2h2.4a1.8 1.8 0 0 1 1.8 1.8v7a1.8 1.8 0 0 1-1.8 1.8H4.4a1.8 1.8 0 0 1-1.8-1.8v-7a1.8 1.8 0 0 1 1.8-1.8z")
                scope.strokePath(1.4f, "M8.9 13.9A3.1 3.1 0 1 0 15.1 13.9A3.1 3.1 0 1 0 8.9 13.9Z")
            }
        }
        /**
         * The frame has radius 3. The sun is a ring of radius 1.7 centred at (8.6, 9.6). The ridge
         * polyline runs from (3.6, 17.6) to (20.4, 17.6) with peaks at x 8.4 and 15.8.
         */
        val photo: ImageVector by lazy {
            buildIcon("photo") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M6 4.6H18A3 3 0 0 1 21 7.6V16.4A3 3 0 0 1 18 19.4H6A3 3 0 0 1 3 16.4V7.6A3 3 0 0 1 6 4.6Z")
                scope.strokePath(1.4f, "M6.9 9.6A1.7 1.7 0 1 0 10.3 9.6A1.7 1.7 0 1 0 6.9 9.6Z")
                scope.strokePath(1.4f, "M3.6 17.6l4.8-4.4 4.4 3.8 3-2.6 4.4 3.8")
            }
        }
        /**
         * The frame is left open between (12.8, 18.8) and (20.4, 12.2), and that corner holds the
         * plus. Its bars run y 15 to 20.6 and x 14.8 to 20.4, so it is centred at (17.6, 17.8).
         */
        val photoAdd: ImageVector by lazy {
            buildIcon("photo-add") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M20.4 12.2V8a2.6 2.6 0 0 0-2.6-2.6H5.6A2.6 2.6 0 0 0 3 8v8.2a2.6 2.6 0 0 0 2.6 2.6h7.2")
                scope.strokePath(1.4f, "M6.8 10A1.6 1.6 0 1 0 10 10A1.6 1.6 0 1 0 6.8 10Z")
                scope.strokePath(1.4f, "M17.6 15v5.6M14.8 17.8h5.6")
            }
        }
        /**
         * Same open frame idea, ending at (12.4, 18.8) and (20.4, 12). The alert stem runs from y
         * 13.6 to 17 at x 18.6, and the dot has radius 1 centred at (18.6, 20.2).
         */
        val photoAlert: ImageVector by lazy {
            buildIcon("photo-alert") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M20.4 12V8a2.6 2.6 0 0 0-2.6-2.6H5.6A2.6 2.6 0 0 0 3 8v8.2a2.6 2.6 0 0 0 2.6 2.6h6.8")
                scope.strokePath(1.4f, "M6.8 10A1.6 1.6 0 1 0 10 10A1.6 1.6 0 1 0 6.8 10Z")
                scope.strokePath(1.4f, "M18.6 13.6v3.4")
                scope.fillPath("M17.6 20.2A1 1 0 1 0 19.6 20.2A1 1 0 1 0 17.6 20.2Z")
            }
        }
        /**
         * The front card spans x 5 to 20.8 and y 3.6 to 16.8. The second stroke is an L traced
         * from (17.6, 19.6) around a radius 2.4 corner up to (3.6, 7.6), so only the back card's
         * bottom and left edges show.
         */
        val photoStack: ImageVector by lazy {
            buildIcon("photo-stack") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M7.4 3.6H18.4A2.4 2.4 0 0 1 20.8 6V14.4A2.4 2.4 0 0 1 18.4 16.8H7.4A2.4 2.4 0 0 1 5 14.4V6A2.4 2.4 0 0 1 7.4 3.6Z")
                scope.strokePath(1.4f, "M17.6 19.6H6a2.4 2.4 0 0 1-2.4-2.4V7.6")
            }
        }
        /**
         * The body spans x 3.4 to 15.4. The lens is a closed trapezoid from (15.4, 11) to (20.6,
         * 8) and (20.6, 16), back to (15.4, 13).
         */
        val video: ImageVector by lazy {
            buildIcon("video") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M5.4 5.6H13.4A2 2 0 0 1 15.4 7.6V16.4A2 2 0 0 1 13.4 18.4H5.4A2 2 0 0 1 3.4 16.4V7.6A2 2 0 0 1 5.4 5.6Z")
                scope.strokePath(1.4f, "M15.4 11l5.2-3v8l-5.2-3z")
            }
        }
        /**
         * Two vertical lines at x 7.6 and 16.4 mark off side strips. Tick lines at y 9.6 and 14.4
         * cross only those strips.
         */
        val film: ImageVector by lazy {
            buildIcon("film") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M5.4 5H18.6A2.4 2.4 0 0 1 21 7.4V16.6A2.4 2.4 0 0 1 18.6 19H5.4A2.4 2.4 0 0 1 3 16.6V7.4A2.4 2.4 0 0 1 5.4 5Z")
                scope.strokePath(1.4f, "M7.6 5v14M16.4 5v14M3 9.6h4.6M3 14.4h4.6M16.4 9.6H21M16.4 14.4H21")
            }
        }
        /**
         * A triangle with corners (10.4, 8.6), (15.8, 12) and (10.4, 15.4), smaller than play.
         */
        val playCircle: ImageVector by lazy {
            buildIcon("play-circle") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.4 12A8.6 8.6 0 1 0 20.6 12A8.6 8.6 0 1 0 3.4 12Z")
                scope.strokePath(1.4f, "M10.4 8.6l5.4 3.4-5.4 3.4z")
            }
        }
        /**
         * The middle bar joins (10.3, 13.7) and (13.7, 10.3). Each hook bends through arcs of
         * radius 3.6 and stops short of the bar, leaving open gaps.
         */
        val link: ImageVector by lazy {
            buildIcon("link") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M10.3 13.7l3.4-3.4")
                scope.strokePath(1.4f, "M13.2 7.6l1.9-1.9a3.6 3.6 0 0 1 5.1 5.1l-2.6 2.6")
                scope.strokePath(1.4f, "M10.8 10.6L8.2 13.2a3.6 3.6 0 0 0 5.1 5.1l1.9-1.9")
            }
        }
        /**
         * Four rounded squares, each 7 wide with radius 2, in a 2 × 2 layout. The gap between
         * squares is 2, from 11 to 13 on both axes.
         */
        val grid: ImageVector by lazy {
            buildIcon("grid") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M6 4H9A2 2 0 0 1 11 6V9A2 2 0 0 1 9 11H6A2 2 0 0 1 4 9V6A2 2 0 0 1 6 4Z")
                scope.strokePath(1.4f, "M15 4H18A2 2 0 0 1 20 6V9A2 2 0 0 1 18 11H15A2 2 0 0 1 13 9V6A2 2 0 0 1 15 4Z")
                scope.strokePath(1.4f, "M6 13H9A2 2 0 0 1 11 15V18A2 2 0 0 1 9 20H6A2 2 0 0 1 4 18V15A2 2 0 0 1 6 13Z")
                scope.strokePath(1.4f, "M15 13H18A2 2 0 0 1 20 15V18A2 2 0 0 1 18 20H15A2 2 0 0 1 13 18V15A2 2 0 0 1 15 13Z")
            }
        }
        /**
         * The body is one closed path from the tip (4.6, 19.4) up to the rounded head around
         * (17.3, 6.7). The second stroke marks a band line from (14.6, 6.6) to (17.4, 9.4).
         */
        val pencil: ImageVector by lazy {
            buildIcon("pencil") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M4.6 19.4l.6-3.4L15.9 5.3a2 2 0 0 1 2.8 2.8L8 18.8z")
                scope.strokePath(1.4f, "M14.6 6.6l2.8 2.8")
            }
        }
        /**
         * The page is open at its top right, running from (19.4, 12.6) around to (11.4, 4.6). The
         * pencil piece is closed and ends in a point near (9.6, 13.8).
         */
        val note: ImageVector by lazy {
            buildIcon("note") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M19.4 12.6v5.2a2.2 2.2 0 0 1-2.2 2.2H6.2A2.2 2.2 0 0 1 4 17.8V6.8a2.2 2.2 0 0 1 2.2-2.2h5.2")
                scope.strokePath(1.4f, "M17 3.8a1.8 1.8 0 0 1 2.6 2.6l-6.8 6.8-3.2.6.6-3.2z")
            }
        }
        /**
         * The front square spans x 8.4 to 20.4 and y 3 to 15. The back card is an open path: it
         * starts under the front square at (15.6, 17.6) and stops at (8, 8), where it meets the
         * front square's left edge.
         */
        val copy: ImageVector by lazy {
            buildIcon("copy") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M11 3H17.8A2.6 2.6 0 0 1 20.4 5.6V12.4A2.6 2.6 0 0 1 17.8 15H11A2.6 2.6 0 0 1 8.4 12.4V5.6A2.6 2.6 0 0 1 11 3Z")
                scope.strokePath(1.4f, "M15.6 17.6v1.8a2.6 2.6 0 0 1-2.6 2.6H6.2a2.6 2.6 0 0 1-2.6-2.6v-8.8A2.6 2.6 0 0 1 6.2 8H8")
            }
        }
        /**
         * The arrow shaft runs from y 3.6 to 15.2 and ends at the head's tip. The tray below rises
         * on both sides from y 18.8 to 17.2.
         */
        val download: ImageVector by lazy {
            buildIcon("download") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M12 3.6v11.6M7.6 10.8L12 15.2l4.4-4.4")
                scope.strokePath(1.4f, "M4.4 17.2v1.6a2 2 0 0 0 2 2h11.2a2 2 0 0 0 2-2v-1.6")
            }
        }
        /**
         * Three separate strokes: the paper top from y 4.6 to 8.4, the body from 8.4 to 15.8, and
         * the output sheet from 13.4 to 19.4, which overlaps the body.
         */
        val printer: ImageVector by lazy {
            buildIcon("printer") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M7 8.4V4.6h10v3.8")
                scope.strokePath(1.4f, "M3.8 10.4a2 2 0 0 1 2-2h12.4a2 2 0 0 1 2 2v3.4a2 2 0 0 1-2 2H5.8a2 2 0 0 1-2-2z")
                scope.strokePath(1.4f, "M7 13.4h10v6H7z")
            }
        }
        /**
         * The frame spans 3 to 21 with a divider along y 9.4. Three solid dots of radius 0.85 sit
         * at x 6.4, 9 and 11.6 on y 7, each 2.6 apart.
         */
        val window: ImageVector by lazy {
            buildIcon("window") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M5.8 4.6H18.2A2.8 2.8 0 0 1 21 7.4V16.6A2.8 2.8 0 0 1 18.2 19.4H5.8A2.8 2.8 0 0 1 3 16.6V7.4A2.8 2.8 0 0 1 5.8 4.6Z")
                scope.strokePath(1.4f, "M3 9.4h18")
                scope.fillPath("M5.55 7A0.85 0.85 0 1 0 7.25 7A0.85 0.85 0 1 0 5.55 7Z")
                scope.fillPath("M8.15 7A0.85 0.85 0 1 0 9.85 7A0.85 0.85 0 1 0 8.15 7Z")
                scope.fillPath("M10.75 7A0.85 0.85 0 1 0 12.45 7A0.85 0.85 0 1 0 10.75 7Z")
            }
        }
        /**
         * Repeats the chat bubble string unchanged and adds a letter shape. Its peak is at (12,
         * 8.2), via 14.2 − 6, and its crossbar runs from 10.3 to 13.7 at y 12.4.
         */
        val translate: ImageVector by lazy {
            buildIcon("translate") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M7 4h10a4 4 0 0 1 4 4v6a4 4 0 0 1-4 4h-5l-4.5 3.2V18H7a4 4 0 0 1-4-4V8a4 4 0 0 1 4-4z")
                scope.strokePath(1.4f, "M9.4 14.2l2.6-6 2.6 6M10.3 12.4h3.4")
            }
        }
        /**
         * Four corner brackets, each 4.6 long per side, cut out of the square from 4 to 20. Two
         * text lines start at x 8.4, one 7.2 long and one 4.8 long.
         */
        val textScan: ImageVector by lazy {
            buildIcon("text-scan") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M4 8.6V6.4A2.4 2.4 0 0 1 6.4 4h2.2M15.4 4h2.2A2.4 2.4 0 0 1 20 6.4v2.2M20 15.4v2.2a2.4 2.4 0 0 1-2.4 2.4h-2.2M8.6 20H6.4A2.4 2.4 0 0 1 4 17.6v-2.2")
                scope.strokePath(1.4f, "M8.4 10.2h7.2M8.4 13.8h4.8")
            }
        }
        /**
         * The bar is centred on x 12 from y 9 to 15. The serifs span 10.4 to 13.6 at both ends.
         */
        val textbox: ImageVector by lazy {
            buildIcon("textbox") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M5.4 6H18.6A2.4 2.4 0 0 1 21 8.4V15.6A2.4 2.4 0 0 1 18.6 18H5.4A2.4 2.4 0 0 1 3 15.6V8.4A2.4 2.4 0 0 1 5.4 6Z")
                scope.strokePath(1.4f, "M12 9v6M10.4 9h3.2M10.4 15h3.2")
            }
        }
        /**
         * The shaft runs from (6.6, 17.4) to (17.4, 6.6). The head's arms meet at that end, from
         * (10.2, 6.6) and from (17.4, 13.8).
         */
        val arrowUpRight: ImageVector by lazy {
            buildIcon("arrow-up-right") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M6.6 17.4L17.4 6.6M10.2 6.6h7.2v7.2")
            }
        }
        /**
         * One shaft from y 4.6 to 19.4, with a head at each end. Both heads have arms 3.6 long in
         * each direction.
         */
        val arrowUpDown: ImageVector by lazy {
            buildIcon("arrow-up-down") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M12 4.6v14.8M8.4 8.2L12 4.6l3.6 3.6M8.4 15.8L12 19.4l3.6-3.6")
            }
        }
        /**
         * The square from 3.6 to 20.4 is split into thirds: 3.6 + 5.6 = 9.2, 9.2 + 5.6 = 14.8 and
         * 14.8 + 5.6 = 20.4. The grid lines sit on those values in both directions.
         */
        val mosaic: ImageVector by lazy {
            buildIcon("mosaic") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M6.2 3.6H17.8A2.6 2.6 0 0 1 20.4 6.2V17.8A2.6 2.6 0 0 1 17.8 20.4H6.2A2.6 2.6 0 0 1 3.6 17.8V6.2A2.6 2.6 0 0 1 6.2 3.6Z")
                scope.strokePath(1.4f, "M9.2 3.6v16.8M14.8 3.6v16.8M3.6 9.2h16.8M3.6 14.8h16.8")
            }
        }
        /**
         * Starts at the top point (12, 3.4), goes to the shoulder (19.4, 6), down to y 11.6, and
         * curves to the bottom point (12, 20.6). It mirrors on the left. shieldCheck, shieldAlert
         * and lockShield repeat this string literally.
         */
        val shield: ImageVector by lazy {
            buildIcon("shield") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M12 3.4l7.4 2.6v5.6c0 4.4-3 7.4-7.4 9-4.4-1.6-7.4-4.6-7.4-9V6z")
            }
        }
        /**
         * The check polyline runs (8.8, 12.1) to (11.2, 14.5) to (15.2, 9.9) inside the shield.
         */
        val shieldCheck: ImageVector by lazy {
            buildIcon("shield-check") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M12 3.4l7.4 2.6v5.6c0 4.4-3 7.4-7.4 9-4.4-1.6-7.4-4.6-7.4-9V6z")
                scope.strokePath(1.4f, "M8.8 12.1l2.4 2.4 4-4.6")
            }
        }
        /**
         * The stem runs from y 8.2 to 12.4, and the solid dot has radius 1 centred at (12, 15.4).
         */
        val shieldAlert: ImageVector by lazy {
            buildIcon("shield-alert") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M12 3.4l7.4 2.6v5.6c0 4.4-3 7.4-7.4 9-4.4-1.6-7.4-4.6-7.4-9V6z")
                scope.strokePath(1.4f, "M12 8.2v4.2")
                scope.fillPath("M11 15.4A1 1 0 1 0 13 15.4A1 1 0 1 0 11 15.4Z")
            }
        }
        /**
         * The lock body spans x 9.8 to 14.2 and y 11 to 15 with radius 1 corners. The shackle is
         * an arc of radius 1.4 between (10.6, 9.6) and (13.4, 9.6).
         */
        val lockShield: ImageVector by lazy {
            buildIcon("lock-shield") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M12 3.4l7.4 2.6v5.6c0 4.4-3 7.4-7.4 9-4.4-1.6-7.4-4.6-7.4-9V6z")
                scope.strokePath(1.4f, "M10.8 11H13.2A1 1 0 0 1 14.2 12V14A1 1 0 0 1 13.2 15H10.8A1 1 0 0 1 9.8 14V12A1 1 0 0 1 10.8 11Z")
                scope.strokePath(1.4f, "M10.6 11V9.6a1.4 1.4 0 0 1 2.8 0V11")
            }
        }
        /**
         * The head has radius 2.6 centred at (12, 9.6). The shoulder arc runs from (6.6, 18.8) to
         * (17.4, 18.8) and stays inside the ring.
         */
        val personCircle: ImageVector by lazy {
            buildIcon("person-circle") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.4 12A8.6 8.6 0 1 0 20.6 12A8.6 8.6 0 1 0 3.4 12Z")
                scope.strokePath(1.4f, "M9.4 9.6A2.6 2.6 0 1 0 14.6 9.6A2.6 2.6 0 1 0 9.4 9.6Z")
                scope.strokePath(1.4f, "M6.6 18.8a5.9 5.9 0 0 1 10.8 0")
            }
        }
        /**
         * The head has radius 3.2 centred at (9.4, 8.8). The plus is centred at (18.4, 9.1), with
         * arms 5 long.
         */
        val personAdd: ImageVector by lazy {
            buildIcon("person-add") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M6.2 8.8A3.2 3.2 0 1 0 12.6 8.8A3.2 3.2 0 1 0 6.2 8.8Z")
                scope.strokePath(1.4f, "M3.6 19.4a5.8 5.8 0 0 1 11.6 0")
                scope.strokePath(1.4f, "M18.4 6.6v5M15.9 9.1h5")
            }
        }
        /**
         * The front figure has a head of radius 3 at (9.4, 9). The rear figure is drawn with two
         * open arcs only: a head edge from (16.2, 6.6) to (16.2, 12.2) and a shoulder ending at
         * (20.4, 19.4).
         */
        val group: ImageVector by lazy {
            buildIcon("group") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M6.4 9A3 3 0 1 0 12.4 9A3 3 0 1 0 6.4 9Z")
                scope.strokePath(1.4f, "M3.8 19.4a5.6 5.6 0 0 1 11.2 0")
                scope.strokePath(1.4f, "M16.2 6.6a3 3 0 0 1 0 5.6M17.6 14.6a5.4 5.4 0 0 1 2.8 4.8")
            }
        }
        /**
         * Three finder squares span 6 units each with radius 1.4, at the left top, right top and
         * left bottom. The bottom-right corner holds two small closed squares, each 2.6 wide.
         */
        val qrcode: ImageVector by lazy {
            buildIcon("qrcode") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M5.4 4H8.6A1.4 1.4 0 0 1 10 5.4V8.6A1.4 1.4 0 0 1 8.6 10H5.4A1.4 1.4 0 0 1 4 8.6V5.4A1.4 1.4 0 0 1 5.4 4Z")
                scope.strokePath(1.4f, "M15.4 4H18.6A1.4 1.4 0 0 1 20 5.4V8.6A1.4 1.4 0 0 1 18.6 10H15.4A1.4 1.4 0 0 1 14 8.6V5.4A1.4 1.4 0 0 1 15.4 4Z")
                scope.strokePath(1.4f, "M5.4 14H8.6A1.4 1.4 0 0 1 10 15.4V18.6A1.4 1.4 0 0 1 8.6 20H5.4A1.4 1.4 0 0 1 4 18.6V15.4A1.4 1.4 0 0 1 5.4 14Z")
                scope.strokePath(1.4f, "M14 14h2.6v2.6H14zM17.4 17.4H20V20h-2.6z")
            }
        }
        /**
         * The corner brackets span the square from 3.6 to 20.4. The centre square runs from 9.4 to
         * 14.6 with radius 1.2 corners.
         */
        val qrcodeScan: ImageVector by lazy {
            buildIcon("qrcode-scan") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.6 8.4V6a2.4 2.4 0 0 1 2.4-2.4h2.4M15.6 3.6H18A2.4 2.4 0 0 1 20.4 6v2.4M20.4 15.6V18a2.4 2.4 0 0 1-2.4 2.4h-2.4M8.4 20.4H6A2.4 2.4 0 0 1 3.6 18v-2.4")
                scope.strokePath(1.4f, "M10.6 9.4H13.4A1.2 1.2 0 0 1 14.6 10.6V13.4A1.2 1.2 0 0 1 13.4 14.6H10.6A1.2 1.2 0 0 1 9.4 13.4V10.6A1.2 1.2 0 0 1 10.6 9.4Z")
            }
        }
        /**
         * The screen spans x 3 to 21 and y 4.4 to 16. The stand goes from 16 to 19.8, with a foot
         * 6 wide centred on x 12.
         */
        val mac: ImageVector by lazy {
            buildIcon("mac") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M5.4 4.4H18.6A2.4 2.4 0 0 1 21 6.8V13.6A2.4 2.4 0 0 1 18.6 16H5.4A2.4 2.4 0 0 1 3 13.6V6.8A2.4 2.4 0 0 1 5.4 4.4Z")
                scope.strokePath(1.4f, "M9 19.8h6M12 16v3.8")
            }
        }
        /**
         * The laptop lid is closed along y 13.2, and a separate base line along y 16 is wider than
         * the lid. The phone sits on the right, spanning x 16.4 to 21.6.
         */
        val linkDevices: ImageVector by lazy {
            buildIcon("link-devices") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3 6.6a1.6 1.6 0 0 1 1.6-1.6h8.2a1.6 1.6 0 0 1 1.6 1.6v6.6H3z")
                scope.strokePath(1.4f, "M2 16h12.4")
                scope.strokePath(1.4f, "M18 8.6H20A1.6 1.6 0 0 1 21.6 10.2V18A1.6 1.6 0 0 1 20 19.6H18A1.6 1.6 0 0 1 16.4 18V10.2A1.6 1.6 0 0 1 18 8.6Z")
            }
        }
        /**
         * The page is cut diagonally from (13, 2.6) to (18, 7.6). The second stroke draws the fold
         * as a corner that meets that diagonal. docText, docRich and docZip repeat both strings.
         */
        val doc: ImageVector by lazy {
            buildIcon("doc") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M6.6 2.6h6.4l5 5v12.2a1.6 1.6 0 0 1-1.6 1.6H6.6A1.6 1.6 0 0 1 5 19.8V4.2a1.6 1.6 0 0 1 1.6-1.6z")
                scope.strokePath(1.4f, "M13 2.6v5h5")
            }
        }
        /**
         * Adds two text lines, one 8 long and one 5.4 long, starting at x 8.
         */
        val docText: ImageVector by lazy {
            buildIcon("doc-text") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M6.6 2.6h6.4l5 5v12.2a1.6 1.6 0 0 1-1.6 1.6H6.6A1.6 1.6 0 0 1 5 19.8V4.2a1.6 1.6 0 0 1 1.6-1.6z")
                scope.strokePath(1.4f, "M13 2.6v5h5M8 12.8h8M8 16.2h5.4")
            }
        }
        /**
         * Adds three lines at y 11.4, 14.4 and 17.4. The last one is 4.4 long.
         */
        val docRich: ImageVector by lazy {
            buildIcon("doc-rich") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M6.6 2.6h6.4l5 5v12.2a1.6 1.6 0 0 1-1.6 1.6H6.6A1.6 1.6 0 0 1 5 19.8V4.2a1.6 1.6 0 0 1 1.6-1.6z")
                scope.strokePath(1.4f, "M13 2.6v5h5M8 11.4h8M8 14.4h8M8 17.4h4.4")
            }
        }
        /**
         * The zipper teeth alternate between x 11.4 and 12.6, each short segment continuing down
         * from where the previous one ended. The pull is a ring of radius 1.6 at (12, 16).
         */
        val docZip: ImageVector by lazy {
            buildIcon("doc-zip") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M6.6 2.6h6.4l5 5v12.2a1.6 1.6 0 0 1-1.6 1.6H6.6A1.6 1.6 0 0 1 5 19.8V4.2a1.6 1.6 0 0 1 1.6-1.6z")
                scope.strokePath(1.4f, "M13 2.6v5h5M11.4 4.6v2.4M12.6 7v2.4M11.4 9.4v2.4M12.6 11.8v2")
                scope.strokePath(1.4f, "M10.4 16A1.6 1.6 0 1 0 13.6 16A1.6 1.6 0 1 0 10.4 16Z")
            }
        }
        /**
         * The frame spans y 4.6 to 19.4. Rows divide it at 9.6 and 14.4, and one column line runs
         * at x 9.8.
         */
        val table: ImageVector by lazy {
            buildIcon("table") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M5.8 4.6H18.2A2.4 2.4 0 0 1 20.6 7V17A2.4 2.4 0 0 1 18.2 19.4H5.8A2.4 2.4 0 0 1 3.4 17V7A2.4 2.4 0 0 1 5.8 4.6Z")
                scope.strokePath(1.4f, "M3.4 9.6h17.2M3.4 14.4h17.2M9.8 4.6v14.8")
            }
        }
        /**
         * The front slide spans x 8 to 20.4 and y 3.6 to 13.6. The second stroke is an L from
         * (16.4, 16.4) around a radius 2 corner up to (3.6, 8).
         */
        val slides: ImageVector by lazy {
            buildIcon("slides") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M10 3.6H18.4A2 2 0 0 1 20.4 5.6V11.6A2 2 0 0 1 18.4 13.6H10A2 2 0 0 1 8 11.6V5.6A2 2 0 0 1 10 3.6Z")
                scope.strokePath(1.4f, "M16.4 16.4H5.6a2 2 0 0 1-2-2V8")
            }
        }
        /**
         * The dot has radius 1.05 centred at (12, 8.2), above a stem that runs from y 11.2 to
         * 16.4.
         */
        val infoCircle: ImageVector by lazy {
            buildIcon("info-circle") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.4 12A8.6 8.6 0 1 0 20.6 12A8.6 8.6 0 1 0 3.4 12Z")
                scope.strokePath(1.4f, "M12 11.2v5.2")
                scope.fillPath("M10.95 8.2A1.05 1.05 0 1 0 13.05 8.2A1.05 1.05 0 1 0 10.95 8.2Z")
            }
        }
        /**
         * The hook starts at (9.6, 9.6) with an arc of radius 2.4 and ends at (12, 13.6). The dot
         * sits at (12, 16.6), as in alertCircle.
         */
        val helpCircle: ImageVector by lazy {
            buildIcon("help-circle") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.4 12A8.6 8.6 0 1 0 20.6 12A8.6 8.6 0 1 0 3.4 12Z")
                scope.strokePath(1.4f, "M9.6 9.6a2.4 2.4 0 0 1 4.8.2c0 1.7-2.4 2.1-2.4 3.8")
                scope.fillPath("M10.95 16.6A1.05 1.05 0 1 0 13.05 16.6A1.05 1.05 0 1 0 10.95 16.6Z")
            }
        }
        /**
         * Two arcs of radius 10 and 6 span chords of 14 and 8, centred on x 12. The solid dot has
         * radius 1.2 at (12, 16.4), and the slash matches bellSlash.
         */
        val networkSlash: ImageVector by lazy {
            buildIcon("network-slash") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M5 9.6a10 10 0 0 1 14 0M8 12.8a6 6 0 0 1 8 0M4.4 4.4l15.2 15.2")
                scope.fillPath("M10.8 16.4A1.2 1.2 0 1 0 13.2 16.4A1.2 1.2 0 1 0 10.8 16.4Z")
            }
        }
        /**
         * The front bubble has a tail down to (4.6, 17.2). The rear bubble is an open path that
         * starts at (18, 9.6) and ends at (13.6, 18.4), so its left edge is hidden behind the
         * front bubble.
         */
        val chatEmpty: ImageVector by lazy {
            buildIcon("chat-empty") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M2.6 8a3 3 0 0 1 3-3h7.2a3 3 0 0 1 3 3v3.8a3 3 0 0 1-3 3H8l-3.4 2.4v-2.5a3 3 0 0 1-2-2.8z")
                scope.strokePath(1.4f, "M18 9.6a3 3 0 0 1 3 3v3a3 3 0 0 1-2 2.8v2.2l-3.2-2.2h-2.4")
            }
        }
        /**
         * A rounded rectangle spanning x 3.6 to 20.4 and y 6.2 to 17.8 with radius 2.2.
         */
        val rectangle: ImageVector by lazy {
            buildIcon("rectangle") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M5.8 6.2H18.2A2.2 2.2 0 0 1 20.4 8.4V15.6A2.2 2.2 0 0 1 18.2 17.8H5.8A2.2 2.2 0 0 1 3.6 15.6V8.4A2.2 2.2 0 0 1 5.8 6.2Z")
            }
        }
        /**
         * The same horizontal line as in plus, 15 long from 4.5 to 19.5.
         */
        val minus: ImageVector by lazy {
            buildIcon("minus") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M4.5 12h15")
            }
        }
        /**
         * Like refresh, but with radius 8.4. The arc ends at (17.8, 5.5), and the arrow corner
         * sits at (20.6, 8.8).
         */
        val rotateRight: ImageVector by lazy {
            buildIcon("rotate-right") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M20.4 11.2a8.4 8.4 0 1 1-2.6-5.7")
                scope.strokePath(1.4f, "M20.6 3.6v5.2h-5.2")
            }
        }
        /**
         * The pin head is one closed outline. The second stroke is the needle, running from (8.6,
         * 15.4) down to (4.2, 21.1).
         */
        val pin: ImageVector by lazy {
            buildIcon("pin") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M14.6 2.9l6.5 6.5-1.8 1.8-1.4-.3-3.6 3.6.4 2.8-1.7 1.7-8-8 1.7-1.7 2.8.4 3.6-3.6-.3-1.4z")
                scope.strokePath(1.4f, "M8.6 15.4l-4.4 5.7")
            }
        }
        /**
         * Two arcs with radii 8.4 by 5.8 run from (3.6, 12) to (20.4, 12) and back. The second arc
         * reuses the a command implicitly, and the shape is centred on (12, 12).
         */
        val ellipse: ImageVector by lazy {
            buildIcon("ellipse") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.6 12a8.4 5.8 0 0 1 16.8 0 8.4 5.8 0 0 1-16.8 0z")
            }
        }
        /**
         * The tag's corners are rounded with radius 2.2. The hole is a ring of radius 1.5 centred
         * at (7.7, 7.7).
         */
        val tag: ImageVector by lazy {
            buildIcon("tag") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M11.3 3.2H5.4a2.2 2.2 0 0 0-2.2 2.2v5.9c0 .6.2 1.1.6 1.5l7.4 7.4a2.2 2.2 0 0 0 3.1 0l5.9-5.9a2.2 2.2 0 0 0 0-3.1l-7.4-7.4a2.2 2.2 0 0 0-1.5-.6z")
                scope.strokePath(1.4f, "M6.2 7.7A1.5 1.5 0 1 0 9.2 7.7A1.5 1.5 0 1 0 6.2 7.7Z")
            }
        }
        /**
         * The body ring has radius 6.2 and the hub has radius 2.6. Eight teeth run from radius 6.2
         * out to 8.4. For the diagonal teeth, 4.38·√2 ≈ 6.2 and 5.93·√2 ≈ 8.4 from (12, 12).
         */
        val gear: ImageVector by lazy {
            buildIcon("gear") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M5.8 12A6.2 6.2 0 1 0 18.2 12A6.2 6.2 0 1 0 5.8 12Z")
                scope.strokePath(1.4f, "M9.4 12A2.6 2.6 0 1 0 14.6 12A2.6 2.6 0 1 0 9.4 12Z")
                scope.strokePath(1.4f, "M18.2 12H20.4M16.38 16.38L17.93 17.93M12 18.2V20.4M7.62 16.38L6.07 17.93M5.8 12H3.6M7.62 7.62L6.07 6.07M12 5.8V3.6M16.38 7.62L17.93 6.07")
            }
        }
        /**
         * One closed path. It starts at (20.6, 16.2), and the handset's two ends have rounded
         * edges with radius 1.8.
         */
        val phone: ImageVector by lazy {
            buildIcon("phone") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M20.6 16.2v2.7a1.8 1.8 0 0 1-2 1.8A17.5 17.5 0 0 1 3.3 5.4a1.8 1.8 0 0 1 1.8-2h2.7a1.8 1.8 0 0 1 1.8 1.5l.5 3a1.8 1.8 0 0 1-.5 1.6l-1.8 1.8a14.2 14.2 0 0 0 5.9 5.9l1.8-1.8a1.8 1.8 0 0 1 1.6-.5l3 .5a1.8 1.8 0 0 1 1.5 1.8z")
            }
        }
        /**
         * A closed handset lying flat and symmetric about x 12. The top curve rises above y 10.7,
         * and both ends come down to about y 16.
         */
        val phoneDown: ImageVector by lazy {
            buildIcon("phone-down") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M4.5 15.8l-1-3c-.3-.9 0-1.6.7-2.1 4.5-3 11.1-3 15.6 0 .7.5 1 1.2.7 2.1l-1 3c-.3.9-1.2 1.3-2.1 1l-2.3-.8c-.7-.2-1.1-.9-.9-1.6l.3-1c-1.6-.7-3.4-.7-5 0l.3 1c.2.7-.2 1.4-.9 1.6l-2.3.8c-.9.3-1.8-.1-2.1-1z")
            }
        }
        /**
         * The speaker body runs from (3.8, 9) to the cone tip at x 12, spanning y 5.5 to 18.5. The
         * wave arcs have radii 4.5 and 7.8.
         */
        val speaker: ImageVector by lazy {
            buildIcon("speaker") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M3.8 9h3.7L12 5.5v13L7.5 15H3.8z")
                scope.strokePath(1.4f, "M15.1 8.8a4.5 4.5 0 0 1 0 6.4M17.5 6.5a7.8 7.8 0 0 1 0 11")
            }
        }
        /**
         * Repeats the mic strings. It adds a slash from (4.5, 4.5) to (19.5, 19.5), slightly
         * shorter than the bell and network slashes.
         */
        val micSlash: ImageVector by lazy {
            buildIcon("mic-slash") { scope: ImageVector.Builder ->
                scope.strokePath(1.4f, "M12 3.6a3 3 0 0 1 3 3v5a3 3 0 0 1-6 0v-5a3 3 0 0 1 3-3z")
                scope.strokePath(1.4f, "M6.4 11.4a5.6 5.6 0 0 0 11.2 0M12 17v3.4")
                scope.strokePath(1.4f, "M4.5 4.5l15 15")
            }
        }
    }

    /**
     * Because this when has no else branch, it compiles only while every AppIcon case has a
     * branch, so a new icon must be mapped here. Each branch returns the cached property, so
     * repeated calls return the same instance.
     */
    fun outline(icon: AppIcon): ImageVector = when (icon) {
        AppIcon.Chat -> Outline.chat
        AppIcon.Contacts -> Outline.contacts
        AppIcon.Favorites -> Outline.favorites
        AppIcon.Discover -> Outline.discover
        AppIcon.Moments -> Outline.moments
        AppIcon.Device -> Outline.device
        AppIcon.More -> Outline.more
        AppIcon.Search -> Outline.search
        AppIcon.ZoomIn -> Outline.zoomIn
        AppIcon.ZoomOut -> Outline.zoomOut
        AppIcon.Plus -> Outline.plus
        AppIcon.PlusCircle -> Outline.plusCircle
        AppIcon.Close -> Outline.close
        AppIcon.CloseCircle -> Outline.closeCircle
        AppIcon.Check -> Outline.check
        AppIcon.CheckCircle -> Outline.checkCircle
        AppIcon.Circle -> Outline.circle
        AppIcon.MinusCircle -> Outline.minusCircle
        AppIcon.Ellipsis -> Outline.ellipsis
        AppIcon.List -> Outline.list
        AppIcon.Refresh -> Outline.refresh
        AppIcon.Undo -> Outline.undo
        AppIcon.Trash -> Outline.trash
        AppIcon.ChevronLeft -> Outline.chevronLeft
        AppIcon.ChevronRight -> Outline.chevronRight
        AppIcon.ChevronUp -> Outline.chevronUp
        AppIcon.ChevronDown -> Outline.chevronDown
        AppIcon.ArrowDown -> Outline.arrowDown
        AppIcon.ArrowRight -> Outline.arrowRight
        AppIcon.Emoji -> Outline.emoji
        AppIcon.Folder -> Outline.folder
        AppIcon.Screenshot -> Outline.screenshot
        AppIcon.Mic -> Outline.mic
        AppIcon.StopCircle -> Outline.stopCircle
        AppIcon.Play -> Outline.play
        AppIcon.Pause -> Outline.pause
        AppIcon.Waveform -> Outline.waveform
        AppIcon.WaveformCircle -> Outline.waveformCircle
        AppIcon.Clock -> Outline.clock
        AppIcon.Hourglass -> Outline.hourglass
        AppIcon.AlertCircle -> Outline.alertCircle
        AppIcon.AlertTriangle -> Outline.alertTriangle
        AppIcon.Comment -> Outline.comment
        AppIcon.Forward -> Outline.forward
        AppIcon.Heart -> Outline.heart
        AppIcon.Star -> Outline.star
        AppIcon.Bell -> Outline.bell
        AppIcon.BellSlash -> Outline.bellSlash
        AppIcon.Camera -> Outline.camera
        AppIcon.Photo -> Outline.photo
        AppIcon.PhotoAdd -> Outline.photoAdd
        AppIcon.PhotoAlert -> Outline.photoAlert
        AppIcon.PhotoStack -> Outline.photoStack
        AppIcon.Video -> Outline.video
        AppIcon.Film -> Outline.film
        AppIcon.PlayCircle -> Outline.playCircle
        AppIcon.Link -> Outline.link
        AppIcon.Grid -> Outline.grid
        AppIcon.Pencil -> Outline.pencil
        AppIcon.Note -> Outline.note
        AppIcon.Copy -> Outline.copy
        AppIcon.Download -> Outline.download
        AppIcon.Printer -> Outline.printer
        AppIcon.Window -> Outline.window
        AppIcon.Translate -> Outline.translate
        AppIcon.TextScan -> Outline.textScan
        AppIcon.Textbox -> Outline.textbox
        AppIcon.ArrowUpRight -> Outline.arrowUpRight
        AppIcon.ArrowUpDown -> Outline.arrowUpDown
        AppIcon.Mosaic -> Outline.mosaic
        AppIcon.Shield -> Outline.shield
        AppIcon.ShieldCheck -> Outline.shieldCheck
        AppIcon.ShieldAlert -> Outline.shieldAlert
        AppIcon.LockShield -> Outline.lockShield
        AppIcon.PersonCircle -> Outline.personCircle
        AppIcon.PersonAdd -> Outline.personAdd
        AppIcon.Group -> Outline.group
        AppIcon.Qrcode -> Outline.qrcode
        AppIcon.QrcodeScan -> Outline.qrcodeScan
        AppIcon.Mac -> Outline.mac
        AppIcon.LinkDevices -> Outline.linkDevices
        AppIcon.Doc -> Outline.doc
        AppIcon.DocText -> Outline.docText
        AppIcon.DocRich -> Outline.docRich
        AppIcon.DocZip -> Outline.docZip
        AppIcon.Table -> Outline.table
        AppIcon.Slides -> Outline.slides
        AppIcon.InfoCircle -> Outline.infoCircle
        AppIcon.HelpCircle -> Outline.helpCircle
        AppIcon.NetworkSlash -> Outline.networkSlash
        AppIcon.ChatEmpty -> Outline.chatEmpty
        AppIcon.Rectangle -> Outline.rectangle
        AppIcon.Minus -> Outline.minus
        AppIcon.RotateRight -> Outline.rotateRight
        AppIcon.Pin -> Outline.pin
        AppIcon.Ellipse -> Outline.ellipse
        AppIcon.Tag -> Outline.tag
        AppIcon.Gear -> Outline.gear
        AppIcon.Phone -> Outline.phone
        AppIcon.PhoneDown -> Outline.phoneDown
        AppIcon.Speaker -> Outline.speaker
        AppIcon.MicSlash -> Outline.micSlash
        // Back and Send have no glyph of their own: the back chevron and the right arrow.
        AppIcon.Back -> Outline.chevronLeft
        // Both aliases return the very instance that ChevronLeft and ArrowRight return, so the
        // glyph is built only once for each pair.
        AppIcon.Send -> Outline.arrowRight
    }

    // Icons without a filled variant fall back to their outline glyph.
    fun filled(icon: AppIcon): ImageVector = when (icon) {
        AppIcon.Chat -> Filled.chat
        AppIcon.Contacts -> Filled.contacts
        AppIcon.Favorites -> Filled.favorites
        AppIcon.Discover -> Filled.discover
        AppIcon.Moments -> Filled.moments
        AppIcon.Camera -> Filled.camera
        AppIcon.Bell -> Filled.bell
        AppIcon.Play -> Filled.play
        AppIcon.Heart -> Filled.heart
        AppIcon.Star -> Filled.star
        AppIcon.Emoji -> Filled.emoji
        AppIcon.Group -> Filled.group
        AppIcon.CloseCircle -> Filled.closeCircle
        // Back and Send reach outline() through the else below and pick up its aliases, as does
        // every icon not listed here.
        AppIcon.CheckCircle -> Filled.checkCircle
        else -> outline(icon)
    }
}
