/*
 * Serves a fixed collection through the list data source interface, holding display adapter,
 * locale, user, type name and column arrays as plain mutable fields. Each element's UID is its
 * hashCode in hex. get(String) scans the whole collection comparing those UIDs, so elements with
 * equal hash codes share a UID and the first one in iteration order wins. Displayed columns are
 * filled from the list display adapter on first read. setDisplayedColumns also copies its columns
 * into the available columns, but only while no displayed columns are held yet.
 */
package com.zenrivio.orion.core.test.mock;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.data.DataSourceException;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.ui.DisplayAdapter;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A data source that operates directly against a collection object.
 */

public class CollectionListDataSource 
    implements ListDataSource, UserAware
{

    public CollectionListDataSource(Collection collection)
    {
        // A null collection becomes an empty list, so get, getLength and the UID scan never
        // dereference null.
        if(collection == null)
        {
            collection = Collections.emptyList();
        }
        m_collection = collection;
    }

    public List get() throws Exception
    {
        // Returns a fixed-size list over the array from toArray, a snapshot of the current element
        // references in iteration order.
        return Arrays.asList(m_collection.toArray());
    }

    public DisplayAdapter getDisplayAdapter(DataSource.DisplayAdapterType displayAdapterType)
    {
        // The adapter type is ignored. The same adapter comes back for every type, and it is null
        // until setDisplayAdapter is called.
        return m_displayAdapter;
    }

    public void setDisplayAdapter(DisplayAdapter displayAdapter)
    {
        m_displayAdapter = displayAdapter;
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    public Locale getLocale()
    {
        return locale;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        // When it succeeds, Object.clone makes a shallow copy, so the clone shares the collection,
        // adapter, user and column arrays.
        return super.clone();
    }

    public void setUser(OrionUser user)
    {
        m_user = user;
    }

    public OrionUser getUser()
    {
        return m_user;
    }

    /**
     * Looks up an element of the collection by the UID produced by
     * {@link #getUID(Object)}.
     */
    public Object get(String uid)
        throws DataSourceException
    {
        // A null UID returns null at once, so null elements, whose UID is also null, can never be
        // found.
        if(uid == null)
        {
            return null;
        }
        
        for(Object obj : m_collection)
        {
            // Linear scan: an element whose hashCode is 255 has UID "ff" and matches the lookup
            // "ff".
            String objUID = getUID(obj);
            if(uid.equals(objUID))
            {
                return obj;
            }
        }
        
        return null;
    }

    public String getUID(Object obj)
    {
        if(obj != null)
        {
            // Negative hash codes print as unsigned, so -1 becomes "ffffffff".
            return Integer.toHexString(obj.hashCode());
        }
        else
        {
            return null;
        }
    }

    /**
     * @see com.zenrivio.orion.core.data.DataSource#getAvailableColumns()
     */
    public String[] getAvailableColumns()
    {
        return m_availableColumns;
    }

    /**
     * Sets the columns that are available.
     * @param columnNames
     */
    public void setAvailableColumns(String[] columnNames)
    {
        m_availableColumns = columnNames;
    }

    /**
     * @see com.zenrivio.orion.core.data.DataSource#getDisplayedColumns()
     */
    public String[] getDisplayedColumns()
    {
        // Lazy fill from the LIST adapter, so a display adapter must be set before the first call
        // or getPropertyNames is invoked on null.
        if(m_displayedColumns == null)
        {
            DisplayAdapter listAdapter = getDisplayAdapter(
                DataSource.DisplayAdapterType.LIST);
            m_displayedColumns = listAdapter.getPropertyNames();
        }
        
        return m_displayedColumns;
    }

    /**
     * @see com.zenrivio.orion.core.data.DataSource#setDisplayedColumns(java.lang.String[])
     */
    public void setDisplayedColumns(String... columnNames)
        throws DataSourceException
    {
        // Once displayed columns exist, from an earlier set or a lazy read, later calls leave the
        // available columns unchanged. The first call stores the same array in both fields.
        if(m_displayedColumns == null)
        {
            ///ONLY set one time
            setAvailableColumns(columnNames);
        }
        
        m_displayedColumns = columnNames;
    }

    public int getLength()
        throws Exception
    {
        // Counts the live collection, so it can differ from the size of a list returned earlier by
        // get().
        return m_collection.size();
    }

    public String getRegisteredTypeName()
    {
        return registeredTypeName;
    }

    public void setRegisteredTypeName(String registeredTypeName)
    {
        this.registeredTypeName = registeredTypeName;
    }

    private String registeredTypeName = null;
    private Collection m_collection = null;
    private DisplayAdapter m_displayAdapter = null;
    private OrionUser m_user = null;
    private String[] m_displayedColumns = null;
    private String[] m_availableColumns = null;
    private Locale locale = null;
}
