// Stand-in for Compose foundation's PressGestureScopeImpl: a press's reset, release and cancel.
package androidx.compose.foundation.gestures

class PressGestureScopeImpl { fun reset() {}; fun release() {}; fun cancel() {} }
