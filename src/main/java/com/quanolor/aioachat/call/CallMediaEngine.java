/*
 * Contract for a call's media engine. Callers register callbacks for local candidates, state
 * changes and stats, toggle mute, update ICE servers and add remote candidates. They drive the
 * offer and answer exchange, including its restart variants, through methods that take a
 * SuspendContinuation and return Object.
 */
package com.quanolor.aioachat.call;

import com.quanolor.aioachat.core.data.repository.CallCandidate;
import com.quanolor.aioachat.core.data.repository.IceServers;

import java.util.List;

import kotlin.jvm.functions.Function1;

import unnamed.SuspendContinuation;

public interface CallMediaEngine {
   void close();

   Function1 getOnLocalCandidate();

   Function1 getOnStateChange();

   Function1 getOnStats();

   void setMuted(boolean muted);

   void setOnLocalCandidate(Function1 listener);

   void setOnStateChange(Function1 listener);

   void setOnStats(Function1 listener);

   void updateIceServers(IceServers iceServers);

   Object prepare(IceServers iceServers, SuspendContinuation continuation);

   void addRemoteCandidates(List<CallCandidate> candidates);

   Object acceptOffer(String sdp, SuspendContinuation continuation);

   Object createOffer(SuspendContinuation continuation);

   Object acceptAnswer(String sdp, SuspendContinuation continuation);

   Object restartOffer(SuspendContinuation continuation);

   Object acceptRestartOffer(String sdp, SuspendContinuation continuation);

   Object acceptRestartAnswer(String sdp, SuspendContinuation continuation);
}
