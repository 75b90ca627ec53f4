package ru.brinora.common_base.utils;

import java.util.Map;

/**
 * Небольшой набор вспомогательных совместимых методов для работы с {@link java.util.Map}.
 *
 */
public final class MapCompat {

  private MapCompat() {}

  public static <K,V> V getOrDefault(Map<K, V> map, K key, V defaultValue) {
    V result = map.get(key);
    // Separates a key mapped to null, which returns null, from an absent key, which returns
    // defaultValue.
    boolean containsKey = result != null || map.containsKey(key);
    return containsKey ? result : defaultValue;
  }
}
