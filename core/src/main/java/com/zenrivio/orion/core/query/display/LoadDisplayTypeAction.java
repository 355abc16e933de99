/*
 * Servlet action that chooses the editor page for one filter condition. execute resolves a
 * "table.property" key against the current user's tables and checks that the requested display
 * type is registered. It copies any parameters declared by the matching operator into request
 * attributes and forwards to the display type's context and URI. loadSimpleDisplayType skips the
 * table, column and operator steps. Any failed lookup ends the request with a plain reason text
 * instead of a forward, and the table service, registry and user must be set through their setters
 * before either action runs.
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.query.SquidOperatorInfo;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.query.table.TableRegistry;
import com.zenrivio.orion.core.query.table.TableService;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.Response;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;

public class LoadDisplayTypeAction
    implements UserAware
{
    public Response execute(HttpServletRequest rq, HttpServletResponse rsp) throws Exception
    {
        String displayTypeType = rq.getParameter("displayType");
        String operatorType =  rq.getParameter("operator");
        // A missing or non-numeric instanceId throws NumberFormatException out of the action
        // before any lookup.
        int instanceId = Integer.parseInt(rq.getParameter("instanceId"));
        
        String propKey = rq.getParameter("propKey");
        
        // The key must split into exactly two parts: "events.src" gives table "events" and
        // property "src", while "src" or "a.b.c" is rejected.
        String tablePropertyParts[] = propKey.split("\\.");
        if (tablePropertyParts.length != 2) {
            return unableToResolveDisplayType("improperty qualified property name", rsp);
        }

        String tableName = tablePropertyParts[0];
        String propName = tablePropertyParts[1];

        Table table = getTableService().getTable(getUser(), tableName);
        if (table == null) {
            return unableToResolveDisplayType("table could not be found", rsp);
        }

        ColumnInfo columnInfo = table.getColumn(propName);
        if (columnInfo == null) {
            return unableToResolveDisplayType("column could not be found", rsp);
        }

        DisplayTypeFactory factory = getTableRegistry().getDisplayTypeFactory(displayTypeType);
        if (factory == null) {
            return unableToResolveDisplayType("display type could not be found", rsp);
        }

        Map displayTypeParams = null;
        // go through all the operators for the current column
        // and find one that matches the item we selected
        for (SquidOperatorInfo opInfo : getTableRegistry().getOperatorInfo(columnInfo)) {
            // The loop has no break, so when several operators match both the display type and the
            // operator, the params of the last match are used. When none match, no attributes are
            // copied.
            if (displayTypeType.equals(opInfo.getDisplayType()) && operatorType.equals(opInfo.getOperatorType())) {
                // found a match
                displayTypeParams = opInfo.getDisplayTypeParams();
            }
        }
        
        // check to see if there is any extra instructions
        if (displayTypeParams != null) {

            Set<String> paramNames = displayTypeParams.keySet();
            for (String paramName : paramNames) {
                // Each param becomes a request attribute that the forwarded page can read. These
                // are set before propKey and instanceId, so a param with either of those names is
                // overwritten.
                rq.setAttribute(paramName, displayTypeParams.get(paramName));
            }

        }

        DisplayType displayType = factory.createDisplayType();

        rq.setAttribute("propKey", propKey);
        rsp.setContentType("text/html");

        //  This sets up the unique instance id, must have
        rq.setAttribute("instanceId", instanceId);


        return new Forward(displayType.getContext(), displayType.getURI());
    }

    public Response loadSimpleDisplayType(HttpServletRequest rq, HttpServletResponse rsp)
        throws Exception
    {
        String displayTypeType = rq.getParameter("displayType");
        String instanceId = rq.getParameter("instanceId");
        rq.getParameter("value");

        DisplayTypeFactory factory = getTableRegistry().getDisplayTypeFactory(displayTypeType);
        if (factory == null) {
            return unableToResolveDisplayType("display type could not be found", rsp);
        }
        
        DisplayType displayType = factory.createDisplayType();

        rsp.setContentType("text/html");

        //  This sets up the unique instance id, must have
        rq.setAttribute("instanceId", instanceId);

        return new Forward(displayType.getContext(), displayType.getURI());
    }        
    
    /**
     * Writes the reason, HTML-escaped, as the whole response body and returns
     * ActionResponse.none() in place of a Forward.
     */
    private static Response unableToResolveDisplayType(String reason, HttpServletResponse rsp)
        throws IOException
    {
        rsp.setContentType("text/text");
        PrintWriter pw = rsp.getWriter();
        pw.write(StringEscapeUtils.escapeHtml(reason));
        pw.flush();
        return ActionResponse.none();
    }

    public TableService getTableService()
    {
        return tableService;
    }

    public void setTableService(TableService tableService)
    {
        this.tableService = tableService;
    }

    public TableRegistry getTableRegistry()
    {
        return tableRegistry;
    }

    public void setTableRegistry(TableRegistry tableRegistry)
    {
        this.tableRegistry = tableRegistry;
    }

    private TableService tableService = null;
    private TableRegistry tableRegistry = null;

    /**
     * The user is supplied through UserAware and scopes the table lookup in execute.
     */
    public OrionUser getUser() {
        return user;
    }

    public void setUser(OrionUser user) {
        this.user = user;
    }

    private OrionUser user = null;
}
