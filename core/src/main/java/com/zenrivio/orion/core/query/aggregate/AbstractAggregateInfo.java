/*
 * Base for aggregate descriptions, keyed by a type string that also serves as the alias, the
 * toString value and part of the resource key for the display name. Subclasses supply
 * createSelectSexp and may override which columns can be aggregated or grouped by. The column
 * pickers look up the table and its related tables for the given user through tableService. Each
 * picker wraps them in a different GroupSelect variant. Both resource and tableService must be
 * injected before these methods run.
 */
package com.zenrivio.orion.core.query.aggregate;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.data.NumberAware;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.query.table.TableService;
import com.zenrivio.orion.core.ui.tags.html.GroupSelect;
import com.zenrivio.orion.core.ui.tags.html.NonTimeTargetPropertySelect;
import com.zenrivio.orion.core.ui.tags.html.NumberTargetPropertySelect;
import com.zenrivio.orion.core.ui.tags.html.TargetPropertySelect;
import com.zenrivio.orion.core.ui.tags.html.TimeTargetPropertySelect;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.List;
import java.util.Locale;

public abstract class AbstractAggregateInfo implements AggregateInfo,
        NumberAware {

    protected String type;

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public String getTypeName(final String tableKey, final Locale locale) {
        // Reads the localized text under chart.aggregation.<type>.text. tableKey is not used, so
        // the name is the same for every table.
        return resource.getString("chart.aggregation." + type + ".text", locale);
    }

    public void setType(final String type) {
        this.type = type;
    }

    protected Resource resource = null;

    @Override
    public String getAlias() {
        return this.getType();
    }

    public void setResource(final Resource resource) {
        this.resource = resource;
    }

    protected TableService tableService;

    public void setTableService(final TableService tableService) {
        this.tableService = tableService;
    }

    /**
     * Offers every column of the table and its related tables. The number, time and no-time
     * pickers below repeat the same lookup and differ only in the select type they build.
     */
    protected GroupSelect getAllColumnSelect(final OrionUser user,
            final String tableKey, final Locale locale) {
        final Table table = tableService.getTable(user, tableKey);
        final List relatedTables = tableService.getRelatedTables(user, tableKey);
        return new TargetPropertySelect(table,
                relatedTables, locale);
    }

    protected GroupSelect getNumberColumnSelect(final OrionUser user,
            final String tableKey, final Locale locale) {
        final Table table = tableService.getTable(user, tableKey);
        final List relatedTables = tableService.getRelatedTables(user, tableKey);
        return new NumberTargetPropertySelect(table,
                relatedTables, locale);
    }

    protected GroupSelect getTimeColumnSelect(final OrionUser user,
            final String tableKey, final Locale locale) {
        final Table table = tableService.getTable(user, tableKey);
        final List relatedTables = tableService.getRelatedTables(user, tableKey);
        return new TimeTargetPropertySelect(table,
                relatedTables, locale);
    }

    protected GroupSelect getNoTimeColumnSelect(final OrionUser user,
            final String tableKey, final Locale locale) {
        final Table table = tableService.getTable(user, tableKey);
        final List relatedTables = tableService.getRelatedTables(user, tableKey);
        return new NonTimeTargetPropertySelect(table,
                relatedTables, locale);
    }

    @Override
    public GroupSelect getAggregateFromColumns(final OrionUser user,
            final String tableKey, final Locale locale) {
        return getAllColumnSelect(user, tableKey, locale);
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    @Override
    public GroupSelect getCanGroupByColumns(final OrionUser user,
            final String tableKey, final Locale locale) {
        return null;
    }

    @Override
    public boolean isSummary() {
        return true;
    }

    @Override
    public boolean isTotalable() {
        return true;
    }

    /**
     * isFloat reports true until setIsFloat(false) is called.
     */
    private boolean isFloat = true;

    @Override
    public boolean isFloat() {
        return isFloat;
    }

    public void setIsFloat(final boolean flt) {
        isFloat = flt;
    }

    @Override
    public boolean isApplicableInTarget(final OrionUser user,
            final String tableKey) {
        // A null locale is passed because only the count of selectable entries is used. The
        // aggregate is ruled out only when a select exists with zero selectable entries. A null
        // select, such as one from an override that returns null, counts as applicable.
        final GroupSelect select = getAggregateFromColumns(user, tableKey,
                null);
        if (select != null && select.getSelectableCount() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return type;
    }
}
