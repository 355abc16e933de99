/*
 * Environment for turning query expressions into human-readable text. It supplies a display
 * context for the locale, the core resource, a short date-time formatter and a delimiter. Column
 * headers come from each column's displayer, and operator names from the operator info when one is
 * found. Both constructors share init; the two-argument form uses an empty delimiter.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.ToHREnvironment;
import com.zenrivio.orion.core.query.table.TableSource;
import com.zenrivio.orion.core.ui.BasicDisplayContext;
import com.zenrivio.orion.core.ui.DisplayContext;
import com.zenrivio.orion.core.util.resource.Resource;

import java.text.DateFormat;
import java.util.Locale;

public class HumanReadableEnvironment extends QueryEnvironment implements ToHREnvironment
{
   public HumanReadableEnvironment(TableSource tableSource, Locale locale)
   {
      super(tableSource);
      init(locale,"");
   }

   public HumanReadableEnvironment(TableSource tableSource, Locale locale, String deliminator)
   {
      super(tableSource);
      init(locale,deliminator);
   }

   private void init(Locale locale, String deliminator)
   {
      core_resource = OrionCore.getResource();
      dc = new BasicDisplayContext(locale);
      // The locale must be set first, because the formatter below reads it back through
      // getLocale().
      setLocale(locale);
      dateFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, getLocale());
      this.deliminator = deliminator;
   }

   @Override
   public DisplayContext getDisplayContext()
   {
      return dc;
   }

   @Override
   public Resource getResource()
   {
      return core_resource;
   }

   /**
    * The name is ignored, so every name gives the core resource.
    */
   public Resource getResource(String name)
   {
      return core_resource;
   }

   @Override
   public DateFormat getDateFormatter()
   {
      return dateFormatter;
   }

   @Override
   public String getDeliminator()
   {
      return deliminator;
   }

   @Override
   public String getHeader(String column) throws Exception
   {
      ColumnInfo ci = getColumnInfo(column);
      // The header comes from the column's displayer, using the property name and this
      // environment's locale-bound display context.
      return ci.getDisplayer().getHeader(ci.getPropertyName(), getDisplayContext());
   }

   @Override
   public String getOperator(String column, String operator) throws Exception
   {
      SquidOperatorInfo op = getOperatorInfo(column, operator);
      // When no operator info is found, the raw operator string is shown as it is, for example "="
      // stays "=".
      return op == null ? operator : op.getDisplayName(getLocale());
   }

   private String deliminator;

   private Resource core_resource;
   private BasicDisplayContext dc;
   private DateFormat dateFormatter;
}
