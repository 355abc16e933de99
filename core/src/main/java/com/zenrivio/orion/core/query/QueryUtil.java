package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.data.ChartElement;
import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.query.display.SquidTableDTProvider;
import com.zenrivio.orion.core.query.sexp.HumanReadable;
import com.zenrivio.orion.core.query.sexp.SerializationException;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpSerializer;
import com.zenrivio.orion.core.query.sexp.ToHREnvironment;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrderAsc;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrderDesc;
import com.zenrivio.orion.core.query.sexp.ops.SexpWhere;
import com.zenrivio.orion.core.query.table.TableRegistry;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.tags.CriteriaBuilderUtil;
import com.zenrivio.orion.core.ui.tags.html.GroupSelect;
import com.zenrivio.orion.core.ui.tags.html.Option;
import com.zenrivio.orion.core.ui.tags.html.OptionGroup;
import com.zenrivio.orion.core.ui.tags.html.OptionItemComparator;
import com.zenrivio.orion.core.ui.tags.html.SingleSelect;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.resource.Resource;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class QueryUtil {
    public static final String PROP_KEY = "prop:";

    public static final String PROP_DISPLAY_KEY = "prop-display:";

    public static final String OP_KEY = "op:";

    public static final String VAL_KEY = "val:";

    /**
     * Durations below are in milliseconds; 3600000 ms is one hour and 86400000 ms one day.
     */
    private static final long HOUR = 3600000L;

    private static final long DAY = 86400000L;

    private static final long WEEK = 604800000L;

    /**
     * A year is fixed at 365 days and a month at 30 days, so 31536000000 ms is 365 * 86400000.
     */
    private static final long YEAR = 31536000000L;

    private static final long MONTH = 2592000000L;

    /**
     * A quarter is fixed at 91 days (7862400000 ms), which is not three of the 30-day months.
     */
    private static final long QUARTER = 7862400000L;

    /**
     * Check if the query that matches this Id exists.
     *
     * @param id Query Id to check for.
     * @return True if it exists, false otherwise.
     * @throws SQLException if there is a problem communicating with the database.
     */
    public static final boolean isSaved(int id) throws SQLException {
        // The count is never read; the result comes straight from DatabaseUtil.isSaved.
        int count = 0;
        Connection conn = null;
        // The connection is closed in the finally block whether the lookup returns or throws.
        try {
            conn = OrionCore.getDb().getConnection();
            return DatabaseUtil.isSaved(conn, "OrionQuery", "Id", id);
        } finally {
            DatabaseUtil.close(conn);
        }
    }

    /**
     * Create conditions sexp xml from client xml string.
     *
     * @param conditionsXml String of conditions xml.
     * @return Conditions sexp xml string.
     */
    public static final String createConditionFromXML(String conditionsXml) throws SexpException {
        // An input that does not parse to a where clause comes back as an empty SexpWhere, so an
        // empty string is returned for it.
        SexpWhere where = convertConditionXml(conditionsXml, OrionCore.getSquidManager()
                .getSerializer());
        StringBuffer buffer = new StringBuffer();
        if (where.children().size() > 0) {
            where.write(buffer);
        }
        return buffer.toString();
    }

    /**
     * Create a sexp conditions xml string from an request and the serializer.
     *
     * @param request HttpRequest containing a conditionsXml parameter.
     * @param ser The SexpSerializer being used to parse the conditionsXml.
     * @param orionQuery The OrionQuery we are working on.
     */
    public static final void convertClientToSexpXml(HttpServletRequest request,
            SexpSerializer ser, OrionQuery orionQuery) throws SexpException {
        // A request without a conditionsXml parameter gives null here and the length check throws
        // NullPointerException.
        String condition = request.getParameter("conditionsXml");
        // An empty conditions string leaves the query's condition URI unchanged.
        if (condition.length() < 1) {
            return;
        }
        SexpWhere where = convertConditionXml(condition, ser);
        // A where with no children is not written, so an empty condition never replaces the
        // existing condition URI.
        if (where.children().size() > 0) {
            StringBuffer buffer = new StringBuffer();
            where.write(buffer);
            orionQuery.updateConditionURI(buffer.toString());
        }
    }

    /**
     * Convert a condition XML from the criteria builder to a Sexp object.
     *
     * @param conditionXml The conditionXml to convert.
     * @return A Sexp object from that xml.
     * @throws SexpException When xml isn't valid.
     */
    public static Sexp convertConditionXml(String conditionXml) throws SexpException {
        SquidTableDTProvider dp = new SquidTableDTProvider();
        dp.setTableRegistry(OrionCore.getSquidManager().getTableRegistry());
        // Unlike the overloads below, this returns whatever sexp the builder produces, whether or
        // not it is a where.
        return CriteriaBuilderUtil.convertXmltoSexp(conditionXml, dp, OrionCore.getSquidManager()
                .getSerializer());
    }

    /**
     * Convert a condition XML from the criteria builder to SexpWhere object.
     *
     * @param conditionXml The conditionXml to convert.
     * @param ser Serializer being used for convertion.
     * @return A SexpWhere object from that xml.
     * @throws SexpException When xml isn't valid.
     */
    public static SexpWhere convertConditionXml(String conditionXml, SexpSerializer ser)
            throws SexpException {
        return convertConditionXml(conditionXml, ser, OrionCore.getSquidManager().getTableRegistry());
    }

    /**
     * Convert a condition XML from the criteria builder to SexpWhere object.
     *
     * @param conditionXml The conditionXml to convert.
     * @param ser Serializer being used for convertion.
     * @return A SexpWhere object from that xml.
     * @throws SexpException When xml isn't valid.
     */
    public static SexpWhere convertConditionXml(String conditionXml, SexpSerializer ser,
            TableRegistry tr) throws SexpException {
        SquidTableDTProvider dp = new SquidTableDTProvider();
        dp.setTableRegistry(tr);
        Sexp sexp = CriteriaBuilderUtil.convertXmltoSexp(conditionXml, dp, ser);
        // Any non-where result is swapped for an empty SexpWhere, so callers never get null and
        // can test children().size() instead.
        if (sexp instanceof SexpWhere) {
            return (SexpWhere) sexp;
        } else {
            return new SexpWhere();
        }
    }

    /**
     * Converts the conditions sexp in the query to an XML string that can be parsed by the client
     * simple query builder UI.
     *
     * @param conditions Conditions sexp string to convert to XML(ie: (where ['lt', 'applications.actual_type.disp', '32'], ['eq',
     *            'applications.actual_type.disp', '16'])).
     * @return XML string that the client can parse to reconstruct the where.
     * @throws SerializationException if the where string is in the wrong format.
     */
    public static final String convertSexpToClientXml(String conditions)
            throws SerializationException {
        // Null or empty conditions give an empty string rather than an empty conditions element.
        if (conditions == null || conditions.length() < 1) {
            return "";
        }
        return convertSexpToClientXml(conditions, OrionCore.getSquidManager().getSerializer());
    }

    /**
     * Converts the conditions sexp in the query to an XML string that can be parsed by the client
     * simple query builder UI.
     *
     * @param conditions Conditions sexp string to convert to XML(ie: (where ['lt', 'applications.actual_type.disp', '32'], ['eq',
     *            'applications.actual_type.disp', '16'])).
     * @return XML string that the client can parse to reconstruct the where.
     * @throws SerializationException if the where string is in the wrong format.
     */
    public static final String convertSexpToClientXml(String conditions, SexpSerializer ser)
            throws SerializationException {
        return convertSexpToClientXml(conditions, ser, OrionCore.getSquidManager()
                .getTableRegistry());
    }

    /**
     * Converts the conditions sexp in the query to an XML string that can be parsed by the client
     * simple query builder UI.
     *
     * @param conditions Conditions sexp string to convert to XML(ie: (where ['lt', 'applications.actual_type.disp', '32'], ['eq',
     *            'applications.actual_type.disp', '16'])).
     * @return XML string that the client can parse to reconstruct the where.
     * @throws SerializationException if the where string is in the wrong format.
     */
    public static final String convertSexpToClientXml(String conditions, SexpSerializer ser,
            TableRegistry tr) throws SerializationException {
        // The cast throws ClassCastException if the serialized text does not read back as a list.
        SexpList sexpList = (SexpList) ser.read(conditions);
        StringBuffer buffer = new StringBuffer();
        buffer.append("<conditions>");
        getXml(sexpList, buffer, tr);
        buffer.append("</conditions>");
        return buffer.toString();
    }

    public static void getXml(Sexp sq, StringBuffer xml, TableRegistry tr) {
        SquidTableDTProvider dp = new SquidTableDTProvider();
        dp.setTableRegistry(tr);
        CriteriaBuilderUtil.getXml(sq, xml, dp);
    }

    public static Sexp getSexp(String serialized) throws SerializationException {
        return OrionCore.getSquidManager().getSerializer().read(serialized);
    }

    /**
     * Create a OrionQuery URI from an OrionQuery object.
     *
     * @param orionQuery OrionQuery object to create a URI for.
     * @return URI for the OrionQuery object.
     */
    public static OrionURI createOrionQueryURI(OrionQuery orionQuery) {
        // The URI path is "query." plus the query id, e.g. "query.42" for id 42.
        return new OrionURI("core.queryFactory", "query."
                + orionQuery.getId());
    }

    /**
     * Creates a single select based on the given list of query groups. The select will have one option group with the id
     * owned.by.&lt;user id&gt; and, if requested or the user may publish, one option group with the id public.groups. The given
     * query groups are placed into these depending on whether they are private to the user or public.
     *
     * @param groups The list of query groups to organize in the select.
     * @param user The user for which we organizing the query groups into the select.
     * @param ownByMeLabel the label of the "owned by me" option group.
     * @param publicGroupLabel the label of the "public groups" option group.
     */
    @Deprecated
    public static SingleSelect createSingleSelect(List<OrionQueryGroup> groups, OrionUser user,
            String ownByMeLabel, String publicGroupLabel, Integer currentGroupId,
            boolean createPublic) {
        SingleSelect singleSelect = new SingleSelect();
        OptionItemComparator comparator = new OptionItemComparator(user.getLocale());
        QueryGroupCollection qgc = createQueryGroupCollection(groups, user);
        // The private group is always added, even when the user has no private query groups.
        OptionGroup constainer = new OptionGroup();
        constainer.setId("owned.by." + user.getId());
        constainer.setLabel(ownByMeLabel);
        for (OrionQueryGroup group : qgc.getPrivateGroups(user)) {
            Option option = new Option();
            option.setText(group.getName());
            option.setValue(group.getId() + "");
            // More than one option may end up selected if the same group id appears in both the
            // private and public lists.
            if (currentGroupId != null && currentGroupId.intValue() == group.getId()) {
                option.setSelected(true);
            }
            constainer.addOption(option);
        }
        constainer.sort(comparator);
        singleSelect.addOptionItem(constainer);
        // The public group is shown if the caller asks for it or if the user holds the publish
        // permission.
        if (createPublic || user.isAllowed("core.query.ui.publish", null)) {
            constainer = new OptionGroup();
            constainer.setId("public.groups");
            constainer.setLabel(publicGroupLabel);
            for (OrionQueryGroup group : qgc.getPublicGroups()) {
                Option option = new Option();
                option.setText(group.getName());
                option.setValue(group.getId() + "");
                if (currentGroupId != null && currentGroupId.intValue() == group.getId()) {
                    option.setSelected(true);
                }
                constainer.addOption(option);
            }
            constainer.sort(comparator);
            singleSelect.addOptionItem(constainer);
        }
        return singleSelect;
    }

    /**
     * Creates a group select based on the given list of queries. The queries the user owns and the public queries are placed
     * into option groups per query group, labelled with the given "owned by me" or "public groups" label.
     *
     * @param queries The list of queries to organize in the group select.
     * @param user The user for which we organizing the queries into the group select.
     * @param ownByMeLabel the label of the "owned by me" option group.
     * @param publicGroupLabel the label of the "public groups" option group.
     * @param useQueryId true to use the query id as option value, false to use the query URI.
     */
    @Deprecated
    public static GroupSelect createGroupSelect(List<OrionQuery> queries, OrionUser user,
            String ownByMeLabel, String publicGroupLabel, boolean useQueryId) {
        GroupSelect groupSelect = new GroupSelect();
        OptionItemComparator comparator = new OptionItemComparator(user.getLocale());
        QueryCollection qc = createQueryCollection(queries, user);

        // Option groups are keyed by group name, so queries from different groups with the same
        // name share one option group, whose id comes from the first query seen.
        Map<String, OptionGroup> groups = new HashMap<String, OptionGroup>();
        for (OrionQuery query : qc.getUserOwnedQueries()) {
            OptionGroup constainer = getSelectionGroup(ownByMeLabel, query, groups);
            String queryId = useQueryId ? Integer.toString(query.getId()) : createOrionQueryURI(query)
                    .getURIBaseString();
            constainer.addOption(new Option(queryId, query.getName()));
        }

        // HashMap iteration order is arbitrary; only the final sort of groupSelect fixes the order
        // shown.
        for (OptionGroup optionGroup : groups.values()) {
            if (optionGroup.getOptions() != null && !optionGroup.getOptions().isEmpty()) {
                optionGroup.sort(comparator);
                groupSelect.addOptionItem(optionGroup);
            }
        }

        // A fresh map keeps the public groups separate from the owned groups even when the group
        // names match, since their labels differ.
        groups = new HashMap<String, OptionGroup>();
        for (OrionQuery query : qc.getPublicQueries()) {
            OptionGroup constainer = getSelectionGroup(publicGroupLabel, query, groups);
            String queryId = useQueryId ? Integer.toString(query.getId()) : createOrionQueryURI(query)
                    .getURIBaseString();
            constainer.addOption(new Option(queryId, query.getName()));
        }

        for (OptionGroup optionGroup : groups.values()) {
            if (optionGroup.getOptions() != null && !optionGroup.getOptions().isEmpty()) {
                optionGroup.sort(comparator);
                groupSelect.addOptionItem(optionGroup);
            }
        }
        // Sorting is skipped when nothing was added.
        if (!groupSelect.isEmpty()) {
            groupSelect.sort(comparator);
        }
        return groupSelect;
    }

    private static OptionGroup getSelectionGroup(String groupLabel, OrionQuery query,
            Map<String, OptionGroup> groups) {
        String groupName = query.getGroupName();
        OptionGroup constainer = groups.get(groupName);
        if (constainer == null) {
            constainer = new OptionGroup();
            constainer.setId("group." + query.getGroupId());
            // The label joins the section label and the group name, e.g. "Owned by me - Reports".
            constainer.setLabel(groupLabel + " - " + groupName);
            groups.put(groupName, constainer);
        }
        return constainer;
    }

    public static final Document loadDocument(String conditionXml) throws IOException,
            JDOMException {
        return loadDocument(new StringReader(conditionXml));
    }

    public static final Document loadDocument(Reader input) throws IOException, JDOMException {
        // Turning off external entities and external DTD loading keeps parsing limited to the
        // supplied text and avoids file or network fetches.
        SAXBuilder builder = new SAXBuilder();
        // do not resolve external entities or DTDs from the supplied xml
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return builder.build(input);
    }

    public static QueryCollection createQueryCollection(List<OrionQuery> queryList, OrionUser user) {
        return new QueryCollection(queryList, user);
    }

    public static QueryGroupCollection createQueryGroupCollection(List<OrionQueryGroup> groupList,
            OrionUser user) {
        return new QueryGroupCollection(groupList, user);
    }

    /**
     * Returns true if the given user owns the queryToCheck, false otherwise.
     *
     * @param user The user to find ownership of the given query.
     * @param queryToCheck The query to check if owned by the user.
     * @return true if the user owns the query, false otherwise.
     */
    public static boolean userOwnsQuery(OrionUser user, OrionQuery queryToCheck) {
        // A query with no owner id is never owned by anyone.
        if (queryToCheck.getUserId() == null) {
            return false;
        } else {
            return user.getId() == queryToCheck.getUserId().intValue();
        }
    }

    /**
     * Determines if the user can publish this query
     *
     * @param user User to check for query publish permission.
     * @param query Query to check publish ability against.
     * @return true if query is publishable, false otherwise.
     */
    public static boolean canPublishQuery(OrionUser user, OrionQuery query) {
        // The query is passed to the permission check under the key "query" so the permission can
        // inspect it.
        Map<String, Object> m = new HashMap<String, Object>(1);
        m.put("query", query);
        return user.isAllowed(QueryPermission.PUBLISH.getId(), m);
    }

    /**
     * Checks whether two string arrays hold equal elements in the same order.
     */
    public static boolean isEqual(String[] objects2, String[] objects1) {
        // Two null arrays count as equal; one null and one non-null do not.
        if (objects1 == null && objects2 == null) {
            return true;
        }
        if (objects1 != null && objects2 == null) {
            return false;
        }
        if (objects1 == null && objects2 != null) {
            return false;
        }
        if (objects1.length != objects2.length) {
            return false;
        }
        for (int i = 0; i < objects1.length; i++) {
            // A null element in objects2 throws NullPointerException; a null only in objects1
            // counts as unequal.
            if (!objects2[i].equals(objects1[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up a named object for the given request.
     *
     * @param key Name of the attribute or parameter we wish to retrieve.
     * @param request HttpServletRequest that contains the value being searched for.
     */
    public static Object find(String key, HttpServletRequest request) {
        return ServletUtil.find(key, request);
    }

    public static OrionQuery getQuery(HttpServletRequest request) {
        return getQuery(request, true);
    }

    /**
     * gets the current query out of the request, creates one if not found.
     *
     * @param request the request object containing the OrionQuery.
     * @param create flag to indicate that the orion query object should be created if it can not be found.
     * @return the OrionQuery object
     */
    public static OrionQuery getQuery(HttpServletRequest request, boolean create) {
        // The query is looked up under "OrionCoreQuery" through ServletUtil.find, the same name
        // the new query is stored under below.
        OrionQuery query = (OrionQuery) find("OrionCoreQuery", request);

        // A new query is owned by the current user and stamped with the current time for both
        // creation and modification.
        if (query == null && create) {
            OrionUser user = UserUtil.getOrionUser(request);
            query = new OrionQuery();
            query.setUserId(user.getId());
            query.setCreatedBy(user.getDisplayName());
            query.setCreatedOn(new Timestamp(System.currentTimeMillis()));
            query.setModifiedBy(user.getDisplayName());
            query.setModifiedOn(new Timestamp(System.currentTimeMillis()));
            // The query is stored on the user under the same name, so later calls find it instead
            // of creating another.
            user.setAttribute("OrionCoreQuery", query);
        }
        return query;
    }

    public static String getDurationString(long duration, ToHREnvironment env) {
        Resource resource = env.getResource();
        Locale locale = env.getLocale();
        String value;
        long dur;
        // The largest unit that divides the duration exactly is used, checked from year down to
        // day, e.g. 1209600000 ms gives "2" plus the week label.
        if (duration % YEAR == 0) {
            dur = duration / YEAR;
            value = resource.getString("duration.year", locale);
        } else if (duration % QUARTER == 0) {
            dur = duration / QUARTER;
            value = resource.getString("duration.quarter", locale);
        } else if (duration % MONTH == 0) {
            dur = duration / MONTH;
            value = resource.getString("duration.month", locale);
        } else if (duration % WEEK == 0) {
            dur = duration / WEEK;
            value = resource.getString("duration.week", locale);
        } else if (duration % DAY == 0) {
            dur = duration / DAY;
            value = resource.getString("duration.day", locale);
        } else {
            // Anything not a whole number of days is truncated to whole hours, e.g. 5400000 ms
            // (1.5 h) gives "1" plus the hour label.
            dur = duration / HOUR;
            value = resource.getString("duration.hour", locale);
        }
        return dur + " " + value;
    }

    public static OrionQueryAggregation getAggregationData(HttpServletRequest request, String prefix) {
        OrionQueryAggregation result;
        String function = request.getParameter(prefix + "_function");
        String column = request.getParameter(prefix + "_column");
        String showTotal = request.getParameter(prefix + "_showTotal");
        // No aggregation is returned when the function parameter is missing or empty; column and
        // showTotal are passed as they are, possibly null.
        if (!StringUtils.isEmpty(function)) {
            result = new OrionQueryAggregation(function, column, showTotal);
        } else {
            result = null;
        }
        return result;
    }

    public static String getSingleCriteriaBuilderXml(HttpServletRequest request, String prefix) {
        return request.getParameter(prefix + "xmlData");
    }

    public static OrionQueryGrouping getGroupingData(HttpServletRequest request, String suffix) {
        OrionQueryGrouping result = null;
        String col = request.getParameter("groupBy" + suffix);
        String timeUnit = request.getParameter("timeUnit" + suffix);
        String sortOrder = request.getParameter("sortBy" + suffix);
        // When a time unit is present, the sort order is read from timeSortBy instead of sortBy.
        if (timeUnit != null) {
            sortOrder = request.getParameter("timeSortBy" + suffix);
        }
        String limit = request.getParameter("limitMax" + suffix);
        String showOther = request.getParameter("showOther" + suffix);
        // No grouping is returned unless a groupBy column is given.
        if (!StringUtils.isEmpty(col)) {
            result = new OrionQueryGrouping(col, timeUnit, sortOrder, limit, showOther);
        }
        return result;
    }

    /**
     * The result joins the keys into an "or" expression, e.g. children with keys a and b give "(
     * or a b)".
     */
    public static String getDrillDownKey(List<ChartElement> children) {
        StringBuilder builder = new StringBuilder();
        builder.append("( or");
        for (ChartElement e : children) {
            if (e.getDrillDownKey() != null) {
                builder.append(" ").append(e.getDrillDownKey());
            } else {
                // A child without a key gets one built from its own children, and that key is
                // cached on the child so it is not rebuilt.
                String key = QueryUtil.getDrillDownKey(e.getChildren());
                e.setDrillDownKey(key);
                builder.append(" ").append(key);
            }
        }
        builder.append(")");
        return builder.toString();
    }

    public static SexpList stringToSortOrderSexp(String order) {
        // Only "asc", "az" and "oldest" mean ascending; any other value, including null, means
        // descending.
        if ("asc".equals(order) || "az".equals(order) || "oldest".equals(order)) {
            return new SexpOrderAsc();
        } else {
            return new SexpOrderDesc();
        }
    }

    /**
     * Retrieves a Human Readable String version of the given Sexp using the given locale.
     *
     * @param sexp The sexp to get a human readable version.
     * @param registry The table registry to retrieve table display properties from.
     * @param locale The locale to use when parsing any values within the sexp like DateTime etc.
     * @return The string version of the given Sexp using the given locale. If an instance of HumanReadable is given, then
     *         writeToHumanReadable(..) will be called to write the sexp out. if not, then the more standard write(..) is called.
     * @throws Exception when any sort of exception occurs.
     */
    public static String getHumanReadableString(Sexp sexp, TableRegistry registry, Locale locale)
            throws Exception {
        // A null sexp gives null rather than an empty string.
        if (sexp == null) {
            return null;
        }
        HumanReadableEnvironment env = new HumanReadableEnvironment(registry, locale);
        StringBuffer buf = new StringBuffer();
        // Sexps that do not implement HumanReadable fall back to their raw serialized form.
        if (sexp instanceof HumanReadable) {
            HumanReadable readable = (HumanReadable) sexp;
            readable.writeToHumanReadable(env, buf);
        } else {
            sexp.write(buf);
        }
        return buf.toString();
    }

    /**
     * Retrieves a Human Readable String version of the given Sexp using the given locale.
     *
     * @param sexp The sexp to get a human readable version.
     * @param locale The locale to use when parsing any values within the sexp like DateTime etc.
     * @return The string version of the given Sexp using the given locale. If an instance of HumanReadable is given, then
     *         writeToHumanReadable(..) will be called to write the sexp out. if not, then the more standard write(..) is called.
     * @throws Exception when any sort of exception occurs.
     */
    public static String getHumanReadableString(Sexp sexp, Locale locale) throws Exception {
        return getHumanReadableString(sexp, OrionCore.getSquidManager().getTableRegistry(), locale);
    }

    /**
     * Retrieves a Human Readable String version of the given Sexp string using the given locale.
     *
     * @param sexpString The sexp as a string to get a human readable version.
     * @param locale The locale to use when parsing any values within the sexp like DateTime etc.
     * @return The string version of the given Sexp using the given locale. If an instance of HumanReadable is given, then
     *         writeToHumanReadable(..) will be called to write the sexp out. if not, then the more standard write(..) is called.
     * @throws Exception when any sort of exception occurs.
     */
    public static String getHumanReadableString(String sexpString, Locale locale) throws Exception {
        return getHumanReadableString(OrionCore.getSquidManager().getSerializer().read(sexpString), locale);
    }
}
