/*
 * Walks a data source page by page, handing each page out as a list through the Iterator contract.
 * The constructor picks one strategy object: for a source that is both a ListDataSource and
 * Paginated, PageableSupport works out the page count from getLength and fetches each page by
 * temporarily moving the source's start index and row count, then restoring them. Any other source
 * goes to NonPageableSupport, which loads everything with one get call and returns it as a single
 * page. Checked exceptions from the source are rethrown as the unchecked
 * DatasourceIterationException, so callers can use a plain iterator loop.
 */
package com.zenrivio.orion.core.data;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.log4j.Logger;

/**
 * This iterator will provide the elements stored in a {@link DataSource}.  If the DataSource
 * is a {@link ListDataSource} implementing the {@link Paginated} interface it will provide
 * the elements in chunks of the given page size.  Otherwise all elements are returned as a
 * single page, and a warning will be logged that the entire set of elements is
 * being loaded and the amount of data being loaded could cause negative
 * performance impacts.
 */
public class DatasourcePageIterator<T> implements Iterator<List<T>> {
	
    /**
     * Drains a fresh iterator and gathers each item's UID in first-seen order; the LinkedHashSet
     * drops repeats, so UIDs a, b, a give an array of two.
     */
    @SuppressWarnings("unchecked")
	public static <T> String[] getAllUids(ListDataSource<T> ds, int pageSize) {
        LinkedHashSet uids = new LinkedHashSet();
        DatasourcePageIterator<T> it = new DatasourcePageIterator(ds, pageSize);
        while (it.hasNext()) {
            List<T> page = it.next();
            for (T item : page) {
                String uid = ds.getUID(item);
                uids.add(uid);
            }
        }
        return (String[])uids.toArray(new String[uids.size()]);
    }
    
	private DataSource<T> datasource = null;
	private IteratorSupport support = null;
	
	/**
	 * Creates a new instance of this class wrapping a
	 * {@link ListDataSource}.
     * 
     * @param datasource the datasource to iterate through
     * @param pageSize the page size, must be >= 1
     * @throws IllegalArgumentException if pageSize is &lt; 1 or datasource is null
     */
	public DatasourcePageIterator(ListDataSource<T> datasource, int pageSize) {
		// The cast only routes to the raw DataSource constructor, which does the checks and picks
		// the strategy.
		this((DataSource) datasource, pageSize);
	}

    public DatasourcePageIterator(DataSource datasource, int pageSize) {
        if (datasource == null) throw new IllegalArgumentException("datasource cannot be null");
        if (pageSize < 1) throw new IllegalArgumentException("pageSize cannot be less that 1");
        this.datasource = datasource;
        this.initPagingInfo(pageSize);
    }

	private void initPagingInfo(int pageSize) {
	    // Both interfaces are needed, because paging reads getLength from ListDataSource and moves
	    // the window through Paginated.
	    if (isPageableDatasource()) {
	        this.support = new PageableSupport(pageSize); 
        } else {
	        this.support = new NonPageableSupport();
        }
    }
    
    public boolean hasNext() {
		try {
            // Checking can itself hit the source (the non-pageable strategy loads everything
            // here), so failures are wrapped.
            return support.hasNext();
        } catch (Exception e) {
            throw new DatasourceIterationException(e.getMessage(), e);
        }
	}
	
    /**
     * {@inheritDoc}
     * @throws DatasourceIterationException if an error occurs
     */
	public List<T> next() {
		// Asking for a page past the end throws NoSuchElementException instead of returning an
		// empty list.
		if (!hasNext()) {
			throw new NoSuchElementException("no more elements");
		}

        List<T> page = null;
        try {
            page = nextPage();
        } catch (Exception e) {
            throw new DatasourceIterationException(e.getMessage(), e);
        }
        return page;
	}

    private List<T> nextPage() {
        List<T> page = support.nextPage();
        // A null result from the source is turned into an empty list, so callers never need a null
        // check on a page.
        if (page == null) {
            page = Collections.emptyList();
        }
        return page;
    }

    public int getNumItems() {
        try {
            // For a non-pageable source this forces the full load if it has not happened yet.
            return support.getTotalNumItems();
        } catch (Exception e) {
            throw new DatasourceIterationException(e.getMessage(), e);
        }
    }
    
