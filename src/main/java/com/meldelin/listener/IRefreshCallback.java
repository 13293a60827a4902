/*
 * Single-method callback that tells its implementer a refresh is needed.
 */
package com.meldelin.listener;

public interface IRefreshCallback {
	public void needRefresh();
}
