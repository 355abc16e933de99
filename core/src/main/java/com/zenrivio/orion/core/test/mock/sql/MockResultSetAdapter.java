/*
 * Serves as a JDBC ResultSet for tests: it implements the whole interface so the class compiles
 * and can be created without a database. It has no fields and keeps no cursor, row or column
 * state. Each method in the class throws an UnsupportedOperationException with the same message as
 * soon as it is called. Because the class is public and not final, a test double can extend it and
 * override only the calls one test drives, so any other call fails at once instead of returning a
 * default value. The message is the same everywhere, so the stack trace, not the text, shows which
 * method was reached.
 */
package com.zenrivio.orion.core.test.mock.sql;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Implements the interface directly with no base class. Every abstract method that ResultSet
 * declares or inherits from Wrapper and AutoCloseable must therefore be overridden here for the
 * class to compile. UnsupportedOperationException is unchecked and is not an SQLException, so a
 * catch block for SQLException in the code under test will not catch it, and it reaches the test.
 */
public class MockResultSetAdapter implements ResultSet {

    /**
     * In JDBC, next moves the cursor forward and returns false once the rows run out. A loop of
     * the form while (rs.next()) therefore stops on its first call here with the exception rather
     * than seeing an empty result. A subclass that models zero rows has to override this method to
     * return false.
     */
    @Override
    public boolean next() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * close is the method try-with-resources calls when the block ends. If this object is used in
     * such a block, leaving the block raises UnsupportedOperationException. If the body has
     * already thrown, this exception is added to that first exception as a suppressed exception
     * instead of replacing it.
     */
    @Override
    public void close() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * wasNull reports whether the last column read held SQL NULL, so its answer depends on the
     * getter called just before it. An override has to record that flag in each getter it also
     * overrides, because the primitive getters cannot return null themselves.
     */
    @Override
    public boolean wasNull() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * Index getters take a one-based column number: getString(1) is the first column and 0 is out
     * of range in JDBC. An override must use the same numbering to match the arguments the code
     * under test passes.
     */
    @Override
    public String getString(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * In JDBC, getBoolean returns false both for SQL NULL and for a stored false. A test of NULL
     * handling therefore needs wasNull overridden along with this method.
     */
    @Override
    public boolean getBoolean(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public byte getByte(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public short getShort(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * For int, a stored 0 and SQL NULL both come back as 0. Code that calls getInt and then
     * wasNull will still reach the exception in wasNull if only this method is overridden.
     */
    @Override
    public int getInt(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * Same NULL rule as getInt, with 0L as the value for SQL NULL. The long and int getters are
     * dispatched separately, so overriding one has no effect on the other.
     */
    @Override
    public long getLong(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public float getFloat(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public double getDouble(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * This two-argument form gives the scale of the returned BigDecimal and is deprecated in the
     * ResultSet interface in favour of the one-argument form. The two are separate methods, so
     * overriding one leaves the other throwing.
     */
    @Override
    public BigDecimal getBigDecimal(final int columnIndex, final int scale) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * getBytes returns the column as a raw byte array. If an override returns one shared array, a
     * caller that changes it also changes what later calls return.
     */
    @Override
    public byte[] getBytes(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * Returns java.sql.Date, not java.util.Date. The Calendar overload further down is a separate
     * method, so overriding this one leaves that form throwing.
     */
    @Override
    public Date getDate(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Time getTime(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * In JDBC the one-argument form builds its value in the JVM default time zone, while the
     * Calendar overload takes the zone from the calendar. Both throw here.
     */
    @Override
    public Timestamp getTimestamp(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * In JDBC a stream from a getter must be read fully before any other column is fetched,
     * because the next getter call may close it. An override that returns a new stream on each
     * call does not depend on that order.
     */
    @Override
    public InputStream getAsciiStream(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * getUnicodeStream is deprecated in the interface in favour of getCharacterStream. Both throw
     * here, so moving the code under test from one to the other does not change the result with
     * this class.
     */
    @Override
    public InputStream getUnicodeStream(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * Returns the raw bytes of the column as a stream, with the same read-before-next-getter rule
     * as getAsciiStream.
     */
    @Override
    public InputStream getBinaryStream(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * Label getters find a column by its label instead of its position. Here no label getter calls
     * findColumn, so overriding findColumn does not make getString(String) work, and each label
     * overload must be overridden on its own.
     */
    @Override
    public String getString(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public boolean getBoolean(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public byte getByte(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public short getShort(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * getInt("id") and getInt(1) are separate methods. A subclass that overrides one leaves the
     * other throwing, so whether the code under test passes an index or a label decides which one
     * must be overridden.
     */
    @Override
    public int getInt(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public long getLong(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public float getFloat(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public double getDouble(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * Label form of the deprecated scaled getter. It is separate from both the index form and the
     * one-argument label form below.
     */
    @Override
    public BigDecimal getBigDecimal(final String columnLabel, final int scale) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public byte[] getBytes(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Date getDate(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Time getTime(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Timestamp getTimestamp(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public InputStream getAsciiStream(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public InputStream getUnicodeStream(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public InputStream getBinaryStream(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * In JDBC, getWarnings returns the first warning in a chain, or null if there are none. Code
     * that checks warnings after reading reaches the exception here even when every getter it uses
     * has been overridden.
     */
    @Override
    public SQLWarning getWarnings() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * Clears the warning chain, so that getWarnings returns null until a new warning is reported.
     * This class keeps no chain, so there is nothing for an override to clear.
     */
    @Override
    public void clearWarnings() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * In JDBC the cursor name is used in positioned update and delete statements. This class keeps
     * no cursor, so an override has no stored name to return.
     */
    @Override
    public String getCursorName() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * Metadata is a separate ResultSetMetaData object. Code that loops over columns through
     * getMetaData().getColumnCount() fails on this call before any column value is read, so an
     * override also needs a ResultSetMetaData implementation to return.
     */
    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * Without a type argument, getObject returns the default Java mapping for the column. The
     * typed and Map-taking overloads below are separate methods and throw on their own.
     */
    @Override
    public Object getObject(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Object getObject(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * In JDBC, findColumn turns a label into its one-based index; a label for the second column
     * gives 2. It throws here, and no label getter in this class calls it.
     */
    @Override
    public int findColumn(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * Returns a Reader over the column's characters. The national-character form,
     * getNCharacterStream, is a separate method further down.
     */
    @Override
    public Reader getCharacterStream(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Reader getCharacterStream(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * The one-argument form keeps the full precision of the column. It is separate from the scaled
     * form above, so overriding one does not cover the other.
     */
    @Override
    public BigDecimal getBigDecimal(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public BigDecimal getBigDecimal(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * In JDBC, isBeforeFirst is true only before the first next call on a set that has rows. Some
     * code uses it to test for an empty result without moving the cursor; such a check fails here
     * before any rows are looked at.
     */
    @Override
    public boolean isBeforeFirst() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public boolean isAfterLast() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public boolean isFirst() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public boolean isLast() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * beforeFirst, afterLast, first, last and absolute need a scrollable set in JDBC, and a driver
     * raises SQLException for them on a forward-only set. This class raises the unchecked
     * exception whatever the type.
     */
    @Override
    public void beforeFirst() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void afterLast() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * first moves to row 1 and returns false when there are no rows. An override that models an
     * empty set returns false here as well as from next.
     */
    @Override
    public boolean first() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public boolean last() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * In JDBC, getRow returns the one-based current row, or 0 when there is no current row. An
     * override that counts rows must return 0 before next is first called and 1 after it.
     */
    @Override
    public int getRow() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * A negative argument counts from the end: absolute(-1) is the last row and absolute(1) the
     * first. An override that models scrolling has to handle both signs, and in JDBC absolute(0)
     * puts the cursor before the first row.
     */
    @Override
    public boolean absolute(final int row) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * relative moves from the current row: relative(0) stays in place and relative(-1) steps back
     * one. Like absolute, it needs a scrollable set.
     */
    @Override
    public boolean relative(final int rows) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * previous is the backward counterpart of next and returns false once it moves before the
     * first row. It throws here whether or not next has been overridden.
     */
    @Override
    public boolean previous() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * Fetch direction and fetch size are hints to a driver. Code that sets them before its loop
     * fails here, before it reaches next.
     */
    @Override
    public void setFetchDirection(final int direction) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public int getFetchDirection() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * In JDBC a size of 0 means the driver chooses the fetch size, and a negative size is rejected
     * with SQLException. Here every argument, including 0, throws the unchecked exception instead.
     */
    @Override
    public void setFetchSize(final int rows) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public int getFetchSize() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * getType returns one of the ResultSet TYPE_ constants: forward-only, scroll-insensitive or
     * scroll-sensitive. Code that checks it before calling first or absolute stops here.
     */
    @Override
    public int getType() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * getConcurrency returns a CONCUR_ constant, read-only or updatable. Code that checks it
     * before calling the update methods fails here before reaching them.
     */
    @Override
    public int getConcurrency() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * rowUpdated, rowInserted and rowDeleted report changes that can be seen on the current row.
     * An override has to match the update methods it also overrides, or the two will disagree.
     */
    @Override
    public boolean rowUpdated() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public boolean rowInserted() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public boolean rowDeleted() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * In JDBC the update methods change the current row, or the insert row, only inside the result
     * set. Nothing reaches a database until updateRow or insertRow is called, and both of those
     * also throw here.
     */
    @Override
    public void updateNull(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateBoolean(final int columnIndex, final boolean value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateByte(final int columnIndex, final byte value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateShort(final int columnIndex, final short value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateInt(final int columnIndex, final int value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateLong(final int columnIndex, final long value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateFloat(final int columnIndex, final float value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateDouble(final int columnIndex, final double value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateBigDecimal(final int columnIndex, final BigDecimal value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateString(final int columnIndex, final String value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * Takes the new column value as a byte array. An override that stores the array keeps the
     * caller's array, so later changes the caller makes to it will show up in what was stored.
     */
    @Override
    public void updateBytes(final int columnIndex, final byte[] value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateDate(final int columnIndex, final Date value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateTime(final int columnIndex, final Time value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateTimestamp(final int columnIndex, final Timestamp value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * The int-length stream updaters are separate methods from the long-length and no-length
     * overloads later in the class. Each one the code under test uses must be overridden on its
     * own.
     */
    @Override
    public void updateAsciiStream(final int columnIndex, final InputStream stream, final int length)
            throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateBinaryStream(final int columnIndex, final InputStream stream, final int length)
            throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateCharacterStream(final int columnIndex, final Reader reader, final int length) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * scaleOrLength is the number of digits after the decimal point for DECIMAL and NUMERIC
     * values, and the length for stream or reader values. Other types ignore it.
     */
    @Override
    public void updateObject(final int columnIndex, final Object value, final int scaleOrLength) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * Without scaleOrLength, the value is stored using its default SQL mapping. This overload is
     * separate from the three-argument form above.
     */
    @Override
    public void updateObject(final int columnIndex, final Object value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");

    }

    /**
     * The label updaters mirror the index updaters above and are dispatched separately. Overriding
     * updateInt(int, int) does not catch updateInt(String, int).
     */
    @Override
    public void updateNull(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");

    }

    @Override
    public void updateBoolean(final String columnLabel, final boolean value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateByte(final String columnLabel, final byte value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateShort(final String columnLabel, final short value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateInt(final String columnLabel, final int value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateLong(final String columnLabel, final long value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateFloat(final String columnLabel, final float value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateDouble(final String columnLabel, final double value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateBigDecimal(final String columnLabel, final BigDecimal value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateString(final String columnLabel, final String value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateBytes(final String columnLabel, final byte[] value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateDate(final String columnLabel, final Date value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateTime(final String columnLabel, final Time value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateTimestamp(final String columnLabel, final Timestamp value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateAsciiStream(final String columnLabel, final InputStream stream, final int length)
            throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateBinaryStream(final String columnLabel, final InputStream stream, final int length)
            throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateCharacterStream(final String columnLabel, final Reader reader, final int length)
            throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateObject(final String columnLabel, final Object value, final int scaleOrLength) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateObject(final String columnLabel, final Object value) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * insertRow writes the insert row. In JDBC the order is moveToInsertRow, then the update
     * calls, then insertRow, then moveToCurrentRow. A test that follows this order fails at its
     * first step here.
     */
    @Override
    public void insertRow() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * updateRow applies the pending changes to the current row. cancelRowUpdates discards them if
     * it is called before updateRow.
     */
    @Override
    public void updateRow() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * deleteRow removes the current row. In JDBC it is not allowed while the cursor is on the
     * insert row.
     */
    @Override
    public void deleteRow() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * refreshRow reads the current row again and, in JDBC, drops any pending updates made to it.
     */
    @Override
    public void refreshRow() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");

    }

    /**
     * cancelRowUpdates has effect only before updateRow. After updateRow has been called there is
     * nothing left for it to undo.
     */
    @Override
    public void cancelRowUpdates() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * moveToInsertRow remembers the current position so that moveToCurrentRow can return to it. An
     * override of the two must share that remembered row.
     */
    @Override
    public void moveToInsertRow() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * moveToCurrentRow has effect only while the cursor is on the insert row. Elsewhere JDBC
     * treats it as doing nothing.
     */
    @Override
    public void moveToCurrentRow() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * In JDBC, getStatement returns the Statement that produced the result set, or null when none
     * did. This class has no statement, so code that closes through rs.getStatement().close()
     * fails here.
     */
    @Override
    public Statement getStatement() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * The Map argument lets the caller map SQL user-defined type names to Java classes for this
     * one call. It is separate from the one-argument getObject.
     */
    @Override
    public Object getObject(final int columnIndex, final Map<String, Class<?>> map) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * getRef, getBlob, getClob and getArray return JDBC interface objects. An override has to
     * supply an implementation of that interface as well.
     */
    @Override
    public Ref getRef(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Blob getBlob(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Clob getClob(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Array getArray(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Object getObject(final String columnLabel, final Map<String, Class<?>> map) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * This getObject converts the value to the requested class; asking for Integer.class on an
     * integer column gives an Integer. The index and label forms are separate methods.
     */
    @Override
    public <T> T getObject(final int columnIndex, final Class<T> type) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public <T> T getObject(final String columnLabel, final Class<T> type) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Ref getRef(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Blob getBlob(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Clob getClob(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Array getArray(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * The Calendar gives the time zone used to build the value when the database stores none. The
     * one-argument getDate above uses the JVM default zone instead.
     */
    @Override
    public Date getDate(final int columnIndex, final Calendar cal) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Date getDate(final String columnLabel, final Calendar cal) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Time getTime(final int columnIndex, final Calendar cal) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Time getTime(final String columnLabel, final Calendar cal) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Timestamp getTimestamp(final int columnIndex, final Calendar cal) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Timestamp getTimestamp(final String columnLabel, final Calendar cal) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * Returns the column as a java.net.URL. In JDBC a malformed value raises SQLException, but
     * here the call throws before any value exists.
     */
    @Override
    public URL getURL(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public URL getURL(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * updateRef, updateBlob, updateClob and updateArray follow the same pending-change rule as the
     * other updaters. Each index and label pair is overridden separately.
     */
    @Override
    public void updateRef(final int columnIndex, final Ref ref) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateRef(final String columnLabel, final Ref ref) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateBlob(final int columnIndex, final Blob blob) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateBlob(final String columnLabel, final Blob blob) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateClob(final int columnIndex, final Clob clob) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateClob(final String columnLabel, final Clob clob) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateArray(final int columnIndex, final Array array) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateArray(final String columnLabel, final Array array) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * RowId values are returned and set through the RowId interface. An override has to supply an
     * implementation of it.
     */
    @Override
    public RowId getRowId(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public RowId getRowId(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateRowId(final int columnIndex, final RowId x) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateRowId(final String columnLabel, final RowId x) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * getHoldability reports whether the result stays open after commit, as
     * HOLD_CURSORS_OVER_COMMIT or CLOSE_CURSORS_AT_COMMIT.
     */
    @Override
    public int getHoldability() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * isClosed throws too, so the object has no open or closed state to report. Code that checks
     * isClosed before calling close fails here, before close is reached.
     */
    @Override
    public boolean isClosed() throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * NString methods handle the national character types NCHAR, NVARCHAR and LONGNVARCHAR. They
     * are separate from updateString and getString.
     */
    @Override
    public void updateNString(final int columnIndex, final String nString) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateNString(final String columnLabel, final String nString) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * updateNClob takes an NClob here. The Reader forms further down take a stream instead and are
     * separate methods.
     */
    @Override
    public void updateNClob(final int columnIndex, final NClob nClob) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateNClob(final String columnLabel, final NClob nClob) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public NClob getNClob(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public NClob getNClob(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * SQLXML values are returned and set through the SQLXML interface, which an override must also
     * supply.
     */
    @Override
    public SQLXML getSQLXML(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public SQLXML getSQLXML(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateSQLXML(final int columnIndex, final SQLXML xmlObject) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateSQLXML(final String columnLabel, final SQLXML xmlObject) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * getNString reads national character columns. An override of getString does not cover it.
     */
    @Override
    public String getNString(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public String getNString(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Reader getNCharacterStream(final int columnIndex) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public Reader getNCharacterStream(final String columnLabel) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * This long-length form is separate from the no-length updateNCharacterStream overloads
     * further down.
     */
    @Override
    public void updateNCharacterStream(final int columnIndex, final Reader x, final long length) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateNCharacterStream(final String columnLabel, final Reader reader, final long length)
            throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * The long-length stream updaters added to the interface sit beside the int-length ones above.
     * A call with an int argument still binds to the int overload, so overriding only this one can
     * miss it.
     */
    @Override
    public void updateAsciiStream(final int columnIndex, final InputStream x, final long length) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateBinaryStream(final int columnIndex, final InputStream x, final long length) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateCharacterStream(final int columnIndex, final Reader x, final long length) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateAsciiStream(final String columnLabel, final InputStream x, final long length)
            throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateBinaryStream(final String columnLabel, final InputStream x, final long length)
            throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateCharacterStream(final String columnLabel, final Reader reader, final long length)
            throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * This updateBlob reads the new value from a stream of the given length. It is separate from
     * the Blob-object form above and the no-length form below.
     */
    @Override
    public void updateBlob(final int columnIndex, final InputStream inputStream, final long length)
            throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateBlob(final String columnLabel, final InputStream inputStream, final long length)
            throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateClob(final int columnIndex, final Reader reader, final long length) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateClob(final String columnLabel, final Reader reader, final long length) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateNClob(final int columnIndex, final Reader reader, final long length) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateNClob(final String columnLabel, final Reader reader, final long length) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * The no-length forms read the stream until it ends instead of taking a byte or character
     * count.
     */
    @Override
    public void updateNCharacterStream(final int columnIndex, final Reader x) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateNCharacterStream(final String columnLabel, final Reader reader) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * Separate from both the int-length and long-length updateAsciiStream overloads. The code
     * under test's choice of overload decides which one needs overriding.
     */
    @Override
    public void updateAsciiStream(final int columnIndex, final InputStream x) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateBinaryStream(final int columnIndex, final InputStream x) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateCharacterStream(final int columnIndex, final Reader x) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateAsciiStream(final String columnLabel, final InputStream x) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateBinaryStream(final String columnLabel, final InputStream x) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateCharacterStream(final String columnLabel, final Reader reader) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * Reads Blob content from the stream until it ends. It is separate from the two length-taking
     * updateBlob forms.
     */
    @Override
    public void updateBlob(final int columnIndex, final InputStream inputStream) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateBlob(final String columnLabel, final InputStream inputStream) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateClob(final int columnIndex, final Reader reader) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateClob(final String columnLabel, final Reader reader) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateNClob(final int columnIndex, final Reader reader) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    @Override
    public void updateNClob(final String columnLabel, final Reader reader) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * unwrap comes from the Wrapper parent interface and returns this object seen as the requested
     * interface. Code that looks for a driver-specific type usually calls isWrapperFor first, so
     * it stops at that call before reaching this one.
     */
    @Override
    public <T> T unwrap(final Class<T> iface) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

    /**
     * In JDBC, isWrapperFor returns true when this object implements the given interface or wraps
     * one that does. Here even a check for ResultSet.class throws.
     */
    @Override
    public boolean isWrapperFor(final Class<?> iface) throws SQLException {
        throw new UnsupportedOperationException("method not supported by this test class");
    }

}