    public void remove() {
	    throw new UnsupportedOperationException("remove() is not supported");
	}

    private Logger getLog() {
        return Logger.getLogger(getClass());
    }
    
    private abstract class IteratorSupport {
        
        public abstract int getTotalNumItems() throws Exception;
        public abstract List<T> nextPage();
        public abstract boolean hasNext() throws Exception ;
        
        /** 
         * Loads data from the wrapped datasource.
         * @throws DatasourceIterationException if the datasource fails
         */
        protected List<T> get() {
            try {
                return datasource.get();
            } catch (Exception e) {
                throw new DatasourceIterationException(e.getMessage(), e);
            }
        }
    }

	public boolean isPageableDatasource() {
	    return (datasource instanceof ListDataSource && datasource instanceof Paginated);
    }

    private class PageableSupport extends IteratorSupport {
		
	    private int pageSize = 0;
        
		private int currentPage = 0;
		private int numPages = 0;

        private int length = 0;

        public PageableSupport(int pageSize) {
            this.pageSize = pageSize;
            try {
                // The length is read only once, so items added to or removed from the source later
                // do not change the page count.
                this.length = ((ListDataSource) datasource).getLength();
            } catch (Exception e) {
                throw new DatasourceIterationException("error getting datasource length", e);
            }
            // Ceiling division: a length of 25 with a page size of 10 gives 2 pages, plus 1 for
            // the remainder of 5, so 3; a length of 0 gives 0 pages and hasNext is false at once.
            this.numPages = (this.length / pageSize);
            if (this.length % pageSize != 0) {
                this.numPages += 1;
            }
		}

        public int getTotalNumItems() throws Exception {
            return length;
        }

        public List<T> nextPage() {
            List<T> results = null;
            Paginated p = (Paginated) datasource;
            int numRowsPerPage = 0;
            try {
                numRowsPerPage = p.getNumRowsPerPage();
            } catch (Exception e) {
                throw new DatasourceIterationException("error invoking Paginated.getNumRowsPerPage()", e);
            }
            // The caller's paging settings are saved so the finally block can put them back even
            // when get throws.
            int previousStartIndex = p.getStartIndex();
            try {
                // Page n starts at n times the page size; with size 10, the third page covers rows
                // 20 to 29, and the last page may be shorter.
                p.setStartIndex(currentPage * pageSize);
                p.setNumRowsPerPage(pageSize);
                results = get(); // @see datasource.get() (it automatically pages)
            } finally {
                p.setStartIndex(previousStartIndex);
                p.setNumRowsPerPage(numRowsPerPage);
            }
            // Reached only after a successful get, so a failed fetch leaves the page counter where
            // it was.
            currentPage += 1; 
            return results;
        }

        public boolean hasNext() {        
            return (getCurrentPage() < getNumPages());            
        }
		
		private int getCurrentPage() {
			return currentPage;
		}
		
		private int getNumPages() {
			return numPages;
		}
	}
	
	private class NonPageableSupport extends IteratorSupport {

	    private List<T> items = null;
	    /**
	     * Set on the first fetch so that the single full-list page is handed out only once.
	     */
	    boolean invokedNextPage = false;

        public NonPageableSupport() {
            // The warning is logged each time a non-paginated source is wrapped, before any data
            // is loaded.
            getLog().warn(
                    "Iterating through all items of a datasource " +
                    " that does not implement the " + Paginated.class.getName() + " interface.  " +
                    "This can have a very negative performance impact due to the loading of " +
                    "ALL of its records at once! " +
                    "DataSource class: " + datasource.getClass().getName());
        }

        public int getTotalNumItems() throws Exception {
            load();
            return items.size();
        }

        private void load() {
            // Results are cached, so the source's get runs at most once per iterator.
            if (items != null) return;
            items = get();
            if (items == null) {
                items = Collections.emptyList();
            }
        }

        public List<T> nextPage() {
            invokedNextPage = true;
            if (items == null) load();
            return items;
        }

        public boolean hasNext() throws Exception {
            int num = getTotalNumItems();
            // An empty source yields no pages at all, rather than one empty page.
            return (num > 0 && !invokedNextPage);
        }
    }
}
