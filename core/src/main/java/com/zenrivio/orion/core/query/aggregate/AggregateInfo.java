/*
 * Describes one aggregation kind: its type, alias and localized name, whether it summarizes or can
 * be totaled, and which columns of a table it can aggregate or group by for a user. It also builds
 * the select expression for a column.
 */
package com.zenrivio.orion.core.query.aggregate;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.ui.tags.html.GroupSelect;

import java.util.Locale;

public interface AggregateInfo {
    public String getType();

    public String getTypeName(String tableKey, Locale locale);

    public boolean isTotalable();

    public boolean isApplicableInTarget(OrionUser user, String tableKey);

    public GroupSelect getAggregateFromColumns(OrionUser user,
            String tableKey, Locale locale);
            
    public GroupSelect getCanGroupByColumns(OrionUser user, String tableKey,
            Locale locale);

    public Sexp createSelectSexp(String column);

    public boolean isSummary();

    public String getAlias();
}
