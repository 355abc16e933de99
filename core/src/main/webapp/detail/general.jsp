<%-- Default content of a detail page: the properties of the current item of the DetailState
     (request attribute state, set by showRegisteredTypeDetails.do). --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:propertyList detailStateAttr="state"/>
