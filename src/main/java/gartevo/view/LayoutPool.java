package gartevo.view;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

import gartevo.lib.R;

/**
 * Reuses inflated views per layout id. Each newly inflated view is tagged with its id so release
 * can find its list.
 */
public class LayoutPool {

	private SparseArray<LinkedList<View>> _pool=new SparseArray<LinkedList<View>>();
	private LayoutInflater _inflater;

	public LayoutPool(LayoutInflater inflater){
		_inflater=inflater;		
	}
	
	public View acquire(int layoutId){
		return acquire(layoutId,null,false);
	}
	
	public View acquire(int layoutId,ViewGroup root){
		return acquire(layoutId,root,root!=null);
	}
	
	public View acquire(int layoutId,ViewGroup root,boolean attachToRoot){
		
		View view=null;
		LinkedList<View> viewPool=_pool.get(layoutId);
		
		if(viewPool==null){
			viewPool=new LinkedList<View>();
			_pool.put(layoutId,viewPool);
		}
		
		if(viewPool.size()>0){
			view=viewPool.pop();
			if(root!=null){
				// Pooled views keep the params they were inflated with. One inflated without a root
				// gets root's default params when attached.
				if(attachToRoot)
					root.addView(view);
			}
		}else{
			// Inflating with attachToRoot would return the root, so the view is attached here.
			view=_inflater.inflate(layoutId,root,false);
			view.setTag(R.id.LayoutPool_layoutId_viewTag,layoutId);
			if(root!=null&&attachToRoot)
				root.addView(view);
		}
		
		return view;
	}
	
	public void release(View view){
		// Views without the Integer tag are ignored. After clear(), released views are dropped
		// until acquire recreates that list.
		if(view.getTag(R.id.LayoutPool_layoutId_viewTag) instanceof Integer){
			Integer layoutId=(Integer)view.getTag(R.id.LayoutPool_layoutId_viewTag);
			LinkedList<View> viewPool=_pool.get(layoutId);
			
			if(viewPool!=null)
				viewPool.push(view);
		}
	}
	public void clear(int layoutId) {
		_pool.remove(layoutId);
	}
	public void clear(){
		_pool.clear();
	}
}
