package com.zenrivio.orion.core.data;

import com.zenrivio.orion.core.query.OrionQueryGrouping;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.mutable.MutableDouble;
import org.apache.commons.lang.mutable.MutableLong;
import org.jfree.data.time.RegularTimePeriod;

/**
 * A chart data model that can support multiple levels of groupings
 * and can also be applied to any groupings of items.  ChartElement can be used to represent pie charts and tables.
 *  Note that a tree of ChartElements may not be "column/series" aligned like a bar chart is.  In other words, each
 *  of the leaf nodes in the tree will not necessarily have the same number of values attached, and therefore may not
 *  be displayed in a column/series aligned chart like a bar chart.
 */
public class ChartElement
{
    /**
     * Text label for this element.
     */
    private String item;

    /**
     * Represents the underlying item for which this chart element represents
     * some aggregated properties.  For instance, the raw item may be some
     * data object, and the values may be role-up stats for that item.
     */
    private Object rawItem;

    /**
     * Data values of this element.
     */
    private List<Object> values;

    /**
     * The label which is used to drill down on this chart element
     */
    private String drillDownKey;
    
    /**
     * Nested children.  Generic enough to support multiple levels.
     */
    private List<ChartElement> children = new ArrayList<ChartElement>();
        
    /**
     * Optional color.
     */
    private String color = null;
    
    /**
     * Comma-separated list of the indexes of this element within each of its ancestors,
     * starting at the top; empty until the element is added to a parent.
     */
    private String indexList = "";

    /**
     * Index of this element within its parent.
     */
    private int lastIndex = 0;

    public ChartElement()
    {
    }
    
    public String getItem()
    {
        return item;
    }
    
    public void setItem( String item )
    {
        this.item = item;
    }
    
    public List<Object> getValues()
    {
        return values;
    }
    
    /**
     * Sets the index list from the parent's index list and this element's index in the parent.
     */
    private void setIndexList(String parentIndexList, int index) {
      // A top-level child gets only its own index, for example "2"; deeper children get parent
      // plus index, for example "0,2".
      if (parentIndexList.length() == 0)
        this.indexList = Integer.toString(index);
      else {
        this.indexList = (parentIndexList + "," + Integer.toString(index));
      }
      this.lastIndex = index;
    }
    
    public String getIndexList()
    {
      return this.indexList;
    }
    
    public int getLastIndex() {
      return this.lastIndex;
    }
    
    /**
     * @return the number of entries in the index list
     */
    public int getLevelOfParent() {
    	if (this.indexList.length() == 0) {
    		return 0;
    	}
    	// Depth of this element below the root: "0,2" gives 2, and the root gives 0.
    	return this.indexList.split(",").length;
    }
    
    public int getLevelOfChildren() {
    	if (hasChildren()) {
    		// Only the first child is followed, so this assumes every branch of the tree has the
    		// same depth.
    		return (getChild(0).getLevelOfChildren() + 1);
    	}
    	return 0;
    }

    /**
     * Returns null both for a column out of range and for a value that is not a Number.
     */
    public Number getValueAt( int column )
    {
        Object valueObject = getValueObjectAt( column );
        return ( valueObject instanceof Number ) ? (Number)valueObject : null;
    }

    public Object getValueObjectAt( int column )
    {
        Object value = null;
        if ( values != null && values.size() > column )
        {
            value = values.get( column );
        }
        return value;
    }

    public void setValues( List values )
    {
        this.values = values;
    }

    public void addValue( Object value )
    {
        if ( values == null )
        {
            values = new ArrayList<Object>();
        }

        values.add( value );
    }

    public void addValueAt( int index, Object value )
    {
        if ( values == null )
        {
            values = new ArrayList<Object>();
        }

        // Pads with nulls up to index so the insert does not throw; for example, index 3 into an
        // empty list first adds three nulls.
        if ( values.size() < index )
        {
            for ( int i = values.size(); i < index; i++ )
            {
                values.add( null );
            }
        }
        values.add( index, value );
    }

    public String getDrillDownKey()
    {
	    return drillDownKey;
    }

    public void setDrillDownKey( String drillDownKey )
    {
	    this.drillDownKey = drillDownKey;
    }

