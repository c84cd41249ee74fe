/*
 * Leaves all binding to ArrayAdapter, which puts each String into the row's TextView, so with this
 * constructor the item layout's root must be a TextView or ArrayAdapter throws.
 */
package com.brivofen.hs.carlot.cityselecter.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Grid of city names (hot cities, search history). The item layout's root is the TextView that
 * shows the name.
 */
public class CityAdapter extends ArrayAdapter<String> {

    public CityAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }
}
