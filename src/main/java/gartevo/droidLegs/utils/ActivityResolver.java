/*
 * Walks a Context's chain of wrapped base contexts until it reaches an Activity, and returns null
 * when the chain ends first.
 */
package gartevo.droidLegs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityResolver
{
	public static Activity getActivity(Context context)
	{
	    while (context != null)
	    {
	        if (context instanceof Activity)
	        {
	            return (Activity)context;
	        }
	        
            // Only wrappers have a base context to step into.
            if (context instanceof ContextWrapper)
            {
                context = ((ContextWrapper)context).getBaseContext();
            }
            else
            {
                return null;
            }
	    }
	    
	    return null;
	}
}
