/*
 * Holds one result row as a list of column values plus a uid string, and the drill-down value
 * returned for the row is that same uid.
 */
package com.zenrivio.orion.core.query;

import java.io.Serializable;
import java.util.List;

public class Row implements Serializable {

    private List<Object> m_data;
    private String m_uid;

    public Row(List<Object> data, String uid) {
        m_data = data;
        m_uid = uid;
    }

    public List<Object> getData() {
        return m_data;
    }
    
    public Object getDataObject(int index) {
        return getData().get(index);
    }

    /**
     * A null cell stays null instead of becoming the text "null"; an index outside the list fails
     * as List.get does.
     */
    public String getDataString(int index) {
        Object obj = getData().get(index);
        if (obj == null) {
            return null;
        } else {
            return obj.toString();
        }
    }
    
    
    public String getUid() {
        return m_uid;
    }

    public String getDrillDownValue() {
        return m_uid;
    }
}
