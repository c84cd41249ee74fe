/*
 * Keeps the rows and the inflater that subclasses need, and answers BaseAdapter's count, item and
 * id queries from mListData. The mutators replace, append, remove or overwrite rows, and each one
 * calls notifyDataSetChanged, so the list redraws without the caller doing it.
 */
package com.brivofen.hs.carlot.main;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter. Subclasses only write getView over mListData; every change made here
 * refreshes the list.
 */
public abstract class BAdapter<T> extends BaseAdapter {

	protected Context mAct;
	protected LayoutInflater mInflater;
	/**
	 * The rows: the list last given to setListData (callers keep using it), never null.
	 */
	protected List<T> mListData = new ArrayList<T>();
	/**
	 * Row clicks that the screen handles are sent here; set by setHandler.
	 */
	protected Handler handler;

	public BAdapter(Context context) {
		mAct = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public T getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when rows are removed, and BaseAdapter's
		// hasStableIds stays false.
		return position;
	}

	/**
	 * Shows the given list as the rows. null clears the list.
	 */
	public void setListData(List<T> list) {
		mListData = list != null ? list : new ArrayList<T>();
		notifyDataSetChanged();
	}

	/**
	 * Appends rows. null adds nothing.
	 */
	public void addListData(List<T> list) {
		if (list != null) {
			// Appends to the current list in place, and that list may be the one a caller passed
			// to setListData.
			mListData.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void removeListData(int position) {
		mListData.remove(position);
		notifyDataSetChanged();
	}

	public void setChangeData(int position, T data) {
		mListData.set(position, data);
		notifyDataSetChanged();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
