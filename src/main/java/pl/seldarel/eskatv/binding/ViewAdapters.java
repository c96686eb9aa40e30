/*
 * Lets layouts bind a boolean "selected" attribute on any view, passed straight to
 * View.setSelected.
 */
package pl.seldarel.eskatv.binding;

import android.databinding.BindingAdapter;
import android.view.View;

public class ViewAdapters {
	@BindingAdapter("selected")
	public static void setSelected(View view, boolean selected){
		view.setSelected(selected);
	}
}
