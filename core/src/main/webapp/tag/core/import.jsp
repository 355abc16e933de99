<%-- Import tag: includes the page at uri in the given context (for example a setting's edit page). Attributes: context, uri. --%>
<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<%= com.zenrivio.orion.core.servlet.util.ServletUtil.getIncludeAsString(request, response,
      (String) request.getAttribute("context"), (String) request.getAttribute("uri")) %>
