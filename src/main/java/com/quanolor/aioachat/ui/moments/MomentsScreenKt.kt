/*
 * Draws one post card for the moments feed from a MomentPostDto and the screen state. The card has
 * an avatar and name header, optional text with its own popup menu, a link preview, an image grid,
 * a video, a footer with timestamp, delete and "more" buttons, an optional action bar, a
 * likes-and-comments panel and a delete confirmation dialog. MomentCard first folds its seven
 * arguments into one bit set, then either runs its body or skips it, and in both cases passes
 * recomposeScope.e a lambda that calls updateMomentCard with the same arguments. Inside the body,
 * each layout block is opened by the same fixed sequence of composer calls and closed by comp.r(),
 * so opens and closes must stay balanced and in order. Callbacks and per-post holders are reused
 * until a key test over what they capture is true, or until the stored slot is the y00.a sentinel.
 */
package com.quanolor.aioachat.ui.moments

import android.content.Context
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.MomentCommentDto
import com.quanolor.aioachat.core.data.model.MomentImageDto
import com.quanolor.aioachat.core.data.model.MomentLinkDto
import com.quanolor.aioachat.core.data.model.MomentPostDto
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImageKt
import com.quanolor.aioachat.design.DSColors
import com.quanolor.aioachat.design.DSMoments
import unnamed.a2
import unnamed.a43
import unnamed.a44
import unnamed.aa1
import unnamed.ap5
import unnamed.b44
import unnamed.b92
import unnamed.bg
import unnamed.c25
import unnamed.c4
import unnamed.c82
import unnamed.c92
import unnamed.cg
import unnamed.cv0
import unnamed.d35
import unnamed.dn5
import unnamed.dx0
import unnamed.eg
import unnamed.en
import unnamed.es0
import unnamed.es2
import unnamed.f61
import unnamed.g36
import unnamed.gc4
import unnamed.gd1
import unnamed.gx2
import unnamed.h51
import unnamed.i35
import unnamed.ib1
import unnamed.j74
import unnamed.jb4
import unnamed.jc
import unnamed.js5
import unnamed.jx
import unnamed.k64
import unnamed.k93
import unnamed.ka
import unnamed.kp1
import unnamed.ll1
import unnamed.lp1
import unnamed.lx
import unnamed.m93
import unnamed.mb4
import unnamed.ml
import unnamed.mu5
import unnamed.n9
import unnamed.nh2
import unnamed.nl
import unnamed.np1
import unnamed.o25
import unnamed.oe0
import unnamed.oh2
import unnamed.ol
import unnamed.op1
import unnamed.ot0
import unnamed.ou0
import unnamed.ow
import unnamed.oz
import unnamed.pj5
import unnamed.q64
import unnamed.q7
import unnamed.qo1
import unnamed.qs1
import unnamed.r52
import unnamed.rm0
import unnamed.rr5
import unnamed.s35
import unnamed.s44
import unnamed.sa1
import unnamed.sh3
import unnamed.t20
import unnamed.t52
import unnamed.tl1
import unnamed.to1
import unnamed.tq0
import unnamed.tz
import unnamed.uh2
import unnamed.ut
import unnamed.vh2
import unnamed.vt5
import unnamed.vw
import unnamed.wr5
import unnamed.wv0
import unnamed.xc2
import unnamed.xy2
import unnamed.y00
import unnamed.yv2
import unnamed.yy2
import unnamed.z00
import unnamed.zm

/**
 * changed holds seven three-bit parameter slots from bit 1 upward: dto in bits 1–3, state 4–6,
 * model 7–9, colors 10–12, onQuote 13–15, scope 16–18 and onUserClick 19–21. Bit 0 goes to comp.R
 * separately. Every mask and shift below depends on this layout.
 */