    public List<ChartElement> getChildren() {
        return children;
    }
    
    /**
     * Returns a list of all children of this chart element including all children of children recursively.
     * @return a list of all children of this chart element including all children of children recursively.
     */
    public List<ChartElement> getAllChildren() {

        List<ChartElement> allChildren = new ArrayList<ChartElement>();
        for ( Iterator<ChartElement> childIter = children.iterator(); childIter.hasNext(); )
        {
            ChartElement child = childIter.next();
            allChildren.add( child );

            allChildren.addAll( child.getAllChildren() );
        }

        return allChildren;
    }
    
    /**
     * Returns all leaf children of this element.
     * @return all leaf children of this element.
     */
    public List<ChartElement> getAllLeafChildren() {

        List<ChartElement> allChildren = new ArrayList<ChartElement>();
        for ( Iterator<ChartElement> childIter = children.iterator(); childIter.hasNext(); )
        {
            ChartElement child = childIter.next();
            
            if ( child.hasChildren() )
            {
                allChildren.addAll( child.getAllLeafChildren() );
            }
            else
            {
                allChildren.add( child );
            }
        }

        return allChildren;
    }
    
    public ChartElement getChild(int index) {
        return children.get(index);
    }
    
    public boolean equals( Object object )
    {
        boolean equal = false;
        
        if ( object instanceof ChartElement )
        {
            ChartElement that = (ChartElement)object;
            
            // Equality compares labels only and throws NullPointerException when this element has
            // a null label. No hashCode matches it; contains and indexOf in getOrAddChild rely on
            // this method.
            equal = this.item.equals( that.getItem() );
        }
        
        return equal;
    }
    
    public boolean hasChildren()
    {
        return ( children.size() > 0 );
    }
    
    public int getChildrenCount() {
        return children.size();
    }
    
    /**
     * Removes the last child element from this chart element.
     */
    public ChartElement removeChildFromEnd() {
        return children.remove( children.size() - 1 );
    }
    
    /**
     * Removes the number of (leaf) children specified from the end of the children list.
     */
    public void removeNumberOfLeafChildren( long numChildrenToRemove ) {
        
        // Assumes numChildrenToRemove does not exceed the children present; otherwise removing
        // from an empty list throws.
        if ( getLevelOfChildren() == 1 ) {
            // This series is "one away" from the leaf children, so every child removed
            // from the end is a leaf child.
            for ( int i = 0; i < numChildrenToRemove; i++ ) {
                removeChildFromEnd();
            }
        } else {
            // This series has more levels than one before the leaf children.
            while ( numChildrenToRemove > 0 ) {
                
                // Work backwards from the last child, removing whole children while they
                // hold no more leaf children than still need to be removed.

                ChartElement lastChild = getChild( getChildrenCount() - 1 );
                int numOfLastChildleafChildren = lastChild.getAllLeafChildren().size();
                // Whole children are dropped only while all of their leaves still need removing;
                // the rest is trimmed inside the last child.
                if ( numOfLastChildleafChildren <= numChildrenToRemove ) {
                    removeChildFromEnd();
                    
                    // We've removed the last child, so decrease the number of children to remove by the
                    // number removed.
                    numChildrenToRemove -= numOfLastChildleafChildren;
                } else {
                    // We don't need to remove all of the last child, so recurse.
                    lastChild.removeNumberOfLeafChildren( numChildrenToRemove );
                    
                    // We've removed all that we need to remove, so set this to zero to exit the loop.
                    numChildrenToRemove = 0;
                }
            }
        }
    }
    
    public boolean getHasChildren() {
        return hasChildren();
    }
    
    public void addChild(ChartElement chartElement) {
    	// Labels are made unique among siblings before the child is indexed: a second "A" becomes
    	// "A-1", a third "A-2".
    	adJustLabel(chartElement);
    	// The index is the child's position at insertion; later removals do not renumber the
    	// remaining children.
    	chartElement.setIndexList(getIndexList(), this.children.size());
        children.add(chartElement);
    }
    
