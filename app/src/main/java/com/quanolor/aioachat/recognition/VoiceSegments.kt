package com.quanolor.aioachat.recognition

/**
 * 在每段末尾五秒内寻找能量最低点作为断点，把长录音切成不超过 30 秒的片段。
 *
 * Returns consecutive ranges that cover all samples, each at most 30 s long. Empty input gives
 * an empty list, and a non-positive sampleRate fails.
 */
internal fun voiceSegments(samples: FloatArray, sampleRate: Int): List<IntRange> {
    require(sampleRate > 0)
    val segments = mutableListOf<IntRange>()
    // The window is 20 ms of audio; for example, 16000 Hz gives 320 samples.
    val window = maxOf(1, sampleRate / 50)
    val maxSegmentSamples = sampleRate * 30
    var start = 0
    while (start < samples.size) {
        var end = minOf(start + maxSegmentSamples, samples.size)
        // Only a segment with more audio after it gets a cut point; the last one ends at the
        // array end.
        if (end < samples.size) {
            // Searches the final 5 s but never before start + window. At 16000 Hz the end is
            // start + 480000 and the search begins at end − 80000. minBy keeps the earliest of
            // equal energies, since only strictly lower energy replaces the cut.
            end = (maxOf(start + window, end - sampleRate * 5) until end step window).minBy { candidate ->
                var energy = 0.0
                for (k in candidate until minOf(candidate + window, samples.size)) energy += samples[k] * samples[k]
                energy
            }
        }
        segments.add(start until end)
        // The next segment starts exactly where this one was cut.
        start = end
    }
    return segments
}
