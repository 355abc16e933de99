/*
 * Checks summary group-by columns, reporting a "notGroupable" message with the column's full name
 * for each column whose ColumnInfo says it cannot be grouped. Groupable columns yield an empty
 * list. Both returned lists are fixed-size, so callers copy them with addAll.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.table.TableSource;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GroupByColumnValidator extends ColumnValidator
{
   private static final String NOT_GROUPABLE = "notGroupable";
   
   public GroupByColumnValidator(Locale locale, Resource resource, TableSource tableSource)
   {
      super(locale, resource, "summaryGroupByColumn", tableSource);
   }

   protected List<String> validate(ColumnInfo colInfo)
   {
      List<String> errors = Collections.emptyList();
      if(!colInfo.isGroupable())
      {
         errors = Arrays.asList(formatMessage(NOT_GROUPABLE, colInfo.getFullName()));
      }
      return errors;
   }
}
