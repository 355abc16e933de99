package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.OrionQueryGroup;
import com.zenrivio.orion.core.query.OrionQueryService;
import com.zenrivio.orion.core.ui.control.TreeControlNode;
import com.zenrivio.orion.core.ui.tags.itemchooser.ItemChooserContext;
import com.zenrivio.orion.core.ui.tags.itemchooser.ItemChooserDataProvider;
import com.zenrivio.orion.core.ui.tags.itemchooser.ItemChooserProvider;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

public class QueryItemChooserProvider extends ItemChooserProvider {
	private static final Logger log = Logger.getLogger(QueryItemChooserProvider.class);	
	
	/**
	 * The string passed here is this provider's identifier for the item chooser.
	 */
	public QueryItemChooserProvider() {
		super("core.query.itemChooser");
	}

	@Override
	public ItemChooserDataProvider getTreeDataProvider(ItemChooserContext context) {
		return new QueryTree(context);
	}

	/**
	 * Node keys: ROOT, PUBLIC and PERSONAL are fixed; groups are "group:<id>"; anything else is
	 * read as a numeric query id.
	 */
	static final String ROOT = "root";
	static final String PERSONAL = "personal";
	static final String PUBLIC = "public";
	static final String GROUP_PREFIX = "group:";

	private class QueryTree implements ItemChooserDataProvider {
		
		private ItemChooserContext context;

		public QueryTree(ItemChooserContext context) {
			this.context = context;
		}
		
		/**
		 * Get the root node of the tree.  This will be ignored when exposed to the
		 * user, although it may be depended on to return data of this type.
		 * @return the root node.
		 */
		public TreeControlNode getRoot() throws Exception {
			return new RootNode(context);
		}
		
		/**
		 * Returns null for a key that does not parse or for a group or query the user cannot get;
		 * a missing category child throws instead.
		 */
		public TreeControlNode getNodeByKey(String key) throws Exception {
			if(ROOT.equals(key)) {
				return getRoot();
			} else if(PUBLIC.equals(key) 
						|| PERSONAL.equals(key)) {

				// A new root is built on every lookup, so the category is found by scanning its
				// fresh children.
				for(TreeControlNode node: getRoot().getChildren()) {
					if(key.equals(node.getKey())) {
						return node;
					}
				} 
				// The root always creates both categories, so reaching this line means the key
				// constants and RootNode no longer agree.
				throw new IllegalStateException("missing child: " + key);
			} else if(key.startsWith(GROUP_PREFIX)) {
				Integer groupId = parseGroupKey(key);
				if(groupId == null) {
					return null;
				}				
				
				OrionQueryGroup group = queryService.getGroupByUniqueId(context.getUser(), groupId);
				if(group == null) {
					return null;
				}				
				
				// Unlike loadGroups, this loads every query in the group straight from the
				// service, with no owner filtering.
				QueryGroupNode groupNode = new QueryGroupNode(group);
				
				List<OrionQuery> queries = queryService.getAllQueriesByGroup(context.getUser(), groupId);
				for(OrionQuery query: queries) {
					groupNode.addQueryNode(new QueryNode(query));
				}
				
				return groupNode;
			} else { // assume it's a query
				Integer queryId = parseQueryKey(key);
				if(queryId == null) {
					return null;
				}
				OrionQuery query = queryService.getByUniqueId(context.getUser(), queryId);
				if(query == null) {
					return null;
				}
				return new QueryNode(query);
			}
		}

		/**
		 * Any parse failure, including null and overflow past int range, gives null rather than an
		 * exception.
		 */
		private Integer parseQueryKey(String key) {
			try {
				return Integer.parseInt(key);
			} catch(Exception e) {}

			log.debug("bad query key " + key);
			
			return null;
		}

		/**
		 * Needs exactly one colon: "group:12" gives 12, while "group:" or "group:1:2" gives null.
		 */
		private Integer parseGroupKey(String key) {
			String[] split = key.split(":");
			
			if(split.length != 2) {
				log.debug("bad group key: " + key);
				return null;
			}
			
			try {
				return Integer.parseInt(split[1]);
			} catch(Exception e) {
				log.debug("bad group key " + key);
				return null;
			}
		}		

