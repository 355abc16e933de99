package com.zenrivio.orion.core.query.aggregate;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.ops.SexpAggCount;

/**
 * The "distinct" aggregate: counts the distinct values of a column (SexpAggCount with a column
 * gives count(distinct col), aliased "&lt;column&gt;.count").
 */
public class DistinctAggregateInfo extends AbstractAggregateInfo
{
   public DistinctAggregateInfo()
   {
      setType("distinct");
      // A distinct count is always a whole number.
      setIsFloat(false);
   }

   /**
    * The SQL alias suffix of SexpAggCount, not the type.
    */
   @Override
   public String getAlias()
   {
      return SexpAggCount.TYPE;
   }

   @Override
   public Sexp createSelectSexp(String column)
   {
      // The column child is what turns the plain row count into a count of distinct values.
      // Without it this would match CountAggregateInfo.
      SexpAggCount count = new SexpAggCount();
      count.addChild(new SexpProp(column));
      return count;
   }
}
