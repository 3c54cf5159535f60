package io.actions

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composer
import androidx.fragment.app.Fragment
import com.evnovik.typography.MainActivity
import com.evnovik.typography.Template.Template
import com.evnovik.typography.fragment.TemplatePayload
import com.evnovik.typography.models.GlobalClass
import com.google.firebase.analytics.FirebaseAnalytics

/** The template the sheet shows, as "Use" hands it on. */
class TemplateSelectionState(val payload: TemplatePayload?)

/** A category of the categories list, as its icon opens it. */
class IconCategory(val title: String, val id: Int)

/** A template payload as the editor takes it; none without its animation data. */
object TemplateMapper {
    fun toTemplate(payload: TemplatePayload): Template? = payload.data?.let { Template(payload._id, it).apply { pro = payload.pro; aspectRatio = payload.ratio; assets = payload.assets ?: emptyList() } }
}

/** The analytics of the template launch. */
class AnalyticsAction(val kind: Int, val analytics: FirebaseAnalytics)

/** Opens the editor (MainActivity) with the chosen template's id. */
class TemplateLaunchTask(
    val template: Template, val globalClass: GlobalClass, val analytics: FirebaseAnalytics, val action: AnalyticsAction,
    val activity: Activity, val kind: Int,
) : Runnable {
    override fun run() {
        activity.startActivity(Intent(activity, MainActivity::class.java).putExtra("MAIN_ACTIVITY_EFFECT_ID", template.tileId))
    }
}

/** An icon row: a drawable and its description. */
class IconItem(val label: Int, val thumbnailUrl: String?)

/** The template's video preview. */
object VideoPreviews {
    @JvmStatic fun preview(url: String?, composer: Composer, changed: Int) = composer.emit("VideoPreview", image = url)
}

/** The editor's video background panel. */
class BackgroundPanelFragment : Fragment()
