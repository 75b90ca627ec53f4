/*
 * Two recognition modes: a single pass, or continuous recognition.
 */
package ru.brinora.drivesafe.core.speech

enum class SpeechRecognitionType {
    ONCE, CONTINUOUSLY;
}
