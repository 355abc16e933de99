/*
 * Defines the sum aggregate over a number column. The column choices come from
 * getNumberColumnSelect, and the select expression wraps the chosen column in a SexpAggSum.
 */
package com.zenrivio.orion.core.query.aggregate;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.ops.SexpAggSum;
import com.zenrivio.orion.core.ui.tags.html.GroupSelect;

import java.util.Locale;

/**
 * The "sum" aggregate over a number column (summed as bigint).
 */
public class SumAggregateInfo extends AbstractAggregateInfo
{
   public SumAggregateInfo()
   {
      setType(SexpAggSum.TYPE);
      // Marks the result as an integer rather than floating point.
      setIsFloat(false);
   }

   @Override
   public GroupSelect getAggregateFromColumns(OrionUser user, String tableKey, Locale locale)
   {
      return getNumberColumnSelect(user, tableKey, locale);
   }

   @Override
   public Sexp createSelectSexp(String column)
   {
      SexpAggSum sum = new SexpAggSum();
      // The column is the only child, so column "size" gives a sum over the property size.
      sum.addChild(new SexpProp(column));
      return sum;
   }
}
