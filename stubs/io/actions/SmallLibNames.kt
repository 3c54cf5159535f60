// Stands in for small library types of unclear origin: a protobuf-style field reader, a GMS binder proxy base, a feature set base and Material3 dimension tokens.
package io.actions

import android.os.IBinder
import android.os.IInterface

interface CodecOptions
class CodecResult

interface AuthService : IInterface
open class BinderProxy(val remote: IBinder) : IInterface { override fun asBinder(): IBinder = remote }

open class FeatureSet

object DimensionTokens {
    @JvmField val compactSize = 40f
    @JvmField val baseSize = 48f
    @JvmField val largeSize = 56f
}
