/*
 * String helpers that summarise ICE candidates found in SDP text. candidateType extracts a
 * candidate's type token and normalizeCandidateType limits it to four known types.
 * candidateSummary turns an SDP into sorted type counts, sdpCandidateCount counts candidate lines,
 * and formatCandidateEntry renders one count as key=value.
 */
package com.quanolor.aioachat.call;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import unnamed.CandidateLambda;
import unnamed.CollectionBuilders;
import unnamed.FilteredSequence;
import unnamed.IntCounter;
import unnamed.IterableJoining;
import unnamed.KeyGrouping;
import unnamed.MappedSequence;
import unnamed.MutableEntryMarker;
import unnamed.ReadOnlyMarker;
import unnamed.SequencePredicate;
import unnamed.StringLineIterator;
import unnamed.StringMatching;
import unnamed.StringSequence;
import unnamed.TextSplitting;
import unnamed.TypeChecks;
import unnamed.ValueSequence;

public final class CallManagerKt {
   /**
    * Returns the token after "typ", or null when "typ" is missing or is the last token; for "...
    * 5000 typ host" the result is "host".
    */
   public static final String candidateType(String candidate) {
      candidate.getClass();
      List parts = TextSplitting.split(candidate, new String[]{" "});
      Integer index = parts.indexOf("typ");
      if (!(index >= 0) || index + 1 >= parts.size()) {
         index = null;
      }

      return index != null ? (String)parts.get(index + 1) : null;
   }

   public static final String candidateSummary(String sdp) {
      sdp.getClass();
      FilteredSequence candidateLines = new FilteredSequence(new StringSequence(sdp, (byte)2), true, new CandidateLambda((byte)9));
      MappedSequence types = new MappedSequence(candidateLines, new CandidateLambda((byte)10), (byte)1);
      FilteredSequence presentTypes = new FilteredSequence(types, false, new SequencePredicate((byte)7));
      ValueSequence normalizedTypes = new MappedSequence(presentTypes, new CandidateLambda((byte)11), (byte)1);
      // The grouping keys each element by itself, so the loop below counts equal type strings.
      KeyGrouping grouping = new KeyGrouping() {
         @Override
         public Object keyOf(Object element) {
            return (String)element;
         }

         @Override
         public Iterator<String> sourceIterator() {
            return normalizedTypes.iterator();
         }
      };

      // count occurrences of each candidate type
      LinkedHashMap counts = new LinkedHashMap<>();
      Iterator sourceIterator = grouping.sourceIterator();

      while(sourceIterator.hasNext()) {
         Object key = grouping.keyOf(sourceIterator.next());
         Object counter = counts.get(key);
         // A counter is created the first time a key is seen and incremented every time it is
         // seen; for the types host, relay, host the map ends as host 2, relay 1.
         if (counter == null && !counts.containsKey(key)) {
            counter = new IntCounter();
         }

         IntCounter acc = (IntCounter)counter;
         acc.count++;
         counts.put(key, acc);
      }

      for (Map.Entry entry : (Set<Map.Entry>)counts.entrySet()) {
         if (entry instanceof ReadOnlyMarker && !(entry instanceof MutableEntryMarker)) {
            TypeChecks.throwCastFailure(entry, "kotlin.collections.MutableMap.MutableEntry");
            throw null;
         }

         // Each IntCounter is then replaced in place by its plain int count.
         entry.setValue(((IntCounter)entry.getValue()).count);
      }

      Map typeCounts = TypeChecks.asMutableMap(counts);
      // With no counted types, a fixed placeholder string is returned instead of an empty one.
      if (typeCounts.isEmpty()) {
         return "无候选";
      } else {
         // Copying into a TreeMap sorts by type name, so the output does not depend on line order:
         // host always comes before relay.
         Set sorted = new TreeMap<>(typeCounts).entrySet();
         return IterableJoining.joinToString((Iterable)sorted, ",", null, null, new CandidateLambda((byte)12), 30);
      }
   }

   public static final boolean isCandidateLine(String $this$isCandidateLine) {
      $this$isCandidateLine.getClass();
      // Matches the prefix without the trailing colon that sdpCandidateCount requires.
      return StringMatching.startsWith($this$isCandidateLine, "a=candidate", false);
   }

   public static final String normalizeCandidateType(String value) {
      value.getClass();
      // Known values pass through unchanged, and anything else, such as "xyz", becomes "unknown";
      // the set is rebuilt on every call.
      return CollectionBuilders.setOfValues(new String[]{"host", "srflx", "prflx", "relay"}).contains(value) ? value : "unknown";
   }

   static final int sdpCandidateCount(String $this$sdpCandidateCount) {
      $this$sdpCandidateCount.getClass();
      StringLineIterator lines = new StringLineIterator($this$sdpCandidateCount);
      int count = 0;

      while (lines.hasNext()) {
         // The count is checked after each increment; wrapping past Integer.MAX_VALUE to a
         // negative value throws ArithmeticException.
         if (StringMatching.startsWith((String)lines.next(), "a=candidate:", false) && ++count < 0) {
            throw new ArithmeticException("Count overflow has happened.");
         }
      }

      return count;
   }

   public static CharSequence formatCandidateEntry(Map.Entry it) {
      it.getClass();
      Object key = it.getKey();
      Object value = it.getValue();
      // For key host and value 2 this yields host=2.
      return key + "=" + value;
   }
}
