<%-- Address book part of a permission set (EditAddressBookRoleAction). Request: noPermissions,
     addressView, addressEdit ("true" for the current choice). The chosen role goes back as
     addressRole (AddressBookRoleFactory.handleUpdate); no permission sends an empty value. --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:message key="addressbook.roles.none" plugin="core" var="noneText" escape="none"/>
<orion:message key="rolename.core.addressbook.guest" plugin="core" var="viewText" escape="none"/>
<orion:message key="rolename.core.addressbook.admin" plugin="core" var="editText" escape="none"/>
<div><orion:radiobutton id="addressRole.none" name="addressRole" checked="${noPermissions}" text="${noneText}" value=""/></div>
<div><orion:radiobutton id="addressRole.guest" name="addressRole" checked="${addressView}" text="${viewText}" value="core.addressbook.guest"/></div>
<div><orion:radiobutton id="addressRole.admin" name="addressRole" checked="${addressEdit}" text="${editText}" value="core.addressbook.admin"/></div>
