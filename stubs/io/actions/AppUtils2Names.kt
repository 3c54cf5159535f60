// Stands in for the library names AppUtils2 uses (profile installer, protobuf, measurement rules, Compose effects/changelist/sheet/app bar/surface locals, text and Kotlin helpers).
package io.actions

import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.Animatable
import androidx.compose.material.ModalBottomSheet
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.IOException
import java.io.InputStream
import kotlin.coroutines.CoroutineContext

class AppConfig
class ContextKey(val id: Int)
/** FontCallback.callbackFailAsync: the failure reason reaches the callback on the main thread. */
class MainThreadTask(val owner: AppUtils2, val what: Int, val kind: Int) : Runnable { override fun run() = owner.setLineCount(what) }

// Compose effects: LaunchedEffectImpl starts when remembered, DisposableEffectImpl runs its effect
class LaunchedTask(context: CoroutineContext, block: Function2<Any?, Any?, Any?>) {
    /**
     * Launches at once when built; Compose's LaunchedEffect starts its coroutine when remembered
     * and cancels it when forgotten, which never happens here.
     */
    @Suppress("UNCHECKED_CAST")
    val job = CoroutineScope(context).launch(block = block as suspend CoroutineScope.() -> Unit)
}
/**
 * The effect runs as soon as the holder is built and what it returns is never disposed, where
 * Compose's DisposableEffect runs it when remembered and calls its onDispose when forgotten.
 */
class DisposableEffectHolder(effect: Function1<Any?, Any?>) { init { effect.invoke(Unit) } }
/** CompositionScopedCoroutineScopeCanceller (also the draggable states' holder of their scope). */
open class ScopeHolder(@JvmField val scope: CoroutineScope)

// Compose changelist (SideEffect push check)
class Operation(@JvmField val intCount: Int, @JvmField val objectCount: Int) {
    fun intParamName(i: Int) = "IntParameter($i)"
    fun objectParamName(i: Int) = "ObjectParameter($i)"
    companion object { @JvmField val UPDATE_CALLBACK = Operation(0, 1) }
}
class OperationStack {
    @JvmField var pushedIntMask = 0
    @JvmField var pushedObjectMask = 0
    val objects = ArrayList<Any?>()
    fun push(operation: Operation) { pushedIntMask = 0; pushedObjectMask = 0 }
    companion object { @JvmStatic fun fullMask(stack: OperationStack, count: Int) = if (count == 0) 0 else (1 shl count) - 1 }
}
object OperationArgs { @JvmStatic fun setObject(stack: OperationStack, index: Int, value: Any?) { stack.objects.add(value); stack.pushedObjectMask = stack.pushedObjectMask or (1 shl index) } }
class ChangeList { @JvmField val operations: Any = OperationStack() }

// Modal bottom sheet, top app bar, lazy grid placeholder animation
object BottomSheets {
    @JvmStatic fun rememberSheetState(composer: Composer) = composer.remember { ModalBottomSheetState() }
    /**
     * Modifier, gestures, shape, elevation and all colors are ignored here; Compose's
     * ModalBottomSheetLayout applies each of them.
     */
    @JvmStatic fun sheetLayout(
        sheetContent: ComposableLambdaImpl, modifier: Modifier?, state: ModalBottomSheetState, gestures: Boolean, shape: Any?, elevation: Float,
        background: Long, contentColor: Long, scrim: Long, content: ComposableLambdaImpl, composer: Composer, changed: Int, defaults: Int,
    ) = ModalBottomSheet(composer, state, { sheetContent.invoke(ColumnScope, composer, 0) }, { content.invoke(composer, 0) })
}
object ColumnScope
object ListRows {
    /**
     * Actions, insets and colors are ignored, so no action icons appear, where Compose's TopAppBar
     * shows them after the title.
     */
    @JvmStatic fun row(title: ComposableLambdaImpl, modifier: Modifier?, navigationIcon: ComposableLambdaImpl, actions: Any?, insets: Any?, colors: Any?, composer: Composer, changed: Int, defaults: Int) =
        TopAppBar(composer, { title.invoke(composer, 0) }, { navigationIcon.invoke(composer, 0) })
}
object MotionTargets { @JvmField val pulse = 1f }
class MotionScheme { companion object { @JvmStatic fun withSpec(scheme: MotionScheme, spec: Any?) = spec } }
object AnimationLocals { @JvmField val local = CompositionLocal { MotionScheme() } }
/** An infinitely repeating animation: no frames run here, so it rests at its target. */
object Animations {
    @JvmStatic fun animate(target: Float, spec: Any?, composer: Composer, changed: Int) =
        composer.remember { AnimatedValue(AnimatedState(androidx.compose.runtime.ParcelableSnapshotMutableState(target))) }
}

