package com.zenrivio.orion.core.ui.control.criteriabuilder;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.query.SquidOperatorInfo;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.query.table.TableRegistry;
import com.zenrivio.orion.core.query.table.TableService;
import com.zenrivio.orion.core.servlet.BeanResponse;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.ui.BasicDisplayContext;
import com.zenrivio.orion.core.ui.Verbosity;
import com.zenrivio.orion.core.ui.list.DefaultListData;
import com.zenrivio.orion.core.ui.list.DefaultListGroup;
import com.zenrivio.orion.core.ui.list.ListGroup;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;
import com.zenrivio.orion.core.util.resource.LocaleAware;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Generates a list definition of the properties (columns) and operators
 * associated with a datasource's squid table. The same basic pattern applies
 * in cases where the table name is specified directly as well as those where a
 * registered type or a data source is specified instead. A subclass will
 * implement the <code>{@link #getTable(HttpServletRequest)}</code> method to
 * select the appropriate table. The <code>{@link #getColumnInfos(Table)}</code>
 * method is used to select the list of columns that will be included in the
 * property list.
 */
public abstract class AbstractCriteriaListAction implements LocaleAware, ContextInjectible, UserAware {

    /** property <code>tableService</code>, see {@link #setTableService(TableService)} */
    private TableService tableService = null;
    /** property <code>tableRegistry</code>, see {@link #setTableRegistry(TableRegistry)} */
    private TableRegistry tableRegistry = null;
    /** property <code>resource</code>, see {@link #setResource(Resource)} */
    private Resource resource = null;
    /** property <code>locale</code>, see {@link #setLocale(Locale)} */
    private Locale locale = null;
    /** property <code>user</code>, see {@link #setUser(OrionUser)} */
    private OrionUser user = null;

    /** see {@link #setLocale(Locale)} */
    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /** see {@link #setTableService(TableService)} */
    public TableService getTableService() {
        return tableService;
    }
    /** initializes the tableService property */
    public void setTableService(TableService tableService) {
        this.tableService = tableService;
    }

    /** see {@link #setTableRegistry(TableRegistry)} */
    public TableRegistry getTableRegistry() {
        return tableRegistry;
    }
    /** initializes the tableRegistry property */
    public void setTableRegistry(TableRegistry tableRegistry) {
        this.tableRegistry = tableRegistry;
    }

    /** see {@link #setResource(Resource)} */
    public Resource getResource() {
        return resource;
    }
    public void setResource(Resource resource) {
        this.resource = resource;
    }

    /** see {@link #setUser(OrionUser)} */
    public OrionUser getUser() {
        return user;
    }
    public void setUser(OrionUser user) {
        this.user = user;
    }

    /** decide which table is relevant for the request and produce items for its properties */
    public Response execute(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The table may be null; getPropertyList then yields a list with no groups rather than
        // failing.
        DefaultListData propertyList = getPropertyList(getTable(request));
        // The list name comes straight from the "name" request parameter and is null when that
        // parameter is absent.
        propertyList.setListName(request.getParameter("name"));
        return new BeanResponse(propertyList);
    }

    /**
     * Gets a {@link com.zenrivio.orion.core.ui.list.ListData} representation of the indicated
     * table's properties. The list contains one group for the indicated table followed by
     * one group for each of its related tables. If the <code>table</code> is null, there
     * will not be any groups in the list.
     */
    private DefaultListData getPropertyList(Table table) {
        DefaultListData listData = new DefaultListData();
        if (table != null) {
            // The indicated table's group always comes first, followed by one group per related
            // table in the order the table service returns them.
            listData.addGroup(createTableGroup(table));
            // Related tables are looked up by the main table's name, so a subclass overriding
            // getRelatedTables receives a name, not the Table itself.
            for (Table rt : getRelatedTables(table.getName())) {
                // A related table with no selectable columns gives a null group here, which is
                // passed to addGroup as is.
                listData.addGroup(createTableGroup(rt));
            }
        }
        return listData;
    }

    /**
     * Gets the tables related to the one identified by the indicated
     * <code>tableName</code>, as reported by the table service. A subclass can
     * override this method to provide a different list of tables.
     */
    protected List<Table> getRelatedTables(String tableName) {
        // The user and locale must both be injected before execute runs, since the table service
        // receives them unchanged.
        return getTableService().getRelatedTables(getUser(), tableName, getLocale());
    }

    @SuppressWarnings("unchecked")
    private ListGroup createTableGroup(Table table) {
        // Returns null when the subclass selects no columns, so the caller gets no group for this
        // table instead of an empty one.
        List infos = getColumnInfos(table);
        if (infos == null || infos.size() < 1) {
            return null;
        }

        DefaultListGroup listGroup = new DefaultListGroup();
        listGroup.setLabel(table.getDisplayName(getLocale()));

        // A single display context, with short verbosity, is shared by every column header in this
        // table.
        BasicDisplayContext context = new BasicDisplayContext(this.user);
        context.setLocale(this.getLocale());
        context.setVerbosity(Verbosity.SHORT);

        for (Iterator iter = infos.iterator(); iter.hasNext();) {
            ColumnInfo info = (ColumnInfo) iter.next();

            CriteriaPropertyItem item = new CriteriaPropertyItem();
            item.setLocale(this.getLocale());
            item.setLabel(table.getDisplayer().getHeader(info.getPropertyName(), context));
            // Item keys are qualified as "table.column", for example "Orders.status", so columns
            // with the same name in related tables stay distinct.
            item.setKey(table.getName() + "." + info.getName());
            List ops = new LinkedList();
            // Operator order follows the iteration order of the set from getOperators, which may
            // not be stable between calls.
            for (Iterator oiter = getOperators(info).iterator(); oiter.hasNext();) {
                SquidOperatorInfo opinfo = (SquidOperatorInfo) oiter.next();
                CriteriaOperatorItem operator = new CriteriaOperatorItem();
                operator.setKey(opinfo.getOperatorType());
                operator.setLabel(opinfo.getDisplayName(this.getLocale()));
                operator.setDisplayType(opinfo.getDisplayType());
                ops.add(operator);
            }
            item.setOps(ops);
            listGroup.addItem(item);
        }
        return listGroup;
    }

    /**
     * Selects the table indicated by the request. This may involve finding
     * the name of the table directly, or identifying a registered type, or
     * identifying a datasource or some other object that implies a
     * particular table: it depends on the context. A subclass must implement
     * this method.
     */
    protected abstract Table getTable(HttpServletRequest request);

    /**
     * Gets a list of {@link ColumnInfo}s that are to be included in the
     * criteria builder list. A subclass must implement this method.
     */
    protected abstract List<ColumnInfo> getColumnInfos(Table table);

    /**
     * Lists the operators offered for a column, taken from the table registry; a subclass may
     * override to narrow or extend them.
     */
    protected Set<SquidOperatorInfo> getOperators(ColumnInfo property) {
        return getTableRegistry().getOperatorInfo(property);
    }
}
