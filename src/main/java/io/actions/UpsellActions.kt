package io.actions

import android.content.Context
import android.content.Intent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import com.evnovik.typography.R
import com.evnovik.typography.ui.proPurchase.ProPurchaseActivity
import com.evnovik.typography.ui.singleCategoryTemplate.ComposeSingleCategoryActivity

/** The premium card's button ([kind] 2; ComposeSupport2's ClickAction 3): opens the pro purchase screen, on the single-category screen through its unlock action. */
class ContextAction(private val context: Context, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = if (context is ComposeSingleCategoryActivity) MultiActionFunction(24, context, context.viewModel).invoke()
        else context.startActivity(Intent(context, ProPurchaseActivity::class.java))
}

/** The label of the premium card's button (ComposeSupport2's ButtonContent). */
object PremiumButtonContent : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        return Text(c, c.context!!.getString(R.string.upgrade))
    }
}