internal fun MomentCard(
    dto: MomentPostDto,
    state: MomentsUiState,
    model: MomentsViewModel,
    colors: DSColors,
    onQuote: Function1<Any?, Any?>,
    scope: cv0,
    onUserClick: Function1<Any?, Any?>,
    composer: z00,
    changed: Int,
) {
    // These pj5 and dn5 values are read once and shared by every layout block below, so each block
    // sets its policy, locals, key hash and modifier through the same setters.
    var dirty = changed
    val alignCenterVertically: nl = pj5.q
    val setModifier: tz = dn5.j
    val applyKeyHash: oz = dn5.n
    val setKeyHash: tz = dn5.m
    val setLocals: tz = dn5.k
    val setMeasurePolicy: tz = dn5.l
    val alignTop: nl = pj5.p
    val alignStart: ml = pj5.s
    val alignTopStart: ol = pj5.g
    val comp = composer as wv0
    comp.b0(1318835593)
    // For each slot the caller left at zero, the lower value (2, 16, 128, ...) or the higher one
    // (4, 32, 256, ...) is ORed in, chosen by the comp.h or comp.f result. A slot the caller
    // already filled is kept as given.
    if ((changed and 6) == 0) {
        dirty = changed or (if (comp.h(dto)) 4 else 2)
    }
    if ((changed and 0x30) == 0) {
        // For state and colors, the third bit of the slot (0x40 and 0x1000) makes comp.h test the
        // argument instead of comp.f, so that bit from the caller changes which call is used.
        dirty = dirty or (if (if ((changed and 0x40) == 0) comp.f(state) else comp.h(state)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (comp.h(model)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (if ((changed and 0x1000) == 0) comp.f(colors) else comp.h(colors)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (comp.h(onQuote)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (comp.h(scope)) 131072 else 65536)
    }
    // onUserClick is the last slot, taking 1048576 or 524288. From here on the final val
    // dirtyFlags is used, not the var dirty.
    val dirtyFlags = if ((changed and 0x180000) == 0) dirty or (if (comp.h(onUserClick)) 1048576 else 524288) else dirty
    // shouldCompose is false only when bit 0 is clear and bits 1, 4, 7, 10, 13, 16 and 19 are all
    // set. That is the pattern the lower values 2, 16, 128, 1024, 8192, 65536 and 524288 produce.
    // If one argument takes its higher value, for example dto giving 4 instead of 2, bit 1 is
    // cleared and shouldCompose is true.
    val shouldCompose = (dirtyFlags and 0x92493) != 599186
    // When comp.R returns false, the whole body is skipped and comp.U() runs instead. The lambda
    // at the end is registered either way.
    if (comp.R(dirtyFlags and 1, shouldCompose)) {
        val context = comp.j(q7.b) as Context
        // liked is true when the current user's id is in the post's likes. It feeds
        // MomentActionBar and is one of the key tests for the oe0 like callback.
        val liked = dto.likes.contains(state.userId)
        // isOpen comes from f61.b over the screen's open post id and this post's id, and it
        // decides further down whether MomentActionBar is drawn.
        val isOpen = f61.b(state.interaction.openPostId, dto.postId)
        val postId = dto.postId
        // scopeFlags equal to 131072 means scope took its higher value. That, or a true
        // comp.h(dto), builds a new op1. Otherwise the object from comp.O() is kept unless it is
        // the y00.a sentinel.
        val scopeFlags = dirtyFlags and 0x70000
        val effectInvalid = (scopeFlags == 131072) or comp.h(dto)
        var effect = comp.O()
        val empty: g36 = y00.a
        if (effectInvalid || effect === empty) {
            // op1 is built with tag 1 here and with tag 0 for the "more" button's position
            // callback. The byte is the only difference between the two uses of the class.
            effect = op1(scope, dto, 1.toByte())
            comp.j0(effect)
        }
        // q64.c receives postId as its key together with the op1 callback built just above.
        q64.c(postId, effect as Function1<Any?, Any?>, comp)

        // Each of the three holders below is re-created by rr5.a when comp.f(dto.postId) is true.
        // They start at false, false and null respectively.
        val textKeyChanged = comp.f(dto.postId)
        var textMenuValue = comp.O()
        if (textKeyChanged || textMenuValue === empty) {
            textMenuValue = rr5.a(false)
            comp.j0(textMenuValue)
        }
        // Whatever its name says, this holder is what the post text's pointer handler receives,
        // and it decides whether the n9.a menu under the text is shown.
        val isTextExpanded = textMenuValue as qs1<Boolean>
        val menuKeyChanged = comp.f(dto.postId)
        var menuOpenValue = comp.O()
        if (menuKeyChanged || menuOpenValue === empty) {
            menuOpenValue = rr5.a(false)
            comp.j0(menuOpenValue)
        }
        // menuOpen is read by MomentCard_isMenuOpen to show the delete dialog. It is captured by
        // the delete button's ll1 callback and by all three dialog callbacks.
        val menuOpen = menuOpenValue as qs1<Boolean>
        val commentKeyChanged = comp.f(dto.postId)
        var commentIdValue = comp.O()
        if (commentKeyChanged || commentIdValue === empty) {
            commentIdValue = rr5.a(null)
            comp.j0(commentIdValue)
        }
        // This holder stores one comment id or null. The comment whose id matches gets the
        // highlight colour and the ka.a popup.
        val contextMenuCommentId = commentIdValue as qs1<String?>

        val modifier: qo1 = qo1.a
        val fullWidth: to1 = es2.d(modifier)
        val stateFlags = dirtyFlags and 0x70
        // The state test follows the flag scheme above: slot value 32, or bit 0x40 set together
        // with a true comp.h(state). Adding comp.h(dto) and the onUserClick slot at 1048576 gives
        // the key for the card's a2 callback.
        val positionInvalid = ((stateFlags == 32) || ((dirtyFlags and 0x40) != 0 && comp.h(state))) or comp.h(dto)
        val userClickFlags = dirtyFlags and 0x380000
        val cardPositionInvalid = positionInvalid or (userClickFlags == 1048576)
        var onCardPositioned = comp.O()
        if (cardPositionInvalid || onCardPositioned === empty) {
            onCardPositioned = a2(state, dto, onUserClick, 29.toByte())
            comp.j0(onCardPositioned)
        }
        // mb4.a attaches the a2 callback, which captures state, dto and onUserClick, to the
        // full-width card modifier.
        val cardModifier = mb4.a(fullWidth, onCardPositioned as Function1<Any?, Any?>)

        // Outer box of the card
        val cardPolicy: tl1 = zm.c(alignTopStart, false)
        val cardKeyHash = i35.b(comp).hashCode()
        val cardLocals: t52 = comp.y()
        val cardNodeModifier = s35.c(comp, cardModifier)
        // Every layout block runs in this order. First policy, key hash, locals and modifier are
        // computed. Then comp.d0() runs, followed by comp.k(constructor) when comp.C() is true or
        // comp.m0() otherwise. Then the four values are set. A later comp.r() closes the block.
        comp.d0()
        val inserting = comp.C()
        val constructor: rm0 = sa1.W
        if (inserting) {
            comp.k(constructor)
        } else {
            comp.m0()
        }
        // The card box opened here stays open until the last two comp.r() calls before the delete
        // dialog.
        mu5.c(comp, setMeasurePolicy, cardPolicy)
        mu5.c(comp, setLocals, cardLocals)
        yv2.s(cardKeyHash, comp, setKeyHash, comp, applyKeyHash)
        mu5.c(comp, setModifier, cardNodeModifier)

        val columnWidth = es2.d(modifier)
        val moments = DSMoments.INSTANCE
        // The column's only offset is cardTopGap, and the separator at the bottom of the card
        // reuses the same value.
        val columnModifier = gc4.j(columnWidth, 0.0f, moments.getCardTopGap_D9Ej5fM(), 0.0f, 0.0f, 13)
        val arrangementTop: cg = a44.c
        val columnPolicy: lx = jx.a(arrangementTop, alignStart, comp, 0)
        val columnKeyHash = i35.b(comp).hashCode()
        val columnLocals = comp.y()
        val columnNodeModifier = s35.c(comp, columnModifier)
        comp.d0()
        if (comp.C()) {
            comp.k(constructor)
        } else {
            comp.m0()
        }
        mu5.c(comp, setMeasurePolicy, columnPolicy)
        mu5.c(comp, setLocals, columnLocals)
        yv2.s(columnKeyHash, comp, setKeyHash, comp, applyKeyHash)
        mu5.c(comp, setModifier, columnNodeModifier)

        // Header row: avatar and post content
        val headerModifier = gc4.j(es2.d(modifier), moments.getAvatarLeading_D9Ej5fM(), 0.0f, moments.getTrailingInset_D9Ej5fM(),
            0.0f, 10)
        val arrangementStart: bg = a44.a
        val headerPolicy: vh2 = uh2.a(arrangementStart, alignTop, comp, 0)
        val headerKeyHash = i35.b(comp).hashCode()
        val headerLocals = comp.y()
        val headerNodeModifier = s35.c(comp, headerModifier)
        comp.d0()
        if (comp.C()) {
            comp.k(constructor)
        } else {
            comp.m0()
        }
        mu5.c(comp, setMeasurePolicy, headerPolicy)
        mu5.c(comp, setLocals, headerLocals)
        yv2.s(headerKeyHash, comp, setKeyHash, comp, applyKeyHash)
        mu5.c(comp, setModifier, headerNodeModifier)

        // The avatar box is built from the avatar size, the avatarCorner value and colors'
        // chatListRowPinned colour. Its click callback is np1 with tag 0, keyed on model and dto.
        val avatarClip = c25.a(es2.m(modifier, moments.getAvatar_D9Ej5fM()), oh2.a(moments.getAvatarCorner_D9Ej5fM()))
        val avatarBackground = b44.c(colors.getChatListRowPinned_0d7_KjU(), avatarClip)
        val avatarClickInvalid = comp.h(model) or comp.h(dto)
        var onAvatarClick = comp.O()
        if (avatarClickInvalid || onAvatarClick === empty) {
            // np1 is used with tags 0, 1 and 2 for the avatar, the name and the "more" button.
            // Each use captures model and dto.
            onAvatarClick = np1(model, dto, 0.toByte())
            comp.j0(onAvatarClick)
        }
        val avatarModifier = s44.c(avatarBackground, false, null, null, onAvatarClick as ou0, 15)
        val avatarPolicy = zm.c(alignTopStart, false)
        val avatarKeyHash = i35.b(comp).hashCode()
        val avatarLocals = comp.y()
        val avatarNodeModifier = s35.c(comp, avatarModifier)
        comp.d0()
        if (comp.C()) {
            comp.k(constructor)
        } else {
            comp.m0()
        }
        mu5.c(comp, setMeasurePolicy, avatarPolicy)
        mu5.c(comp, setLocals, avatarLocals)
        yv2.s(avatarKeyHash, comp, setKeyHash, comp, applyKeyHash)
        mu5.c(comp, setModifier, avatarNodeModifier)
        val authorUserId = dto.authorUserId
        // In these flags, 0x30 fills MomentAvatarContent's second slot for the constant "avatar"
        // string. dirtyFlags shr 3 masked with 0x380 moves the colors slot from bits 10–12 down to
        // bits 7–9, its third slot; for example, colors at 2048 arrives as 256.
        val avatarFlags = (DSColors.`$stable` shl 6) or 0x30
        val shiftedFlags = dirtyFlags shr 3
        MomentAvatarContent(authorUserId, "avatar", colors, comp, avatarFlags or (shiftedFlags and 0x380))
        // This closes the avatar box before the avatarGap spacer and the content column are
        // emitted.
        comp.r()
        wr5.a(comp, es2.q(modifier, moments.getAvatarGap_D9Ej5fM()))

        // The content column takes ib1(1.0f, true) as its modifier. It stays open until the two
        // comp.r() calls after the likes and comments panel.
        val contentWeight = ib1(1.0f, true)
        val contentPolicy = jx.a(arrangementTop, alignStart, comp, 0)
        val contentKeyHash = i35.b(comp).hashCode()
        val contentLocals = comp.y()
        val contentNodeModifier = s35.c(comp, contentWeight)
        comp.d0()
        if (comp.C()) {
            comp.k(constructor)
        } else {
            comp.m0()
        }
        mu5.c(comp, setMeasurePolicy, contentPolicy)
        mu5.c(comp, setLocals, contentLocals)
        yv2.s(contentKeyHash, comp, setKeyHash, comp, applyKeyHash)
        mu5.c(comp, setModifier, contentNodeModifier)

        // When state.names has no entry for the author, the name falls back to gx2.E(12,
        // authorUserId). Commenters use the same fallback with 8.
        var authorName = state.names[dto.authorUserId] as String?
        if (authorName == null) {
            authorName = gx2.E(12, dto.authorUserId)
        }
        val personName = colors.getPersonName_0d7_KjU()
        val nameWeight: ot0 = ot0.i
        val nameSize = vt5.b(moments.getNameSize_D9Ej5fM())
        val nameClickInvalid = comp.h(model) or comp.h(dto)
        var onNameClick = comp.O()
        if (nameClickInvalid || onNameClick === empty) {
            onNameClick = np1(model, dto, 1.toByte())
            comp.j0(onNameClick)
        }
        a43.b(authorName, s44.c(modifier, false, null, null, onNameClick as ou0, 15), personName, nameSize, nameWeight, null, 0L,
            null, 0L, 0, false, 0, 0, null, comp, 1572864, 0, 262056)

        // The text block is emitted only when gx2.t(dto.text) is false. Each branch opens with its
        // own comp.a0 key and ends with comp.s(), so every path through the if makes exactly one
        // a0 call and one s call.
        if (!gx2.t(dto.text)) {
            comp.a0(-1654300419)
            val textBoxPolicy = zm.c(alignTopStart, false)
            val textBoxKeyHash = i35.b(comp).hashCode()
            val textBoxLocals = comp.y()
            val textBoxNodeModifier = s35.c(comp, modifier)
            comp.d0()
            if (comp.C()) {
                comp.k(constructor)
            } else {
                comp.m0()
            }
            mu5.c(comp, setMeasurePolicy, textBoxPolicy)
            mu5.c(comp, setLocals, textBoxLocals)
            yv2.s(textBoxKeyHash, comp, setKeyHash, comp, applyKeyHash)
            mu5.c(comp, setModifier, textBoxNodeModifier)
            val text = dto.text
            val bodyColor = colors.getMomentsBody_0d7_KjU()
            val bodySize = vt5.b(moments.getBodySize_D9Ej5fM())
            val textModifier = gc4.j(modifier, 0.0f, 4.0f, 0.0f, 0.0f, 13)
            val textPostId = dto.postId
            val pointerText = dto.text
            // The handler is rebuilt only when comp.f(isTextExpanded) is true or the slot holds
            // the sentinel. Otherwise the same handler object is passed to xy2 again.
            val textMenuChanged = comp.f(isTextExpanded)
            var pointerHandler = comp.O()
            if (textMenuChanged || pointerHandler === empty) {
                pointerHandler = `MomentsScreenKt$MomentCard$3$1$1$3$2$1$1`(isTextExpanded)
                comp.j0(pointerHandler)
            }
            val handler = pointerHandler as PointerInputEventHandler
            val pointerKey: c82 = yy2.a
            // xy2 receives the post id, the text, null, the handler and 4, and it is chained onto
            // the text modifier that has a top offset of 4.
            a43.b(text, textModifier.d(xy2(textPostId, pointerText, null, handler, 4)), bodyColor, bodySize, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, comp, 0, 0, 262120)
            // Menu for the post text
            val textMenuShown = MomentCard_isTextExpanded(isTextExpanded)
            val textDismissChanged = comp.f(isTextExpanded)
            var onTextMenuDismiss = comp.O()
            if (textDismissChanged || onTextMenuDismiss === empty) {
                onTextMenuDismiss = ll1(isTextExpanded, 22.toByte())
                comp.j0(onTextMenuDismiss)
            }
            n9.a(textMenuShown, onTextMenuDismiss as ou0, null, 0L, null, null, null, 0L, 0.0f,
                d35.b(-1348340819, gd1(isTextExpanded, context, dto, model), comp), comp, 0, 2044)
            // comp.r() closes the text box, and comp.s() ends the text branch opened by a0.
            comp.r()
            comp.s()
        } else {
            comp.a0(257626511)
            comp.s()
        }

        // With a link present, the title is drawn, or the url when gx2.t(title) is true. The
        // summary follows only when gx2.t(summary) is false, and then the url in linkBlue.
        val link: MomentLinkDto? = dto.link
        if (link == null) {
            comp.a0(257675304)
            comp.s()
        } else {
            comp.a0(257675305)
            val linkWidth = es2.d(modifier)
            // es0 with tag 17 captures link and context and is the click callback of the whole
            // link column. es0 with tag 16 is used again later for the comment action.
            val linkClickInvalid = comp.h(link) or comp.h(context)
            var onLinkClick = comp.O()
            if (linkClickInvalid || onLinkClick === empty) {
                onLinkClick = es0(link, context, 17.toByte())
                comp.j0(onLinkClick)
            }
            val linkModifier = gc4.j(s44.c(linkWidth, false, null, null, onLinkClick as ou0, 15), 0.0f, 8.0f, 0.0f, 0.0f, 13)
            val linkPolicy = jx.a(arrangementTop, alignStart, comp, 0)
            val linkKeyHash = i35.b(comp).hashCode()
            val linkLocals = comp.y()
            val linkNodeModifier = s35.c(comp, linkModifier)
            comp.d0()
            if (comp.C()) {
                comp.k(constructor)
            } else {
                comp.m0()
            }
            mu5.c(comp, setMeasurePolicy, linkPolicy)
            mu5.c(comp, setLocals, linkLocals)
            yv2.s(linkKeyHash, comp, setKeyHash, comp, applyKeyHash)
            mu5.c(comp, setModifier, linkNodeModifier)
            val title = link.title
            a43.b(if (gx2.t(title)) link.url else title, null, colors.getPersonName_0d7_KjU(), 0L, ot0.h, null, 0L,
                null, 0L, 0, false, 0, 0, null, comp, 1572864, 0, 262074)
            // Both summary branches open with a0 and share the single comp.s() after the if.
            if (!gx2.t(link.summary)) {
                comp.a0(-384337665)
                a43.b(link.summary, null, colors.getSettingsSecondary_0d7_KjU(), 0L, null, null, 0L, null, 0L,
                    0, false, 2, 0, null, comp, 0, 24576, 245754)
            } else {
                comp.a0(970497701)
            }
            comp.s()
            // The url's extra style argument is read from comp.j(m93.a), cast to k93, field l.
            a43.b(link.url, null, colors.getLinkBlue_0d7_KjU(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                (comp.j(m93.a) as k93).l, comp, 0, 0, 131066)
            comp.r()
            comp.s()
        }

        // The image grid gets dto's slot unchanged and model's slot moved from bits 7–9 to bits
        // 4–6, its second parameter; model at 256 arrives as 32.
        if (!dto.images.isEmpty()) {
            comp.a0(-1654237169)
            MomentImageGrid(dto, model, comp, (dirtyFlags and 0xe) or (shiftedFlags and 0x70))
        } else {
            comp.a0(258282223)
        }
        comp.s()

        val video: MomentImageDto? = dto.video
        if (video == null) {
            comp.a0(258316074)
            comp.s()
        } else {
            comp.a0(258316075)
            // The mask 0x38e keeps dto at bits 1–3 and model at bits 7–9, which already match
            // MomentVideo's first and third parameters. The video slot is left at zero.
            MomentVideo(dto, video, model, comp, dirtyFlags and 0x38e)
            comp.s()
        }

        // Footer: timestamp, delete button and the "more" button
        val footerModifier = es2.e(gc4.j(es2.d(modifier), 0.0f, 8.0f, 0.0f, 0.0f, 13), moments.getMoreButtonHeight_D9Ej5fM())
            .d(sh3(1.0f))
        val footerBoxPolicy = zm.c(alignTopStart, false)
        val footerBoxKeyHash = i35.b(comp).hashCode()
        val footerBoxLocals = comp.y()
        val footerBoxNodeModifier = s35.c(comp, footerModifier)
        comp.d0()
        if (comp.C()) {
            comp.k(constructor)
        } else {
            comp.m0()
        }
        mu5.c(comp, setMeasurePolicy, footerBoxPolicy)
        mu5.c(comp, setLocals, footerBoxLocals)
        yv2.s(footerBoxKeyHash, comp, setKeyHash, comp, applyKeyHash)
        mu5.c(comp, setModifier, footerBoxNodeModifier)
        val footerFill = es2.c(modifier)
        // The footer row holds the timestamp, the optional delete button, a spacer and the "more"
        // button, using the pj5.q alignment and the flag value 48.
        val footerRowPolicy = uh2.a(arrangementStart, alignCenterVertically, comp, 48)
        val footerRowKeyHash = i35.b(comp).hashCode()
        val footerRowLocals = comp.y()
        val footerRowNodeModifier = s35.c(comp, footerFill)
        comp.d0()
        if (comp.C()) {
            comp.k(constructor)
        } else {
            comp.m0()
        }
        mu5.c(comp, setMeasurePolicy, footerRowPolicy)
        mu5.c(comp, setLocals, footerRowLocals)
        yv2.s(footerRowKeyHash, comp, setKeyHash, comp, applyKeyHash)
        mu5.c(comp, setModifier, footerRowNodeModifier)
        a43.b(formatMomentTimestamp(dto.createdAt, comp, 0), null, colors.getMomentsTimestamp_0d7_KjU(),
            vt5.b(moments.getTimeSize_D9Ej5fM()), null, null, 0L, null, 0L, 0, false, 0, 0, null, comp, 0, 0,
            262122)
        // The delete button appears only when f61.b(dto.authorUserId, state.userId) is true. Its
        // click callback, ll1 tag 23, captures menuOpen, the holder that drives the confirmation
        // dialog.
        if (f61.b(dto.authorUserId, state.userId)) {
            comp.a0(-1895399811)
            val deleteChanged = comp.f(menuOpen)
            var onDeleteClick = comp.O()
            if (deleteChanged || onDeleteClick === empty) {
                onDeleteClick = ll1(menuOpen, 23.toByte())
                comp.j0(onDeleteClick)
            }
            j74.a(onDeleteClick as ou0, es2.m(gc4.j(modifier, 8.0f, 0.0f, 0.0f, 0.0f, 14), moments.getMoreButtonHeight_D9Ej5fM()),
                false, null, null, d35.b(1671770032, t20(colors, 11.toByte()), comp), comp, 1572864, 60)
            comp.s()
        } else {
            comp.a0(-1894819367)
            comp.s()
        }
        wr5.a(comp, ib1(1.0f, true))
        // The offset passed here is moreButtonTrailing minus trailingInset, because the header
        // row's gc4.j already received trailingInset. For example, with moreButtonTrailing 16 and
        // trailingInset 12, the value passed is 4.
        val moreClip = c25.a(es2.n(gc4.j(modifier, 0.0f, 0.0f,
            moments.getMoreButtonTrailing_D9Ej5fM() - moments.getTrailingInset_D9Ej5fM(), 0.0f, 11),
            moments.getMoreButtonWidth_D9Ej5fM(), moments.getMoreButtonHeight_D9Ej5fM()),
            oh2.a(moments.getMoreButtonCorner_D9Ej5fM()))
        val moreBackground = b44.c(colors.getMomentsMoreButton_0d7_KjU(), moreClip)
        // This uses the same key test as the op1 callback at the top: scope at 131072 or a true
        // comp.h(dto).
        val morePositionInvalid = (scopeFlags == 131072) or comp.h(dto)
        var onMorePositioned = comp.O()
        if (morePositionInvalid || onMorePositioned === empty) {
            onMorePositioned = op1(scope, dto, 0.toByte())
            comp.j0(onMorePositioned)
        }
        val morePositioned = mb4.a(moreBackground, onMorePositioned as Function1<Any?, Any?>)
        val moreClickInvalid = comp.h(model) or comp.h(dto)
        var onMoreClick = comp.O()
        if (moreClickInvalid || onMoreClick === empty) {
            onMoreClick = np1(model, dto, 2.toByte())
            comp.j0(onMoreClick)
        }
        val moreModifier = s44.c(morePositioned, false, null, null, onMoreClick as ou0, 15)
        val morePolicy = zm.c(pj5.k, false)
        val moreKeyHash = i35.b(comp).hashCode()
        val moreLocals = comp.y()
        val moreNodeModifier = s35.c(comp, moreModifier)
        comp.d0()
        if (comp.C()) {
            comp.k(constructor)
        } else {
            comp.m0()
        }
        mu5.c(comp, setMeasurePolicy, morePolicy)
        mu5.c(comp, setLocals, moreLocals)
        yv2.s(moreKeyHash, comp, setKeyHash, comp, applyKeyHash)
        mu5.c(comp, setModifier, moreNodeModifier)
        // The spacing given to eg is moreDotGap minus moreDot; a gap of 8 with dots of 4 passes 4.
        val dotSpacing = moments.getMoreDotGap_D9Ej5fM() - moments.getMoreDot_D9Ej5fM()
        val dotsPolicy = uh2.a(eg(dotSpacing, true, c4(2.toByte())), alignTop, comp, 0)
        val dotsKeyHash = i35.b(comp).hashCode()
        val dotsLocals = comp.y()
        val dotsNodeModifier = s35.c(comp, modifier)
        comp.d0()
        if (comp.C()) {
            comp.k(constructor)
        } else {
            comp.m0()
        }
        mu5.c(comp, setMeasurePolicy, dotsPolicy)
        mu5.c(comp, setLocals, dotsLocals)
        yv2.s(dotsKeyHash, comp, setKeyHash, comp, applyKeyHash)
        mu5.c(comp, setModifier, dotsNodeModifier)
        comp.a0(1168967437)
        // Exactly two dots are drawn. Each is moreDot in size, has r52(50.0f) for all four corners
        // and uses the personName colour.
        for (index in 0 until 2) {
            val dotSize = es2.m(modifier, DSMoments.INSTANCE.getMoreDot_D9Ej5fM())
            val radius = r52(50.0f)
            val dotClip = c25.a(dotSize, nh2(radius, radius, radius, radius))
            zm.a(b44.c(colors.getPersonName_0d7_KjU(), dotClip), comp, 0)
        }
        comp.s()
        // These three closes happen in order: the dots row, the more box, then the footer row. The
        // footer box stays open for the action bar.
        comp.r()
        comp.r()
        comp.r()

        if (isOpen) {
            comp.a0(1508288766)
            // The oe0 like callback is keyed on model, dto and liked, so a change in liked can
            // rebuild it.
            val likeInvalid = comp.h(model) or comp.h(dto) or comp.g(liked)
            var onLikeClick = comp.O()
            if (likeInvalid || onLikeClick === empty) {
                onLikeClick = oe0(model, dto, liked)
                comp.j0(onLikeClick)
            }
            val likeAction = onLikeClick as ou0
            // The comment action is rebuilt when the onQuote slot equals 16384 or comp.h(dto) is
            // true.
            val commentInvalid = ((dirtyFlags and 0xe000) == 16384) or comp.h(dto)
            var onCommentClick = comp.O()
            if (commentInvalid || onCommentClick === empty) {
                onCommentClick = es0(onQuote, dto, 16.toByte())
                comp.j0(onCommentClick)
            }
            val commentAction = onCommentClick as ou0
            val alignCenterEnd: ol = pj5.l
            val barAligned = en.a.a(modifier, alignCenterEnd)
            val barMoments = DSMoments.INSTANCE
            val moreButtonTrailing = barMoments.getMoreButtonTrailing_D9Ej5fM()
            val moreButtonExtent = barMoments.getMoreButtonWidth_D9Ej5fM() + moreButtonTrailing
            // The bar's offset is minus (actionBarGap + moreButtonWidth + moreButtonTrailing −
            // trailingInset); gap 8, width 32, trailing 16 and inset 12 give −44. The flags shift
            // the colors slot right by 9 into bits 1–3, so 2048 becomes 4, ORed with
            // DSColors.$stable.
            MomentActionBar(colors, liked, likeAction, commentAction,
                jb4.c(barAligned, -(barMoments.getActionBarGap_D9Ej5fM() + moreButtonExtent - barMoments.getTrailingInset_D9Ej5fM()),
                    0.0f, 2), comp, DSColors.`$stable` or ((dirtyFlags shr 9) and 0xe), 0)
            comp.s()
        } else {
            comp.a0(1508925909)
            comp.s()
        }
        // This closes the footer box.
        comp.r()

        // Likes and comments panel
        if (!dto.likes.isEmpty() || !dto.comments.isEmpty()) {
            comp.a0(261572067)
            val interactionTop = gc4.j(es2.d(modifier), 0.0f, 17.3f, 0.0f, 0.0f, 13)
            val interactionColor = colors.getMomentsInteraction_0d7_KjU()
            val interactionMoments = DSMoments.INSTANCE
            val interactionModifier = gc4.h(b44.b(interactionTop, interactionColor, oh2.a(interactionMoments.getInteractionCorner_D9Ej5fM())),
                0.0f, interactionMoments.getInteractionPadding_D9Ej5fM(), 1)
            val interactionPolicy = jx.a(arrangementTop, alignStart, comp, 0)
            val interactionKeyHash = i35.b(comp).hashCode()
            val interactionLocals = comp.y()
            val interactionNodeModifier = s35.c(comp, interactionModifier)
            comp.d0()
            if (comp.C()) {
                comp.k(constructor)
            } else {
                comp.m0()
            }
            mu5.c(comp, setMeasurePolicy, interactionPolicy)
            mu5.c(comp, setLocals, interactionLocals)
            yv2.s(interactionKeyHash, comp, setKeyHash, comp, applyKeyHash)
            mu5.c(comp, setModifier, interactionNodeModifier)
            if (!dto.likes.isEmpty()) {
                comp.a0(-2121324779)
                val likesPadding = gc4.h(modifier, interactionMoments.getInteractionPadding_D9Ej5fM(), 0.0f, 2)
                val likesPolicy = uh2.a(eg(6.0f, true, c4(2.toByte())), alignCenterVertically, comp, 54)
                val likesKeyHash = i35.b(comp).hashCode()
                val likesLocals = comp.y()
                val likesNodeModifier = s35.c(comp, likesPadding)
                comp.d0()
                if (comp.C()) {
                    comp.k(constructor)
                } else {
                    comp.m0()
                }
                mu5.c(comp, setMeasurePolicy, likesPolicy)
                mu5.c(comp, setLocals, likesLocals)
                yv2.s(likesKeyHash, comp, setKeyHash, comp, applyKeyHash)
                mu5.c(comp, setModifier, likesNodeModifier)
                AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.Heart, 18.0f, colors.getPersonName_0d7_KjU(), false,
                    null, null, comp, 196662, 24)
                val likes: List<String> = dto.likes
                // namesInvalid is 1 under the same state test used for the card callback. When it
                // is 1, tq0 tag 22 is rebuilt; tq0 maps each liker id inside ow.C together with
                // the ", " separator.
                val namesInvalid = if (stateFlags != 32 && ((dirtyFlags and 0x40) == 0 || !comp.h(state))) 0 else 1
                var likerName = comp.O()
                if (namesInvalid != 0 || likerName === empty) {
                    likerName = tq0(state, 22.toByte())
                    comp.j0(likerName)
                }
                a43.b(ow.C(likes, ", ", null, null, likerName as Function1<Any?, Any?>, 30), null, colors.getPersonName_0d7_KjU(),
                    vt5.b(interactionMoments.getInteractionTextSize_D9Ej5fM()), null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, comp, 0, 0, 262122)
                comp.r()
                comp.s()
            } else {
                comp.a0(-2120523336)
                comp.s()
            }
            if (!dto.likes.isEmpty() && !dto.comments.isEmpty()) {
                comp.a0(-2120392330)
                // The divider colour is fixed for each value of colors.isDark, and the thickness
                // is 0.5.
                val dividerColor = o25.c(if (colors.isDark) 4281808695L else 4292796126L)
                k64.b(gc4.h(modifier, 0.0f, interactionMoments.getInteractionRowSpacing_D9Ej5fM(), 1), dividerColor, 0.5f, comp, 48, 0)
                comp.s()
            } else {
                comp.a0(-2120053128)
                comp.s()
            }
            comp.a0(624354577)
            // For each comment, this emits a full-width box carrying a jc position callback (tag
            // 8) that captures state, dto, comment and onUserClick, then a clickable row inside
            // it.
            for (comment: MomentCommentDto in dto.comments) {
                val commentWidth = es2.d(modifier)
                val commentPositionInvalid = ((stateFlags == 32) || ((dirtyFlags and 0x40) != 0 && comp.h(state))) or comp.h(dto) or
                    comp.h(comment) or (userClickFlags == 1048576)
                var onCommentPositioned = comp.O()
                if (commentPositionInvalid || onCommentPositioned === empty) {
                    onCommentPositioned = jc(state, dto, comment, onUserClick, 8.toByte())
                    comp.j0(onCommentPositioned)
                }
                val commentPositioned = mb4.a(commentWidth, onCommentPositioned as Function1<Any?, Any?>)
                val commentBoxPolicy = zm.c(alignTopStart, false)
                val commentBoxKeyHash = i35.b(comp).hashCode()
                val commentBoxLocals = comp.y()
                val commentBoxNodeModifier = s35.c(comp, commentPositioned)
                comp.d0()
                if (comp.C()) {
                    comp.k(constructor)
                } else {
                    comp.m0()
                }
                mu5.c(comp, setMeasurePolicy, commentBoxPolicy)
                mu5.c(comp, setLocals, commentBoxLocals)
                yv2.s(commentBoxKeyHash, comp, setKeyHash, comp, applyKeyHash)
                mu5.c(comp, setModifier, commentBoxNodeModifier)
                val commentFill = es2.d(modifier)
                // Highlight the comment whose menu is open
                val commentBackground = b44.c(if (f61.b(MomentCard_selectedCommentId(contextMenuCommentId), comment.commentId))
                    o25.c(if (colors.isDark) 4282466625L else 4292730333L) else vw.h, commentFill)
                // The ut row callback captures comment, state, onQuote, dto, model and the holder,
                // and its key test covers all six.
                val commentClickInvalid = comp.h(comment) or ((stateFlags == 32) || ((dirtyFlags and 0x40) != 0 && comp.h(state))) or
                    comp.f(contextMenuCommentId) or ((dirtyFlags and 0xe000) == 16384) or comp.h(dto) or comp.h(model)
                var onCommentRowClick = comp.O()
                if (commentClickInvalid || onCommentRowClick === empty) {
                    onCommentRowClick = ut(comment, state, onQuote, dto, model, contextMenuCommentId)
                    comp.j0(onCommentRowClick)
                }
                val commentClickable = s44.c(commentBackground, false, null, null, onCommentRowClick as ou0, 15)
                val commentMoments = DSMoments.INSTANCE
                val commentPadding = gc4.g(commentClickable, commentMoments.getInteractionPadding_D9Ej5fM(), 2.0f)
                val commentRowPolicy = uh2.a(arrangementStart, alignTop, comp, 0)
                val commentRowKeyHash = i35.b(comp).hashCode()
                val commentRowLocals = comp.y()
                val commentRowNodeModifier = s35.c(comp, commentPadding)
                comp.d0()
                if (comp.C()) {
                    comp.k(constructor)
                } else {
                    comp.m0()
                }
                mu5.c(comp, setMeasurePolicy, commentRowPolicy)
                mu5.c(comp, setLocals, commentRowLocals)
                yv2.s(commentRowKeyHash, comp, setKeyHash, comp, applyKeyHash)
                mu5.c(comp, setModifier, commentRowNodeModifier)
                // A missing name here falls back to gx2.E(8, commenterUserId).
                var commenterName = state.names[comment.commenterUserId] as String?
                if (commenterName == null) {
                    commenterName = gx2.E(8, comment.commenterUserId)
                }
                val commenterColor = colors.getPersonName_0d7_KjU()
                val commenterWeight: ot0 = ot0.h
                a43.b(commenterName, null, commenterColor, vt5.b(commentMoments.getInteractionTextSize_D9Ej5fM()), commenterWeight, null,
                    0L, null, 0L, 0, false, 0, 0, null, comp, 1572864, 0, 262058)
                a43.b(dx0.m("\uff1a", comment.text), null, colors.getMomentsCommentText_0d7_KjU(),
                    vt5.b(commentMoments.getInteractionTextSize_D9Ej5fM()), null, null, 0L, null, 0L, 0, false, 0,
                    0, null, comp, 0, 0, 262122)
                comp.r()
                // The popup is emitted only under the selected comment. Its position object has no
                // key test, so it is built once for its slot and reused. ka.a also gets ll1 tag 19
                // for dismiss and lp1 content capturing colors, context, comment, the holder,
                // model and dto.
                if (f61.b(MomentCard_selectedCommentId(contextMenuCommentId), comment.commentId)) {
                    comp.a0(-811339372)
                    var positionProvider = comp.O()
                    if (positionProvider === empty) {
                        // Places the popup above the comment, horizontally centered and kept inside the window
                        positionProvider = object : b92 {
                            // Window and popup sizes arrive packed in Longs, with width in the
                            // high 32 bits and height in the low 32. The result packs x high and y
                            // low in the same way.
                            override fun calculatePosition_llwVHH4(anchorBounds: h51, windowSize: Long, layoutDirection: aa1,
                                    popupContentSize: Long): Long {
                                val left = anchorBounds.a
                                val width = anchorBounds.d()
                                val popupWidth = (popupContentSize shr 32).toInt()
                                // For example, left 100, width 200 and a popup 120 wide in a 1080
                                // window give centeredX 140 and maxX 960. A popup wider than the
                                // window gives a negative maxX, which is replaced by 0 before
                                // ap5.d.
                                val centeredX = (width - popupWidth) / 2 + left
                                val maxX = (windowSize shr 32).toInt() - popupWidth
                                val x = ap5.d(centeredX, 0, if (maxX < 0) 0 else maxX)
                                // y is the popup's height above anchorBounds.b. With b = 50 and a
                                // popup height of 80 it is −30, and a negative y is sent as 0.
                                val y = anchorBounds.b - (popupContentSize and 0xffffffffL).toInt()
                                return (x.toLong() shl 32) or ((if (y >= 0) y else 0).toLong() and 0xffffffffL)
                            }
                        }
                        comp.j0(positionProvider)
                    }
                    val menuPosition = positionProvider as b92
                    val menuDismissChanged = comp.f(contextMenuCommentId)
                    var onCommentMenuDismiss = comp.O()
                    if (menuDismissChanged || onCommentMenuDismiss === empty) {
                        onCommentMenuDismiss = ll1(contextMenuCommentId, 19.toByte())
                        comp.j0(onCommentMenuDismiss)
                    }
                    ka.a(menuPosition, onCommentMenuDismiss as ou0, c92(30),
                        d35.b(1092720458, lp1(colors, context, comment, contextMenuCommentId, model, dto, 0.toByte()), comp),
                        comp, 3462, 0)
                    comp.s()
                } else {
                    comp.a0(-808021039)
                    comp.s()
                }
                // This closes the comment box; the comments loop then moves to the next comment.
                comp.r()
            }
            // comp.s() ends the loop group, comp.r() closes the panel column, and the second
            // comp.s() ends the panel branch.
            comp.s()
            comp.r()
            comp.s()
        } else {
            comp.a0(268472047)
            comp.s()
        }
        // These close the content column and then the header row, leaving only the outer column
        // and the card box open.
        comp.r()
        comp.r()
        // In dark mode the separator uses a fixed colour; otherwise it uses momentsSeparator. It
        // gets cardTopGap above it.
        val separatorColor = if (colors.isDark) o25.c(4280624421L) else colors.getMomentsSeparator_0d7_KjU()
        k64.b(gc4.j(modifier, 0.0f, DSMoments.INSTANCE.getCardTopGap_D9Ej5fM(), 0.0f, 0.0f, 13), separatorColor, 0.5f, comp, 48, 0)
        // These close the column and then the card box, so the dialog below sits outside both.
        comp.r()
        comp.r()

        // Delete confirmation
        if (MomentCard_isMenuOpen(menuOpen)) {
            comp.a0(-915051717)
            val confirmText = js5.b(comp, R.string.moments_delete_post_confirm)
            val cancelText = js5.b(comp, R.string.moments_cancel)
            val deleteText = js5.b(comp, R.string.moments_delete)
            val destructiveRed = colors.getDestructiveRed_0d7_KjU()
            val dismissChanged = comp.f(menuOpen)
            var onDialogDismiss = comp.O()
            if (dismissChanged || onDialogDismiss === empty) {
                onDialogDismiss = ll1(menuOpen, 20.toByte())
                comp.j0(onDialogDismiss)
            }
            val dismissAction = onDialogDismiss as ou0
            val cancelChanged = comp.f(menuOpen)
            var onDialogCancel = comp.O()
            if (cancelChanged || onDialogCancel === empty) {
                onDialogCancel = ll1(menuOpen, 21.toByte())
                comp.j0(onDialogCancel)
            }
            val cancelAction = onDialogCancel as ou0
            val confirmInvalid = comp.f(menuOpen) or comp.h(model) or comp.h(dto)
            var onDialogConfirm = comp.O()
            if (confirmInvalid || onDialogConfirm === empty) {
                onDialogConfirm = kp1(model, dto, menuOpen, 1.toByte())
                comp.j0(onDialogConfirm)
            }
            MomentComposeScreenKt.MomentConfirmationDialog_fWhpE4E(confirmText, cancelText, deleteText, destructiveRed, dismissAction,
                cancelAction, onDialogConfirm as ou0, comp, 0)
            comp.s()
        } else {
            comp.a0(-914561607)
            comp.s()
        }
    } else {
        comp.U()
    }
    // comp.t() can return null, and then no lambda is registered. Otherwise the lambda passes the
    // caller's original changed, not dirtyFlags, together with the same arguments to
    // updateMomentCard.
    val recomposeScope: xc2? = comp.t()
    if (recomposeScope != null) {
        recomposeScope.e { nextComposer: Any?, force: Any? ->
            updateMomentCard(dto, state, model, colors, onQuote, scope, onUserClick, changed, nextComposer as z00, force as Int)
        }
    }
}
