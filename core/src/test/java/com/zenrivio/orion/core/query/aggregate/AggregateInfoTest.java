/*
 * Swaps QueryBuilder's static table registry for one holding a single table T with integer columns
 * Id and c, and restores the previous registry afterwards. The test builds one select from the
 * count aggregate and three column aggregates over "T.c", then reads the aliases in the generated
 * SQL. The query targets T, which exists only in the swapped registry, so setUp must run first.
 */
package com.zenrivio.orion.core.query.aggregate;

import com.zenrivio.orion.core.query.QueryBuilder;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.ops.SexpSelect;
import com.zenrivio.orion.core.query.table.IntColumn;
import com.zenrivio.orion.core.query.table.TableImpl;
import com.zenrivio.orion.core.query.table.TableRegistry;
import com.zenrivio.orion.core.query.table.TableSource;

import junit.framework.TestCase;

/**
 * The chart code finds an aggregate's value column as "&lt;column&gt;.&lt;getAlias()&gt;", so the
 * alias in the SQL built from createSelectSexp must be exactly that; count takes no column.
 */
public class AggregateInfoTest extends TestCase
{
   /**
    * The registry in place before setUp; tearDown puts it back because the registry is shared
    * through static QueryBuilder calls with every other test.
    */
   private TableSource m_oldRegistry;

   @Override
   protected void setUp() throws Exception
   {
      m_oldRegistry = QueryBuilder.getTableRegistry();
      TableRegistry registry = new TableRegistry();
      registry.registerTable(new TableImpl("T", "T",
            new ColumnInfo[] {new IntColumn("Id"), new IntColumn("c")}, null));
      QueryBuilder.setTableRegistry(registry);
   }

   @Override
   protected void tearDown()
   {
      QueryBuilder.setTableRegistry(m_oldRegistry);
   }

   public void testSqlAliasesMatchChartLookup() throws Exception
   {
      AggregateInfo[] withColumn = {new DistinctAggregateInfo(), new SumAggregateInfo(),
            new AverageAggregateInfo()};
      SexpSelect select = new SexpSelect();
      // Count is made with a null column, and the assertion below expects count(*) aliased plainly
      // as 'count', with no column prefix.
      select.addChild(new CountAggregateInfo().createSelectSexp(null));
      for (AggregateInfo info : withColumn)
      {
         select.addChild(info.createSelectSexp("T.c"));
      }
      QueryBuilder builder = new QueryBuilder();
      builder.setTarget("T");
      builder.setSelection(select);

      String sql = builder.getQuerySQL();

      assertTrue(sql, sql.contains("count(*) as 'count'"));
      // Pins the full SQL form of the distinct aggregate, including the bracket quoting of table
      // and column.
      assertTrue(sql, sql.contains("count(distinct [T].[c]) as 'T.c.count'"));
      for (AggregateInfo info : withColumn)
      {
         // Each alias must be the column followed by a dot and getAlias(), e.g. " as 'T.c.count'";
         // the leading space keeps a longer alias from matching by its suffix.
         assertTrue(info.getType() + ": " + sql, sql.contains(" as 'T.c." + info.getAlias() + "'"));
      }
   }
}
