// Stand-in for Compose runtime's SaveableStateRegistry: only its type is used here.
package androidx.compose.runtime.saveable

interface SaveableStateRegistry
