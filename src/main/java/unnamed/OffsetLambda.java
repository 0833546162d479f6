/*
 * Maps an EnterExitPhase to a packed size or offset for an EnterExitNode, using the node's enter
 * and exit specs. Kind 0 gives the size for the phase, kind 1 the slide offset, and any other kind
 * an offset that makes up for a change of alignment. Phases are matched by ordinal 0, 1 and 2; any
 * other ordinal calls CoroutineErrors.unexpectedBranch and returns null. The base size given at
 * construction is the input to every size and offset function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class OffsetLambda extends ArityLambda implements Function1 {
    public final EnterExitNode owner;
    public final long base;
    public final byte kind;

    public OffsetLambda(EnterExitNode owner, long base, byte kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.base = base;
    }

    @Override
    public final Object invoke(Object phaseArg) {
        byte kind = this.kind;
        long base = this.base;
        long result = 0L;
        Object boxed = null;
        EnterExitNode owner = this.owner;
        switch (kind) {
            case 0: {
                // Ordinal 0 runs base through the enter spec's size function and ordinal 2 through
                // the exit spec's, while ordinal 1 keeps base. A missing SizeChange or function
                // also keeps base.
                int ordinal = ((EnterExitPhase) phaseArg).ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            CoroutineErrors.unexpectedBranch();
                            return boxed;
                        }
                        SizeChange change = ((ExitSpec) owner.exitSpec).data.changeSize;
                        if (change != null) {
                            Function1 sizeFunction = change.sizeFunction;
                            if (sizeFunction != null) {
                                base = ((PackedSize) sizeFunction.invoke(new PackedSize(base))).packed;
                            }
                        }
                    }
                } else {
                    SizeChange change = ((EnterSpec) owner.enterSpec).data.changeSize;
                    if (change != null) {
                        Function1 sizeFunction = change.sizeFunction;
                        if (sizeFunction != null) {
                            base = ((PackedSize) sizeFunction.invoke(new PackedSize(base))).packed;
                        }
                    }
                }
                boxed = new PackedSize(base);
                return boxed;
            }
            case 1: {
                EnterExitPhase phase = (EnterExitPhase) phaseArg;
                // In PostExit with no exit slide, the node's current layout offset is returned as
                // it is.
                if (phase == EnterExitPhase.PostExit && ((ExitSpec) owner.exitSpec).data.slide == null) {
                    result = owner.layoutInfo.offset;
                } else {
                    // Otherwise both slide offsets are computed before the phase is checked, so
                    // both offset functions run on each call. An absent slide or function counts
                    // as offset 0.
                    SlideSpec enterSlide = ((EnterSpec) owner.enterSpec).data.slide;
                    Function1 enterOffset;
                    long enterResult;
                    if (enterSlide != null && (enterOffset = enterSlide.offsetFunction) != null) {
                        enterResult = ((PackedOffset) enterOffset.invoke(new PackedSize(base))).packed;
                    } else {
                        enterResult = 0L;
                    }
                    SlideSpec exitSlide = ((ExitSpec) owner.exitSpec).data.slide;
                    Function1 exitOffset;
                    long exitResult;
                    if (exitSlide != null && (exitOffset = exitSlide.offsetFunction) != null) {
                        exitResult = ((PackedOffset) exitOffset.invoke(new PackedSize(base))).packed;
                    } else {
                        exitResult = 0L;
                    }
                    // Ordinal 0 takes the enter offset and ordinal 2 the exit offset, while
                    // ordinal 1 leaves result at 0.
                    int ordinal = phase.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                CoroutineErrors.unexpectedBranch();
                                return boxed;
                            }
                            result = exitResult;
                        }
                    } else {
                        result = enterResult;
                    }
                }
                boxed = new PackedOffset(result);
                return boxed;
            }
            default: {
                EnterExitPhase phase = (EnterExitPhase) phaseArg;
                // An offset is produced only when both alignments exist and differ, the phase has
                // ordinal 2 and the exit spec has a SizeChange. Every other phase with ordinal 0
                // to 2 returns offset 0.
                if (owner.alignment != null && owner.currentAlignment() != null && !EqualityChecks.areEqual(owner.alignment, owner.currentAlignment())) {
                    int ordinal = phase.ordinal();
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal != 2) {
                            CoroutineErrors.unexpectedBranch();
                            return boxed;
                        }
                        SizeChange change = ((ExitSpec) owner.exitSpec).data.changeSize;
                        if (change != null) {
                            long fullSize = this.base;
                            // Here sizeFunction is invoked without the null check used in the
                            // other cases, so an exit SizeChange that reaches this point must
                            // carry a function.
                            long targetSize = ((PackedSize) change.sizeFunction.invoke(new PackedSize(fullSize))).packed;
                            Placement current = owner.currentAlignment();
                            LayoutDir direction = LayoutDir.Ltr;
                            // Both alignments place the target size within the full size left to
                            // right. The result is the current placement minus the expected one,
                            // taken through PackedOffset.minus.
                            long currentOffset = current.align(fullSize, targetSize, direction);
                            Placement expected = owner.alignment;
                            result = PackedOffset.minus(currentOffset, expected.align(fullSize, targetSize, direction));
                        }
                    }
                }
                boxed = new PackedOffset(result);
                return boxed;
            }
        }
    }
}
