/*
 * Tracks windows per class: each Class key maps to a SparseArray from window id to WindowView.
 * Unknown classes give null or an empty set, and removal drops a class once its last window goes.
 */
package com.rentenix.browseralam.window;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class WindowRegistry
{
	public Map registry;

    public WindowRegistry()
    {
        super();
        registry = new HashMap();
    }

    public final int windowCount()
    {
        // Counts class entries, not individual windows.
        return registry.size();
    }

    public final WindowView lookup(int key, Class clazz)
    {
        SparseArray sparsearray = (SparseArray)registry.get(clazz);
        WindowView view = null;
        if (sparsearray != null) {
            view = (WindowView)sparsearray.get(key);
        }
        return view;
    }

    public final Set getWindowKeysForService(Class clazz)
    {
    	Set set;
        SparseArray sparsearray = (SparseArray)registry.get(clazz);
        if (sparsearray == null)
        {
        	set =  new HashSet();
        } else
        {
        	set =  new HashSet();
            for (int i = 0; i < sparsearray.size(); i++)
                set.add(Integer.valueOf(sparsearray.keyAt(i)));

        }
        return set;
    }

    public final void removeData(int id, Class clazz)
    {
        SparseArray sparsearray = (SparseArray)registry.get(clazz);
        if (sparsearray != null)
        {
            sparsearray.remove(id);
            // Removing the empty array keeps the class out of the map, so windowCount no longer
            // counts it.
            if (sparsearray.size() == 0)
                registry.remove(clazz);
        }
    }
}
