/*
 * A two-argument function that, when called with a Composer, runs one of four composable renderers
 * with the arguments captured at construction. variant picks the renderer: 0, 1 and 2 call the
 * primary, secondary and tertiary screen renderers, and any other value calls
 * ComposeWidgets.renderPanel. The second constructor always sets variant 3 and stores a
 * StateHolder, a Function3 and a ContentSlot in the loosely typed fields, which the panel branch
 * casts back. In branches 0 to 2, changed flags come from changedBits. In the panel branch they
 * come from index, and changedBits is passed as the defaults mask.
 */
package io.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import androidx.compose.runtime.Composer;

public final class ComposeLambda extends Lambda<Object> implements Function2<Object, Object, Object> {
    public final int variant;
    public final int index;
    public final Function2<Object, Object, Object> content;
    public final ElementModifier arg;
    public final Object extra;
    public final kotlin.Function updater;
    public final LayoutSpec dispatcher;
    public final Object state;
    /**
     * In variants 0 to 2 these bits become the changed flags. In the panel branch they are passed
     * as defaults instead.
     */
    public final int changedBits;

    /**
     * Use this constructor with variant 0, 1 or 2. Any other variant sends invoke to the panel
     * branch, whose casts of extra to StateHolder and state to ContentSlot hold only if these
     * Function2 arguments also implement those types.
     */
    public ComposeLambda(int index, Function2<Object, Object, Object> content, ElementModifier arg, Function2<Object, Object, Object> extra, Function2<Object, Object, Object> updater, LayoutSpec dispatcher, Function2<Object, Object, Object> state, int changedBits, int variant) {
        super(2);
        this.variant = variant;
        this.index = index;
        this.content = content;
        this.arg = arg;
        this.extra = extra;
        this.updater = updater;
        this.dispatcher = dispatcher;
        this.state = state;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int selected = this.variant;
        Composer composer = (Composer) composerObject;
        ((Number) changedObject).intValue();
        switch (selected) {
            case 0: {
                // ORing in 1 sets the lowest bit before updateChangedFlags; for example,
                // changedBits 6 becomes 7.
                int realChanged = FlowCollectUtils.updateChangedFlags(this.changedBits | 1);
                ElementModifier modifier = this.arg;
                Function2<Object, Object, Object> extraContent = (Function2<Object, Object, Object>) this.extra;
                Function2<Object, Object, Object> updaterContent = (Function2<Object, Object, Object>) this.updater;
                ComposeScreens.renderPrimary(this.index, this.content, modifier, extraContent, updaterContent, this.dispatcher, (Function2<Object, Object, Object>) this.state, composer, realChanged);
                return Unit.INSTANCE;
            }
            case 1: {
                int realChanged = FlowCollectUtils.updateChangedFlags(this.changedBits | 1);
                ElementModifier modifier = this.arg;
                Function2<Object, Object, Object> extraContent = (Function2<Object, Object, Object>) this.extra;
                Function2<Object, Object, Object> updaterContent = (Function2<Object, Object, Object>) this.updater;
                ComposeScreens.renderSecondary(this.index, this.content, modifier, extraContent, updaterContent, this.dispatcher, (Function2<Object, Object, Object>) this.state, composer, realChanged);
                return Unit.INSTANCE;
            }
            case 2: {
                int realChanged = FlowCollectUtils.updateChangedFlags(this.changedBits | 1);
                ElementModifier modifier = this.arg;
                Function2<Object, Object, Object> extraContent = (Function2<Object, Object, Object>) this.extra;
                Function2<Object, Object, Object> updaterContent = (Function2<Object, Object, Object>) this.updater;
                ComposeScreens.renderTertiary(this.index, this.content, modifier, extraContent, updaterContent, this.dispatcher, (Function2<Object, Object, Object>) this.state, composer, realChanged);
                return Unit.INSTANCE;
            }
            default: {
                // Here index, not changedBits, supplies the changed flags, matching how the second
                // constructor fills the fields.
                int realChanged = FlowCollectUtils.updateChangedFlags(this.index | 1);
                ElementModifier modifier = this.arg;
                LayoutSpec spec = this.dispatcher;
                int defaults = this.changedBits;
                // extra, updater and state must be a StateHolder, a Function3 and a
                // ContentSlot for these casts to succeed.
                ComposeWidgets.renderPanel(modifier, (StateHolder) this.extra, this.content, (Function3<Object, Object, Object, Object>) this.updater, spec, (ContentSlot) this.state, composer, realChanged, defaults);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * This constructor always selects the panel branch by fixing variant at 3.
     */
    public ComposeLambda(ElementModifier arg, StateHolder stateHolder, Function2<Object, Object, Object> content, Function3<Object, Object, Object, Object> updater, LayoutSpec dispatcher, ContentSlot slot, int index, int changedBits) {
        super(2);
        this.variant = 3;
        this.arg = arg;
        this.extra = stateHolder;
        this.content = content;
        this.updater = updater;
        this.dispatcher = dispatcher;
        this.state = slot;
        this.index = index;
        this.changedBits = changedBits;
    }
}
