/*
 * Formats audit log properties for display: it names the eight properties shown and turns raw
 * priority, success and time values into localized text, leaving everything else to the base
 * adapter. Priority and success labels come from the resource under fixed keys and are used only
 * when a resource is present.
 */
package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.ui.DisplayAdapterImpl;
import com.zenrivio.orion.core.ui.DisplayContext;
import com.zenrivio.orion.core.ui.Verbosity;
import com.zenrivio.orion.core.util.resource.Resource;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Locale;

public class AuditLogDisplayAdapter extends DisplayAdapterImpl {

    /**
     * Returned as is by getPropertyNames, and its order is the order properties are reported in.
     */
    private static final String[] g_propertyNames = { "startTime", "endTime", "cmdName", 
            "priority", "userName", "message", "success", "remoteAddress"};

    public AuditLogDisplayAdapter(String resourceSet, Resource resource) {
        super(resourceSet, resource);
    }

    @Override
    public String[] getPropertyNames() {
        return g_propertyNames;
    }

    @Override
    public String formatPropertyValue(String name, Object value, DisplayContext displayContext) {
        Locale locale = displayContext.getLocale();
        // Priority maps to a short or long label by verbosity; a value other than the three
        // PRIORITY constants, or any other verbosity, falls through to the base formatting. For
        // example, 1 with SHORT yields the text under auditlog.priority.high.short.
        if ("priority".equals(name) && getResource() != null && value instanceof Integer) {
            int intVal = ((Integer) value).intValue();
            Verbosity verb = displayContext.getVerbosity();
            if (Verbosity.SHORT.equals(verb)) {
                if (intVal == AuditLogWriterData.PRIORITY_HIGH) {
                    return getResource().getString(_high_short_key, locale);
                } else if (intVal == AuditLogWriterData.PRIORITY_MED) {
                    return getResource().getString(_med_short_key, locale);
                } else if (intVal == AuditLogWriterData.PRIORITY_LOW) {
                    return getResource().getString(_low_short_key, locale);
                }
            } else if (Verbosity.LONG.equals(verb)) {
                if (intVal == AuditLogWriterData.PRIORITY_HIGH) {
                    return getResource().getString(_high_long_key, locale);
                } else if (intVal == AuditLogWriterData.PRIORITY_MED) {
                    return getResource().getString(_med_long_key, locale);
                } else if (intVal == AuditLogWriterData.PRIORITY_LOW) {
                    return getResource().getString(_low_long_key, locale);
                }
            }
        } else if ("success".equals(name)
                && getResource() != null && value instanceof Boolean) {
            // Reached only when a resource is set and the value is a Boolean; both true and false
            // map to a label, so this branch never falls through.
            boolean b = ((Boolean) value).booleanValue();
            if (b) {
                return getResource().getString(_success_true_key, locale);
            } else {
                return getResource().getString(_success_false_key, locale);
            }
        } else if (("startTime".equals(name) || "endTime".equals(name)) && 
                value instanceof Timestamp ) {
            // Formats with the SHORT date style and LONG time style of the display locale; a new
            // DateFormat is made on each call.
            Timestamp ts = (Timestamp) value;
            if (ts != null) {
                return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, locale).format(ts);
            }
        }
        
        // Every case not returned above, including null values and a missing resource, is handled
        // by the base adapter.
        return super.formatPropertyValue(name, value,displayContext);
    }
    
    /**
     * Resource keys for the priority labels; the short and long forms match the SHORT and LONG
     * verbosities.
     */
    private static final String _high_short_key = "auditlog.priority.high.short";
    private static final String _med_short_key = "auditlog.priority.medium.short";
    private static final String _low_short_key = "auditlog.priority.low.short";
    
    private static final String _high_long_key = "auditlog.priority.high.long";
    private static final String _med_long_key = "auditlog.priority.medium.long";
    private static final String _low_long_key = "auditlog.priority.low.long";
    
    private static final String _success_true_key = "auditlog.success.true";
    private static final String _success_false_key = "auditlog.success.false";
}
