/*
 * Lets a list entry report its view type, subtype and id.
 */
package com.meldelin.listener;

public interface IAdapterItem {
	public int getViewType();
	public int getViewSubType();
	public long getId();
	
}
