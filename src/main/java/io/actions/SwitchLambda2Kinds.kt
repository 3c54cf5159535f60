package io.actions

import com.evnovik.typography.ui.home.tabs.elementTab.ElementTypeVm

/** The signed-in user as the home screen hears of it (SwitchLambda2 kind 27): the name, the login's errors and its hint. */
class User(@JvmField val name: String?, @JvmField val errors: List<String>?, @JvmField val hint: String?)

/** Kind 22's block: the element page's loading state. */
class UpdateStateBlock(val vm: ElementTypeVm, val loading: Boolean, completion: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        vm.uiState.value = vm.uiState.value.copy(loading = loading)
        return Unit
    }
}
