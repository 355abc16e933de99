/*
 * Collects the tables reached during a table-graph walk as TableIterator visits each node. It
 * keeps the node for each table in a map and the tables in visit order in a list. With
 * includeOneToMany set, the one-to-many tables of the starting table are added as synthetic leaf
 * nodes one step away. getReachableTables sorts by distance and then by localized display name,
 * but only after setLocale has given a non-null locale. The comparator reads distances from the
 * same map, so the two collections must be filled together.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.ui.CollatingComparator;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReachableTableVisitor implements TableIterator.TableVisitor {
    
    public ReachableTableVisitor() {
    }
    
    /**
     * A null locale clears the comparator, which leaves the list in visit order.
     */
    public void setLocale(Locale l) {
        if( l != null ) {
            this.comparator = new TableComparator(l);
        }
        else {
            this.comparator = null;
        }
    }
    
    public void setIncludeOneToMany(boolean b) {
        this.includeOneToMany = b;
    }
    
    /**
     * Sorts the internal list in place and returns that same list, not a copy.
     */
    public List<Table> getReachableTables() {
        if( this.comparator != null ) {
            Collections.sort(reachableTables, this.comparator);
        }
        return reachableTables;
    }

    /*
     * (non-Javadoc)
     * @see com.zenrivio.orion.core.query.table.TableIterator.TableVisitor#visit(com.zenrivio.orion.core.query.table.TableNode)
     */
    @Override
    public boolean visit(TableNode node) {
        // Nodes at distance 0 are not stored. A table visited twice is appended to the list twice,
        // while the map keeps only its last node.
        int curDistance = node.getDistanceFromSourceTable();
        if( curDistance > 0 ) {
            reachableTableNodes.put(node.getTable(), node);
            reachableTables.add(node.getTable());
        }
        else if( node.isStartingTable() && includeOneToMany ) {// also keep track of one-to-many tables
            // One step past the start: a start at distance 0 puts its one-to-many tables at
            // distance 1.
            int otmDistance = curDistance+1;
            for( Table t : node.getOneToMany() ) {
                reachableTableNodes.put(t, new OneToManyNode(t, otmDistance, node.getTable()));
                reachableTables.add(t);
            }
        }

        return true;
    }
    
    private Map<Table, TableNode> reachableTableNodes = new HashMap<Table, TableNode>();
    private List<Table> reachableTables = new LinkedList<Table>();
    private TableComparator comparator;
    private boolean includeOneToMany;
    
    private class TableComparator extends CollatingComparator<Table> {
        
        public TableComparator(Locale locale) {
            super(locale);
        }

        @Override
        public int compare(Table o1, Table o2) {
            // Every table in the list was also put into reachableTableNodes, so these lookups find
            // a node. Equal distances fall back to collating the display names in the comparator's
            // locale.
            int d1 = reachableTableNodes.get(o1).getDistanceFromSourceTable();
            int d2 = reachableTableNodes.get(o2).getDistanceFromSourceTable();
            if( d1 < d2 ) {
                return -1;
            }
            else if( d1 > d2 ) {
                return 1;
            }
            else {
                return compare(o1.getDisplayName(getLocale()), 
                        o2.getDisplayName(getLocale()));
            }
        }
        
    }
    
    /**
     * Synthetic node for a table reached through a one-to-many link from parent. It reports no
     * one-to-many tables of its own and is always a leaf.
     */
    private static class OneToManyNode implements TableNode {
        
        public OneToManyNode(Table table, int distanceFromSourceTable, Table parent) {
            this.distanceFromSourceTable = distanceFromSourceTable;
            this.parent = parent;
            this.table = table;
        }
        
        @Override
        public Table getTable() {
            return table;
        }
        
        @Override
        public Table getParent() {
            return parent;
        }

        @Override
        public int getDistanceFromSourceTable() {
            return distanceFromSourceTable;
        }

        @Override
        public boolean isStartingTable() {
            return distanceFromSourceTable == 0;
        }
        
        @Override
        public boolean isNotStartingTable() {
            return !isStartingTable();
        }

        @Override
        public boolean isLeafNode() { // one-to-many nodes are always leaf nodes
            return true;
        }

        @Override
        public Collection<Table> getOneToMany() {
            return Collections.emptyList();
        }
        
        private final Table table;
        private final Table parent;
        private final int distanceFromSourceTable;
    }
}
