<%-- The Permission Sets tab (PermissionSetActions.home), laid out as /settings/settings.jsp: the
     permission sets on the left (permissionSetList.do), the selected one's members and roles on the
     right (displayPermissionSet.do?uid=). Request: lastSelectedId (group id or empty). --%>
<%@ page contentType="text/html; charset=UTF-8" %><%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %><%@ taglib uri="/WEB-INF/tld/orion-core.tld" prefix="orion" %>
<orion:message key="permissionsets.remove.confirm" plugin="core" var="removeConfirmText" escape="javascript"/>
<orion:core>
   <orion:corehead>
      <script type="text/javascript">
         var PermissionSets = {
            selected: function()
            {
               return OrionList.isEmpty("permissionSetList") ? null : OrionList.getSelectedItem("permissionSetList");
            },
            show: function()
            {
               var uid = PermissionSets.selected();
               OrionCore.setEnabled($("renameButton"), uid != null);
               OrionCore.setEnabled($("removeButton"), uid != null);
               $("permissionSet.content").innerHTML = "";
               if (uid != null)
                  OrionCore.loadDocument(new Request("/core/displayPermissionSet.do", ["uid", uid]), $("permissionSet.content"));
               OrionCore.fireResizeEvent();
            },
            newSet: function()
            {
               OrionCore.doAction("/core/editPermissionSetName.do");
            },
            rename: function()
            {
               OrionCore.doAction("/core/editPermissionSetName.do", ["uid", PermissionSets.selected()]);
            },
            editMembers: function()
            {
               OrionCore.doAction("/core/editPermissionSetMembers.do", ["uid", PermissionSets.selected()]);
            },
            editRoles: function(prefix)
            {
               OrionCore.doAction("/core/editPermissionSetRoles.do", ["uid", PermissionSets.selected(), "prefix", prefix]);
            },
            remove: function()
            {
               var item = OrionList.getItemByKey("permissionSetList", PermissionSets.selected());
               OrionCore.dialogBoxYesHandler = function()
               {
                  OrionCore.doAction("/core/removePermissionSet.do", ["uid", item.key]);
               };
               OrionCore.showDialogBox(true, "${removeConfirmText}".replace("{0}", item.label), ["yes", "no"]);
            }
         };
      </script>
   </orion:corehead>
   <orion:corebody>
      <orion:navigation sectionId="orion.configuration" tabId="orion.permissionsets" helpId="${orion:getOrionHelpId('permission_sets')}"/>
      <orion:content showBackground="false">
         <orion:hbox>
            <orion:vbox id="permissionSetListBox" width="200">
               <orion:message key="permissionsets.title" plugin="core" var="listTitleText" escape="none"/>
               <orion:titlebar id="listTitle" text="${listTitleText}"/>
               <orion:list id="permissionSetList" context="/core" contentURI="/permissionSetList.do"
                     onload="PermissionSets.show();" selectedItem="${lastSelectedId}"/>
               <script type="text/javascript">
                  OrionList.setSelectRowHandler(PermissionSets.show);
               </script>
            </orion:vbox>
            <orion:vdivider id="dragHandle" resizeTarget="permissionSetListBox"/>
            <orion:vbox width="auto">
               <orion:titlebar id="blankTitle" text=""/>
               <orion:box id="permissionSet.content" height="auto" background="white"/>
               <orion:footerbar>
                  <orion:message key="permissionsets.new" plugin="core" var="newText" escape="none"/>
                  <orion:message key="permissionsets.rename" plugin="core" var="renameText" escape="none"/>
                  <orion:message key="permissionsets.remove" plugin="core" var="removeText" escape="none"/>
                  <orion:button id="newButton" text="${newText}" onclick="PermissionSets.newSet();"/>
                  <orion:button id="renameButton" text="${renameText}" onclick="PermissionSets.rename();"/>
                  <orion:button id="removeButton" text="${removeText}" onclick="PermissionSets.remove();"/>
               </orion:footerbar>
            </orion:vbox>
         </orion:hbox>
      </orion:content>
   </orion:corebody>
</orion:core>
