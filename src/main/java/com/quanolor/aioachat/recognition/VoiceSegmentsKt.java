/*
 * Splits a sample array into consecutive ranges of at most 30 seconds each. When audio remains
 * after a full step, the cut moves to the quietest 20 ms window near the end of that step. The
 * next range starts exactly at the cut, so ranges neither overlap nor leave gaps, and an empty
 * array yields an empty list.
 */
package com.quanolor.aioachat.recognition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.IntIterator;
import unnamed.IntProgressionIterator;
import unnamed.MathUtil;
import unnamed.Preconditions;
import unnamed.SampleRange;

/**
 * 在每段末尾五秒内寻找能量最低点作为断点，把长录音切成不超过 30 秒的片段。
 */
public final class VoiceSegmentsKt {
    public static final List<SampleRange> voiceSegments(final float[] samples, final int sampleRate) {
        if (sampleRate <= 0) {
            Preconditions.failRequirement("Failed requirement.");
            return null;
        }
        final List<SampleRange> segments = new ArrayList<>();
        // At 16000 Hz, window is 320 samples, a full step is 480000 samples, and the search covers
        // the last 80000 of them.
        int window = Math.max(1, sampleRate / 50);
        int maxSegmentSamples = sampleRate * 30;
        int start = 0;
        while (start < samples.length) {
            int end = Math.min(start + maxSegmentSamples, samples.length);
            if (end < samples.length) {
                // Starting at least one window past start means every cut lies beyond start, so
                // the loop always advances.
                int searchStart = Math.max(start + window, end - (sampleRate * 5));
                Iterator iterator = MathUtil.step(MathUtil.range(searchStart, end), window).iterator();
                IntProgressionIterator progression = (IntProgressionIterator) iterator;
                if (!progression.hasNext) {
                    Preconditions.fail();
                    return null;
                }
                IntIterator intIterator = (IntIterator) iterator;
                end = intIterator.nextInt();
                if (progression.hasNext) {
                    int frameEnd = Math.min(end + window, samples.length);
                    double lowestEnergy = 0.0d;
                    // Energy is the sum of squared samples over one window starting at the
                    // candidate, clipped at the end of the array.
                    for (int k = end; k < frameEnd; k++) {
                        lowestEnergy += samples[k] * samples[k];
                    }
                    do {
                        int candidate = intIterator.nextInt();
                        int candidateEnd = Math.min(candidate + window, samples.length);
                        double energy = 0.0d;
                        for (int k = candidate; k < candidateEnd; k++) {
                            energy += samples[k] * samples[k];
                        }
                        // Only a strictly lower energy moves the cut, so among equally quiet
                        // windows the earliest one wins.
                        if (Double.compare(lowestEnergy, energy) > 0) {
                            end = candidate;
                            lowestEnergy = energy;
                        }
                    } while (progression.hasNext);
                }
            }
            segments.add(MathUtil.range(start, end));
            start = end;
        }
        return segments;
    }
}
