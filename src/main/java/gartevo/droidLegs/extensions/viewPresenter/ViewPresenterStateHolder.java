/*
 * Serializable record that links saved presenter data to a view id and mapped view class.
 */
package gartevo.droidLegs.extensions.viewPresenter;

import android.os.Parcelable;
import android.view.View;

import java.io.Serializable;

class ViewPresenterStateHolder implements Serializable
{
    int viewId;
    Class<?> mappedViewClass;
    transient ViewPresenter<View> instance;
    transient Parcelable savedState;
}
