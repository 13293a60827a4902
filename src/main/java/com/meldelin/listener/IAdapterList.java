/*
 * Returns the row View for an item type, given a reusable convertView and its parent.
 */
package com.meldelin.listener;

import android.view.View;
import android.view.ViewGroup;

public interface IAdapterList {
	public View onItemChanged(int nType, View convertView, ViewGroup parent);
}
