package io.actions

/** An operation input that is either sent with a value (Present) or left out (Absent). */
sealed class Optional<out V>

class Present<V>(val value: V) : Optional<V>()

object Absent : Optional<Nothing>()
