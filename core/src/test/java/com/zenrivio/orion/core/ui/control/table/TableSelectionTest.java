/*
 * Loads a table page in an HtmlUnit browser whose connection is a mock server. It then ticks rows
 * and clicks favourite actions to check which actions are enabled and which UIDs they send. The
 * server serves the core's script files from the Catalina base directory and answers the table
 * refresh with the contacts still present. On the remove command it nulls the named contacts in a
 * list shared with the test. A removal followed by a refresh must leave nothing selected, and a
 * later Edit must send the UID of the row ticked afterwards.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.OrionCore;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

import org.apache.commons.io.FileUtils;
import org.htmlunit.MockWebConnection;
import org.htmlunit.NicelyResynchronizingAjaxController;
import org.htmlunit.WebClient;
import org.htmlunit.WebRequest;
import org.htmlunit.WebResponse;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;

/**
 * The selection of a Table2 table, worked in a browser as a user works it: the scripts the table
 * page loads from the /core webapp (YUI, orion.js, asyncdata.js, table.js, actionlib.js) on the
 * elements and setup that /tag/table2/table.jsp writes for them, with a server that keeps three
 * contacts and removes those the Remove action is given.
 */
public class TableSelectionTest extends TestCase
{
   /**
    * Wires one table "t" with a checkbox column over the address book source, plus two favourite
    * actions: Edit Contact, a GET to editContact.do, and Remove Contacts, sent to
    * orionCommandRunner.do. The data handler hands each action the table's selected rows.
    */
   private static final String PAGE = "<html><head>"
         + "<script src='/core/yui/yahoo-dom-event/yahoo-dom-event.js'></script><script src='/core/orion.js'></script>"
         + "<script src='/core/tag/table2/asyncdata.js'></script><script src='/core/tag/table2/table.js'></script>"
         + "<script src='/core/actionlib.js'></script></head><body>"
         + "<table id='t_headerTable'><tbody id='t_headerBody'></tbody></table>"
         + "<div><table id='t_dataTable'><tbody id='t_dataBody'></tbody></table></div><div id='t_favoriteActionsArea'></div>"
         + "<script>MFSTable.register(new MFSTable({ id: 't', showCheckboxColumn: true, enableDrilldown: true,"
         + " model: new DataModel({ properties: [ { name: 'firstName', label: 'First name' } ] }),"
         + " data: new DataSet({ id: 't', datasourceAttr: 'core.addressBook.datasource' }) }));"
         + "OrionAction.setFavoriteId('t_favoriteActionsArea');"
         + "OrionAction.privateLoad([ { actionId: 'edit', label: 'Edit Contact', inputType: '1', outputType: 'NEW',"
         + " actionMethod: 'GET', actionURI: '/core/editContact.do', source: 't' }, { actionId: 'remove',"
         + " label: 'Remove Contacts', inputType: 'N', outputType: 'SELF', actionURI: '/core/orionCommandRunner.do', source: 't' } ]);"
         + "OrionAction.loadFavorites([ 'edit', 'remove' ]);"
         + "OrionAction.setDataHandler(function() { return MFSTable.get('t').getSelected(); });"
         + "MFSTable.get('t').initialize();</script></body></html>";

   /**
    * Contact n has UID n and sits at index n-1; removal sets the entry to null instead of deleting
    * it, so later UIDs keep their index.
    */
   private final List<String> m_rows = new ArrayList<String>(Arrays.asList("Ann", "Bob", "Cid"));

