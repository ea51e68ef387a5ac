/*
 * List operations on an item store, which BaseListAdapter implements over its ArrayList without
 * sending any change notification itself.
 */
package com.valrevo.maimovie.base.adapter;

import java.util.List;

public interface ListModel<T> {

    void add(T item);

    void clear();

    int size();

    void addAll(List<T> ts);

    T get(int position);

    void setAll(List<T> ts);

    int indexOf(T item);

    T remove(int position);

    List<T> getAll();

    int getItemCount();
}
