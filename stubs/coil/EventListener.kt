// Stands in for Coil's EventListener: only the no-op NONE listener.
package coil

interface EventListener {
    companion object { @JvmField val NONE = object : EventListener {} }
}
