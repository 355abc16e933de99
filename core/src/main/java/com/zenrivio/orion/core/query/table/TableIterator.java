/*
 * Walks the table graph breadth-first from one starting table, following each table's
 * related-table names as looked up in a TableSource. Each table is queued once, with its distance
 * from the start and the table it was reached from. Tables the user is not authorized for are
 * dropped unless the options keep them, and expansion stops past the maximum depth. A node's
 * children are queued only when next hands that node out, so hasNext reports only what has been
 * found so far.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.auth.OrionUser;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

public class TableIterator implements Iterator<TableNode>
{
	public static interface TableVisitor
	{
		public boolean visit(TableNode node);
	}

	/**
	 * Runs until the iterator is empty or the visitor returns false; the node that got false has
	 * already had its children queued.
	 */
	public static void visit(TableIterator ti, TableVisitor v)
	{
		while (ti.hasNext() && v.visit(ti.next()))
			;
	}

	private final OrionUser user;
	private TableIteratorOptions options = null;
	private Queue<TableNode> tablesToVisit = new LinkedList<TableNode>();
	private String sourceTableName = null;
	/**
	 * Names ever queued. Because the walk is breadth-first, a table reachable by two paths keeps
	 * the first, and shortest, distance and parent.
	 */
	private Set<String> visitedTables = new HashSet<String>(5);
	private TableSource tableSource = null;

	public TableIterator(OrionUser user, String sourceTableName, TableSource tableSource, TableIteratorOptions options)
	{
		if (sourceTableName == null) {
			throw new IllegalArgumentException("source table name cannot be null");
		}

		if (tableSource == null) {
			throw new IllegalArgumentException("table source cannot be null");
		}


		// Null options mean the defaults: authorized tables only, maximum depth 3.
		if (options == null) {
			options = new TableIteratorOptions();
		}

		this.sourceTableName = sourceTableName;
		this.tableSource = tableSource;
		this.user = user;

		this.options = options;

		// Seed the queue with the first table
		Table t = getTable(sourceTableName);
		// A missing or unauthorized start table leaves the queue empty, so hasNext is false from
		// the start.
		if(t != null){
			enqueueIfNotYetVisited(new TableNodeImpl(0, t, null));
		}
	}

	private Table getTable(String tableName){
		Table t = this.tableSource.getTable(tableName);
		// The authorization check is skipped entirely when the options include unauthorized
		// tables.
		if ( ! options.isIncludeUnauthorizedTables() && ! TableUtil.isAuthorized(user, t)) {
			t = null;
		}
		return t;
	}

	public TableSource getTableSource() {
		return tableSource;
	}

	@Override
	public boolean hasNext() {
		return this.tablesToVisit.peek() != null;
	}

	@Override
	public TableNode next() {
		// Throws NoSuchElementException when the queue is empty, as Queue.remove does.
		TableNode nxt = this.tablesToVisit.remove();

		// Add its children
		enqueueRelatedTables(nxt);

		return nxt;
	}

	/**
	 * Push all of the sourceTable (parent) related tables onto the queue
	 * @param parent Parent TableNode (may not be the start table)
	 */
	private void enqueueRelatedTables(TableNode parent){
		Table t = parent.getTable();
		Set<String> relatedTables = t.getRelatedTables();

		if(relatedTables == null){
			return; // no related tables
		}

		// With the default maximum of 3, the start is at 0 and tables at 1 to 3 are queued; a node
		// at 3 computes 4, which is greater than 3, and adds nothing. A null maximum removes the
		// limit, and visitedTables alone ends the walk.
		int distance = parent.getDistanceFromSourceTable() + 1;
		if(this.options.getMaxDepth() != null && distance > this.options.getMaxDepth()){
			// Distance beyond acceptable depth
			return;
		}

		for(String relatedTableName : relatedTables){
			// They are loaded by name
			Table relatedTable = getTable(relatedTableName);
			// The start table is never queued as a child, so a cycle back to it yields no extra
			// node.
			if(relatedTable != null && isNotStartingTable(relatedTableName)){
				enqueueIfNotYetVisited(new TableNodeImpl(distance, relatedTable, t));
			}
		}
	}

	private boolean isNotStartingTable(String tName){
		return ! this.sourceTableName.equals(tName);
	}

	private void enqueueIfNotYetVisited(TableNode nxtTableNode){
		String n = nxtTableNode.getTable().getName();
		if(! this.visitedTables.contains(n)){
			this.visitedTables.add(n);
			this.tablesToVisit.offer(nxtTableNode);
		}

	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException("remove is not supported");
	}

	private class TableNodeImpl implements TableNode
	{
		private int distanceFromSourceTable = -1;
		private boolean visited = false;
		private Table table;
		private Table parent;

		public TableNodeImpl(int distanceFromSourceTable, Table table, Table parent){
			super();
			this.distanceFromSourceTable = distanceFromSourceTable;
			this.table = table;
			this.parent = parent;
		}

		@Override
		public Table getTable(){
			return this.table;
		}

		@Override
		public Table getParent(){
			return this.parent;
		}

		@Override
		public int getDistanceFromSourceTable() {
			return this.distanceFromSourceTable;
		}

		@Override
		public boolean isStartingTable(){
			return ! isNotStartingTable();
		}

		@Override
		public boolean isNotStartingTable(){
			return TableIterator.this.isNotStartingTable(this.getTable().getName());
		}

		public boolean isVisited() {
			return visited;
		}

		public void setVisited(boolean visited) {
			this.visited = visited;
		}

		@Override
		public boolean isLeafNode(){
			if(isMaxDepthReached()){
				return true;
			}
			Set<String> bindableRels = this.table.getRelatedTables();

			return (bindableRels == null || bindableRels.size() < 1);
		}

		@Override
		public Collection<Table> getOneToMany()
		{
			if(isMaxDepthReached()){
				return Collections.emptyList();
			}

			return getOneToMany(this.table);
		}

		/**
		 * With maxDepth 3, a node at distance 3 is at the limit; a null maxDepth never is.
		 */
		private boolean isMaxDepthReached()
		{
			final Integer maxDepth = TableIterator.this.options.getMaxDepth();
			return (maxDepth != null && getDistanceFromSourceTable() >= maxDepth);
		}

		private Collection<Table> getOneToMany(final Table table)
		{
			// When unauthorized tables are excluded, a new set holding only the tables this
			// iterator's user is authorized for is returned.
			Set<Table> otoTables = TableIterator.this.tableSource.getOneToMany(table);

			if (TableIterator.this.options.isIncludeUnauthorizedTables())
			{
				return otoTables;
			}

			/**
			 *   If we have made it here, we need to prune out the tables that are not
			 *   authorized
			 */
			Set<Table> authorizedTables = new HashSet<Table>(5);
			for (Table t : otoTables)
			{
				if (TableUtil.isAuthorized(TableIterator.this.user, t))
				{
					authorizedTables.add(t);
				}
			}

			return authorizedTables;
		}
	}
}