		/**
		 * Get the path to the node denoted by the given key from the root.
		 * @param key Key of the node whose path from the root will be returned.
		 * @return The key path from the root to the node.  This will include
		 *         the key of the node as well.  Null if the node or any of its parents
		 *         cannot be found.
		 */
		public List<String> getPathFromRoot(String key) {
			// The returned path always starts at ROOT and ends with the key of the node asked for.
			if(ROOT.equals(key)) {
				return Arrays.asList(ROOT);
			} else if(PUBLIC.equals(key)) {
				return Arrays.asList(ROOT, PUBLIC);
			} else if(PERSONAL.equals(key)) {
				return Arrays.asList(ROOT, PERSONAL);
			} else if(key.startsWith(GROUP_PREFIX)) {
				Integer groupId = parseGroupKey(key);
				if(groupId == null) {
					return null;
				}

				return getGroupPath(groupId);
			} else { // assumed to be a query key
				Integer queryId = parseQueryKey(key);
				if(queryId == null) {
					return null;
				}
				
				OrionQuery query = queryService.getByUniqueId(context.getUser(), queryId);
				if(query == null) {
					return null;
				}
				
				// Example: query 7 in public group 3 gives [root, public, group:3, 7].
				List<String> groupPath = getGroupPath(query.getGroupId());
				if(groupPath == null) {
					log.debug("query's group was not found. " 
							+ "\n\tquery id: " + query.getId()
							+ "\n\tquery name: " + query.getName()
							+ "\n\tquery group id: " + query.getGroupId());
					return null;
				}
				
				// getGroupPath returns a LinkedList, so this add is allowed; the Arrays.asList
				// results above are fixed-size.
				groupPath.add(query.getId() + "");
				
				return groupPath;
			}
		}

		private List<String> getGroupPath(int groupId) {
			OrionQueryGroup group = queryService.getGroupByUniqueId(context.getUser(), groupId);
			if(group == null) {
				return null;
			} else {
				List<String> lst = new LinkedList<String>();
				lst.add(ROOT);
				if(group.isPublic()) {
					lst.add(PUBLIC);
				} else {
					lst.add(PERSONAL);
				}
				lst.add(GROUP_PREFIX + groupId);
				return lst;
			}
		}				
	}

	/**
	 * The data object at the root node.
	 */
	private class RootNode implements TreeControlNode {
		private final List<QueryCategoryNode> queryCategories;
		private final ItemChooserContext context;

		/**
		 * Constructor.
		 */
		public RootNode(ItemChooserContext context) {
			this.context = context;
			queryCategories = new LinkedList<QueryCategoryNode>();
			// The personal category is added first and the public one second, and that is their
			// display order.
			queryCategories.add(new QueryCategoryNode(false, context));
			queryCategories.add(new QueryCategoryNode(true, context));
		}
		public String getKey() { return ROOT; }
		public String getLabel() { return resource.getString("queryItemChooser.root.label", context.getLocale()); }
		public boolean isEnabled() { return true; }
		public boolean hasChildren() { return queryCategories.size() > 0; }
		public List<QueryCategoryNode> getChildren() { return queryCategories; }
	}

	/**
	 * The data object of the query category node.
	 */
	private class QueryCategoryNode implements TreeControlNode {
		private final boolean publicCategory;
		private final ItemChooserContext context;
		/**
		 * The query groups whose queries will be displayed under this category.
		 */
		private List<QueryGroupNode> queryGroupNodes = null;
		
		/**
		 * Make a query category.
		 * @param publicCategory If True, this returns public items, if false
		 *    it returns private items.
		 */
		public QueryCategoryNode(boolean publicCategory, ItemChooserContext context) {
			this.publicCategory = publicCategory;
			this.context = context;
		}
		public String getKey() { return publicCategory ? PUBLIC : PERSONAL; }
		public String getLabel() { 
			String key = "queryItemChooser.my_queries";
			
			if(publicCategory)  {
				key = "queryItemChooser.shared_queries";
			}				
			
			return resource.getString(key, context.getLocale());
		}
		public boolean isEnabled() { return true; }
		public boolean hasChildren() { return !getChildren().isEmpty(); }
		public List<QueryGroupNode> getChildren() {
			// Groups are loaded on first access and then cached for the life of this node.
			if(queryGroupNodes == null) {
				queryGroupNodes = loadGroups();
			}
			return queryGroupNodes;
		}
		
		public boolean isInCategory(OrionQueryGroup group) { 
			boolean categoryMatch;
			
			if(publicCategory) {
				categoryMatch = group.isPublic();
			} else {
				categoryMatch = !group.isPublic();				
			}
			
			return categoryMatch;
		}
		
