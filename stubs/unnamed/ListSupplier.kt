// Stands in for OkHttp's list-supplier lambda (kind 21: a handshake's peer certificates).
package unnamed

class ListSupplier(val kind: Int, val list: List<*>) : () -> List<*> { override fun invoke() = list }
