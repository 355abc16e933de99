package com.zenrivio.orion.core.query.table;

import java.util.Collection;

/**
 * 	Wrapper around a table.  It will hold properties of that target table
 * 	relevant to traversing.
 */
public interface TableNode
{
	/**
	 * The returned table is never null; the iterator only wraps tables it found.
	 */
	public Table getTable();

	/**
	 * Null for the starting table; otherwise this is the table it was first reached from.
	 */
	Table getParent();

	/**
	 *  Distance from the source table.
	 */
	public int getDistanceFromSourceTable();

	/**
	 * @return true if {@link #getTable()} is the starting table for the containing {@link TableIterator}
	 */
	public boolean isStartingTable();

	/**
	 * @return true if {@link #getTable()} is not the starting table for the containing {@link TableIterator}
	 */
	public boolean isNotStartingTable();

	/**
	 * True also when the node sits at the iterator's maximum depth.
	 */
	public boolean isLeafNode();

	public Collection<Table> getOneToMany();
}
