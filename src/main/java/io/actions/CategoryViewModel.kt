package io.actions

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.evnovik.typography.CategoryQuery
import kotlinx.coroutines.Job

/** Model da View no padrão MVVM responsável por carregar modelos
 * relacionados a uma categoria.
 * */
class CategoryViewModel(
    application: Application?,
    val categoryId: String
) : ApplicationViewModel(application!!) {

    lateinit var loadJob: Job

    /** Carrega a lista de templates baseada pelo ID da categoria
     * informado no contrutor
     * atualiza os estados
     * */
    suspend fun loadTemplates() {

        setState(CategoryActivityState.LOADING, null)

        try {
            val service = ServerConfig.templateService()
            val query = CategoryQuery(categoryId)

            val response = FetchTemplatesUseCase(service, query).execute()

            if(response.hasErrors()) {
                if (response.errors!!.size > 0) {
                    // Erros retornados pelo servidor
                    Handler(Looper.getMainLooper()).post {
                        setState(CategoryActivityState.ERROR, response.errors)
                    }
                } else {
                    // Não houve retorno mas tb sem erros
                    Handler(Looper.getMainLooper()).post {
                        setState(CategoryActivityState.SUCCESS_EMPTY, null);
                    }
                }
            } else {
                val templates = response.data!!.category.categoryPayload.templates

                val payloads = mutableListOf<Any?>()
                templates.forEach {
                    payloads.add(it.templatePayload)
                }

                Handler(Looper.getMainLooper()).post {
                    setState(CategoryActivityState.SUCCESS, payloads)
                }
            }
        } catch (ne: NetworkException) {
            Handler(Looper.getMainLooper()).post {
                setState(CategoryActivityState.ERROR, null)
            }
        }
    }
}