    private void adJustLabel(ChartElement child) {
    	String origin = child.getItem();
    	String tracker = origin;
    	int counter = 1;
    	while (hasLabel(tracker)) {
    		tracker = origin + "-" + counter;
    		counter++;
    	}
    	child.setItem(tracker);
    }
    
    private boolean hasLabel(String trackingLabel) {
    	for (ChartElement tmp : children) {
    		if (trackingLabel.equals(tmp.getItem())) {
    			return true;
    		}
    	}
    	return false;
    }

    /**
     * Adds a child up to the number of specified limit.  The child will not be added "beyond" the limit specified.
     */
    public ChartElement addChild( ChartElement chartElement, final long childLimit ) {
        
        ChartElement addedChild = null;
        
        // The limit counts direct children only. Returns null when the limit is reached and the
        // child is not added.
        if ( childLimit == OrionQueryGrouping.NO_LIMIT || this.children.size() < childLimit ) {
            
            // Add the child.
            addChild( chartElement );
            addedChild = chartElement;
            
        }         
        
        return addedChild;
        
    }

    /**
     * Gets the child series (existing or added) for the child specified.  If a limit is specified, then returns null if
     * the limit has already been reached
     */
    public ChartElement getOrAddChild( ChartElement destinationSeriesElement, final long childLimit ) {
        
        ChartElement childSeries = null;
        
        // Matching is by label, through equals, so an existing sibling with the same label is
        // reused rather than renamed.
        if ( children.contains( destinationSeriesElement ) ) {
            
            // This series already exists, so we can just return it.
            childSeries = children.get( children.indexOf( destinationSeriesElement ) );
            
        } else {
        
            childSeries = addChild( destinationSeriesElement, childLimit );

        }
        
        return childSeries;
    }
    
    public boolean isDataSeries() {
        // True when the children are leaves, meaning this element directly holds the data points.
        return hasChildren() && !children.get(0).hasChildren(); 
    }
    
    public boolean isTimePeriod() {
        return (rawItem instanceof RegularTimePeriod);
    }
    
    public boolean isTimeSeries() {
        return isDataSeries() && children.get(0).isTimePeriod();
    }
    
    public Class getTimePeriodClass() {
    	if (isTimePeriod()) {
    		// Takes the class of the first time period found, looking down through first children
    		// only.
    		return rawItem.getClass();
    	}
    	if (hasChildren()) {
    		return children.get(0).getTimePeriodClass();
    	}
    	return null;
    }
    
    public RegularTimePeriod getTimePeriod() {
        // Throws ClassCastException when rawItem is not a RegularTimePeriod.
        return (RegularTimePeriod)rawItem;
    }
    
    /**
     * Returns bottom most ChartElement that is grouping this series's element. 
     */
    public ChartElement getSeriesElement( int column ) {
        // A data series returns itself for every column; otherwise column indexes its children.
        return isDataSeries() ? this : children.get(column);
    }
    
    /**
     * Returns a total of values from all leaf children of this element.
     * @param column Column index for which to total.
     * @return a total of values from all leaf children of this element.
     */
    public Number getTotalValue( final int column ) {
        
    	// Whole values are totalled as longs; if any value has a fractional part the total is a
    	// double. Missing or non-numeric values are skipped.
    	MutableLong mutableValue = new MutableLong(0L);
    	double doubleTotal = 0d;
    	boolean hasFraction = false;
    	
        for ( ChartElement child : getAllLeafChildren() ) {
        
        	Number childValue = child.getValueAt( column );
        	if ( childValue == null ) {
        		continue;
        	}
        	mutableValue.add( childValue );            
        	doubleTotal += childValue.doubleValue();
        	if ( childValue.doubleValue() != Math.floor( childValue.doubleValue() ) ) {
        		hasFraction = true;
        	}
        }
        
        if ( hasFraction ) {
        	return new MutableDouble( doubleTotal );
        }
        return mutableValue;
    }
    
    public String getColor() {
        return color;
    }
    
    public void setColor(String color) {
        this.color = color;
    }
    
    public Object getRawItem() {
        return rawItem;
    }
    
    public void setRawItem( Object rawItem ) {
        this.rawItem = rawItem;
    }
}
