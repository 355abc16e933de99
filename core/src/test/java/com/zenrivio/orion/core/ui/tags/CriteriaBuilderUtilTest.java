package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.query.QueryUtil;
import com.zenrivio.orion.core.query.display.IntegerDT;
import com.zenrivio.orion.core.query.display.MacDisplayType;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpSerializer;
import com.zenrivio.orion.core.query.sexp.ops.SexpWhere;
import com.zenrivio.orion.core.ui.SquidManager;

import junit.framework.TestCase;

/**
 * The advanced table filter (orionUpdateTableFilter.do) turns the criteria builder's XML into the
 * where condition the table applies: conditions on the same property in a row are grouped with
 * the grouping of the first of them, different properties are ANDed, no condition gives an empty
 * where.
 */
public class CriteriaBuilderUtilTest extends TestCase
{
   private static String convert(String conditions) throws Exception
   {
      SquidManager squid = new SquidManager();
      // The conditions are wrapped in the root element that the converter expects.
      SexpWhere where = QueryUtil.convertConditionXml("<conditions>" + conditions + "</conditions>",
            squid.getSerializer(), squid.getTableRegistry());
      StringBuffer text = new StringBuffer();
      where.write(text);
      return text.toString();
   }

   private static String condition(String grouping, String prop, String op, String value)
   {
      return "<condition grouping=\"" + grouping + "\"><prop-key>" + prop + "</prop-key><op-key>" + op
            + "</op-key><value>" + value + "</value></condition>";
   }

   public void testConditionsBecomeOneWhere() throws Exception
   {
      assertEquals("( where ( startsWith Contact.lastName \"S\" ) )",
            convert(condition("and", "Contact.lastName", "startsWith", "S")));
      // Both lastName conditions take "or" from the first of them, ignoring Meyer's "and", and the
      // firstName group is ANDed with them although its own grouping is "or".
      assertEquals("( where ( and ( or ( startsWith Contact.lastName \"S\" ) ( eq Contact.lastName \"Meyer\" ) )"
            + " ( eq Contact.firstName \"Ann\" ) ) )",
            convert(condition("or", "Contact.lastName", "startsWith", "S") + condition("and", "Contact.lastName", "eq", "Meyer")
                  + condition("or", "Contact.firstName", "eq", "Ann")));
      // No conditions give an empty where, not null.
      assertEquals("( where )", convert(""));
   }

   public void testBrokenXmlIsRefused()
   {
      try
      {
         // An unclosed element must throw; any exception type is accepted.
         convert("<condition>");
         fail();
      }
      catch (Exception expected)
      {
      }
   }

   /** values typed into the whole-number and MAC editors: the int editor refuses text, a dashed MAC is one MAC */
   public void testIntAndMacValuesAreReadAsTyped() throws Exception
   {
      SexpSerializer ser = new SquidManager().getSerializer();
      try
      {
         CriteriaBuilderUtil.convertXmltoSexp("<conditions>" + condition("and", "OrionAuditLog.Id", "eq", "abc")
               + "</conditions>", (prop, op) -> new IntegerDT(), ser);
         fail("a value that is no number became a filter");
      }
      catch (SexpException expected)
      {
      }
      StringBuffer text = new StringBuffer();
      CriteriaBuilderUtil.convertXmltoSexp("<conditions>" + condition("and", "Device.Mac", "eq", "00-1A-2B-3C-4D-5E")
            + "</conditions>", (prop, op) -> new MacDisplayType(), ser).write(text);
      // The dashes become colons and the hex digits become lower case.
      assertEquals("( where ( eq Device.Mac ( mac \"00:1a:2b:3c:4d:5e\" ) ) )", text.toString());
   }
}
