/*
 * Pairs a key and a value in public mutable fields, both set together by the constructor.
 */
package com.dravizo.library.baseconfig.common.helper;

/**
 * 对象键值类。
 *
 */
public class KeyValue<K, V> {
    public K key;
    public V value;

    public KeyValue(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
