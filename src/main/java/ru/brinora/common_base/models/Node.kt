package ru.brinora.common_base.models

/** A key with the value found for it, if any. */
data class Node<K, V>(val key: K, val value: V?)
