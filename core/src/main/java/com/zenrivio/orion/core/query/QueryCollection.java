package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.auth.OrionUser;

import java.text.Collator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Provides a helper class for getting query collections by ownership type.  This class accepts a list of orion
 * queries along with a user object.  After calling the constructor, it is possible to access any of the
 * following methods to get subcollections of queries:
 * 
 * getUserOwnedQueries -> returns an ordered set of queries owned by the provided user.
 * getPublicQueries -> returns an ordered set of queries not associated with any user.
 * getRemainingQueriesByUserName -> returns an ordered map of user names to queries.
 */
public class QueryCollection {
        
    /**
     * TreeSets order queries by their natural ordering, so equal queries collapse into one entry.
     */
    private TreeSet<OrionQuery> ownedQueries = null;
    private TreeSet<OrionQuery> publicQueries = null;
    private TreeMap<String, TreeSet<OrionQuery>> usernameToQueries = null;
    
    /**
     * Initializes this object with the provided list of queries and user object.  When the constructor
     * finishes executing, all of the query subcollections are guaranteed to be initialized.
     * 
     * @param queries represents the list of queries to categorize.
     * @param user represents the user requesting the subcollection information.
     */
    public QueryCollection(List<OrionQuery> queries, OrionUser user) {
        ownedQueries = new TreeSet<OrionQuery>();
        publicQueries = new TreeSet<OrionQuery>();
        // Other users' names are ordered by a locale-aware collator from the user's locale; user
        // must not be null.
        usernameToQueries = new TreeMap<String, TreeSet<OrionQuery>>(Collator.getInstance(user.getLocale()));
        
        separateQueriesByOwner(queries, user);
    }
    
    private void separateQueriesByOwner(List<OrionQuery> queries, OrionUser user) {
        
        for (OrionQuery query : queries) {
            // A query with no user id is public even if the given user might otherwise own it;
            // this check comes first.
            if (query.getUserId() == null) {
                publicQueries.add(query);
            } else if (QueryUtil.userOwnsQuery(user, query)) {
                ownedQueries.add(query);
            } else {
                addToQueryList(usernameToQueries, query); 
            }    
        }
    }
    
    private void addToQueryList(Map<String, TreeSet<OrionQuery>> usernameToQueries, OrionQuery query) {
        // Creates the user's set on first use; queries with a null user name share one key only if
        // the collator accepts null.
        TreeSet<OrionQuery> queryList = getQueryList(usernameToQueries, query.getUserName());
        queryList.add(query);
    }
    
    private TreeSet<OrionQuery> getQueryList(Map<String, TreeSet<OrionQuery>> usernameToQueries, String userName) {
        TreeSet<OrionQuery> queryList = usernameToQueries.get(userName);
        
        if (queryList == null) {
            queryList = new TreeSet<OrionQuery>();
            usernameToQueries.put(userName, queryList);
        }
        return queryList;
    }
    
    /**
     * Returns a set of queries owned by the user object provided in the constructor.
     * 
     * @return the set of queries owned by the user object provided in the constructor.
     */
    public TreeSet<OrionQuery> getUserOwnedQueries() {
        return ownedQueries;
    }
    
    /**
     * Returns a set of public queries.
     * 
     * @return a set of public queries.
     */
    public TreeSet<OrionQuery> getPublicQueries() {
        return publicQueries;
    }
    
    /**
     * Returns an ordered map containing all the queries that remain after filtering out all the queries that
     * belong to the public query category and the category that the user object provided in the constructor
     * belongs to.  This map associates user name to the query set.
     * 
     * @return an ordered map containing all the queries from all other user categories besides the category
     * that the user object provided in the constructor belongs to.
     */
    public TreeMap<String, TreeSet<OrionQuery>> getRemainingQueriesByUserName() {
        return usernameToQueries;
    }
}
