/*
 * Lists the distinct non-blank values of one property so a lookup field can offer them as choices.
 * The table to query is the part of the request's property key before the first dot. If the
 * request carries a query on a different table, a foreign key from that query's table to this one
 * adds a join condition. The condition is resolved in the user's locale and parsed into an
 * s-expression. The query runs as the injected user, and the first column of each row becomes a
 * string item. The items are stored on the request for the lookup JSP inherited from
 * LookupFieldAction, so the user and both services must be injected before execute.
 */
package com.zenrivio.orion.core.ui.control;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.QueryBuilder;
import com.zenrivio.orion.core.query.QueryBuilderService;
import com.zenrivio.orion.core.query.QueryResult;
import com.zenrivio.orion.core.query.QueryUtil;
import com.zenrivio.orion.core.query.Row;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.SexpSerializer;
import com.zenrivio.orion.core.query.sexp.ops.SexpAnd;
import com.zenrivio.orion.core.query.sexp.ops.SexpDistinct;
import com.zenrivio.orion.core.query.sexp.ops.SexpIsNotBlank;
import com.zenrivio.orion.core.query.sexp.ops.SexpSelect;
import com.zenrivio.orion.core.query.table.BasicSqlResolverContext;
import com.zenrivio.orion.core.query.table.ForeignKey;
import com.zenrivio.orion.core.query.table.SqlResolver;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.mvc.ValidateException;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * this action returns all distinct values for a property key
 */
public class CriteriaValuesAction extends LookupFieldAction implements ContextInjectible, UserAware {
    /**
     * Request parameter holding the dotted property key whose values are listed.
     */
    static final String PROPERTY_NAME = "propKey";

    private QueryBuilderService queryBuilderService;
    private OrionUser user;
    private SexpSerializer sexpSerializer;

    public void setQueryBuilderService(QueryBuilderService queryBuilderService) {
        this.queryBuilderService = queryBuilderService;
    }
    
    public void setSexpSerializer(SexpSerializer sexpSerializer) {
        this.sexpSerializer = sexpSerializer;
    }

    /**
     * @return the user
     */
    @Override
    public OrionUser getUser() {
        return this.user;
    }

    /**
     * @param user the user to set
     */
    @Override
    public void setUser(OrionUser user) {
        this.user = user;
    }
    
    /**
     * Stores the lookup items on the request, then forwards to the JSP that renders them.
     */
    public Response execute(HttpServletRequest request, HttpServletResponse response) throws Exception {
        List<String> lookupItems = getLookupItems(request);
        setLookupFieldItems(request, lookupItems);
        return getLookupFieldActionResponse();
    }
    /**
     * Return items used to populate the LookupField
     */
    private List<String> getLookupItems(HttpServletRequest request) throws SQLException, SexpException {
        // get propertyKey
        String propKey = request.getParameter(PROPERTY_NAME);
        // For a key such as "account.name" the target is "account"; a key without a dot is its own
        // target.
        String target = propKey.split("\\.")[0];

        // get target from the query if available
        OrionQuery query = QueryUtil.getQuery(request, false);
        // Without a stored query the fallback equals target, so the foreign-key branch is skipped
        // and query is never dereferenced while null.
        String targetFromQuery = query != null ? query.getTarget() : target;

        String fk = null;        

        // get the foreignKey condition when there are 2 levels of criteria
        if (!targetFromQuery.equals(target)) {
            // If several foreign keys lead to the target table, the last one with a resolver wins,
            // because fk is overwritten on each match.
            for (ForeignKey fkI : query.getTargetTable().getForeignKeys()) {
                if (fkI.getDestTable().equals(target)) {
                    SqlResolver sqlResolver = fkI.getDestinationConditionResolver();
                    if (sqlResolver != null) {
                        // The resolved text is in the serializer's s-expression syntax and is
                        // parsed back into an expression further down.
                        fk = sqlResolver.resolve(new BasicSqlResolverContext(user.getLocale()));
                    }
                }
            }
        }

        QueryBuilder qb = new QueryBuilder();
        qb.setTarget(target);

        // create query
        SexpProp sexpProp = new SexpProp(propKey);
        // DISTINCT over a single property means each row holds one value, read from column 0
        // below.
        SexpSelect select = new SexpSelect();
        select.addChild(new SexpDistinct());
        select.addChild(sexpProp);
        qb.setSelection(select);

        SexpIsNotBlank isNotBlank = new SexpIsNotBlank();
        isNotBlank.addChild(sexpProp);
        // Typed as SexpList so it can hold either the bare not-blank test or its conjunction with
        // the foreign-key condition.
        SexpList and = isNotBlank;
        if (fk != null) {
            Sexp fkExp = sexpSerializer.read(fk);
            and = new SexpAnd(isNotBlank, fkExp);
        }
        qb.setCondition(and);

        // execute query
        QueryResult result = queryBuilderService.executeQuery(qb, user);

        // The count only presizes the list; items keep the order of the result rows.
        List<String> lookupItems = new ArrayList<String>(result.getCount());
        for (Row row : result.getRows()) {
            lookupItems.add(row.getDataString(0));
        }

        return lookupItems;
    }
    
    /**
     * Throws ValidateException with the given message when the named parameter is absent or an
     * empty string.
     */
    private static void notNullOrEmpty(HttpServletRequest request, String name, String exceptionMessage) throws ValidateException {
        String value = request.getParameter(name);
        if (value == null || "".equals(value)) {
            throw new ValidateException(exceptionMessage);
        }
    }

}
