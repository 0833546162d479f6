/*
 * Set view over a HashMapCore: kind 0 exposes entries, any other kind exposes keys, and size,
 * clear and iteration pass straight to the map, with the iterator getting kind 0 or 1. Entry
 * membership and removal look up the key's node with map.find, treat a ClassCastException from
 * that lookup as absent, and then require the node's value to equal the entry's value by
 * Objects.equals.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapView extends AbstractSet {
  public final byte kind;
  public final HashMapCore map;

  public MapView(HashMapCore map, byte kind) {
    this.kind = kind;
    this.map = map;
  }

  public void clear() {
    switch (kind) {
      case 1:
        map.clear();
        break;
      default:
        map.clear();
        break;
    }
  }

  public boolean contains(Object o) {
    switch (kind) {
      case 0:
        if (o instanceof Map.Entry) {
          Map.Entry e = (Map.Entry) o;
          Object key = e.getKey();
          Node candidate = null;
          // A null key is never looked up, so an entry with a null key is never contained.
          if (key != null) {
            try {
              candidate = map.find(key, false);
            } catch (ClassCastException ignored) {
              candidate = null;
            }
          }
          return candidate != null && Objects.equals(candidate.value, e.getValue());
        }
        return false;
      default:
        return map.containsKey(o);
    }
  }

  public Iterator iterator() {
    return switch (kind) {
      case 0 -> new MapIterator(map, (byte) 0);
      default -> new MapIterator(map, (byte) 1);
    };
  }

  public boolean remove(Object o) {
    switch (kind) {
      case 0:
        if (o instanceof Map.Entry) {
          Map.Entry entry = (Map.Entry) o;
          Object key = entry.getKey();
          Node match = null;
          if (key != null) {
            try {
              match = map.find(key, false);
            } catch (ClassCastException ignored) {
              match = null;
            }
          }
          Node matchedValue = null;
          if (match != null && Objects.equals(match.value, entry.getValue()))
            matchedValue = match;
          if (matchedValue != null) {
            map.remove(matchedValue, true);
            return true;
          }
        }
        return false;
      default:
        Node target = null;
        // Key removal reports whether a node was found, so a null or uncastable key returns false
        // without touching the map.
        if (o != null) {
          try {
            target = map.find(o, false);
          } catch (ClassCastException ignored) {
          }
        }
        if (target != null)
          map.remove(target, true);
        return target != null;
    }
  }

  public int size() {
    switch (kind) {
      case 1:
        return map.size;
      default:
        return map.size;
    }
  }
}
