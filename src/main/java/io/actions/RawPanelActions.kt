package io.actions

import android.os.Handler
import android.os.Looper
import com.evnovik.typography.RawTemplatesQuery

/** Sets the raw panel's state for a kind: 2 loading, 3 empty success, 4 error. */
class RawPanelUiAction(private val vm: ApplicationViewModel, private val kind: Int) : Runnable {
    override fun run() = vm.setState(
        when (kind) {
            2 -> CategoryActivityState.LOADING
            3 -> CategoryActivityState.SUCCESS_EMPTY
            else -> CategoryActivityState.ERROR
        }, null
    )
}

/**
 * Handles a raw templates response: built as (response, vm) it stores the templates and then
 * shows them on the main thread; built as (vm, response) it shows the response's errors.
 */
class RawPanelResponseAction private constructor(
    private val vm: RawPanelViewModel,
    private val response: ApiResponse<RawTemplatesQuery.Data>,
    private val success: Boolean
) : Runnable {
    constructor(response: ApiResponse<RawTemplatesQuery.Data>, vm: RawPanelViewModel) : this(vm, response, true)
    constructor(vm: RawPanelViewModel, response: ApiResponse<RawTemplatesQuery.Data>) : this(vm, response, false)

    override fun run() {
        if (!success) return vm.setState(CategoryActivityState.ERROR, response.errors)
        val templates = response.data?.rawTemplates.orEmpty().map { it.toRawTemplate() }
        vm.templateDao.insertAll(templates)
        Handler(Looper.getMainLooper()).post(TaskDispatcher(28, vm, templates))
    }
}
