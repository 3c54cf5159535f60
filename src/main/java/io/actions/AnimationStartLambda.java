/*
 * Hands the single argument to an AnimationTriggers instance, using the branch that caseIndex
 * selects. Each branch resolves the triggers afresh from the owner's scopeProvider, which must be
 * a LazyProvider, and then calls animate with a key and an action object that wraps the argument
 * and the triggers. Cases 0 and 3 key on the value's target field and the others key on the value
 * itself. Cases 5 to 7 share ScopeAction with opcode 17 and differ only in the label string. Every
 * branch returns Unit.INSTANCE.
 */
package io.actions;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/** One-argument lambda that hands an animation to the animation triggers; the kind is selected by {@code caseIndex}. */
public final class AnimationStartLambda extends Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
    /**
     * Chooses the branch in invoke. The values 0 to 6 select a case, and any other value falls to
     * the decay branch, which casts the argument to DecayValue.
     */
    public final int caseIndex;
    public final AnimationOwner owner;

    public AnimationStartLambda(AnimationOwner owner, int caseIndex) {
        super(1);
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.caseIndex) {
            case 0: {
                SpringValue springValue = (SpringValue) argument;
                // The provider is read inside each call and not stored in a field, so every
                // invocation uses whatever get() returns at that moment.
                AnimationTriggers animationTriggers = (AnimationTriggers) ((LazyProvider) this.owner.scopeProvider).get();
                animationTriggers.animate(springValue.target, new AnimateValueAction(springValue, animationTriggers));
                return Unit.INSTANCE;
            }
            case 1: {
                StandardValue standardValue = (StandardValue) argument;
                AnimationTriggers animationTriggers = (AnimationTriggers) ((LazyProvider) this.owner.scopeProvider).get();
                animationTriggers.animate(standardValue, new AnimateFloatAction(standardValue, animationTriggers));
                return Unit.INSTANCE;
            }
            case 2: {
                StandardValue standardValue = (StandardValue) argument;
                AnimationOwner animationOwner = this.owner;
                AnimationTriggers animationTriggers = (AnimationTriggers) ((LazyProvider) animationOwner.scopeProvider).get();
                // A value that is not Boolean is dropped and the lambda still returns Unit.
                // owner.spec must be a ValueBounds for the cast to succeed.
                if (standardValue.getValue() instanceof Boolean) {
                    animationTriggers.animate(standardValue, new BooleanAnimateAction(standardValue, (ValueBounds) animationOwner.spec, animationTriggers));
                }
                return Unit.INSTANCE;
            }
            case 3: {
                SizeValue sizeValue = (SizeValue) argument;
                AnimationTriggers animationTriggers = (AnimationTriggers) ((LazyProvider) this.owner.scopeProvider).get();
                animationTriggers.animate(sizeValue.target, new SizeAnimateAction(sizeValue, animationTriggers));
                return Unit.INSTANCE;
            }
            case 4: {
                StandardValue standardValue = (StandardValue) argument;
                AnimationTriggers animationTriggers = (AnimationTriggers) ((LazyProvider) this.owner.scopeProvider).get();
                animationTriggers.animate(standardValue, new IntAnimateAction(standardValue, animationTriggers));
                return Unit.INSTANCE;
            }
            case 5: {
                AnimationTriggers animationTriggers = (AnimationTriggers) ((LazyProvider) this.owner.scopeProvider).get();
                // The argument is passed uncast, so a value of any type is accepted as the key
                // here.
                animationTriggers.animate(argument, new ScopeAction(17, animationTriggers, "animateContentSize"));
                return Unit.INSTANCE;
            }
            case 6: {
                TweenValue tweenValue = (TweenValue) argument;
                AnimationTriggers animationTriggers = (AnimationTriggers) ((LazyProvider) this.owner.scopeProvider).get();
                animationTriggers.animate(tweenValue, new ScopeAction(17, animationTriggers, "TargetBasedAnimation"));
                return Unit.INSTANCE;
            }
            default: {
                DecayValue decayValue = (DecayValue) argument;
                AnimationTriggers animationTriggers = (AnimationTriggers) ((LazyProvider) this.owner.scopeProvider).get();
                animationTriggers.animate(decayValue, new ScopeAction(17, animationTriggers, "DecayAnimation"));
                return Unit.INSTANCE;
            }
        }
    }
}