// Surface locals
class ProvidedValue(val local: ProvidableLocal, val value: Any?)
class ProvidableLocal(default: Any?) : CompositionLocal<Any?>({ default }) { fun provides(value: Any?) = ProvidedValue(this, value) }
object ElevationLocals { @JvmField val local = ProvidableLocal(DpValue(0f)) }
object ContentColorLocals { @JvmField val local = ProvidableLocal(Color(0xFF000000)) }
object CompositionProviders {
    @JvmStatic fun provide(values: Array<ProvidedValue>, content: ComposableLambdaImpl, composer: Composer, changed: Int) {
        fun at(i: Int) { if (i == values.size) content.invoke(composer, 0) else composer.provide(values[i].local, values[i].value) { at(i + 1) } }
        at(0)
    }
}
interface ColorOverlay { fun apply(color: Long, elevation: Float, composer: Composer, changed: Int): Long }
class BorderSpec(val width: Float, val color: Long)
class SurfaceRestart(vararg val args: Any?) : (Composer, Int) -> Unit { override fun invoke(composer: Composer, force: Int) {} }

// Text
object TextUnits { @JvmStatic fun sp(value: Int): Long = value.toLong() }
class TextWeight(val weight: Int) { companion object { @JvmField val EMPHASIS = TextWeight(500) } }
object Decorations { @JvmField val link: Any = "Underline" }
object LogMessageBuilder {
    /** The generated loader's registry. */
    @JvmStatic fun castLoader(loader: Any?): ProtoExtensionRegistry = (loader as ProtoRegistryLoader).extensionRegistry
}
class IntRangeSpan(val start: Int, val end: Int, val step: Int) {
    /**
     * Step is ignored, so for 1..5 step 2 contains(2) is true here though Kotlin's progression
     * holds only 1, 3 and 5, and toString drops the step that Kotlin prints.
     */
    fun contains(i: Int) = i in start..end
    override fun toString() = "$start..$end"
}
object Require { @JvmStatic fun argument(message: String, condition: Boolean) = require(condition) { message } }

// Profile installer and protobuf
object ProfileVerifier { @JvmStatic fun record(context: Context, written: Boolean) {} }
class DexProfile
object ProfileFormat {
    @JvmField val MAGIC_PROF = byteArrayOf(112, 114, 111, 0)
    @JvmField val MAGIC_PROFM = byteArrayOf(112, 114, 109, 0)
    @JvmStatic @Throws(IOException::class) fun readProfile(input: InputStream, version: ByteArray, apkName: String): Array<DexProfile> = emptyArray()
    @JvmStatic @Throws(IOException::class) fun readMeta(input: InputStream, version: ByteArray, target: ByteArray, profile: Array<DexProfile>) = profile
    @JvmStatic @Throws(IOException::class) fun transcode(output: java.io.OutputStream, version: ByteArray, profile: Array<DexProfile>) = false
}
/**
 * One read may return fewer than n bytes, leaving zeros at the end; ProfileInstaller's own reader
 * loops until n bytes arrive and throws at the end of the stream.
 */
object StreamReads { @JvmStatic @Throws(IOException::class) fun readBytes(input: InputStream, n: Int): ByteArray = ByteArray(n).also { input.read(it) } }
class ProtoExtensionRegistry
abstract class ProtoRegistryLoader { abstract val extensionRegistry: ProtoExtensionRegistry }
class ProtoExtensions

// Measurement rules interpreter
open class ScriptValue(val text: String) {
    fun asString() = text
    companion object { @JvmField val TRUE_VALUE = ScriptValue("true"); @JvmField val FALSE_VALUE = ScriptValue("false") }
}
abstract class ScriptFunction : ScriptValue("function") { abstract fun call(scope: ScriptScope, args: List<*>): ScriptValue }
class ScriptObject(val members: Map<String, ScriptValue>) { fun has(name: String) = members.containsKey(name); fun get(name: String) = members[name] }
class ScriptCall(@JvmField val name: String)
class ScriptScope(@JvmField val evaluator: Any?)
fun interface ScriptEvaluator { fun evaluate(scope: ScriptScope, value: ScriptValue): ScriptValue }
object ScriptArgs { @JvmStatic fun requireCount(n: Int, name: String, args: List<*>) = require(args.size == n) { name } }
class EffectSource
class EffectHandle(val source: EffectSource) { fun close() {} }
object EffectColorUtils { @JvmStatic fun wrap(source: EffectSource) = EffectHandle(source) }

// ui-tooling animate*AsState search info; ActivityResult launcher of the sign-in intent
class AnimationInfo(@JvmField val source: Animatable, @JvmField val kind: ToolingState, @JvmField val spec: androidx.compose.animation.core.AnimationSpec)
/** rememberLauncherForActivityResult: launch starts the intent for a result from the activity, whose result goes to [onResult]. */
class ActivityLauncher(val contract: Any?, val onResult: Any?, activity: androidx.activity.ComponentActivity) : IntentLauncher {
    @Suppress("UNCHECKED_CAST")
    private val launcher = activity.registerForActivityResult(contract as com.facebook.internal.IntentResultContract) { (onResult as (Any?) -> Unit)(it) }
    override fun launch(intent: Intent) = launcher.launch(intent)
}
object ComposeHooks {
    @JvmStatic fun rememberLauncher(contract: Any?, onResult: Any?, composer: Composer) =
        composer.remember { ActivityLauncher(contract, onResult, composer.context as androidx.activity.ComponentActivity) }
}
object StateHelpers {
    @JvmStatic fun collectState(flow: StateFlow<*>, initial: Any?, composer: Composer): MutableState<*> = collectAsState(flow, composer)
}
