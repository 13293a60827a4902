/*
 * Backs a list widget with IAdapterItem objects: the ids and view types come from the items
 * themselves, and each row view is built by the IAdapterList listener's onItemChanged. None of the
 * add, remove or replace methods calls notifyDataSetChanged, so the caller must do that after
 * changing the list. Every item's view type must fall between 0 and the type count minus one, as
 * BaseAdapter requires.
 */
package com.meldelin.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldelin.listener.IAdapterItem;
import com.meldelin.listener.IAdapterList;

import java.util.ArrayList;
import java.util.List;

public class AdapterList extends BaseAdapter {

	private ArrayList<IAdapterItem> mDatas	= null;
	private IAdapterList mAdapterListener = null;
	
	private int mTypes = 1;
	
	/**
	 * A type count below 1 becomes 1; for example, 0 and -3 both give a single view type.
	 */
	public AdapterList(IAdapterList hAdapterListener, int nTypeCount) {
		mDatas = new ArrayList<IAdapterItem>();
		mAdapterListener = hAdapterListener;
		mTypes = nTypeCount;
		if(mTypes < 1)
			mTypes = 1;
	}
	
	public void addItem(IAdapterItem hItem) {
		mDatas.add(hItem);
	}
	/**
	 * Keeps the given list itself rather than a copy, so changes made through either reference are
	 * seen by both, as with the live list getDataList returns.
	 */
	public void setDataList(ArrayList<IAdapterItem> dataList){
		mDatas = dataList;
	}
	public void addItem(int nIndex,IAdapterItem hItem) {
		mDatas.add(nIndex,hItem);
	}
	public void removeAll(){
		mDatas.clear();
	}
	public void removeItem(int nIndex){
		mDatas.remove(nIndex);
	}
	public void removeItem(IAdapterItem hItem){
		mDatas.remove(hItem);
	}
	
	/**
	 * Returns the first item whose view type matches, or null when none does.
	 */
	public IAdapterItem getItemByType(int type){
		for(IAdapterItem temp:mDatas){
			if(temp.getViewType()==type){
				return temp;
			}
		}
		
		return null;
	}
	
	
	
	public final List<IAdapterItem> getDataList() {
		return mDatas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public IAdapterItem getItem(int position) {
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
