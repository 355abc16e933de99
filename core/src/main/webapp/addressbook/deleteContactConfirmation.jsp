<%-- Confirmation of the remove contacts action (ConfirmRemoveContacts), shown in the action's dialog
     before removeContacts.do runs. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<div class="orionDialogMessage"><orion:message key="addressbook.uiaction.remove.confirm" plugin="core"/></div>
