/*
 * Defines the row-count aggregate: an integer result built as a SexpAggCount with no child, so no
 * column is offered or used.
 */
package com.zenrivio.orion.core.query.aggregate;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.ops.SexpAggCount;
import com.zenrivio.orion.core.ui.tags.html.GroupSelect;

import java.util.Locale;

/**
 * The "count" aggregate: counts the rows of each group; it takes no column.
 */
public class CountAggregateInfo extends AbstractAggregateInfo
{
   public CountAggregateInfo()
   {
      setType("count");
      setIsFloat(false);
   }

   @Override
   public GroupSelect getAggregateFromColumns(OrionUser user, String tableKey, Locale locale)
   {
      // Null means there is no column list to choose from.
      return null;
   }

   @Override
   public Sexp createSelectSexp(String column)
   {
      // The column argument is ignored; the expression has no child property.
      return new SexpAggCount();
   }
}
