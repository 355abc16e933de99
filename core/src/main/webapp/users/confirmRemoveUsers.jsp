<%-- Confirmation of the remove users action (UserActions.confirmRemoveUsers), shown in the action's
     dialog before removeUsers.do runs. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div class="orionDialogMessage"><orion:message key="user.remove.confirm" plugin="core"/></div>
