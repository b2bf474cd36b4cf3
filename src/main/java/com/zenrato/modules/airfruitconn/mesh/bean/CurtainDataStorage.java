/*
 * Declares a list-like store for one item type: adding, lookup by equality, index or a named
 * field's value, removal, size and clearing.
 */
package com.zenrato.modules.airfruitconn.mesh.bean;

import java.util.List;

public interface CurtainDataStorage<E> {
    void add(E data);

    void add(E data, int position);

    void add(List<E> dataList);

    boolean add(E networking, boolean remove);

    boolean contains(E item);

    boolean contains(String field, Object value);

    void clear();

    E get(int position);

    E get(String field, Object value);

    List<E> get();

    boolean isEmpty();

    void remove(int position);

    void remove(E data);

    int size();
}