		public List<QueryGroupNode> loadGroups() {
			List<OrionQueryGroup> queryGroups = queryService.getAllGroupsViewableByUser(context.getUser());						
			// drop groups that are owned by a different user
			for (ListIterator<OrionQueryGroup> iter = queryGroups.listIterator(); iter.hasNext(); ) {
				Integer userId = (iter.next()).getUserId();
				if (userId != null && !ObjectUtils.equals(userId, Integer.valueOf(context.getUser().getId()))) {
					iter.remove();
				}
			}
			LinkedHashMap<Integer, QueryGroupNode> groupIdGroupMap = getItemGroupMap(queryGroups);

			List<OrionQuery> queries = queryService.getAllViewableByUser(context.getUser());
			for(OrionQuery query: queries) {
				// Queries whose group was filtered out or belongs to the other category are
				// skipped.
				QueryGroupNode groupNode = groupIdGroupMap.get(query.getGroupId());
				if(groupNode == null) {
					continue;
				}
				
				groupNode.addQueryNode(new QueryNode(query));
			}

			ArrayList<QueryGroupNode> children = new ArrayList<QueryGroupNode>(groupIdGroupMap.values());
			
			// Sorts by the escaped label, ignoring case.
			Collections.sort(children);
			
			return children;
		}
		
		private LinkedHashMap<Integer, QueryGroupNode> getItemGroupMap(List<OrionQueryGroup> viewableGroups) {
			LinkedHashMap<Integer, QueryGroupNode> lookup = new LinkedHashMap<Integer, QueryGroupNode>(11);
			
			for(OrionQueryGroup group: viewableGroups) {
				if(!isInCategory(group)) {
					continue;
				}				
				lookup.put(group.getId(), new QueryGroupNode(group));
			}
			
			return lookup;
		}
	}
	
	/**
	 * Data associated with a query group that includes the queries in this group
	 * and handles generating the query nodes of the tree if the user has enabled 
	 * it and selected this item.
	 */
	private static class QueryGroupNode implements TreeControlNode, Comparable<QueryGroupNode> {
		private final OrionQueryGroup group;
		private final List<QueryNode> queryNodes = new LinkedList<QueryNode>();
		
		public void addQueryNode(QueryNode queryNode) {
			queryNodes.add(queryNode);
		}
		
		public QueryGroupNode(OrionQueryGroup group) {
			this.group = group;
		}
		
		public String getKey() { return GROUP_PREFIX + group.getId(); }
		/**
		 * The label is HTML-escaped, and single quotes are replaced afterwards as well.
		 */
		public String getLabel() { return StringEscapeUtils.escapeHtml(group.getName()).replace("'", "&#146"); }
		public boolean isEnabled() { return true; }
		public boolean hasChildren() { return getChildren().size() > 0; }
		public List<QueryNode> getChildren() { 
			// The list is sorted in place on every call, so callers get the live, reordered list.
			Collections.sort(queryNodes);
			return queryNodes; 
			}
		
		public int compareTo(QueryGroupNode other) {
			return getLabel().toLowerCase().compareTo(other.getLabel().toLowerCase());
		}
	}

	/**
	 * The data associated with a query node, which is the lowest level of the
	 * tree.
	 */
	private static class QueryNode implements TreeControlNode, Comparable<QueryNode> {
		private final OrionQuery query;
		
		public QueryNode(OrionQuery query) {
			this.query = query;
		}
		
		public String getKey() { return query.getId() + ""; }
		public String getLabel() { return StringEscapeUtils.escapeHtml(query.getName()).replace("'", "&#146"); }
		public boolean isEnabled() { return true; }
		public boolean hasChildren() { return false; }
		public List<? extends TreeControlNode> getChildren() throws Exception {
			return Collections.emptyList();
		}
		
		public int compareTo(QueryNode other) {
			return getLabel().toLowerCase().compareTo(other.getLabel().toLowerCase());
		}		
	}

	/**
	 * The backing service to generate the tree.
	 */
	private OrionQueryService queryService;
	
	/**
	 * Resource service for generating labels for node names.
	 */
	private Resource resource;
	
	/**
	 * @param queryService
	 *            the queryService to set
	 */
	public void setQueryService(OrionQueryService queryService) {
		this.queryService = queryService;
	}

	/**
	 * @param resource the resource to set
	 */
	public void setResource(Resource resource) {
		this.resource = resource;
	}
}
