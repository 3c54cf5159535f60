// Stands in for androidx.transition's Transition: the one method a posted runnable calls.
package androidx.transition

abstract class Transition { open fun iXT2ys() {} }
