/*
 * Part of the SQL Server stand-in (see Driver): rewrites the T-SQL forms the Orion code emits
 * that H2 in MSSQLServer mode lacks into H2 forms that do the same. Everything else is handed on
 * as it is.
 */
package net.sourceforge.jtds.jdbc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SqlRewriter
{
   /**
    * @return the SQL for H2; "" for a CREATE DATABASE, which the driver does itself
    */
   static String rewrite(String sql)
   {
      if (databaseToCreate(sql) != null)
      {
         return "";
      }
      Matcher trigger = RAISERROR_TRIGGER.matcher(sql);
      if (trigger.matches())
      {
         // Only the message is kept. RAISERROR's other arguments and every statement after it up
         // to END are dropped.
         String remarks = unquote(trigger.group(5)) + "\n" + rewrite(trigger.group(4));
         return "CREATE TRIGGER " + trigger.group(1) + " AFTER " + trigger.group(3) + " ON "
               + trigger.group(2) + " FOR EACH STATEMENT CALL \""
               + RaiseErrorTrigger.class.getName() + "\"; COMMENT ON TRIGGER " + trigger.group(1)
               + " IS '" + remarks.replace("'", "''") + "'";
      }
      StringBuilder out = new StringBuilder();
      StringBuilder code = new StringBuilder(); // the text so far with every literal as ''
      Matcher literal = LITERAL.matcher(sql);
      int last = 0;
      while (literal.find())
      {
         String before = rewriteCode(sql.substring(last, literal.start()));
         out.append(before);
         code.append(before);
         String text = literal.group();
         if (AS_ALIAS.matcher(code).find() || ORDER_ITEM.matcher(code).find())
         {
            // aggregate aliases 'T.c.sum' and ordering by them: quoted identifiers in H2
            text = "\"" + unquote(text).replace("\"", "\"\"") + "\"";
         }
         else if (LIKE.matcher(code).find())
         {
            // LIKE's bracket escapes [_] [%] [[] become H2's default escape, the backslash
            text = text.replace("\\", "\\\\").replace("[_]", "\\_").replace("[%]", "\\%")
                  .replace("[[]", "[");
         }
         out.append(text);
         code.append("''");
         last = literal.end();
      }
      out.append(rewriteCode(sql.substring(last)));
      return rewriteDelete(out.toString());
   }

   /**
    * @return the database a CREATE DATABASE statement names, or null for any other statement
    */
   static String databaseToCreate(String sql)
   {
      Matcher m = CREATE_DATABASE.matcher(sql);
      return m.matches() ? m.group(1) : null;
   }

   /**
    * @return the table of a SET IDENTITY_INSERT table OFF in the SQL, or null if there is none
    */
   static String identityInsertOff(String sql)
   {
      Matcher m = IDENTITY_INSERT.matcher(sql);
      while (m.find())
      {
         if (m.group(2).equalsIgnoreCase("off"))
         {
            return m.group(1).replaceAll("^.*\\.|[\\[\\]]", "");
         }
      }
      return null;
   }

   /**
    * Rewrites SQL text outside string literals.
    */
   private static String rewriteCode(String code)
   {
      // H2 takes explicit values for identity columns without being asked
      code = IDENTITY_INSERT.matcher(code).replaceAll("");
      // tables of the default schema, dbo in SQL Server
      code = DBO.matcher(code).replaceAll("");
      Matcher datepart = DATEPART.matcher(code);
      StringBuffer out = new StringBuffer();
      while (datepart.find())
      {
         String part = datepart.group(1).equalsIgnoreCase("dayofyear") ? "DOY" : datepart.group(1);
         datepart.appendReplacement(out, "EXTRACT(" + part + " FROM ");
      }
      return datepart.appendTail(out).toString();
   }

   /**
    * T-SQL's DELETE t FROM list WHERE condition (t joins the list if it is not in it) becomes
    * DELETE FROM t WHERE _ROWID_ IN (SELECT t._ROWID_ FROM t, list WHERE condition).
    */
   private static String rewriteDelete(String sql)
   {
      // the purge's datetime > 0: SQL Server reads 0 as 1900-01-01
      sql = PURGE_ALL.matcher(sql).replaceFirst("$1> '1900-01-01'");
      // the same text with the literals blanked out, to find the clauses in
      Matcher literal = LITERAL.matcher(sql);
      StringBuffer buf = new StringBuffer();
      while (literal.find())
      {
         literal.appendReplacement(buf, literal.group().replaceAll("(?s).", "x"));
      }
      String masked = literal.appendTail(buf).toString();
      Matcher delete = DELETE_FROM.matcher(masked);
      if (!delete.find())
      {
         return sql;
      }
      String target = delete.group(1);
      int depth = 0;
      for (int i = delete.end(); i < sql.length(); i++)
      {
         char c = masked.charAt(i);
         depth += c == '(' ? 1 : c == ')' ? -1 : 0;
         if (depth == 0 && Character.isWhitespace(masked.charAt(i - 1))
               && WHERE.matcher(masked).region(i, masked.length()).lookingAt())
         {
            String list = sql.substring(delete.end(), i).trim();
            boolean listed = false;
            for (String item : list.split(","))
            {
               listed |= bare(item.trim()).equalsIgnoreCase(bare(target));
            }
            return "DELETE FROM " + target + " WHERE _ROWID_ IN (SELECT " + target
                  + "._ROWID_ FROM " + (listed ? "" : target + ", ") + list + " "
                  + sql.substring(i) + ")";
         }
      }
      return sql;
   }

   private static String bare(String name)
   {
      return name.replaceAll("[\\[\\]]", "");
   }

   private static String unquote(String literal)
   {
      return literal.substring(literal.indexOf('\'') + 1, literal.length() - 1).replace("''", "'");
   }

   private static final Pattern LITERAL = Pattern.compile("'(?:[^']|'')*'");
   private static final Pattern AS_ALIAS = Pattern.compile("(?i)\\bas\\s*$");
   private static final Pattern ORDER_ITEM = Pattern.compile(
         "(?is)\\border\\s+by(?:[^()]*,)?\\s*$");
   private static final Pattern LIKE = Pattern.compile("(?i)\\blike\\s*N?$");
   private static final Pattern IDENTITY_INSERT = Pattern.compile(
         "(?i)\\bset\\s+identity_insert\\s+(\\S+)\\s+(on|off)\\b\\s*;?");
   private static final Pattern DBO = Pattern.compile(
         "(?i)(?<![\\w.\\]])\\[?dbo\\]?\\.(?=[\\[\\w])");
   private static final Pattern DATEPART = Pattern.compile(
         "(?i)\\bdatepart\\s*\\(\\s*(\\w+)\\s*,");
   private static final Pattern CREATE_DATABASE = Pattern.compile(
         "(?i)\\s*create\\s+database\\s+\\[?([^\\]\\s;]+)\\]?\\s*;?\\s*");
   private static final Pattern PURGE_ALL = Pattern.compile(
         "(?is)^(\\s*DELETE\\s+\\S+\\s+FROM\\s*\\(\\s*SELECT\\s+TOP\\s.*)>\\s*0\\s*$");
   private static final Pattern DELETE_FROM = Pattern.compile(
         "(?is)^\\s*DELETE\\s+(?!FROM\\b)(\\S+)\\s+FROM\\s+");
   private static final Pattern WHERE = Pattern.compile("(?i)WHERE\\b");
   private static final Pattern RAISERROR_TRIGGER = Pattern.compile("(?is)\\s*CREATE\\s+TRIGGER"
         + "\\s+(\\S+)\\s+ON\\s+(\\S+)\\s+(?:FOR|AFTER)\\s+(\\w+(?:\\s*,\\s*\\w+)*)\\s+AS\\s+IF\\s+"
         + "EXISTS\\s*\\((.*)\\)\\s*BEGIN\\s+RAISERROR\\s*\\(\\s*(N?'(?:[^']|'')*').*END\\s*");
}
