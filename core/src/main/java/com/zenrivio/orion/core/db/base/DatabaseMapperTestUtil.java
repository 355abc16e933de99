package com.zenrivio.orion.core.db.base;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import junit.framework.Assert;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Collection of utility methods to use with unit tests for DaO layer object mapper classes.
 */
public class DatabaseMapperTestUtil
{
    /**
     * Helper method making the first character lowercase.
     *
     * @param   str     input string
     * @return  the same string with the first character lowercased
     */
    public static final String uncapitalize(String str)
    {
        // Used to turn a column property name into a bean property name; for example "AssetId"
        // becomes "assetId".
        if ((str.length() == 0) || Character.isLowerCase(str.charAt(0))) return str;

        // When the first two characters are both capitals the name is left unchanged, so
        // "IPAddress" stays "IPAddress".
        if ((str.length() > 1) &&
            Character.isUpperCase(str.charAt(0)) &&
            Character.isUpperCase(str.charAt(1)))
        {
            // Leave acronyms alone (ie. eRB or IP)
            return str;
        }
        else
        {
            return Character.toLowerCase(str.charAt(0)) + str.substring(1);
        }
    }

    /**
     * Validates that a bean can be round-tripped to the database and back again, optionally
     * overriding any columns specified by the caller.  All columns in the mapper are filled
     * with test data and then inserted into the database using the supplied mapper.  Then
     * the bean is queried, again using the DAO layer mapper, and all column values are
     * compared.  An exception is thrown if any column values do not match.
     * <p>
     * If additional properties are required to be overridden, they can be provided in a key/value
     * pair.  For instance, to set the "assetId" property to "3" and the "name" property to
     * "The box" the follow parameters should be used: <code>"assetId", 3, "name", "The box"</code>
     * <p>
     * This method is not appropriate for DAO layer mappers for tables with auto-generated identity
     * values or tables that have rows that aren't uniquely identified by a single numeric value.
     * It also can't handle data columns that aren't a string, boolean, numeric, timestamp or
     * binary type.
     *
     * @param   mapper      mapper to test
     * @param   con         database connection
     * @param   props       additional properties to override
     * @exception   junit.framework.AssertionFailedError   if value doesn't match after round trip
     * @exception   IllegalArgumentException   if parameters aren't a multiple of two
     * @exception   IllegalStateException   if mapper does not have a unique key
     * @exception   IllegalStateException   if mapper has other unsupported column types
     */
    public static void roundTripTest(DatabaseMapper mapper, Connection con, Object ... props)
        throws Exception
    {
        // Overrides must come as name/value pairs.
        if ((props.length % 2) != 0)
        {
            throw new IllegalArgumentException("additionalProps is not a multiple of 2");
        }

        // Create a bean with default values for each column
        Object obj = mapper.getBeanClass().newInstance();

        // Create a set of the properties provided by the caller to skip
        Set<String> propSet = new HashSet<String>();
        for (int i = 0; i < props.length; i += 2)
        {
            // Names are lower-cased so overridden columns are matched regardless of case.
            propSet.add(((String)props[i]).toLowerCase(Locale.ENGLISH));
        }

        DatabaseMapper.Column[] cols = mapper.getColumns();
        int uniqueIdIndex = -1;

        // Loop over all the columns in the mapper, filling non-read-only columns with dummy data
        for (int i = 0; i < cols.length; i++)
        {
            // The unique id column is recorded before the skip check, so it is still found if
            // read-only or overridden.
            if (cols[i].isUniqueID())
            {
                uniqueIdIndex = i;
            }

            if (cols[i].isReadOnly() || propSet.contains(cols[i].getPropertyName().toLowerCase(Locale.ENGLISH)))
            {
                continue;
            }

            Class type = cols[i].getJavaType();
            if (type.equals(Integer.TYPE) || type.equals(Integer.class) ||
                type.equals(Long.TYPE) || type.equals(Long.class))
            {
                // Uses the column index as its value, so each column gets a distinct number; index
                // 3 gives 3.
                BeanUtils.setProperty(obj, uncapitalize(cols[i].getPropertyName()), i);
            }
            else if (type.equals(String.class))
            {
                BeanUtils.setProperty(obj, uncapitalize(cols[i].getPropertyName()), "string" + i);
            }
            else if (type.equals(Boolean.TYPE) || type.equals(Boolean.class))
            {
                // Even indexes get true and odd indexes get false.
                BeanUtils.setProperty(obj, uncapitalize(cols[i].getPropertyName()), i % 2 == 0);
            }
            else if (type.equals(Timestamp.class))
            {
                // Each column gets a distinct year; index 2 gives 1972-05-03 12:04:02.
                Timestamp ts = Timestamp.valueOf((1970 + i) + "-05-03 12:04:02");
                BeanUtils.setProperty(obj, uncapitalize(cols[i].getPropertyName()), ts);
            }
            else if (type.equals(byte[].class) || type.equals(Blob.class))
            {
                // For example, index 4 gives the UTF-8 bytes of "bytes4".
                byte[] binary = ("bytes" + i).getBytes("UTF-8");
                BeanUtils.setProperty(obj, uncapitalize(cols[i].getPropertyName()), binary);
            }
            else
            {
                throw new IllegalStateException("Mapper round trip test can't create value for type:" +
                                                type.getName());
            }
        }

        // Assign any additional properties specified
        for (int i = 0; i < props.length; i += 2)
        {
            // Caller values are applied after the generated data, using the property names exactly
            // as the caller gave them.
            BeanUtils.setProperty(obj, (String)props[i], props[i + 1]);
        }
        mapper.add(con, obj, true);
        con.commit();

        // Checked only after the insert has been committed, so a mapper with no unique id still
        // leaves a row behind.
        if (uniqueIdIndex == -1)
        {
            throw new IllegalStateException("Mapper round trip test only works with tables that have a unique id " +
                                            "column.");
        }

        // Now query using the mapper, using the value we used above for the unique id
        Object newObj = mapper.getByUniqueId(con, ((Integer)cols[uniqueIdIndex].getValue(obj)).intValue());

        // Now compare the before/after each column
        for (int i = 0; i < cols.length; i++)
        {
            // Read-only columns are skipped because the database may fill them in.
            if (cols[i].isReadOnly())
            {
                continue;
            }

            // Compares values as BeanUtils strings, so values that print the same are treated as
            // equal.
            Assert.assertEquals(BeanUtils.getProperty(obj, uncapitalize(cols[i].getPropertyName())),
                                BeanUtils.getProperty(newObj, uncapitalize(cols[i].getPropertyName())));
        }
    }
}
