/*
 * Base for ListView-style adapters that hold a context and a replaceable list, while subclasses
 * supply getCount, getItem, getItemId and getView. setList and clear notify observers, and isData
 * becomes 1 once a list has been set. click attaches a handler that reports the position bound at
 * that moment.
 */
package com.melrozo.yibayaoshi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BasicAdapter<T> extends BaseAdapter {

	Context context;
    List<T> list;
    int isData=0;
    
    public BasicAdapter(Context context) {
    	this.context = context;
	}
    
    public void setList(List<T> list){
    	this.list = list;
    	this.isData = 1;
    	notifyDataSetChanged();
    }
    
    public List<T> getList(){
    	return list;
    }
    
    public void clear(){
    	if(list != null){
    		list.clear();
    		notifyDataSetChanged();
    	}
    	
    }

    //点击事件
    public OnViewClicklistener listener;

    public void setOnViewClicklistener(OnViewClicklistener listener) {
        this.listener = listener;
    }


    /**
     * Does nothing when no listener is set, so setOnViewClicklistener must be called before views
     * are bound or those views get no handler.
     */
    public void click(View view, final int position) {
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewClick(v, position);
                }
            });
        }
    }


    public interface OnViewClicklistener {
        void onViewClick(View view, int position);
    }
}
