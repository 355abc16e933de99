/*
 * Supplies a boolean config value: the trimmed property text parsed as a Boolean, or the
 * configured default when the text is null or blank.
 */
package com.zenrivio.orion.core.spring;

import org.apache.commons.lang.StringUtils;

public class BoolConfigProperty extends OrionConfigProperty {

    public void setDefaultValue(boolean defaultValue) {
        m_defaultValue = defaultValue;
    }

    public Object getObject() throws Exception {
        String propVal = config.getProperty(key);

        if (StringUtils.isBlank(propVal)) {
            return m_defaultValue;
        }

        // Boolean.parseBoolean ignores case and maps anything but "true" to false, so " TRUE "
        // gives true while " yes " gives false.
        return Boolean.parseBoolean(propVal.trim());
    }

    public Class getObjectType() {
        return boolean.class;
    }

    private boolean m_defaultValue;
}
