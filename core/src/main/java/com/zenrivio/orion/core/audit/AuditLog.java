/*
 * Persistent audit log record: a plain bean with one getter/setter pair per column, plus a
 * database mapping that ties those properties to the OrionAuditLog table. The mapping is built
 * once as a shared static instance, returned by mapper(), and joins each row's UserId to the Id
 * column of OrionUsers. Both timestamp columns are stored against the UTC time zone.
 */
package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.db.base.DatabaseMapper;
import com.zenrivio.orion.core.util.TimeUtil;

import java.sql.Timestamp;
import java.util.TimeZone;

public class AuditLog {

    /**
     * Both timestamp columns use this zone, so stored start and end times are read and written as
     * UTC whatever the server's default zone is.
     */
    public static final TimeZone TIMESTAMP_TIME_ZONE = TimeUtil.getUtc();

    public static final String AUTO_ID = "AutoId";
    public static final String END_TIME = "EndTime";
    private static final String USER_ID = "UserId";
    
    public static final DbInfo DB = new DbInfo();
    
    public static final DbInfo mapper() {
        return DB;
    }
    
    /**
     * Each column name matches a getter/setter pair on this class, such as StartTime with
     * getStartTime and setStartTime.
     */
    public static class DbInfo extends DatabaseMapper {

        /**
         * Length limits passed to the string columns: names for user, command and remote address,
         * and the message.
         */
        public static final int MAX_LEN_NAMES = 256;
        public static final int MAX_LEN_MESSAGE = 2048;
        public static final int MAX_LEN_RESULT = 1024;
        public static final String TABLE_NAME = "OrionAuditLog";

        public DbInfo() {
            // AutoId is flagged as the unique, auto-valued key; every other column has no flags.
            super(AuditLog.class, TABLE_NAME, new Column[] { 
                    new IntColumn(AUTO_ID, COL_UNIQUE_ID | COL_AUTO_VALUE), 
                    new IntColumn(USER_ID, 0), 
                    new StringColumn("UserName", 0, MAX_LEN_NAMES), 
                    new IntColumn("Priority", 0), 
                    new StringColumn("CmdName", 0, MAX_LEN_NAMES), 
                    new StringColumn("Message", 0, MAX_LEN_MESSAGE), 
                    new BooleanColumn("Success", 0), 
                    new TimestampColumn("StartTime", 0, TIMESTAMP_TIME_ZONE), 
                    new TimestampColumn(END_TIME, 0, TIMESTAMP_TIME_ZONE), 
                    new StringColumn("RemoteAddress", 0, MAX_LEN_NAMES),                     
                }, new JoinTable[] {
                        new SingleColumnJoinTable(TABLE_NAME, 
                                USER_ID, "OrionUsers", "Id") });
        }
    }
    
    
    /**
     * -1 until an id is assigned; the same sentinel starts the user id and the priority.
     */
    private int m_id = -1;
    
    public int getAutoId() {
        return m_id;
    }

    public void setAutoId(int _id) {
        m_id = _id;
    }

    private int m_orionUserId = -1;

    public int getUserId() {
        return m_orionUserId;
    }

    public void setUserId(int _orionUserId) {
        m_orionUserId = _orionUserId;
    }

    private String m_userName = "";

    public String getUserName() {
        return m_userName;
    }

    public void setUserName(String _userName) {
        m_userName = _userName;
    }

    private int m_priority = -1;

    public int getPriority() {
        return m_priority;
    }

    public void setPriority(int _priority) {
        m_priority = _priority;
    }

    private String m_cmdName = null;

    public String getCmdName() {
        return m_cmdName;
    }

    public void setCmdName(String _cmdName) {
        m_cmdName = _cmdName;
    }

    private String m_message = null;

    public String getMessage() {
        return m_message;
    }

    public void setMessage(String _message) {
        m_message = _message;
    }
    
    private boolean m_success = false;

    public boolean getSuccess() {
        return m_success;
    }

    public void setSuccess(boolean _success) {
        m_success = _success;
    }
    
    private Timestamp m_startTime = null;

    public Timestamp getStartTime() {
        return m_startTime;
    }

    public void setStartTime(Timestamp _startTime) {
        m_startTime = _startTime;
    }

    private Timestamp m_endTime = null;

    public Timestamp getEndTime() {
        return m_endTime;
    }

    public void setEndTime(Timestamp _endTime) {
        m_endTime = _endTime;
    }
    
    private String m_remoteAddress = null;

    public String getRemoteAddress() {
        return m_remoteAddress;
    }

    public void setRemoteAddress(String _remoteAddress) {
        m_remoteAddress = _remoteAddress;
    }    

    /**
     * Returns Object's default class-and-hash string, not the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
