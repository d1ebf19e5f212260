// Stand-in for the libGDX engine: Array. `size` and `c` (its obfuscated name) always hold the same count.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.math.MathUtils;
import java.util.Arrays;
import java.util.Objects;

public class Array<T> {
    private Object[] items = new Object[16];
    public int size, c;

    public void add(T value) {
        insert(size, value);
    }

    public void a(T value) {
        add(value);
    }

    @SafeVarargs
    public final void b(T... values) {
        for (T value : values) add(value);
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        return (T) items[index];
    }

    public void insert(int index, T value) {
        if (index > size) throw new IndexOutOfBoundsException("index can't be > size: " + index + " > " + size);
        // Doubles the capacity when full, where libGDX grows to max(8, size * 1.75). Only the
        // capacity differs, never the contents or their order.
        if (size == items.length) items = Arrays.copyOf(items, size * 2);
        System.arraycopy(items, index, items, index + 1, size - index);
        items[index] = value;
        c = ++size;
    }

    public T m(int index) {
        T value = get(index);
        System.arraycopy(items, index + 1, items, index, size - index - 1);
        items[--size] = null;
        c = size;
        return value;
    }

    public int indexOf(T value, boolean identity) {
        for (int i = 0; i < size; i++) {
            if (identity ? items[i] == value : Objects.equals(items[i], value)) return i;
        }
        return -1;
    }

    public boolean contains(T value, boolean identity) {
        return indexOf(value, identity) >= 0;
    }

    public boolean removeValue(T value, boolean identity) {
        int index = indexOf(value, identity);
        if (index < 0) return false;
        m(index);
        return true;
    }

    public void shuffle() {
        for (int i = size - 1; i > 0; i--) {
            int other = MathUtils.g(i);
            Object value = items[i];
            items[i] = items[other];
            items[other] = value;
        }
    }

    public void r() {
        shuffle();
    }
}
