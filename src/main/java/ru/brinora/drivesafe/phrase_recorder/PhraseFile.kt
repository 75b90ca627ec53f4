/*
 * Pairs a phrase file path with a flag marking an asset.
 */
package ru.brinora.drivesafe.phrase_recorder

class PhraseFile(val file: String, val isAssets: Boolean)
