/*
 * Keeps items in one ArrayList and builds the store on it: single-item adds skip anything already
 * present by equals, while the list add copies elements as given. Field lookups read a public
 * field by reflection from each item in list order and stop at the first whose value equals the
 * one asked for.
 */
package com.zenrato.modules.airfruitconn.mesh.bean;

import java.util.ArrayList;
import java.util.List;

public abstract class CurtainDataStorageImpl<E> implements CurtainDataStorage<E> {

    /**
     * The backing list, also returned directly by get(), so changes a caller makes to that list
     * change the store.
     */
    protected List<E> data = new ArrayList<E>();

    @Override
    public boolean add(E e, boolean allowDuplicates) {
    if (!contains(e)) {
        data.add(e);
        return true;
    }
        return false;
    }

    @Override
    public void add(E data) {
        if (!contains(data)) {
            this.data.add(data);
        }
    }

    @Override
    public void add(E data, int position) {
        // new items always go to the front of the list
        if (!contains(data)) {
            this.data.add(0, data);
        }
    }

    @Override
    public void add(List<E> dataList) {
        // Appends all elements without the duplicate check the single-item adds use, so repeated
        // items are kept.
        this.data.addAll(dataList);
    }

    @Override
    public boolean contains(E data) {
        return this.data.contains(data);
    }

    @Override
    public boolean contains(String field, Object value) {
        for (E item : data) {
            // An item lacking the field or refusing access is skipped and the scan moves on.
            // getField finds only public fields, declared or inherited; for a TelinkCurtain and
            // "meshAddress" it yields an Integer, so value 5 boxed as Integer matches but a Long 5
            // would not.
            try {
                Object temp = item.getClass().getField(field).get(item);
                if (temp != null && temp.equals(value)) {
                    return true;
                }
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            }
        }
        return false;
    }

    @Override
    public E get(String field, Object value) {
        for (E item : data) {
            try {
                Object temp = item.getClass().getField(field).get(item);
                if (temp != null && temp.equals(value)) {
                    return item;
                }
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            }
        }
        return null;
    }

    @Override
    public List<E> get() {
        return data;
    }

    @Override
    public E get(int position) {
        // Unlike remove(int), this throws IndexOutOfBoundsException for a position outside 0 to
        // size-1.
        return data.get(position);
    }

    @Override
    public void remove(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
        }
    }

    @Override
    public void remove(E data) {
        this.data.remove(data);
    }

    @Override
    public int size() {
        return data.size();
    }

    @Override
    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public void clear() {
        data.clear();
    }
}
