/*
 * Carries decoded audio as float samples together with their sample rate.
 */
package com.quanolor.aioachat.recognition

internal data class DecodedAudio(val samples: FloatArray, val sampleRate: Int)
