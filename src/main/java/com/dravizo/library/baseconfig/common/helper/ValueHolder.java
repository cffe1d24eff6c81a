/*
 * Wraps one value in a public field, so every holder of the same wrapper sees it when it is
 * replaced.
 */
package com.dravizo.library.baseconfig.common.helper;

/**
 * 对象值类。
 *
 */
public class ValueHolder<T> {
    public T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
