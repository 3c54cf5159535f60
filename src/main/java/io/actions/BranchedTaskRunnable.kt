/*
 * Runs one of four unrelated tasks chosen by kind, casting its four untyped arguments to the types
 * that branch expects. Kind 0 flushes and releases an audio track, tells a listener on its handler
 * and counts down a shared pending-release count. Kind 1 looks up a transport backend and persists
 * a decorated event. Kind 2 loads a template from the database, may decrypt its text metadata and
 * builds a renderer for an edit panel; any other kind runs an event prediction on JSON properties.
 * Callers must pass arguments in the order and types the chosen branch casts to, or run throws
 * ClassCastException.
 */
package io.actions

import android.media.AudioTrack
import android.os.Handler
import android.util.Log
import androidx.media3.exoplayer.audio.DefaultAudioSink
import com.airbnb.lottie.LottieAnimationView
import com.facebook.FacebookSdk
import com.facebook.PostedRunnable
import com.facebook.internal.Utility
import com.evnovik.typography.models.GlobalClass
import com.evnovik.typography.room.AppDatabase
import com.evnovik.typography.room.Utils.MetaEditTextTC
import org.json.JSONObject
import java.util.Locale

class BranchedTaskRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : java.lang.Runnable {
    override fun run() {
        // Values other than 0, 1 and 2 all fall to the prediction branch.
        when (kind) {
            0 -> {
                val track = first as AudioTrack
                val listener = second as AudioSinkListener?
                val callbackHandler = third as Handler
                val listenerInfo = fourth as AudioTrackConfig?
                try {
                    // flush discards queued, unplayed audio before release frees the track.
                    track.flush()
                    track.release()
                } finally {
                    // This finally block runs even if flush or release throws, so the listener is
                    // still told and the count still drops; posting is skipped when the handler's
                    // looper thread is no longer alive.
                    if (listener != null && callbackHandler.getLooper().getThread().isAlive()) {
                        callbackHandler.post(PostedRunnable(22, listener, listenerInfo))
                    }
                    // The counter and executor are shared static state, changed only under
                    // releaseLock; with two releases pending, only the second to finish reaches 0
                    // and shuts the executor down.
                    synchronized(DefaultAudioSink.releaseLock) {
                        if (--DefaultAudioSink.pendingReleaseCount == 0) {
                            DefaultAudioSink.releaseExecutor.shutdown()
                            DefaultAudioSink.releaseExecutor = null
                        }
                    }
                }
            }
            1 -> {
                val schedule = first as EventScheduler
                val request = second as TransportRequest
                val backendId = request.backendName
                val responseListener = third as ScheduleCallback
                val event = fourth as EventPayload
                try {
                    val backend = schedule.backendRegistry.get(backendId)
                    // An unknown backend name is reported to the callback as an
                    // IllegalArgumentException instead of being thrown.
                    if (backend == null) {
                        val message = "Transport backend '$backendId' is not registered"
                        EventScheduler.LOGGER.warning(message)
                        responseListener.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The backend decorates the event before it is persisted inside the
                        // guard's critical section; the callback gets null only after that
                        // returns.
                        val decoratedEvent = (backend as DefaultBackend).decorate(event)
                        (schedule.guard as EventStoreGuard).runCriticalSection(PersistEventTask(schedule, request, decoratedEvent, 1))
                        responseListener.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Exceptions from lookup, decoration or persisting are logged and handed to
                    // the callback, so failures reach it instead of escaping run.
                    EventScheduler.LOGGER.warning("Error scheduling event ${e.message}")
                    responseListener.onSchedule(e)
                }
            }
            2 -> {
                val editPanel = first as EditPanelFragment
                val app = second as GlobalClass
                val tilesView = third as LottieAnimationView
                val loadTypeface = fourth as String?

                val db = AppDatabase.create(editPanel.requireContext())
                val dao = db.rawTemplateDao()
                Log.i("EditPenal", "setEffect: " + editPanel.effectId)
                // effectId must be set before this task runs; this line is outside the try, so a
                // null here escapes run.
                val model = dao.getById(editPanel.effectId!!)
                try {
                    val encryptionManager = PayloadCipher(20)
                    // model.pro is read only when app.pro is true, and must then be non-null.
                    val applyDecryptedMetaPayload = app.pro && model.pro!!
                    if (applyDecryptedMetaPayload) {
                        // The key is the prefix joined with the suffix; the decrypted text
                        // replaces the model's metaEditTexts.
                        var SMBLocation = PayloadKeyPrefix.get()
                        SMBLocation = "${SMBLocation}${PayloadKeySuffix.get()}";
                        model.metaEditTexts = MetaEditTextTC.getMetaEditTexts(encryptionManager.decrypt(model.metaEditTextPayload, SMBLocation))
                    }
                    // The last argument is true only while the panel has not yet loaded a
                    // template.
                    val renderer = TileEditor(
                        editPanel.requireContext(),
                        tilesView,
                        editPanel.dynamicLayout!!,
                        model,
                        !editPanel.templateLoaded
                    )
                    editPanel.templateRenderer = renderer
                    // A given typeface goes straight to the renderer; without one, a task for the
                    // model is posted to the UI thread, or skipped if the fragment has no
                    // activity.
                    if (loadTypeface != null) {
                        renderer.typeface = loadTypeface
                    } else {
                        editPanel.activity?.runOnUiThread(PostedRunnable(26, editPanel, model))
                    }
                    // Showing the template is posted after the typeface step; requireActivity
                    // throws when the fragment is detached, and the catch below logs that.
                    editPanel.requireActivity().runOnUiThread(TemplateShowTask(1,editPanel))
                } catch (
                    e: Exception
                ) {
                    Log.i("EditPenal", "init: " + e.message)
                    e.printStackTrace()
                }
                db.close()
            }
            else -> {
                val properties = first as JSONObject
                val eventName = second as String
                val listener = third as ClickPredictionListener
                val tag = fourth as String?
                if (CrashGuard.isBlocked(ClickPredictionListener::class.java)) {
                    return
                }
                try {
                    try {
                        // The app name is lowercased with the default locale.
                        val appName =
                            Utility.getAppName(FacebookSdk.getApplicationContext())
                                .lowercase(Locale.getDefault())
                        val denseFeatures = FeatureBuilder.buildDenseFeatures(appName, properties)
                        val textFeature = FeatureBuilder.buildTextFeature(eventName, listener.screenName, appName)
                        // With null dense features no prediction runs; the text feature combines
                        // event name, screen name and app name.
                        if (denseFeatures != null) {
                            // One dense and one text feature go in as single-element arrays, so
                            // the first result belongs to this event.
                            val predictionResults = PredictionModels.predict(ModelTask.MTML_APP_EVENT_PREDICTION, arrayOf(denseFeatures), arrayOf(textFeature))
                            if (predictionResults != null) {
                                val result = predictionResults[0]
                                PredictionProcessor.process(tag, result)
                                // Every result reaches the processor with the tag, but only
                                // results other than "other" are recorded in history.
                                if (result != "other") {
                                    PredictionHistory.record(result, eventName, denseFeatures)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Prediction failures are ignored.
                    }
                } catch (t: Throwable) {
                    // The inner catch swallows Exceptions, so only other Throwables, such as
                    // Errors, reach CrashGuard here.
                    CrashGuard.handle(t, ClickPredictionListener::class.java)
                }
            }
        }
    }
}
