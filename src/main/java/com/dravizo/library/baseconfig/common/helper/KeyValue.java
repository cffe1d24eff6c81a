package com.dravizo.library.baseconfig.common.helper;

/**
 * 对象键值类。
 *
 */
public class KeyValue<T> {
    public String key;
    public T value;

    public KeyValue(String key, T value) {
        this.key = key;
        this.value = value;
    }
}
