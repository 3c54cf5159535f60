// Stand-ins for androidx.profileinstaller's names (diagnostics, profile versions) and the unidentified loader's defaults.
package io.actions

interface ProfileDiagnostics {
    fun reportCompressed()
    fun onResultReceived(code: Int, data: Any?)
}

/** The profile file format version written for each platform range. */
object ProfileVersions {
    val FOR_N = byteArrayOf(48, 48, 49, 0)
    val FOR_O = byteArrayOf(48, 48, 53, 0)
    val FOR_O_MR1 = byteArrayOf(48, 48, 57, 0)
    val FOR_P = byteArrayOf(48, 49, 48, 0)
    val FOR_S = byteArrayOf(48, 49, 53, 0)
}

class LoaderConfig

object DefaultExtras {
    val EMPTY: java.io.Serializable = HashMap<String, Any?>()
}

object EagerStart {
    val DEFAULT = Any()
}

object InitialState {
    val NONE = Any()
}
