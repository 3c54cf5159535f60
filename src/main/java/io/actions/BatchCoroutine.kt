package io.actions

// Lambda suspendida que procesa la lista capturada
internal class BatchCoroutine(
    private val processor: RawPanelViewModel,
    private val items: List<String>?,
) {
    
    suspend fun invokeSuspend() {
        // Always processes the list captured at construction.
        processor.loadRawTemplates(items)
    }
}
