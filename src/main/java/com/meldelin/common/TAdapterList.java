/*
 * A generic form of the same adapter: a typed list of IAdapterItem subtypes whose ids and view
 * types drive BaseAdapter, with row views built by the IAdapterList listener. The list methods
 * never call notifyDataSetChanged, so callers must call it themselves. View types must stay
 * between 0 and the type count minus one.
 */
package com.meldelin.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldelin.listener.IAdapterItem;
import com.meldelin.listener.IAdapterList;

import java.util.ArrayList;
import java.util.List;

public class TAdapterList<T extends IAdapterItem> extends BaseAdapter {

	private List<T> mDatas	= null;
	private IAdapterList mAdapterListener = null;
	
	private int mTypes = 1;
	
	public TAdapterList(IAdapterList hAdapterListener, int nTypeCount) {
		mAdapterListener = hAdapterListener;
		mTypes = nTypeCount;
		mDatas = new ArrayList<T>() ;
		// Clamps the type count to at least 1, because BaseAdapter needs one or more view types.
		if(mTypes < 1)
			mTypes = 1;
	}
	
	public void addItem(T hItem) {
		mDatas.add(hItem);
	}
	/**
	 * Stores the caller's list itself, which may be any List implementation; with a fixed-size or
	 * unmodifiable list, addItem and removeItem throw.
	 */
	public void setDataList(List<T> dataList){
		mDatas = dataList;
	}
	public void addItem(int nIndex,T hItem) {
		mDatas.add(nIndex,hItem);
	}
	public void removeAll(){
		mDatas.clear();
	}
	public void removeItem(int nIndex){
		mDatas.remove(nIndex);
	}
	public void removeItem(T hItem){
		mDatas.remove(hItem);
	}
	
	public T getItemByType(int type){
		for(T temp:mDatas){
			if(temp.getViewType()==type){
				return temp;
			}
		}
		
		return null;
	}
	
	
	
	public final List<T> getDataList() {
		return mDatas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
    	IAdapterItem hItem = mDatas.get(position);
		return hItem.getId();
	}
	
	public int getItemViewSubType(int position) {
		IAdapterItem hItem = mDatas.get(position);
		return hItem.getViewSubType();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mAdapterListener.onItemChanged(position, convertView, parent);
	}
	@Override
	public int getItemViewType(int position) {
    	IAdapterItem hItem = mDatas.get(position);
		return hItem.getViewType();
	}
	
	@Override
	public int getViewTypeCount() {
		return mTypes;
	}


}
