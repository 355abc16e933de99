package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.query.QueryUtil;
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
      assertEquals("( where ( and ( or ( startsWith Contact.lastName \"S\" ) ( eq Contact.lastName \"Meyer\" ) )"
            + " ( eq Contact.firstName \"Ann\" ) ) )",
            convert(condition("or", "Contact.lastName", "startsWith", "S") + condition("and", "Contact.lastName", "eq", "Meyer")
                  + condition("or", "Contact.firstName", "eq", "Ann")));
      assertEquals("( where )", convert(""));
   }

   public void testBrokenXmlIsRefused()
   {
      try
      {
         convert("<condition>");
         fail();
      }
      catch (Exception expected)
      {
      }
   }
}
