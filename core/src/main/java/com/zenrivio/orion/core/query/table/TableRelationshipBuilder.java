package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * <p>
 * Given a root and the set of authorized tables in a table graph, we'd like to transform the table graph into a tree
 * containing all of the requested tables.
 * </p>
 * 
 *<p>
 * We do this by pruning the graph traversal when the requested table set has been reached.
 * This is somewhat dependent on the order in which children tables are visited.
 *</p> 
 */
public class TableRelationshipBuilder implements TableIterator.TableVisitor {
	
	/**
	 * Walks the table graph from a root and records it as a tree; once every requested table has
	 * been seen, it prunes branches that lead to none of them.
	 */
	private final Set<String> tablesToReach = new HashSet<String>(5);
	private final Set<String> tablesReached = new HashSet<String>(5);
	private RelationshipNodeImpl root = null;
	private Map<String, RelationshipNodeImpl> tableNameToNode = new HashMap<String, RelationshipNodeImpl>(5);
	
	public TableRelationshipBuilder(Set<Table> tables) {
		this(TableUtil.getNames(tables));
	}
	
	public TableRelationshipBuilder(String... tableNames) {
		if ((tableNames != null) && (tableNames.length > 0))
			this.tablesToReach.addAll(Arrays.asList(tableNames));
	}
	
	@Override
	/**
	 * {@link com.zenrivio.orion.core.query.table.TableIterator.TableVisitor#visit(com.zenrivio.orion.core.query.table.TableNode)}
	 */
	public boolean visit(TableNode node) {
		Table table = node.getTable();
		RelationshipNodeImpl current = new RelationshipNodeImpl(table);
		// The node must be mapped before any child can look up its parent by name; a parent that
		// was never visited would cause a NullPointerException.
		tableNameToNode.put(table.getName(), current);
		Table parent = node.getParent();
		
		if (parent == null)
			this.root = current;
		else
			tableNameToNode.get(parent.getName()).addChild(current);

		tablesReached.add(table.getName());
		// Returning false tells the iterator to stop, so prune runs exactly once, when the last
		// requested table is reached.
		boolean keepLooking = notTablesReached();
		if (!keepLooking) {
			prune();
		}
		return keepLooking;
	}

	private boolean notTablesReached() {
		return !tablesReached.containsAll(tablesToReach);
	}
	
	private void prune() {
		prune(root);
	}
	
	/*
	 * returns true if there were children that should be kept because a child met the tablesToReach
	 */
	private boolean prune(RelationshipNodeImpl node) {
		RelationshipNodeImpl self = node;
		boolean hasKeepableChildren = false;
		
		// Iterates over a copy because pruning a child removes it from this node's set.
		for (RelationshipNode child : new HashSet<RelationshipNode>(node.getRelatedTables())) {
			boolean thisChild = prune((RelationshipNodeImpl) child);
			hasKeepableChildren = hasKeepableChildren || thisChild;
		}
		
		// node has no children that reach the requested tables and is not the root
		if (!hasKeepableChildren && (self.getParent() != null)) {
			// A leaf or barren branch is kept only if it is itself a requested table; the root is
			// never removed.
			if (tablesToReach.contains(self.getTable().getName())) {
				return true; // do not prune requested tables
			}
			else {
				RelationshipNodeImpl parent = self.getParent();
				parent.removeChild(self);
				self = parent;
				return false;
			}
		}
		else
			return true;
	}

	public RelationshipNode getRelationShipRoot() {
		
		if (notTablesReached())
	    {
			String remainingTables = StringUtil.toString(tablesToReach, "", ",","");
	    	Logger log = Logger.getLogger(getClass());
	    	log.debug("returning null for the tree since the following tables were not reached: " + remainingTables);
	    }
		
		// The tree is handed out only when every requested table was reached; otherwise the result
		// is null.
		return (notTablesReached()) ? null : root;
	}



	public interface RelationshipNode {
	
		public Table getTable();
		public Set<RelationshipNode> getRelatedTables();
	}


	private static class RelationshipNodeImpl implements RelationshipNode {
		private Table table;
		private RelationshipNodeImpl parent = null;
		private Set<RelationshipNode> relatedTables = new HashSet<RelationshipNode>(5);
		
		public RelationshipNodeImpl(Table table) {
			this.table = table;
		}
		
		@Override
		public Table getTable() {
			return table;
		}
	
		@Override
		public Set<RelationshipNode> getRelatedTables(){
			return relatedTables;
		}
	
		public RelationshipNodeImpl getParent() {
			return parent;
		}
	
		public void setParent(RelationshipNodeImpl parent) {
			this.parent = parent;
		}
	
		public void addChild(RelationshipNodeImpl child) {
			this.relatedTables.add(child);
			child.setParent(this);
		}

		public void removeChild(RelationshipNodeImpl child) {
			if (this.relatedTables.remove(child))
				child.setParent(null);
		}
		
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			else {
				// Any other type throws ClassCastException rather than returning false; equality
				// depends only on the table name.
				RelationshipNodeImpl that = (RelationshipNodeImpl) obj;
				return (this.getTable().getName().equals(that.getTable().getName()));
			}
		}
	
		@Override
		public int hashCode() {
			return getTable().getName().hashCode();
		}
	}
}
