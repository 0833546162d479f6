/*
 * Packs many small, unrelated callbacks into one Function1: each instance holds an opcode byte and
 * a payload object, and invoke switches on the opcode to cast the payload and the argument to the
 * types that branch expects. The branches forward pointer events, create a barcode view, shut down
 * a recomposer when its effect job completes, clamp drag and scroll deltas, copy graphics-layer
 * properties, track objects read by a snapshot subscription, draw a drawable, tag link annotations
 * and more. An opcode must be paired with a payload of the type its branch casts to, or invoke
 * throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.quanolor.aioachat.translation.OnDeviceTranslator;
import com.quanolor.aioachat.ui.linking.QrScannerViewKt;
import com.quanolor.aioachat.ui.translation.TranslationSheetKt;
import com.journeyapps.barcodescanner.BarcodeView;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

public final class DispatchingFunction implements Function1 {
    /**
     * Chooses the branch in invoke. Values 0 to 24 have their own cases, and any other value falls
     * to the default branch.
     */
    public final byte opcode;
    /**
     * Holds the branch's captured state. Its expected type depends entirely on opcode.
     */
    public final Object payload;

    /**
     * Always builds an opcode 19 instance. Its payload is the callback that case 19 forwards
     * context-menu data to.
     */
    public DispatchingFunction(DispatchingFunction dispatchingFunction, SyntheticMarker syntheticMarker) {
        this.opcode = (byte) 19;
        this.payload = dispatchingFunction;
    }

    /**
     * Does no checking, so a mismatched payload only fails later, when invoke casts it.
     */
    public DispatchingFunction(Object payload, byte opcode) {
        this.opcode = opcode;
        this.payload = payload;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        byte opcode = this.opcode;
        Object payload = this.payload;

        switch (opcode) {
            case 0:
                MotionEventHolder motionEventHolder = (MotionEventHolder) payload;
                MotionEvent motionEvent = (MotionEvent) arg;
                ((MotionEventListener) motionEventHolder.getListener()).invoke(motionEvent);
                return UnitValue.INSTANCE;
            case 1:
                return QrScannerViewKt.provideBarcodeView((BarcodeView) payload, (Context) arg);
            case 2:
                ((ValueSink) payload).accept(arg);
                return UnitValue.INSTANCE;
            case 3:
                EffectRecomposer effectRecomposer = (EffectRecomposer) payload;
                Throwable failure = (Throwable) arg;
                // The failure becomes the cause of a fresh CancellationException. Cancelling the
                // job and recording the shutdown failure then both carry the original error.
                CancellationException cancellationException = new CancellationException("Recomposer effect job completed");
                cancellationException.initCause(failure);
                synchronized (effectRecomposer.lock) {
                    EffectJob job = effectRecomposer.job;
                    if (job != null) {
                        // compareAndSet from null moves the state only if none is set yet, so an
                        // existing state is left as it is.
                        effectRecomposer.stateFlow.compareAndSet(null, RecomposerState.ShuttingDown);
                        job.cancel(cancellationException);
                        effectRecomposer.runner = null;
                        // Registers a follow-up handler that receives the original failure and
                        // runs once the cancelled job finishes.
                        job.invokeOnCompletion(new MultiCaseLambda(effectRecomposer, failure, (byte) 24));
                    } else {
                        // With no job to wait for, the failure is stored and the state can go
                        // straight to ShutDown.
                        effectRecomposer.failure = cancellationException;
                        effectRecomposer.stateFlow.compareAndSet(null, RecomposerState.ShutDown);
                    }
                }
                return UnitValue.INSTANCE;
            case 4:
                ((ValueHandler) payload).handle((ChangeEvent) arg);
                return UnitValue.INSTANCE;
            case 5:
                ValuePredicate predicate = ((PredicateHolder) payload).predicate;
                // A null predicate accepts every value.
                return predicate != null ? predicate.test(arg) : true;
            case 6:
                DragDeltaHandler handler = (DragDeltaHandler) payload;
                float f = ((Float) arg).floatValue();
                FloatStateHolder floatContainer = handler.floatContainer;
                float currentFloat = floatContainer.getFloat();
                // The fraction left over from earlier drags is added back in, so sub-pixel
                // movement builds up instead of being lost.
                float targetLeft = currentFloat + f + handler.dragAccumulator;
                float stepped = MathUtil.clamp(targetLeft, (float) 0.0f, handler.maxValueFloatRef.getFloat());
                boolean didHitBound = targetLeft != stepped;

                float remainder = stepped - floatContainer.getFloat();
                // Only whole steps are applied and the fractional rest carries into the next call.
                // For example, current 10, delta 3.7, carry 0.2 and max 100 give a target of 13.9,
                // so the value becomes 14, the carry becomes -0.1 and the call returns 3.7.
                int rounded = Math.round(remainder);

                floatContainer.setFloat(floatContainer.getFloat() + rounded);
                handler.dragAccumulator = remainder - rounded;

                // At a bound only the consumed part is reported. For example, current 98, delta 5
                // and max 100 clamp to 100, so the call returns 2.
                return Float.valueOf(didHitBound ? remainder : f);
            case 7:
                OffsetCalculator calculator = (OffsetCalculator) payload;
                return new PackedOffset(
                        calculator.calculate(calculator.anchor, ((PackedOffset) arg).packedValue, calculator.limit)
                );
            case 8:
                EventFilter filter = (EventFilter) payload;
                PendingEvent pendingEvent = (PendingEvent) arg;
                // Only events whose key the filter accepts are consumed, and the others pass
                // through untouched.
                if (filter.matches(pendingEvent.key)) {
                    pendingEvent.consume();
                }
                return UnitValue.INSTANCE;
            case 9:
                SemanticsOps.apply((SemanticsScope) arg, ((ScopeHolder) payload).scope);
                return UnitValue.INSTANCE;
            case 10:
                ((List) arg).add((Float) ((FloatSupplier) payload).invoke());
                return true;
            case 11:
                // Throws NullPointerException for a null argument before the payload runs.
                // Otherwise the argument is ignored.
                arg.getClass();
                return ((ZeroArgFunction) payload).invoke();
            case 12:
                TranslationParams params = (TranslationParams) payload;
                LayerPropertyScope layerScope = (LayerPropertyScope) arg;
                float scale = params.xScale;
                LayerProperties layer = (LayerProperties) layerScope;
                // The stored translation is scaled by the layer's density. For example, a scale of
                // 4 at density 2.5 gives a translation of 10.
                layer.setTranslationX(layer.density.getDensity() * scale);
                layer.setSize(params.translationY);
                layer.setClip(params.rotationX);
                layer.setRenderEffect(params.rotationY);
                layer.setAmbientShadowColor(params.cameraDistance);
                return UnitValue.INSTANCE;
            case 13:
                LayerParams layerParams = (LayerParams) payload;
                LayerPropertyScope layerScope2 = (LayerPropertyScope) arg;
                float scaleX = layerParams.scaleX;
                LayerProperties layer2 = (LayerProperties) layerScope2;
                layer2.setScaleX(scaleX);
                layer2.setScaleY(layerParams.scaleY);
                layer2.setAlpha(layerParams.alpha);
                layer2.setShadowElevation(layerParams.shadowElevation);
                layer2.setRotationZ(layerParams.rotationZ);
                layer2.setTranslationX(layerParams.translationX);
                // Fields below are written directly, marking each change in the flag mask
                float translationY = layerParams.translationY;
                if (layer2.translationY != translationY) {
                    // A flag bit is set only when the value actually differs, so rewriting
                    // identical parameters leaves the layer unmarked.
                    layer2.changedFlags |= 0x100;
                    layer2.translationY = translationY;
                }
                float rotationX = layerParams.rotationX;
                if (layer2.rotationX != rotationX) {
                    layer2.changedFlags |= 0x200;
                    layer2.rotationX = rotationX;
                }
                layer2.setRotationY(layerParams.rotationY);
                float cameraDistance = layerParams.cameraDistance;
                if (layer2.cameraDistance != cameraDistance) {
                    layer2.changedFlags |= 0x800;
                    layer2.cameraDistance = cameraDistance;
                }
                layer2.setTransformOrigin(layerParams.transformOrigin);
                layer2.setSize(layerParams.size);
                layer2.setClip(layerParams.clip);
                layer2.setRenderEffect(layerParams.renderEffect);
                layer2.setAmbientShadowColor(layerParams.ambientShadowColor);
                int spotShadowColor = layerParams.spotShadowColor;
                if (layer2.spotShadowColor != spotShadowColor) {
                    layer2.changedFlags |= 0x8000;
                    layer2.spotShadowColor = spotShadowColor;
                }
                int compositingStrategy = layerParams.compositingStrategy;
                if (layer2.compositingStrategy != compositingStrategy) {
                    layer2.changedFlags |= 0x80000;
                    layer2.compositingStrategy = compositingStrategy;
                }
                // Blend mode and color filter are compared by equality rather than by reference
                // before being marked as changed.
                if (!ObjectComparisons.areEqual(layer2.blendMode, layerParams.blendMode)) {
                    layer2.changedFlags |= 0x40000;
                    layer2.blendMode = layerParams.blendMode;
                }
                if (!ObjectComparisons.areEqual(layer2.colorFilter, layerParams.colorFilter)) {
                    layer2.changedFlags |= 0x100000;
                    layer2.colorFilter = layerParams.colorFilter;
                }
                return UnitValue.INSTANCE;
            case 14:
                SingleSubscriptionManager manager = (SingleSubscriptionManager) payload;
                Subscription subscriber = manager.subscription;
                subscriber.getClass();
                if (!ObjectComparisons.areEqual(manager.subscription, subscriber)) {
                    Diagnostics.report("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions");
                }
                WatchSet observationSet = manager.workingWatchSet;
                Object soleWatchedObject = manager.workingSoleWatchedObject;
                // One watched object is kept in a single slot, which avoids allocating a set in
                // the common case.
                if (observationSet == null) {
                    if (soleWatchedObject == null) {
                        manager.workingSoleWatchedObject = arg;
                    } else {
                        WatchSet emptySet = ObjectSets.EMPTY;
                        // A second object promotes both into a set and clears the single slot, so
                        // at most one of the two is non-null at a time.
                        WatchSet hashSet = new WatchSet();
                        hashSet.add(soleWatchedObject);
                        hashSet.add(arg);

                        manager.workingWatchSet = hashSet;
                        manager.workingSoleWatchedObject = null;
                    }
                } else {
                    if (soleWatchedObject != null) {
                        // Reports an inconsistent state in which both the set and the single slot
                        // are populated, then still adds the object.
                        Diagnostics.report("workingSoleWatchedObject must be null when workingWatchSet is non-null");
                    }
                    observationSet.add(arg);
                }
                return UnitValue.INSTANCE;
            case 15:
                KeyFilter keyFilter = (KeyFilter) payload;
                // Returns whether the argument's key equals the filter payload.
                return Boolean.valueOf(ObjectComparisons.areEqual(((KeyHolder) arg).key, keyFilter));
            case 16:
                SynchronizedSlot slot = (SynchronizedSlot) payload;
                // The whole lookup, creation and store run under the slot's lock, so concurrent
                // callers cannot each create their own buffer for the same key.
                synchronized (slot.lock) {
                    SlotState op = slot.state;
                    Object targetClassRef = op.key;
                    // Throws NullPointerException if the state has no key.
                    targetClassRef.getClass();

                    int tableIndex = op.index;
                    ValueBuffer logicalTable = op.buffer;

                    // The buffer is created lazily and also registered in the table under the key,
                    // so later lookups by key find the same buffer.
                    if (logicalTable == null) {
                        logicalTable = new ValueBuffer();
                        op.buffer = logicalTable;
                        op.table.put(targetClassRef, logicalTable);
                    }

                    op.store(arg, tableIndex, targetClassRef, logicalTable);
                }
                return UnitValue.INSTANCE;
            case 17:
                SuspendFunction2 function = (SuspendFunction2) payload;
                StateEntry entry = (StateEntry) arg;
                // The function receives the entry's current state value together with its raw
                // value, after passing the raw value through the default mapper.
                function.invoke(entry.state.getValue(), ValueMappers.DEFAULT.transform.invoke(entry.value));
                return UnitValue.INSTANCE;
            case 18:
                Drawable drawable = (Drawable) payload;
                CanvasScope canvasScope = (CanvasScope) arg;
                Canvas2 canvas = canvasScope.drawContext().canvas();
                // The packed size holds the width and height as float bits in its high and low halves
                drawable.setBounds(0, 0, (int) Float.intBitsToFloat((int) (canvasScope.size() >> 32)),
                        (int) Float.intBitsToFloat((int) (canvasScope.size() & 0xffffffffL)));
                // The drawable is drawn through the platform canvas that backs the draw scope's
                // canvas.
                android.graphics.Canvas androidCanvas = AndroidCanvases.toAndroidCanvas(canvas);
                drawable.draw(androidCanvas);
                return UnitValue.INSTANCE;
            case 19:
                DispatchingFunction onTraverse = (DispatchingFunction) payload;
                TextContextNode node = (TextContextNode) arg;

                if (node instanceof ContextMenuDataNode) {
                    // Matching nodes pass their data to the wrapped callback and the branch
                    // returns TRUE.
                    onTraverse.invoke(((ContextMenuDataNode) node).data);
                    return Boolean.TRUE;
                } else {
                    // Any other node type is reported and the branch returns null.
                    CoroutineErrors.report("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.");
                    return null;
                }
            case 20:
                ((Function1) arg).invoke((ContextMenuEvent) payload);
                return UnitValue.INSTANCE;
            case 21:
                ClampedDelta delta = (ClampedDelta) payload;
                float raw = ((Float) arg).floatValue();

                FloatCell currentRef = delta.current;
                float nextValue = currentRef.getFloat() + raw;
                FloatCell maxRef = delta.bounds;

                // The delta is trimmed so the value stays within 0 and the max. For example,
                // current 8, max 10 and delta 5 are cut to 2, while delta -12 is cut to -8.
                if (nextValue > maxRef.getFloat()) {
                    raw = maxRef.getFloat() - currentRef.getFloat();
                } else if (nextValue < 0.0f) {
                    raw = -currentRef.getFloat();
                }

                currentRef.setFloat(currentRef.getFloat() + raw);
                // Returns the delta actually applied, after trimming, rather than the requested
                // one.
                return Float.valueOf(raw);
            case 22:
                AnnotationTag tagList = (AnnotationTag) payload;
                AnnotatedText textBox = (AnnotatedText) arg;

                TextAnnotation existingAnnotation = (TextAnnotation) textBox.annotation;
                if (existingAnnotation instanceof UrlLink) {
                    UrlLink urlAnnotation = (UrlLink) existingAnnotation;
                    // A tag is attached only when the link has none, and an already tagged link is
                    // returned unchanged.
                    if (urlAnnotation.tag == null) {
                        String url = urlAnnotation.url;
                        // A copy is made with a new link that carries the same URL and the payload
                        // as its tag.
                        return AnnotatedText.copy(textBox, new UrlLink(url, tagList), 0, 14);
                    }
                }
                if (existingAnnotation instanceof TextLink) {
                    TextLink linkAnnotation = (TextLink) existingAnnotation;
                    return linkAnnotation.tag == null
                            ? AnnotatedText.copy(textBox, new TextLink(linkAnnotation.url, tagList), 0, 14)
                            : textBox;
                }
                return textBox;
            case 23:
                // Cases 23 and 24 only wrap their payload in a new ScopeWrapper under a different
                // opcode. The argument is not used.
                return new ScopeWrapper((StateScope) payload, (byte) 15);
            case 24:
                return new ScopeWrapper((ValueScope) payload, (byte) 14);
            default:
                // Any opcode without its own case ends here, which expects an OnDeviceTranslator
                // payload and an EffectScope argument.
                return TranslationSheetKt.translatorDisposable((OnDeviceTranslator) payload, (EffectScope) arg);
        }
    }
}
