/*
 * Keeps values in an access-ordered LinkedHashMap along with a running total of their weights,
 * which the weight function computes. put takes off the weight of any value it replaces and adds
 * the new one. It then drops the eldest entries until both the weight limit and the count limit
 * hold, while get moves an entry to the newest end.
 */
package com.quanolor.aioachat.ui.chat;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * 加权 LRU：条目有 [weight]，总权重超 [maxWeight] 或条数超
 * [maxEntries] 就按最久未用逐个驱逐；单条权重超过 [maxWeight] 的不入缓存。
 *
 * 不自己加锁，由调用方保证串行访问。
 */
public final class WeightedLruCache<K, V> {
    public static final int $stable = 8;
    private long total;
    private final int maxWeight;
    private final int maxEntries;
    private final Function1 weight;
    private final LinkedHashMap<K, V> values;

    public WeightedLruCache(int maxWeight, int maxEntries, Function1 weight) {
        this.maxWeight = maxWeight;
        this.maxEntries = maxEntries;
        this.weight = weight;
        // 按访问顺序排列，迭代起点即最久未用
        values = new LinkedHashMap<>(16, 0.75F, true);
    }

    public final void clear() {
        values.clear();
        // Resetting total together with the map keeps it equal to the sum of the stored weights.
        total = 0L;
    }

    public final V get(K key) {
        return values.get(key);
    }

    public final void put(K key, V value) {
        // Removing first puts the key back at the newest end and lets the old weight come off
        // total; if the new value is too heavy, the key is left absent rather than keeping its old
        // value.
        V previous = values.remove(key);
        if (previous != null) {
            this.total -= ((Number) weight.invoke(previous)).longValue();
        }
        if (((Number) weight.invoke(value)).intValue() <= maxWeight) {
            values.put(key, value);
            this.total += ((Number) weight.invoke(value)).longValue();
            Iterator<Map.Entry<K, V>> iterator = values.entrySet().iterator();
            // Iteration starts at the eldest entry: with maxWeight 10 holding A(4) and B(5),
            // putting C(3) gives 12, so A is removed and total becomes 8.
            while ((this.total > maxWeight || values.size() > maxEntries) && iterator.hasNext()) {
                this.total -= ((Number) weight.invoke(iterator.next().getValue())).longValue();
                iterator.remove();
            }
            return;
        }
    }
}
