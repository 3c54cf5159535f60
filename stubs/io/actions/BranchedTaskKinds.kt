// Stands in for the library names of BranchedTaskRunnable's and DeferredTask's library kinds: Media3's AudioTrack releaser, datatransport's DefaultScheduler, Facebook's on-device prediction, Material's slider, data binding's component.
package io.actions



// Media3 DefaultAudioSink.releaseAudioTrackAsync
interface AudioSinkListener
class AudioTrackConfig

// datatransport DefaultScheduler.schedule
class TransportRequest(val backendName: String)
class EventPayload
interface ScheduleCallback { fun onSchedule(error: Exception?) }
class DefaultBackend { fun decorate(payload: EventPayload): Any = payload }
class EventStoreGuard { fun runCriticalSection(task: Runnable) = task.run() }
class PersistEventTask(val scheduler: EventScheduler, val request: TransportRequest, val backend: Any, val kind: Int) : Runnable { override fun run() {} }
class EventScheduler(val backendRegistry: Map<String, Any>, val guard: Any) {
    companion object { @JvmField val LOGGER: java.util.logging.Logger = java.util.logging.Logger.getLogger("DefaultScheduler") }
}

// Facebook on-device event prediction
class ClickPredictionListener(val screenName: String)
object CrashGuard {
    @JvmStatic fun isBlocked(type: Any): Boolean = false
    @JvmStatic fun handle(t: Throwable, type: Any) {}
}
object FeatureBuilder {
    @JvmStatic fun buildDenseFeatures(language: String, properties: org.json.JSONObject): FloatArray? = null
    @JvmStatic fun buildTextFeature(name: String, screen: String, language: String): String = name
}
enum class ModelTask { MTML_APP_EVENT_PREDICTION }
object PredictionModels {
    @JvmStatic fun predict(task: ModelTask, dense: Array<FloatArray>, texts: Array<String>): Array<String>? = null
}
object PredictionProcessor { @JvmStatic fun process(tag: String?, result: String) {} }
object PredictionHistory { @JvmStatic fun record(result: String, event: String, dense: FloatArray) {} }

// Material Slider's value callbacks
class ValueControl { var onValueChanged: Any? = null }
class ValueIndicator { fun update(value: Float) {} }
class ValueSlider { val indicator = ValueIndicator() }
class CallbackHolder(val target: Any?)

// data binding's DataBindingComponent
interface BindingComponent
