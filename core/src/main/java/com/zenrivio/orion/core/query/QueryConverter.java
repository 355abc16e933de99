/*
 * Converts between plain string lists and the Sexp trees used by queries. Column names go to and
 * from a SexpSelect of SexpProp children, and column and order-word pairs go to and from a
 * SexpOrder of ascending and descending nodes. Every method is static and builds fresh Sexp or
 * list objects.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrder;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrderAsc;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrderDesc;
import com.zenrivio.orion.core.query.sexp.ops.SexpSelect;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Provides the means to convert from a list of string objects to Sexp implementations and vice-versa.
 */
public class QueryConverter {
    
    /**
     * A null column list yields an empty select; otherwise each name becomes a SexpProp child, in
     * list order.
     */
    public static final SexpSelect getColumnSelect(List<String> columns) {
        
        SexpSelect sexpSelect = new SexpSelect();
            
            if (columns != null) {
                for (String s : columns) {
                    sexpSelect.addChild(new SexpProp(s));
                }
            }
            
        return sexpSelect;
    }
    
    /**
     * Returns only the SexpProp children of the select; any other kind of child is skipped.
     */
    public static final List<String> getColumnSelect(SexpSelect sexpSelect) {
        
        return createPropertyChildren(sexpSelect);
    }

    
    /**
     * Pairs columns with order words by index, so columns.get(i) uses orderStrings.get(i), and a
     * missing, null or empty word means ascending. Example: columns [name, date] with orders [za]
     * give descending on name and ascending on date. Empty column names are skipped, and a column
     * with an unrecognised word is left out with a warning.
     */
    public static final SexpOrder createSexpOrder(List<String> orderStrings, List<String> columns) {
        
        SexpOrder orderBy = new SexpOrder();
        
        if (columns == null) {
            return orderBy;
        }
        
        for (int i = 0 ; i < columns.size(); i++) {
            String column = columns.get(i);
            
            // Empty columns are skipped
            if ("".equals(column)) {
                continue;
            }
                        
            String order = null;
            
            if ((orderStrings != null) && (i < orderStrings.size())) {
                order = orderStrings.get(i);
            }

            SexpList ordering = null;
            
            if ((order == null) || ("".equals(order))) {    // default is asc
                ordering = new SexpOrderAsc();
            } else {
                // asc, az and oldest map to ascending; desc, za and newest map to descending.
                if ("asc".equals(order)) {
                ordering = new SexpOrderAsc();
                } else if ("desc".equals(order)) {
                ordering = new SexpOrderDesc();
                } else if ("az".equals(order)) {
                ordering = new SexpOrderAsc();
                } else if ("za".equals(order)) {
                ordering = new SexpOrderDesc();
                } else if ("newest".equals(order)) {
                ordering = new SexpOrderDesc();
                } else if ("oldest".equals(order)) {
                ordering = new SexpOrderAsc();
                }
            }
            
            if (ordering != null) {
                ordering.addChild(new SexpProp(column));
                orderBy.addChild(ordering);
            } else {
                getLog().warn("Could not include the column " + 
                            column + " in the SexpOrder instance since it is associated with unknown order type " + 
                            order);
            }
        }
        return orderBy;
    }
    
    /**
     * Applies one order to every column: "asc" gives ascending, and any other value, including
     * null, gives descending. Returns null rather than an empty order when there are no columns or
     * the first one is empty.
     */
    @Deprecated
    public static final SexpOrder createOrderBy(String[] columns, String order) {
        
        if (null == columns || columns.length == 0 || "".equals(columns[0])) {
            return null;
        }
                
        SexpOrder orderBy = new SexpOrder();
                
        for (String column : columns) {
            SexpList ordering = null;
            
            if ("asc".equals(order)) {
                ordering = new SexpOrderAsc();
            } else {
                ordering = new SexpOrderDesc();
            }
            orderBy.addChild(ordering);
            ordering.addChild(new SexpProp(column));
        }
        
        return orderBy;
    }
    
    /**
     * Holds the result of reading a SexpOrder: the ordered column names and one shared order word.
     */
    public static class OrderByData {
        private List<String> columns = null;
        private String order = null;
        public List<String> getColumns() {
            return this.columns;
        }
        public void setColumns(List<String> columns) {
            this.columns = columns;
        }
        public String getOrder() {
            return this.order;
        }
        public void setOrder(String order) {
            this.order = order;
        }
    }
    
    /**
     * Reads a SexpOrder back into columns and a single order word. Only one word is kept, so the
     * type of the last ascending or descending child wins, and "asc" is used when there is none.
     */
    public static final OrderByData createOrderBy(SexpOrder sexpOrder) {
        
        String order= "asc";
        List <String> columns = new ArrayList<String>();
            for (Sexp s : sexpOrder.children()) {
                if (s instanceof SexpOrderAsc || s instanceof SexpOrderDesc) {
                    order = s.type();
                    columns.add(getPropertyName((SexpList)s));
                }
            }
            OrderByData data = new OrderByData();
            data.setColumns(columns);
            data.setOrder(order);
            return data;
    }
    
    private static List<String> createPropertyChildren(SexpList sexpList) {
        
        List<String> properties = new ArrayList<String>();
        
        for( Sexp s : sexpList.children()) {
            if (s instanceof SexpProp) {
                properties.add(((SexpProp) s).getPropName());
            }
        }
        return properties;
    }
    
    /**
     * Expects the first child to be a SexpProp; any other child type causes a ClassCastException.
     */
    private static final String getPropertyName(SexpList sexpList) {
        return ((SexpProp)sexpList.children().get(0)).getPropName();
    }
    
    private static Logger getLog() {
        return Logger.getLogger(QueryConverter.class);
    }
}
