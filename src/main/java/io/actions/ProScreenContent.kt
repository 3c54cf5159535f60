package io.actions

import android.app.Activity
import androidx.compose.foundation.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.clickable
import androidx.compose.ui.testTag
import androidx.compose.ui.window.Dialog
import com.evnovik.typography.R

/** What the purchase screen's sections read: its activity and view model. */
class ProScreenState(val activity: Activity, val viewModel: BaseViewModel)

/** One line of the pro feature list, with an optional note. */
class FeatureRow @JvmOverloads constructor(val label: String, val note: String? = null)

/** Full-width spans of the purchase grid's header and footer. */
object GridSpans {
    @JvmField val HEADER: Any = GridSpan.ERROR
    @JvmField val FOOTER: Any = GridSpan.ERROR
}

/** Header (part 0: title and the product cards) and footer (part 1: Buy, the login dialog, privacy policy) of the purchase screen. */
class ProSectionContent(private val state: ProScreenState, private val part: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        val vm = state.viewModel
        val activity = state.activity
        if (part == 0) {
            Text(composer, activity.getString(R.string.choose_plan))
            val selection = collectAsState(vm.selectedSkuFlow()!!, composer).value
            for (sku in Sku.values()) {
                val product = selection.products[sku.id] ?: continue
                val mod = Modifier.testTag(sku.id).then(Modifier.Setting("selected", sku == selection.sku))
                Card(composer, mod.clickable { vm.onSkuSelected(sku, activity) }) {
                    Text(composer, product.title)
                    Text(composer, product.subtitle)
                    Text(composer, product.monthly)
                    product.startingPrice?.let { Text(composer, it) }
                    product.bestValue?.let { Text(composer, it) }
                }
            }
        } else {
            Button(composer, { vm.onBuyClicked(activity); vm.onSkuBuy(activity) }) { Text(composer, activity.getString(R.string.buy)) }
            // Buy while logged out opens the login screen in a dialog, over the activity's LoginState.
            if (vm.loginDialogState()!!.value) Dialog(composer, { vm.loginDialogState()!!.value = false }) { AppUtils2.LoginAppBar(null, composer, 0) }
            TextButton(composer, { vm.onPrivacyPolicy(activity) }) { Text(composer, activity.getString(R.string.privacy_policy)) }
        }
        return Unit
    }
}

/** Grid items of [kind] 2: one feature row per item of [rows]. */
class FeatureRowsContent(private val kind: Int, private val rows: List<*>) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, index: Any?, c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        val row = rows[index as Int] as FeatureRow
        Row(composer, Modifier.testTag("feature")) {
            Text(composer, row.label)
            row.note?.let { Text(composer, it) }
        }
        return Unit
    }
}
