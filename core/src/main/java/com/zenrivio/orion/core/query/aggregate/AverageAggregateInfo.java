package com.zenrivio.orion.core.query.aggregate;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.ops.SexpAggAverage;
import com.zenrivio.orion.core.ui.tags.html.GroupSelect;

import java.util.Locale;

/**
 * The "avg" aggregate over a number column (legacy saved queries name it "average";
 * OrionQuerySummaryURI maps that to "avg"). Averages do not add up, so it has no total.
 */
public class AverageAggregateInfo extends AbstractAggregateInfo
{
   public AverageAggregateInfo()
   {
      // Taking the type from SexpAggAverage keeps type and alias in line with the avg sexp.
      setType(SexpAggAverage.TYPE);
   }

   @Override
   public GroupSelect getAggregateFromColumns(OrionUser user, String tableKey, Locale locale)
   {
      // Only number columns can be averaged.
      return getNumberColumnSelect(user, tableKey, locale);
   }

   @Override
   public boolean isTotalable()
   {
      return false;
   }

   @Override
   public Sexp createSelectSexp(String column)
   {
      // Builds avg(column), with the column name added unchanged as a property child.
      SexpAggAverage avg = new SexpAggAverage();
      avg.addChild(new SexpProp(column));
      return avg;
   }
}
