/*
 * Binds one item to a view that is both a View and a ViewHolderView by casting itemView back to
 * that type.
 */
package pl.beldaro.common.views.widget;

import android.view.View;

public class GenericViewHolder<ItemType, ViewType extends View & ViewHolderView<ItemType>> extends RecyclerView.ViewHolder {
	public GenericViewHolder(ViewType itemView) {
		super(itemView);
	}
	
	@SuppressWarnings("unchecked")
	public ViewType getView(){
		return (ViewType)itemView;
	}
	
	public void setItem(ItemType item){
		getView().setItem(item);
	}
}
