/*
 * Checks an OrionQuery for problems and returns localized error messages. It checks the target
 * table, parses the condition and checks its columns, applies the query type's factory checks,
 * parses the summary order-by entries, and checks the summary group-by columns and the table
 * columns and ordering. Table lookups use tableSource, operators are read through serializer, and
 * query types are resolved through uiManager, so these must be set before validating. Messages
 * come from resource, or are the bare resource key when resource is null.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.query.sexp.SerializationException;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.SexpSerializer;
import com.zenrivio.orion.core.query.sexp.UnknownSexpTypeException;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrder;
import com.zenrivio.orion.core.query.sexp.ops.SexpSelect;
import com.zenrivio.orion.core.query.table.TableSource;
import com.zenrivio.orion.core.ui.UIManager;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class DefaultQueryValidator implements QueryValidator, ConditionValidator
{
   private static final Logger m_log = Logger.getLogger(DefaultQueryValidator.class);
   
   private Resource resource = null;
   private UIManager uiManager = null;
   private TableSource tableSource = null;
   private SexpSerializer serializer = null;
   
   @Override
   public List<String> validate(OrionQuery query, Locale locale)
   {
      // A LinkedHashSet drops duplicate messages from different checks but keeps them in check
      // order.
      LinkedHashSet<String> errors = new LinkedHashSet<String>();
      add(validateTarget(query, locale), errors);
      add(validateCondition(query, locale), errors);
      // This takes the set directly because one query type can contribute several messages.
      validateChartType(query, locale, errors);
      add(validateSummaryGroupByColumns(query, locale), errors);
      add(validateSummaryOrderByColumns(query, locale), errors);
      add(validateTableColumns(query, locale), errors);
      add(validateTableOrderByColumns(query, locale), errors);
      
      return new LinkedList<String>(errors);
   }
   
   public String validateTarget(OrionQuery query, Locale locale)
   {
      String errorMsg = null;
      // isBlank covers null, empty and whitespace-only targets. The table lookup runs only for a
      // non-blank name.
      if (StringUtils.isBlank(query.getTarget()))
      {
         errorMsg = getMessage("invalidQuery.noTarget", locale);
      }
      else if (tableDoesNotExist(query.getTarget()))
      {
         errorMsg = formatMessage("invalidQuery.targetDoesNotExist", locale, query.getTarget());         
      }
      return errorMsg;
   }
   
   private boolean tableDoesNotExist(String targetName)
   {
      return getTableSource().getTable(targetName) == null;
   }
   
   public void validateChartType(OrionQuery query, Locale locale, Set<String> errors)
   {
      // A null query type skips the whole check.
      if (query.getQueryType() == null) return;
      
      QueryType queryType = getUIManager().getQueryType(query.getQueryType());
      
      if (queryType == null)
      {
         errors.add(formatMessage("invalidQuery.chartTypeDoesNotExist", locale, query.getQueryType()));
      }
      else
      {
         QueryFactory queryFactory = queryType.getQueryFactory();
         if (queryFactory != null)
         {
            BasicQueryFactoryErrorContext errorContext = new BasicQueryFactoryErrorContext(locale);
            boolean summaryValid = queryFactory.hasValidSummary(query, errorContext);
            boolean tableValid = queryFactory.hasValidTable(query, errorContext);
            boolean conditionValid = queryFactory.hasValidCondition(query, errorContext);
            // All three factory checks run with no short-circuit, so each can record errors.
            // Messages are reported only when at least one check failed; errors recorded while all
            // three pass are dropped.
            if (!(summaryValid && tableValid && conditionValid) && errorContext.hasErrors())
            {
               for (String errorMsg : errorContext.getErrorMessages())
               {
                  add(errorMsg, errors);
               }
            }
         }
      }
   }
   
   public List<String> validateTableColumns(OrionQuery query, Locale locale)
   {      
      List<String> errors = new LinkedList<String>();
      List<String> tableCols = query.getTableColumns();
      // A null or empty list, or an empty first entry, counts as no columns. Later entries are
      // left to the column validator.
      if (tableCols == null || tableCols.size() < 1 || "".equals(tableCols.get(0)))
      {
         errors.add(getMessage("invalidQuery.noTableColumns", locale));
         return errors;
      }
      
      SexpSelect selectSexp = QueryConverter.getColumnSelect(query.getTableColumns());
      ColumnValidator validator = new ColumnValidator(locale, resource, "selectColumn", tableSource);
      errors.addAll(validator.validate(selectSexp));
      
      return errors;
   }
   
   public List<String> validateCondition(OrionQuery query, Locale locale)
   {
      // Only null or "" skip parsing. A whitespace-only condition is still handed to the
      // serializer.
      if(query.getCondition() == null || query.getCondition().equals(""))
      {
         return Collections.emptyList();
      }
      else
      {
         return validateCondition(query.getCondition(), locale);
      }
   }
   
   public List<String> validateCondition(String condition, Locale locale)
   {
      List<String> errors = new LinkedList<String>();
      try
      {
         // Unknown operators are reported with the operator's name. Other parse failures are
         // reported with the whole condition text.
         Sexp sexp = getSexpSerializer().read(condition);
         ConditionColumnValidator conVal = new ConditionColumnValidator(locale, resource, tableSource);
         errors.addAll(conVal.validate(sexp));
      }
      catch (UnknownSexpTypeException e)
      {
         m_log.debug("exception while validating query condition", e);
         errors.add(formatMessage("invalidQuery.ConditionUnknownOperator", locale, e.getUnknownType()));
      }
      catch (SerializationException e)
      {
         m_log.debug("exception while validating query condition", e);
         errors.add(formatMessage("invalidQuery.ConditionColumnParseError", locale, condition));
      }

      return errors;
   }
   
   public List<String> validateSummaryGroupByColumns(OrionQuery query, Locale locale)
   {      
      List<String> errors = new LinkedList<String>();
      // getSummaryData() must not be null; a null or empty group-by list yields no errors.
      List<String> groupbyColumns = query.getSummaryData().getGroupByColumns();
      if (groupbyColumns == null || groupbyColumns.size() == 0) 
      {
         return errors;
      }
      
      ColumnValidator validator = new GroupByColumnValidator(locale, resource, tableSource);
      // Each column is wrapped in its own SexpProp, so every group-by column is checked and
      // reported separately.
      for (String column : groupbyColumns)
      {
         SexpProp sexp = new SexpProp(column);
         errors.addAll(validator.validate(sexp));
      }
      
      return errors;
   }
   
   public List<String> validateTableOrderByColumns(OrionQuery query, Locale locale)
   {      
      // Unlike the other checks, this one has no empty-list guard and hands empty order lists to
      // createSexpOrder and the validator as they are.
      SexpOrder orderby = QueryConverter.createSexpOrder(query.getTableOrders(), query.getTableOrderByColumns());
      ColumnValidator validator = new ColumnValidator(locale, resource, "tableOrderColumn", tableSource);
      return validator.validate(orderby);
   }
   
   public List<String> validateSummaryOrderByColumns(OrionQuery query, Locale locale)
   {
      List<String> errors = new LinkedList<String>();
      List<String> orders = query.getSummaryData().getOrderByColumns();
      if (orders == null || orders.isEmpty()) return errors;

      for(String order : orders)
      {
         try
         {
            // The parsed value is discarded because this check only confirms that each entry
            // parses. Only SerializationException is turned into a message.
            getSexpSerializer().read(order);
         }
         catch (SerializationException e)
         {
            m_log.debug("error while validating OrionQuery SummaryOrderBy column: " + order, e);
            errors.add(formatMessage("invalidQuery.SummaryOrderByParseError", locale, order));
         }
      }
      
      return errors;
   }
   
   public SexpSerializer getSexpSerializer()
   {
      return serializer;
   }
   
   public void setSexpSerializer(SexpSerializer sexpSerializer)
   {
      this.serializer = sexpSerializer;
   }
   
   /**
    * Blank or null messages are skipped, so a check that returns null adds nothing.
    */
   private static void add(String item, Set<String> set)
   {
      if (StringUtils.isNotBlank(item))
      {
         set.add(item);
      }
   }
   
   private static void add(List<String> items, Set<String> set)
   {
      if (items != null)
      {
         for (String item : items)
         {
            add(item, set);
         }
      }
   }
   
   public void setResource(Resource resource)
   {
      this.resource = resource;
   }

   /**
    * @return the resource
    */
   public Resource getResource()
   {
      return resource;
   }

   /**
    * @return the tableSource
    */
   public TableSource getTableSource()
   {
      return tableSource;
   }

   /**
    * @param tableSource the tableSource to set
    */
   public void setTableSource(TableSource tableSource)
   {
      this.tableSource = tableSource;
   }
   
   /**
    * @return the UIManager
    */
   public UIManager getUIManager()
   {
      return uiManager;
   }

   /**
    * @param manager the UIManager to set
    */
   public void setUIManager(UIManager manager)
   {
      uiManager = manager;
   }
   
   private String getMessage(String resourceKey, Locale locale)
   {
      // Falling back to the key keeps the message non-blank, so it is still recorded when no
      // resource is set.
      String message = resourceKey;
      if (getResource() != null)
      {
         message = getResource().getString(resourceKey, locale);
      }
      return message;
   }
   
   private String formatMessage(String resourceKey, Locale locale, Object... arguments)
   {
      String message = resourceKey;
      if (getResource() != null)
      {
         message = getResource().formatString(resourceKey, locale, arguments);
      }
      return message;
   }

}
