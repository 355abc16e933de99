/*
 * Grants a query action only when the role picked by setURI allows it. Unless the action is the
 * execute permission ID, the user must also be authorized for every table named by the OrionQuery
 * under the "query" map key. Until setURI finds a match, the role stays null and every request is
 * refused.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.RoleBase;
import com.zenrivio.orion.core.query.table.TableService;
import com.zenrivio.orion.core.util.OrionURI;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

class QueryRole extends RoleBase {

  public QueryRole(TableService tableService) {
    this.tableService = tableService;
  }

  private TableService getTableService() {
    return tableService;
  }

  public void setURI(OrionURI uri) {
    m_uri = uri;

    // Compares the URI subject with each enum constant's role ID; with no match the role is set to
    // null, so isAllowed refuses everything.
    for (QueryRoleEnum qre : QueryRoleEnum.values()){
      if (qre.getRoleID().equals(uri.getSubject())){
        m_role = qre;
        return;
      }
    }
    m_role = null;
  }

  public boolean isAllowed(OrionUser user, String action, Map<String, ?> map) {
    if (map == null){
      map = Collections.emptyMap();
    }

    if (m_role == null) {
      return false;
    }

    if (!m_role.isAllowed(user, action, map)){
      return false;
    }

    // Actions are compared by permission ID string; execute skips the table check, and so does a
    // map with no "query" entry.
    if (!QueryPermission.EXECUTE.equals(action)){
      //Check the user's permission to access the underlying query's tables.
      OrionQuery query = (OrionQuery) map.get("query");
      if (query != null){
        try 
        {
          Iterator iterator = query.getTableNames().iterator();
          while (iterator.hasNext())
          {
            String tableName = (String) iterator.next();
            if (!getTableService().isAuthorized(user, tableName)) 
            {
              return false;
            }
          }
        }
        catch (Exception e) 
        {  
          Logger.getLogger(getClass()).debug("Error determining if the user is authorized to access a query's " +
                  "tables.Assuming that the user is not authorized." ,e);
          return false;
        }
      }
    }

    return true;
  }

  private final TableService tableService;
  private QueryRoleEnum m_role;
}