   public void testSelectionHoldsOnlyRowsTheTableStillHas() throws Exception
   {
      MockWebConnection server = new MockWebConnection()
      {
         @Override
         public WebResponse getResponse(WebRequest request) throws java.io.IOException
         {
            // Routes each request by the end of its path. A response is registered for that URL,
            // and the base class then returns it.
            String path = request.getUrl().getPath();
            if (path.endsWith("/orionCommandRunner.do"))
            {
               // Takes the UIDs parameter out of the posted form body, URL-decodes it and splits
               // it on commas; UID 2, for example, clears index 1.
               String uids = URLDecoder.decode(request.getRequestBody().replaceAll(".*UIDs=([^&]*).*", "$1"), "UTF-8");
               for (String uid : uids.split(","))
                  m_rows.set(Integer.parseInt(uid) - 1, null);
               setResponse(request.getUrl(), "{ message : 'Removed.', messageType : 'INFO' }", "text/plain");
            }
            else if (path.endsWith("/orionRefreshTable.do"))
            {
               // Lists only contacts not yet removed, each with its UID and one cell, so totalRows
               // counts the rows that remain.
               List<String> content = new ArrayList<String>();
               for (int i = 0; i < m_rows.size(); i++)
                  if (m_rows.get(i) != null)
                     content.add("{ uid : '" + (i + 1) + "', cells : [ '" + m_rows.get(i) + "' ] }");
               setResponse(request.getUrl(), "{ id : 't', index : 0, totalRows : " + content.size() + ", tableContent : "
                     + content + " }", "text/plain");
            }
            else if (path.endsWith(".js"))
               setResponse(request.getUrl(), FileUtils.readFileToString(new File(OrionCore.getCatalinaBaseDir() + "/webapps" + path), "UTF-8"), "text/javascript");
            return super.getResponse(request);
         }
      };
      // Any URL not handled above gets an empty body.
      server.setDefaultResponse("");
      server.setResponse(new URL("http://localhost/core/showAddressBook.do"), PAGE);
      WebClient browser = new WebClient();
      browser.setWebConnection(server);
      // Waits for the page's Ajax calls to finish, so the table is filled before a row is ticked
      // and refreshed after a click.
      browser.setAjaxController(new NicelyResynchronizingAjaxController());
      try
      {
         HtmlPage page = browser.getPage("http://localhost/core/showAddressBook.do");
         tick(page, "Bob");
         // One ticked row enables both actions.
         assertEquals("[Edit Contact, Remove Contacts]", enabled(page));
         action(page, "Remove Contacts").click();
         // Bob's entry is null, so the command received UID 2 only.
         assertEquals("[Ann, null, Cid]", m_rows.toString());

         // After the remove, the table is reloaded without Bob and no row is ticked, so both
         // actions are disabled again.
         assertEquals("nothing is ticked", "[]", enabled(page));
         tick(page, "Cid");
         assertEquals("[Edit Contact, Remove Contacts]", enabled(page));
         action(page, "Edit Contact").click();
         // Cid is now the second row shown but keeps UID 3, and the Edit request's query must
         // carry that UID.
         assertTrue(server.getLastWebRequest().getUrl().toString(),
               server.getLastWebRequest().getUrl().getQuery().contains("UIDs=3"));
      }
      finally
      {
         // Closes the browser even when an assertion fails.
         browser.close();
      }
   }

   private static void tick(HtmlPage page, String name) throws Exception
   {
      // Clicks the first input of each data row whose text contains the name.
      for (HtmlElement row : page.getHtmlElementById("t_dataBody").getElementsByTagName("tr"))
         if (row.asNormalizedText().contains(name))
            row.getElementsByTagName("input").get(0).click();
   }

   private static HtmlElement action(HtmlPage page, String label)
   {
      // Returns the favourite action span whose text equals the label exactly; a missing label
      // fails the test.
      for (HtmlElement action : page.getHtmlElementById("t_favoriteActionsArea").getElementsByTagName("span"))
         if (action.asNormalizedText().equals(label))
            return action;
      throw new AssertionError(label);
   }

   /** the labels of the favourite actions that are enabled */
   private static String enabled(HtmlPage page)
   {
      List<String> labels = new ArrayList<String>();
      // A span counts as enabled when its class attribute lacks "disabled".
      for (HtmlElement action : page.getHtmlElementById("t_favoriteActionsArea").getElementsByTagName("span"))
         if (!action.getAttribute("class").contains("disabled"))
            labels.add(action.asNormalizedText());
      return labels.toString();
   }
}
